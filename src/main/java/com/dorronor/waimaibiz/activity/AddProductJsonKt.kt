/*
 * Serializes a package group and its add-on products into JSON objects with fixed key names. The
 * group builder calls the product builder once for each product and nests the results under
 * "products", in list order.
 */
package com.dorronor.waimaibiz.activity

import com.dorronor.waimaibiz.model.AddProductBean
import org.json.JSONArray
import org.json.JSONObject

fun AddProductBean.AddProduct.toPackageProductJson(): JSONObject {
    val jo = JSONObject()
    jo.put("add_id", add_id)
    jo.put("package_id", package_id)
    jo.put("cate_id", cate_id)
    jo.put("title", title)
    jo.put("price", price)
    jo.put("num", num)
    jo.put("start_selling", start_selling)
    jo.put("product_id", product_id)
    jo.put("spec_id", spec_id)
    jo.put("is_spec", is_spec)
    jo.put("orderby", orderby)
    jo.put("limit", limit)
    jo.put("photo", photo)
    return jo
}

fun AddProductBean.toPackageGroupJson(): JSONObject {
    val jo = JSONObject()
    jo.put("package_id", package_id)
    jo.put("cate_id", cate_id)
    jo.put("title", title)
    jo.put("limit", limit)
    jo.put("type", type)
    // JSONArray.put returns the same array, so the fold appends into one shared array. An empty
    // products list yields an empty array.
    val jsonArray = products.fold(JSONArray()) { arr, mProduct ->
        arr.put(mProduct.toPackageProductJson())
    }
    jo.put("products", jsonArray)
    return jo
}

/*
 * Converts goods, add-on, attribute and specification beans into the JSON shapes used for product
 * editing. The group builder nests one product object per entry. Add-on and spec ids are written
 * only when they are already set.
 */
package com.dorronor.waimaibiz.activity

import android.text.TextUtils
import com.dorronor.waimaibiz.model.AddProductBean
import com.dorronor.waimaibiz.model.AttributeInfoBean
import com.dorronor.waimaibiz.model.GoodsInfoBean
import com.dorronor.waimaibiz.model.SpecificationInfoBean
import org.json.JSONArray
import org.json.JSONObject

/**
 * Turns a goods item into a single spec that uses the goods title as its spec name. start_selling
 * and spec_id are not copied, so they keep the new bean's defaults.
 */
fun GoodsInfoBean.toSingleSpecBean(): SpecificationInfoBean {
    val bean = SpecificationInfoBean()
    bean.max_sku = this.max_sku
    bean.package_price = this.package_price
    bean.price = this.price
    bean.spec_name = this.title
    bean.sale_sku = this.sale_sku
    return bean
}

fun AddProductBean.AddProduct.addProductToJson(): JSONObject {
    val jo = JSONObject()
    jo.put("product_id", product_id)
    jo.put("cate_id", cate_id)
    jo.put("title", title)
    jo.put("price", price)
    jo.put("package_price", package_price)
    jo.put("sale_sku", sale_sku)
    jo.put("sale_count", sale_count)
    jo.put("max_sku", max_sku)
    jo.put("start_selling", start_selling)
    jo.put("cate_id", cate_id)
    jo.put("add_tmpl_id", add_tmpl_id)
    // A new add-on with no id leaves out add_id entirely instead of sending an empty value.
    if (!TextUtils.isEmpty(add_id)) {
        jo.put("add_id", add_id)
    }
    return jo
}

fun AddProductBean.addProductBeanToJson(): JSONObject {
    val jo = JSONObject()
    jo.put("product_id", product_id)
    jo.put("cate_id", cate_id)
    jo.put("title", title)
    jo.put("limit", limit)
    jo.put("type", type)
    jo.put("cate_tmpl_id", cate_tmpl_id)
    // Derived from limit: "2" gives "1", while "0" or "-1" gives "0". A null or non-numeric limit
    // makes parseInt throw NumberFormatException.
    jo.put("is_limit", if (!(Integer.parseInt(limit) > 0)) "0" else "1")
    val jsonArray = products.fold(JSONArray()) { arr, mProduct ->
        arr.put(mProduct.addProductToJson())
    }
    jo.put("products", jsonArray)
    return jo
}

fun AttributeInfoBean.attributeInfoToJson(): JSONObject {
    val jo = JSONObject()

    // Copies each entry of the `val` list into a JSONArray, keeping its order.
    val valJsonArray = `val`.fold(JSONArray()) { arr, item ->
        arr.put(item)
    }

    jo.put("key", key)
    jo.put("val", valJsonArray)
    return jo
}

fun SpecificationInfoBean.specificationInfoToJson(): JSONObject {
    val jo = JSONObject()
    jo.put("spec_name", spec_name)
    jo.put("price", price)
    jo.put("package_price", package_price)
    jo.put("sale_sku", sale_sku)
    jo.put("max_sku", max_sku)
    jo.put("start_selling", start_selling)
    // Same rule as add_id: a spec with no id leaves out spec_id.
    if (!TextUtils.isEmpty(spec_id)) {
        jo.put("spec_id", spec_id)
    }
    return jo

}

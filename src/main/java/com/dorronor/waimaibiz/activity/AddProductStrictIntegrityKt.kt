/*
 * A stricter check than isIntegrity1: price, title and max_sku must all be non-empty.
 */
package com.dorronor.waimaibiz.activity

import android.text.TextUtils
import com.dorronor.waimaibiz.model.AddProductBean

val AddProductBean.AddProduct.isStrictIntegrity: Boolean
    get() = !TextUtils.isEmpty(price) &&
            !TextUtils.isEmpty(title) &&
            !TextUtils.isEmpty(max_sku)

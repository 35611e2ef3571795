/*
 * Is true only when an add-on product's price and title are both non-empty.
 */
package com.dorronor.waimaibiz.activity

import android.text.TextUtils
import com.dorronor.waimaibiz.model.AddProductBean

val AddProductBean.AddProduct.isIntegrity1: Boolean
    get() = !TextUtils.isEmpty(price) &&
            !TextUtils.isEmpty(title)

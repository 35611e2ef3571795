package com.dorronor.waimaibiz.activity

import android.text.TextUtils
import com.dorronor.waimaibiz.model.SpecificationInfoBean

//规格
val SpecificationInfoBean.hasIntegrity: Boolean
    get() = !TextUtils.isEmpty(price) &&
            !TextUtils.isEmpty(spec_name) &&
            !TextUtils.isEmpty(max_sku)

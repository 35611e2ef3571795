/*
 * Sets the sale_sku of the row's bound product to "0" when clicked, and does nothing if the
 * binding has no product.
 */
package com.dorronor.waimaibiz.activity

import android.view.View

import com.dorronor.waimaibiz.binding.AddProductBinding2

class ClearSaleSkuClickListener(private val binding: AddProductBinding2) : View.OnClickListener {
    override fun onClick(v: View?) {
        binding.product?.apply {
            this.sale_sku = "0"
        }
    }
}

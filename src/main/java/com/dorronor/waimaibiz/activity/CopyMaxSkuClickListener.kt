/*
 * Copies the bound product's max_sku into its sale_sku on click, so both hold the same value
 * afterwards.
 */
package com.dorronor.waimaibiz.activity

import android.view.View

import com.dorronor.waimaibiz.binding.AddProductBinding2

class CopyMaxSkuClickListener(private val binding: AddProductBinding2) : View.OnClickListener {
    override fun onClick(v: View?) {
        binding.product?.apply {
            this.sale_sku = binding.product?.max_sku
        }
    }

}

/*
 * Removes a product row from the activity's llContainer when its label is clicked. It finds the
 * row through the binding's root view, which is the view bindProductItem added to the container.
 */
package com.dorronor.waimaibiz.activity

import android.view.View
import android.widget.LinearLayout

import com.dorronor.waimaibiz.ViewIds
import com.dorronor.waimaibiz.binding.AddProductBinding2
import com.dorronor.waimaibiz.model.AddProductBean

class RemoveProductClickListener(
    private val binding: AddProductBinding2,
    private val activity: ProductAddManagerActivity,
    product: AddProductBean.AddProduct
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Removing the row is enough to drop the product, since save collects products only from
        // rows still in the container.
        activity.findViewById<LinearLayout>(ViewIds.llContainer).removeView(binding.root)
    }

}

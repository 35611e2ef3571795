/*
 * Writes a TagFlowLayout selection back onto the subcategory beans by index, so each child is
 * selected exactly when its position is in the set.
 */
package com.dorronor.waimaibiz.adapter

import com.dorronor.waimaibiz.model.SubCateInfoBean
import com.zhy.view.flowlayout.TagFlowLayout

class CateSelectListener(val children: ArrayList<SubCateInfoBean>) : TagFlowLayout.OnSelectListener {
    override fun onSelected(selectPosSet: Set<Int>) {
        children.forEachIndexed { index, item ->
            item.isSelected = selectPosSet.contains(index)
        }
    }

}

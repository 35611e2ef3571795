/*
 * Lists sub-categories as single TextView rows, highlighting the one at selectedPosition, and
 * offers selection helpers over the products nested in every category. Each helper flattens the
 * categories' product lists and treats a null list as empty. The selection state therefore lives
 * on the product beans, not in the adapter.
 */
package com.dorronor.waimaibiz.adapter

import android.content.Context
import android.widget.TextView
import com.dorronor.waimaibiz.model.GoodsManagerItemsBean
import com.jusssh.waimai.R
import app.print.adapter.BaseRecyclerAdapter
import app.print.adapter.BaseViewHolder as ItemViewHolder

class SubCateAdapter(context: Context) :
    BaseRecyclerAdapter<GoodsManagerItemsBean.SubCateGoodsBean>(context) {

    /**
     * Index of the highlighted category; it starts at the first row.
     */
    private var selectedPosition: Int= 0

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.list_item_sub_classification_layout
    }

    fun selectAllProducts(selected: Boolean) {
        // 获取包含所有商品的扁平列表
        val allProducts = data.flatMap { it.product ?: mutableListOf() }
        // 更新这些商品的 isSelected 状态
        allProducts.forEach { it.isSelected = selected }
    }

    /**
     * 取消选中当前类别以外所有类别的商品。
     */
    fun deselectOtherCategories() {
        // Returns without change when the index is not below itemCount, for example index 0 with
        // an itemCount of 0.
        if (selectedPosition>=itemCount)return
        val selectedItem = data[selectedPosition]
        // Matching is by cate_id, so any category sharing the selected one's cate_id keeps its
        // products selected.
        val unselectedProducts = data
            .filter { it.cate_id != selectedItem.cate_id }
            .flatMap { it.product ?: mutableListOf() }
        unselectedProducts.forEach { it.isSelected = false }
    }

    // 返回所有选中商品的product_id列表
    fun getSelectedProductIds(): List<String> {
        // 获取包含所有商品的扁平列表
        val allProducts = data.flatMap { it.product ?: mutableListOf() }
        // 过滤出被选中的商品
        val selectedProducts = allProducts.filter { it.isSelected }
        // 映射到它们的product_id
        return selectedProducts.map { it.product_id }
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val info = data[position]
        (holder.itemView as? TextView)?.apply {
            text = info.title
            isSelected = (selectedPosition == position)
            setOnClickListener {
                // The callback fires only when a different category is tapped; the highlight then
                // moves and every row is rebound.
                clickListener?.takeIf { selectedPosition!= position }?.onItemAction(position,info)
                selectedPosition = position
                notifyDataSetChanged()
            }
        }
    }

    fun resetSelection() {
        selectedPosition = 0
    }

}

/*
 * Shows a goods list in a RecyclerView, with one placeholder row when the list is empty, and lets
 * rows be selected, reordered by drag or tap, sorted by sales and acted on through callbacks. An
 * integer mode decides the behavior. In mode 19, tapping a row toggles its selection and reports
 * whether every item is selected. In mode 20, a copy of the list is kept and put back when the
 * mode changes. The mode is also written into each row's binding, which is how the click handlers
 * built in onCreateViewHolder learn the current mode.
 */
package com.dorronor.waimaibiz.adapter

import android.util.Log
import android.view.ViewGroup
import androidx.recyclerview.widget.ItemTouchHelper
import com.dorronor.waimaibiz.databinding.ListLayoutGoodsLayoutBinding
import com.dorronor.waimaibiz.model.GoodsInfoBean
import com.dorronor.waimaibiz.utils.CommonUtils
import com.dorronor.waimaibiz.utils.ItemMoveCallback
import com.jusssh.waimai.R

class GoodsListAdapter : BaseBindingAdapter<GoodsInfoBean>(), ItemMoveCallback.OnItemMoveListener {
    private val tag=this.javaClass.canonicalName
    var itemTouchHelper : ItemTouchHelper? = null
    // 模式为 20 时保存的数据副本，离开该模式时恢复
    private val backupData = ArrayList<GoodsInfoBean>();
    // 18：普通，19：点击切换选中，20：保存副本（离开时恢复）
    private var mode: Int = 18

    // 添加回调函数到选中状态改变时
    var onSelectionChanged: ((Boolean) -> Unit)? = null

    var onItemAction: ((Int, GoodsInfoBean, String) -> Unit)? = null

    /**
     * After appending, mode 20 refreshes the backup to the whole list, so the restore on leaving
     * that mode keeps the newly loaded items.
     */
    override fun addItems(items: List<GoodsInfoBean>?) {
        super.addItems(items)
        if (mode == 20) {
            backupData.clear()
            backupData.addAll(mData)
        } else if (mode == 19) {
            onSelectionChanged?.invoke(allItemsSelected())
        }
    }

    /**
     * Returns true for an empty list, since all holds vacuously.
     */
    private fun allItemsSelected(): Boolean {
        return mData.all { it.isSelected() }
    }

    /**
     * View type 18 is a goods row; any other type, in practice the 19 placeholder, gets the empty
     * layout.
     */
    override fun getLayoutId(viewType: Int): Int {
        return if (viewType == 18) R.layout.list_layout_goods_layout else R.layout.list_item_emtpy_layout
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        val holder = super.onCreateViewHolder(parent, viewType)
        val binding = holder.binding;
        if (binding is ListLayoutGoodsLayoutBinding) {
            binding.root.setOnClickListener {
                // Selection toggles only when the mode bound into this row is 19 and the holder
                // still has a position, since adapterPosition is -1 once the holder is detached.
                val goodsInfoBean = if (binding.position?.equals(19) == true && holder.adapterPosition >= 0) binding.goodsInfo else null
                goodsInfoBean?.let {
                    it.isSelected = !it.isSelected // 切换选中状态
                    notifyItemChanged(holder.adapterPosition) // 更新UI
                    // 触发回调，传回新的选中状态
                    onSelectionChanged?.invoke(allItemsSelected())
                }
            }
            // Tapping the tag moves the item to the top of the list; for example, position 3
            // becomes 0 and items 0..2 each shift down by one.
            binding.tvTag.setOnClickListener {
                holder.adapterPosition.let { position ->
                    if (position >= 0) {
                        val item = mData.removeAt(position)
                        mData.add(0, item)
                        notifyItemMoved(position, 0)
                    }
                }
            }
            binding.tvTitle.setOnClickListener {
                onItemAction?.let {
                    // The action string tells the callback which action was taken; the labeled
                    // return skips the callback when the holder has no position.
                    it(holder.adapterPosition.takeIf { it >= 0 } ?: return@setOnClickListener, binding.goodsInfo!!,"edit")
                }
            }
            binding.tvLabel.setOnClickListener {
                onItemAction?.let {
                    // Label and sales taps both report changeStatus.
                    it(holder.adapterPosition.takeIf { it >= 0 } ?: return@setOnClickListener, binding.goodsInfo!!,"changeStatus")
                }
            }
            binding.tvSales.setOnClickListener {
                onItemAction?.let {
                    it(holder.adapterPosition.takeIf { it >= 0 } ?: return@setOnClickListener, binding.goodsInfo!!,"changeStatus")
                }
            }
            binding.ivImage.setOnLongClickListener {
                // A long press on the image starts a drag, whose moves arrive in onMove.
                itemTouchHelper?.startDrag(holder)
                true
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        // 根据类型绑定数据到ViewDataBinding实例
        when (getItemViewType(position)) {
            18 -> {
                val goodsInfo = mData[position]
                if (holder.binding is ListLayoutGoodsLayoutBinding) {
                    holder.binding.setGoodsInfo(goodsInfo)
                    // The binding's position variable receives the mode, not the row index; the
                    // root click handler reads it back.
                    holder.binding.setPosition(mode)
                    holder.binding.executePendingBindings()
                }
            }
        }
    }

    fun deselectAll() {
        mData.forEach { it.isSelected = false }
    }

    fun selectAll() {
        mData.forEach { it.isSelected = true }
    }


    /**
     * Entering 20 snapshots the current list first. Leaving 20 replaces the list with that
     * snapshot, and leaving 19 clears every selection. Setting 20 while already in 20 just
     * re-takes the snapshot.
     */
    fun setMode(newMode: Int) {
        if (newMode == 20) {
            backupData.clear()
            backupData.addAll(mData)
        }
        if (mode != newMode && mode == 20) {
            mData.clear()
            mData.addAll(backupData)
        } else if (mode != newMode && mode == 19) {
            deselectAll()
        }
        mode = newMode
    }

    fun sortBySales() {
        if (mData.size > 1) {
            mData.sortWith(SalesComparator())
        }
    }



    /**
     * An empty list still reports one row so the placeholder shows.
     */
    override fun getItemCount(): Int {
        if (super.getItemCount() == 0) {
            return 1
        }
        return super.getItemCount()
    }

    // 19：空列表占位，18：商品条目
    override fun getItemViewType(position: Int): Int {
        if (position == 0 && mData.isEmpty())
            return 19
        return 18
    }

    class SalesComparator : java.util.Comparator<GoodsInfoBean> {

        /**
         * The arguments are swapped so sales sort in descending order: compare(item with 5, item
         * with 12) evaluates compareValues(12, 5), which is positive, so 5 sorts after 12.
         */
        override fun compare(item1: GoodsInfoBean, item2: GoodsInfoBean): Int {
            return compareValues(CommonUtils.parseIntSafe(item2.sales), CommonUtils.parseIntSafe(item1.sales))

        }
    }

    /**
     * 返回所有选中的商品的ID列表
     * @param predicate 这是一个可选的lambda参数，允许更灵活的过滤条件
     */
    fun getGoodsIds(predicate: (GoodsInfoBean) -> Boolean = { it.isSelected }): List<String> {
        return mData.filter(predicate).map { it.product_id }
    }

    /**
     * 返回所有选中的商品的package_id列表
     * @param predicate 这是一个可选的lambda参数，允许更灵活的过滤条件
     */
    fun getPackageIds(predicate: (GoodsInfoBean) -> Boolean = { it.isSelected }): List<String> {
        return mData.filter(predicate).map { it.package_id }
    }

    /**
     * Swaps the items at the two positions and animates the move; returning true accepts the move.
     */
    override fun onMove(fromPosition: Int, toPosition: Int): Boolean {
        Log.e(tag,"from:$fromPosition,to:$toPosition")
        java.util.Collections.swap(mData, fromPosition, toPosition) // 交换两个位置的元素
        notifyItemMoved(fromPosition, toPosition) // 通知适配器进行动画显示
        return true
    }
}

/*
 * Shows item groups as a single-select list in which the first row starts selected. Tapping
 * another row reports it to clickListener, then moves the selection and rebinds every row so only
 * the new row's view is marked selected.
 */
package com.dorronor.waimaibiz.adapter

import android.content.Context
import android.widget.TextView
import com.dorronor.waimaibiz.model.GoodsManagerItemsBean
import com.jusssh.waimai.R
import app.print.adapter.BaseRecyclerAdapter
import app.print.adapter.BaseViewHolder as BaseRecyclerViewHolder

class GoodsItemAdapter(context: Context) :
    BaseRecyclerAdapter<GoodsManagerItemsBean>(context) {

    private var selectedPosition = 0

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.list_item_classification_layout
    }

    /**
     * Returns null while the list is too short to hold the selected position, for example when it
     * is empty.
     */
    fun getSelectedItem(): GoodsManagerItemsBean? {
        return if (data.size > selectedPosition) {
            data[selectedPosition]
        } else {
            null
        }
    }

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, position: Int) {
        val item = data[position]
        holder.getView<TextView>(R.id.tv_name).setText(item!!.title)
        holder.itemView.setSelected(selectedPosition == position)
        holder.itemView.setOnClickListener {
            val listener = clickListener
            // 重复点击当前选中项时不回调
            if (selectedPosition != position) {
                listener?.onItemAction(
                    position,
                    item
                )
            }
            // The selection update and full rebind run even on a repeated tap.
            selectedPosition = position
            notifyDataSetChanged()
        }

    }
}

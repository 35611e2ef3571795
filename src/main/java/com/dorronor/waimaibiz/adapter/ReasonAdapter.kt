/*
 * Shows reason strings as a single-choice list with nothing chosen at first. Tapping a row stores
 * its position and rebinds every row so only that row's icon is selected.
 */
package com.dorronor.waimaibiz.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.jusssh.waimai.R
import app.print.adapter.BaseRecyclerAdapter
import app.print.adapter.BaseViewHolder as BaseRecyclerViewHolder

class ReasonAdapter(context: Context) : BaseRecyclerAdapter<String>(context) {

    /**
     * A value of -1 means no choice, and getSelectedItem then returns null.
     */
    private var selectedIndex=-1

    fun getSelectedIndex()=selectedIndex

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.list_item_reason_layout
    }
    fun getSelectedItem(): String? {
        return if (selectedIndex>=0){
            data[selectedIndex]
        }else null
    }

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, position: Int) {
        holder.getView<TextView>(R.id.tv_name).setText(data[position])
        holder.getView<ImageView>(R.id.iv_select).setSelected(position == selectedIndex)
        holder.itemView.setOnClickListener {
            selectedIndex=position
            notifyDataSetChanged()
        }
    }

}

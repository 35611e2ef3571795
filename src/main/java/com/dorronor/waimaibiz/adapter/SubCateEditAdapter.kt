/*
 * Edits a flat list of subcategories in place. A blank entry can be appended, rows deleted, an
 * entry handed to clickListener for editing, or rows reordered by dragging. Dragging needs
 * touchHelper to be set; the helper then calls onMove through ItemMoveCallback. editMode decides
 * which controls each row shows when it is bound, so rows already on screen need a rebind after it
 * changes.
 */
package com.dorronor.waimaibiz.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.dorronor.waimaibiz.model.SubCateInfoBean
import com.dorronor.waimaibiz.utils.ItemMoveCallback
import com.jusssh.waimai.R
import app.print.adapter.BaseRecyclerAdapter
import app.print.adapter.BaseViewHolder
import java.util.Collections

class SubCateEditAdapter(context: Context) : BaseRecyclerAdapter<SubCateInfoBean>(context),ItemMoveCallback.OnItemMoveListener{
    /**
     * While null, a long-press on the sort handle starts no drag but is still consumed.
     */
    var touchHelper: ItemTouchHelper?=null

    /**
     * Hands out the adapter's own list, so changes made to it change what the rows show.
     */
    fun getData():MutableList<SubCateInfoBean>{
        return data
    }
    // 18: edit/delete buttons shown, 19: sort handle shown
    var editMode=18
    fun addItem(){
        // Appends a bean with default values and refreshes every row.
        data.add(SubCateInfoBean())
        notifyDataSetChanged()
    }
    override fun getLayoutId(viewType: Int): Int {
        return R.layout.list_item_sub_cate_layout
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val item = data.get(position)
        (holder.getView(R.id.tv_name)as TextView).text=item.title
        holder.getView<View>(R.id.iv_sort).visibility= if (editMode==19) View.VISIBLE else View.GONE
        (holder.getView(R.id.group_edit)as Group).visibility=if (editMode==18) View.VISIBLE else View.GONE

        holder.getView<View>(R.id.tv_delete).setOnClickListener{
            // Reads the position at click time, not at bind time, because earlier deletes or moves
            // shift rows. NO_POSITION means the row is being removed or is awaiting layout.
            val deletePosition=holder.adapterPosition
            if (deletePosition==RecyclerView.NO_POSITION) return@setOnClickListener
            data.removeAt(deletePosition)
            notifyItemRemoved(deletePosition)
        }

        holder.getView<View>(R.id.tv_edit).setOnClickListener{
            val editPosition=holder.adapterPosition
            if (editPosition==RecyclerView.NO_POSITION) return@setOnClickListener
            clickListener?.onItemAction(editPosition,data[editPosition])
        }
        holder.getView<View>(R.id.iv_sort).setOnLongClickListener {
            touchHelper?.startDrag(holder)
            true
        }
    }


    override fun onMove(fromPosition: Int, toPosition: Int): Boolean {
        // Swaps the two entries; for example, [A, B, C] with a move from 1 to 2 becomes [A, C, B].
        Collections.swap(data,fromPosition,toPosition)
        notifyItemMoved(fromPosition,toPosition)
        return true
    }
}

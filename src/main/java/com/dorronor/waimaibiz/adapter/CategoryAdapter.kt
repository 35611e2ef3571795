/*
 * Lists categories in one of two modes: mode 18 shows each row's edit icon, and mode 19 shows a
 * sort handle. A long press on the handle starts a drag through the helper given to setDragHelper.
 * As the move listener, onMove swaps items in the list while dragging, so getCateIds then returns
 * the ids in the order the user left them.
 */
package com.dorronor.waimaibiz.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import com.dorronor.waimaibiz.model.CateInfoBean
import com.dorronor.waimaibiz.utils.ItemMoveCallback
import com.jusssh.waimai.R
import app.print.adapter.BaseRecyclerAdapter
import app.print.adapter.BaseViewHolder as BaseRecyclerViewHolder
import java.util.Collections

class CategoryAdapter(context: Context) : BaseRecyclerAdapter<CateInfoBean>(context), ItemMoveCallback.OnItemMoveListener {

    /**
     * Starts in mode 18, so edit icons show until setMode changes it; any value other than 18 or
     * 19 hides both icons.
     */
    private var mode = 18
    private var dragHelper: ItemTouchHelper? = null

    /**
     * Rows already on screen keep their icons until they are rebound.
     */
    fun setMode(mode: Int) {
        this.mode = mode
    }

    fun getDragHelper(): ItemTouchHelper? {
        return dragHelper
    }

    fun setDragHelper(dragHelper: ItemTouchHelper?) {
        this.dragHelper = dragHelper
    }

    /**
     * Ids come out in the current list order, which reflects any drags made so far.
     */
    fun getCateIds(): List<String> {
        return data.map { cate ->
            cate.cate_id
        }
    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.list_item_classification_layout2
    }

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, position: Int) {
        val item = data[position]
        holder.getView<TextView>(R.id.tv_name).setText(item.title)
        holder.getView<View>(R.id.iv_edit).setVisibility(if (mode == 18) View.VISIBLE else View.GONE)
        holder.getView<View>(R.id.iv_sort).setVisibility(if (mode == 19) View.VISIBLE else View.GONE)
        holder.getView<View>(R.id.iv_edit).setOnClickListener(View.OnClickListener {
            clickListener?.onItemAction(position, item)
        })
        holder.getView<View>(R.id.iv_sort)
            .setOnLongClickListener(View.OnLongClickListener {
                // Without a helper, the long press is still consumed and nothing moves.
                getDragHelper()?.startDrag(holder)
                true
            })
    }

    override fun onMove(fromPosition: Int, toPosition: Int): Boolean {
        Collections.swap(data, fromPosition, toPosition)
        notifyItemMoved(fromPosition, toPosition)
        return true
    }
}

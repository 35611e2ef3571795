/*
 * Drag-only ItemTouchHelper callback that allows vertical moves and forwards each move to the
 * RecyclerView adapter when it implements OnItemMoveListener; swiping and long-press dragging are
 * off, so a drag starts only when code calls startDrag on the helper.
 */
package com.dorronor.waimaibiz.utils

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

class ItemMoveCallback: ItemTouchHelper.Callback() {

    interface OnItemMoveListener {
        fun onMove(fromPosition: Int, toPosition: Int): Boolean
    }

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        val dragFlags = ItemTouchHelper.UP or ItemTouchHelper.DOWN
        return makeMovementFlags(dragFlags, 0)
    }

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        val adapter = recyclerView.adapter
        // Adapters without the listener get false, and the item does not move.
        return (adapter as? OnItemMoveListener)?.onMove(viewHolder.adapterPosition, target.adapterPosition) ?: false
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // 不需要
    }

    override fun isLongPressDragEnabled(): Boolean {
        return false
    }

    override fun isItemViewSwipeEnabled(): Boolean {
        return false
    }
}

/*
 * Keeps rows in the adapter's own list and inflates each row through data binding, using the
 * layout a subclass picks for each view type. Subclasses bind the rows and invoke the two listener
 * fields. Changing the list does not notify the RecyclerView, so callers must do that themselves.
 */
package com.dorronor.waimaibiz.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

abstract class BaseBindingAdapter<T> : RecyclerView.Adapter<BindingViewHolder>() {
    protected val mData: ArrayList<T> = ArrayList()
    /**
     * Receives the position and the item.
     */
    var itemClickListener: ((Int, T) -> Unit) ? = null
    /**
     * The third argument is an action code chosen by the subclass.
     */
    var actionListener: ((Int, T, Int) -> Unit) ? = null

    /**
     * A null or empty list leaves the data unchanged; other items are appended after the existing
     * ones.
     */
    open fun addItems(data: List<T>?) {
        data?.let {
            it.takeIf { it.isNotEmpty() }?.let {
                mData.addAll(it)
            }
        }
    }

    /**
     *  根据 viewType 返回条目布局
     */
    @LayoutRes
    protected abstract fun getLayoutId(viewType: Int): Int

    fun clear() {
        mData.clear()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            inflater, getLayoutId(viewType), parent, false
        )
        return BindingViewHolder(binding)
    }

    override fun getItemCount(): Int = mData.size
}

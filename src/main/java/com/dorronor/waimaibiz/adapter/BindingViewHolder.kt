/*
 * Holds a row's data binding so adapters can reach it after the row view is built from the
 * binding's root.
 */
package com.dorronor.waimaibiz.adapter

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

class BindingViewHolder(viewDataBinding: ViewDataBinding) :
    RecyclerView.ViewHolder(viewDataBinding.getRoot()) {
    val binding: ViewDataBinding? = viewDataBinding
}

/*
 * Binds each address in the shared list to its row and turns taps into callbacks: a row tap goes
 * to itemClickListener, while the edit and delete buttons go to actionListener with action code 18
 * or 19.
 */
package com.dorronor.waimaibiz.adapter

import com.dorronor.waimaibiz.binding.AddressItemBindingBase
import com.dorronor.waimaibiz.model.AddressInfoBean
import com.jusssh.waimai.R

class AddressAdapter :BaseBindingAdapter<AddressInfoBean>(){

    override fun getLayoutId(viewType: Int)= R.layout.list_item_address_layout

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        val item=mData[position]
        // A row whose binding is not an AddressItemBindingBase stays unbound and gets no
        // listeners.
        holder.binding?.let { binding->
            if (binding is AddressItemBindingBase){
                binding.setAddress(item)
                binding.root.setOnClickListener {
                  itemClickListener?.invoke(position,item)
                }
                binding.tvEdit.setOnClickListener {
                    actionListener?.invoke(position,item,18)
                }
                binding.tvDelete.setOnClickListener {
                    actionListener?.invoke(position,item,19)
                }
            }
        }
    }


}

/*
 * Edits a list of addresses inline, with one extra row at the end that adds a blank address. An
 * address shows as a read-only row, or as an editable row when its isEdit flag is set. The
 * editable row's text fields write straight back into the address through watchers. Saving and
 * deleting stored addresses are left to the listener callbacks, but an address with no addr_id is
 * removed locally.
 */
package com.dorronor.waimaibiz.adapter

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.dorronor.waimaibiz.model.AddressInfoBean
import com.jusssh.waimai.R
import app.print.adapter.BaseRecyclerAdapter
import app.print.adapter.BaseViewHolder as BaseRecyclerViewHolder

class EditableAddressAdapter(context: Context) : BaseRecyclerAdapter<AddressInfoBean>(context) {

    var deleteListener: ((Int, AddressInfoBean) -> Unit)? = null
    var saveListener: ((Int, AddressInfoBean) -> Unit)? = null
    var addressClickListener: ((Int, AddressInfoBean) -> Unit)? = null

    private val normalViewType = 18
    private val editViewType = 19
    private val addViewType = 20

    /**
     * The list starts with one blank address that is already in edit mode.
     */
    init {
        addEmptyItem()
    }

    override fun getLayoutId(viewType: Int): Int {
        return if (viewType == addViewType) {
            R.layout.item_btn_layout
        } else if (viewType == editViewType) {
            R.layout.item_edit_address_edit_layout
        } else {
            R.layout.item_edit_address_layout
        }
    }

    /**
     * The extra position is the add-button row, which has no entry in data.
     */
    override fun getItemCount(): Int {
        return super.getItemCount() + 1
    }

    /**
     * With two addresses, itemCount is 3, so position 2 is the add row and positions 0 and 1 take
     * their view type from isEdit.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == itemCount - 1) {
            addViewType
        } else {
            if (data[position].isEdit) {
                editViewType
            } else normalViewType
        }

    }

    /**
     * Only changes the list; callers must notify the adapter.
     */
    fun addEmptyItem() {
        data.add(AddressInfoBean().apply {
            isEdit = true
        })
    }

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, position: Int) {
        val viewType = getItemViewType(position)
        // The add row needs only its click listener, and data[position] would be out of range for
        // it.
        if (viewType == addViewType) {
            holder.itemView.setOnClickListener {
                addEmptyItem()
                notifyDataSetChanged()
            }
            return
        }
        val address = data[position]
        if (viewType == editViewType) {
            holder.getView<View>(R.id.iv_save).setOnClickListener {
                saveListener?.invoke(position, address)
            }
            holder.getView<View>(R.id.iv_delete).setOnClickListener {
                // An address without an id is dropped from the list directly instead of going
                // through deleteListener.
                if (address.addr_id.isNullOrEmpty()) {
                    data.remove(address)
                    notifyDataSetChanged()
                } else {
                    deleteListener?.invoke(position, address)
                }
            }
            holder.getView<EditText>(R.id.et_address_name).apply {
                // A recycled field drops the watcher of the address it showed before, and the text
                // is set before this bind's watcher is added, so the fill reaches no address.
                (tag as? TextWatcher)?.let { removeTextChangedListener(it) }
                setText(address.contact)
                tag = AddressNameWatcher(address).also { addTextChangedListener(it) }
            }
            holder.getView<TextView>(R.id.tv_address_detail).apply {
                setText(address.addr)
                setOnClickListener {
                    addressClickListener?.invoke(position, address)
                }
            }
            holder.getView<EditText>(R.id.et_house_num).apply {
                (tag as? TextWatcher)?.let { removeTextChangedListener(it) }
                setText(address.house)
                tag = HouseNumberWatcher(address).also { addTextChangedListener(it) }
            }

        } else {
            holder.getView<View>(R.id.iv_edit).setOnClickListener {
                // Only this row is rebound, and getItemViewType now gives it the edit layout.
                address.isEdit = true
                notifyItemChanged(position)
            }
            holder.getView<View>(R.id.iv_delete).setOnClickListener {
                deleteListener?.invoke(position, address)
            }

            holder.getView<TextView>(R.id.tv_address_name).setText(address.contact)
            // The street address and house number are joined with no separator.
            holder.getView<TextView>(R.id.tv_address_detail).setText("${address.addr}${address.house}")
        }
    }

    /**
     * Copies the typed name into the address's contact field after every change.
     */
    class AddressNameWatcher(private val item: AddressInfoBean) : TextWatcher {

        override fun afterTextChanged(s: Editable?) {
            item.contact = s.toString()
        }

        override fun beforeTextChanged(
            s: CharSequence?,
            start: Int,
            count: Int,
            after: Int
        ) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }
    }

    /**
     * Copies the typed text into the address's house field after every change.
     */
    class HouseNumberWatcher(private val item: AddressInfoBean) : TextWatcher {

        override fun afterTextChanged(s: Editable?) {
            item.house = s.toString()
        }

        override fun beforeTextChanged(
            s: CharSequence?,
            start: Int,
            count: Int,
            after: Int
        ) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }
    }
}

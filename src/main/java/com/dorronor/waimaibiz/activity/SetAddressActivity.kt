/*
 * Shows the editable list of pickup addresses and passes the adapter's delete, save and
 * address-click events to SetAddressViewModel. The activity observes the view model's address list
 * and save result, and every save result triggers a reload. Picking a location opens
 * AddressChooseActivity, and the chosen address is written into the row that was clicked before
 * the list is redrawn.
 */
package com.dorronor.waimaibiz.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorronor.waimaibiz.adapter.EditableAddressAdapter
import com.dorronor.waimaibiz.model.AddressInfoBean
import com.dorronor.waimaibiz.viewmodel.SetAddressViewModel
import com.jusssh.waimai.R
import com.renbevan.mapwrapper.AddressChooseActivity
import com.renbevan.mapwrapper.model.AddressModel
import kotlinx.android.synthetic.main.activity_set_address_layout.*

class SetAddressActivity : AppCompatActivity() {
    private lateinit var adapter: EditableAddressAdapter
    private lateinit var viewModel: SetAddressViewModel
    private val addressRequestCode = 18
    // The row whose address is being picked. The click listener sets it, and the returned location
    // edits it in place.
    private var selectedAddress: AddressInfoBean? = null

    private fun initView() {
        rvList.layoutManager = LinearLayoutManager(this)
        adapter = EditableAddressAdapter(this)
        rvList.adapter = adapter

        adapter.deleteListener = { _, bean ->
            viewModel.deleteAddress(bean.addr_id)
        }

        adapter.saveListener = { _, bean ->
            viewModel.saveAddress(bean)
        }

        // The bean is remembered before the chooser starts, because the result carries only the
        // chosen location and not the row that asked for it.
        adapter.addressClickListener = { _, bean ->
            selectedAddress = bean
            startActivityForResult(Intent(this, AddressChooseActivity::class.java), addressRequestCode)
        }

        title_back.setOnClickListener { finish() }
        title_name.setText(R.string.设置自提地址)
    }

    private fun observeViewModel() {
        viewModel.addresses.observe(this, Observer { addresses ->
            adapter.clear()
            // A null or empty list still shows one placeholder row rather than a blank list.
            if (addresses.isNullOrEmpty()) {
                adapter.addEmptyItem()
            } else {
                adapter.addItems(addresses)
            }
            adapter.notifyDataSetChanged()
        })

        // The result value is not inspected, so the list is fetched again after every save.
        viewModel.saveResult.observe(this, Observer { success ->
            viewModel.loadAddressList(this)
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_set_address_layout)
        viewModel = ViewModelProviders.of(this).get(SetAddressViewModel::class.java)
        // initView runs before observeViewModel because the observers use the lateinit adapter
        // that initView creates.
        initView()
        observeViewModel()
        viewModel.loadAddressList(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == addressRequestCode) {
            data?.let {
                val addressModel = it.getSerializableExtra("address") as AddressModel
                selectedAddress?.let {
                    // Only the local bean and the display change here. The new address reaches the
                    // view model when the row's save listener fires.
                    it.addr = addressModel.address
                    it.lat = addressModel.latitude.toString()
                    it.lng = addressModel.longitude.toString()
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }
}

/*
 * Shows a paged address book from AddressViewModel and lets the user pick, add, edit, delete or
 * import addresses. Pull-to-refresh resets page to 1 and load-more increments it; each
 * AddressViewModel.addressPage result ends the matching animation and either replaces the list
 * (page 1) or appends to it. Picking an item hands it back to the caller as the "addressInfo"
 * extra with RESULT_OK. After a delete, a successful import or an OK result from
 * EditAddressActivity, the list goes through autoRefresh, which reloads from page 1 through the
 * refresh listener. The observers in observeViewModel use the adapter created in initView, so
 * initView runs first.
 */
package com.dorronor.waimaibiz.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.biz.httputils.HttpRequestUtil
import com.biz.httputils.callback.ResponseCallback
import com.biz.httputils.mode.BizResponse
import com.dorronor.waimaibiz.adapter.AddressAdapter
import com.dorronor.waimaibiz.model.AddressInfoBean
import com.dorronor.waimaibiz.utils.LoadingDialogUtils
import com.dorronor.waimaibiz.utils.obtainViewModel
import com.dorronor.waimaibiz.viewmodel.AddressViewModel
import com.jusssh.waimai.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import org.json.JSONObject

class AddressListActivity : AppCompatActivity() {

    /**
     * 1-based page last requested: set to 1 on refresh, raised on load-more, and lowered again
     * when that page comes back empty.
     */
    private var page = 1
    private lateinit var viewModel: AddressViewModel

    private lateinit var adapter: AddressAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_address_list)
        initView()
        observeViewModel()
    }

    private fun observeViewModel() {
        viewModel = obtainViewModel(AddressViewModel::class.java)
        viewModel.addressPage.observe(this, Observer {
            // A page-1 result comes from a refresh, so old rows are cleared and the new ones
            // replace them instead of being appended.
            if (it.page == 1) {
                adapter.clear()
                findViewById<SmartRefreshLayout>(R.id.srlRefresh).finishRefresh()
            } else {
                findViewById<SmartRefreshLayout>(R.id.srlRefresh).finishLoadMore()
            }
            val addressList = it.data
            if (addressList.isNullOrEmpty()) {
                // Undoing the increment makes the next load-more ask for the same page again; the
                // clamp keeps page at least 1, e.g. an empty first page gives 1 - 1 = 0, which is
                // reset to 1.
                page--
                if (page <= 0) page = 1
            } else {
                adapter.addItems(addressList)
                adapter.notifyDataSetChanged()
            }
        })
        // Every emission reloads the list from page 1; the emitted value is not read.
        viewModel.deleteSuccess.observe(this, Observer { success ->
            findViewById<SmartRefreshLayout>(R.id.srlRefresh).autoRefresh()
        })
        viewModel.shopInfo.observe(this, Observer {
            if (it != null) {
                // The import button is shown only when the shop's import_addr field equals the
                // string "1"; a null shop info leaves visibility unchanged.
                findViewById<Button>(R.id.btImportAddr).visibility = if (it.import_addr == "1")
                    View.VISIBLE else View.GONE
            }
        })
        viewModel.loadShopInfo()
        findViewById<Button>(R.id.btImportAddr).setOnClickListener {
            importAddress()
        }
    }

    /**
     * Ends the picker with the chosen bean; putExtra accepts it only as a Parcelable or
     * Serializable, so AddressInfoBean must be one of these.
     */
    private fun returnAddress(itemData: AddressInfoBean) {
        val intent = Intent()
        intent.putExtra("addressInfo", itemData)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    private fun initView() {
        findViewById<TextView>(R.id.title_name).setText(R.string.地址簿)
        findViewById<TextView>(R.id.right_tv).apply {
            setText(R.string.新增)
            visibility = View.VISIBLE
            setOnClickListener {
                // Request code 18 is shared by add and edit; onActivityResult does not check the
                // code.
                this@AddressListActivity.startActivityForResult(EditAddressActivity.newIntent(this@AddressListActivity), 18)
            }
        }
        findViewById<ImageView>(R.id.title_back).setOnClickListener {
            finish()
        }
        findViewById<SmartRefreshLayout>(R.id.srlRefresh).run {
            setRefreshHeader(ClassicsHeader(this@AddressListActivity))
            setRefreshFooter(ClassicsFooter(this@AddressListActivity))
            setOnRefreshListener { refreshLayout ->
                page = 1
                // Page 1 results reach the addressPage observer, which clears the adapter before
                // adding them.
                viewModel.loadAddressPage(page, "")
            }
            setOnLoadMoreListener { refreshLayout ->
                ++page
                viewModel.loadAddressPage(page, "")
            }
            // The first load goes through the refresh listener, so the header animation and the
            // page reset happen the same way as for a manual pull.
            autoRefresh()
        }
        adapter = AddressAdapter()
        findViewById<RecyclerView>(R.id.rvAddress).run {
            this@AddressListActivity.adapter.itemClickListener = { id, item ->
                returnAddress(item)
            }
            // 18: edit the address, 19: delete it
            this@AddressListActivity.adapter.actionListener = { id, item, type ->
                when (type) {
                    // Editing reuses request code 18, so a saved edit refreshes the list just as a
                    // new address does.
                    18 -> {
                        this@AddressListActivity.startActivityForResult(EditAddressActivity.newIntent(this@AddressListActivity, item), 18)
                    }
                    19 -> {
                        // The list is not changed here; the refresh happens when deleteSuccess
                        // emits.
                        viewModel.deleteAddress(item.addr_id)
                    }
                }
            }
            setAdapter(this@AddressListActivity.adapter)
            layoutManager = LinearLayoutManager(this@AddressListActivity)
        }
    }

    /**
     * Posts an empty JSON object to the import endpoint with a progress dialog that every callback
     * dismisses; on success the server message is always toasted, and the list reloads only when
     * error is "0".
     */
    fun importAddress() {
        LoadingDialogUtils.showProgress(this)
        val json = JSONObject()
        HttpRequestUtil.postBizRequest("biz/shop/addr/import_addr", json.toString(), object : ResponseCallback() {
            override fun onFailure(errorCode: Int, errorMsg: String) {
                LoadingDialogUtils.dismissProgress()
                Toast.makeText(this@AddressListActivity, "加载失败，请检查网络！", Toast.LENGTH_SHORT).show()
            }

            // Login expiry only closes the dialog; no message or navigation happens here.
            override fun goLogin() {
                LoadingDialogUtils.dismissProgress()
            }

            override fun onSuccess(response: BizResponse) {
                LoadingDialogUtils.dismissProgress()
                Toast.makeText(this@AddressListActivity, response.message, Toast.LENGTH_SHORT).show()
                if (response.error == "0") {
                    findViewById<SmartRefreshLayout>(R.id.srlRefresh).autoRefresh()
                }
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any OK result reloads the list, whatever requestCode it carries.
        if (resultCode == Activity.RESULT_OK) {
            findViewById<SmartRefreshLayout>(R.id.srlRefresh).autoRefresh()
        }
    }
}

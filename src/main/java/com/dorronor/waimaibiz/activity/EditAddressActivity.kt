/*
 * Lets the user create a new address, or edit one passed in the launching Intent, then hands it to
 * AddressViewModel and closes. onCreate reads the optional "address" extra into addressInfoBean,
 * binds that same instance to the layout and wires the buttons. The map picker opened from
 * tvAddress returns through onActivityResult, which writes its coordinates into the bean. Save
 * calls createAddress or editAddress depending on newAddress, and delete calls deleteAddress; when
 * either success LiveData emits true, the screen sets RESULT_OK and finishes.
 */
package com.dorronor.waimaibiz.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import com.dorronor.waimaibiz.binding.AddressInfoBinding
import com.dorronor.waimaibiz.model.AddressInfoBean
import com.dorronor.waimaibiz.utils.obtainViewModel
import com.dorronor.waimaibiz.viewmodel.AddressViewModel
import com.jusssh.waimai.R
import com.renbevan.mapwrapper.MapWrapper
import com.renbevan.mapwrapper.model.AddressModel
import kotlinx.android.synthetic.main.activity_edit_address.*

class EditAddressActivity : AppCompatActivity() {
    companion object {
        /**
         * The extra is put only when addressInfo is non-null, so a caller passing nothing gets an
         * Intent with no "address" key, which onCreate treats as a new address.
         */
        @JvmStatic fun newIntent(context: Context, addressInfo: AddressInfoBean? = null): Intent {
            return Intent(context, EditAddressActivity::class.java).also {
                if (addressInfo != null) {
                    it.putExtra("address", addressInfo)
                }
            }
        }
    }

    private lateinit var addressBinding: AddressInfoBinding
    private lateinit var addressInfoBean: AddressInfoBean
    private lateinit var addressViewModel: AddressViewModel
    // true when no address was passed in, so saving creates a new one
    private var newAddress: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        addressBinding = DataBindingUtil.setContentView(this, R.layout.activity_edit_address)

        title_name.setText(if (intent.hasExtra("address")) R.string.编辑地址 else R.string.新增地址)
        title_back.setOnClickListener { finish() }

        // Falls back to an empty AddressInfoBean when the extra is missing or not that type; this
        // one instance is bound, updated with coordinates and sent to the view model.
        addressInfoBean = intent.getSerializableExtra("address") as? AddressInfoBean ?: AddressInfoBean()
        newAddress = !intent.hasExtra("address")
        addressBinding.setAddressInfo(addressInfoBean)

        // The click lambdas read addressViewModel only when tapped, which is after onCreate has
        // assigned it below.
        btSave.setOnClickListener {
            if (!isFormFilled()) {
                Toast.makeText(this, R.string.请将内容填写完整, Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if (newAddress) {
                addressViewModel.createAddress(addressInfoBean)
            } else {
                addressViewModel.editAddress(addressInfoBean)
            }
        }
        btDelete.setOnClickListener {
            addressViewModel.deleteAddress(addressInfoBean.addr_id)
        }
        tvAddress.setOnClickListener { startActivityForResult(MapWrapper.createIntent(this, ""), 18) }
        addressViewModel = obtainViewModel(AddressViewModel::class.java)
        // Only a true value closes the screen; false leaves the form open for another try.
        addressViewModel.saveSuccess.observe(this, Observer { if (it) {
            setResult(RESULT_OK)
            finish()
        }})
        addressViewModel.deleteSuccess.observe(this, Observer { if (it) {
            setResult(RESULT_OK)
            finish()
        }})
    }

    private fun isFormFilled(): Boolean {
        // TextUtils.isEmpty only checks for null or zero length, so whitespace-only input counts
        // as filled.
        return !TextUtils.isEmpty(etName.text.toString()) &&
                !TextUtils.isEmpty(etPhoneNum.text.toString()) &&
                !TextUtils.isEmpty(tvAddress.text.toString()) &&
                !TextUtils.isEmpty(etHouseNum.text.toString())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) return
        // 18 matches the request code used when opening the map picker from tvAddress; a cancelled
        // or other result leaves the form unchanged.
        if (requestCode == 18 && data != null) {
            val addressModel = data.getSerializableExtra("address") as AddressModel
            tvAddress.text = addressModel.address
            addressInfoBean.lat = addressModel.latitude.toString()
            addressInfoBean.lng = addressModel.longitude.toString()
        }
    }
}

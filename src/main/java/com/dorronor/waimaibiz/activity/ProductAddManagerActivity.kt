/*
 * Edits one add-on group: a title, a selection limit and a list of product rows held in
 * llContainer. bindProductItem inflates each row and stores its binding as the row's tag, and
 * validateInput and saveAndFinish later read the products back from those tags in view order. The
 * save button runs validateInput and then saveAndFinish. In edit mode saveAndFinish posts the
 * group to the server. Otherwise it returns the group to the caller under "add_product". Outside
 * edit mode the add button opens ProductAddConfigActivity, and onActivityResult replaces the
 * title, the limit and every row with what that screen returns.
 */
package com.dorronor.waimaibiz.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil

import app.common.util.LoadingTransformer

import com.alibaba.fastjson.JSON
import com.biz.httputils.mode.BaseResponse
import com.biz.httputils.net.RetrofitClient
import com.dorronor.waimaibiz.ViewIds
import com.dorronor.waimaibiz.api.ApiErrorSubscriber
import com.dorronor.waimaibiz.api.WaiMaiApiService
import com.dorronor.waimaibiz.binding.AddProductBinding2
import com.dorronor.waimaibiz.model.AddProductBean
import com.dorronor.waimaibiz.model.AddProductBean.AddProduct
import com.dorronor.waimaibiz.utils.obtainViewModel
import com.dorronor.waimaibiz.utils.tipMessage
import com.dorronor.waimaibiz.viewmodel.PackageInfoViewModel
import com.jusssh.waimai.R

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlin.jvm.JvmStatic

class ProductAddManagerActivity : AppCompatActivity() {

    /**
     * Group being edited. initView replaces it with the intent's bean, the limit buttons and
     * onActivityResult change parts of it, and saveAndFinish fills in the rest just before it is
     * sent or returned.
     */
    private var addData = AddProductBean()
    /**
     * The three flags come from intent extras in onCreate and must be set before initView runs,
     * because initView uses them for visibility and enabling.
     */
    private var dineIn = false
    private var editMode = false
    private var productEdit = false

    /**
     * Checks run in a fixed order, and the first failure shows a tip and returns false: at least
     * one row, every row's product strictly complete, a non-empty name, and a number when the max
     * option is selected.
     */
    private fun validateInput(): Boolean {
        val container = findViewById<LinearLayout>(ViewIds.llContainer)
        if (container.childCount == 0) {
            tipMessage("请至少添加一个加料商品")
            return false
        }
        (0 until findViewById<LinearLayout>(ViewIds.llContainer).childCount).forEach {
            val view = findViewById<LinearLayout>(ViewIds.llContainer).getChildAt(it)
            // A row without a binding tag counts as incomplete, just like a product that fails
            // isStrictIntegrity.
            val binding = view.tag as? AddProductBinding2
            val product = binding?.product
            if (product == null || !product.isStrictIntegrity) {
                // The tip uses a 1-based row number, so the row at index 2 is reported as row 3.
                tipMessage(getString(R.string.spec_integrity_tip, it + 1))
                return false
            }
        }

        val et_name = findViewById<EditText>(ViewIds.et_name)
        if (TextUtils.isEmpty(et_name.text)) {
            tipMessage("请输入规格名称")
            return false
        }
        // The number is only required for the max option; the "any" option needs no number.
        val tv_select_max = findViewById<TextView>(ViewIds.tv_select_max)
        if (tv_select_max.isSelected) {
            val et_number = findViewById<EditText>(ViewIds.et_number)
            if (TextUtils.isEmpty(et_number.text)) {
                tipMessage("请输入上限数量")
                return false
            }
        }
        return true
    }

    /**
     * Gathers the products in row order and skips any row without a binding tag.
     */
    private fun saveAndFinish() {
        val products = arrayListOf<AddProduct>()
        for (it in 0 until findViewById<LinearLayout>(ViewIds.llContainer).childCount) {
            val view2 = findViewById<LinearLayout>(ViewIds.llContainer).getChildAt(it)
            val binding = view2.tag as? AddProductBinding2
            binding?.product?.let {
                products.add(it)
            }
        }
        // Blank sale_sku and package_price become "0". This changes the bound product objects
        // themselves, not copies.
        products.forEach {
            if (TextUtils.isEmpty(it.sale_sku)) {
                it.sale_sku = "0"
            }
            if (TextUtils.isEmpty(it.package_price)) {
                it.package_price = "0"
            }
        }

        val intent = Intent()
        addData.title = findViewById<EditText>(ViewIds.et_name).text.toString().trim()
        addData.products = products
        // Limit and is_limit are derived from the selected button and the current number field.
        // For example, max selected with "3" typed gives limit "3" and is_limit "1", while "any"
        // gives "0" and "0".
        addData.limit = if (findViewById<TextView>(ViewIds.tv_select_any).isSelected) {
            "0"
        } else {
            findViewById<EditText>(ViewIds.et_number).text.toString()
        }
        addData.is_limit = if (findViewById<TextView>(ViewIds.tv_select_any).isSelected) {
            "0"
        } else {
            "1"
        }


        // Edit mode finishes only after the server reports success. Otherwise the bean goes back
        // under the same key that newIntent uses for input.
        if (editMode) {
            submitToServer()
        } else {
            intent.putExtra("add_product", addData)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    /**
     * The view is inflated without attaching to parent because the caller adds it. Fields are
     * enabled only in edit mode.
     */
    private fun bindProductItem(parent: ViewGroup, addData: AddProduct): View {
        val binding = DataBindingUtil.inflate<AddProductBinding2>(
            LayoutInflater.from(this),
            R.layout.item_product_add_layout,
            parent,
            false
        )
        binding.product = addData
        binding.setEnabled(editMode)
        // the row keeps its binding as tag so the product can be read back on save
        binding.root.tag = binding

        // The three labels clear sale_sku, copy max_sku into sale_sku, and remove this row, in
        // that order.
        binding.startSellingLabel.setOnClickListener(ClearSaleSkuClickListener(binding))
        binding.priceLabel.setOnClickListener(CopyMaxSkuClickListener(binding))
        binding.skuLabel.setOnClickListener(
            RemoveProductClickListener(
                binding,
                this@ProductAddManagerActivity,
                addData
            )
        )

        return binding.root
    }


    private fun initView() {
        // The save button in the title bar must pass validateInput before anything is saved or
        // submitted.
        findViewById<ImageView>(ViewIds.title_back).setOnClickListener { finish() }
        findViewById<TextView>(ViewIds.title_name).setText(R.string.管理加料)
        findViewById<TextView>(ViewIds.right_tv).setText(R.string.保存)
        findViewById<TextView>(ViewIds.right_tv).visibility = View.VISIBLE
        findViewById<TextView>(ViewIds.right_tv).setOnClickListener {
            if (validateInput()) saveAndFinish()
        }
        // If the extra is missing or is not an AddProductBean, editing starts from an empty bean.
        addData = (intent.getSerializableExtra("add_product") as? AddProductBean) ?: AddProductBean()

        addData.products.forEach { product ->
            findViewById<LinearLayout>(ViewIds.llContainer).addView(
                bindProductItem(
                    findViewById<LinearLayout>(ViewIds.llContainer),
                    product
                )
            )
        }

        findViewById<EditText>(ViewIds.et_name).setText(addData.title)
        // Only "0" selects "any" and clears the number. Any other value selects max and shows the
        // value as the number.
        if (addData.limit == "0") {
            findViewById<TextView>(ViewIds.tv_select_any).isSelected = true
            findViewById<TextView>(ViewIds.tv_select_max).isSelected = false
            findViewById<EditText>(ViewIds.et_number).setText("")
        } else {
            findViewById<TextView>(ViewIds.tv_select_any).isSelected = false
            findViewById<TextView>(ViewIds.tv_select_max).isSelected = true
            findViewById<EditText>(ViewIds.et_number).setText(addData.limit)
        }
        // The add button is hidden for dine-in or product-edit launches.
        findViewById<TextView>(ViewIds.tvAdd).visibility =
            if (dineIn || productEdit) View.GONE else View.VISIBLE
        findViewById<TextView>(ViewIds.tvAdd).setOnClickListener {
            // Edit mode appends a blank row. Otherwise the config screen opens with request code
            // 1, and its result arrives in onActivityResult.
            if (editMode) {
                findViewById<LinearLayout>(ViewIds.llContainer).addView(
                    bindProductItem(
                        findViewById<LinearLayout>(ViewIds.llContainer),
                        AddProductBean.AddProduct()
                    )
                )
            } else {
                startActivityForResult(ProductAddConfigActivity.createIntent(this, true), 1)
            }
        }
        findViewById<TextView>(ViewIds.tv_select_any).setOnClickListener {
            addData.limit = "0"
            findViewById<TextView>(ViewIds.tv_select_any).isSelected = true
            findViewById<TextView>(ViewIds.tv_select_max).isSelected = false
        }
        // Max cannot be chosen while the number is empty. Later edits to the number still count,
        // because saveAndFinish reads the field again.
        findViewById<TextView>(ViewIds.tv_select_max).setOnClickListener {
            val number = findViewById<EditText>(ViewIds.et_number).text
            if (TextUtils.isEmpty(number)) {
                tipMessage("请输入数量")
                return@setOnClickListener
            }
            addData.limit = number.toString()

            findViewById<TextView>(ViewIds.tv_select_any).isSelected = false
            findViewById<TextView>(ViewIds.tv_select_max).isSelected = true
        }
        // The name can be edited only in edit mode.
        findViewById<EditText>(ViewIds.et_name).isEnabled = editMode
    }

    /**
     * Serializes the whole group with fastjson and posts it on the IO scheduler, handling the
     * result on the main thread behind a loading indicator. The response message is shown either
     * way, and the screen closes only when error is "0".
     */
    fun submitToServer() {
        val json = JSON.toJSONString(addData)
        RetrofitClient.getRetrofit()
            .create(WaiMaiApiService::class.java)
            .requestOrderAction(json, "biz/product/productadd/edit")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(LoadingTransformer(this, true))
            .subscribeWith(object : ApiErrorSubscriber<BaseResponse<String>>(true) {
                override fun handleError(e: Throwable?) {
                    tipMessage(e?.message.toString())
                }

                override fun handleResult(response: BaseResponse<String>?) {
                    tipMessage(response?.message.toString())
                    if (response?.error == "0") {
                        finish()
                    }
                }
            })
    }

    /**
     * The request code is not checked. Only a RESULT_OK result with an AddProductBean under
     * "INTENT_RESULT_DATA_ADD" is applied.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && data != null) {
            (data.getSerializableExtra("INTENT_RESULT_DATA_ADD") as? AddProductBean)?.let { tmp ->
                findViewById<EditText>(ViewIds.et_name).setText(tmp.title)

                // An empty or "0" limit selects "any"; any other value selects max and fills in
                // the number.
                findViewById<TextView>(ViewIds.tv_select_any).isSelected = TextUtils.isEmpty(tmp.limit) || tmp.limit == "0"
                findViewById<TextView>(ViewIds.tv_select_max).isSelected = !TextUtils.isEmpty(tmp.limit) && tmp.limit != "0"
                if (findViewById<TextView>(ViewIds.tv_select_max).isSelected) {
                    findViewById<EditText>(ViewIds.et_number).setText(tmp.limit)
                }
                // Only cate_tmpl_id is copied into addData. Title, limit and products are read
                // back from the views at save time.
                addData.cate_tmpl_id = tmp.cate_tmpl_id

                // Returned products replace the existing rows rather than being added to them.
                findViewById<LinearLayout>(ViewIds.llContainer).removeAllViews()
                tmp.products.forEach { product ->
                    findViewById<LinearLayout>(ViewIds.llContainer).addView(
                        bindProductItem(
                            findViewById<LinearLayout>(ViewIds.llContainer),
                            product
                        )
                    )
                }
            }


        }
    }


    /**
     * Reads the extras before initView, which depends on them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_product_add_manager)
        dineIn = intent.getBooleanExtra("isTangShi", false)
        editMode = intent.getBooleanExtra("isEditAdd", false)
        productEdit = intent.getBooleanExtra("isProductEdit", false)
        val viewModel =
            obtainViewModel(PackageInfoViewModel::class.java)

        initView()
    }


    /**
     * The extra keys match those read in onCreate and initView. A null data leaves initView to
     * start from an empty bean.
     */
    companion object {
        @JvmStatic
        fun newIntent(
            context: Context,
            data: AddProductBean? = null,
            dineIn: Boolean = false,
            editMode: Boolean = false,
            productEdit: Boolean = false,
        ): Intent {
            return Intent(context, ProductAddManagerActivity::class.java).apply {
                putExtra("add_product", data)
                putExtra("isTangShi", dineIn)
                putExtra("isEditAdd", editMode)
                putExtra("isProductEdit", productEdit)
            }
        }
    }
}

/*
 * Lets the user edit one product group of a package: a group name, a mode (type "0" or "1" with a
 * limit) and a list of product rows. initView loads the AddProductBean from the launching intent
 * into addDataBean, fills the form and builds one data-bound row per product in llContainer. Each
 * row's root view keeps its AddProductBinding in its tag so later code can read the product back.
 * Picking products goes through PackageSelectProductActivity and onActivityResult; saving runs
 * validateInput and then buildResult, which returns the edited bean to the caller and finishes.
 */
package com.dorronor.waimaibiz.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.dorronor.waimaibiz.binding.AddProductBinding
import com.dorronor.waimaibiz.model.AddProductBean
import com.dorronor.waimaibiz.utils.tipMessage
import com.jusssh.waimai.R
import kotlinx.android.synthetic.main.activity_package_product_group_manager.*

class PackageProductGroupManagerActivity : AppCompatActivity() {

    /**
     * 数据
     */
    private var addDataBean = AddProductBean()


    // Checks stop at the first failure and show a tip, in this order: at least one row, each row
    // complete, a quantity in type "0", the group name, then the limit when the limit mode is
    // selected.
    private fun validateInput(): Boolean {
        if (llContainer.childCount == 0) {
            tipMessage("请至少添加一个商品")
            return false
        }

        for (index in 0 until llContainer.childCount) {
            // Rows are found through the tag set in createProductView; a child without that tag
            // gives a null product and so fails the completeness check below.
            val productBinding = llContainer.getChildAt(index).tag as? AddProductBinding
            val product = productBinding?.addProduct

            val hasEmptyValue = product?.isIntegrity1 != true
            if (hasEmptyValue) {
                // The tip uses a 1-based row number, so a failure on the second row (index 1)
                // reports 2.
                tipMessage(getString(R.string.spec_integrity_tip, index + 1))
                return false
            }

            if (addDataBean.type == "0" && (TextUtils.isEmpty(product?.num) || product?.num == "0")) {
                tipMessage("固定搭配需要填写商品数量")
                return false
            }
        }

        if (TextUtils.isEmpty(et_name.text)) {
            tipMessage("请输入分组名称")
            return false
        }

        val maxSelected = tv_select_max.isSelected
        if (maxSelected && TextUtils.isEmpty(et_number.text)) {
            tipMessage("请输入可搭配几样")
            return false
        }

        return true
    }

    // Products are read from the rows in display order, not from addDataBean.products, so only
    // rows still on screen are returned.
    private fun buildResult() {
        val addProducts = mutableListOf<AddProductBean.AddProduct>()
        for (index in 0 until llContainer.childCount) {
            val productBinding = llContainer.getChildAt(index).tag as? AddProductBinding
            val product = productBinding?.addProduct
            if (product != null) {
                addProducts.add(product)
            }
        }

        // Empty sale_sku and package_price become "0" before the bean is returned.
        for (addProduct in addProducts) {
            if (TextUtils.isEmpty(addProduct.sale_sku)) {
                addProduct.sale_sku = "0"
            }
            if (TextUtils.isEmpty(addProduct.package_price)) {
                addProduct.package_price = "0"
            }
        }
        val result = Intent()
        addDataBean.title = et_name.text.toString().trim()
        addDataBean.products = addProducts
        // Type "0" always sends limit "0"; type "1" sends the et_number text as typed.
        addDataBean.type = if (tv_select_any.isSelected) "0" else "1"
        addDataBean.limit = if (tv_select_any.isSelected) "0" else et_number.text.toString()
        result.putExtra(EXTRA_ADD_PRODUCT, addDataBean)
        setResult(RESULT_OK, result)
        finish()
    }

    /**
     * 创建信息View
     */
    private fun createProductView(
        parent: ViewGroup,
        addData: AddProductBean.AddProduct
    ): View {
        // Inflated with attachToRoot false; the caller adds the returned view to the container.
        val binding = DataBindingUtil.inflate<AddProductBinding>(
            LayoutInflater.from(this),
            R.layout.item_package_product_group_manager_layout, parent, false
        )
        binding.addProduct = addData
        // The tag is what validateInput and buildResult use to get back from a row view to its
        // product.
        binding.root.tag = binding
        // 设置删除按钮
            binding.deleteText.setOnClickListener(DeleteProductClickListener(binding, this@PackageProductGroupManagerActivity,addData))

        // 处理逻辑
        if (tv_select_any.isSelected) {
            // 固定搭配
            binding.saleSkuEdit.isEnabled = false
            binding.maxSkuEdit.isEnabled = true
            binding.introEdit.isEnabled = false
        }
        // Which fields can be edited depends on the mode selected when the row is created, so rows
        // must be rebuilt after a mode switch.
        if (tv_select_max.isSelected) {
            // 限定可搭配数量
            binding.saleSkuEdit.isEnabled = true
            binding.maxSkuEdit.isEnabled = false
            binding.introEdit.isEnabled = true
        }
        return binding.root
    }

    // With isChange true, add_price and num are reset to "0" on the shared product objects before
    // the rows are recreated; initView passes false to keep loaded values.
    private fun rebuildProductViews(isChange: Boolean) {
        llContainer.removeAllViews()
        for (product in addDataBean.products) {
            if (isChange) {
                product.add_price = "0"
                product.num = "0"
            }
            llContainer.addView(createProductView(llContainer, product))
        }
    }

    // The selector state must be set before rebuildProductViews runs, because createProductView
    // reads it to enable fields.
    private fun initView() {
        title_back.setOnClickListener {
            finish()
        }

        title_name.setText(R.string.管理分组)

        right_tv.setText(R.string.保存)
        right_tv.visibility = View.VISIBLE

        right_tv.setOnClickListener {
            if (validateInput()) {
                buildResult()
            }
        }

        // 获取要更改的信息
        addDataBean = intent.getSerializableExtra(EXTRA_ADD_PRODUCT) as? AddProductBean
            ?: AddProductBean()
        et_name.setText(addDataBean.title)

        // 设置标签选择
        if (addDataBean.type == "0") {
            // 固定搭配
            tv_select_any.isSelected = true
            tv_select_max.isSelected = false
            et_number.setText("")
        } else {
            // 限定可搭配数量
            tv_select_any.isSelected = false
            tv_select_max.isSelected = true
            et_number.setText(addDataBean.limit)
        }

        rebuildProductViews(false)

        tvAdd.setOnClickListener {
            startActivityForResult(
                PackageSelectProductActivity.createIntent(
                    this@PackageProductGroupManagerActivity,
                    addDataBean
                ), 24
            )
        }

        // 设置点击事件
        tv_select_any.setOnClickListener {
            // Clicking the mode that is already selected returns early, so product values are not
            // reset.
            if (tv_select_any.isSelected) {
                return@setOnClickListener
            }

            addDataBean.type = "0"
            tv_select_any.isSelected = true
            tv_select_max.isSelected = false

            rebuildProductViews(true)
        }
        tv_select_max.setOnClickListener {
            if (tv_select_max.isSelected) {
                return@setOnClickListener
            }

            // Switching to the limit mode needs a non-empty et_number first; otherwise a tip is
            // shown and the current mode stays.
            val limit = et_number.text
            if (TextUtils.isEmpty(limit)) {
                tipMessage("请输入数量")
                return@setOnClickListener
            }
            addDataBean.limit = limit.toString()
            addDataBean.type = "1"
            tv_select_any.isSelected = false
            tv_select_max.isSelected = true

            rebuildProductViews(true)
        }
    }


    // Acts only on RESULT_OK, request code 24 and a non-empty product list; the rows are then
    // rebuilt in the picker's order.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != RESULT_OK) return
        if (requestCode == 24) {
            val result = (data?.getSerializableExtra(EXTRA_ADD_PRODUCT)
                ?: return) as? AddProductBean ?: return
            if (result.products.isNullOrEmpty()) return

            llContainer.removeAllViews()
            val productList = mutableListOf<AddProductBean.AddProduct>()
            result.products.forEach { item ->
                val key = "${item.product_id}-${item.spec_id}"
                val existing = addDataBean.products.find { "${it.product_id}-${it.spec_id}" == key }
                val addProduct = existing ?: item
                // Each product takes the group's cate_id, whether reused or new.
                addProduct.cate_id = addDataBean.cate_id
                llContainer.addView(createProductView(llContainer, addProduct))
                productList.add(addProduct)
            }
            // The list is cleared and refilled rather than replaced, so addDataBean keeps the same
            // list instance.
            addDataBean.products.clear()
            addDataBean.products.addAll(productList)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_package_product_group_manager)
        initView()
    }

    companion object {
        private const val EXTRA_ADD_PRODUCT = "add_product"

        @JvmStatic
        fun createIntent(
            context: Context,
            product: AddProductBean?
        ) = Intent(context, PackageProductGroupManagerActivity::class.java).apply {
            // product may be null; initView then falls back to a new AddProductBean.
            putExtra(EXTRA_ADD_PRODUCT, product)
        }
    }

    private class DeleteTipDialogAction(private val activity: PackageProductGroupManagerActivity, private val view: View) :
        () -> Unit {
        override fun invoke() {
            activity.llContainer.removeView(view)
        }

    }

    private class DeleteProductClickListener(private val binding: AddProductBinding,private val activity: PackageProductGroupManagerActivity, addProduct: AddProductBean.AddProduct) :
        View.OnClickListener {
        override fun onClick(v: View?) {
            // The product is removed from addDataBean.products and its row from the container;
            // buildResult reads the rows, so removing the view is what leaves it out of the
            // result.
            activity.addDataBean.products.remove(binding.addProduct)
                activity.llContainer.removeView(binding.root)
        }

    }
}

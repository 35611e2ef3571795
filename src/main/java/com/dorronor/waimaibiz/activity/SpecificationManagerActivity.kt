/*
 * Hosts a screen for editing a list of product specifications, one inflated data-binding row per
 * specification, and hands the edited list back to the caller as an activity result. The caller
 * builds the intent with createIntent, and onCreate reads its flags before initView builds the
 * rows, because row creation and padding depend on them. Each row view carries its binding as its
 * tag, which is how validation and saving find each row's bean. Rows can also be appended from
 * names returned by another screen through onActivityResult.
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

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil

import com.dorronor.waimaibiz.binding.SpecificationBinding
import com.dorronor.waimaibiz.model.SpecificationInfoBean
import com.dorronor.waimaibiz.utils.showAlterDialog
import com.dorronor.waimaibiz.utils.tipMessage
import com.jusssh.waimai.R
import kotlinx.android.synthetic.main.activity_specification_manager.*

class SpecificationManagerActivity : AppCompatActivity() {
    // When true, rows are bound as disabled and the add button is hidden.
    private var isTangShi: Boolean = false
    // When true, the screen does not pad the list to two rows.
    private var isAddSpecs: Boolean = false

    companion object IntentFactory {
        @JvmStatic
        fun createIntent(
            context: Context,
            list: ArrayList<SpecificationInfoBean>? = null,
            isTangShi: Boolean = false,
            isAddSpecs: Boolean = false
        ): Intent {
            // The list goes in as a Serializable extra under "specs", which initView reads back
            // with getSerializableExtra.
            return Intent(context, SpecificationManagerActivity::class.java).apply {
                putExtra("specs", list)
                putExtra("isTangShi", isTangShi)
                putExtra("isAddSpecs", isAddSpecs)
            }
        }
    }


    // Walks rows in display order and stops at the first incomplete one, showing a tip with its
    // 1-based position, so if the third row fails the tip gets 3. A row without a binding tag or
    // without a bean counts as incomplete.
    private fun validateSpecs(): Boolean {
        for (i in 0 until llContainer.childCount) {
            val child = llContainer.getChildAt(i)
            val dataBinding: SpecificationBinding? = child.tag as? SpecificationBinding
            val specs = dataBinding?.specification
            val hasIntegrity = specs?.hasIntegrity ?: false
            if (hasIntegrity) {
                continue
            }
            tipMessage(getString(R.string.spec_integrity_tip, i + 1))
            return false
        }
        return true
    }

    /**
     * 返回规格数组给上一个页面
     * */
    private fun returnSpecs() {
        // Rows whose tag is not a binding or whose bean is null are skipped rather than saved.
        val specList = arrayListOf<SpecificationInfoBean>()
        for (i in 0 until llContainer.childCount) {
            val child = llContainer.getChildAt(i)
            (child.tag as? SpecificationBinding)
                ?.run { specification?.let { specList.add(it) } }
        }

        // Blank sale_sku and package_price are stored as "0" before returning. This path does no
        // validation of its own.
        specList.forEach {
            if (TextUtils.isEmpty(it.sale_sku)) {
                it.setSale_sku("0")
            }
            if (TextUtils.isEmpty(it.package_price)) {
                it.package_price = ("0")
            }
        }
        val intent = Intent()
        intent.putExtra("specs", specList)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    // Row views are created detached (attachToParent false), so the caller must add them to the
    // container.
    private fun createSpecRow(parent: ViewGroup, spec: SpecificationInfoBean?): View {
        val dataBinding: SpecificationBinding =
            DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.item_spec_manager_layout
                    , parent, false)
        dataBinding.specification = spec
        dataBinding.setEnabled(!isTangShi)
        val root = dataBinding.root
        // Tagging the root with its binding lets validateSpecs and returnSpecs read each row's
        // bean later.
        root.tag = dataBinding
        dataBinding.startSellingLabel.setOnClickListener {
            dataBinding.specification?.sale_sku = "0"
        }

        // Copies max_sku into sale_sku on the bound bean.
        dataBinding.priceLabel.setOnClickListener {
            dataBinding.specification?.run {
                sale_sku = max_sku
            }
        }
        // With two or fewer rows, removal needs confirmation; otherwise the row is removed at
        // once.
        dataBinding.skuLabel.setOnClickListener {
            if (llContainer.childCount <= 2) {
                showDeleteTipDialog(dataBinding.root)
            } else {
                llContainer.removeView(dataBinding.root)
            }
        }
        return root
    }

    // 新增一行后，将输入框滑动至最下方
    private fun scrollToBottom() {
        // Posting delays the scroll until the newly added row has been laid out, so the scroll
        // reaches it.
        nsv.post {
            nsv.fullScroll(View.FOCUS_DOWN)
        }
    }

    /**
     * 展示删除规格提示弹框
     */
    private fun showDeleteTipDialog(view: View) {
        // Confirming removes the row and then immediately returns the remaining specs and closes
        // the screen.
        showAlterDialog(
                message = R.string.delete_spec_tip,
                positiveCallback = {
                    llContainer.removeView(view)
                    returnSpecs()
                })
    }

    private fun initView() {
        title_back.setOnClickListener { finish() }
        title_name.setText(R.string.规格管理)

        right_tv.setText(R.string.保存)
        right_tv.visibility = View.VISIBLE
        right_tv.setOnClickListener {
            if (validateSpecs()) returnSpecs()
        }

        // A missing or wrong-typed extra falls back to an empty list. For example, one passed spec
        // with isAddSpecs false gets one blank bean appended, giving two rows.
        val specs: ArrayList<SpecificationInfoBean> =
            intent.getSerializableExtra("specs") as? ArrayList<SpecificationInfoBean> ?: arrayListOf()
        //非新增规格时至少两条
        while (specs.size < 2 && !isAddSpecs) specs.add(SpecificationInfoBean())

        specs.forEach {
            llContainer.addView(createSpecRow(llContainer, it))
        }

        tvAdd.visibility = if (isTangShi) View.GONE else View.VISIBLE
        tvAdd.setOnClickListener {
            llContainer.addView(createSpecRow(llContainer, SpecificationInfoBean()))
            scrollToBottom()
        }

        tvAddByDefault.setOnClickListener {
            // Its result arrives in onActivityResult, which does not check the request code.
            startActivityForResult(ProductDefaultConfigActivity.createIntent(this, 18), 324)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && data != null) {
            // Each returned name becomes a new row with max and sale stock "10000" and
            // start_selling "1".
            val dataList = data.getStringArrayListExtra("data")
            // 只有一行规格时先清空
            if (llContainer.childCount == 1) {
                llContainer.removeAllViews()
            }

            dataList?.forEach {
                val bean: SpecificationInfoBean = SpecificationInfoBean()
                bean.setSpec_name(it)
                bean.setMax_sku("10000")
                bean.setSale_sku("10000")
                bean.start_selling = "1"
                llContainer.addView(createSpecRow(llContainer, bean))
            }
            scrollToBottom()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_specification_manager)

        // The flags must be set before initView, since createSpecRow and the padding loop read
        // them.
        isTangShi = intent.getBooleanExtra("isTangShi", false)
        isAddSpecs = intent.getBooleanExtra("isAddSpecs", false)
        initView()
    }
}

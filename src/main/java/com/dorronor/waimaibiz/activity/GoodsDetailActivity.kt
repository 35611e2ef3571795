/*
 * Drives a screen that creates or edits one goods item and submits it as JSON through
 * GoodsInfoViewModel. onCreate reads the intent extras, wires click handlers, subscribes to the
 * view model and then starts loading, so emissions are never missed. binding.goodsInfo holds the
 * edited state, and binding.specificationInfo holds the single-spec price and stock when spec_data
 * is empty. Child activities return through onActivityResult, whose handlers update these beans
 * and rebuild the container rows. The submit handler builds JSON only after isInputValid passes,
 * and any save or delete emission ends the screen with RESULT_OK.
 */
package com.dorronor.waimaibiz.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ToggleButton

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.Group
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer

import com.bigkoo.pickerview.OptionsPickerView
import com.dorronor.waimaibiz.ViewIds
import com.dorronor.waimaibiz.binding.GoodsSpecificationBinding
import com.dorronor.waimaibiz.dialog.UniversalItemDialog
import com.dorronor.waimaibiz.dialog.UnitSelectDialog
import com.dorronor.waimaibiz.model.AddProductBean
import com.dorronor.waimaibiz.model.AttributeInfoBean
import com.dorronor.waimaibiz.model.GoodsInfoBean
import com.dorronor.waimaibiz.model.GoodsUnitAndTimeResponse
import com.dorronor.waimaibiz.model.SpecificationInfoBean
import com.dorronor.waimaibiz.model.SubCateInfoBean
import com.dorronor.waimaibiz.utils.getPictureResults
import com.dorronor.waimaibiz.utils.obtainViewModel
import com.dorronor.waimaibiz.utils.openCamera
import com.dorronor.waimaibiz.utils.selectPhoto
import com.dorronor.waimaibiz.utils.showAlterDialog
import com.dorronor.waimaibiz.utils.tipMessage
import com.dorronor.waimaibiz.viewmodel.GoodsInfoViewModel
import com.jusssh.waimai.R
import com.tbruyelle.rxpermissions2.RxPermissions

import org.json.JSONArray
import org.json.JSONObject

class GoodsDetailActivity : AppCompatActivity() {
    /**
     * The extra keys "productId" and "isTangShi" written here are the keys that onCreate reads, so
     * a rename must change both places.
     */
    companion object IntentFactory {
        /**
         * 创建用于启动GoodsDetailActivity的Intent
         * 支持两种模式：
         * 1. 创建新商品：不传入productId
         * 2. 编辑现有商品：传入productId
         */
        @JvmStatic
        fun createIntent(context: Context, productId: String? = null, isTangShi: Boolean = false): Intent {
            // With a null productId no extra is written, so getStringExtra returns null in
            // onCreate and the screen opens in create mode; an empty string also counts as create
            // mode because onCreate uses isNullOrEmpty.
            return Intent(context, GoodsDetailActivity::class.java).apply {
                // 如果传入productId则表示编辑模式，不传入则表示创建模式
                productId?.let {
                    putExtra("productId", it)
                }
                // Always written, although onCreate also defaults it to false when absent.
                putExtra("isTangShi", isTangShi)
            }
        }
    }

    /**
     * Returns null after a tip message when validation fails, or when goodsInfo is unset; the
     * submit handler in initView saves only a non-null result. Several flags come from the toggle
     * views rather than from the bean.
     */
    private fun buildSubmitJson(): JSONObject? {
        // 验证输入有效性
        if (!isInputValid()) {
            tipMessage(R.string.请将信息补充完整)
            return null
        }

        // isInputValid already returns false for a null goodsInfo, so this elvis only satisfies
        // the type checker.
        val goodsInfoBean = binding.goodsInfo ?: return null

        // 构建分类ID数组
        val cateIds = JSONArray().apply {
            // Only the ids of the selected categories are sent; for example, two categories with
            // cate_id 3 and 7 become [3,7].
            goodsInfoBean.cate_data.forEach { put(it.cate_id) }
        }

        // 构建规格数据数组
        val specData = goodsInfoBean.spec_data?.let { specList ->
            JSONArray().apply {
                // When spec_data is null, specData stays null, and the put calls below then leave
                // that key out of the object.
                specList.forEach { put(it.specificationInfoToJson()) }
            }
        }

        // 构建属性规格数组
        val specificationData = goodsInfoBean.specification?.let { attrList ->
            JSONArray().apply {
                attrList.forEach { put(it.attributeInfoToJson()) }
            }
        }

        // 构建加价商品数组
        val addProductData = goodsInfoBean.add_product?.let { productList ->
            JSONArray().apply {
                productList.forEach { put(it.addProductBeanToJson()) }
            }
        }

        // 构建主JSON对象
        return JSONObject().apply {
            // 基本商品信息
            put("title", goodsInfoBean.title)
            put("unit", goodsInfoBean.unit)

            // 状态标志位
            put("is_hot", if (findViewById<ToggleButton>(ViewIds.tbHot).isChecked) 1 else 0)
            put("is_must", if (findViewById<ToggleButton>(ViewIds.tbMust).isChecked) 1 else 0)
            put("is_tuijian", if (findViewById<ToggleButton>(ViewIds.tbRecommend).isChecked) 1 else 0)
            // is_reset follows the tb_zhi_man toggle, and reset_time below is added only when that
            // same toggle is checked.
            put("is_reset", if (findViewById<ToggleButton>(ViewIds.tb_zhi_man).isChecked) 1 else 0)

            // 数组数据
            put("spec", specData)
            put("cate_id", cateIds)
            put("add_product", addProductData)
            put("specification", specificationData)

            // 图片和排序信息
            put("photo", goodsInfoBean.photo)
            put("orderby", goodsInfoBean.orderby)

            // 出餐设置
            put("chucan_time", goodsInfoBean.chucan_time)
            put("is_serving", goodsInfoBean.is_serving)
            put("serving_time", goodsInfoBean.serving_time)

            // 重置时间
            if (findViewById<ToggleButton>(ViewIds.tb_zhi_man).isChecked) {
                // The tag holds either the raw item picked in showResetTimeOptions or
                // reset_time_format from the loaded goods, while the text holds the formatted
                // label; isInputValid has already rejected a null tag here.
                put("reset_time", findViewById<TextView>(ViewIds.tvZhiManTime).tag as? String)
            }

            // 获取规格信息，如果specificationInfo为null则从goodsInfo构建
            val specInfo = binding.specificationInfo ?: binding.goodsInfo?.let { it.toSingleSpecBean() }

            // 规格相关信息
            specInfo?.let { spec ->
                // 确保不为空的字段
                if (TextUtils.isEmpty(spec.sale_sku)) spec.sale_sku = "0"
                // These defaults are written back into the spec bean itself, so the bean keeps "0"
                // after submit as well.
                if (TextUtils.isEmpty(spec.package_price)) spec.package_price = "0"

                // 基本规格信息
                put("price", spec.price)
                put("package_price", spec.package_price)
                put("sale_sku", spec.sale_sku)
                put("max_sku", spec.max_sku)
            }

            // 产品ID
            goodsInfoBean.product_id?.let { productId ->
                put("product_id", productId)
            }
        }
    }

    init {
        RxPermissions(this)
    }

    /**
     * Holds two labels whose positions double as the is_serving value: position 0 becomes "0" and
     * position 1 becomes "1".
     */
    private val shopSettingOptions = ArrayList<String>()
    /**
     * Filled with 24 minute labels for 5, 10 … 120; position i stands for (i + 1) * 5 minutes.
     */
    private val servingMinuteOptions = ArrayList<String>()
    /**
     * Assigned first in onCreate; every helper reads and mutates binding.goodsInfo and
     * binding.specificationInfo as the shared edit state.
     */
    private lateinit var binding: GoodsSpecificationBinding
    private lateinit var goodsInfoViewModel: GoodsInfoViewModel
    /**
     * A non-empty value means edit mode; the delete button uses it and does nothing while it is
     * null.
     */
    private var productId: String? = null
    /**
     * Stays null until setupServingPickers runs, so taps before that are ignored through the safe
     * call.
     */
    private var servingPicker: OptionsPickerView<String>? = null
    private var servingTimePicker: OptionsPickerView<String>? = null
    private var isEditMode = false
    /**
     * When true, the stock and manage handlers on the generated rows return early; it is also
     * passed to the view model and to the child screens.
     */
    private var isDineIn = false

    /**
     * Returns false for a null goodsInfo. As a side effect, in single-spec mode it copies the
     * etName text into specificationInfo.spec_name before the integrity check.
     */
    private fun isInputValid(): Boolean {
        binding.goodsInfo?.let {
            // 基本信息验证
            if (TextUtils.isEmpty(it.title) || TextUtils.isEmpty(it.unit) || TextUtils.isEmpty(it.photo_img) || it.cate_data.isNullOrEmpty()) {
                return false
            }
            //重置时间验证
            if (findViewById<ToggleButton>(ViewIds.tb_zhi_man).isChecked && findViewById<TextView>(ViewIds.tvZhiManTime).tag == null){
                return false
            }
            // 规格验证
            if (it.spec_data.isNullOrEmpty()) {
                // Empty spec_data means single-spec mode, so specificationInfo must exist and pass
                // hasIntegrity; a missing specificationInfo fails validation through the elvis
                // return.
                binding.specificationInfo?.let { spec ->
                    spec.spec_name = findViewById<EditText>(ViewIds.etName).text.toString()
                }
                if (!(binding.specificationInfo ?: return false).hasIntegrity) {
                    return false
                }
            }

            // 出餐设置验证
            if (it.is_serving != "0" && TextUtils.isEmpty(it.serving_time)) {
                // Any is_serving other than "0", for example "1" after picking the second
                // servingPicker option, also needs serving_time from servingTimePicker.
                return false
            }
            if (findViewById<ToggleButton>(ViewIds.tb_zhi_man).isChecked && findViewById<TextView>(ViewIds.tvZhiManTime).tag as? String == null) {
                return false
            }

            return true
        }
        return false
    }

    /**
     * Builds one add-product block bound to addData and tags it with that bean. Manage opens
     * ProductAddManagerActivity with request 25, and delete removes the bean and rebuilds every
     * block through showAddProducts.
     */
    private fun createAddProductView(parent: ViewGroup, addData: AddProductBean): View {
        return LayoutInflater.from(this).inflate(R.layout.item_add_product_simple_layout, parent, false).apply {
            // 绑定加购类型标题
            findViewById<TextView>(R.id.tvTitle).text = addData.title


            // 绑定限制文本（最多几样/任选多样）
            findViewById<TextView>(R.id.tvLimit).text = "(${if (addData.limit == "0") "任选多样" else getString(R.string.最多几样, addData.limit)})"

            // 绑定管理按钮点击事件
            findViewById<TextView>(R.id.tvManage).setOnClickListener {
                if (isDineIn) return@setOnClickListener
                // Stamps a timestamp id onto this same bean before it is sent, so
                // handleAddProductSelection can find the matching entry by cate_temp_id when
                // request 25 returns.
                addData.cate_temp_id = System.currentTimeMillis().toString() + ""
                this@GoodsDetailActivity.startActivityForResult(
                    ProductAddManagerActivity.newIntent(parent.context, addData, isDineIn, false, true),
                    25
                )
            }


            findViewById<TextView>(R.id.tvDelete).setOnClickListener {
                if (isDineIn) return@setOnClickListener
                // Removal uses the list's equality check; the whole container is then redrawn
                // rather than just this view being removed.
                binding.goodsInfo?.add_product?.remove(addData)
                showAddProducts(binding.goodsInfo?.add_product)
            }

            // 绑定加购商品列表
            val productContainer = findViewById<LinearLayout>(R.id.llProduct)
            addData.products.forEach { product ->
                LayoutInflater.from(parent.context).inflate(R.layout.item_add_product_simple_item_layout, parent, false)
                    .apply {

                        findViewById<TextView>(R.id.tv_name).text = getString(R.string.simple_spec_name_format, product.title, product.price)
                        findViewById<TextView>(R.id.tv_stock).text = getString(R.string.simple_spec_stock_format, product.sale_sku, product.max_sku)
                        findViewById<TextView>(R.id.tvGuQing).setOnClickListener {
                            if (isDineIn) return@setOnClickListener
                            // Mutates the product held in addData.products and refreshes only this
                            // row's stock text; the other rows are not rebuilt.
                            product.sale_sku = "0"
                            findViewById<TextView>(R.id.tv_stock).text = getString(R.string.simple_spec_stock_format, product.sale_sku, product.max_sku)
                        }
                        findViewById<TextView>(R.id.tvZhiMan).setOnClickListener {
                            if (isDineIn) return@setOnClickListener
                            product.sale_sku = product.max_sku
                            findViewById<TextView>(R.id.tv_stock).text = getString(R.string.simple_spec_stock_format, product.sale_sku, product.max_sku)

                        }
                        tag = product
                    }.let {
                        // Inserting at index 0 lists the products in reverse order; products [A,B]
                        // show as B then A.
                        productContainer.addView(it, 0)
                    }
            }
            tag = addData
        }
    }

    /**
     * Shows the attribute key and its values joined by commas; for example, values ["hot","cold"]
     * build "hot,cold," and the trailing comma is cut to give "hot,cold".
     */
    private fun createAttributeView(parent: ViewGroup, attr: AttributeInfoBean): View {
        return LayoutInflater.from(this).inflate(R.layout.item_attr_simple_layout, parent, false).apply {
            findViewById<TextView>(R.id.tv_attr_name)?.text = attr.key
            findViewById<TextView>(R.id.tv_sub_name)?.text = StringBuilder().apply {
                attr.`val`.forEach {
                    append(it)
                    append(",")
                }
            }.let {
                // An empty value list leaves an empty builder of length 0, which is returned as
                // is.
                if (it.length > 1) it.substring(0, it.length - 1) else it.toString()
            }

        }
    }

    /**
     * Renders one row of the multi-spec list and tags it with the spec. The stock buttons mutate
     * that same bean in spec_data, which buildSubmitJson later serializes.
     */
    private fun createSpecView(parent: ViewGroup, spec: SpecificationInfoBean): View {
        return LayoutInflater.from(this).inflate(R.layout.item_spec_simple_layout, parent, false).apply {
            findViewById<TextView>(R.id.tv_name).text = getString(R.string.simple_spec_name_format, spec.spec_name, spec.price)
            findViewById<TextView>(R.id.tv_stock).text = getString(R.string.simple_spec_stock_format, spec.sale_sku, spec.max_sku)
            findViewById<TextView>(R.id.tvGuQing).setOnClickListener {
                if (isDineIn) return@setOnClickListener
                spec.sale_sku = "0"
                findViewById<TextView>(R.id.tv_stock).text = getString(R.string.simple_spec_stock_format, spec.sale_sku, spec.max_sku)
            }
            findViewById<TextView>(R.id.tvZhiMan).setOnClickListener {
                if (isDineIn) return@setOnClickListener
                spec.sale_sku = spec.max_sku
                findViewById<TextView>(R.id.tv_stock).text = getString(R.string.simple_spec_stock_format, spec.sale_sku, spec.max_sku)
            }
            tag = spec
        }
    }

    /**
     * Runs once in create mode from onCreate, and on every goodsInfo emission in edit mode. The
     * servingPicker index is stored as is_serving, and the servingTimePicker index is converted
     * into minutes.
     */
    private fun setupServingPickers(goodsInfoBean: GoodsInfoBean?) {
        // Initialize serving options
        shopSettingOptions.clear()
        shopSettingOptions.add(getString(R.string.跟随店铺设置))
        shopSettingOptions.add(getString(R.string.单独设置))

        // Create serving picker
        servingPicker = OptionsPickerView<String>(this).apply {
            setCancelable(true)
            setOnoptionsSelectListener { options1, _, _ ->
                binding.goodsInfo?.is_serving = options1.toString()
            }
            setPicker(shopSettingOptions)
            setCyclic(false, false, false)
            // Index 1 is preselected for any is_serving other than "0", including a null bean or
            // value; only "0" selects index 0.
            setSelectOptions(if (goodsInfoBean?.is_serving != "0") 1 else 0)
        }

        // Initialize serving minute options (5分钟到120分钟) and find the index of the current value
        var currentTimeIndex = 0
        var index = 0
        // Matching reads binding.goodsInfo rather than the parameter; for example, serving_time
        // "30" matches i = 30 at index 5, while a value off the 5-minute grid such as "7" keeps
        // index 0.
        for (i in 5..120 step 5) {
            servingMinuteOptions.add("${i}${getString(R.string.分钟)}")
            if (!TextUtils.isEmpty(binding.goodsInfo?.serving_time) && binding.goodsInfo?.serving_time == "$i") {
                currentTimeIndex = index
            }
            index++
        }

        // Create serving time picker with current value if available
        servingTimePicker = OptionsPickerView<String>(this).apply {
            setCancelable(true)
            // Index to minutes: index 5 gives (5 + 1) * 5 = 30.
            setOnoptionsSelectListener { options1, _, _ ->
                binding.goodsInfo?.serving_time = ((options1 + 1) * 5).toString()
            }
            setPicker(servingMinuteOptions)
            setCyclic(false, false, false)
            setSelectOptions(currentTimeIndex)
        }
    }

    /**
     * Subscribes to four LiveData streams: loaded goods, the image upload result, the save result
     * and the delete result.
     */
    private fun observeViewModel() {
        // Observe goods info
        goodsInfoViewModel.goodsInfo.observe(this, Observer {
            it?.let { goodsInfo ->
                binding.goodsInfo = goodsInfo
                // 处理规格信息
                if (goodsInfo.spec_data.isNullOrEmpty()) {
                    // An empty spec_data loaded from the server means single-spec mode, so its
                    // price and stock go into specificationInfo; otherwise the spec rows are drawn
                    // and specificationInfo is left as it was.
                    binding.specificationInfo = goodsInfo.toSingleSpecBean()
                } else {
                    showSpecs(goodsInfo.spec_data)
                }
                //重置时间
                findViewById<TextView>(ViewIds.tvZhiManTime).text = goodsInfo.reset_time_format
                // Putting the same value into the tag lets isInputValid and buildSubmitJson work
                // for goods loaded with a reset time without any new pick; a null
                // reset_time_format leaves the tag null.
                findViewById<TextView>(ViewIds.tvZhiManTime).tag = goodsInfo.reset_time_format
                // Show attributes and add products
                goodsInfo.specification?.let { showAttributes(it) }
                goodsInfo.add_product?.let { showAddProducts(it) }

                // The pickers are built after binding.goodsInfo is assigned because
                // setupServingPickers reads the serving time from the binding.
                setupServingPickers(goodsInfo)
            }
        })

        // Observe image upload
        goodsInfoViewModel.uploadImage.observe(this, Observer {
            // Both fields are set from one upload: photo_img satisfies validation and photo is
            // what gets submitted.
            it?.let { data ->
                binding.goodsInfo?.apply {
                    photo_img = data.img
                    photo = data.photo
                }
            }
        })

        // Observe save result
        goodsInfoViewModel.saveResult.observe(this, Observer {
            // Return to previous screen with an OK result
            setResult(RESULT_OK)
            // Any emission closes the screen; the emitted value is not inspected.
            finish()
        })


        // Observe delete result
        goodsInfoViewModel.deleteResult.observe(this, Observer {
            // Return to previous screen with an OK result
            setResult(RESULT_OK)
            finish()
        })
    }

    /**
     * Keeps only the container's last child, then inserts a block at index 0 for each bean, so
     * list [A,B] ends up as B, A and the kept child; a null or empty list leaves just that child.
     */
    private fun showAddProducts(adds: List<AddProductBean>?) {
        val addContainer = findViewById<LinearLayout>(ViewIds.llAddContainer)

        // 清除除了最后一个子元素外的所有视图
        while (addContainer.childCount > 1) {
            addContainer.removeViewAt(0)
        }

        // 如果没有添加商品，直接返回
        adds?.takeIf { it.isNotEmpty() } ?: return

        // 为每个添加商品创建视图并添加到容器
        adds.forEach {
            addContainer.addView(
                createAddProductView(addContainer, it),
                0
            )
        }
    }

    /**
     * Follows the same clear-then-insert pattern as showAddProducts, keeping the last child and
     * giving reversed order.
     */
    private fun showAttributes(attrs: List<AttributeInfoBean>?) {
        val attrContainer = findViewById<LinearLayout>(ViewIds.llAttrContainer)

        // 清除除了最后一个子元素外的所有视图
        while (attrContainer.childCount > 1) {
            attrContainer.removeViewAt(0)
        }

        // 如果没有属性，直接返回
        attrs?.takeIf { it.isNotEmpty() } ?: return

        // 为每个属性创建视图并添加到容器
        attrs.forEach {
            attrContainer.addView(
                createAttributeView(attrContainer, it),
                0
            )
        }
    }

    /**
     * 显示规格列表
     * 根据传入的规格信息动态创建并显示规格项视图
     *
     * @param specs 需要显示的规格信息列表，可能为null
     */
    private fun showSpecs(specs: List<SpecificationInfoBean>?) {
        // Shows nothing in single-spec mode, because the callers then pass a null spec_data.
        val specContainer = findViewById<LinearLayout>(ViewIds.llSpecContainer)

        // 清除除了最后一个子元素外的所有视图
        while (specContainer.childCount > 1) {
            specContainer.removeViewAt(0)
        }

        // 如果没有规格数据，直接返回
        specs?.takeIf { it.isNotEmpty() } ?: return

        // 为每个规格创建视图并添加到容器
        specs.forEach { spec ->
            specContainer.addView(
                createSpecView(specContainer, spec),
                0
            )
        }
    }


    /**
     * Does nothing until loadGoodsUnitAndTime has produced a non-empty chucan_time list. A
     * selection writes both the label and the time into goodsInfo and shows the label.
     */
    private fun showChuCanOptions() {
        goodsInfoViewModel.unitAndTimeItem.value?.chucan_time?.takeIf {
            it.isNotEmpty()
        }?.let {
            UnitSelectDialog<GoodsUnitAndTimeResponse.TimeInfo>(this)
                .apply {
                    setItems(it)
                    setDialogTitle(getString(R.string.chu_can))
                    setOnSelectListener(object : UnitSelectDialog.UnitSelectListener<GoodsUnitAndTimeResponse.TimeInfo> {
                        override fun onUnitSelected(info: GoodsUnitAndTimeResponse.TimeInfo) {
                            binding.goodsInfo?.apply {
                                chucan_time_label = info.label
                                chucan_time = info.time
                                this@GoodsDetailActivity.findViewById<TextView>(ViewIds.tvChuCan).text = info.label
                            }
                        }
                    })
                }.show()

        }
    }

    /**
     * Position 0 starts selectPhoto with request 21, and any other position starts openCamera with
     * request 22; both results go to handleImageSelectionWithUpload.
     */
    private fun showPhotoOptions() {
        UniversalItemDialog<String>(this).apply {
            setItems(arrayListOf(getString(R.string.相册), getString(R.string.拍照)))
            setCallback(object : UniversalItemDialog.Callback2<String> {
                override fun onItemSelected(position: Int, item: String) {
                    if (position == 0) {
                        selectPhoto(21, 1, 60)
                    } else {
                        openCamera(22, 60)
                    }
                }
            })
        }.show()
    }

    /**
     * Shows no dialog until settime is loaded and non-empty. The picked item is shown through
     * rest_time_format, while the raw item goes into the tag that buildSubmitJson sends as
     * reset_time.
     */
    private fun showResetTimeOptions() {
        goodsInfoViewModel.unitAndTimeItem.value?.settime?.takeIf {
            it.isNotEmpty()
        }?.let {
            UniversalItemDialog<String>(this).apply {
                setItems(it)

                setCallback(object : UniversalItemDialog.Callback2<String> {
                    override fun onItemSelected(position: Int, item: String) {
                        this@GoodsDetailActivity.findViewById<TextView>(ViewIds.tvZhiManTime).apply {
                            text = getString(R.string.rest_time_format, item)
                            tag = item
                        }
                    }
                })
            }.show()

        }
    }

    /**
     * The chosen unit is written only to tvUnit's text here.
     */
    private fun showUnitOptions() {
        goodsInfoViewModel.unitAndTimeItem.value?.unit?.takeIf {
            it.isNotEmpty()
        }?.let {
            UnitSelectDialog<String>(this).apply {
                setDialogTitle(getString(R.string.选择单位))
                setItems(it)
                setOnSelectListener(object : UnitSelectDialog.UnitSelectListener<String> {
                    override fun onUnitSelected(unit: String) {
                        this@GoodsDetailActivity.findViewById<TextView>(ViewIds.tvUnit).text = unit
                    }
                })
            }.show()
        }
    }

    /**
     * 初始化并设置指定Activity的视图组件和监听器
     * 此方法主要用于GoodsDetailActivity的UI初始化，包括设置标题、按钮点击事件等
     */
    private fun initView() {
        // 设置标题文字，根据编辑模式动态显示不同标题
        findViewById<TextView>(ViewIds.title_name).setText(
            if (isEditMode) R.string.修改商品 else R.string.添加商品
        )
        // 配置提交按钮，完成编辑或添加商品操作
        findViewById<TextView>(ViewIds.right_tv).apply {
            setText(R.string.完成)
            setVisibility(View.VISIBLE)
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // 收集并构建商品数据JSON，通过ViewModel保存商品信息
                    buildSubmitJson()?.let {
                        // isEditMode is passed so the view model can tell create from update;
                        // completion arrives through the saveResult observer.
                        goodsInfoViewModel.saveProduct(this@GoodsDetailActivity, it.toString(), isEditMode)
                    }
                }
            })
        }

        // 配置删除按钮，处理商品删除操作
        findViewById<TextView>(ViewIds.tvDelete).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // 如果产品ID不为空，则调用删除方法
                productId?.let {
                    // In create mode productId is null, so the tap does nothing.
                    goodsInfoViewModel.deleteProduct(this@GoodsDetailActivity, it)
                }
            }
        })

        // 配置返回按钮，处理页面关闭操作
        findViewById<ImageView>(ViewIds.title_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                finish()
            }
        })

        // 配置单位选择，显示单位选项对话框
        findViewById<TextView>(ViewIds.tvUnit).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                showUnitOptions()
            }
        })

        // 配置出餐设置选择，显示出餐设置选项
        findViewById<TextView>(ViewIds.tvChuCanSetting).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                servingPicker?.show()
            }
        })

        // 配置出餐时间选择，显示出餐时间选项
        findViewById<TextView>(ViewIds.tvChuCanTime).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                servingTimePicker?.show()
            }
        })

        // 配置出餐类目选择，显示出餐类目选项
        findViewById<TextView>(ViewIds.tvChuCan).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                showChuCanOptions()
            }
        })

        // 配置分类选择，启动分类选择活动
        findViewById<TextView>(ViewIds.tvCate).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val goodsInfo = binding.goodsInfo
                val list = goodsInfo?.cate_data
                // The current categories are passed along for the selection screen; its result
                // returns as request 18.
                var intent = SelectCateActivity.createIntent(this@GoodsDetailActivity, list)
                startActivityForResult(intent, 18)
            }
        })

        // 配置固清选择，将规格的销售库存设为0
        findViewById<TextView>(ViewIds.tvGuQing).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Clears the stock of the single-spec bean.
                binding.specificationInfo?.sale_sku = "0"
                binding.notifyPropertyChanged(13)
            }
        })

        // 配置置满选择，将规格的销售库存设为最大库存
        findViewById<TextView>(ViewIds.tvZhiMan).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Copies max_sku into sale_sku of the single-spec bean; when specificationInfo is
                // null the assignment is skipped.
                binding.specificationInfo?.sale_sku = binding.specificationInfo?.max_sku
            }
        })

        // 配置添加多规格，启动规格管理活动添加新规格
        findViewById<TextView>(ViewIds.tvAddMultiple).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val list = arrayListOf<SpecificationInfoBean>()
                // Wraps the current single spec, or one built from goodsInfo, into a one-item list
                // named from etName; if both are null an empty list is sent. The result returns as
                // request 19.
                var item = binding.specificationInfo ?: binding.goodsInfo?.let { it.toSingleSpecBean() }
                //规格名称取自输入框
                item?.apply {
                    spec_name = binding.etName.text.toString()
                    list.add(this)
                }
                startActivityForResult(
                    SpecificationManagerActivity.createIntent(
                        this@GoodsDetailActivity,
                        list,
                        false,
                        true
                    ), 19
                )
            }
        })

        // 配置管理规格，启动规格管理活动编辑现有规格
        findViewById<TextView>(ViewIds.tvManagerSpec).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // A null spec_data becomes an empty list. The cast reuses an existing ArrayList,
                // and any other list type is copied into one.
                var specDataList = binding.goodsInfo?.spec_data
                if (specDataList == null) {
                    specDataList = arrayListOf()
                }
                startActivityForResult(
                    SpecificationManagerActivity.createIntent(
                        this@GoodsDetailActivity,
                        specDataList as? ArrayList<SpecificationInfoBean>
                            ?: ArrayList(specDataList),
                        isDineIn
                    ),
                    19
                )
            }
        })

        // 配置添加属性，启动属性管理活动添加新属性
        findViewById<TextView>(ViewIds.tvAddAttr).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Passing null starts from no attributes; the request-20 result replaces
                // goodsInfo.specification entirely.
                startActivityForResult(
                    ManageAttributeActivity.createAttributesIntent(this@GoodsDetailActivity, null),
                    20
                )
            }
        })

        // 配置管理属性，启动属性管理活动编辑现有属性
        findViewById<TextView>(ViewIds.tvManagerAttr).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // When goodsInfo has no attributes the tap does nothing; in that case the add
                // button is the only way in.
                binding.goodsInfo?.specification?.let {
                    startActivityForResult(
                        ManageAttributeActivity.createAttributesIntent(
                            this@GoodsDetailActivity,
                            it
                        ), 20
                    )
                }
            }
        })

        // 配置问题图标，显示置满提示对话框
        findViewById<ImageView>(ViewIds.ivQuestion).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                showAlterDialog(R.string.置满提示, null, positiveCallback = null)
            }
        })

        // 配置置满开关，根据开关状态显示相应组件
        findViewById<ToggleButton>(ViewIds.tb_zhi_man).setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(compoundButton: CompoundButton, b: Boolean) {
                // Only the group's visibility follows the toggle; the checked state itself is read
                // again at validation and submit time.
                findViewById<Group>(ViewIds.group_zhi_man).setVisibility(if (b) View.VISIBLE else View.GONE)
            }
        })

        // 配置商品图片，显示商品图片选择选项
        findViewById<ImageView>(ViewIds.ivGoodsPic).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                showPhotoOptions()
            }
        })

        // 重置时间
        findViewById<TextView>(ViewIds.tvZhiManTime).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                showResetTimeOptions()
            }
        })

        // 加购品
        findViewById<TextView>(ViewIds.tvManagerAdd)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // Starts from a fresh AddProductBean; the request-24 result is inserted at the
                    // front of add_product.
                    var intent = ProductAddManagerActivity.newIntent(
                        this@GoodsDetailActivity, AddProductBean(), isDineIn
                    )
                    startActivityForResult(intent, 24)
                }
            })

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored for every request code.
        if (resultCode != RESULT_OK) return

        // Request codes map to their launchers: 18 category, 19 specs, 20 attributes, 21/22 album
        // or camera, 24 new add-product, 25 edited add-product.
        when (requestCode) {
            18 -> handleCategorySelection(data)
            19 -> handleSpecificationSelection(data)
            20 -> handleAttributeSelection(data)
            21, 22 -> handleImageSelectionWithUpload(data)
            24, 25 -> handleAddProductSelection(requestCode, data)
        }
    }

    private fun handleCategorySelection(data: Intent?) {
        // An empty selection is ignored, so the previous categories stay in place.
        val categories = data?.getSerializableExtra("selectedCates") as? ArrayList<SubCateInfoBean> ?: return
        if (categories.isEmpty()) return
        binding.goodsInfo?.cate_data = categories
    }

    private fun handleSpecificationSelection(data: Intent?) {
        val specs = data?.getSerializableExtra("specs") as? ArrayList<SpecificationInfoBean> ?: return
        // One spec switches to single-spec mode, and two or more switch to multi-spec mode; an
        // empty list matches neither branch and leaves the state unchanged, although the rows are
        // still redrawn.
        when (specs.size) {
            1 -> {
                binding.goodsInfo?.spec_data = null
                binding.specificationInfo = specs[0]
                binding.etName.setText(specs[0].spec_name)
            }

            in 2..Int.MAX_VALUE -> {
                binding.goodsInfo?.spec_data = specs
                binding.specificationInfo = null
            }
        }
        // After a single-spec result spec_data is null, so this clears the spec rows.
        showSpecs(binding.goodsInfo?.spec_data)
    }

    private fun handleAttributeSelection(data: Intent?) {
        // A missing extra gives null, which clears both the attributes and their rows.
        val attributes = data?.getSerializableExtra("attributes") as? ArrayList<AttributeInfoBean>
        binding.goodsInfo?.specification = attributes
        showAttributes(attributes)
    }

    private fun handleAddProductSelection(requestCode: Int, data: Intent?) {
        val addProduct = data?.getSerializableExtra("add_product") as? AddProductBean ?: return

        // For request 24 nothing is inserted when add_product is null, because of the safe call.
        if (requestCode == 24) {
            // 添加新的加购品
            binding.goodsInfo?.add_product?.add(0, addProduct)
        } else {
            // 更新现有加购品
            binding.goodsInfo?.apply {
                add_product = add_product?.map { item ->
                    if (addProduct.cate_temp_id != null && item.cate_temp_id == addProduct.cate_temp_id)
                        addProduct else item
                }?.toMutableList()
            }
        }
        showAddProducts(binding.goodsInfo?.add_product)
    }


    private fun handleImageSelectionWithUpload(data: Intent?) {
        // Only the first path is uploaded; the result arrives through the uploadImage observer.
        val paths = getPictureResults(data) ?: return
        if (paths.isEmpty()) return
        goodsInfoViewModel.uploadProductImage(this, paths[0])
    }

    /**
     * Order matters here: the binding must exist before initView and observeViewModel touch it,
     * and the observers are registered before the loads start.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Initialize ViewDataBinding
        binding = DataBindingUtil.setContentView(this, R.layout.activity_goods_detail)

        // Initialize view model
        goodsInfoViewModel = obtainViewModel(GoodsInfoViewModel::class.java)

        // 获取传入的productId
        productId = intent.getStringExtra("productId")
        // An empty productId counts as create mode as well.
        isEditMode = !productId.isNullOrEmpty()
        isDineIn = intent.getBooleanExtra("isTangShi", false)
        goodsInfoViewModel.dineIn = isDineIn
        // The flag is false only for editing in dine-in mode; the binding uses it as it stands.
        binding.setSellableFlag(!(isEditMode && isDineIn))

        // Initialize UI
        initView()
        observeViewModel()

        // Load data

        goodsInfoViewModel.loadGoodsUnitAndTime()


        // 如果有productId，则加载商品详情
        productId?.let {
            // In edit mode binding.goodsInfo stays unset until the detail load emits, so
            // validation fails until then.
            goodsInfoViewModel.loadProductDetail(it)
        }

        // Create mode needs fresh beans right away; is_serving "0" makes servingPicker preselect
        // index 0.
        if (!isEditMode) {
            // 新增模式
            binding.goodsInfo = GoodsInfoBean().apply {
                is_serving = "0"
            }
            binding.specificationInfo = SpecificationInfoBean()
            setupServingPickers(binding.goodsInfo)
        }
        // 编辑且非堂食时显示删除按钮
        binding.tvLabel7.visibility = if (isEditMode && !isDineIn) View.VISIBLE else View.GONE
        // The title label is shown only in dine-in mode.
        binding.tvTitle.visibility = if (isDineIn) View.VISIBLE else View.GONE

    }

}

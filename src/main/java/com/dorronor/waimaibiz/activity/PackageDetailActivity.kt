/*
 * Lets a merchant create or edit a set-meal package and save it through PackageInfoViewModel. A
 * non-empty "packageId" extra switches to edit mode, where the package detail is loaded and the
 * LiveData observers fill the data binding, the group list and the serving pickers; a new package
 * starts from empty beans instead. Dialogs and result-returning screens (category select, photo
 * pick, group manager) write their choices back into binding.goodsInfo or into view text and tags.
 * On "完成", buildPackageJson validates the input and collects the bound beans and view state into
 * one JSON body for saveProduct. The save and delete callbacks both finish with RESULT_OK.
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
import android.widget.ToggleButton
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.Group
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import com.bigkoo.pickerview.OptionsPickerView
import com.bumptech.glide.Glide
import com.dorronor.waimaibiz.ViewIds
import com.dorronor.waimaibiz.binding.GoodsDetailBinding
import com.dorronor.waimaibiz.dialog.UnitSelectDialog
import com.dorronor.waimaibiz.dialog.UniversalItemDialog
import com.dorronor.waimaibiz.model.AddProductBean
import com.dorronor.waimaibiz.model.Api
import com.dorronor.waimaibiz.model.GoodsInfoBean
import com.dorronor.waimaibiz.model.GoodsUnitAndTimeResponse
import com.dorronor.waimaibiz.model.SpecificationInfoBean
import com.dorronor.waimaibiz.model.SubCateInfoBean
import com.dorronor.waimaibiz.utils.PriceFormatter
import com.dorronor.waimaibiz.utils.getPictureResults
import com.dorronor.waimaibiz.utils.obtainViewModel
import com.dorronor.waimaibiz.utils.openCamera
import com.dorronor.waimaibiz.utils.selectPhoto
import com.dorronor.waimaibiz.utils.showAlterDialog
import com.dorronor.waimaibiz.utils.tipMessage
import com.dorronor.waimaibiz.viewmodel.PackageInfoViewModel
import com.jusssh.waimai.R
import com.tbruyelle.rxpermissions2.RxPermissions
import org.json.JSONArray
import org.json.JSONObject

/** 套餐的编辑新增 */
class PackageDetailActivity : AppCompatActivity() {

    private val rxPermissions = RxPermissions(this)
    private lateinit var binding: GoodsDetailBinding
    private lateinit var packageInfoViewModel: PackageInfoViewModel
    /**
     * Null or empty means a new package; see isEditMode and the package_id put in
     * buildPackageJson.
     */
    private var packageId: String? = null
    /**
     * Both pickers are created only by setupPickers, which runs in onCreate for a new package and
     * in the goodsInfo observer in edit mode, so the click handlers in initView dereference them
     * with !! after that point.
     */
    private var servingTypePicker: OptionsPickerView<String>? = null
    private var servingTimePicker: OptionsPickerView<String>? = null
    /**
     * 加载出餐方式选项
     */
    private val servingTypeOptions = arrayListOf<String>()
    /**
     * 加载出餐时间选项
     */
    private val servingTimeOptions = arrayListOf<String>()
    private var isEditMode: Boolean = false // 编辑 or 新建模式开关

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_package_detail)
        packageInfoViewModel = obtainViewModel(PackageInfoViewModel::class.java)
        packageId = intent.getStringExtra("packageId")
        // Edit mode is decided by the extra alone; createIntent adds it only when an id is given.
        isEditMode = !TextUtils.isEmpty(packageId)
        binding.setSellableFlag(true)
        initView()
        observeViewModel()
        packageInfoViewModel.loadGoodsUnits()
        // Only when an id was passed; the result arrives through the goodsInfo observer, which
        // binds it and builds the pickers.
        packageId?.apply { packageInfoViewModel.loadProductDetail(this) }
        // A new package has no server data, so empty beans are bound and the pickers are built
        // right away from the empty GoodsInfoBean.
        if (!isEditMode) {
            binding.goodsInfo = GoodsInfoBean()
            binding.specificationInfo = SpecificationInfoBean()
            binding.goodsInfo?.let { setupPickers(it) }
        }
        // tvLabel5 is shown only when editing an existing package.
        binding.tvLabel5.visibility = if (isEditMode) View.VISIBLE else View.GONE
        binding.tvTitle.visibility = View.GONE
    }

    /**
     * Rebuilds both serving pickers from the current goods info. The pickers write into
     * binding.goodsInfo rather than into the argument, so they must be created after the bean has
     * been bound.
     */
    private fun setupPickers(goodsInfoBean: GoodsInfoBean) {
        servingTypeOptions.apply {
            clear()
            add(getString(R.string.跟随店铺设置))
            add(getString(R.string.单独设置))
        }
        servingTypePicker = OptionsPickerView<String>(this).apply {
            setCancelable(true)
            setOnoptionsSelectListener(object : OptionsPickerView.OnOptionsSelectListener {
                override fun onOptionsSelect(options1: Int, option2: Int, options3: Int) {
                    // The option index is stored as the value: 0 for 跟随店铺设置, 1 for 单独设置.
                    binding.goodsInfo?.is_serving = options1.toString()
                }
            })
            setPicker(servingTypeOptions)
            setCyclic(false, false, false)
            // Preselection maps "0" to index 0; any other value, including null or empty, selects
            // index 1.
            setSelectOptions(if (goodsInfoBean.is_serving == "0") 0 else 1)
        }

        // 把时间列表加载出来
        var select = 0
        // 24 options in steps of 5: 5, 10, ... 120 minutes.
        var times = 5
        for (i in 0 until 24) {
            servingTimeOptions.add("${times}${getString(R.string.分钟)}")
            if (TextUtils.isEmpty(binding.goodsInfo?.serving_time).not()) {
                // Finds the index that matches the stored minutes; for example, serving_time "15"
                // matches when times is 15, at i = 2. With no match the picker opens on index 0.
                if (binding.goodsInfo?.serving_time == "$times") {
                    select = i //出餐时间的记录
                }
            }
            times += 5
        }
        servingTimePicker = OptionsPickerView<String>(this).apply {
            setCancelable(true)
            setOnoptionsSelectListener(object : OptionsPickerView.OnOptionsSelectListener {
                override fun onOptionsSelect(options1: Int, option2: Int, options3: Int) {
                    // Turns the index back into minutes, the reverse of the loop above: index 2
                    // gives 5 * 3 = 15.
                    binding.goodsInfo?.serving_time = (5 * (options1 + 1)).toString()
                }
            })
            setPicker(servingTimeOptions)
            setCyclic(false, false, false)
            setSelectOptions(select)
        }
    }

    private fun observeViewModel() {
        // Receives the loaded package detail in edit mode and pushes it into the binding, the
        // reset-time view, the group list and the pickers.
        packageInfoViewModel.goodsInfo.observe(this, Observer { data ->
            data?.apply {
                binding.goodsInfo = this

                //加载置满时间
                findViewById<TextView>(ViewIds.tvZhiManTime).apply {
                    text = reset_time
                    // The tag holds the raw reset_time; buildPackageJson and isInputValid read the
                    // tag, not the display text.
                    tag = reset_time
                }

                if (add_product != null) {
                    refreshAddProductViews(add_product)
                }

                // A package without spec_data is edited as a single specification, so price and
                // stock fields bind to a bean built from the goods info.
                if (spec_data.isNullOrEmpty()) { //套餐没有规格，但是我们对标品，多一重价格的处理
                    binding.specificationInfo = toSingleSpecBean()
                }
                // In edit mode the pickers are built here, once goodsInfo has emitted.
                setupPickers(this) //初始化出餐选择器
            }
        })
        // Result of uploadImage: stores the uploaded image's fields on the bound goods so that the
        // photo_img check in isInputValid passes and the photo goes into the save body.
        packageInfoViewModel.uploadData.observe(this, Observer { data ->
            data?.also {
                binding.goodsInfo?.apply {
                    photo_img = data.img
                    photo = data.photo
                }
            }
        })
        packageInfoViewModel.saveDone.observe(this, Observer {
            setResult(Activity.RESULT_OK)
            finish()
        })
        packageInfoViewModel.deleteDone.observe(this, Observer {
            setResult(Activity.RESULT_OK)
            finish()
        })
    }

    /**
     * Clears and rebuilds the group container from the list, one inflated view per AddProductBean;
     * a null or empty list leaves it empty.
     */
    private fun refreshAddProductViews(which: List<AddProductBean>?) {
        findViewById<LinearLayout>(ViewIds.llAddContainer).removeAllViews()
        if (which.isNullOrEmpty()) return
        for (data in which) {
            val addContainerView = createAddProductView(findViewById<LinearLayout>(ViewIds.llAddContainer), data)
            findViewById<LinearLayout>(ViewIds.llAddContainer).addView(addContainerView)
        }
    }

    /**
     * Inflates one package group: its title, its limit, manage and delete actions, and one child
     * row per product in the group.
     */
    private fun createAddProductView(parent: ViewGroup, addData: AddProductBean): View {
        val view = LayoutInflater.from(this).inflate(R.layout.item_add_product_simple_layout, parent, false)
        val tvManage: TextView = view.findViewById(R.id.tvManage)
        val tvDelete: TextView = view.findViewById(R.id.tvDelete)
        tvManage.text = getString(R.string.管理分组)
        tvDelete.text = getString(R.string.删除分组)
        val tvTitle: TextView = view.findViewById(R.id.tvTitle)
        tvTitle.text = addData.title
        val tvLimit: TextView = view.findViewById(R.id.tvLimit)
        // A limit of "0" shows 固定搭配; any other value is formatted into 最多几样, for example "3" gives
        // that string with 3 in brackets.
        tvLimit.text = "(" + (if (addData.limit == "0") "固定搭配" else getString(R.string.最多几样, addData.limit)) + ")"
        tvManage.setOnClickListener {
            // The manage screen returns an edited bean, and onActivityResult finds the entry to
            // replace by this temporary id.
            addData.cate_temp_id = "${System.currentTimeMillis()}" //构造一个临时Id，当前毫秒数
            // 25 equals REQUEST_UPDATE_PRODUCT_GROUP, so the result replaces this group.
            startActivityForResult(PackageProductGroupManagerActivity.createIntent(parent.context, addData), 25)
        }
        tvDelete.setOnClickListener {
            // Removes the group from the bound list and redraws every group view, so the container
            // matches the list that is later saved.
            binding.goodsInfo?.add_product?.remove(addData)
            refreshAddProductViews(binding.goodsInfo?.add_product)
        }

        val llProduct: LinearLayout = view.findViewById(R.id.llProduct)
        addData.products.forEach { product ->
            val productView = LayoutInflater.from(parent.context).inflate(R.layout.item_package_product_item_layout, parent, false)
            product.photo?.let { which ->
                val picUrl = if (which.startsWith("http")) {
                    which
                } else {
                    "${Api.SCHEME}media.example/$which"
                }
                Glide.with(productView.context).load(picUrl).into(productView.findViewById(R.id.ivGoodsPic) as ImageView)
            }
            val tvGoodsName: TextView = productView.findViewById(R.id.tv_goods_name)
            tvGoodsName.text = product.title

            val tvGoodsNum: TextView = productView.findViewById(R.id.tv_goods_num)
            tvGoodsNum.text = "x" + product.num

            val tvGoodsPrice: TextView = productView.findViewById(R.id.tv_goods_price)
            tvGoodsPrice.text = getString(R.string.商品价格) + ": " + PriceFormatter.getInstance().format(product.price)

            val tvGoodsSort: TextView = productView.findViewById(R.id.tv_goods_sort)
            tvGoodsSort.text = getString(R.string.排序) + ": " + product.orderby

            val tvGoodsLimit: TextView = productView.findViewById(R.id.tv_goods_limit)
            // "-1" is shown as 不限购, and any other value is shown as it is.
            tvGoodsLimit.text = getString(R.string.限购) + ": " + if (product.limit == "-1") getString(R.string.不限购) else product.limit

            val tvGoodsAddPrice: TextView = productView.findViewById(R.id.tv_goods_add_price)
            tvGoodsAddPrice.text = getString(R.string.加价) + ": " + PriceFormatter.getInstance().format(product.add_price)

            // Each product row and group view carries its bean in the tag.
            productView.tag = product
            llProduct.addView(productView)
        }

        view.tag = addData
        return view
    }

    private fun initView() {
        findViewById<TextView>(ViewIds.title_name).setText(if (isEditMode) R.string.修改套餐 else R.string.新建套餐)
        findViewById<TextView>(ViewIds.right_tv).setText(R.string.完成)
        findViewById<TextView>(ViewIds.right_tv).visibility = View.VISIBLE
        //右上角的完成
        findViewById<TextView>(ViewIds.right_tv).setOnClickListener {
            // A null result means validation failed and a tip has already been shown, so nothing
            // is saved.
            val json = buildPackageJson()
            json?.apply {
                packageInfoViewModel.saveProduct(this@PackageDetailActivity, json.toString(), isEditMode)
            }
        }
        //套餐的删除
        findViewById<TextView>(ViewIds.tvDelete).setOnClickListener {
            // Only in edit mode; with no packageId the delete click does nothing.
            packageId?.also {
                packageInfoViewModel.deleteProduct(this@PackageDetailActivity, it)
            }
        }

        findViewById<ImageView>(ViewIds.title_back).setOnClickListener {
            finish()
        }

        //选择商品单位
        findViewById<TextView>(ViewIds.tvUnit).setOnClickListener {
            showUnitDialog()
        }

        //出餐时间跟随店铺
        findViewById<TextView>(ViewIds.tvChuCanSetting).setOnClickListener {
            //选择出餐时间设置模式
            servingTypePicker!!.show()
        }

        findViewById<TextView>(ViewIds.tvChuCanTime).setOnClickListener {
            //设置出餐时间
            servingTimePicker!!.show()
        }

        //选择商品出餐时间
        findViewById<TextView>(ViewIds.tvChuCan).setOnClickListener {
            showMealTimeDialog()
        }

        //选择分类
        findViewById<TextView>(ViewIds.tvCate).setOnClickListener {
            // Passes the current categories to SelectCateActivity as the preselection; request
            // code 18 equals REQUEST_CATE.
            startActivityForResult(
                SelectCateActivity.Launcher.createIntent(this, binding.goodsInfo?.cate_data),
                18
            )
        }

        //固清处理
        findViewById<TextView>(ViewIds.tvGuQing).setOnClickListener {
            binding.specificationInfo?.apply {
                // 固清 sets the sellable stock to "0".
                sale_sku = "0"
            }
            binding.notifyPropertyChanged(13)
        }

        //置满的处理
        findViewById<TextView>(ViewIds.tvZhiMan).setOnClickListener {
            binding.specificationInfo?.apply {
                // 置满 sets the sellable stock back to the maximum stock.
                sale_sku = max_sku
            }
        }

        findViewById<ImageView>(ViewIds.ivQuestion).setOnClickListener {
            showAlterDialog(R.string.置满提示, positiveCallback = null)
        }

        //判断是否可以置满
        findViewById<ToggleButton>(ViewIds.tb_zhi_man).setOnCheckedChangeListener { button, isChecked ->
            findViewById<Group>(ViewIds.group_zhi_man).visibility = if (isChecked) View.VISIBLE else View.GONE
        }

        //商品照片
        findViewById<ImageView>(ViewIds.ivGoodsPic).setOnClickListener {
            showPhotoDialog()
        }

        //置满时间
        findViewById<TextView>(ViewIds.tvZhiManTime).setOnClickListener {
            showRestTimeDialog()
        }

        //添加套餐分组
        findViewById<TextView>(ViewIds.tvManagerAdd).setOnClickListener {
            // Opens the manager with an empty group; request code 24 equals
            // REQUEST_ADD_PRODUCT_GROUP, so the result is appended.
            startActivityForResult(PackageProductGroupManagerActivity.createIntent(this, AddProductBean()), 24)
        }
    }

    /**
     * Shows the reset-time choices from the loaded units response; if it is not loaded yet or has
     * no settime entries, the click does nothing.
     */
    private fun showRestTimeDialog() {
        val unitItem = packageInfoViewModel.unitItem.value
        if (unitItem == null || unitItem.settime.isNullOrEmpty()) return

        UniversalItemDialog<String>(this).run {
            setItems(unitItem.settime)
            setCallback(object : UniversalItemDialog.Callback2<String> {
                override fun onItemSelected(position: Int, item: String?) {
                    this@PackageDetailActivity.findViewById<TextView>(ViewIds.tvZhiManTime).apply {
                        text = getString(R.string.rest_time_format, item)
                        // The display text is formatted, but the tag keeps the raw item that is
                        // sent as reset_time.
                        tag = item
                    }
                }
            })
            show()
        }
    }

    /**
     * 商品照片的选择
     */
    private fun showPhotoDialog() {
        val dialog = UniversalItemDialog<String>(this)
        dialog.setItems(
            arrayListOf<String>().apply {
                add(getString(R.string.相册))
                add(getString(R.string.拍照))
            },
        )
        dialog.setCallback(object : UniversalItemDialog.Callback2<String> {
            override fun onItemSelected(position: Int, item: String?) {
                if (position == 0) {
                    // Request code 21 equals REQUEST_SELECT_IMAGE_ALBUM; the camera branch uses
                    // 22, REQUEST_SELECT_IMAGE_CAMERA. Both are handled by the same branch in
                    // onActivityResult.
                    selectPhoto(21, 1, 60)
                } else {
                    openCamera(22, 60)
                }
            }
        })
        dialog.show()
    }

    /**
     * Lets the user pick a serving time from chucan_time in the loaded units response; it does
     * nothing until that list is present.
     */
    private fun showMealTimeDialog() {
        val goodsUnitAndTimeResponse = packageInfoViewModel.unitItem.value
        if (goodsUnitAndTimeResponse == null ||
            goodsUnitAndTimeResponse.chucan_time.isNullOrEmpty()
        ) {
            return
        }
        val dialog = UnitSelectDialog<GoodsUnitAndTimeResponse.TimeInfo>(this)
        dialog.setItems(goodsUnitAndTimeResponse.chucan_time)
        dialog.setDialogTitle(getString(R.string.chu_can))
        dialog.setOnSelectListener(object :
            UnitSelectDialog.UnitSelectListener<GoodsUnitAndTimeResponse.TimeInfo> {
            override fun onUnitSelected(data: GoodsUnitAndTimeResponse.TimeInfo) {
                // Stores both the label shown in tvChuCan and the time value that buildPackageJson
                // sends as chucan_time.
                binding.goodsInfo?.let {
                    it.chucan_time_label = data.label
                    it.chucan_time = data.time
                    findViewById<TextView>(ViewIds.tvChuCan).setText(data.label)
                }
            }
        })
        dialog.show()
    }

    /**
     * Lists the units from the loaded units response and writes the chosen unit into tvUnit; it
     * does nothing until units are loaded.
     */
    private fun showUnitDialog() {
        val unitItem = packageInfoViewModel.unitItem.value
        if (unitItem == null || unitItem.unit.isNullOrEmpty()) return
        val unitDialog = UnitSelectDialog<String>(this)
        unitDialog.setDialogTitle(getString(R.string.选择单位))
        unitDialog.setItems(unitItem.unit)
        unitDialog.setOnSelectListener(object : UnitSelectDialog.UnitSelectListener<String> {
            override fun onUnitSelected(data: String) {
                findViewById<TextView>(ViewIds.tvUnit).setText(data)
            }
        })
        unitDialog.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results from every request code are ignored.
        if (resultCode != Activity.RESULT_OK) {
            return
        }

        when (requestCode) {
            REQUEST_CATE -> {
                val selectedCates: ArrayList<SubCateInfoBean> = (
                    data?.getSerializableExtra("selectedCates") as?
                        ArrayList<SubCateInfoBean>
                    ) ?: return
                // An empty selection keeps the categories already bound.
                if (selectedCates.isEmpty()) return
                binding.goodsInfo?.cate_data = selectedCates
            }
            REQUEST_SELECT_IMAGE_CAMERA, REQUEST_SELECT_IMAGE_ALBUM -> {
                val selectPhotos = getPictureResults(data)
                // Only the first picture is uploaded; the result comes back through the uploadData
                // observer.
                if (selectPhotos == null || selectPhotos.isEmpty()) return
                packageInfoViewModel.uploadImage(this@PackageDetailActivity,
                    selectPhotos[0],)
            }

            REQUEST_ADD_PRODUCT_GROUP,REQUEST_UPDATE_PRODUCT_GROUP->{
                val modifyData = data?.getSerializableExtra("add_product") as? AddProductBean?
                modifyData?:return
                // A new group is appended. An edited group replaces every entry whose cate_temp_id
                // matches the one set before the manager was opened.
                if(requestCode==REQUEST_ADD_PRODUCT_GROUP){ //新建
                   binding.goodsInfo?.add_product?.add(modifyData)
                }else{//编辑的
                    binding.goodsInfo?.also {
                        it.add_product =  it.add_product?.map{data-> if(data.cate_temp_id==modifyData.cate_temp_id){ modifyData}else{data} }

                    }
                }
                // The views are rebuilt after either change so the container shows the current
                // list.
                refreshAddProductViews(binding.goodsInfo?.add_product)
            }
        }
    }

    /**
     * Returns null when validation fails or no goods info is bound. Otherwise it returns the save
     * body built from the bound beans, the toggle states and the reset-time tag.
     */
    private fun buildPackageJson(): JSONObject? {
        val isInputValid = isInputValid()
        if (isInputValid.not()) {
            tipMessage(R.string.请将信息补充完整)
            return null
        }
        val goodsInfo = binding.goodsInfo
        goodsInfo ?: return null
        var catData = JSONArray()
        goodsInfo.cate_data.forEach { data ->
            catData = catData.put(data.cate_id)
        }

        // spec_data, specification and add_product are each folded into a JSONArray; a null list
        // gives a null value for its key.
        val specData = goodsInfo.spec_data?.fold(JSONArray()) { json, data ->
            json.put(data.specificationInfoToJson())
        }

        val specification = goodsInfo.specification?.fold(JSONArray()) { json, data ->
            json.put(data.attributeInfoToJson())
        }

        val addData = goodsInfo.add_product?.fold(JSONArray()) { json, data ->
            json.put(data.toPackageGroupJson())
        }

        val body = JSONObject().apply {
            put("title", goodsInfo.title)
            put("unit", goodsInfo.unit)
            put("is_hot", if (findViewById<ToggleButton>(ViewIds.tbHot).isChecked) 1 else 0)
            put(
                "is_nopei",
                if (findViewById<ToggleButton>(ViewIds.tbSinglePei).isChecked) 1 else 0,
            )
            put(
                "is_tuijian",
                if (findViewById<ToggleButton>(ViewIds.tbRecommend).isChecked) 1 else 0,
            )
            put(
                "is_reset",
                if (findViewById<ToggleButton>(ViewIds.tb_zhi_man).isChecked) 1 else 0,
            )

            put("spec", specData)
            put("cate_ids", catData)
            put("add_product", addData)
            put("specification", specification)
            put("photo", goodsInfo.photo)
            put("orderby", goodsInfo.orderby)
            put("chucan_time", goodsInfo.chucan_time)
            put("is_serving", goodsInfo.is_serving)
            put("serving_time", goodsInfo.serving_time)
            put("max_package", goodsInfo.max_package)
            put("intro", goodsInfo.intro)
            if (findViewById<ToggleButton>(ViewIds.tb_zhi_man).isChecked) {
                // reset_time is sent only while the toggle is on, and is taken from the tag
                // written by the observer or the reset-time dialog.
                put("reset_time", findViewById<TextView>(ViewIds.tvZhiManTime).tag as? String)
            }
            val specInfo =
                binding.specificationInfo ?: binding.goodsInfo?.run { toSingleSpecBean() }
            specInfo?.apply {
                // Empty stock and package price are sent as "0" rather than empty strings.
                if (TextUtils.isEmpty(sale_sku)) {
                    sale_sku = "0"
                }
                if (TextUtils.isEmpty(package_price)) {
                    package_price = "0"
                }
                put("price", price)
                put("package_price", package_price)
                put("sale_sku", sale_sku)
                put("max_sku", max_sku)
            }
            // Only an existing package has package_id, so that is the case where the server
            // receives an id to update.
            goodsInfo.package_id?.apply {
                put("package_id", this)
            }
        }

        return body
    }

    /**
     * Returns false when no goods info is bound or when a required field is empty: title, unit,
     * uploaded photo, categories, and the reset time while its toggle is on.
     */
    private fun isInputValid(): Boolean {
        binding.goodsInfo?.apply {
            if (TextUtils.isEmpty(title)) return false
            if (TextUtils.isEmpty(unit)) return false
            if (TextUtils.isEmpty(photo_img)) return  false
            if (cate_data.isNullOrEmpty()) return false
            if (findViewById<ToggleButton>(ViewIds.tb_zhi_man).isChecked &&
                findViewById<TextView>(ViewIds.tvZhiManTime).tag == null
            ) {
                return false
            }
            // 判断规格
            if (spec_data.isNullOrEmpty()) {
                // Side effect: for a single-spec package the name typed in etName is copied into
                // the bound spec bean before its hasIntegrity check, and buildPackageJson then
                // sends that bean.
                binding.specificationInfo?.let {
                    it.spec_name = findViewById<EditText>(ViewIds.etName).text.toString()
                }
                if (binding.specificationInfo?.hasIntegrity != true) return false
            }
            if (findViewById<ToggleButton>(ViewIds.tb_zhi_man).isChecked &&
                findViewById<TextView>(ViewIds.tvZhiManTime).tag as? String == null
            ) {
                return false
            }
            return true
        }
        return false
    }

    companion object {

        /**
         * The values 18, 24 and 25 are also passed as literals to startActivityForResult in this
         * class, so they must stay equal to these constants.
         */
        private const val REQUEST_CATE = 18
        const val REQUEST_SELECT_IMAGE_ALBUM = 21
        const val REQUEST_SELECT_IMAGE_CAMERA = 22

        /**
         * 添加套餐分类
         */
        private const val REQUEST_ADD_PRODUCT_GROUP = 24
        /**
         * 跟新套餐分类
         */
        private const val REQUEST_UPDATE_PRODUCT_GROUP = 25

        /**
         * 创建intent
         * @param packageId 套餐id
         */
        @JvmStatic
        fun createIntent(context: Context, packageId: String? = null): Intent {
            val intent = Intent(context, PackageDetailActivity::class.java)
            // Without an id the extra is absent and the activity opens in new-package mode.
            packageId?.let {
                intent.putExtra("packageId", packageId)
            }
            return intent
        }
    }
}

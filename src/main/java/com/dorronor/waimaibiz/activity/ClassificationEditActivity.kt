/*
 * Lets the user add or edit one goods category and save it through ClassificationManagerViewModel.
 * When the intent carries a CateInfoBean, the screen opens in edit mode and fills its fields, time
 * rows and subcategory list from that bean; otherwise it starts empty in add mode. Time rows are
 * views in llTimeContainer whose tags hold TimeInfoBean objects, and subcategories live in
 * SubCateEditAdapter, so both are read back from the views only when saving. Saving or deleting
 * calls the view model, and a true value from either success LiveData closes the page with
 * RESULT_OK.
 */
package com.dorronor.waimaibiz.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager

import com.dorronor.waimaibiz.adapter.SubCateEditAdapter
import com.dorronor.waimaibiz.dialog.EditSubCateDialog
import com.dorronor.waimaibiz.dialog.TimePickerDialog
import com.dorronor.waimaibiz.dialog.UniversalItemDialog
import com.dorronor.waimaibiz.model.CateInfoBean
import com.dorronor.waimaibiz.model.SubCateInfoBean
import com.dorronor.waimaibiz.model.TimeInfoBean
import com.dorronor.waimaibiz.utils.ItemMoveCallback
import com.dorronor.waimaibiz.utils.obtainViewModel
import com.dorronor.waimaibiz.viewmodel.ClassificationManagerViewModel
import com.jusssh.waimai.R
import com.orhanobut.hawk.Hawk

import kotlinx.android.synthetic.main.activity_classification_edit.*

import org.json.JSONArray
import org.json.JSONObject

/**
 * 商品分类详情页
 *
 */
class ClassificationEditActivity : AppCompatActivity() {
    /**
     * 当前分类ID
     */
    private var cateId: String? = null
    /**
     * 是否是外卖模版
     */
    private val isWaimaiTemplate = "waimai" == Hawk.get<String>("tmpl_type")
    /**
     * 当前页面模式：新增 或 编辑
     */
    private var isEditMode = false
    /**
     * Options for the show-type dialog; buildCateJson turns the chosen text back into a code by
     * comparing it with these same strings, and the dialog callback uses the item text, not its
     * position.
     */
    private val showTypeItems by lazy {
        arrayListOf(
            getString(R.string.全天展示),
            getString(R.string.不展示),
            getString(R.string.自定义展示)
        )
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_classification_edit)
        // The view model must be obtained before initView, whose click handlers call it, and
        // before observeViewModel subscribes to its results.
        classifyViewModel = obtainViewModel(ClassificationManagerViewModel::class.java)
        initView()
        observeViewModel()
    }
    private lateinit var classifyViewModel: ClassificationManagerViewModel
    private lateinit var subCateAdapter: SubCateEditAdapter

    companion object {
        /**
         * Without a bean the intent has no "subCate" extra, which initView reads as add mode; the
         * key must match the one read there.
         */
        @JvmStatic
        fun createIntent(context: Context, bean: CateInfoBean? = null): Intent {
            return Intent(context, ClassificationEditActivity::class.java).apply {
                bean?.let { putExtra("subCate", it) }
            }
        }
    }

    /**
     * 遍历当前二级分类的 RecyclerView，返回 JSONArray 类似于{ "title":"xxxx","cate_id":"1" }
     * @return JSONArray
     */
    private fun buildSubCateJson(): JSONArray {
        val array = JSONArray()
        // Serializes rows in the adapter's current list order.
        subCateAdapter.getData().forEach {
            array.put(
                JSONObject().apply {
                    put("title", it.title)
                    // Mutates each bean: an empty cate_id becomes "0" when editing, or null when
                    // adding, in which case no cate_id key is written; e.g. a new row in edit mode
                    // gives {"title":"x","cate_id":"0"}.
                    if (TextUtils.isEmpty(it.cate_id)) {
                        it.cate_id = if (isEditMode) "0" else null
                    }
                    it.cate_id?.let { id -> put("cate_id", id) }
                }
            )
        }
        return array
    }

    /**
     * 便利当前的时间段选择的子View，返回 JSONArray,类似于 { "stime": "xxxxx",  "ltime": "2222" }
     * @return JSONArray
     */
    private fun buildTimeJson(): JSONArray {
        val array = JSONArray()
        for (i in 0 until llTimeContainer.childCount) {
            val child = llTimeContainer.getChildAt(i)
            val tag = child.tag
            // Only children tagged with a TimeInfoBean are serialized and any other child is
            // skipped; rows are read even when the container is hidden, so the saved times do not
            // depend on the show type.
            if (tag is TimeInfoBean) {
                array.put(
                    JSONObject().apply {
                        put("stime", tag.stime)
                        put("ltime", tag.ltime)
                    }
                )
            }
        }
        return array
    }

    /**
     * 构建一个分类项的 JSON对象
     * @return JSONObject
     */
    private fun buildCateJson(): JSONObject? {
        val cateJsonObj = JSONObject()
        val name = etName.text.toString()
        val sort = etSort.text.toString()
        // Returns null when the name or sort is blank, and the save handler turns that into a
        // toast instead of a request.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(sort)) {
            return null
        }
        // The show type is taken from the displayed text: 自定义展示 gives 1, 不展示 gives -1, and 全天展示 or
        // any other text gives 0.
        val type: Int = when (tvShowType.text.toString()) {
            getString(R.string.自定义展示) -> 1
            getString(R.string.不展示) -> -1
            else -> {
                0
            }
        }
        with(cateJsonObj) {
            //标题
            put("title", name)
            //自定义排序
            put("orderby", sort)
            // 展示时间段 0 全天展示  -1 不展示   1 自定义展示
            put("show_type", type)
            //自定义的展示 的时间段
            put("time", buildTimeJson())
            //二级分类
            put("childrens", buildSubCateJson())
            // cate_id is written only in edit mode, because cateId is set only from the intent
            // bean.
            cateId?.let {
                put("cate_id", it)
            }
            return this
        }
    }

    private fun inflateTimeItem(
        timeInfoBean: TimeInfoBean,
        inflater: LayoutInflater
    ): View {
        // Inflated without attaching, so the caller decides where it goes; the bean is stored as
        // the tag so that buildTimeJson and TimeSetListener can reach it from the row.
        return inflater.inflate(
            R.layout.item_time_set_layout,
            llTimeContainer,
            false
        ).apply {
            tag = timeInfoBean
            findViewById<TextView>(R.id.tvStartTime).text = timeInfoBean.stime
            findViewById<TextView>(R.id.tvEndTime).text = timeInfoBean.ltime
            findViewById<TextView>(R.id.tvDelete).setOnClickListener(TimeDeleteClickListener(this))
            // Tapping the row opens a time picker bound to this row.
            setOnClickListener { tb ->
                //时间选择
                showTimePicker(tb)
            }
        }
    }

    private fun bindCateInfo(cateInfo: CateInfoBean) {
        etName.setText(cateInfo.title)
        etSort.setText(cateInfo.orderby)
        // Unknown or null values fall back to 全天展示, and in that case the time container is hidden.
        val showTypeStr = when (cateInfo.show_type) {
            "0" -> R.string.全天展示
            "-1" -> R.string.不展示
            "1" -> R.string.自定义展示
            else -> R.string.全天展示
        }
        tvShowType.setText(showTypeStr)

        // 将已有的时间段显示上去
        llTimeContainer.visibility = if ("1" == cateInfo.show_type) View.VISIBLE else View.GONE
        addTimeItems(cateInfo.settime)
        // 将已有的二级分类放到二级分类 RecyclerView
        subCateAdapter.addItems(cateInfo.childrens)
    }

    /**
     * 初始化view
     */
    private fun initView() {
        // Only the group's visibility changes; subcategories in the adapter are still serialized
        // on save.
        groupSubCate.visibility = if (isWaimaiTemplate) View.GONE else View.VISIBLE

        val cateBean = intent.getSerializableExtra("subCate") as? CateInfoBean
        cateId = cateBean?.cate_id
        // Edit mode depends only on whether the intent carried a bean.
        isEditMode = cateBean != null
        right_tv.setText(R.string.保存)
        right_tv.visibility = View.VISIBLE
        title_name.setText(if (cateBean != null) R.string.修改分类 else R.string.添加分类)
        //删除 Button 的显隐藏，只有编辑模式
        tvDelete.visibility = if (isEditMode) View.VISIBLE else View.GONE
        title_back.setOnClickListener {
            finish()
        }
        //二级分类 RecyclerView 的配置
        rvSubCate.layoutManager = LinearLayoutManager(this)
        // The adapter must exist before bindCateInfo below, which adds items to it.
        rvSubCate.adapter = SubCateEditAdapter(this).also { subCateAdapter = it }
        // 二级分类的拖动排序
        val helper = ItemTouchHelper(ItemMoveCallback())
        subCateAdapter.touchHelper = helper
        helper.attachToRecyclerView(rvSubCate)
        // 二级分类的每个 Item 点击后弹出编辑 Dialog
        subCateAdapter.setClickListener(::showEditDialog)
        // 二级分类的点击一线添加事件
        tvAddSubCate.setOnClickListener {
            subCateAdapter.addItem()
        }
        // 二级分类的排序按钮
        tvSort.setOnClickListener { view ->
            val edit = view.tag as? Boolean ?: false
            (view as TextView).setText(if (edit) R.string.排序 else R.string.完成)
            // The view tag flips on each tap: the first tap (no tag, read as false) shows 完成 and
            // sets editMode to 19, and the next tap shows 排序 and sets it to 18.
            subCateAdapter.editMode = if (edit) 18 else 19
            subCateAdapter.notifyDataSetChanged()
            view.tag = !edit
        }
        // 展示类型的点击事件
        bg3.setOnClickListener {
            showShowTypeDialog()
        }
        // 点击自定义展示时间段的新增按钮
        tvAddTime.setOnClickListener {
            // 时间段 item 数据模型
            val timeInfoBean = TimeInfoBean()
            // 生成时间段 item pView
            val pView = inflateTimeItem(timeInfoBean, LayoutInflater.from(this))
            // Inserted before the container's last child so that child stays at the end; with an
            // empty container the index is -1, which appends.
            llTimeContainer.addView(
                pView, llTimeContainer.childCount - 1
            )
        }
        if (cateBean != null) {
            bindCateInfo(cateBean)
        }
        //保存 Button 点击事件
        right_tv.setOnClickListener {
            //构建 JSON 数据
            val json = buildCateJson()
            if (json == null) {
                Toast.makeText(this, R.string.请将内容填写完整, Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // 请求接口进行添加/修改 分类
            classifyViewModel.saveCategory(this, json.toString(), isEditMode)
        }
        //删除 Button 点击事件
        tvDelete.setOnClickListener {
            // 删除当前的 一级/二级分类
            cateId?.let {
                // Does nothing in add mode, where cateId is null and the delete button is hidden.
                classifyViewModel.deleteCategory(this, it)
            }
        }
    }

    /**
     * LiveData 的监听
     */
    private fun observeViewModel() {
        // Only a true value finishes the page and a false value leaves it open; both observers
        // return RESULT_OK in the same way.
        classifyViewModel.saveSuccess.observe(this, Observer {
            if (it) {
                setResult(RESULT_OK)
                finish()
            }
        })
        classifyViewModel.operateSuccess.observe(this, Observer {
            if (it) {
                setResult(RESULT_OK)
                finish()
            }
        })
    }

    private fun addTimeItems(times: List<TimeInfoBean>?) {
        val layoutInflater =
            LayoutInflater.from(this)
        // A null list adds nothing; each row is inserted before the container's last child, as in
        // the tvAddTime handler.
        times?.forEach {
            llTimeContainer.addView(
                inflateTimeItem(
                    it,
                    layoutInflater
                ), llTimeContainer.childCount - 1
            )
        }
    }

    private fun showEditDialog(position: Int, subCate: SubCateInfoBean) {
        EditSubCateDialog(this, subCate.title).apply {
            // Changes the bean in place, so the new title is what buildSubCateJson later
            // serializes.
            confirmCallback = {
                // 编辑 二级分类 item 后的 内容变化回调
                subCate.title = it
                subCateAdapter.notifyItemChanged(position)
            }
            show()
        }
    }

    private fun showTimePicker(timeItemView: View) {
        TimePickerDialog(this).apply {
            // The listener writes the picked times into this row's text views and its tagged bean.
            setOnTimeSelectListener(TimeSetListener(timeItemView))
            show()
        }
    }

    private fun showShowTypeDialog() {
        UniversalItemDialog<String>(this).apply {
            setItems(showTypeItems)
            setCallback(object: UniversalItemDialog.Callback2<String>{
                override fun onItemSelected(position: Int, item: String) {
                    // Only visibility changes, so existing time rows are kept when another type is
                    // chosen.
                    tvShowType.text = item
                    llTimeContainer.visibility =
                        if (getString(R.string.自定义展示) == item) View.VISIBLE else View.GONE
                }
            })
            show()
        }
    }


}

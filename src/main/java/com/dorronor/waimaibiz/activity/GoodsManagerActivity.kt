/*
 * Runs a goods management screen with a category column, an optional horizontal sub-category strip
 * and a product list, all fed by GoodsManagerViewModel. onCreate reads the isTangShi extra and
 * hands it to the view model as dineIn. It then wires the views in initView, starts observing, and
 * only then asks for categories. Each goodsList emission refills the category adapter and renders
 * the selected category again through showCategoryItems. The showType field switches between
 * normal (18), batch (19) and sort (20) modes, and changeShowType keeps the button groups, the
 * selections and the product adapter's mode in step with it. Batch actions collect ids through
 * selectedIds, confirm in a dialog and call the view model; results with request code 18 reload
 * categories, and results with code 34 reassign categories.
 */
package com.dorronor.waimaibiz.activity

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.common.bleutils.ValueStoreUtil
import com.dorronor.waimaibiz.adapter.GoodsItemAdapter
import com.dorronor.waimaibiz.adapter.GoodsListAdapter
import com.dorronor.waimaibiz.adapter.SubCateAdapter
import com.dorronor.waimaibiz.dialog.SetStockDialog
import com.dorronor.waimaibiz.dialog.UnitSelectDialog
import com.dorronor.waimaibiz.model.GoodsManagerItemsBean
import com.dorronor.waimaibiz.model.SubCateInfoBean
import com.dorronor.waimaibiz.utils.ItemMoveCallback
import com.dorronor.waimaibiz.utils.obtainViewModel
import com.dorronor.waimaibiz.viewmodel.GoodsManagerViewModel
import com.jusssh.waimai.R
import app.callback.ItemListener

import kotlin.jvm.JvmStatic

/**
 * The current mode lives only in the showType field; the view model's showType LiveData and the
 * toolbar buttons both go through changeShowType, so they share one guard and one reset path.
 */
class GoodsManagerActivity : AppCompatActivity() {
    private lateinit var goodsManagerViewModel: GoodsManagerViewModel
    private lateinit var cateListAdapter: GoodsItemAdapter
    private lateinit var subCateListAdapter: SubCateAdapter
    private lateinit var goodsListAdapter: GoodsListAdapter
    /**
     * Read once from the intent in onCreate and false until then, so initView must run after it is
     * assigned.
     */
    private var tangShi: Boolean = false

    // 显示模式: 18 普通, 19 批量管理, 20 排序
    private var showType: Int = 18

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_goods_manager)
        // Must be set before initView, which picks the title and the optional header button from
        // it.
        tangShi = intent.getBooleanExtra("isTangShi", false)
        goodsManagerViewModel = obtainViewModel(GoodsManagerViewModel::class.java)
        goodsManagerViewModel.dineIn = tangShi
        initView()
        // The observers use the lateinit adapters created in initView, so this call must follow
        // it; loading starts last so the first emission has adapters to fill.
        observeViewModel()

        goodsManagerViewModel.loadCategories(this)
    }

    private fun observeViewModel() {
        // Each emission replaces the whole category list. Whatever the adapter reports as selected
        // after the refill is rendered again, so a reload after editing refreshes the middle and
        // right lists; if it reports nothing, those lists keep their old content.
        goodsManagerViewModel.goodsList.observe(this, Observer {
            cateListAdapter.clear()
            cateListAdapter.addItems(it)
            cateListAdapter.notifyDataSetChanged()
            cateListAdapter.getSelectedItem()?.let { itemData ->
                showCategoryItems(itemData)
            }
        })

        // An unchanged value is dropped by the early return in changeShowType.
        goodsManagerViewModel.showType.observe(this) {
            changeShowType(it)
        }
    }

    /**
     * Runs once, from onCreate; it creates the three adapters and attaches every click handler, so
     * nothing here may be called before setContentView.
     */
    private fun initView() {
        if (tangShi) {
            findViewById<Group>(R.id.groupNormal).visibility = View.VISIBLE
            findViewById<TextView>(R.id.title_name).setText(R.string.堂食商品)
            findViewById<TextView>(R.id.right_tv).setText(R.string.堂食说明)
            findViewById<TextView>(R.id.right_tv).visibility = View.VISIBLE
            findViewById<TextView>(R.id.right_tv).setOnClickListener {
                // The link comes from a cached value; a missing or empty string makes the tap do
                // nothing.
                ValueStoreUtil.getInstance().getCached<String>("tangShiInstructionLink")
                    ?.takeIf { it.isNotEmpty() }?.let {
                        startActivity(Intent(this, IdentifyWebViewActivity::class.java).apply {
                            putExtra("url", it)
                        })
                    }
            }
        } else {
            findViewById<TextView>(R.id.title_name).setText(R.string.外卖商品)
        }
        // Routed through onBackPressed, so in batch or sort mode the arrow first returns to normal
        // mode instead of closing the screen.
        findViewById<ImageView>(R.id.title_back).setOnClickListener { onBackPressed() }
        //左边分类栏列表
        findViewById<RecyclerView>(R.id.rvClassification).layoutManager =
            LinearLayoutManager(this)
        cateListAdapter = GoodsItemAdapter(this)
        findViewById<RecyclerView>(R.id.rvClassification).adapter = cateListAdapter

        //中间二级分类列表
        findViewById<RecyclerView>(R.id.rvSubClassification).layoutManager =
            LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)

        subCateListAdapter = SubCateAdapter(this)
        findViewById<RecyclerView>(R.id.rvSubClassification).adapter = subCateListAdapter

        //右侧商品列表
        findViewById<RecyclerView>(R.id.rvGoods).layoutManager = LinearLayoutManager(this)
        goodsListAdapter = GoodsListAdapter()
        findViewById<RecyclerView>(R.id.rvGoods).adapter = goodsListAdapter
        // A zero change duration removes the change animation when rows are rebound, which happens
        // on every selection toggle below because they call notifyDataSetChanged.
        findViewById<RecyclerView>(R.id.rvGoods).itemAnimator?.setChangeDuration(0L)
        
        // 设置拖拽排序
        val itemMoveCallback = ItemMoveCallback()
        val itemTouchHelper = ItemTouchHelper(itemMoveCallback)
        // The adapter keeps a reference to the helper, and attaching it to rvGoods is what lets
        // ItemMoveCallback receive that list's touch gestures.
        goodsListAdapter.itemTouchHelper = itemTouchHelper
        itemTouchHelper.attachToRecyclerView(findViewById<RecyclerView>(R.id.rvGoods))


        //点击左侧分类栏
        cateListAdapter.setClickListener(object : ItemListener<GoodsManagerItemsBean> {
            override fun onItemAction(position: Int, itemData: GoodsManagerItemsBean) {
                showCategoryItems(itemData)
            }
        })

        //选中中间二级分类
        subCateListAdapter.setClickListener(object : ItemListener<GoodsManagerItemsBean.SubCateGoodsBean> {
            override fun onItemAction(
                position: Int,
                itemData: GoodsManagerItemsBean.SubCateGoodsBean,
            ) {
                //切换商品列表
                goodsListAdapter.clear()
                // Only the product list is replaced here; the selection state of sub-categories is
                // left to SubCateAdapter.
                goodsListAdapter.addItems(itemData.product)
                goodsListAdapter.notifyDataSetChanged()
            }
        })

        //商品AdapterItem的各种操作事件
        goodsListAdapter.onItemAction = { position, itemData, type ->
            when (type) {
                "edit" -> {
                    // Request code 18 makes onActivityResult reload categories when the detail
                    // screen returns RESULT_OK; the add button uses the same code.
                    startActivityForResult(
                        GoodsDetailActivity.createIntent(
                            this,
                            itemData.product_id, tangShi
                        ), 18
                    )
                }

                "changeStatus" -> {
                    // Toggles one product: is_onsale "1" sends "0", and any other value, including
                    // null, sends "1". The batch call is reused with a one-element list.
                    val status = if ("1" == itemData.is_onsale) "0" else "1"
                    val ids = arrayListOf<String>().apply { add(itemData.product_id) }
                    goodsManagerViewModel.batchUpdateStatus(this, ids, status)
                }
            }
        }

        //商品选中变化,动态改变按钮状态
        goodsListAdapter.onSelectionChanged = { hasSelected ->
            findViewById<ImageView>(R.id.ivSelectAll).setSelected(hasSelected)
            if (findViewById<RecyclerView>(R.id.rvSubClassification).visibility == View.VISIBLE) {
                // The tag toggle only matters while sub-categories are shown, so its visibility
                // follows the select-all icon only in that case.
                findViewById<TextView>(R.id.tvSelectTag).visibility =
                    if (findViewById<ImageView>(R.id.ivSelectAll).isSelected) View.VISIBLE else View.GONE
            }
            if (hasSelected.not()) {
                // Clearing the tag makes updateSelectTagText read the toggle as false again.
                findViewById<TextView>(R.id.tvSelectTag).tag = null
            }
            updateSelectTagText()
            updateBatchButtons()
        }

        //点击排序
        findViewById<TextView>(R.id.tvSort).setOnClickListener {
            changeShowType(20)
        }
        //点击批量管理
        findViewById<TextView>(R.id.tvBatchManager).setOnClickListener {
            changeShowType(19)
        }

        //点击全选
        findViewById<ImageView>(R.id.ivSelectAll).setOnClickListener {
            // The icon is flipped first, and the new state then decides between selectAll and
            // deselectAll.
            val notSelectAll = !findViewById<ImageView>(R.id.ivSelectAll).isSelected
            findViewById<ImageView>(R.id.ivSelectAll).setSelected(notSelectAll)
            if (findViewById<ImageView>(R.id.ivSelectAll).isSelected) {
                goodsListAdapter.selectAll()
            } else {
                goodsListAdapter.deselectAll()
            }
            goodsListAdapter.notifyDataSetChanged()


            if (findViewById<RecyclerView>(R.id.rvSubClassification).visibility == View.VISIBLE) {
                findViewById<TextView>(R.id.tvSelectTag).visibility =
                    if (findViewById<ImageView>(R.id.ivSelectAll).isSelected) View.VISIBLE else View.GONE
            }
            updateSelectTagText()
            updateBatchButtons()
        }
        //全选标签切换
        findViewById<TextView>(R.id.tvSelectTag).setOnClickListener {
            // The tag holds the toggle as a Boolean, and null counts as false. For example, the
            // first tap reads false, stores true and selects products in every sub-category; the
            // next tap reads true, stores false and calls deselectOtherCategories.
            val selectedAll = (it.tag as? Boolean) ?: false
            it.tag = !selectedAll
            updateSelectTagText()
            if (selectedAll.not()) {
                subCateListAdapter.selectAllProducts(true)
            } else {
                subCateListAdapter.deselectOtherCategories()
            }
        }

        //按销量排序
        findViewById<TextView>(R.id.tvSortBySales).setOnClickListener {
            // Reorders the list in the adapter only; nothing is sent until tvSave confirms.
            goodsListAdapter.sortBySales()
            goodsListAdapter.notifyDataSetChanged()
        }

        findViewById<TextView>(R.id.tvSave).setOnClickListener {
            //保存排序
            showConfirmDialog(getString(R.string.是否保存排序), {
                // The predicate accepts every item, so the ids follow the adapter's current order,
                // including any drags or sales sorting done before saving.
                goodsManagerViewModel.sortGoods(
                    context = this,
                    ids = goodsListAdapter.getGoodsIds(predicate = { true })
                )
            })
        }

        //上架
        findViewById<TextView>(R.id.tvShangjia).setOnClickListener {
            // selectedIds already shows a toast when nothing is selected, so the early return
            // needs no message of its own.
            val ids = selectedIds()

            if (ids.isEmpty()) return@setOnClickListener

            // The ids are captured before the dialog opens, so the count in the message and the
            // ids sent on confirm are the same list.
            showConfirmDialog(
                getString(
                    R.string.是否上架format,
                    ids.size
                ), {
                    goodsManagerViewModel.batchUpdateStatus(
                        context = this,
                        ids = ids,
                        status = "1"
                    )
                })
        }

        //下架
        findViewById<TextView>(R.id.tvXiajia).setOnClickListener {
            val ids = selectedIds()
            if (ids.isEmpty()) return@setOnClickListener
            showConfirmDialog(
                getString(
                    R.string.是否下架format,
                    ids.size
                ), {
                    goodsManagerViewModel.batchUpdateStatus(
                        context = this,
                        ids = ids,
                        status = "0"
                    )
                })
        }

        //沽清
        findViewById<TextView>(R.id.tvGuqing).setOnClickListener {
            val ids = selectedIds()
            if (ids.isEmpty()) return@setOnClickListener
            showConfirmDialog(
                getString(
                    R.string.是否沽清format,
                    ids.size
                ), {
                    // The same flow as the listing buttons, but it calls batchReset and sends no
                    // status value.
                    goodsManagerViewModel.batchReset(
                        context = this,
                        ids = ids
                    )
                })
        }

        //库存
        findViewById<TextView>(R.id.tvKucun).setOnClickListener {
            val ids = selectedIds()
            if (ids.isEmpty()) return@setOnClickListener
            // This check only keeps the menu from opening with nothing selected; each option reads
            // the selection again when it is picked.
            showGoodsActionDialog()
        }

        //搜索
        findViewById<TextView>(R.id.tvSearch).setOnClickListener {
            startActivity(SearchGoodsActivity.createIntent(this, tangShi))
        }

        //分类管理
        findViewById<TextView>(R.id.tvManagerClass).setOnClickListener {
            startActivity(ManagerClassificationActivity.createIntent(this, tangShi))
        }

        //添加
        findViewById<TextView>(R.id.tvAdd).setOnClickListener {
            startActivityForResult(
                GoodsDetailActivity.createIntent(this),
                18
            )
        }
    }

    /**
     * Chooses where to read the selection by whether the sub-category strip is visible:
     * SubCateAdapter when sub-categories are shown, the flat product adapter otherwise. Passing
     * showTip false lets updateBatchButtons query without a toast.
     */
    private fun selectedIds(showTip: Boolean = true): List<String> {

        val ids = if (findViewById<RecyclerView>(R.id.rvSubClassification).visibility == View.VISIBLE) {
            subCateListAdapter.getSelectedProductIds()
        } else {
            goodsListAdapter.getGoodsIds()
        }
        if (ids.isEmpty() && showTip) {
            Toast.makeText(this, R.string.您还没有选择商品, Toast.LENGTH_SHORT).show()
        }
        return ids
    }

    /**
     * 刷新批量按钮状态
     */
    private fun updateBatchButtons() {
        // Outside batch mode the four buttons belong to a hidden group, so their enabled state is
        // left alone.
        if (showType != 19) return
        val ids = selectedIds(false)
        findViewById<TextView>(R.id.tvShangjia).isEnabled = ids.isNotEmpty()
        findViewById<TextView>(R.id.tvXiajia).isEnabled = ids.isNotEmpty()
        findViewById<TextView>(R.id.tvGuqing).isEnabled = ids.isNotEmpty()
        findViewById<TextView>(R.id.tvKucun).isEnabled = ids.isNotEmpty()
    }

    /**
     * 更新显示模式
     */
    private fun changeShowType(type: Int) {

        if (showType == type) return
        // Leaving batch mode clears the selection in both adapters, the select-all icon and the
        // tag toggle, so batch mode is entered again with nothing selected.
        if (showType == 19) {
            subCateListAdapter.selectAllProducts(false)
            goodsListAdapter.deselectAll()
            findViewById<ImageView>(R.id.ivSelectAll).setSelected(false)
            findViewById<TextView>(R.id.tvSelectTag).tag = null
        }
        // Assigned before updateBatchButtons, which returns early unless the new value is 19.
        showType = type
        updateBatchButtons()

        findViewById<androidx.constraintlayout.widget.Group>(R.id.groupNormal).visibility =
            if (showType == 18) View.VISIBLE else View.GONE
        findViewById<androidx.constraintlayout.widget.Group>(R.id.groupNormal2).visibility =
            if (showType == 18) View.VISIBLE else View.GONE
        findViewById<androidx.constraintlayout.widget.Group>(R.id.groupSort).visibility =
            if (showType == 20) View.VISIBLE else View.GONE
        findViewById<androidx.constraintlayout.widget.Group>(R.id.groupBatch).visibility =
            if (showType == 19) View.VISIBLE else View.GONE
        // Hidden on every mode change; only the select-all handlers or a selection change make it
        // visible again.
        findViewById<TextView>(R.id.tvSelectTag).visibility = View.GONE
        // The adapter receives the same numeric mode code (18, 19 or 20) that drives the group
        // visibility above.
        goodsListAdapter.setMode(showType)
        goodsListAdapter.notifyDataSetChanged()
    }

    /**
     * 刷新全选标签文本
     */
    private fun updateSelectTagText() {
        // Returns early unless tvSelectAll is visible, so in that case the tag text is left as it
        // was.
        if (findViewById<TextView>(R.id.tvSelectAll).visibility != View.VISIBLE) return
        val selectAll = (findViewById<TextView>(R.id.tvSelectTag).tag as? Boolean) ?: false
        findViewById<TextView>(R.id.tvSelectTag).setText(if (selectAll.not()) R.string.选择全部分类 else R.string.只选择当前分类)
    }


    /**
     * 点击每种分类事件
     */
    private fun showCategoryItems(itemData: GoodsManagerItemsBean) {
        // Resets both selections and the tag toggle before refilling, so selections never carry
        // over from one category to another.
        val subCateList = itemData.childrens
        goodsListAdapter.clear()
        subCateListAdapter.clear()
        subCateListAdapter.resetSelection()
        findViewById<ImageView>(R.id.ivSelectAll).setSelected(false)
        findViewById<TextView>(R.id.tvSelectTag).tag = null

        // With no sub-categories the strip is hidden and the category's own products fill the list
        // directly.
        if (subCateList.isNullOrEmpty()) {
            findViewById<RecyclerView>(R.id.rvSubClassification).visibility = View.GONE
            goodsListAdapter.addItems(itemData.product)
        } else {
            itemData.product?.takeIf { it.isNotEmpty() }?.let {
                // 商品分类
                // 检查第一个二级分类是否是默认分类
                if (subCateList.firstOrNull()?.cate_id != itemData.cate_id) {
                    subCateList.add(
                        0,
                        GoodsManagerItemsBean.SubCateGoodsBean().apply {
                            this.cate_id = itemData.cate_id
                            this.parent_id = itemData.cate_id
                            title = itemData.title
                            product = it
                        })
                }
            }
            // The list is non-empty in this branch, so index 0 exists; its products, whether from
            // the extra entry or a real child, are shown first.
            goodsListAdapter.addItems(subCateList[0].product)
            findViewById<RecyclerView>(R.id.rvSubClassification).visibility = View.VISIBLE
            subCateListAdapter.addItems(subCateList)
        }
        // Selections are cleared after the refill and before the buttons are recomputed, so batch
        // mode starts with all four buttons disabled.
        subCateListAdapter.selectAllProducts(false)
        goodsListAdapter.deselectAll()
        updateBatchButtons()
        findViewById<ImageView>(R.id.ivSelectAll).isSelected = false
        findViewById<TextView>(R.id.tvSelectTag).visibility = View.GONE
        goodsListAdapter.notifyDataSetChanged()
        subCateListAdapter.notifyDataSetChanged()
    }


    /**
     * 显示二次确认弹窗
     */
    private fun showConfirmDialog(
        message: String,
        confirmAction: (() -> Unit)? = null,
        @StringRes cancelText: Int = R.string.取消,
        @StringRes confirmText: Int = R.string.确定
    ) {
        // Both buttons dismiss the dialog; confirmAction runs only on the positive button, after
        // the dismiss, and a null action makes it close only.
        AlertDialog.Builder(this, R.style.LightDialog).run {
            setMessage(message)
            setNegativeButton(cancelText, DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() })
            setPositiveButton(confirmText, DialogInterface.OnClickListener { dialog, _ ->
                dialog.dismiss()
                confirmAction?.invoke()
            })
            show()
        }
    }

    /**
     * 操作弹窗
     */
    private fun showGoodsActionDialog() {
        // The listener compares these literal strings, so a label changed here must also be
        // changed in each matching check.
        val optionItems = arrayListOf<String>().apply {
            add("改库存")
            add("修改属性")
            add("修改加料")
            add("修改分类")
        }

        UnitSelectDialog<String>(this).run {
            setDialogTitle("选择操作")
            setItems(optionItems)
            setOnSelectListener(object : UnitSelectDialog.UnitSelectListener<String> {
                override fun onUnitSelected(item: String?) {
                    if (item == "改库存") {
                        showSetStockDialog()
                    }
                    if (item == "修改属性") {
                        // selectedIds is read at pick time, so an empty selection shows the toast
                        // and still opens the screen with an empty list.
                        startActivity(ManageAttributeActivity.createBatchIntent(this@GoodsManagerActivity, selectedIds()))
                    }
                    if (item == "修改加料") {
                        startActivity(
                            ManageBatchAddProductActivity.createIntent(this@GoodsManagerActivity, selectedIds())
                        )
                    }
                    if (item == "修改分类") {
                        // Opens the picker with an empty preselection; request code 34 sends the
                        // picked categories to setGoodsCategories in onActivityResult.
                        startActivityForResult(
                            SelectCateActivity.createIntent(this@GoodsManagerActivity, ArrayList()),
                            34
                        )
                    }
                }
            })
            show()
        }
    }

    /**
     * 设置库存
     */
    private fun showSetStockDialog() {
        SetStockDialog(this).run {
            // The labelled lambda lets the empty-selection return leave only the callback.
            stockCallback = setStockCallback@{ stock ->
                val productIds = selectedIds()
                if (productIds.isEmpty()) return@setStockCallback
                goodsManagerViewModel
                    .batchUpdateStock(
                        this@GoodsManagerActivity,
                        productIds,
                        stock
                    )
            }
            show()
        }

    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than RESULT_OK are ignored for both request codes.
        if (resultCode != RESULT_OK) return
        if (requestCode == 18) {
            goodsManagerViewModel.loadCategories(this@GoodsManagerActivity)
        } else if (requestCode == 34) {
            // A missing extra or a value of another type ends the handling. The product ids are
            // read again after the picker returns, so the batch selection must still be in place
            // at that point.
            val ids = data?.getSerializableExtra("selectedCates") as? ArrayList<SubCateInfoBean>
                ?: return
            if (ids.isEmpty()) return
            val cateIds = ids.map { it.cate_id }

            goodsManagerViewModel.setGoodsCategories(
                context = this@GoodsManagerActivity,
                ids = selectedIds(),
                cateIds = cateIds
            )
        }
    }


    override fun onBackPressed() {
        // Back in batch or sort mode returns to normal mode, which also clears the batch
        // selection; only normal mode closes the activity.
        if (showType != 18) {
            changeShowType(18)
        } else {
            super.onBackPressed()
        }
    }

    companion object {
        @JvmStatic
        fun newIntent(context: Context, isTangShi: Boolean): Intent {
            return Intent(context, GoodsManagerActivity::class.java)
                .apply {
                    putExtra("isTangShi", isTangShi)
                }
        }
    }
}

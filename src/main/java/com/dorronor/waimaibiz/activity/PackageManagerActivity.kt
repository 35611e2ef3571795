/*
 * Activity that manages package items one category at a time, and switches between normal (18),
 * batch management (19) and sort (20) modes. onCreate builds the views and listeners, subscribes
 * to the view model, and then requests categories. When categories arrive, a category is selected,
 * the selection is reset and that category's items are requested. When the items arrive, the goods
 * list is refilled. The mode field, the adapter's selection, the select-all icon's selected flag
 * and the tvSelectTag tag together make up shared UI state. Batch actions confirm through a
 * dialog, call the view model, and reload the current category when successLiveData fires.
 */
package com.dorronor.waimaibiz.activity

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
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorronor.waimaibiz.ViewIds
import com.dorronor.waimaibiz.adapter.GoodsItemAdapter
import com.dorronor.waimaibiz.adapter.GoodsListAdapter
import com.dorronor.waimaibiz.dialog.UnitSelectDialog
import com.dorronor.waimaibiz.model.GoodsManagerItemsBean
import com.dorronor.waimaibiz.model.SubCateInfoBean
import com.dorronor.waimaibiz.utils.ItemMoveCallback
import com.dorronor.waimaibiz.utils.obtainViewModel
import com.dorronor.waimaibiz.viewmodel.PackageManagerViewModel
import com.jusssh.waimai.R
import app.callback.ItemListener

class PackageManagerActivity : AppCompatActivity() {

    private lateinit var viewModel: PackageManagerViewModel
    private lateinit var cateListAdapter: GoodsItemAdapter
    private lateinit var goodsListAdapter: GoodsListAdapter

    /** 当前视图模式：18=普通模式, 19=批量管理, 20=商品排序 */
    private var mode = 18
    /**
     * Set only by selectCate. Every later reload uses it: after a successful action, and after
     * returning from the detail screen with request code 18.
     */
    private var selectedCateId = ""

    // ========== 初始化 ==========

    private fun initView() {
        findViewById<TextView>(ViewIds.title_name).setText(R.string.套餐商品)
        findViewById<ImageView>(ViewIds.title_back).setOnClickListener { onBackPressed() }

        val rvClassification = findViewById<RecyclerView>(ViewIds.rvClassification)
        rvClassification.layoutManager = LinearLayoutManager(this)
        cateListAdapter = GoodsItemAdapter(this)
        rvClassification.adapter = cateListAdapter

        findViewById<RecyclerView>(ViewIds.rvSubClassification).layoutManager =
            LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)

        val rvGoods = findViewById<RecyclerView>(ViewIds.rvGoods)
        rvGoods.layoutManager = LinearLayoutManager(this)
        goodsListAdapter = GoodsListAdapter()
        rvGoods.adapter = goodsListAdapter

        // A zero change duration stops rows from cross-fading each time the list is notified,
        // which happens after every selection or mode change.
        rvGoods.itemAnimator?.setChangeDuration(0L)

        // The adapter keeps a reference to the helper, and attaching it to rvGoods turns on drag
        // handling for the goods list.
        val touchHelper = ItemTouchHelper(ItemMoveCallback())
        goodsListAdapter.itemTouchHelper = touchHelper
        touchHelper.attachToRecyclerView(rvGoods)

        cateListAdapter.setClickListener(object :
            ItemListener<GoodsManagerItemsBean> {
            override fun onItemAction(position: Int, itemData: GoodsManagerItemsBean) {
                selectCate(itemData)
            }
        })

        // Both actions end in a reload. "edit" opens the detail screen with request code 18, which
        // onActivityResult handles. The status change reloads when successLiveData fires.
        goodsListAdapter.onItemAction = { _, itemData, action ->
            when (action) {
                "edit" -> {
                    val intent =
                        PackageDetailActivity.createIntent(this, itemData.package_id)
                    startActivityForResult(intent, 18)
                }
                "changeStatus" -> {
                    // Flips the sale flag: "1" becomes "0", and any other value, such as "0",
                    // becomes "1".
                    val status = if (itemData.is_onsale == "1") "0" else "1"
                    viewModel.setPackageStatus(
                        this, arrayListOf(itemData.package_id), status
                    )
                }
            }
        }

        // The adapter reports whether every row is selected, and the select-all icon follows that
        // value. The tag row is only shown or hidden while the sub-category list is visible.
        // Clearing the tag when selection is partial makes refreshSelectTag fall back to its
        // default text.
        goodsListAdapter.onSelectionChanged = { isAllSelected ->
            val ivSelectAll = findViewById<ImageView>(ViewIds.ivSelectAll)
            ivSelectAll.isSelected = isAllSelected
            val rvSub = findViewById<RecyclerView>(ViewIds.rvSubClassification)
            val tvSelectTag = findViewById<TextView>(ViewIds.tvSelectTag)
            if (rvSub.visibility == View.VISIBLE) {
                tvSelectTag.visibility = if (ivSelectAll.isSelected) View.VISIBLE else View.GONE
            }
            if (!isAllSelected) {
                tvSelectTag.tag = null
            }
            refreshSelectTag()
            updateActionButtons()
        }

        findViewById<TextView>(ViewIds.tvSort).setOnClickListener { applyMode(20) }
        findViewById<TextView>(ViewIds.tvBatchManager).setOnClickListener { applyMode(19) }
        // Toggles select-all by hand. A full notify is needed because every row's checked state
        // may change. The tag visibility, tag text and button enabling then mirror the
        // onSelectionChanged path.
        findViewById<ImageView>(ViewIds.ivSelectAll).setOnClickListener {
                val ivSelectAll = findViewById<ImageView>(ViewIds.ivSelectAll)
                ivSelectAll.isSelected = !ivSelectAll.isSelected
                if (ivSelectAll.isSelected) {
                    goodsListAdapter.selectAll()
                } else {
                    goodsListAdapter.deselectAll()
                }
                goodsListAdapter.notifyDataSetChanged()
                val rvSub = findViewById<RecyclerView>(ViewIds.rvSubClassification)
                if (rvSub.visibility == View.VISIBLE) {
                    val tvSelectTag = findViewById<TextView>(ViewIds.tvSelectTag)
                    tvSelectTag.visibility = if (ivSelectAll.isSelected) View.VISIBLE else View.GONE
                }
                refreshSelectTag()
                updateActionButtons()
            }

        findViewById<TextView>(ViewIds.tvSelectTag).setOnClickListener { view ->
                val tag = view.tag as? Boolean ?: false
                view.tag = !tag
                refreshSelectTag()
            }
        // Reorders only the local list. Nothing is sent to the server until tvSave is confirmed.
        findViewById<TextView>(ViewIds.tvSortBySales).setOnClickListener {
            goodsListAdapter.sortBySales()
            goodsListAdapter.notifyDataSetChanged()
        }
        findViewById<TextView>(ViewIds.tvSave).setOnClickListener {
            val msg = getString(R.string.是否保存排序)
            showConfirmDialog(msg, {
                // Passes a predicate that accepts every row, so the current list order is sent as
                // the sort order. The no-argument call in getSelectedGoodsIds is used for the
                // selection instead.
                val sortedIds = goodsListAdapter.getPackageIds { true }
                viewModel.sortPackages(this, sortedIds)
            })
        }
        findViewById<TextView>(ViewIds.tvShangjia).setOnClickListener {
            // Passing true shows a toast when nothing is selected, and the early return then skips
            // the dialog. The same pattern is used for tvXiajia, tvGuqing and tvKucun.
            val selectedIds = getSelectedGoodsIds(true)
            if (selectedIds.isEmpty()) return@setOnClickListener
            val msg = getString(R.string.是否上架format, selectedIds.size)
            showConfirmDialog(msg, { viewModel.setPackageStatus(this, selectedIds, "1") })
        }
        findViewById<TextView>(ViewIds.tvXiajia).setOnClickListener {
            val selectedIds = getSelectedGoodsIds(true)
            if (selectedIds.isEmpty()) return@setOnClickListener
            val msg = getString(R.string.是否下架format, selectedIds.size)
            showConfirmDialog(msg, { viewModel.setPackageStatus(this, selectedIds, "0") })
        }

        findViewById<TextView>(ViewIds.tvGuqing).setOnClickListener {
            val selectedIds = getSelectedGoodsIds(true)
            if (selectedIds.isEmpty()) return@setOnClickListener
            val msg = getString(R.string.是否沽清format, selectedIds.size)
            showConfirmDialog(msg, {
                // The view model receives the endpoint path, so one batch call serves several
                // operations.
                viewModel.batchSetStatus(this, selectedIds, "biz/package/package/set_reset")
            })
        }

        // 库存
        findViewById<TextView>(ViewIds.tvKucun).setOnClickListener {
            val selectedIds = getSelectedGoodsIds(true)
            if (selectedIds.isEmpty()) return@setOnClickListener
            // The dialog reads the selection again when an option is picked, so this check only
            // stops an empty selection from opening it.
            showOperationDialog()
        }

        // 搜索
        findViewById<TextView>(ViewIds.tvSearch).setOnClickListener { }

        findViewById<TextView>(ViewIds.tvManagerClass).setOnClickListener { }

        // 添加套餐
        findViewById<TextView>(ViewIds.tvAdd).setOnClickListener {
            val intent = PackageDetailActivity.createIntent(this)
            startActivityForResult(intent, 18)
        }

        findViewById<TextView>(ViewIds.tvSort).setText(R.string.套餐排序)
        findViewById<TextView>(ViewIds.tvManagerClass).visibility = View.GONE
    }

    // ========== 分类选择 ==========

    private fun selectCate(itemData: GoodsManagerItemsBean) {
        // Resets every piece of selection state before loading, so no selection from the previous
        // category carries over into the new list.
        goodsListAdapter.clear()
        val ivSelectAll = findViewById<ImageView>(ViewIds.ivSelectAll)
        ivSelectAll.isSelected = false
        val tvSelectTag = findViewById<TextView>(ViewIds.tvSelectTag)
        tvSelectTag.tag = null
        goodsListAdapter.deselectAll()
        updateActionButtons()
        findViewById<ImageView>(ViewIds.ivSelectAll).isSelected = false
        findViewById<TextView>(ViewIds.tvSelectTag).visibility = View.GONE
        goodsListAdapter.notifyDataSetChanged()

        selectedCateId = itemData.cate_id
        // Stored on the view model too, so it can use the current category without the activity
        // passing it in.
        viewModel.currCateId = selectedCateId
        viewModel.loadItemsByCate(this, selectedCateId)
    }

    // ========== 模式切换 ==========

    private fun applyMode(showType: Int) {
        // Repeating the current mode does nothing. Leaving batch mode (19) clears the selection,
        // the select-all icon and the tag. For example, going from 19 to 20 drops the selection
        // and shows only groupSort.
        if (mode == showType) return
        if (mode == 19) {
            goodsListAdapter.deselectAll()
            findViewById<ImageView>(ViewIds.ivSelectAll).isSelected = false
            findViewById<TextView>(ViewIds.tvSelectTag).tag = null
        }
        mode = showType
        // Called after mode is updated; in any mode other than 19 it returns immediately.
        updateActionButtons()
        findViewById<Group>(ViewIds.groupNormal).visibility =
            if (mode == 18) View.VISIBLE else View.GONE
        findViewById<Group>(ViewIds.groupNormal2).visibility =
            if (mode == 18) View.VISIBLE else View.GONE
        findViewById<Group>(ViewIds.groupSort).visibility =
            if (mode == 20) View.VISIBLE else View.GONE
        findViewById<Group>(ViewIds.groupBatch).visibility =
            if (mode == 19) View.VISIBLE else View.GONE
        findViewById<TextView>(ViewIds.tvSelectTag).visibility = View.GONE
        // The adapter also receives the mode, and the full notify lets every row rebind for it.
        goodsListAdapter.setMode(showType)
        goodsListAdapter.notifyDataSetChanged()
    }

    // ========== 数据观察 ==========

    private fun observeViewModel() {
        viewModel.productCates.observe(this) { list ->
            cateListAdapter.clear()
            cateListAdapter.addItems(list)
            cateListAdapter.notifyDataSetChanged()
            cateListAdapter.getSelectedItem()?.let { selectCate(it) }
        }

        viewModel.goodsItems.observe(this) { list ->
            goodsListAdapter.clear()
            // A null or empty list leaves the goods list empty, but the notify still runs so old
            // rows disappear.
            if (!list.isNullOrEmpty()) {
                goodsListAdapter.addItems(list)
            }
            goodsListAdapter.notifyDataSetChanged()
        }

        // The view model can also drive mode changes, and they follow the same rules as the
        // buttons.
        viewModel.mode.observe(this) { mode -> applyMode(mode) }

        // Any success, whether a status change, a sort or a batch operation, reloads the current
        // category's items.
        viewModel.successLiveData.observe(this) { viewModel.loadItemsByCate(this, selectedCateId) }
    }

    // ========== 工具方法 ==========

    private fun refreshSelectTag() {
        // Does nothing unless tvSelectAll is visible. A true tag shows the current-category text;
        // false or null shows the all-categories text.
        if (findViewById<TextView>(ViewIds.tvSelectAll).visibility != View.VISIBLE) return
        val tvSelectTag = findViewById<TextView>(ViewIds.tvSelectTag)
        val tag = tvSelectTag.tag as? Boolean ?: false
        tvSelectTag.setText(if (tag) R.string.只选择当前分类 else R.string.选择全部分类)
    }

    private fun updateActionButtons() {
        // Only batch mode keeps the buttons in step. false suppresses the toast, because this runs
        // on every selection change.
        if (mode != 19) return
        val selected = getSelectedGoodsIds(false)
        // All four batch buttons share one rule: they are enabled exactly when at least one item
        // is selected.
        findViewById<TextView>(ViewIds.tvShangjia).isEnabled = selected.isNotEmpty()
        findViewById<TextView>(ViewIds.tvXiajia).isEnabled = selected.isNotEmpty()
        findViewById<TextView>(ViewIds.tvGuqing).isEnabled = selected.isNotEmpty()
        findViewById<TextView>(ViewIds.tvKucun).isEnabled = selected.isNotEmpty()
    }

    private fun getSelectedGoodsIds(showTip: Boolean): List<String> {
        // The no-argument call gives the ids of the selected rows. With showTip set, an empty
        // result also shows a toast.
        val selected = goodsListAdapter.getPackageIds()
        if (selected.isEmpty() && showTip) {
            Toast.makeText(this, R.string.您还没有选择商品, Toast.LENGTH_SHORT).show()
        }
        return selected
    }

    /**
     * The negative button only dismisses the dialog. The positive button dismisses it first and
     * then runs confirmAction, if one is given.
     */
    private fun showConfirmDialog(
        message: String,
        confirmAction: (() -> Unit)?,
        @StringRes negativeStrRes: Int = R.string.取消,
        @StringRes positiveStrRes: Int = R.string.确定,
    ) {
        val builder = AlertDialog.Builder(this, R.style.LightDialog)
        builder.setMessage(message)
        builder.setNegativeButton(
            negativeStrRes,
            DialogInterface.OnClickListener { dialog, which -> dialog.dismiss() })
        builder.setPositiveButton(
            positiveStrRes,
            DialogInterface.OnClickListener { dialog, which ->
                dialog.dismiss()
                confirmAction?.invoke()
            })
        builder.show()
    }

    private fun showOperationDialog() {
        val activity = this
        // The option strings are compared by value in onUnitSelected, so each label and its branch
        // must match exactly.
        val options = ArrayList<String>()
        options.add("置满")
        options.add("设置单点不送")
        val unitDialog = UnitSelectDialog<String>(this)
        unitDialog.setDialogTitle("选择操作")
        unitDialog.setItems(options)
        unitDialog.setOnSelectListener(object :
            UnitSelectDialog.UnitSelectListener<String> {
            override fun onUnitSelected(value: String) {
                // The ids are read when an option is picked and captured in the confirm lambda.
                // Any change made after that point is not included.
                val selected = getSelectedGoodsIds(true)
                if (value == "置满") {
                    val msg = getString(R.string.是否置满format, selected.size)
                    showConfirmDialog(
                        msg,
                        {
                            activity.viewModel.batchSetStatus(
                                activity,
                                selected,
                                "biz/package/package/set_full"
                            )
                        })
                }
                if (value == "设置单点不送") {
                    val msg = getString(R.string.设置单点不送format, selected.size)
                    showConfirmDialog(
                        msg,
                        {
                            activity.viewModel.batchSetStatus(
                                activity,
                                selected,
                                "biz/package/package/set_nopei"
                            )
                        }
                    )
                }
                if (value == "修改分类") {
                    activity.startActivityForResult(
                        SelectCateActivity.Launcher.createIntent(activity, ArrayList()), 34
                    )
                }
            }
        })
        unitDialog.show()
    }

    override fun onBackPressed() {
        // Back first returns to normal mode from batch or sort mode, and only closes the screen
        // when it is already in normal mode.
        if (mode != 18) {
            applyMode(18)
        } else {
            super.onBackPressed()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored for both request codes.
        if (resultCode != RESULT_OK) return
        when (requestCode) {
            34 -> {
                // A missing extra, or one that is not a list, ends processing. Each element must
                // be a SubCateInfoBean, or the cast throws.
                val selectedCates = data?.getSerializableExtra("selectedCates") as? ArrayList<*> ?: return
                if (selectedCates.isEmpty()) return
                val cates: List<String> = selectedCates.map { (it as SubCateInfoBean).cate_id }
                val selectedIds = getSelectedGoodsIds(true)
                viewModel.updateProductCates(this, selectedIds, cates)
            }

            18 -> {
                // Request 18 comes from both editing and adding a package, and either way the
                // current category is reloaded.
                viewModel.loadItemsByCate(this, selectedCateId)
            }
        }
    }

    private inner class SetStockListener : (Int) -> Unit {

        /**
         * Reads the selection again each time it is invoked and does nothing when the selection is
         * empty. The qualified this is needed because a plain this here is the listener.
         */
        override fun invoke(stock: Int) {
            val selected = getSelectedGoodsIds(true)
            if (selected.isEmpty()) return
            viewModel.updateStock(this@PackageManagerActivity, selected, stock)
        }
    }

    // ========== 生命周期 ==========

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_package_manager)

        // The view model must exist before initView and observeViewModel, since both refer to it.
        viewModel = obtainViewModel(PackageManagerViewModel::class.java)

        initView()
        // Runs after initView, because observers can fire at once with a cached value and they use
        // the lateinit adapters.
        observeViewModel()
        // Keeping the sub-category list hidden means the selection handlers never show
        // tvSelectTag.
        findViewById<RecyclerView>(ViewIds.rvSubClassification).visibility = View.GONE
        // Starts the chain: categories, then selectCate, then that category's items.
        viewModel.loadProductCates(this)
    }
}

/*
 * Loads categories, lets the user pick sub-categories, and returns them under the "selectedCates"
 * extra with RESULT_OK. Sub-categories picked earlier arrive under the same key and are
 * pre-marked. In onCreate, initView builds the adapter before observeCates registers the observer
 * that writes to it, and only then is loadCategories called. When the stored "tmpl_type" equals
 * "waimai", the loaded categories are collapsed under one parent. Otherwise each childless parent
 * gets itself as its only child. Each emission is changed in place before it is handed to the
 * adapter.
 */
package com.dorronor.waimaibiz.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dorronor.waimaibiz.ViewIds
import com.dorronor.waimaibiz.adapter.CateSelectAdapter
import com.dorronor.waimaibiz.model.CateInfoBean
import com.dorronor.waimaibiz.model.SubCateInfoBean
import com.dorronor.waimaibiz.utils.obtainViewModel
import com.dorronor.waimaibiz.utils.tipMessage
import com.dorronor.waimaibiz.viewmodel.ClassificationManagerViewModel
import com.jusssh.waimai.R
import com.orhanobut.hawk.Hawk

import me.xdj.view.SimpleMultiStateView

class SelectCateActivity : AppCompatActivity() {

    private lateinit var classificationViewModel: ClassificationManagerViewModel

    /**
     * Read once from Hawk storage when the activity is constructed; any other or missing value
     * takes the markSelectedCates path.
     */
    private val isWaimaiTemplate = "waimai" == Hawk.get<String>("tmpl_type")

    private lateinit var selectCateAdapter: CateSelectAdapter

    companion object Launcher {
        @JvmStatic
        fun createIntent(context: Context, selectedCates: ArrayList<SubCateInfoBean>?) =
            Intent(context, SelectCateActivity::class.java).apply {
                // An empty list is treated like null, so no extra is attached and readers get null
                // from getSerializableExtra.
                val selectedCatesToUse = if (selectedCates.isNullOrEmpty()) null else selectedCates
                selectedCatesToUse?.let {
                    putExtra("selectedCates", it)
                }
            }
    }

    private fun observeCates() {
        classificationViewModel.cateInfos.observe(this) {
            val smsView = findViewById<SimpleMultiStateView>(ViewIds.sms_view)
            // Moves the multi-state view away from the state set in initView once data arrives.
            smsView.setViewState(10001)
            // Cleared first, then refilled with the same list after the helpers above have
            // modified it in place.
            selectCateAdapter.clear()
            if (isWaimaiTemplate) {
                flattenCatesWithSelection(it)
            } else {
                markSelectedCates(it)
            }
            selectCateAdapter.addItems(it)
            selectCateAdapter.notifyDataSetChanged()
        }
    }

    // Gives every category without children a single sub-category standing for itself,
    // then marks the sub-categories passed in as already selected.
    private fun markSelectedCates(cateList: MutableList<CateInfoBean>?) {
        // Null when no extra was passed or the cast fails; in that case nothing is pre-selected.
        val selectedCates = intent.getSerializableExtra("selectedCates") as? ArrayList<SubCateInfoBean>
        if (!cateList.isNullOrEmpty()) {
            cateList.forEach {
                if (it.childrens.isNullOrEmpty()) {
                    val sub = SubCateInfoBean().apply {
                        this.cate_id = it.cate_id
                        // parent_id "0" marks these self-children, and the matching further down
                        // relies on that value.
                        this.parent_id = "0"
                        this.title = it.title
                    }
                    val children = ArrayList<SubCateInfoBean>()
                    children.add(sub)
                    it.childrens = children
                }
            }
            if (!selectedCates.isNullOrEmpty()) {
                for (subCate in selectedCates) {
                    cateList.forEach { mainCate ->
                        if (TextUtils.equals(mainCate.cate_id, subCate.parent_id) ||
                            (subCate.parent_id == "0" && TextUtils.equals(mainCate.cate_id, subCate.cate_id))) {
                            mainCate.childrens?.forEach {
                                // Inside a matched parent, only children with the same cate_id are
                                // marked; the others keep their current state.
                                if (it.cate_id == subCate.cate_id) {
                                    it.setSelected(true)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    // Puts all categories as sub-categories under the first one, leaving only that one in the list,
    // then marks the sub-categories passed in as already selected.
    private fun flattenCatesWithSelection(cateList: MutableList<CateInfoBean>?) {
        if (!cateList.isNullOrEmpty()) {
            // Built before the list is cleared, so every category, including the first, becomes a
            // sub-category.
            val subCateList = cateList
                .map {
                    SubCateInfoBean().apply {
                        this.cate_id = it.cate_id
                        this.parent_id = "0"
                        this.title = it.title
                    }
                }
            val subCates = ArrayList(subCateList)

            val selectedCates = intent.getSerializableExtra("selectedCates") as? ArrayList<SubCateInfoBean>
            // Example: [A, B, C] becomes [A], with childrens [A, B, C], each having parent_id "0".
            val mainCate = cateList[0]
            mainCate.childrens = subCates
            cateList.clear()
            cateList.add(mainCate)

            if (!selectedCates.isNullOrEmpty()) {
                // Matching here uses cate_id alone, because every child shares parent_id "0".
                mainCate.childrens.forEach { subCate ->
                    selectedCates.forEach {
                        if (subCate.cate_id == it.cate_id) {
                            subCate.setSelected(true)
                        }
                    }
                }
            }
        }
    }

    private fun initView() {
        val smsView = findViewById<SimpleMultiStateView>(ViewIds.sms_view)
        // Shown until the observer in observeCates receives data.
        smsView.setViewState(10002)

        val titleBack = findViewById<ImageView>(ViewIds.title_back)
        titleBack.setOnClickListener { finish() }

        val titleName = findViewById<TextView>(ViewIds.title_name)
        titleName.setText(R.string.选择分类)

        val rightTv = findViewById<TextView>(ViewIds.right_tv)
        rightTv.setText(R.string.保存)
        rightTv.visibility = View.VISIBLE
        rightTv.setOnClickListener {
            val cates = selectCateAdapter.getSelectedSubCates()
            // With an empty selection a tip is shown and the screen stays open without setting a
            // result.
            if (cates.isEmpty()) {
                tipMessage(R.string.请选择分类)
                return@setOnClickListener
            }
            val intent = Intent()
            // Uses the same "selectedCates" key that createIntent writes, so the caller can pass
            // the result straight back in next time.
            intent.putExtra("selectedCates", cates as ArrayList<SubCateInfoBean>)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }

        val rvCate = findViewById<RecyclerView>(ViewIds.rvCate)
        rvCate.layoutManager = LinearLayoutManager(this)
        // Must exist before observeCates registers its observer, which writes to this adapter;
        // onCreate calls initView first for that reason.
        selectCateAdapter = CateSelectAdapter(this)
        rvCate.adapter = selectCateAdapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_cate)

        classificationViewModel = obtainViewModel(ClassificationManagerViewModel::class.java)

        initView()
        observeCates()

        // Requested only after the observer is registered.
        classificationViewModel.loadCategories(this)
    }

}

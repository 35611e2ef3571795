/*
 * Lists categories from ClassificationManagerViewModel in a RecyclerView where they can be
 * reordered by drag, edited or added to. onCreate builds the views before it observes cateInfos,
 * because the observer writes into the lateinit adapter, and then it triggers the first load.
 * Tapping an item or the add button opens ClassificationEditActivity with request code 18, and a
 * successful result reloads the list. The title-bar toggle switches the adapter between modes and
 * saves the current id order when leaving sort mode.
 */
package com.dorronor.waimaibiz.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callback.ItemListener
import com.dorronor.waimaibiz.ViewIds
import com.dorronor.waimaibiz.adapter.CategoryAdapter
import com.dorronor.waimaibiz.model.CateInfoBean
import com.dorronor.waimaibiz.utils.ItemMoveCallback
import com.dorronor.waimaibiz.utils.obtainViewModel
import com.dorronor.waimaibiz.viewmodel.ClassificationManagerViewModel
import com.jusssh.waimai.R

/**
 * 管理分类
 * */
class ManagerClassificationActivity : AppCompatActivity() {

    companion object {
        private val TANGSHI_EXTRA = "is_tangshi"

        /**
         * Stores the flag under TANGSHI_EXTRA so that onCreate can read it back.
         */
        fun createIntent(context: Context, tangshi: Boolean): Intent? {
            val intent = Intent(context, ManagerClassificationActivity::class.java)
            intent.putExtra(TANGSHI_EXTRA, tangshi)
            return intent
        }
    }

    private lateinit var classifyViewModel: ClassificationManagerViewModel
    private lateinit var adapter: CategoryAdapter

    private fun observeCategories() {
        // Each emission replaces the adapter's content entirely rather than merging into it, so
        // the list shows only the latest load.
        classifyViewModel.cateInfos.observe(this@ManagerClassificationActivity, Observer{ data ->
            adapter.clear()
            adapter.addItems(data)
            adapter.notifyDataSetChanged()
        })
    }

    private fun initView() {
        val title_back = findViewById<ImageView>(ViewIds.title_back)
        val title_name = findViewById<TextView>(ViewIds.title_name)
        val right_tv = findViewById<TextView>(ViewIds.right_tv)
        val rvClassification = findViewById<RecyclerView>(ViewIds.rvClassification)
        val tvAdd = findViewById<TextView>(ViewIds.tvAdd)
        title_back.setOnClickListener { finish() }
        title_name.setText(R.string.管理分类)
        right_tv.setText(R.string.排序)
        right_tv.visibility = View.VISIBLE
        //列表
        rvClassification.layoutManager = LinearLayoutManager(this@ManagerClassificationActivity)
        adapter = CategoryAdapter(this@ManagerClassificationActivity)
        rvClassification.adapter = adapter
        //拖拽排序
        val gDrag = ItemTouchHelper(ItemMoveCallback())
        gDrag.attachToRecyclerView(rvClassification)
        adapter.setDragHelper(gDrag)
        //监听
        adapter.setClickListener(object : ItemListener<CateInfoBean> {
            override fun onItemAction(action: Int, data: CateInfoBean?) {
                startActivityForResult(ClassificationEditActivity.createIntent(this@ManagerClassificationActivity, data), 18)
            }
        })
        //新建
        tvAdd.setOnClickListener { startActivityForResult(ClassificationEditActivity.createIntent(this), 18) }
        //排序
        right_tv.setOnClickListener { view ->
            val edit = view.tag as? Boolean ?: false
            view.tag = !edit
            right_tv.setText(if (edit) R.string.排序 else R.string.保存)
            adapter.setMode(if (edit) 18 else 19)
            adapter.notifyDataSetChanged()
            if (edit) {
                classifyViewModel.sortCategories(this@ManagerClassificationActivity, adapter.getCateIds().toMutableList())
            }

        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The edit and add launches both use 18, so either one reloads the categories when it
        // finishes with RESULT_OK.
        if (resultCode == RESULT_OK && requestCode == 18) {
            classifyViewModel.loadCategories(this@ManagerClassificationActivity)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_manager_classification)
        intent.getBooleanExtra(TANGSHI_EXTRA, false)
        classifyViewModel = obtainViewModel(ClassificationManagerViewModel::class.java)
        initView()
        observeCategories()
        classifyViewModel.loadCategories(this@ManagerClassificationActivity)
    }

}

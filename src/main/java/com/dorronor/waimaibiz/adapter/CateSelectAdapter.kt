/*
 * Shows each category as a row holding a tag flow of its subcategories, which the user can select.
 * Selection is not kept in the adapter: the beans' own isSelected flags seed each row's tags, and
 * CateSelectListener writes taps back onto them. getSelectedSubCates then reads those flags across
 * all categories. The category title row is hidden when the stored template type is "waimai",
 * checked once at construction.
 */
package com.dorronor.waimaibiz.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.dorronor.waimaibiz.model.CateInfoBean
import com.dorronor.waimaibiz.model.SubCateInfoBean
import com.jusssh.waimai.R
import com.orhanobut.hawk.Hawk
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout
import app.print.adapter.BaseRecyclerAdapter
import app.print.adapter.BaseViewHolder
import java.util.HashSet

class CateSelectAdapter(context: Context) : BaseRecyclerAdapter<CateInfoBean>(context) {
    /**
     * Fixed for the adapter's lifetime, so a later change to the stored value is not picked up.
     */
    private val isWaimai: Boolean
    /**
     * Inflates one tag view per subcategory and expects the tag layout's root to be a TextView.
     */
    private class CateTagAdapter(data:MutableList<SubCateInfoBean>): TagAdapter<SubCateInfoBean>(data){
        override fun getView(parent: FlowLayout?, position: Int, t: SubCateInfoBean?): View {
            val view = LayoutInflater
                .from(parent!!.context)
                .inflate(R.layout.item_cate_tag_layout, parent, false)

            (view as TextView).text=t?.title
            return view
        }
    }
    init {
        isWaimai = "waimai" == Hawk.get<Any>("tmpl_type")
    }
    /**
     * Flattens every category's children in order and keeps the selected ones. For example, with
     * children [A, B*] and [C*], it returns [B, C]; a null childrens list adds nothing.
     */
    fun getSelectedSubCates():List<SubCateInfoBean>{
        val subcates= mutableListOf<SubCateInfoBean>()
        data.forEach {
            subcates.addAll(it.childrens?: mutableListOf())
        }
        return subcates.filter { it.isSelected }.toMutableList()
    }
    override fun getLayoutId(viewType: Int): Int {
        return R.layout.list_item_cate_select_layout
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val cate = data.get(position)
        (holder.getView(R.id.tv_name)as TextView).text=cate.title
        if (isWaimai) {
            holder.getView<View>(R.id.tv_name).visibility= View.GONE
        } else {
            holder.getView<View>(R.id.tv_name).visibility= View.VISIBLE
        }
        cate.childrens?.let {
            if(it.isNotEmpty()){
                // Positions of already-selected children, so the flow layout starts with their
                // tags checked.
                val selectedPositions= HashSet<Int>()
                it.forEachIndexed { index, item ->
                    if(item.isSelected){
                        selectedPositions.add(index)
                    }
                }

                val tag=holder.getView(R.id.tfl_tag)as TagFlowLayout
                val adapter=CateTagAdapter(it)
                adapter.setSelectedList(selectedPositions)
                tag.adapter=adapter
                // The listener holds the same list the tag adapter shows, so tag indexes match
                // child indexes.
                tag.setOnSelectListener(CateSelectListener(it))

            }
        }

    }
}

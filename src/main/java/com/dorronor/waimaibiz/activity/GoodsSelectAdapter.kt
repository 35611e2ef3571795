/*
 * Shows a list of goods with name, formatted price, stock and photo, and a select or unselect
 * button on each row. When the list is empty it shows a single reload row instead. Every user
 * action goes out through itemAction as a tag string plus an item: "reload" with null, or
 * "select"/"unselect" with the goods bean. Binding only reads isSelected, so whoever handles
 * itemAction must change the selection and refresh the adapter for the buttons to switch.
 */
package com.dorronor.waimaibiz.activity

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.dorronor.waimaibiz.model.Api
import com.dorronor.waimaibiz.model.GoodsInfoBean
import com.dorronor.waimaibiz.utils.PriceFormatter
import com.jusssh.waimai.R
import app.print.adapter.BaseRecyclerAdapter as BaseListAdapter
import app.print.adapter.BaseViewHolder

class GoodsSelectAdapter(context: Context) : BaseListAdapter<GoodsInfoBean>(context) {
    /**
     * The owner sets this. While it is null, taps on the rows do nothing.
     */
    var itemAction: ((String, GoodsInfoBean?) -> Unit)? = null
    /**
     * Exposes the base class's backing list so the owner can fill it and inspect it.
     */
    public val data: MutableList<GoodsInfoBean>
        get() = super.data

    // With no data a single empty row (view type 17) with a reload button is shown
    override fun getItemCount(): Int {
        return if (super.getItemCount() == 0) {
            1
        } else {
            super.getItemCount()
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Type 17 is used only when the list is truly empty. With 0 items the count is 1 and
        // position 0 gets type 17; with 3 items there are three type 18 rows.
        return if (position == 0 && super.getItemCount() == 0) {
            17
        } else {
            18
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val holder = super.onCreateViewHolder(parent, viewType)
        return holder
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val type = getItemViewType(position)
        when (type) {
            17 -> bindReloadButton(holder)
            // data is indexed only for type 18, which never occurs on an empty list, so the
            // placeholder row never reads past the end.
            18 -> bindGoodsItem(holder, data[position])
        }
    }

    override fun getLayoutId(viewType: Int): Int {
        if (viewType != 17) {
            return R.layout.item_package_select_product
        } else {
            return R.layout.list_item_empty_layout
        }
    }

    private fun bindReloadButton(holder: BaseViewHolder) {
        holder.getView<View>(R.id.bt_reload).setOnClickListener {
            this.itemAction?.invoke("reload", null)
        }
    }

    private fun bindGoodsItem(holder: BaseViewHolder, mGoodsInfo: GoodsInfoBean) {

        holder.getView<TextView>(R.id.tv_goods_name).text = mGoodsInfo.title
        holder.getView<TextView>(R.id.tv_goods_price).text =
            context.getString(R.string.商品价格) + ": " + PriceFormatter.getInstance().format(mGoodsInfo.price)
        holder.getView<TextView>(R.id.tv_goods_sort).text =
            context.getString(R.string.库存) + ": " + mGoodsInfo.sale_sku
        val photo = mGoodsInfo.photo
        if (photo != null) {
            // Values starting with "http" are used as they are. Any other value is treated as a
            // relative path and prefixed with Api.SCHEME and the CDN host.
            val url = if (photo.startsWith("http")) {
                photo
            } else {
                Api.SCHEME + "cdn.example/" + photo
            }
            Glide.with(context)
                .load(url)
                .into(holder.getView<ImageView>(R.id.ivGoodsPic))
        } else {
            // Rows are recycled, so a row without a photo must cancel any pending load and drop
            // the image left from its previous item.
            Glide.clear(holder.getView<ImageView>(R.id.ivGoodsPic))
            holder.getView<ImageView>(R.id.ivGoodsPic).setImageDrawable(null)
        }
        // Exactly one of the two buttons is visible, matching the item's current selection state.
        if (mGoodsInfo.isSelected) {
            holder.getView<TextView>(R.id.tv_selected).visibility = View.VISIBLE
            holder.getView<TextView>(R.id.tv_select).visibility = View.GONE
        } else {
            holder.getView<TextView>(R.id.tv_selected).visibility = View.GONE
            holder.getView<TextView>(R.id.tv_select).visibility = View.VISIBLE
        }

        // Listeners are set again on each bind so they capture the item now shown in this reused
        // row.
        holder.getView<TextView>(R.id.tv_selected).setOnClickListener {
            this.itemAction?.invoke("unselect", mGoodsInfo)
        }

        holder.getView<TextView>(R.id.tv_select).setOnClickListener {
            this.itemAction?.invoke("select", mGoodsInfo)

        }
    }
}

/*
 * Binds chat message rows: it puts the shop name, formatted text and time label into text views
 * and loads the shop logo through CommonUtils.loadImageTransformed. A row click hands the row's
 * position and bean to the base class's clickListener, if one is set.
 */
package com.dorronor.waimaibiz.adapter

import android.content.Context
import android.widget.TextView
import com.dorronor.waimaibiz.model.MessageBean
import com.dorronor.waimaibiz.utils.CommonUtils
import com.jusssh.waimai.R
import app.print.adapter.BaseRecyclerAdapter
import app.print.adapter.BaseViewHolder as ItemViewHolder

class MessageAdapter2(context: Context) :
    BaseRecyclerAdapter<MessageBean>(context) {
    override fun getLayoutId( viewType: Int): Int {
        return R.layout.wechat_msg_item_view
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {

        val itemData = data[position]
        holder.getView<TextView>(R.id.tv_shop_name).text = itemData.shop_title
        holder.getView<TextView>(R.id.tvMsg).text = itemData.content_format
        holder.getView<TextView>(R.id.tvMsgTime).text = itemData.dateline_label
        CommonUtils.loadImageTransformed(context, itemData.shop_logo,
            holder.getView(R.id.iv_shopPhoto))
        holder.itemView.setOnClickListener {
            // The position passed here is the one captured at bind time.
            clickListener?.onItemAction(position, itemData)
        }
    }
}

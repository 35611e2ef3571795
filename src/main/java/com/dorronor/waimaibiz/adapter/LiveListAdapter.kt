/*
 * Lists live-stream entries. With no data, it shows one placeholder row with a reload button.
 * getItemCount reports 1 for an empty list, getItemViewType marks that position-0 row ITEM_NODATA,
 * and getLayoutId maps it to the empty layout. onBindViewHolder then binds either the reload
 * button or a live row. A live row loads the logo through Glide and fills its texts from
 * string-resource templates. It also wires two clicks: one opens the live link as a WeChat mini
 * program with Api.wxAppId, the other starts LiveQrActivity with the QR URL.
 */
package com.dorronor.waimaibiz.adapter

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.dorronor.waimaibiz.activity.LiveQrActivity
import com.dorronor.waimaibiz.model.Api
import com.dorronor.waimaibiz.model.LiveListResponse
import com.dorronor.waimaibiz.utils.CommonUtils
import com.dorronor.waimaibiz.utils.DateTimeUtils
import com.jusssh.waimai.R
import app.print.adapter.BaseRecyclerAdapter
import app.print.adapter.BaseViewHolder

/**
 * View-type codes; they only need to differ from each other.
 */
private const val ITEM_NODATA:Int=17
private const val ITEM_LIVE:Int=16
class LiveListAdapter(context: Context) : BaseRecyclerAdapter<LiveListResponse.ItemsBean>(context) {
    init {
        LayoutInflater.from(context)
    }

    /**
     * Called by the placeholder row's reload button; while null, the button does nothing.
     */
    var reloadListener: (()->Unit)?=null
    private fun bindReloadButton(holder: BaseViewHolder) {
        holder.getView<View>(R.id.bt_reload).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                reloadListener?.invoke()
            }
        })
    }

    private fun bindLiveItem(holder: BaseViewHolder, item: LiveListResponse.ItemsBean) {
        val shopLogo=holder.getView(R.id.tv_shopLogo)as ImageView
        val liveName=holder.getView(R.id.tv_liveName)as TextView
        val liveStatus=holder.getView(R.id.tv_liveStatus)as TextView
        val liveTime=holder.getView(R.id.tv_liveTime)as TextView
        val applyTime=holder.getView(R.id.tv_applyTime)as TextView
        val enterLive=holder.getView(R.id.tv_enterLive)as TextView
        val anchorNickName=holder.getView(R.id.tv_ancherNickName)as TextView
        val wechatNumber=holder.getView(R.id.tv_wechatNumber)as TextView
        val seeLiveCode=holder.getView(R.id.tv_seeLiveCode)as TextView

        Glide.with(context)
            .load(item.logo)
            .into(shopLogo)
        liveName.text=item.name
        liveStatus.text=item.status_label
        // When start and end fall on the same day, the end shows only hour and minute, giving
        // "start month-day-time"-"end hour:minute". Otherwise, both ends use the full
        // month-day-time format.
        val timeRange= if (DateTimeUtils.isSameDay(item.startTime.toLong(), item.endTime.toLong()))
        {
            "${DateTimeUtils.formatMonthDayTime(item.startTime.toLong())}-${DateTimeUtils.formatHourMinute(item.endTime.toLong())}"
        }else
        {
            "${DateTimeUtils.formatMonthDayTime(item.startTime.toLong())}-${DateTimeUtils.formatMonthDayTime(item.endTime.toLong())}"
        }
        liveTime.text=String.format(context.getString(R.string.直播时间),timeRange)
        applyTime.text=String.format(context.getString(R.string.申请时间),DateTimeUtils.formatMonthDayTime(item.dateline.toLong()))
        anchorNickName.text=String.format(context.getString(R.string.主播昵称),item.anchorName)
        wechatNumber.text=String.format(context.getString(R.string.主播微信号),item.anchorWechat)
        enterLive.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // An empty or null link makes the tap a no-op.
                if (TextUtils.isEmpty(item.live_link)){
                    return
                }
                CommonUtils.openWechatMiniProgram(item.live_link,context,Api.wxAppId)
            }
        })
        seeLiveCode.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // Without a QR URL, no screen is opened; otherwise, the URL is passed under the
                // "url" extra.
                if (TextUtils.isEmpty(item.qrcode_url)){
                    return
                }
                val intent=Intent(context,LiveQrActivity::class.java)
                intent.putExtra("url",item.qrcode_url)
                context.startActivity(intent)
            }
        })
    }

    override fun getItemViewType(position: Int): Int {
        // Checks the real data size through super, because this class's getItemCount never returns
        // 0. With an empty list, the single row at position 0 becomes ITEM_NODATA.
        return if (position==0&&super.getItemCount()==0){
            ITEM_NODATA
        }else{
            ITEM_LIVE
        }
    }

    override fun getLayoutId(viewType: Int): Int {

        // Any type other than ITEM_LIVE gets the empty layout.
        return if (viewType==ITEM_LIVE){
            R.layout.shop_live_layout
        }else{
            R.layout.list_item_empty_layout
        }
    }

    override fun getItemCount(): Int {
        return if (super.getItemCount()==0){
            1
        }else{
            super.getItemCount()
        }
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {

        return super.onCreateViewHolder(parent, viewType)
    }
    /**
     * data.get runs only for ITEM_LIVE rows, which exist only when data is non-empty, so the index
     * is in range.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        when(getItemViewType(position)){
            ITEM_LIVE->bindLiveItem(holder,data.get(position))
            ITEM_NODATA->bindReloadButton(holder)
        }

    }
}

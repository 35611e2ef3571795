/*
 * Fills each shop-evaluation row from an Item taken from the base adapter's list. A row shows the
 * reviewer's avatar and nickname, a star score, the comment text, a grid of photos and the comment
 * time. It also shows either a reply button or the shop's existing reply with its time. Tapping a
 * photo opens the image viewer at that photo, the reply button opens the reply screen for the
 * comment id, and the view link opens the order detail.
 */
package com.dorronor.waimaibiz.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.biz.httputils.mode.Item;
import com.biz.httputils.mode.Member;
import com.dorronor.waimaibiz.activity.EvaluationReplyActivity2;
import com.dorronor.waimaibiz.activity.EvalueManagerActivity;
import com.dorronor.waimaibiz.activity.LookImageActivity;
import com.dorronor.waimaibiz.activity.OrderDetailActivity;
import com.dorronor.waimaibiz.utils.CommonUtils;
import com.dorronor.waimaibiz.widget.GridViewForScrollView;
import com.dorronor.waimaibiz.widget.RoundImageView;
import com.jusssh.waimai.R;

import java.util.ArrayList;

public class ShopEvaluationAdapter extends BaseListAdapter {

    /**
     * Replaced on every getView, so it always refers to the adapter of the row bound last.
     */
    private PhotoAdapter photoAdapter;

    public ShopEvaluationAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.adapter_shop_evaluation, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // The base adapter's list must hold Item objects, or this cast throws ClassCastException.
        final Item item = (Item) getItems().get(position);
        Member member = item.member;
        // Without a member, the row loads the placeholder with an empty path and clears the name,
        // so a recycled row does not keep the previous reviewer.
        if (member != null) {
            CommonUtils.loadImageWithPlaceholder(context, holder.ivHead, "" + member.face);
            holder.tvMobile.setText(member.nickname);
        } else {
            CommonUtils.loadImageWithPlaceholder(context, holder.ivHead, "");
            holder.tvMobile.setText("");
        }
        // The score arrives as text; a value that does not parse as a float makes parseFloat
        // throw.
        holder.rbStar.setRating(Float.parseFloat(item.score));
        holder.tvEvaContent.setText(item.content);
        // Each bind gives the grid a new PhotoAdapter holding only this item's photos.
        photoAdapter = new PhotoAdapter(context);
        holder.gvPhoto.setAdapter(photoAdapter);
        photoAdapter.setData(item.photo_list);
        photoAdapter.notifyDataSetChanged();
        holder.gvPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3) {
                Intent intent = new Intent(context, LookImageActivity.class);
                Bundle bundle = new Bundle();
                // photo_list must actually be an ArrayList, or this cast throws
                // ClassCastException.
                bundle.putStringArrayList("pics", (ArrayList<String>) item.photo_list);
                intent.putExtras(bundle);
                // This position is the index of the tapped photo inside the grid, not the row
                // position, so the viewer opens on that photo.
                intent.putExtra("page", position);
                context.startActivity(intent);
                ((EvalueManagerActivity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }

        });
        // Both timestamps are shown with the "yyyy-MM-dd HH:mm" pattern, for example "2020-01-02
        // 13:45".
        String time = CommonUtils.formatTimestampString(item.dateline, "yyyy-MM-dd HH:mm");
        holder.tvEvaTime.setText(time);
        // A null or empty reply counts as no reply: the reply block is hidden and the reply button
        // is shown with a handler for this comment.
        if (TextUtils.isEmpty(item.reply)) {
            holder.llReply.setVisibility(View.GONE);
            holder.tvReply.setVisibility(View.VISIBLE);
            holder.tvReply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, EvaluationReplyActivity2.class);
                    intent.putExtra("comment_id", item.comment_id);
                    context.startActivity(intent);
                }
            });
        } else {
            holder.llReply.setVisibility(View.VISIBLE);
            holder.tvReplyContent.setText(item.reply);
            String replyTime = CommonUtils.formatTimestampString(item.reply_time, "yyyy-MM-dd HH:mm");
            holder.tvReplyTime.setText(replyTime);
            // With a reply present, the button is hidden, so its handler from an earlier bind
            // cannot be tapped.
            holder.tvReply.setVisibility(View.GONE);
        }
        holder.tvLook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(OrderDetailActivity.newIntent(context, item.order_id));
            }
        });
        return view;
    }

    static class ViewHolder {
        @BindView(R.id.iv_head)
        RoundImageView ivHead;
        @BindView(R.id.tv_mobile)
        TextView tvMobile;
        @BindView(R.id.tv_reply)
        TextView tvReply;
        @BindView(R.id.rb_star)
        RatingBar rbStar;
        @BindView(R.id.tv_eva_content)
        TextView tvEvaContent;
        @BindView(R.id.gv_photo)
        GridViewForScrollView gvPhoto;
        @BindView(R.id.tv_eva_time)
        TextView tvEvaTime;
        @BindView(R.id.tv_reply_content)
        TextView tvReplyContent;
        @BindView(R.id.tv_reply_time)
        TextView tvReplyTime;
        @BindView(R.id.ll_reply)
        LinearLayout llReply;
        @BindView(R.id.tv_look)
        TextView tvLook;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

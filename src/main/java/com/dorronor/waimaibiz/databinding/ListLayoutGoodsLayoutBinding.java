/*
 * Declares the handles and bound values for a goods list row: the product record, its position in
 * the list, and fourteen view references covering the images, the texts, the arrow and the
 * divider. The setters are abstract, so the concrete binding decides how a new value schedules a
 * rebind. The getters hand back whatever value is currently stored in the protected fields. Each
 * view field is final and is assigned once in the constructor from the views passed in.
 */
package com.dorronor.waimaibiz.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dorronor.waimaibiz.model.GoodsInfoBean;

/**
 * 展示普通的商品信息
 */
public abstract class ListLayoutGoodsLayoutBinding extends ViewDataBinding {
    @Bindable
    protected GoodsInfoBean goodsInfo;
    /**
     * position is a boxed Integer, so it can be null until a value is stored; callers that unbox
     * it must check first.
     */
    @Bindable
    protected Integer position;

    @NonNull
    public final View vDivider;
    @NonNull
    public final ImageView ivIcon;
    @NonNull
    public final ImageView ivArrow;
    @NonNull
    public final ImageView ivImage;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvPrice;
    @NonNull
    public final TextView tvSubtitle;
    @NonNull
    public final TextView tvStock;
    @NonNull
    public final TextView tvCount;
    @NonNull
    public final TextView tvLabel;
    @NonNull
    public final TextView tvUnit;
    @NonNull
    public final TextView tvTag;
    @NonNull
    public final TextView tvSales;
    @NonNull
    public final TextView tvStatus;

    protected ListLayoutGoodsLayoutBinding(Object bindingComponent, View root, int localFieldCount
            , Barrier bBottom
            , View vDivider
            , Guideline lGuideEnd
            , Guideline lGuidePrice
            , ImageView ivIcon
            , ImageView ivArrow
            , ImageView ivImage
            , TextView tvTitle
            , TextView tvPrice
            , TextView tvSubtitle
            , TextView tvStock
            , TextView tvCount
            , TextView tvLabel
            , TextView tvUnit
            , TextView tvTag
            , TextView tvSales
            , TextView tvStatus) {
        // The subclass passes the local field count, which fixes how many observable slots the
        // binding has.
        super(bindingComponent, root, localFieldCount);
        this.vDivider = vDivider;
        this.ivIcon = ivIcon;
        this.ivArrow = ivArrow;
        this.ivImage = ivImage;
        this.tvTitle = tvTitle;
        this.tvPrice = tvPrice;
        this.tvSubtitle = tvSubtitle;
        this.tvStock = tvStock;
        this.tvCount = tvCount;
        this.tvLabel = tvLabel;
        this.tvUnit = tvUnit;
        this.tvTag = tvTag;
        this.tvSales = tvSales;
        this.tvStatus = tvStatus;
    }

    public abstract void setGoodsInfo(@Nullable GoodsInfoBean goodsInfo);

    /**
     * Gets the goodsInfo that was set using {@link #setGoodsInfo}.
     *
     */
    @Nullable
    public GoodsInfoBean getGoodsInfo() {
        // Returns the stored record, which is null until a value has been stored in the field.
        return goodsInfo;
    }

    public abstract void setPosition(@Nullable Integer position);

    /**
     * Gets the position that was set using {@link #setPosition}.
     *
     */
    @Nullable
    public Integer getPosition() {
        // Returns the stored position unchanged, so null comes back as null.
        return position;
    }

}

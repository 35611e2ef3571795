/*
 * Declares the views and three bindable variables (a sellable flag, specification info and goods
 * info) of a goods detail layout. A subclass passes every view of the layout to the constructor in
 * a fixed order and implements the three setters. The constructor keeps only some of those views
 * as public final fields and renames several of them, so a field name does not always match the
 * parameter it came from. Goods and specification info are read back through the two getters.
 */
package com.dorronor.waimaibiz.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dorronor.waimaibiz.model.GoodsInfoBean;
import com.dorronor.waimaibiz.model.SpecificationInfoBean;

public abstract class GoodsDetailBinding extends ViewDataBinding {
    /**
     * Holds the view passed as viewSpecDivider1; viewDetailB to viewDetailD likewise take
     * viewSpecDivider2 to viewSpecDivider4.
     */
    @NonNull
    public final View viewDetailA;
    @NonNull
    public final View viewDetailB;
    @NonNull
    public final View viewDetailC;
    @NonNull
    public final View viewDetailD;
    /**
     * viewBg1 to viewBg18 each take the parameter with the same number.
     */
    @NonNull
    public final View viewBg1;
    @NonNull
    public final View viewBg10;
    @NonNull
    public final View viewBg11;
    @NonNull
    public final View viewBg12;
    @NonNull
    public final View viewBg13;
    @NonNull
    public final View viewBg14;
    @NonNull
    public final View viewBg15;
    @NonNull
    public final View viewBg16;
    @NonNull
    public final View viewBg17;
    @NonNull
    public final View viewBg18;
    @NonNull
    public final View viewBg2;
    @NonNull
    public final View viewBg3;
    @NonNull
    public final View viewBg4;
    @NonNull
    public final View viewBg5;
    @NonNull
    public final View viewBg6;
    @NonNull
    public final View viewBg7;
    @NonNull
    public final View viewBg8;
    @NonNull
    public final View viewBg9;
    /**
     * All eight edit fields are stored under their parameter names.
     */
    @NonNull
    public final EditText etBarcode;
    @NonNull
    public final EditText etCode;
    @NonNull
    public final EditText etName;
    @NonNull
    public final EditText etPrice;
    @NonNull
    public final EditText etRemark;
    @NonNull
    public final EditText etStock;
    @NonNull
    public final EditText etUnit;
    @NonNull
    public final EditText etWeight;
    /**
     * groupSpec and ivIcon come from parameters of the same name; groupShortLeft and ivUnitLeft
     * are passed in but not kept.
     */
    @NonNull
    public final Group groupSpec;
    @NonNull
    public final ImageView ivIcon;
    /**
     * Takes the etDate parameter; toggleTag2 to toggleTag4 take etExpiredDate, etKeepday and
     * etKeepday2 in that order.
     */
    @NonNull
    public final ToggleButton toggleTag1;
    @NonNull
    public final ToggleButton toggleTag2;
    @NonNull
    public final ToggleButton toggleTag3;
    @NonNull
    public final ToggleButton toggleTag4;
    @NonNull
    public final TextView tvTitle;
    /**
     * Set from the vDividerLeft1 parameter.
     */
    @NonNull
    public final View viewSeparator;
    /**
     * Holds the view passed as layoutExtra. The view passed as layoutRoot is not stored.
     */
    @NonNull
    public final ConstraintLayout layoutRoot;
    /**
     * tvLabel1 to tvLabel10 are the last ten parameters and keep their names.
     */
    @NonNull
    public final TextView tvLabel1;
    @NonNull
    public final TextView tvLabel2;
    @NonNull
    public final TextView tvLabel3;
    @NonNull
    public final TextView tvLabel4;
    @NonNull
    public final TextView tvLabel5;
    @NonNull
    public final TextView tvLabel6;
    @NonNull
    public final TextView tvLabel7;
    @NonNull
    public final TextView tvLabel8;
    @NonNull
    public final TextView tvLabel9;
    @NonNull
    public final TextView tvLabel10;

    /**
     * Unlike the other two variables, this one has no getter here.
     */
    @Bindable
    protected Boolean sellableFlag;
    /**
     * Starts null; getSpecificationInfo returns whatever value is currently held, null included.
     */
    @Bindable
    protected SpecificationInfoBean specificationInfo;
    /**
     * Starts null; getGoodsInfo returns whatever value is currently held, null included.
     */
    @Bindable
    protected GoodsInfoBean goodsInfo;

    /**
     * Arguments go by position, so reordering parameters of the same type would swap views without
     * a compile error. The Barrier, layoutRoot, groupShortLeft, ivUnitLeft and layoutExtra2 are
     * accepted but not stored. So are all TextViews other than tvTitle and tvLabel1 to tvLabel10.
     */
    protected GoodsDetailBinding(Object bindingComponent, View root, int localFieldCount,
                                 Barrier potentialChangeSwitch,
                                 View viewSpecDivider1, View viewSpecDivider2, View viewSpecDivider3,
                                 View viewSpecDivider4, ConstraintLayout layoutRoot,
                                 ConstraintLayout layoutExtra, View viewBg1, View viewBg2,
                                 View viewBg3, View viewBg4, View viewBg5, View viewBg6,
                                 View viewBg7, View viewBg8, View viewBg9, View viewBg10,
                                 View viewBg11, View viewBg12, View viewBg13, View viewBg14,
                                 View viewBg15, View viewBg16, View viewBg17, View viewBg18,
                                 EditText etPrice, EditText etStock, EditText etWeight, EditText etBarcode,
                                 EditText etName, EditText etCode, EditText etUnit, EditText etRemark, Group groupSpec,
                                 Group groupShortLeft, ImageView ivIcon, ImageView ivUnitLeft, LinearLayout layoutExtra2,
                                 TextView tvCaption, TextView tvClassify, TextView tvClassifyName, TextView tvLongItemLeft,
                                 TextView tvLongLeft, TextView tvLongTagLeft, TextView tvShortItemLeft, TextView tvShortTagLeft,
                                 TextView tvTitleUnitLeft, TextView tvTop, TextView tvTypeLeft, TextView tvUnitLeft,
                                 TextView tvTitle, TextView tvUnitLeft2, TextView tvExpired, TextView tvFat, TextView tvKeep,
                                 TextView tvKind, TextView tvPack, TextView tvPotential, TextView tvStock, TextView tvStockActual,
                                 TextView tvType, TextView tvUnit, TextView tvWeight,
                                 ToggleButton etDate, ToggleButton etExpiredDate, ToggleButton etKeepday,
                                 ToggleButton etKeepday2, View vDividerLeft1, TextView tvLabel1, TextView tvLabel2,
                                 TextView tvLabel3, TextView tvLabel4, TextView tvLabel5, TextView tvLabel6,
                                 TextView tvLabel7, TextView tvLabel8, TextView tvLabel9, TextView tvLabel10) {
        // localFieldCount tells the base binding how many observable slots the subclass uses.
        super(bindingComponent, root, localFieldCount);
        this.viewDetailA = viewSpecDivider1;
        this.viewDetailB = viewSpecDivider2;
        this.viewDetailC = viewSpecDivider3;
        this.viewDetailD = viewSpecDivider4;
        this.layoutRoot = layoutExtra;
        this.viewBg1 = viewBg1;
        this.viewBg2 = viewBg2;
        this.viewBg3 = viewBg3;
        this.viewBg4 = viewBg4;
        this.viewBg5 = viewBg5;
        this.viewBg6 = viewBg6;
        this.viewBg7 = viewBg7;
        this.viewBg8 = viewBg8;
        this.viewBg9 = viewBg9;
        this.viewBg10 = viewBg10;
        this.viewBg11 = viewBg11;
        this.viewBg12 = viewBg12;
        this.viewBg13 = viewBg13;
        this.viewBg14 = viewBg14;
        this.viewBg15 = viewBg15;
        this.viewBg16 = viewBg16;
        this.viewBg17 = viewBg17;
        this.viewBg18 = viewBg18;

        this.etPrice = etPrice;
        this.etStock = etStock;
        this.etWeight = etWeight;
        this.etBarcode = etBarcode;
        this.etName = etName;
        this.etCode = etCode;
        this.etUnit = etUnit;
        this.etRemark = etRemark;
        this.groupSpec = groupSpec;
        this.ivIcon = ivIcon;

        this.tvTitle = tvTitle;
        this.toggleTag1 = etDate;
        this.toggleTag2 = etExpiredDate;
        this.toggleTag3 = etKeepday;
        this.toggleTag4 = etKeepday2;
        this.viewSeparator = vDividerLeft1;
        this.tvLabel1 = tvLabel1;
        this.tvLabel2 = tvLabel2;
        this.tvLabel3 = tvLabel3;
        this.tvLabel4 = tvLabel4;
        this.tvLabel5 = tvLabel5;
        this.tvLabel6 = tvLabel6;
        this.tvLabel7 = tvLabel7;
        this.tvLabel8 = tvLabel8;
        this.tvLabel9 = tvLabel9;
        this.tvLabel10 = tvLabel10;
    }

    /**
     * Returns the bean currently in goodsInfo, or null if none is held.
     */
    @Nullable
    public GoodsInfoBean getGoodsInfo() {
        return goodsInfo;
    }

    /**
     * Returns the bean currently in specificationInfo, or null.
     */
    @Nullable
    public SpecificationInfoBean getSpecificationInfo() {
        return specificationInfo;
    }

    public abstract void setGoodsInfo(@Nullable GoodsInfoBean goodsInfo);

    public abstract void setSellableFlag(@Nullable Boolean sellableFlag);

    public abstract void setSpecificationInfo(@Nullable SpecificationInfoBean specificationInfo);

}

/*
 * Binds a goods specification edit screen to three inputs: a sellable flag, a GoodsInfoBean and a
 * SpecificationInfoBean. Setters and bean field notifications set bits in mDirtyFlags and request
 * a rebind. executeBindings later takes and clears those bits, recomputes only the values whose
 * bits are set, and writes them to the views. Inverse listeners go the other way, copying text
 * typed into the edit fields back into whichever bean is bound at that moment. One lock on the
 * binding guards the dirty bits, because notifications can arrive while a binding pass is running.
 */
package com.dorronor.waimaibiz.binding;

import android.content.res.Resources;
import android.text.TextUtils;
import android.util.SparseIntArray;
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
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dorronor.waimaibiz.model.AttributeInfoBean;
import com.dorronor.waimaibiz.model.GoodsInfoBean;
import com.dorronor.waimaibiz.model.SpecificationInfoBean;
import com.dorronor.waimaibiz.model.SubCateInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives its view references from the superclass constructor. It adds four private views that
 * carry bound expressions but are not passed up.
 */
public class GoodsSpecDetailBinding extends GoodsSpecificationBinding  {

    /**
     * Null tells mapBindings that this layout includes no other binding layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps layout ids to slots 31–84 of the bindings array, so mapBindings finds those views by
     * id. Views in slots 0–30 are found through their binding tags instead.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(androidx.core.ktx.R.id.title, 31);
        viewsWithIds.put(com.jusssh.waimai.R.id.tag1, 32);
        viewsWithIds.put(com.jusssh.waimai.R.id.divider1, 33);
        viewsWithIds.put(com.jusssh.waimai.R.id.divider2, 34);
        viewsWithIds.put(com.jusssh.waimai.R.id.divider3, 35);
        viewsWithIds.put(com.jusssh.waimai.R.id.divider4, 36);
        viewsWithIds.put(com.jusssh.waimai.R.id.divider20, 37);
        viewsWithIds.put(com.jusssh.waimai.R.id.divider5, 38);
        viewsWithIds.put(com.jusssh.waimai.R.id.dividerChucanSetting, 39);
        viewsWithIds.put(com.jusssh.waimai.R.id.dividerChucanTime, 40);
        viewsWithIds.put(com.jusssh.waimai.R.id.bg1, 41);
        viewsWithIds.put(com.jusssh.waimai.R.id.tag2, 42);
        viewsWithIds.put(com.jusssh.waimai.R.id.tag3, 43);
        viewsWithIds.put(com.jusssh.waimai.R.id.tag4, 44);
        viewsWithIds.put(com.jusssh.waimai.R.id.tag5, 45);
        viewsWithIds.put(com.jusssh.waimai.R.id.tag35, 46);
        viewsWithIds.put(com.jusssh.waimai.R.id.tagChucanSetting, 47);
        viewsWithIds.put(com.jusssh.waimai.R.id.tagChucanTime, 48);
        viewsWithIds.put(com.jusssh.waimai.R.id.tag6, 49);
        viewsWithIds.put(com.jusssh.waimai.R.id.tag7, 50);
        viewsWithIds.put(com.jusssh.waimai.R.id.divider7, 51);
        viewsWithIds.put(com.jusssh.waimai.R.id.divider8, 52);
        viewsWithIds.put(com.jusssh.waimai.R.id.divider9, 53);
        viewsWithIds.put(com.jusssh.waimai.R.id.divider10, 54);
        viewsWithIds.put(com.jusssh.waimai.R.id.tag8, 55);
        viewsWithIds.put(com.jusssh.waimai.R.id.tag9, 56);
        viewsWithIds.put(com.jusssh.waimai.R.id.tag10, 57);
        viewsWithIds.put(com.jusssh.waimai.R.id.tag11, 58);
        viewsWithIds.put(com.jusssh.waimai.R.id.tag12, 59);
        viewsWithIds.put(com.jusssh.waimai.R.id.tag13, 60);
        viewsWithIds.put(com.jusssh.waimai.R.id.bg5, 61);
        viewsWithIds.put(com.jusssh.waimai.R.id.tag14, 62);
        viewsWithIds.put(com.jusssh.waimai.R.id.ivQuestion, 63);
        viewsWithIds.put(com.jusssh.waimai.R.id.bg3, 64);
        viewsWithIds.put(com.jusssh.waimai.R.id.tag15, 65);
        viewsWithIds.put(com.jusssh.waimai.R.id.group_zhi_man, 66);
        viewsWithIds.put(com.jusssh.waimai.R.id.tag16, 67);
        viewsWithIds.put(com.jusssh.waimai.R.id.tvManagerSpec, 68);
        viewsWithIds.put(com.jusssh.waimai.R.id.barrierSpec, 69);
        viewsWithIds.put(com.jusssh.waimai.R.id.tag17, 70);
        viewsWithIds.put(com.jusssh.waimai.R.id.barrierAttr, 71);
        viewsWithIds.put(com.jusssh.waimai.R.id.tag_add, 72);
        viewsWithIds.put(com.jusssh.waimai.R.id.llAddContainer, 73);
        viewsWithIds.put(com.jusssh.waimai.R.id.barrierAdd, 74);
        viewsWithIds.put(com.jusssh.waimai.R.id.divider12, 75);
        viewsWithIds.put(com.jusssh.waimai.R.id.divider13, 76);
        viewsWithIds.put(com.jusssh.waimai.R.id.divider14, 77);
        viewsWithIds.put(com.jusssh.waimai.R.id.divider15, 78);
        viewsWithIds.put(com.jusssh.waimai.R.id.tag30, 79);
        viewsWithIds.put(com.jusssh.waimai.R.id.bg4, 80);
        viewsWithIds.put(com.jusssh.waimai.R.id.tag18, 81);
        viewsWithIds.put(com.jusssh.waimai.R.id.tag19, 82);
        viewsWithIds.put(com.jusssh.waimai.R.id.tag20, 83);
        viewsWithIds.put(com.jusssh.waimai.R.id.tvDelete, 84);
    }
    /**
     * Runs when etPrice's text changes and copies the text into sale_sku of the specification
     * bound at that moment. If no specification is bound, the edit is not stored anywhere.
     */
    private androidx.databinding.InverseBindingListener saleSkuListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String etPriceString = TextViewBindingAdapter.getTextString(etPrice);
            SpecificationInfoBean specificationInfo = GoodsSpecDetailBinding.this.specificationInfo;
            if (specificationInfo != null) {
                specificationInfo.setSale_sku(etPriceString);
            }
        }
    };
    /**
     * Copies etStock's text into max_sku. The listener is installed in the same pass as the
     * others, and only when bit 0x400 is set.
     */
    private androidx.databinding.InverseBindingListener maxSkuListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String etStockString = TextViewBindingAdapter.getTextString(etStock);
            SpecificationInfoBean specificationInfo = GoodsSpecDetailBinding.this.specificationInfo;
            if (specificationInfo != null) {
                specificationInfo.setMax_sku(etStockString);
            }
        }
    };
    /**
     * Copies etWeight's text into the goods title, which is the same field that executeBindings
     * writes into etWeight.
     */
    private androidx.databinding.InverseBindingListener titleListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String etWeightString = TextViewBindingAdapter.getTextString(etWeight);
            GoodsInfoBean goodsInfo = GoodsSpecDetailBinding.this.goodsInfo;
            if (goodsInfo != null) {
                goodsInfo.setTitle(etWeightString);
            }
        }
    };
    /**
     * Copies etBarcode's text into package_price. This mirrors the line that fills etBarcode from
     * getPackage_price.
     */
    private androidx.databinding.InverseBindingListener packagePriceListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String etBarcodeString = TextViewBindingAdapter.getTextString(etBarcode);
            SpecificationInfoBean specificationInfo = GoodsSpecDetailBinding.this.specificationInfo;
            if (specificationInfo != null) {
                specificationInfo.setPackage_price(etBarcodeString);
            }
        }
    };
    /**
     * Copies etName's text into the specification's price.
     */
    private androidx.databinding.InverseBindingListener priceListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String etNameString = TextViewBindingAdapter.getTextString(etName);
            SpecificationInfoBean specificationInfo = GoodsSpecDetailBinding.this.specificationInfo;
            if (specificationInfo != null) {
                specificationInfo.setPrice(etNameString);
            }
        }
    };
    /**
     * Copies etCode's text into the goods orderby value.
     */
    private androidx.databinding.InverseBindingListener orderbyListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String etCodeString = TextViewBindingAdapter.getTextString(etCode);
            GoodsInfoBean goodsInfo = GoodsSpecDetailBinding.this.goodsInfo;
            if (goodsInfo != null) {
                goodsInfo.setOrderby(etCodeString);
            }
        }
    };
    /**
     * Copies tvLabel11's text into the goods unit. The unit field is written back into tvLabel11
     * when goods bit 0x402 is set.
     */
    private androidx.databinding.InverseBindingListener unitListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String tvLabel11String = TextViewBindingAdapter.getTextString(tvLabel11);
            GoodsInfoBean goodsInfo = GoodsSpecDetailBinding.this.goodsInfo;
            if (goodsInfo != null) {
                goodsInfo.setUnit(tvLabel11String);
            }
        }
    };
    /**
     * Holds the pending-change bits. 0x1 means the specification was replaced, 0x2 the goods, 0x4
     * the sellable flag, and 0x8 sale_sku changed. 0x10–0x200 are goods fields and 0x400 means
     * rebind everything. It starts as -1 (every bit), and the constructor's invalidateAll then
     * narrows it to 0x400.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * optionGroup is shown only while the sellable flag is true; firstLabel and secondLabel below
     * are shown only while it is false.
     */
    @NonNull
    private final Group optionGroup;
    @NonNull
    private final TextView firstLabel;
    @NonNull
    private final TextView secondLabel;

    /**
     * 85 is the total number of slots, matching the highest index used (84) plus one. mapBindings
     * fills each slot from a binding tag or from the viewsWithIds table.
     */
    public GoodsSpecDetailBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 85, includes, viewsWithIds));
    }
    /**
     * The 2 passed to super is the number of observable slots: slot 0 holds the specification bean
     * and slot 1 the goods bean, as used by updateRegistration and onFieldChange.
     */
    private GoodsSpecDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (Barrier) bindings[74]
            , (Barrier) bindings[71]
            , (Barrier) bindings[69]
            , (View) bindings[41]
            , (View) bindings[64]
            , (View) bindings[80]
            , (View) bindings[61]
            , (ConstraintLayout) bindings[10]
            , (View) bindings[33]
            , (View) bindings[54]
            , (View) bindings[75]
            , (View) bindings[76]
            , (View) bindings[77]
            , (View) bindings[78]
            , (View) bindings[34]
            , (View) bindings[37]
            , (View) bindings[35]
            , (View) bindings[36]
            , (View) bindings[38]
            , (View) bindings[51]
            , (View) bindings[52]
            , (View) bindings[53]
            , (View) bindings[39]
            , (View) bindings[40]
            , (EditText) bindings[16]
            , (EditText) bindings[17]
            , (EditText) bindings[2]
            , (EditText) bindings[12]
            , (EditText) bindings[11]
            , (EditText) bindings[9]
            , (Group) bindings[6]
            , (Group) bindings[66]
            , (ImageView) bindings[1]
            , (ImageView) bindings[63]
            , (LinearLayout) bindings[73]
            , (LinearLayout) bindings[25]
            , (LinearLayout) bindings[22]
            , (TextView) bindings[32]
            , (TextView) bindings[57]
            , (TextView) bindings[58]
            , (TextView) bindings[59]
            , (TextView) bindings[60]
            , (TextView) bindings[62]
            , (TextView) bindings[65]
            , (TextView) bindings[67]
            , (TextView) bindings[70]
            , (TextView) bindings[81]
            , (TextView) bindings[82]
            , (TextView) bindings[42]
            , (TextView) bindings[83]
            , (TextView) bindings[43]
            , (TextView) bindings[79]
            , (TextView) bindings[46]
            , (TextView) bindings[44]
            , (TextView) bindings[45]
            , (TextView) bindings[49]
            , (TextView) bindings[50]
            , (TextView) bindings[55]
            , (TextView) bindings[56]
            , (TextView) bindings[72]
            , (TextView) bindings[47]
            , (TextView) bindings[48]
            , (ToggleButton) bindings[29]
            , (ToggleButton) bindings[28]
            , (ToggleButton) bindings[30]
            , (ToggleButton) bindings[18]
            , (View) bindings[31]
            , (TextView) bindings[23]
            , (TextView) bindings[20]
            , (TextView) bindings[3]
            , (TextView) bindings[8]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[84]
            , (TextView) bindings[15]
            , (TextView) bindings[27]
            , (TextView) bindings[26]
            , (TextView) bindings[68]
            , (TextView) bindings[7]
            , (TextView) bindings[14]
            , (TextView) bindings[19]
            );
        // Clears the binding tags that mapBindings used to locate these views, so the tags are
        // free for other uses.
        this.layoutRoot.setTag(null);
        this.etPrice.setTag(null);
        this.etStock.setTag(null);
        this.etWeight.setTag(null);
        this.etBarcode.setTag(null);
        this.etName.setTag(null);
        this.etCode.setTag(null);
        this.groupSpec.setTag(null);
        this.ivIcon.setTag(null);
        this.layoutTagsA.setTag(null);
        this.layoutTagsB.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.optionGroup = (Group) bindings[13];
        this.optionGroup.setTag(null);
        this.firstLabel = (TextView) bindings[21];
        this.firstLabel.setTag(null);
        this.secondLabel = (TextView) bindings[24];
        this.secondLabel.setTag(null);
        this.toggleTag1.setTag(null);
        this.toggleTag2.setTag(null);
        this.toggleTag3.setTag(null);
        this.toggleTag4.setTag(null);
        this.tvLabel1.setTag(null);
        this.tvLabel2.setTag(null);
        this.tvLabel3.setTag(null);
        this.tvLabel4.setTag(null);
        this.tvLabel5.setTag(null);
        this.tvLabel6.setTag(null);
        this.tvLabel7.setTag(null);
        this.tvLabel9.setTag(null);
        this.tvLabel10.setTag(null);
        this.tvLabel11.setTag(null);
        this.tvLabel12.setTag(null);
        this.tvLabel13.setTag(null);
        // Stores this binding on the root view so that it can later be retrieved from that view.
        setRootTag(root);
        // Forces one full pass, which fills every view and installs the text watchers.
        invalidateAll();
    }

    /**
     * Uses no updateRegistration because a Boolean cannot be observed. A new value takes effect
     * only through this setter or through setVariable with id 4.
     */
    @Override
    public void setSellableFlag(@Nullable Boolean value) {
        this.sellableFlag = value;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    /**
     * Calls updateRegistration(1, …) first, so field notifications from the new bean, and no
     * longer from the old one, reach onChangeGoodsInfo. Bit 0x2 then makes every goods-derived
     * section recompute. The 5 is this variable's id, as used in setVariable.
     */
    @Override
    public void setGoodsInfo(@Nullable GoodsInfoBean value) {
        updateRegistration(1, value);
        this.goodsInfo = value;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    /**
     * Registers the bean in observable slot 0 and sets bit 0x1. That bit makes the sale_sku,
     * price, max_sku and package_price texts reload on the next pass.
     */
    @Override
    public void setSpecificationInfo(@Nullable SpecificationInfoBean value) {
        updateRegistration(0, value);
        this.specificationInfo = value;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    /**
     * Assigns 0x400 instead of OR-ing it in. This is enough because every mask in executeBindings
     * includes 0x400.
     */
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Dispatches on the variable ids 4, 5 and 13 used by the setters. Any other id returns false
     * and changes nothing. A value of the wrong type throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (4 == variableId) {
            setSellableFlag((Boolean) variable);
        }
        else if (5 == variableId) {
            setGoodsInfo((GoodsInfoBean) variable);
        }
        else if (13 == variableId) {
            setSpecificationInfo((SpecificationInfoBean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * localFieldId is the observable slot given to updateRegistration. Returning true makes the
     * binding schedule a rebind, and returning false ignores the notification.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSpecificationInfo((SpecificationInfoBean) object, fieldId);
            case 1 :
                return onChangeGoodsInfo((GoodsInfoBean) object, fieldId);
        }
        return false;
    }
    /**
     * Reacts only to a whole-object notification (field 0) or to sale_sku (field 10). A change to
     * price, max_sku or package_price alone sets no bit and so does not refresh those fields.
     */
    private boolean onChangeSpecificationInfo(SpecificationInfoBean object, int fieldId) {
        // whole object
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // sale_sku
        else if (fieldId == 10) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Each goods field with its own bit refreshes only the views derived from it. Examples:
     * photo_img sets 0x10 and reaches only ivIcon; serving_time sets 0x80 and reaches only
     * tvLabel6. Title, orderby, unit and the four "1" flags have no field bit, so they refresh
     * only on a whole-object change or on replacement.
     */
    private boolean onChangeGoodsInfo(GoodsInfoBean object, int fieldId) {
        // whole object
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // photo_img
        else if (fieldId == 9) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // cate_data
        else if (fieldId == 3) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        // is_serving
        else if (fieldId == 6) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        // serving_time
        else if (fieldId == 11) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        // spec_data
        else if (fieldId == 15) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        // specification
        else if (fieldId == 16) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    /**
     * Each section tests a mask made of the variable bit, the field bit and 0x400. For example,
     * after a sale_sku notification the flags are 0x8, so only the 0x409 checks pass and only
     * etPrice's text is rewritten.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Takes the bits and clears them under the lock. A notification that arrives during this
        // pass sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        Boolean sellableFlag = this.sellableFlag;
        SpecificationInfoBean specificationInfo = this.specificationInfo;
        GoodsInfoBean goodsInfo = this.goodsInfo;
        // Mask 0x404 means the sellable flag was set or everything was invalidated.
        long sellableDirty = dirtyFlags & 0x404L;
        boolean sellable;
        int editableVisibility;
        int readOnlyVisibility;
        if (sellableDirty != 0L) {
            // safeUnbox turns a null Boolean into false, so an unset flag disables the edit
            // fields.
            sellable = ViewDataBinding.safeUnbox(sellableFlag);
            if (sellableDirty != 0L) {
                if (sellable) {
                    // Branch bits are OR-ed only into the local copy, above bit 0x400, so they
                    // never reach mDirtyFlags. Sections further down read some of these bits, for
                    // example 0x8000000 and 0x80000000.
                    dirtyFlags |= 0x40000L | 0x400000000L;
                } else {
                    dirtyFlags |= 0x20000L | 0x200000000L;
                }
            }
            editableVisibility = sellable ? View.VISIBLE : View.GONE;
            readOnlyVisibility = sellable ? View.GONE : View.VISIBLE;
        } else {
            sellable = false;
            editableVisibility = 0;
            readOnlyVisibility = 0;
        }
        String maxSku;
        String saleSku;
        String packagePrice;
        String price;
        // sale_sku is reloaded for a specification replacement, a sale_sku notification or a full
        // pass (mask 0x409). The other three fields require 0x1 or 0x400.
        if ((dirtyFlags & 0x409L) != 0L) {
            if (specificationInfo != null) {
                saleSku = specificationInfo.getSale_sku();
            } else {
                saleSku = null;
            }
            // When the specification is null the texts become null, which clears etStock,
            // etBarcode and etName.
            if ((dirtyFlags & 0x401L) != 0L && specificationInfo != null) {
                packagePrice = specificationInfo.getPackage_price();
                price = specificationInfo.getPrice();
                maxSku = specificationInfo.getMax_sku();
            } else {
                maxSku = null;
                packagePrice = null;
                price = null;
            }
        } else {
            maxSku = null;
            saleSku = null;
            packagePrice = null;
            price = null;
        }
        boolean servingTimeEmpty;
        int specDataSize;
        ArrayList<SubCateInfoBean> cateData;
        String photoImg;
        String orderby;
        int servingVisibility;
        String servingTime;
        boolean specDataMissing;
        boolean isTuijian;
        boolean isReset;
        boolean isHot;
        String title;
        boolean specificationMissing;
        String unit;
        ArrayList<AttributeInfoBean> specification;
        int multiSpecVisibility;
        String chucanTimeLabel;
        String servingSettingText;
        boolean isMust;
        // 0x7f2 covers the goods variable bit, all goods field bits and 0x400. The goods bean is
        // read only when one of these is set.
        if ((dirtyFlags & 0x7f2L) != 0L) {
            // These fields have no individual bit, so they load only when the bean is replaced, a
            // whole-object notification fires, or everything is invalidated.
            if ((dirtyFlags & 0x402L) != 0L) {
                String isMustValue;
                String isTuijianValue;
                String isResetValue;
                String isHotValue;
                if (goodsInfo != null) {
                    chucanTimeLabel = goodsInfo.getChucan_time_label();
                    isMustValue = goodsInfo.getIs_must();
                    isTuijianValue = goodsInfo.getIs_tuijian();
                    orderby = goodsInfo.getOrderby();
                    isResetValue = goodsInfo.getIs_reset();
                    unit = goodsInfo.getUnit();
                    isHotValue = goodsInfo.getIs_hot();
                    title = goodsInfo.getTitle();
                } else {
                    isResetValue = null;
                    unit = null;
                    isHotValue = null;
                    isMustValue = null;
                    isTuijianValue = null;
                    chucanTimeLabel = null;
                    orderby = null;
                    title = null;
                }
                // TextUtils.equals handles null, so only the exact string "1" checks a toggle.
                // Values such as "0", null or "true" leave it unchecked.
                isMust = TextUtils.equals(isMustValue, "1");
                isTuijian = TextUtils.equals(isTuijianValue, "1");
                isReset = TextUtils.equals(isResetValue, "1");
                isHot = TextUtils.equals(isHotValue, "1");
            } else {
                isMust = false;
                isTuijian = false;
                isReset = false;
                unit = null;
                isHot = false;
                chucanTimeLabel = null;
                orderby = null;
                title = null;
            }
            // cate_data is read under mask 0x422, its own bit 0x20 plus replacement or full pass,
            // and is formatted into tvLabel3 further down.
            if ((dirtyFlags & 0x422L) != 0L && goodsInfo != null) {
                cateData = goodsInfo.getCate_data();
            } else {
                cateData = null;
            }
            // A null specification list sets branch bit 0x400000. A non-null list sets 0x200000,
            // which the empty-list test below reads.
            long specificationDirty = dirtyFlags & 0x602L;
            if (specificationDirty != 0L) {
                if (goodsInfo != null) {
                    specification = goodsInfo.getSpecification();
                } else {
                    specification = null;
                }
                specificationMissing = specification == null;
                if (specificationDirty != 0L) {
                    if (specificationMissing) {
                        dirtyFlags |= 0x400000L;
                    } else {
                        dirtyFlags |= 0x200000L;
                    }
                }
            } else {
                specification = null;
                specificationMissing = false;
            }
            // is_serving equal to "1" shows groupSpec and picks the 单独设置 string resource for
            // tvLabel5. Any other value hides groupSpec and picks 跟随店铺设置.
            long servingDirty = dirtyFlags & 0x442L;
            if (servingDirty != 0L) {
                String isServing;
                if (goodsInfo != null) {
                    isServing = goodsInfo.getIs_serving();
                } else {
                    isServing = null;
                }
                boolean serving = TextUtils.equals(isServing, "1");
                if (servingDirty != 0L) {
                    if (serving) {
                        dirtyFlags |= 0x10000L | 0x4000000L;
                    } else {
                        dirtyFlags |= 0x8000L | 0x2000000L;
                    }
                }
                servingVisibility = serving ? View.VISIBLE : View.GONE;
                Resources resources;
                int textId;
                if (serving) {
                    resources = tvLabel5.getResources();
                    textId = com.jusssh.waimai.R.string.单独设置;
                } else {
                    resources = tvLabel5.getResources();
                    textId = com.jusssh.waimai.R.string.跟随店铺设置;
                }
                servingSettingText = resources.getString(textId);
            } else {
                servingSettingText = null;
                servingVisibility = 0;
            }
            // photo_img is read under mask 0x412 and passed to bindImageUrl for ivIcon.
            if ((dirtyFlags & 0x412L) != 0L && goodsInfo != null) {
                photoImg = goodsInfo.getPhoto_img();
            } else {
                photoImg = null;
            }
            // Records whether serving_time is null or empty. A non-empty value sets bit
            // 0x80000000, which is the only case where the minutes text is built.
            long servingTimeDirty = dirtyFlags & 0x482L;
            if (servingTimeDirty != 0L) {
                if (goodsInfo != null) {
                    servingTime = goodsInfo.getServing_time();
                } else {
                    servingTime = null;
                }
                servingTimeEmpty = TextUtils.isEmpty(servingTime);
                if (servingTimeDirty != 0L) {
                    if (servingTimeEmpty) {
                        dirtyFlags |= 0x100000000L;
                    } else {
                        dirtyFlags |= 0x80000000L;
                    }
                }
            } else {
                servingTime = null;
                servingTimeEmpty = false;
            }
            // A null spec_data list counts as size 0. Bit 0x8000000 records that a list exists, so
            // the empty check below can tell an empty list from a missing one.
            long specDataDirty = dirtyFlags & 0x502L;
            if (specDataDirty != 0L) {
                List<SpecificationInfoBean> specData;
                if (goodsInfo != null) {
                    specData = goodsInfo.getSpec_data();
                } else {
                    specData = null;
                }
                if (specData != null) {
                    specDataSize = specData.size();
                } else {
                    specDataSize = 0;
                }
                specDataMissing = specData == null;
                if (specDataDirty != 0L) {
                    if (specDataMissing) {
                        dirtyFlags |= 0x10000000L;
                    } else {
                        dirtyFlags |= 0x8000000L;
                    }
                }
                // layoutRoot is hidden when there is more than one specification. For example,
                // sizes 0 and 1 keep it visible and size 2 hides it.
                boolean multiSpec = specDataSize > 1;
                if ((dirtyFlags & 0x502L) != 0L) {
                    dirtyFlags |= multiSpec ? 0x1000000L : 0x800000L;
                }
                multiSpecVisibility = multiSpec ? View.GONE : View.VISIBLE;
            } else {
                specDataSize = 0;
                specDataMissing = false;
                multiSpecVisibility = 0;
            }
        } else {
            specDataSize = 0;
            orderby = null;
            isMust = false;
            isHot = false;
            multiSpecVisibility = 0;
            title = null;
            specDataMissing = false;
            servingTime = null;
            servingSettingText = null;
            servingVisibility = 0;
            unit = null;
            chucanTimeLabel = null;
            specification = null;
            specificationMissing = false;
            isReset = false;
            isTuijian = false;
            servingTimeEmpty = false;
            cateData = null;
            photoImg = null;
        }
        // True only for an existing but empty list. A null list is turned into true further down,
        // so both cases show the empty state.
        boolean noSpecData = (dirtyFlags & 0x8000000L) != 0L && specDataSize == 0;
        String servingTimeWithUnit;
        // Appends the 分钟 string resource to the raw value. For example, "15" becomes "15" followed
        // by that resource text. Null is never appended here because this branch needs a non-empty
        // value.
        if ((dirtyFlags & 0x80000000L) != 0L) {
            servingTimeWithUnit = servingTime + tvLabel6.getResources().getString(com.jusssh.waimai.R.string.分钟);
        } else {
            servingTimeWithUnit = null;
        }
        // Counts an existing but empty specification list as having no attributes. A null list is
        // added further down.
        boolean noSpecification = (dirtyFlags & 0x200000L) != 0L && (specification != null ? specification.size() : 0) == 0;
        long attrDirty = dirtyFlags & 0x602L;
        int attrListVisibility;
        int attrEmptyVisibility;
        if (attrDirty != 0L) {
            // A missing list is treated like an empty one. In either case tvLabel1 is shown and
            // layoutTagsA is hidden.
            if (specificationMissing) {
                noSpecification = true;
            }
            if (attrDirty != 0L) {
                if (noSpecification) {
                    dirtyFlags |= 0x4000L | 0x100000L;
                } else {
                    dirtyFlags |= 0x2000L | 0x80000L;
                }
            }
            attrListVisibility = noSpecification ? View.GONE : View.VISIBLE;
            attrEmptyVisibility = noSpecification ? View.VISIBLE : View.GONE;
        } else {
            attrEmptyVisibility = 0;
            attrListVisibility = 0;
        }
        long specListDirty = dirtyFlags & 0x502L;
        int specEmptyVisibility;
        int specListVisibility;
        if (specListDirty != 0L) {
            // A missing spec_data list is treated like an empty one. In either case tvLabel2 is
            // shown and layoutTagsB is hidden.
            if (specDataMissing) {
                noSpecData = true;
            }
            if (specListDirty != 0L) {
                if (noSpecData) {
                    dirtyFlags |= 0x1000L | 0x40000000L;
                } else {
                    dirtyFlags |= 0x800L | 0x20000000L;
                }
            }
            specEmptyVisibility = noSpecData ? View.VISIBLE : View.GONE;
            specListVisibility = noSpecData ? View.GONE : View.VISIBLE;
        } else {
            specListVisibility = 0;
            specEmptyVisibility = 0;
        }
        long servingTimeTextDirty = dirtyFlags & 0x482L;
        // Gives empty text when serving_time is blank and the suffixed value otherwise. Null is
        // used only when the section is not dirty, and the value is then not written.
        String servingTimeText = servingTimeTextDirty != 0L ? servingTimeEmpty ? "" : servingTimeWithUnit : null;
        // Applies the spec_data-driven visibilities together, since all three depend on the same
        // list.
        if ((dirtyFlags & 0x502L) != 0L) {
            this.layoutRoot.setVisibility(multiSpecVisibility);
            this.layoutTagsB.setVisibility(specListVisibility);
            this.tvLabel2.setVisibility(specEmptyVisibility);
        }
        // Turning sellable off disables the inputs and ivIcon's click, hides optionGroup, tvLabel9
        // and tvLabel10, and shows the two read-only labels instead.
        if ((dirtyFlags & 0x404L) != 0L) {
            this.etPrice.setEnabled(sellable);
            this.etStock.setEnabled(sellable);
            this.etWeight.setEnabled(sellable);
            this.etBarcode.setEnabled(sellable);
            this.etCode.setEnabled(sellable);
            this.ivIcon.setClickable(sellable);
            this.optionGroup.setVisibility(editableVisibility);
            this.firstLabel.setVisibility(readOnlyVisibility);
            this.secondLabel.setVisibility(readOnlyVisibility);
            this.toggleTag4.setEnabled(sellable);
            this.tvLabel1.setEnabled(sellable);
            this.tvLabel2.setEnabled(sellable);
            this.tvLabel3.setEnabled(sellable);
            this.tvLabel4.setEnabled(sellable);
            this.tvLabel5.setEnabled(sellable);
            this.tvLabel6.setEnabled(sellable);
            this.tvLabel7.setEnabled(sellable);
            this.tvLabel9.setEnabled(sellable);
            this.tvLabel9.setVisibility(editableVisibility);
            this.tvLabel10.setEnabled(sellable);
            this.tvLabel10.setVisibility(editableVisibility);
            this.tvLabel11.setEnabled(sellable);
            this.tvLabel12.setEnabled(sellable);
            this.tvLabel13.setEnabled(sellable);
        }
        // Filled under the same 0x409 mask used when reading sale_sku, so a sale_sku notification
        // refreshes this field alone.
        if ((0x409L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.etPrice, saleSku);
        }
        // Watchers are installed only in a full pass. On the first pass this runs after etPrice's
        // text is set, so that initial fill does not echo back through saleSkuListener.
        if ((0x400L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setTextWatcher(this.etPrice, null, null, null, saleSkuListener);
            TextViewBindingAdapter.setTextWatcher(this.etStock, null, null, null, maxSkuListener);
            TextViewBindingAdapter.setTextWatcher(this.etWeight, null, null, null, titleListener);
            TextViewBindingAdapter.setTextWatcher(this.etBarcode, null, null, null, packagePriceListener);
            TextViewBindingAdapter.setTextWatcher(this.etName, null, null, null, priceListener);
            TextViewBindingAdapter.setTextWatcher(this.etCode, null, null, null, orderbyListener);
            TextViewBindingAdapter.setTextWatcher(this.tvLabel11, null, null, null, unitListener);
        }
        // All three texts come from the specification bean and share its 0x401 mask.
        if ((dirtyFlags & 0x401L) != 0L) {
            TextViewBindingAdapter.setText(this.etStock, maxSku);
            TextViewBindingAdapter.setText(this.etBarcode, packagePrice);
            TextViewBindingAdapter.setText(this.etName, price);
        }
        // Writes the goods fields that have no per-field bit. It also writes tvLabel4's text,
        // which comes from getChucan_time_label.
        if ((dirtyFlags & 0x402L) != 0L) {
            TextViewBindingAdapter.setText(this.etWeight, title);
            TextViewBindingAdapter.setText(this.etCode, orderby);
            CompoundButtonBindingAdapter.setChecked(this.toggleTag1, isHot);
            CompoundButtonBindingAdapter.setChecked(this.toggleTag2, isMust);
            CompoundButtonBindingAdapter.setChecked(this.toggleTag3, isTuijian);
            CompoundButtonBindingAdapter.setChecked(this.toggleTag4, isReset);
            TextViewBindingAdapter.setText(this.tvLabel4, chucanTimeLabel);
            TextViewBindingAdapter.setText(this.tvLabel11, unit);
        }
        // groupSpec's visibility and tvLabel5's text both come from is_serving, so they update
        // together.
        if ((dirtyFlags & 0x442L) != 0L) {
            this.groupSpec.setVisibility(servingVisibility);
            TextViewBindingAdapter.setText(this.tvLabel5, servingSettingText);
        }
        // Delegates loading of the image URL into ivIcon to the project's bindImageUrl adapter. It
        // runs only when photo_img or the goods bean changed.
        if ((dirtyFlags & 0x412L) != 0L) {
            com.dorronor.waimaibiz.utils.BindingAdapters.bindImageUrl(this.ivIcon, photoImg);
        }
        // Shows either the attribute container or its empty-state label, never both.
        if ((dirtyFlags & 0x602L) != 0L) {
            this.layoutTagsA.setVisibility(attrListVisibility);
            this.tvLabel1.setVisibility(attrEmptyVisibility);
        }
        // Formats the category list into tvLabel3 through the project's bindFormatCateList
        // adapter. A null list is passed through unchanged.
        if ((dirtyFlags & 0x422L) != 0L) {
            com.dorronor.waimaibiz.utils.BindingAdapters.bindFormatCateList(this.tvLabel3, cateData);
        }
        // Uses the same 0x482 mask that produced servingTimeText, so tvLabel6 is written only when
        // that value was computed.
        if (servingTimeTextDirty != 0L) {
            TextViewBindingAdapter.setText(this.tvLabel6, servingTimeText);
        }
    }
}

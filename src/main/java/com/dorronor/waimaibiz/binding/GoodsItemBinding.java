/*
 * Binds one goods list row to a GoodsInfoBean and an Integer position, using dirty bit flags so a
 * rebind only touches views whose inputs changed. Setters and observed bean field changes set bits
 * and request a rebind. executeBindings later takes and clears the bits under the object lock,
 * derives display values and writes them to the views. The bean drives title, price, sales, stock,
 * subtitle, selection, photo and the off-sale status label, while the position picks which arrow,
 * image, tag and unit views show. The on-sale and off-sale action labels depend on both.
 */
package com.dorronor.waimaibiz.binding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dorronor.waimaibiz.databinding.ListLayoutGoodsLayoutBinding;
import com.dorronor.waimaibiz.model.GoodsInfoBean;
import com.dorronor.waimaibiz.utils.BindingAdapters;
import com.jusssh.waimai.R;

public class GoodsItemBinding extends ListLayoutGoodsLayoutBinding {

    /**
     * The layout has no included sub-layouts, so mapBindings gets no include table.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps ids of views that carry no binding expression to slots in the bindings array; slots 14
     * to 17 match the bindings[14] to bindings[17] casts passed to super.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.guideline1, 14);
        sViewsWithIds.put(R.id.guideline2, 15);
        sViewsWithIds.put(R.id.barrierBtn, 16);
        sViewsWithIds.put(R.id.divider1, 17);
    }
    // 0x1: goodsInfo, 0x2: position, 0x4/0x8: goodsInfo fields, 0x10: all
    private long mDirtyFlags = -1L;
    /**
     * Root ConstraintLayout, taken from slot 0 of the mapped bindings.
     */
    @NonNull
    private final ConstraintLayout mboundView0;

    public GoodsItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an 18-slot array from the root, so every index cast in the private
        // constructor must stay below 18.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private GoodsItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observable local fields; only goodsInfo is tracked, registered as
        // local field 0 in setGoodsInfo.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.Barrier) bindings[16]
            , (android.view.View) bindings[17]
            , (androidx.constraintlayout.widget.Guideline) bindings[14]
            , (androidx.constraintlayout.widget.Guideline) bindings[15]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[3]
            );
        // Clears each bound view's tag now that the view is held directly in a field.
        this.ivIcon.setTag(null);
        this.ivArrow.setTag(null);
        this.ivImage.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvUnit.setTag(null);
        this.tvTitle.setTag(null);
        this.tvStock.setTag(null);
        this.tvPrice.setTag(null);
        this.tvCount.setTag(null);
        this.tvLabel.setTag(null);
        this.tvSubtitle.setTag(null);
        this.tvTag.setTag(null);
        this.tvSales.setTag(null);
        this.tvStatus.setTag(null);
        setRootTag(root);
        // Sets the full-refresh bit so the first executeBindings writes every view.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Assigning 0x10 outright is enough because every mask that gates a view update below
            // (0x11, 0x12, 0x13, 0x15, 0x19) includes 0x10.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit means a rebind is still owed; there are no child bindings to ask.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids 8 and 12 are the same ids the setters pass to notifyPropertyChanged; any other id
        // returns false so the caller knows this layout has no such variable.
        if (8 == variableId) {
            setGoodsInfo((GoodsInfoBean) variable);
        }
        else if (12 == variableId) {
            setPosition((Integer) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the goodsInfo bean, is observed; anything else returns false and
        // schedules no rebind.
        switch (localFieldId) {
            case 0 :
                return onGoodsFieldChange((GoodsInfoBean) object, fieldId);
        }
        return false;
    }
    private boolean onGoodsFieldChange(GoodsInfoBean GoodsField, int fieldId) {
        // Field id 0 marks the whole bean (0x1), 9 marks the package and photo inputs (0x4, tested
        // by mask 0x15) and 10 marks stock (0x8, tested by mask 0x19). Returning true makes the
        // base class schedule a rebind, and unknown ids return false.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case 9: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
            case 10: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setGoodsInfo(@Nullable GoodsInfoBean GoodsInfo) {
        // updateRegistration moves observation from the previous bean to this one, or stops
        // observing on null, so later field changes reach onFieldChange as local field 0.
        updateRegistration(0, GoodsInfo);
        this.goodsInfo = GoodsInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setPosition(@Nullable Integer position) {
        // Position is not observable; only this setter marks bit 0x2.
        this.position = position;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Reading and zeroing the flags in one locked step means a change that arrives during this
        // pass sets new bits and triggers another rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        GoodsInfoBean goodsInfo = this.goodsInfo;
        Integer position = this.position;
        int goneVisibility = 8;
        String noPhoto = null;
        String goodsInfoIsOnsale;
        boolean goodsInfoIsSelected;
        String salesText;
        int offSaleLabelVisibility;
        boolean goodsInfoPackageIdIsEmpty;
        String stockText;
        String goodsInfoChucanTimeLabel;
        String goodsInfoTitle;
        String goodsInfoPrice;
        boolean onSale;
        boolean notOnSale;
        // 0x1d covers the bean, its two observed fields and a full refresh; a position-only change
        // skips every bean read here.
        if ((0x1dL & dirtyFlags) != 0L) {
            long goodsDirty = dirtyFlags & 0x11L;
            if (goodsDirty != 0L) {
                String goodsInfoSales;
                if (goodsInfo != null) {
                    goodsInfoIsOnsale = goodsInfo.getIs_onsale();
                    goodsInfoIsSelected = goodsInfo.isSelected();
                    goodsInfoChucanTimeLabel = goodsInfo.getChucan_time_label();
                    goodsInfoTitle = goodsInfo.getTitle();
                    goodsInfoPrice = goodsInfo.getPrice();
                    goodsInfoSales = goodsInfo.getSales();
                } else {
                    goodsInfoIsOnsale = null;
                    goodsInfoChucanTimeLabel = null;
                    goodsInfoTitle = null;
                    goodsInfoPrice = null;
                    goodsInfoSales = null;
                    goodsInfoIsSelected = false;
                }
                // Only the exact string "1" counts as on sale: "1" gives tvStatus visibility 8
                // (gone), while "0", empty or a null bean gives 0 (visible).
                onSale = TextUtils.equals(goodsInfoIsOnsale, "1");
                // The raw sales string is passed into sales_format, so a null bean formats a null
                // argument.
                salesText = tvCount.getResources().getString(R.string.sales_format, goodsInfoSales);
                notOnSale = !onSale;
                if (goodsDirty != 0L) {
                    if (notOnSale) {
                        dirtyFlags |= 0x400000L;
                    } else {
                        dirtyFlags |= 0x200000L;
                    }
                }
                if (!notOnSale) {
                    offSaleLabelVisibility = 8;
                } else {
                    offSaleLabelVisibility = 0;
                }
            } else {
                salesText = null;
                goodsInfoIsOnsale = null;
                goodsInfoChucanTimeLabel = null;
                goodsInfoTitle = null;
                goodsInfoPrice = null;
                notOnSale = false;
                goodsInfoIsSelected = false;
                onSale = false;
                offSaleLabelVisibility = 0;
            }
            // Mask 0x15 is bean, field 9 or full refresh; an empty or null package id sets 0x10000
            // and any other value sets 0x8000, and those bits choose which photo getter is read
            // below.
            long packageDirty = dirtyFlags & 0x15L;
            if (packageDirty != 0L) {
                goodsInfoPackageIdIsEmpty = TextUtils.isEmpty(goodsInfo != null ? goodsInfo.getPackage_id() : null);
                if (packageDirty != 0L) {
                    if (goodsInfoPackageIdIsEmpty) {
                        dirtyFlags |= 0x10000L;
                    } else {
                        dirtyFlags |= 0x8000L;
                    }
                }
            } else {
                goodsInfoPackageIdIsEmpty = false;
            }
            // Stock text is rebuilt on bean, field 10 or full refresh changes.
            if ((dirtyFlags & 0x19L) != 0L) {
                String goodsInfoSaleSku = goodsInfo != null ? goodsInfo.getSale_sku() : null;
                stockText = tvStock.getResources().getString(R.string.kucun_format, goodsInfoSaleSku);
            } else {
                stockText = null;
            }
        } else {
            salesText = null;
            goodsInfoIsOnsale = null;
            stockText = null;
            goodsInfoChucanTimeLabel = null;
            goodsInfoTitle = null;
            goodsInfoPrice = null;
            notOnSale = false;
            goodsInfoIsSelected = false;
            onSale = false;
            offSaleLabelVisibility = 0;
            goodsInfoPackageIdIsEmpty = false;
        }
        int position20Visibility;
        int isPosition18;
        int position18Visibility;
        int position19Visibility;
        if ((dirtyFlags & 0x13L) != 0L) {
            // safeUnbox turns a null position into 0, which matches none of 18, 19 or 20, so every
            // position-specific view is hidden.
            int positionValue = ViewDataBinding.safeUnbox(position);
            long positionDirty = dirtyFlags & 0x12L;
            // These visibilities are only derived when the position or a full refresh is dirty;
            // the views they feed are only written under the same 0x12 mask.
            if (positionDirty != 0L) {
                int isPosition20;
                if (positionValue == 20) {
                    isPosition20 = 1;
                } else {
                    isPosition20 = 0;
                }
                int isPosition19;
                if (positionValue == 19) {
                    isPosition19 = 1;
                } else {
                    isPosition19 = 0;
                }
                if (positionDirty != 0L) {
                    dirtyFlags |= isPosition20 != 0 ? 16384L : 8192L;
                }
                if ((dirtyFlags & 0x12L) != 0L) {
                    dirtyFlags |= isPosition19 != 0 ? 64L : 32L;
                }
                if (isPosition20 != 0) {
                    position20Visibility = 0;
                } else {
                    position20Visibility = 8;
                }
                position19Visibility = isPosition19 != 0 ? 0 : 8;
            } else {
                position20Visibility = 0;
                position19Visibility = 0;
            }
            // isPosition18 is computed on bean changes too, because the sale action labels depend
            // on both inputs.
            if (positionValue == 18) {
                isPosition18 = 1;
            } else {
                isPosition18 = 0;
            }
            if ((dirtyFlags & 0x13L) != 0L) {
                long branchFlags;
                long extraFlag;
                // Position 18 adds 0x100 and 0x40000, which make the next block reread is_onsale
                // from the bean; that covers a position-only pass where the first block left
                // onSale false.
                if (isPosition18 != 0) {
                    branchFlags = dirtyFlags | 0x100L;
                    extraFlag = 262144L;
                } else {
                    branchFlags = dirtyFlags | 0x80L;
                    extraFlag = 131072L;
                }
                dirtyFlags = branchFlags | extraFlag;
            }
            if ((dirtyFlags & 0x12L) != 0L) {
                dirtyFlags |= isPosition18 != 0 ? 1024L : 512L;
            }
            if ((dirtyFlags & 0x12L) != 0L) {
                position18Visibility = isPosition18 != 0 ? 0 : 8;
            } else {
                position18Visibility = 0;
            }
        } else {
            position19Visibility = 0;
            position18Visibility = 0;
            position20Visibility = 0;
            isPosition18 = 0;
        }
        String goodsInfoPhotoImg;
        String goodsInfoPhoto;
        if ((dirtyFlags & 0x58100L) != 0L) {
            if ((dirtyFlags & 0x40100L) != 0L) {
                onSale = TextUtils.equals(goodsInfo != null ? goodsInfo.getIs_onsale() : goodsInfoIsOnsale, "1");
                if ((dirtyFlags & 0x100L) != 0L) {
                    notOnSale = !onSale;
                    if ((dirtyFlags & 0x11L) != 0L) {
                        if (notOnSale) {
                            dirtyFlags |= 0x400000L;
                        } else {
                            dirtyFlags |= 0x200000L;
                        }
                    }
                }
            }
            // Only the getter picked by the package-id bit is read; the other URL stays null.
            goodsInfoPhotoImg = (dirtyFlags & 0x8000L) != 0L && goodsInfo != null ? goodsInfo.getPhoto_img() : null;
            goodsInfoPhoto = (dirtyFlags & 0x10000L) != 0L && goodsInfo != null ? goodsInfo.getPhoto() : null;
        } else {
            goodsInfoPhoto = null;
            goodsInfoPhotoImg = null;
        }
        long positionGoodsDirty = dirtyFlags & 0x13L;
        int offSaleActionVisibility;
        int onSaleActionVisibility;
        // Worked cases: position 18 with is_onsale "1" shows tvSales and hides tvLabel, "0" does
        // the reverse, and any other position hides both.
        if (positionGoodsDirty != 0L) {
            // sale actions are only shown for position 18
            if (isPosition18 == 0) {
                notOnSale = false;
            }
            if (isPosition18 == 0) {
                onSale = false;
            }
            if (positionGoodsDirty != 0L) {
                dirtyFlags |= notOnSale ? 1048576L : 524288L;
            }
            if ((dirtyFlags & 0x13L) != 0L) {
                dirtyFlags |= onSale ? 4096L : 2048L;
            }
            offSaleActionVisibility = notOnSale ? 0 : 8;
            onSaleActionVisibility = onSale ? 0 : goneVisibility;
        } else {
            onSaleActionVisibility = 0;
            offSaleActionVisibility = 0;
        }
        long photoDirty = dirtyFlags & 0x15L;
        // without a package id the plain photo is shown, otherwise photo_img
        String photoUrl = photoDirty != 0L ? goodsInfoPackageIdIsEmpty ? goodsInfoPhoto : goodsInfoPhotoImg : noPhoto;
        // The image is only rebound when the bean or its package and photo inputs changed, so a
        // position-only change does not reload it.
        if (photoDirty != 0L) {
            BindingAdapters.bindImageUrl(this.ivIcon, photoUrl);
        }
        // Position 19 shows ivArrow, 20 shows ivImage and tvTag, and 18 shows tvUnit; every other
        // value hides all four.
        if ((dirtyFlags & 0x12L) != 0L) {
            this.ivArrow.setVisibility(position19Visibility);
            this.ivImage.setVisibility(position20Visibility);
            this.tvUnit.setVisibility(position18Visibility);
            this.tvTag.setVisibility(position20Visibility);
        }
        // The 12 passed to bindPriceFormat is forwarded as given; its effect lives in
        // BindingAdapters.
        if ((dirtyFlags & 0x11L) != 0L) {
            BindingAdapters.bindSelected(this.ivArrow, goodsInfoIsSelected);
            TextViewBindingAdapter.setText(this.tvTitle, goodsInfoTitle);
            BindingAdapters.bindPriceFormat(this.tvPrice, goodsInfoPrice, 12);
            TextViewBindingAdapter.setText(this.tvCount, salesText);
            TextViewBindingAdapter.setText(this.tvSubtitle, goodsInfoChucanTimeLabel);
            this.tvStatus.setVisibility(offSaleLabelVisibility);
        }
        if ((dirtyFlags & 0x19L) != 0L) {
            TextViewBindingAdapter.setText(this.tvStock, stockText);
        }
        // Both sale action labels use the values forced false above when the position is not 18.
        if ((dirtyFlags & 0x13L) != 0L) {
            this.tvLabel.setVisibility(offSaleActionVisibility);
            this.tvSales.setVisibility(onSaleActionVisibility);
        }
    }
}

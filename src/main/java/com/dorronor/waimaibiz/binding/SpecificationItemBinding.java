/*
 * Binds one product specification to a row of editable fields in both directions. Forward,
 * setSpecification, setEnabled or a change inside the bean sets dirty bits and requests a rebind.
 * executeBindings then reads the bits, pulls strings from the bean into six EditTexts, and toggles
 * whether those fields are editable and whether the group and stock label are shown. Backward, six
 * inverse listeners, attached on a full invalidation, copy text the user types back into whichever
 * bean is bound at that moment. The dirty flags are shared by setters, change callbacks and the
 * rebind pass, and are only touched under synchronized(this).
 */
package com.dorronor.waimaibiz.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dorronor.waimaibiz.model.SpecificationInfoBean;
import com.jusssh.waimai.R;

public class SpecificationItemBinding extends SpecificationBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Runs when maxSku's text changes. It reads the field's current text and stores it in the
     * bound bean through setMax_sku; with no bean bound the edit stays only in the view.
     */
    private androidx.databinding.InverseBindingListener maxSkuandroidTextAttrChanged
            = new androidx.databinding.InverseBindingListener () {
        @Override
        public void onChange() {
            String textValue = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(SpecificationItemBinding.this.maxSku);
            SpecificationInfoBean specification = SpecificationItemBinding.this.specification;
            boolean specificationJavaLangObjectNull = (specification) != (null);
            if (specificationJavaLangObjectNull) {
                specification.setMax_sku(textValue);
            }
        }
    };
    /**
     * Follows the same pattern, copying packagePrice's text into the bean through
     * setPackage_price.
     */
    private androidx.databinding.InverseBindingListener packagePriceandroidTextAttrChanged
            = new androidx.databinding.InverseBindingListener () {
        @Override
        public void onChange() {
            String textValue = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(SpecificationItemBinding.this.packagePrice);
            SpecificationInfoBean specification = SpecificationItemBinding.this.specification;
            boolean specificationJavaLangObjectNull = (specification) != (null);
            if (specificationJavaLangObjectNull) {
                specification.setPackage_price(textValue);
            }
        }
    };
    private androidx.databinding.InverseBindingListener priceandroidTextAttrChanged
            = new androidx.databinding.InverseBindingListener () {
        @Override
        public void onChange() {
            String textValue = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(SpecificationItemBinding.this.price);
            SpecificationInfoBean specification = SpecificationItemBinding.this.specification;
            boolean specificationJavaLangObjectNull = (specification) != (null);
            if (specificationJavaLangObjectNull) {
                specification.setPrice(textValue);
            }
        }
    };
    private androidx.databinding.InverseBindingListener specNameandroidTextAttrChanged
            = new androidx.databinding.InverseBindingListener () {
        @Override
        public void onChange() {
            // The spec name is read from the view named title, which holds that value.
            String textValue = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(SpecificationItemBinding.this.title);
            SpecificationInfoBean specification = SpecificationItemBinding.this.specification;
            boolean specificationJavaLangObjectNull = (specification) != (null);
            if (specificationJavaLangObjectNull) {
                specification.setSpec_name(textValue);
            }
        }
    };
    private androidx.databinding.InverseBindingListener startSellingandroidTextAttrChanged
            = new androidx.databinding.InverseBindingListener () {
        @Override
        public void onChange() {
            String textValue = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(SpecificationItemBinding.this.startSelling);
            SpecificationInfoBean specification = SpecificationItemBinding.this.specification;
            boolean specificationJavaLangObjectNull = (specification) != (null);
            if (specificationJavaLangObjectNull) {
                // Assigns the public start_selling field directly, while the other five listeners
                // go through setters.
                specification.start_selling = textValue;
            }
        }
    };
    private androidx.databinding.InverseBindingListener saleSkuandroidTextAttrChanged
            = new androidx.databinding.InverseBindingListener () {
        @Override
        public void onChange() {
            String textValue = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(SpecificationItemBinding.this.saleSku);
            SpecificationInfoBean specification = SpecificationItemBinding.this.specification;
            boolean specificationJavaLangObjectNull = (specification) != (null);
            if (specificationJavaLangObjectNull) {
                specification.setSale_sku(textValue);
            }
        }
    };
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // 0x1: specification, 0x2: enabled, 0x4: sale_sku only, 0x8: everything
    private long mDirtyFlags = -1L;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 11 to 23 are views found by id, so mapBindings with 24 slots puts the root in slot
        // 0 and the tagged, expression-bound views in slots 1 to 10.
        sViewsWithIds.put(R.id.divider1, 11);
        sViewsWithIds.put(R.id.divider2, 12);
        sViewsWithIds.put(R.id.divider3, 13);
        sViewsWithIds.put(R.id.divider4, 14);
        sViewsWithIds.put(R.id.divider5, 15);
        sViewsWithIds.put(R.id.ll_start_sale, 16);
        sViewsWithIds.put(R.id.tag1, 17);
        sViewsWithIds.put(R.id.tag2, 18);
        sViewsWithIds.put(R.id.tag3, 19);
        sViewsWithIds.put(R.id.tag11, 20);
        sViewsWithIds.put(R.id.tag4, 21);
        sViewsWithIds.put(R.id.tag9, 22);
        sViewsWithIds.put(R.id.tag5, 23);
    }

    public SpecificationItemBinding (@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }

    private SpecificationItemBinding (androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The single local field slot, index 0, holds the observed specification; enabled is a
        // plain Boolean and is never registered.
        super(bindingComponent, root, 1
                , (android.view.View) bindings [11]
                , (android.view.View) bindings [12]
                , (android.view.View) bindings [13]
                , (android.view.View) bindings [14]
                , (android.view.View) bindings [15]
                , (android.widget.EditText) bindings [5]
                , (android.widget.EditText) bindings [2]
                , (android.widget.EditText) bindings [9]
                , (android.widget.EditText) bindings [6]
                , (android.widget.EditText) bindings [8]
                , (android.widget.EditText) bindings [1]
                , (androidx.constraintlayout.widget.Group) bindings [7]
                , (android.widget.LinearLayout) bindings [16]
                , (android.widget.TextView) bindings [17]
                , (android.widget.TextView) bindings [20]
                , (android.widget.TextView) bindings [18]
                , (android.widget.TextView) bindings [19]
                , (android.widget.TextView) bindings [21]
                , (android.widget.TextView) bindings [23]
                , (android.widget.TextView) bindings [22]
                , (android.widget.TextView) bindings [10]
                , (android.widget.TextView) bindings [4]
                , (android.widget.TextView) bindings [3]
        );
        // The tags used to find the expression-bound views are cleared once mapping is done.
        this.saleSku.setTag(null);
        this.maxSku.setTag(null);
        this.title.setTag(null);
        this.packagePrice.setTag(null);
        this.price.setTag(null);
        this.startSelling.setTag(null);
        this.group.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings [0];
        this.mboundView0.setTag(null);
        this.skuLabel.setTag(null);
        this.startSellingLabel.setTag(null);
        this.priceLabel.setTag(null);
        setRootTag(root);
        // Sets only the 0x8 bit, which every mask in executeBindings includes (0xa, 0xd, 0x8,
        // 0x9). The first pass therefore binds the texts, the watchers, the enabled state and the
        // visibility.
        invalidateAll();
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

    @Override
    public void setEnabled(@Nullable Boolean Enabled) {
        // Nothing is registered for enabled; its 0x2 bit drives only the enabled and visibility
        // updates.
        this.enabled = Enabled;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setSpecification(@Nullable com.dorronor.waimaibiz.model.SpecificationInfoBean Specification) {
        // Registering under local field 0 routes the bean's own change notifications to
        // onFieldChange, and a new bean takes over that slot.
        updateRegistration(0, Specification);
        this.specification = Specification;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // 14 and 4 are the ids that setVariable dispatches to these two setters.
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids other than 4 and 14 return false; a value of the wrong type under a matching id
        // fails the cast with ClassCastException.
        if (4 == variableId) {
            setEnabled((Boolean) variable);
        }
        else if (14 == variableId) {
            setSpecification((com.dorronor.waimaibiz.model.SpecificationInfoBean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onBeanChanged((com.dorronor.waimaibiz.model.SpecificationInfoBean) object, fieldId);
        }
        return false;
    }
    private boolean onBeanChanged(com.dorronor.waimaibiz.model.SpecificationInfoBean Bean, int fieldId) {
        // Field id 0 dirties the whole specification (0x1). Field id 10 sets only 0x4: it passes
        // the 0xd mask, so sale_sku is read and set, but fails 0x9, so the other five reads and
        // setText calls are skipped.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 10) {
            // only the sale_sku text needs refreshing
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // Any other field id changes nothing and reports that no rebind is needed.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset under the lock, so a change arriving mid-pass sets a new bit and
            // schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean enabledValue = this.enabled;
        java.lang.String beanSaleSku = null;
        boolean flag = false;
        java.lang.String beanPackagePrice = null;
        com.dorronor.waimaibiz.model.SpecificationInfoBean specification = this.specification;
        java.lang.String beanMaxSku = null;
        java.lang.String beanPrice = null;
        java.lang.String beanStartSelling = null;
        java.lang.String beanSpecName = null;

        if ((dirtyFlags & 0xaL) != 0) {
            // read enabled
            flag = ViewDataBinding.safeUnbox(enabledValue);
            if ((dirtyFlags & 0xaL) != 0) {

                if (flag) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
        }
        // 0xd covers specification, sale_sku and everything, so the sale_sku text refreshes on any
        // of them, while the inner 0x9 check limits the other reads to specification or
        // everything. With no bean bound, the strings stay null and saleSku is set to null text.
        if ((dirtyFlags & 0xdL) != 0) {
            if (specification != null) {
                beanSaleSku = specification.getSale_sku();
                if ((dirtyFlags & 0x9L) != 0) {
                    beanPackagePrice = specification.getPackage_price();
                    beanSpecName = specification.getSpec_name();
                    beanMaxSku = specification.getMax_sku();
                    beanStartSelling = specification.start_selling;
                    beanPrice = specification.getPrice();
                }
            }

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.saleSku, beanSaleSku);
        }
        // Watchers are attached only on a full invalidation, which the constructor triggers, so
        // they are wired once rather than on every rebind. The three nulls leave the before, on
        // and after callbacks unset; only the inverse listener is wired.
        if ((dirtyFlags & 0x8L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher (this.saleSku, null, null, null, saleSkuandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher (this.maxSku, null, null, null, maxSkuandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher (this.title, null, null, null, specNameandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher (this.packagePrice, null, null, null, packagePriceandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher (this.price, null, null, null, priceandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher (this.startSelling, null, null, null, startSellingandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.maxSku, beanMaxSku);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, beanSpecName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.packagePrice, beanPackagePrice);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.price, beanPrice);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.startSelling, beanStartSelling);
        }
        // Example: setEnabled(false) alone gives dirty 0x2. It misses 0xd, 0x8 and 0x9, so no text
        // is rewritten, and it hits 0xa, so all six fields are disabled, group and skuLabel become
        // GONE, and the two other labels are only disabled.
        if ((dirtyFlags & 0xaL) != 0) {

            this.saleSku.setEnabled(flag);
            this.maxSku.setEnabled(flag);
            this.title.setEnabled(flag);
            this.packagePrice.setEnabled(flag);
            this.price.setEnabled(flag);
            this.startSelling.setEnabled(flag);
            // GONE rather than INVISIBLE, so the hidden group gives up its layout space.
            this.group.setVisibility(((boolean) flag) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            this.skuLabel.setVisibility(((boolean) flag) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            this.startSellingLabel.setEnabled(flag);
            this.priceLabel.setEnabled(flag);
        }
    }
}

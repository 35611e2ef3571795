/*
 * Binds an AddressInfoBean to the address form in both directions. setAddressInfo, or a
 * whole-object change on the bean, sets dirty bit 0x1. executeBindings then copies addr, house,
 * contact and mobile into the views and shows btnPrimary only when addr_id is non-null. Bit 0x2,
 * set by invalidateAll, also attaches four inverse listeners that push edited text into the bean's
 * setters. After construction, mDirtyFlags is only read or changed inside synchronized (this).
 */
package com.dorronor.waimaibiz.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dorronor.waimaibiz.model.AddressInfoBean;
import com.jusssh.waimai.R;

public class AddressInfoBindingImpl extends AddressInfoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps views without binding expressions to their slots in the array that mapBindings
        // fills. Slots 0 to 5, the root and the bound views, are not listed here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(androidx.core.ktx.R.id.title, 6);
        sViewsWithIds.put(R.id.v_bg1, 7);
        sViewsWithIds.put(R.id.v_bg2, 8);
        sViewsWithIds.put(R.id.v_bg3, 9);
        sViewsWithIds.put(R.id.v_bg4, 10);
        sViewsWithIds.put(R.id.tag1, 11);
        sViewsWithIds.put(R.id.tag2, 12);
        sViewsWithIds.put(R.id.tag3, 13);
        sViewsWithIds.put(R.id.tag4, 14);
        sViewsWithIds.put(R.id.btSave, 15);
    }

    // bit 0x1: address info changed, bit 0x2: full rebind pending
    private long mDirtyFlags = -1L;

    @NonNull
    private final ConstraintLayout rootLayout;

    public AddressInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 16 covers slots 0 to 15; 15 is the highest slot used above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private AddressInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 gives one observable slot, slot 0, which setAddressInfo and
        // onFieldChange use for the bean. Arguments go by position: slot 2 fills the parent's
        // title parameter and so becomes tvAddr, while slot 6 becomes viewTitleBg.
        super(bindingComponent, root, 1
                , (Button) bindings[5]
                , (Button) bindings[15], (EditText) bindings[1]
                , (EditText) bindings[4], (EditText) bindings[3], (TextView) bindings[11]
                , (TextView) bindings[12], (TextView) bindings[13], (TextView) bindings[14]
                , (View) bindings[6], (TextView) bindings[2], (View) bindings[7], (View) bindings[8]
                , (View) bindings[9], (View) bindings[10]);
        this.btnPrimary.setTag(null);
        this.etHouse.setTag(null);
        this.etContact.setTag(null);
        this.etMobile.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvAddr.setTag(null);
        setRootTag(root);
        // The first executeBindings then both fills the texts and attaches the listeners.
        invalidateAll();
    }

    /**
     * Overwrites the dirty bits with 0x2 rather than adding it. This bit alone triggers both the
     * text updates (tested with 0x3) and the listener setup (tested with 0x2).
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 2 is the only variable id accepted; any other id returns false and changes nothing.
        if (2 == variableId) {
            setAddressInfo((com.dorronor.waimaibiz.model.AddressInfoBean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onAddressInfoChanged((AddressInfoBean) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onAddressInfoChanged(AddressInfoBean object, int fieldId) {
        // Field id 0 is data binding's id for a change of the whole object. Changes to other
        // properties return false and cause no rebind from here.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Each of the four listeners reads its view's current text and passes it to the matching
     * setter of the bean held at the moment of the edit. With no bean, the edit is dropped.
     */
    private InverseBindingListener houseWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String _v = TextViewBindingAdapter.getTextString(etHouse);
            AddressInfoBean addressInfo = AddressInfoBindingImpl.this.addressInfo;
            boolean addressInfoJavaLangObjectNull = (addressInfo) != (null);
            if (addressInfoJavaLangObjectNull) {
                addressInfo.setHouse(_v);
            }
        }
    };

    private InverseBindingListener contactWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String _v = TextViewBindingAdapter.getTextString(etContact);
            AddressInfoBean addressInfo = AddressInfoBindingImpl.this.addressInfo;
            boolean addressInfoJavaLangObjectNull = (addressInfo) != (null);
            if (addressInfoJavaLangObjectNull) {
                addressInfo.setContact(_v);
            }
        }
    };

    private InverseBindingListener mobileWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String _v = TextViewBindingAdapter.getTextString(etMobile);

            AddressInfoBean addressInfo = AddressInfoBindingImpl.this.addressInfo;
            boolean addressInfoJavaLangObjectNull = (addressInfo) != (null);
            if (addressInfoJavaLangObjectNull) {
                addressInfo.setMobile(_v);
            }
        }
    };

    private InverseBindingListener addrWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String _v = TextViewBindingAdapter.getTextString(tvAddr);

            AddressInfoBean addressInfo = AddressInfoBindingImpl.this.addressInfo;
            boolean addressInfoJavaLangObjectNull = (addressInfo) != (null);
            if (addressInfoJavaLangObjectNull) {
                addressInfo.setAddr(_v);
            }
        }
    };

    @Override
    protected void executeBindings() {
        // Reads and clears the bits in one locked step, so a change made during the view updates
        // sets new bits and a later pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int addressInfoAddrIdJavaLangObjectNullViewGONEViewVISIBLE = 0;
        String addressInfoAddr = null;
        String addressInfoMobile = null;
        boolean addressInfoAddrIdJavaLangObjectNull = false;
        AddressInfoBean addressInfo = this.addressInfo;
        String addressInfoAddrId = null;
        String addressInfoContact = null;
        String addressInfoHouse = null;

        // With a null bean, every string stays null, so all four text views are set to null and
        // btnPrimary is hidden.
        if ((dirtyFlags & 0x3L) != 0) {

            if (addressInfo != null) {
                addressInfoAddr = addressInfo.getAddr();
                addressInfoMobile = addressInfo.getMobile();
                addressInfoAddrId = addressInfo.getAddr_id();
                addressInfoContact = addressInfo.getContact();
                addressInfoHouse = addressInfo.getHouse();
            }


            addressInfoAddrIdJavaLangObjectNull = (addressInfoAddrId) != (null);
            if ((dirtyFlags & 0x3L) != 0) {
                if (addressInfoAddrIdJavaLangObjectNull) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }

            // Example: an addr_id of "12" makes btnPrimary VISIBLE; a null addr_id or a null bean
            // makes it GONE.
            addressInfoAddrIdJavaLangObjectNullViewGONEViewVISIBLE = addressInfoAddrIdJavaLangObjectNull ?
                    View.VISIBLE
                    : View.GONE;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.btnPrimary.setVisibility(addressInfoAddrIdJavaLangObjectNullViewGONEViewVISIBLE);
            TextViewBindingAdapter.setText(this.etHouse, addressInfoHouse);
            TextViewBindingAdapter.setText(this.etContact, addressInfoContact);
            TextViewBindingAdapter.setText(this.etMobile, addressInfoMobile);
            TextViewBindingAdapter.setText(this.tvAddr, addressInfoAddr);
        }
        // Listeners read this.addressInfo when an edit happens, so they are attached once on a
        // full rebind and need no reattaching when the bean changes.
        if ((dirtyFlags & 0x2L) != 0) {


            TextViewBindingAdapter.setTextWatcher(this.etHouse, null, null
                    , null, houseWatcher);
            TextViewBindingAdapter.setTextWatcher(this.etContact, null, null
                    , null, contactWatcher);
            TextViewBindingAdapter.setTextWatcher(this.etMobile, null, null
                    , null, mobileWatcher);
            TextViewBindingAdapter.setTextWatcher(this.tvAddr, null, null
                    , null, addrWatcher);
        }
    }

    @Override
    public void setAddressInfo(@Nullable AddressInfoBean addressInfo) {
        // Moves slot 0's observation to the new bean, so changes on the old bean no longer reach
        // onFieldChange. The bean is then stored and bit 0x1 set before id 2 is notified and a
        // rebind is requested.
        this.updateRegistration(0, addressInfo);
        this.addressInfo = addressInfo;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

}

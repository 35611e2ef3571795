/*
 * Binds an address record onto a list row: three text views show the address with the house part
 * appended, the contact and the mobile number, while the delete, edit and divider views are only
 * looked up. A setter call or a change reported by the observed record sets a dirty bit and
 * requests a rebind. executeBindings then takes and clears the bits and pushes the strings into
 * the views. The flags are shared between the calling thread and the rebind pass, so every read
 * and write of them happens inside synchronized(this).
 */
package com.dorronor.waimaibiz.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jusssh.waimai.R;

public class AddressItemBinding extends AddressItemBindingBase {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // 0x1: address, 0x2: everything
    private long mDirtyFlags = -1L;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These three views are found by id rather than by tag, so mapBindings with 7 slots puts
        // the root in slot 0, the tagged views in slots 1 to 3 and these in slots 4 to 6.
        sViewsWithIds.put(R.id.v_divider, 4);
        sViewsWithIds.put(R.id.tvDelete, 5);
        sViewsWithIds.put(R.id.tvEdit, 6);
    }

    public AddressItemBinding (@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private AddressItemBinding (androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 leaves one observable slot, index 0, which setAddress uses for
        // the record. The array slots are reordered to match the base constructor's parameters, so
        // slot 5 becomes tvDelete and slot 4 becomes vDivider.
        super(bindingComponent, root, 1
                , (android.widget.TextView) bindings [1]
                , (android.widget.TextView) bindings [5]
                , (android.widget.TextView) bindings [6]
                , (android.widget.TextView) bindings [2]
                , (android.widget.TextView) bindings [3]
                , (android.view.View) bindings [4]
        );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings [0];
        // The tags used to locate bound views are cleared once mapping is done; views found by id
        // never carried one.
        this.mboundView0.setTag(null);
        this.tvAddress.setTag(null);
        this.tvContact.setTag(null);
        this.tvMobile.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting flags with 0x2, which executeBindings' 0x3 mask still
        // catches, so the first pass fills every text.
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
    public void setAddress(@Nullable com.dorronor.waimaibiz.model.AddressInfoBean Address) {
        // Registering under local field 0 makes the record's later property changes arrive in
        // onFieldChange with localFieldId 0, and a new record takes over that slot.
        updateRegistration(0, Address);
        this.address = Address;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // 7 is the same id that setVariable routes to setAddress.
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (7 == variableId) {
            setAddress((com.dorronor.waimaibiz.model.AddressInfoBean) variable);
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
                return onBeanChanged((com.dorronor.waimaibiz.model.AddressInfoBean) object, fieldId);
        }
        return false;
    }
    private boolean onBeanChanged(com.dorronor.waimaibiz.model.AddressInfoBean Bean, int fieldId) {
        // Only field id 0 marks the row dirty; any other field id returns false and schedules
        // nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the flags under the lock means a change made while the views are
            // being updated sets a fresh bit and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dorronor.waimaibiz.model.AddressInfoBean address = this.address;
        java.lang.String beanHouse = null;
        java.lang.String beanAddrBeanHouse = null;
        java.lang.String beanContact = null;
        java.lang.String beanAddr = null;
        java.lang.String beanMobile = null;

        // Both bits lead to the same full refresh: 0x1 from setAddress or a record change, and 0x2
        // from invalidateAll.
        if ((dirtyFlags & 0x3L) != 0) {


            // With no record bound, all four strings stay null.
            if (address != null) {
                // read address.addr
                beanAddr = address.getAddr();
                // read address.contact
                beanContact = address.getContact();
                // read address.house
                beanHouse = address.getHouse();
                // read address.mobile
                beanMobile = address.getMobile();
            }


            // The street part and the house part are joined with no separator, so "Main St 5" and
            // "Room 2" give "Main St 5Room 2".
            beanAddrBeanHouse = beanAddr + beanHouse;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAddress, beanAddrBeanHouse);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvContact, beanContact);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMobile, beanMobile);
        }
    }
}

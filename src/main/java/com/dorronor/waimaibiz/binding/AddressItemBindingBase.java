/*
 * Declares the address row's view handles and its bound record, so callers can reach the views
 * without looking them up. The concrete subclass supplies setAddress and the rebinding logic. Each
 * view field is final and is assigned once from the mapped views, and address is protected so the
 * subclass can read it during binding.
 */
package com.dorronor.waimaibiz.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dorronor.waimaibiz.model.AddressInfoBean;

/**
 * 展示地址信息
 */
public abstract class AddressItemBindingBase extends ViewDataBinding {
    @Bindable
    protected AddressInfoBean address;

    @NonNull
    public final TextView tvAddress;
    @NonNull
    public final TextView tvDelete;
    @NonNull
    public final TextView tvEdit;
    @NonNull
    public final TextView tvContact;
    @NonNull
    public final TextView tvMobile;
    @NonNull
    public final View vDivider;

    protected AddressItemBindingBase(Object bindingComponent, View root, int localFieldCount
            , TextView tvAddress
            , TextView tvDelete
            , TextView tvEdit
            , TextView tvContact
            , TextView tvMobile
            , View vDivider) {
        super(bindingComponent, root, localFieldCount);
        this.tvAddress = tvAddress;
        this.tvDelete = tvDelete;
        this.tvEdit = tvEdit;
        this.tvContact = tvContact;
        this.tvMobile = tvMobile;
        this.vDivider = vDivider;
    }

    /**
     * Implementations store the record and schedule a rebind; null is accepted.
     */
    public abstract void setAddress(@Nullable AddressInfoBean address);

}

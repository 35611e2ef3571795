/*
 * Declares the views and the bindable address variable of an address form. A subclass supplies the
 * views through the constructor and implements setAddressInfo.
 */
package com.dorronor.waimaibiz.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dorronor.waimaibiz.model.AddressInfoBean;

public abstract class AddressInfoBinding extends ViewDataBinding {
    @NonNull
    public final Button btnPrimary;
    @NonNull
    public final EditText etContact;
    @NonNull
    public final EditText etHouse;
    @NonNull
    public final EditText etMobile;
    @NonNull
    public final TextView tvAddr;
    @NonNull
    public final View viewBg1;
    @NonNull
    public final View viewBg2;
    @NonNull
    public final View viewBg3;
    @NonNull
    public final View viewBg4;
    @NonNull
    public final View viewTitleBg;

    /**
     * The bean shown in the form; the subclass reads it when rebinding and writes edited text back
     * into it.
     */
    @Bindable
    protected AddressInfoBean addressInfo;

    /**
     * Only ten of the received views are stored. btSave and tag1 to tag4 are dropped, and the view
     * passed as title becomes tvAddr. The argument order (etHouse before etContact) differs from
     * the field order, so callers must follow the parameters, not the fields.
     */
    protected AddressInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnPrimary
            , Button btSave, EditText etHouse, EditText etContact, EditText etMobile, TextView tag1, TextView tag2, TextView tag3, TextView tag4, View viewTitleBg, TextView title, View viewBg1, View viewBg2, View viewBg3, View viewBg4) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnPrimary = btnPrimary;
        this.etHouse = etHouse;
        this.etContact = etContact;
        this.etMobile = etMobile;
        this.viewTitleBg = viewTitleBg;
        tvAddr = title;
        this.viewBg1 = viewBg1;
        this.viewBg2 = viewBg2;
        this.viewBg3 = viewBg3;
        this.viewBg4 = viewBg4;
    }

    public abstract void setAddressInfo(@Nullable AddressInfoBean addressInfo);
}

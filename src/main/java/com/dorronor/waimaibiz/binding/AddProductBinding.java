/*
 * Declares the abstract base of a data-binding class for the add-product layout. A subclass
 * constructor hands in the inflated views, which are kept in final public fields for callers to
 * use directly. The bound AddProduct value sits in a protected field: the subclass supplies
 * setAddProduct, and getAddProduct reads the field back.
 */
package com.dorronor.waimaibiz.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dorronor.waimaibiz.model.AddProductBean;

/**
 * Base binding for the add-product layout. It holds non-null references to the views passed in by
 * a subclass and the bindable addProduct value, which subclasses set through setAddProduct.
 */
public abstract class AddProductBinding extends ViewDataBinding {
  @Bindable
  protected AddProductBean.AddProduct addProduct;

  /**
   * These section background views are assigned once in the constructor and never reassigned, so
   * the references stay valid for the life of the binding.
   */
  @NonNull
  public final View bg1View;

  @NonNull
  public final View bg3View;

  @NonNull
  public final View bg4View;

  @NonNull
  public final View bg5View;

  @NonNull
  public final View specDivider;

  @NonNull
  public final View chucanDivider;

  @NonNull
  public final View introDivider;

  /**
   * Text inputs exposed directly: callers read or change their contents through these references
   * rather than through the bound value.
   */
  @NonNull
  public final EditText saleSkuEdit;

  @NonNull
  public final EditText introEdit;

  @NonNull
  public final EditText maxPackageEdit;

  @NonNull
  public final EditText maxSkuEdit;

  @NonNull
  public final EditText titleEdit;

  @NonNull
  public final EditText priceEdit;

  @NonNull
  public final ImageView questionIcon;

  @NonNull
  public final TextView deleteText;

  /**
   * Forwards the binding component, root view and local-field count to ViewDataBinding before any
   * field is assigned, then stores each kept view reference.
   */
  protected AddProductBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View bg1View, View bg3View, View bg4View, View bg5View, View specDivider,
      View chucanDivider, View introDivider, EditText saleSkuEdit, EditText introEdit,
      EditText maxPackageEdit, EditText maxSkuEdit, EditText titleEdit, EditText priceEdit,
      ImageView questionIcon, TextView labelView1, TextView labelView2,
      TextView labelView3, TextView labelView4, TextView labelView5,
      TextView labelView6, TextView labelView7, TextView labelView8,
      TextView labelView9, TextView labelView10, TextView deleteText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bg1View = bg1View;
    this.bg3View = bg3View;
    this.bg4View = bg4View;
    this.bg5View = bg5View;
    this.specDivider = specDivider;
    this.chucanDivider = chucanDivider;
    this.introDivider = introDivider;
    this.saleSkuEdit = saleSkuEdit;
    this.introEdit = introEdit;
    this.maxPackageEdit = maxPackageEdit;
    this.maxSkuEdit = maxSkuEdit;
    this.titleEdit = titleEdit;
    this.priceEdit = priceEdit;
    this.questionIcon = questionIcon;
    this.deleteText = deleteText;
  }

  /**
   * Subclasses supply the setter. The annotation allows null, which leaves getAddProduct returning
   * null.
   */
  public abstract void setAddProduct(@Nullable AddProductBean.AddProduct addProduct);

  /**
   * Returns whatever value is currently in the field, or null if none has been set.
   */
  @Nullable
  public AddProductBean.AddProduct getAddProduct() {
    return addProduct;
  }
}

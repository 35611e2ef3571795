/*
 * Declares the abstract data-binding base for a product SKU form. It holds final references to the
 * divider, input, group and label views that a concrete binding passes to its constructor, plus
 * two bindable variables: a product and an enabled flag. A subclass such as SkuBinding builds the
 * views from its mapped bindings array and implements the two setters. Its inverse listeners and
 * executeBindings then read these fields to move text between the product and the views.
 */
package com.dorronor.waimaibiz.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dorronor.waimaibiz.model.AddProductBean;

public abstract class AddProductBinding2 extends ViewDataBinding {

  // views
  @NonNull
  public final View divider1;
  @NonNull
  public final View divider2;
  @NonNull
  public final View divider3;
  @NonNull
  public final View divider4;
  @NonNull
  public final View divider5;
  @NonNull
  public final EditText saleSku;
  @NonNull
  public final EditText maxSku;
  @NonNull
  public final EditText title;
  @NonNull
  public final EditText packagePrice;
  @NonNull
  public final EditText price;
  @NonNull
  public final EditText startSelling;
  @NonNull
  public final Group group;
  @NonNull
  public final TextView skuLabel;
  @NonNull
  public final TextView startSellingLabel;
  @NonNull
  public final TextView priceLabel;
  // variables
  @Bindable
  protected AddProductBean.AddProduct product;
  /**
   * Kept as a boxed Boolean so it can be null; SkuBinding unboxes it with safeUnbox, which reads
   * null as false, so a null flag disables the inputs and hides the group.
   */
  @Bindable
  protected Boolean enabled;

  /**
   * localFieldCount goes straight to ViewDataBinding and sets how many observable slots the
   * subclass can register; SkuBinding passes 1 for the product. Views are stored exactly as
   * passed, so the caller's index-to-view mapping decides which widget each field refers to.
   */
  protected AddProductBinding2(Object bindingComponent, View root, int localFieldCount
      , View divider1
      , View divider2
      , View divider3
      , View divider4
      , View divider5
      , EditText saleSku
      , EditText maxSku
      , EditText title
      , EditText packagePrice
      , EditText price
      , EditText startSelling
      , Group group
      , LinearLayout llStartSale
      , TextView tag1
      , TextView tag11
      , TextView tag2
      , TextView tag3
      , TextView tag4
      , TextView tag5
      , TextView tag9
      , TextView skuLabel
      , TextView startSellingLabel
      , TextView priceLabel) {
    super(bindingComponent, root, localFieldCount);
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.divider4 = divider4;
    this.divider5 = divider5;
    this.saleSku = saleSku;
    this.maxSku = maxSku;
    this.title = title;
    this.packagePrice = packagePrice;
    this.price = price;
    this.startSelling = startSelling;
    this.group = group;
    this.skuLabel = skuLabel;
    this.startSellingLabel = startSellingLabel;
    this.priceLabel = priceLabel;
  }

  /**
   * Returns whatever the last setProduct stored, or null before any product has been set.
   */
  @Nullable
  public AddProductBean.AddProduct getProduct() {
    return product;
  }

  /**
   * SkuBinding's version registers the product as observable slot 0, stores it in the protected
   * field that the getter and inverse listeners read, marks bit 0x1 dirty and requests a rebind.
   */
  public abstract void setProduct(@Nullable AddProductBean.AddProduct product);

  /**
   * In SkuBinding this sets only dirty bit 0x2, so the next rebind changes the inputs' enabled
   * state and the group and skuLabel visibility without touching any text.
   */
  public abstract void setEnabled(@Nullable Boolean enabled);
}

/*
 * Declares an abstract data-binding base with the same views as AddProductBinding2: five dividers,
 * six EditTexts, a Group and three labels. It binds a SpecificationInfoBean instead of a product,
 * plus a nullable enabled flag. A concrete subclass passes its mapped views to the constructor,
 * which stores them as public final fields. The subclass also implements the two abstract setters
 * that fill the bindable variables.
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

import com.dorronor.waimaibiz.model.SpecificationInfoBean;

public abstract class SpecificationBinding extends ViewDataBinding {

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
  protected SpecificationInfoBean specification;
  /**
   * Boxed so it can be null; ViewDataBinding.safeUnbox, as used in SkuBinding, reads null as
   * false.
   */
  @Bindable
  protected Boolean enabled;

  /**
   * Views are stored exactly as passed, so the subclass's argument order decides which widget each
   * field names; localFieldCount goes straight to ViewDataBinding and sets the number of
   * observable slots.
   */
  protected SpecificationBinding(Object bindingComponent, View root, int localFieldCount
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
   * Returns the last stored specification, or null before one has been set.
   */
  @Nullable
  public SpecificationInfoBean getSpecification() {
    return specification;
  }

  public abstract void setSpecification(@Nullable SpecificationInfoBean specification);

  /**
   * Has the same signature as setEnabled in AddProductBinding2.
   */
  public abstract void setEnabled(@Nullable Boolean enabled);
}

/*
 * Attaches a CustomerAdapter.ViewHolder to the avatar, name and phone views of one customer row.
 * bind finds each view by id in the source, casts it to its field's type (the avatar to
 * RoundImageView) and stores it. It then returns a CustomerUnbinder holding the holder. unbind
 * clears all three fields and forgets the holder, so a second call throws IllegalStateException.
 */
package com.dorronor.waimaibiz.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorronor.waimaibiz.widget.RoundImageView;
import com.jusssh.waimai.R;

public class CustomerAdapter$ViewHolder$$ViewBinder<T extends CustomerAdapter.ViewHolder> implements ViewBinder<T> {
  /**
   * Protected so a subclass can return its own CustomerUnbinder subtype.
   */
  protected CustomerUnbinder<T> createUnbinder(T target) {
    return new CustomerUnbinder<>(target);
  }

  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    CustomerUnbinder<T> viewBinding = this.createUnbinder(target);
    // castView checks that the view found is a RoundImageView; a plain ImageView under this id
    // would fail here.
    target.ivCustomerHead = (RoundImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_customer_head, "field 'ivCustomerHead'"), R.id.iv_customer_head, "field 'ivCustomerHead'");
    target.tvCustomerName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_customer_name, "field 'tvCustomerName'"), R.id.tv_customer_name, "field 'tvCustomerName'");
    target.tvCustomerPhone = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_customer_phone, "field 'tvCustomerPhone'"), R.id.tv_customer_phone, "field 'tvCustomerPhone'");
    return viewBinding;
  }

  protected static class CustomerUnbinder<T extends CustomerAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected CustomerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Because target is nulled at the end of the first unbind, this check is what makes any
      // later unbind throw.
      if(this.target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      } else {
        this.clearFields(this.target);
        this.target = null;
      }
    }

    protected void clearFields(T target) {
      target.ivCustomerHead = null;
      target.tvCustomerName = null;
      target.tvCustomerPhone = null;
    }
  }
}

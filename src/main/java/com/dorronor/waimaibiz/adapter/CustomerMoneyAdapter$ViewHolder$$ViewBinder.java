/*
 * Binds a CustomerMoneyAdapter.ViewHolder to the order number, order time and amount text views of
 * one balance-change row. bind looks up each id in the source, casts the view to TextView and
 * stores it, then returns an unbinder for that holder. unbind nulls the three fields and then the
 * unbinder's target. A repeat call throws IllegalStateException because the target is already
 * gone.
 */
package com.dorronor.waimaibiz.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jusssh.waimai.R;

public class CustomerMoneyAdapter$ViewHolder$$ViewBinder<T extends CustomerMoneyAdapter.ViewHolder> implements ViewBinder<T> {
  protected CustomerMoneyUnbinder<T> createUnbinder(T target) {
    return new CustomerMoneyUnbinder<>(target);
  }

  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    CustomerMoneyUnbinder<T> viewBinding = this.createUnbinder(target);
    // Each lookup fails with the quoted field name if its id is missing or the view is not a
    // TextView.
    target.tvOrderNum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_order_num, "field 'tvOrderNum'"), R.id.tv_order_num, "field 'tvOrderNum'");
    target.tvOrderTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_order_time, "field 'tvOrderTime'"), R.id.tv_order_time, "field 'tvOrderTime'");
    // The same tv_amount id is also bound in MoneyDetailsAdapter's holder, each time against that
    // adapter's own layout.
    target.tvAmount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_amount, "field 'tvAmount'"), R.id.tv_amount, "field 'tvAmount'");
    return viewBinding;
  }

  protected static class CustomerMoneyUnbinder<T extends CustomerMoneyAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected CustomerMoneyUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target becomes null after the first unbind, so this branch rejects every later call.
      if(this.target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      } else {
        this.clearFields(this.target);
        this.target = null;
      }
    }

    protected void clearFields(T target) {
      target.tvOrderNum = null;
      target.tvOrderTime = null;
      target.tvAmount = null;
    }
  }
}

/*
 * Binds a MoneyDetailsAdapter.ViewHolder to the type, time and amount text views of one money
 * detail row. bind looks each id up in the source, casts the view to TextView and stores it on the
 * holder, then returns a MoneyDetailsUnbinder. unbind nulls the three fields and its own target
 * once; any repeat call throws IllegalStateException.
 */
package com.dorronor.waimaibiz.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jusssh.waimai.R;

public class MoneyDetailsAdapter$ViewHolder$$ViewBinder<T extends MoneyDetailsAdapter.ViewHolder> implements ViewBinder<T> {
  /**
   * Protected so a subclass can return an unbinder that clears further fields.
   */
  protected MoneyDetailsUnbinder<T> createUnbinder(T target) {
    return new MoneyDetailsUnbinder<>(target);
  }

  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    MoneyDetailsUnbinder<T> viewBinding = this.createUnbinder(target);
    target.tvType = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_type, "field 'tvType'"), R.id.tv_type, "field 'tvType'");
    target.tvMoneyTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_money_time, "field 'tvMoneyTime'"), R.id.tv_money_time, "field 'tvMoneyTime'");
    // Uses the same tv_amount id as CustomerMoneyAdapter's holder, but looks it up within this
    // row's own view.
    target.tvAmount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_amount, "field 'tvAmount'"), R.id.tv_amount, "field 'tvAmount'");
    return viewBinding;
  }

  protected static class MoneyDetailsUnbinder<T extends MoneyDetailsAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected MoneyDetailsUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is set to null after its fields are cleared, so this check catches a second unbind.
      if(this.target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      } else {
        this.clearFields(this.target);
        this.target = null;
      }
    }

    protected void clearFields(T target) {
      target.tvType = null;
      target.tvMoneyTime = null;
      target.tvAmount = null;
    }
  }
}

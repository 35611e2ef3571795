/*
 * Binds a ClassifyPopRightAdapter$ViewHolder to the child classify name text and the selected
 * image of a right-column row. bind looks up both views by id in the source, casts them and stores
 * them, then returns an unbinder tied to that holder. unbind nulls both fields and then the
 * unbinder's own target, so it works once and throws IllegalStateException if called again.
 */
package com.dorronor.waimaibiz.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jusssh.waimai.R;

public class ClassifyPopRightAdapter$ViewHolder$$ViewBinder<T extends ClassifyPopRightAdapter$ViewHolder> implements ViewBinder<T> {
  protected ClassifyPopRightUnbinder<T> createUnbinder(T target) {
    return new ClassifyPopRightUnbinder<>(target);
  }

  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    ClassifyPopRightUnbinder<T> viewBinding = this.createUnbinder(target);
    // If child_classify_name is missing or is not a TextView, the lookup or cast fails, and the
    // quoted field name appears in the message.
    target.childClassifyName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.child_classify_name, "field 'childClassifyName'"), R.id.child_classify_name, "field 'childClassifyName'");
    target.selected = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.selected, "field 'selected'"), R.id.selected, "field 'selected'");
    return viewBinding;
  }

  protected static class ClassifyPopRightUnbinder<T extends ClassifyPopRightAdapter$ViewHolder> implements Unbinder {
    private T target;

    protected ClassifyPopRightUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means this unbinder has already run once.
      if(this.target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      } else {
        this.clearFields(this.target);
        this.target = null;
      }
    }

    protected void clearFields(T target) {
      target.childClassifyName = null;
      target.selected = null;
    }
  }
}

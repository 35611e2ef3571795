/*
 * Binds a ClassifyPopLeftAdapter$ViewHolder to four views of a left-column classify row: the name,
 * the count, the right arrow and a line view. bind looks up each view by id in the source and
 * stores it on the holder. It then returns a ClassifyPopLeftUnbinder for that holder. unbind nulls
 * all four fields once and rejects any later call with IllegalStateException.
 */
package com.dorronor.waimaibiz.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jusssh.waimai.R;

public class ClassifyPopLeftAdapter$ViewHolder$$ViewBinder<T extends ClassifyPopLeftAdapter$ViewHolder> implements ViewBinder<T> {
  /**
   * Protected so a subclass can supply an unbinder that clears more fields.
   */
  protected ClassifyPopLeftUnbinder<T> createUnbinder(T target) {
    return new ClassifyPopLeftUnbinder<>(target);
  }

  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    ClassifyPopLeftUnbinder<T> viewBinding = this.createUnbinder(target);
    // A missing id, or a view that is not a TextView, fails here, and the quoted field name
    // appears in the error.
    target.classifyName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.classify_name, "field 'classifyName'"), R.id.classify_name, "field 'classifyName'");
    target.count = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.count, "field 'count'"), R.id.count, "field 'count'");
    target.arrowRight = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.arrow_right, "field 'arrowRight'"), R.id.arrow_right, "field 'arrowRight'");
    // line is typed as a plain View, so it is stored without castView and only the lookup can
    // fail.
    target.line = (View) finder.findRequiredView(source, R.id.line, "field 'line'");
    return viewBinding;
  }

  protected static class ClassifyPopLeftUnbinder<T extends ClassifyPopLeftAdapter$ViewHolder> implements Unbinder {
    private T target;

    protected ClassifyPopLeftUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after its fields are cleared, which is how a repeated unbind is detected.
      if(this.target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      } else {
        this.clearFields(this.target);
        this.target = null;
      }
    }

    protected void clearFields(T target) {
      target.classifyName = null;
      target.count = null;
      target.arrowRight = null;
      target.line = null;
    }
  }
}

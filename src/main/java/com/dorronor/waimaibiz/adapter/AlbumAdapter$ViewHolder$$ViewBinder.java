/*
 * Wires an AlbumAdapter.ViewHolder to the views of one album cell and later releases them. bind
 * finds three views in the source by id, casts each one to its field's type and stores it on the
 * holder. It then returns an AlbumUnbinder that holds the same holder. Calling unbind on that
 * object nulls the three fields and drops the holder, so bind must come before unbind, and a
 * second unbind throws.
 */
package com.dorronor.waimaibiz.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jusssh.waimai.R;

public class AlbumAdapter$ViewHolder$$ViewBinder<T extends AlbumAdapter.ViewHolder> implements ViewBinder<T> {
  /**
   * Protected so a subclass can return its own AlbumUnbinder subtype, for example one that clears
   * extra fields.
   */
  protected AlbumUnbinder<T> createUnbinder(T target) {
    return new AlbumUnbinder<>(target);
  }

  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    AlbumUnbinder<T> viewBinding = this.createUnbinder(target);
    // findRequiredView fails rather than returning null when the id is absent, and castView fails
    // if the view is not an ImageView; the quoted field name goes into that error.
    target.ivAlbumPhoto = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_album_photo, "field 'ivAlbumPhoto'"), R.id.iv_album_photo, "field 'ivAlbumPhoto'");
    target.checkbox = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.checkbox, "field 'checkbox'"), R.id.checkbox, "field 'checkbox'");
    target.ivPosition = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.ivPosition, "field 'ivPosition'"), R.id.ivPosition, "field 'ivPosition'");
    return viewBinding;
  }

  protected static class AlbumUnbinder<T extends AlbumAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected AlbumUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means the bindings are already cleared, so a repeat call throws instead of
      // passing silently.
      if(this.target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      } else {
        this.clearFields(this.target);
        this.target = null;
      }
    }

    protected void clearFields(T target) {
      target.ivAlbumPhoto = null;
      target.checkbox = null;
      target.ivPosition = null;
    }
  }
}

/*
 * Binds the local image viewer's pager: bind finds the required look_img_pager view in the source,
 * casts it to ViewPager and stores it in the target's lookImgPager field. The returned
 * LookLocalImageUnbinder keeps the target until unbind, which nulls that field.
 */
package com.dorronor.waimaibiz.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jusssh.waimai.R;

public class LookLocalImageActivity$$ViewBinder<T extends LookLocalImageActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        LookLocalImageUnbinder<T> unbinder = this.createUnbinder(target);
        target.lookImgPager = (ViewPager) finder.castView((View)finder.findRequiredView(source, R.id.look_img_pager, "field 'lookImgPager'"), R.id.look_img_pager, "field 'lookImgPager'");
        return unbinder;
    }

    protected static class LookLocalImageUnbinder<T extends LookLocalImageActivity> implements Unbinder {
        private T target;

        protected LookLocalImageUnbinder(T target ) {
            this.target = target;
        }

        protected void unbindViews(T target  ) {
            target.lookImgPager = null;
        }

        @Override
        public final void unbind() {
            T target = this.target;
            // The target is nulled after the first unbind, so a second call throws instead of
            // clearing the field twice.
            if(target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.unbindViews(target );
                this.target = null;
            }
        }
    }

    /**
     * Factory that ties the new unbinder to the target being bound.
     */
    protected LookLocalImageUnbinder<T> createUnbinder(T target ) {
        return new LookLocalImageUnbinder<>(target );
    }
}

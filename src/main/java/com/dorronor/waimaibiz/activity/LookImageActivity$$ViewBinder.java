/*
 * Binds the image viewer's pager: bind finds the required look_img_pager view in the source, casts
 * it to ViewPager and stores it in the target's lookImgPager field. The returned LookImageUnbinder
 * keeps the target until unbind, which nulls that field.
 */
package com.dorronor.waimaibiz.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jusssh.waimai.R;

public class LookImageActivity$$ViewBinder<T extends LookImageActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        LookImageUnbinder<T> unbinder = this.createUnbinder(target);
        target.lookImgPager = (ViewPager) finder.castView((View)finder.findRequiredView(source, R.id.look_img_pager, "field 'lookImgPager'"), R.id.look_img_pager, "field 'lookImgPager'");
        return unbinder;
    }

    protected static class LookImageUnbinder<T extends LookImageActivity> implements Unbinder {
        private T target;

        protected LookImageUnbinder(T target ) {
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
    protected LookImageUnbinder<T> createUnbinder(T target ) {
        return new LookImageUnbinder<>(target );
    }
}

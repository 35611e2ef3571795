/*
 * Binds the identity verification screen: bind looks up each required view by id in the given
 * source, casts it and stores it in the matching field of the target activity, and sends clicks on
 * the save button, both photo frames and the back button to the target's single onClick. The
 * returned IdentityVerifyUnbinder keeps the four clickable views so that unbind can later detach
 * their listeners and null the target's fields. Bind must run before the activity uses its fields,
 * and unbind may run only once per bind.
 */
package com.dorronor.waimaibiz.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jusssh.waimai.R;

public class IdentityVerifyActivity$$ViewBinder<T extends IdentityVerifyActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The unbinder is created first so that each clickable view can be stored in it as soon as
        // it is found.
        IdentityVerifyUnbinder<T> unbinder = this.createUnbinder(target);
        target.titleName = (TextView) finder.castView((View)finder.findRequiredView(source, R.id.title_name, "field 'titleName'"), R.id.title_name, "field 'titleName'");
        target.etName = (EditText) finder.castView((View)finder.findRequiredView(source, R.id.et_name, "field 'etName'"), R.id.et_name, "field 'etName'");
        target.etIdCardNum = (EditText) finder.castView((View)finder.findRequiredView(source, R.id.et_id_card_num, "field 'etIdCardNum'"), R.id.et_id_card_num, "field 'etIdCardNum'");
        target.ivMyPhoto = (ImageView) finder.castView((View)finder.findRequiredView(source, R.id.iv_my_photo, "field 'ivMyPhoto'"), R.id.iv_my_photo, "field 'ivMyPhoto'");
        target.ivShopPhoto = (ImageView) finder.castView((View)finder.findRequiredView(source, R.id.iv_shop_photo, "field 'ivShopPhoto'"), R.id.iv_shop_photo, "field 'ivShopPhoto'");
        // One lookup serves three uses here: the typed field, the unbinder's reference and the
        // click listener all get this same view object.
        View view = (View)finder.findRequiredView(source, R.id.bt_keep, "field 'btKeep' and method 'onClick'");
        target.btKeep = (Button) finder.castView(view, R.id.bt_keep, "field 'btKeep'");
        unbinder.keepButtonView= view;
        // DebouncingOnClickListener hands each click to doClick, and the activity's onClick tells
        // the four views apart by their id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View)finder.findRequiredView(source, R.id.fL_add_my_photo, "field 'fLAddMyPhoto' and method 'onClick'");
        target.fLAddMyPhoto = (FrameLayout) finder.castView(view, R.id.fL_add_my_photo, "field 'fLAddMyPhoto'");
        unbinder.myPhotoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View)finder.findRequiredView(source, R.id.fl_add_shop_photo, "field 'flAddShopPhoto' and method 'onClick'");
        target.flAddShopPhoto = (FrameLayout) finder.castView(view, R.id.fl_add_shop_photo, "field 'flAddShopPhoto'");
        unbinder.shopPhotoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The back button has no field on the target, so the unbinder's reference is the only
        // handle left to clear its listener later.
        view = (View)finder.findRequiredView(source, R.id.title_back, "method 'onClick'");
        unbinder.backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        return unbinder;
    }

    /**
     * Holds the bound target until unbind, plus the clickable views whose listeners must be
     * removed; a null target doubles as the already-unbound flag.
     */
    protected static class IdentityVerifyUnbinder<T extends IdentityVerifyActivity> implements Unbinder {
        private T target;

        View	 	backView;
        View	 	keepButtonView;
        View	 	myPhotoView;
        View	 	shopPhotoView;


        protected IdentityVerifyUnbinder(T target ) {
            this.target = target;
        }

        /**
         * Listeners are cleared through the views stored here rather than through the target's
         * fields, because those fields are nulled in this same pass and the back button has no
         * field at all.
         */
        protected void unbindViews(T target  ) {
            target.titleName = null;
            target.etName = null;
            target.etIdCardNum = null;
            target.ivMyPhoto = null;
            target.ivShopPhoto = null;
            keepButtonView.setOnClickListener( null);
            target.btKeep = null;
            myPhotoView.setOnClickListener( null);
            target.fLAddMyPhoto = null;
            shopPhotoView.setOnClickListener( null);
            target.flAddShopPhoto = null;
            backView.setOnClickListener( null);
        }

        @Override
        public final void unbind() {
            T target = this.target;
            // A null target means unbind already ran, so a second call fails at once instead of
            // touching the views again.
            if(target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.unbindViews(target );
                this.target = null;
            }
        }
    }

    /**
     * Protected factory, so bind always gets an unbinder tied to the target it is binding.
     */
    protected IdentityVerifyUnbinder<T> createUnbinder(T target ) {
        return new IdentityVerifyUnbinder<>(target );
    }
}

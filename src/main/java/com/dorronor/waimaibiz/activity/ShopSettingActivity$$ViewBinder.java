/*
 * Connects the shop settings screen's views to the activity. bind finds each required view and
 * stores the ones the activity keeps as fields. It sends clicks on thirteen views to the
 * activity's single onClick(View) method, which tells them apart by id. Every view given a click
 * listener is also recorded in the returned unbinder, even where the activity has no field for it,
 * so unbind can later detach each listener and null each field. unbind may run only once.
 */
package com.dorronor.waimaibiz.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jusssh.waimai.R;

public class ShopSettingActivity$$ViewBinder<T extends ShopSettingActivity> implements ViewBinder<T> {
  /**
   * This protected factory can be overridden by a subclass binder to return its own unbinder.
   */
  protected ShopSettingUnbinder<T> createUnbinder(T target) {
    return new ShopSettingUnbinder<T>(target);
  }

  /**
   * One shared local, view, carries each clickable view from lookup to its field, its unbinder
   * slot and its listener.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    ShopSettingUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails with an error naming the described field if the id is missing from
    // the layout, so the layout must contain every id used here. castView casts to the field's
    // declared type.
    target.titleName = finder.castView(finder.findRequiredView(source, R.id.title_name, "field 'titleName'"), R.id.title_name, "field 'titleName'");
    target.tvIdentityStatus = finder.castView(finder.findRequiredView(source, R.id.tv_identity_status, "field 'tvIdentityStatus'"), R.id.tv_identity_status, "field 'tvIdentityStatus'");
    target.tvBusinessStatus = finder.castView(finder.findRequiredView(source, R.id.tv_business_status, "field 'tvBusinessStatus'"), R.id.tv_business_status, "field 'tvBusinessStatus'");
    target.tvCateringStatus = finder.castView(finder.findRequiredView(source, R.id.tv_catering_status, "field 'tvCateringStatus'"), R.id.tv_catering_status, "field 'tvCateringStatus'");
    target.tvBankStatus = finder.castView(finder.findRequiredView(source, R.id.tv_bank_status, "field 'tvBankStatus'"), R.id.tv_bank_status, "field 'tvBankStatus'");
    target.tvAlbum = finder.castView(finder.findRequiredView(source, R.id.tv_album, "field 'tvAlbum'"), R.id.tv_album, "field 'tvAlbum'");
    View view;
    // A view that is both a field and a click target is looked up once and reused for the field,
    // the unbinder and the listener.
    view = finder.findRequiredView(source, R.id.tv_push, "field 'tvPush' and method 'onClick'");
    target.tvPush = finder.castView(view, R.id.tv_push, "field 'tvPush'");
    unbinder.pushView = view;
    // The debouncing listener ignores clicks that arrive in quick succession. It then passes the
    // clicked view to onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Tapping this row, or the serving-time row below, opens a picker in the activity. The
    // matching text views are bound separately.
    view = finder.findRequiredView(source, R.id.llChucanSetting, "field 'llChucanSetting' and method 'onClick'");
    target.llChucanSetting = finder.castView(view, R.id.llChucanSetting, "field 'llChucanSetting'");
    unbinder.chucanSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvChucanSetting = finder.castView(finder.findRequiredView(source, R.id.tvChucanSetting, "field 'tvChucanSetting'"), R.id.tvChucanSetting, "field 'tvChucanSetting'");
    view = finder.findRequiredView(source, R.id.llChucanTime, "field 'llChucanTime' and method 'onClick'");
    target.llChucanTime = finder.castView(view, R.id.llChucanTime, "field 'llChucanTime'");
    unbinder.chucanTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvChucanTime = finder.castView(finder.findRequiredView(source, R.id.tvChucanTime, "field 'tvChucanTime'"), R.id.tvChucanTime, "field 'tvChucanTime'");
    target.tvImportAddr = finder.castView(finder.findRequiredView(source, R.id.tvImportAddr, "field 'tvImportAddr'"), R.id.tvImportAddr, "field 'tvImportAddr'");
    // The commit button goes through the same onClick, which calls commitServingSettings.
    view = finder.findRequiredView(source, R.id.bt_commit, "field 'btCommit' and method 'onClick'");
    target.btCommit = finder.castView(view, R.id.bt_commit, "field 'btCommit'");
    unbinder.commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on the views have no field in the activity. The unbinder's reference is the only
    // one kept, and clearFields needs it to remove the listener.
    view = finder.findRequiredView(source, R.id.title_back, "method 'onClick'");
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_verify_identity, "method 'onClick'");
    unbinder.verifyIdentityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_business_license, "method 'onClick'");
    unbinder.businessLicenseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_catering_license, "method 'onClick'");
    unbinder.cateringLicenseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_bank_setting, "method 'onClick'");
    unbinder.bankSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_album, "method 'onClick'");
    unbinder.albumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_bulletin, "method 'onClick'");
    unbinder.bulletinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_address, "method 'onClick'");
    unbinder.addressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llShopGuide, "method 'onClick'");
    unbinder.shopGuideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Holds the target until unbind, plus every clickable view, so listeners can be removed even
   * where the activity has no field.
   */
  protected static class ShopSettingUnbinder<T extends ShopSettingActivity> implements Unbinder {
    private T target;

    View pushView;

    View chucanSettingView;

    View chucanTimeView;

    View commitView;

    View backView;

    View verifyIdentityView;

    View businessLicenseView;

    View cateringLicenseView;

    View bankSettingView;

    View albumView;

    View bulletinView;

    View addressView;

    View shopGuideView;

    protected ShopSettingUnbinder(T target) {
      this.target = target;
    }

    /**
     * Removes each listener set in bind and nulls each field bind assigned, leaving the activity
     * without view references.
     */
    protected void clearFields(T target) {
      target.titleName = null;
      target.tvIdentityStatus = null;
      target.tvBusinessStatus = null;
      target.tvCateringStatus = null;
      target.tvBankStatus = null;
      target.tvAlbum = null;
      pushView.setOnClickListener(null);
      target.tvPush = null;
      chucanSettingView.setOnClickListener(null);
      target.llChucanSetting = null;
      target.tvChucanSetting = null;
      chucanTimeView.setOnClickListener(null);
      target.llChucanTime = null;
      target.tvChucanTime = null;
      target.tvImportAddr = null;
      commitView.setOnClickListener(null);
      target.btCommit = null;
      backView.setOnClickListener(null);
      verifyIdentityView.setOnClickListener(null);
      businessLicenseView.setOnClickListener(null);
      cateringLicenseView.setOnClickListener(null);
      bankSettingView.setOnClickListener(null);
      albumView.setOnClickListener(null);
      bulletinView.setOnClickListener(null);
      addressView.setOnClickListener(null);
      shopGuideView.setOnClickListener(null);
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // Guards against a second unbind, because the first one sets target to null below.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      this.target = null;
    }
  }
}

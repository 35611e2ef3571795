/*
 * Connects a ShopBasicInfoActivity to its layout through ButterKnife's Finder. bind looks up each
 * required view by id, casts it into the matching activity field, and gives ten of those views a
 * DebouncingOnClickListener that forwards to target.onClick. The ActivityUnbinder it returns keeps
 * the clickable views, so unbind can later remove their listeners and null the activity fields.
 * The calls must come in order: bind first, then unbind, and unbind works only once.
 */
package com.dorronor.waimaibiz.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorronor.waimaibiz.widget.RoundImageView;
import com.jusssh.waimai.R;

/**
 * Binds every annotated view of ShopBasicInfoActivity and routes its ten clickable views to
 * onClick.
 */
public class ShopBasicInfoActivity$$ViewBinder<T extends ShopBasicInfoActivity> implements ViewBinder<T> {
  /**
   * Keeps the target and every view that got a click listener. Six of those views (commit, back,
   * pay type, send time, modify password, remove) have no activity field, so this object holds the
   * only reference that lets their listeners be cleared.
   */
  protected static class ActivityUnbinder<T extends ShopBasicInfoActivity> implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; a null value marks the bindings as already
     * released.
     */
    private T target;

    /**
     * This and the other view fields are filled only by bind. unbindViews dereferences all ten, so
     * an unbinder must come from bind before unbind is called.
     */
    View orderTimeView;

    View chucanSettingView;

    View chucanTimeView;

    View commitView;

    View backView;

    View payTypeView;

    View sendTimeView;

    View modifyPasswordView;

    View removeView;

    View shopTagView;

    /**
     * Only stores the target; the view fields stay null until bind assigns them.
     */
    protected ActivityUnbinder(T target) {
      this.target = target;
    }

    /**
     * Nulls all eighteen target fields and clears the listeners on the ten remembered views.
     * Because it is protected and separate from the final unbind, a subclass can extend it while
     * the once-only check in unbind still runs first.
     */
    protected void unbindViews(T target) {
      target.titleName = null;
      target.tvShopName = null;
      shopTagView.setOnClickListener(null);
      target.ivShopTag = null;
      target.tvServiceMobile = null;
      target.tvSystemName = null;
      target.tvShopAddress = null;
      target.tvPayType = null;
      target.tvSendTime = null;
      target.etDeclare = null;
      target.tbZiti = null;
      target.tbZeroZiti = null;
      target.tvOrderTime = null;
      orderTimeView.setOnClickListener(null);
      target.llOrderTime = null;
      chucanSettingView.setOnClickListener(null);
      target.llChucanSetting = null;
      target.tvChucanSetting = null;
      chucanTimeView.setOnClickListener(null);
      target.llChucanTime = null;
      target.tvChucanTime = null;
      target.tvImportAddr = null;
      commitView.setOnClickListener(null);
      backView.setOnClickListener(null);
      payTypeView.setOnClickListener(null);
      sendTimeView.setOnClickListener(null);
      modifyPasswordView.setOnClickListener(null);
      removeView.setOnClickListener(null);
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A second unbind finds the target already nulled by the previous call and throws instead of
      // clearing the views twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      // Cleared after the views are released, so the unbinder no longer holds the activity and any
      // repeat call fails the check above.
      this.target = null;
    }
  }

  /**
   * bind gets its unbinder through this method, so a subclass of the binder can return a subclass
   * of ActivityUnbinder.
   */
  protected ActivityUnbinder<T> createUnbinder(T target) {
    return new ActivityUnbinder<>(target);
  }

  /**
   * findRequiredView fails with the description text when an id is absent from source, so every
   * listed view must exist in the layout.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    ActivityUnbinder<T> unbinder = createUnbinder(target);
    // Each lookup assigns into this variable inside the castView call, so the statements right
    // after a lookup (storing it in the unbinder, adding the listener) act on that same view.
    View view;
    target.titleName = finder.castView(view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'"), R.id.title_name, "field 'titleName'");
    target.tvShopName = finder.castView(view = finder.findRequiredView(source, R.id.tv_shop_name, "field 'tvShopName'"), R.id.tv_shop_name, "field 'tvShopName'");
    // The description names both the field and onClick because this view is also clickable. The
    // next two statements store it for unbinding and add its listener.
    target.ivShopTag = finder.castView(view = finder.findRequiredView(source, R.id.iv_shop_tag, "field 'ivShopTag' and method 'onClick'"), R.id.iv_shop_tag, "field 'ivShopTag'");
    unbinder.shopTagView = view;
    // The debouncing listener ignores further clicks until it resets on the main thread, so a
    // quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvServiceMobile = finder.castView(view = finder.findRequiredView(source, R.id.tv_service_mobile, "field 'tvServiceMobile'"), R.id.tv_service_mobile, "field 'tvServiceMobile'");
    // The field name and the id differ here. The id from @BindView decides which view is bound.
    target.tvSystemName = finder.castView(view = finder.findRequiredView(source, R.id.tv_shop_cate, "field 'tvSystemName'"), R.id.tv_shop_cate, "field 'tvSystemName'");
    target.tvShopAddress = finder.castView(view = finder.findRequiredView(source, R.id.et_shop_address, "field 'tvShopAddress'"), R.id.et_shop_address, "field 'tvShopAddress'");
    target.tvPayType = finder.castView(view = finder.findRequiredView(source, R.id.tv_pay_type, "field 'tvPayType'"), R.id.tv_pay_type, "field 'tvPayType'");
    target.tvSendTime = finder.castView(view = finder.findRequiredView(source, R.id.tv_send_time, "field 'tvSendTime'"), R.id.tv_send_time, "field 'tvSendTime'");
    target.etDeclare = finder.castView(view = finder.findRequiredView(source, R.id.et_declare, "field 'etDeclare'"), R.id.et_declare, "field 'etDeclare'");
    target.tbZiti = finder.castView(view = finder.findRequiredView(source, R.id.tb_ziti, "field 'tbZiti'"), R.id.tb_ziti, "field 'tbZiti'");
    target.tbZeroZiti = finder.castView(view = finder.findRequiredView(source, R.id.tb_zero_ziti, "field 'tbZeroZiti'"), R.id.tb_zero_ziti, "field 'tbZeroZiti'");
    target.tvOrderTime = finder.castView(view = finder.findRequiredView(source, R.id.tv_order_time, "field 'tvOrderTime'"), R.id.tv_order_time, "field 'tvOrderTime'");
    // This is the second of four views that are both a field and a click target. The others are
    // the shop tag, serving setting and serving time.
    target.llOrderTime = finder.castView(view = finder.findRequiredView(source, R.id.ll_order_time, "field 'llOrderTime' and method 'onClick'"), R.id.ll_order_time, "field 'llOrderTime'");
    unbinder.orderTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llChucanSetting = finder.castView(view = finder.findRequiredView(source, R.id.llChucanSetting, "field 'llChucanSetting' and method 'onClick'"), R.id.llChucanSetting, "field 'llChucanSetting'");
    unbinder.chucanSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvChucanSetting = finder.castView(view = finder.findRequiredView(source, R.id.tvChucanSetting, "field 'tvChucanSetting'"), R.id.tvChucanSetting, "field 'tvChucanSetting'");
    target.llChucanTime = finder.castView(view = finder.findRequiredView(source, R.id.llChucanTime, "field 'llChucanTime' and method 'onClick'"), R.id.llChucanTime, "field 'llChucanTime'");
    unbinder.chucanTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvChucanTime = finder.castView(view = finder.findRequiredView(source, R.id.tvChucanTime, "field 'tvChucanTime'"), R.id.tvChucanTime, "field 'tvChucanTime'");
    target.tvImportAddr = finder.castView(view = finder.findRequiredView(source, R.id.tvImportAddr, "field 'tvImportAddr'"), R.id.tvImportAddr, "field 'tvImportAddr'");
    // From here on the views are only click targets. They are found without castView, and only the
    // unbinder keeps them.
    unbinder.commitView = view = finder.findRequiredView(source, R.id.bt_commit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    unbinder.backView = view = finder.findRequiredView(source, R.id.title_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    unbinder.payTypeView = view = finder.findRequiredView(source, R.id.ll_pay_type, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    unbinder.sendTimeView = view = finder.findRequiredView(source, R.id.ll_send_time, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    unbinder.modifyPasswordView = view = finder.findRequiredView(source, R.id.ll_modify_password, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    unbinder.removeView = view = finder.findRequiredView(source, R.id.ll_remove, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The caller holds this unbinder and later calls unbind to release the activity's views.
    return unbinder;
  }
}

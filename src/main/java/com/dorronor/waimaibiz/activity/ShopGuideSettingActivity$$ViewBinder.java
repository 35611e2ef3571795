/*
 * Connects a ShopGuideSettingActivity to its layout. bind looks up each required view and stores
 * it in the activity's fields. It also routes clicks on the right-hand title text and on the back
 * button to the activity's onClick. The returned unbinder keeps those two clickable views so
 * unbind can detach their listeners and null the fields, and it may be called only once.
 */
package com.dorronor.waimaibiz.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorronor.waimaibiz.widget.GridViewForScrollView;
import com.jusssh.waimai.R;

public class ShopGuideSettingActivity$$ViewBinder<T extends com.dorronor.waimaibiz.activity.ShopGuideSettingActivity> implements ViewBinder<T> {

	@Override
	public Unbinder bind(Finder finder, final T target, Object source) {
		// The unbinder is created first so each clickable view can be recorded on it as soon as it
		// is found.
		ViewUnbinder<T> unbinder = createUnbinder(target);
		target.titleName = finder.castView(finder.findRequiredView(source, R.id.title_name, "field 'titleName'"), R.id.title_name, "field 'titleName'");

		View view;
		// findRequiredView fails when the view is absent, and the description names the field and
		// method in that error.
		view = finder.findRequiredView(source, R.id.right_tv, "field 'right_tv' and method 'onClick'");
		target.right_tv = finder.castView(view, R.id.right_tv, "field 'right_tv'");
		unbinder.rightView = view;
		// The debouncing listener filters out clicks that follow another too closely before
		// calling the activity's onClick.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});

		target.etContent = finder.castView(finder.findRequiredView(source, R.id.etContent, "field 'etContent'"), R.id.etContent, "field 'etContent'");
		target.etRemark = finder.castView(finder.findRequiredView(source, R.id.etRemark, "field 'etRemark'"), R.id.etRemark, "field 'etRemark'");
		target.gridPhotos = finder.castView(finder.findRequiredView(source, R.id.gridPhotos, "field 'gridPhotos'"), R.id.gridPhotos, "field 'gridPhotos'");

		// The back button is only wired to onClick and is not stored on the activity.
		view = finder.findRequiredView(source, R.id.title_back, "method 'onClick'");
		unbinder.backView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});

		return unbinder;
	}

	protected ViewUnbinder<T> createUnbinder(T target) {
		return new ViewUnbinder<T>(target);
	}

	protected static class ViewUnbinder<T extends com.dorronor.waimaibiz.activity.ShopGuideSettingActivity> implements Unbinder {
		private T activity;
		View rightView;
		View backView;

		protected ViewUnbinder(T target) {
			activity = target;
		}

		protected void clearViews(T target) {
			target.titleName = null;
			rightView.setOnClickListener(null);
			target.right_tv = null;
			target.etContent = null;
			target.etRemark = null;
			target.gridPhotos = null;
			backView.setOnClickListener(null);
		}

		@Override
		public final void unbind() {
			T target = activity;
			// activity is nulled after the first unbind, so a second call throws instead of
			// touching views that were already cleared.
			if (target == null) throw new IllegalStateException("Bindings already cleared.");
			clearViews(target);
			activity = null;
		}
	}
}

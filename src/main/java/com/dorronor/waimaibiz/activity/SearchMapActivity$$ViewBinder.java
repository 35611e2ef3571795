/*
 * Connects SearchMapActivity's fields and click handling to its inflated views. bind looks up each
 * required view by id from source and casts it into the matching field of target. It routes clicks
 * on the search label and the back button to target.onClick through debounced listeners. It
 * returns a ViewUnbinder holding target and those two views, so unbind can later detach both
 * listeners and null every bound field; a second unbind throws.
 */
package com.dorronor.waimaibiz.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.amap.api.maps.MapView;
import com.dorronor.waimaibiz.widget.ClearEditText;
import com.jusssh.waimai.R;

public class SearchMapActivity$$ViewBinder<T extends SearchMapActivity> implements ViewBinder<T>  {

	/**
	 * Kept as a separate protected step so a subclass of this binder can hand back its own
	 * unbinder type.
	 */
	protected ViewUnbinder<T> createUnbinder(T target) {
		return new ViewUnbinder<T>(target);
	}

	@Override
	public Unbinder bind(final Finder finder, final T target, Object source) {
		ViewUnbinder<T> unbinder = createUnbinder(target);
		View view;
		// The description names the field and the method; the finder puts it in the error it
		// raises when the id is missing from source.
		view = finder.findRequiredView(source, R.id.title_search_tv, "field 'mSearchTv' and method 'onClick'");
		target.mSearchTv = finder.<TextView>castView(view, R.id.title_search_tv, "field 'mSearchTv'");
		// The raw view is kept on the unbinder so its listener can still be removed after the
		// field has been nulled.
		unbinder.searchTvView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		target.mSearchEt = finder.<ClearEditText>castView(finder.<View>findRequiredView(source, R.id.search_view, "field 'mSearchEt'"), R.id.search_view, "field 'mSearchEt'");
		target.title = finder.<RelativeLayout>castView(finder.<View>findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
		target.listView2 = finder.<ListView>castView(finder.<View>findRequiredView(source, R.id.listView2, "field 'listView2'"), R.id.listView2, "field 'listView2'");
		target.mapView = finder.<MapView>castView(finder.<View>findRequiredView(source, R.id.map, "field 'mapView'"), R.id.map, "field 'mapView'");
		target.listView1 = finder.<ListView>castView(finder.<View>findRequiredView(source, R.id.listView1, "field 'listView1'"), R.id.listView1, "field 'listView1'");
		target.maplinear = finder.<LinearLayout>castView(finder.<View>findRequiredView(source, R.id.maplinear, "field 'maplinear'"), R.id.maplinear, "field 'maplinear'");
		// The back button has no field on the activity, so this reference on the unbinder is the
		// only handle for clearing its listener.
		unbinder.backView = finder.findRequiredView(source, R.id.title_back, "method 'onClick'");
		unbinder.backView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		return unbinder;
	}

	protected static class ViewUnbinder<T extends SearchMapActivity> implements Unbinder {
		private T target;
		View searchTvView;
		View backView;
		protected ViewUnbinder(T target) {
			this.target = target;
		}

		protected void clearFields(T target) {
			searchTvView.setOnClickListener(null);
			target.mSearchTv = null;
			target.mSearchEt = null;
			target.title = null;
			target.listView2 = null;
			target.mapView = null;
			target.listView1 = null;
			target.maplinear = null;

			backView.setOnClickListener(null);
		}

		@Override
		public final void unbind() {
			T target = this.target;
			// A null target marks bindings that were already cleared, so each unbinder works
			// exactly once.
			if (target == null) throw new IllegalStateException("Bindings already cleared.");
			clearFields(target);
			this.target = null;
		}
	}
}

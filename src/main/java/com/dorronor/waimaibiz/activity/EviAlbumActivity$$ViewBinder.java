/*
 * Binds the album screen's views to the activity's fields and wires four clickable views to its
 * single onClick handler. bind looks each view up by id, casts it to the field's type and stores
 * it on the target. For each view that gets a listener it also keeps the view on the returned
 * unbinder. unbind later uses those kept views to detach the listeners and null the target's
 * fields, and it may be called only once.
 */
package com.dorronor.waimaibiz.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jusssh.waimai.R;

public class EviAlbumActivity$$ViewBinder<T extends EviAlbumActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The unbinder is created first so each clickable view can be recorded on it as it is
        // bound; createUnbinder is the hook a subclass can override to supply its own unbinder.
        EviAlbumViewUnbinder<T> unbinder = createUnbinder(target);

        View view;
        target.titleName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title_name, "field 'titleName'"), R.id.title_name, "field 'titleName'");
        // This view is both stored in a field and given a listener, so it is fetched once into
        // view and reused for the cast, the unbinder record and the listener.
        view = (View) finder.findRequiredView(source, R.id.title_right, "field 'titleRight' and method 'onClick'");
        target.titleRight = (TextView) finder.castView(view, R.id.title_right, "field 'titleRight'");
        unbinder.titleRightView = view;
        // Butter Knife's debouncing listener drops a click that arrives while an earlier one is
        // still pending, then forwards the view to onClick, which tells the buttons apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.gridView = (GridView) finder.castView((View) finder.findRequiredView(source, R.id.grid_view, "field 'gridView'"), R.id.grid_view, "field 'gridView'");
        view = (View) finder.findRequiredView(source, R.id.tv_bottom, "field 'tvBottom' and method 'onClick'");
        target.tvBottom = (TextView) finder.castView(view, R.id.tv_bottom, "field 'tvBottom'");
        unbinder.tvBottomView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_second_right, "field 'tvSecondRight' and method 'onClick'");
        target.tvSecondRight = (TextView) finder.castView(view, R.id.tv_second_right, "field 'tvSecondRight'");
        unbinder.tvSecondRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // title_back has no field on the target; it is looked up only to attach the listener, so
        // releaseViews detaches its listener but has no field to null.
        view = (View) finder.findRequiredView(source, R.id.title_back, "method 'onClick'");
        unbinder.titleBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        return unbinder;
    }

    protected EviAlbumViewUnbinder<T> createUnbinder(T target) {
        return new EviAlbumViewUnbinder<>(target);
    }

    protected static class EviAlbumViewUnbinder<T extends EviAlbumActivity> implements Unbinder {
        private T target;

        View titleRightView;
        View tvBottomView;
        View tvSecondRightView;
        View titleBackView;

        protected EviAlbumViewUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second call finds target already null and throws, so each unbinder can be used
            // once.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            releaseViews(target);
            target = null;
        }

        /**
         * Listeners are cleared through the views kept on the unbinder rather than through the
         * target's fields, because those fields are nulled here and title_back never had one.
         */
        protected void releaseViews(T target) {
            target.titleName = null;
            titleRightView.setOnClickListener(null);
            target.titleRight = null;
            target.gridView = null;
            tvBottomView.setOnClickListener(null);
            target.tvBottom = null;
            tvSecondRightView.setOnClickListener(null);
            target.tvSecondRight = null;
            titleBackView.setOnClickListener(null);
        }
    }
}

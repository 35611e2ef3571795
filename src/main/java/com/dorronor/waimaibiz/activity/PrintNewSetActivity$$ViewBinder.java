/*
 * Binds the printer-selection activity's back button, title text and two RecyclerViews by layout
 * id, and sends back-button clicks to the activity's onClick through a debouncing listener. The
 * returned unbinder holds the clicked view so that unbind can detach that listener before nulling
 * the four fields. Unbind works once and throws if called again.
 */
package com.dorronor.waimaibiz.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jusssh.waimai.R;

public class PrintNewSetActivity$$ViewBinder<T extends PrintNewSetActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // Created before any lookup so the clickable view can be stored on it as soon as it is
        // found.
        PrintNewSetActivityUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // The description text is what ButterKnife's error names if this id is missing from the
        // layout.
        view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onClick'");
        target.titleBack = finder.castView(view, R.id.title_back, "field 'titleBack'");
        unbinder.clickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.titleName = finder.castView(finder.findRequiredView(source, R.id.title_name, "field 'titleName'"), R.id.title_name, "field 'titleName'");
        target.lvBlu = finder.castView(finder.findRequiredView(source, R.id.lv_blu, ""), R.id.lv_blu, "");
        target.lvCloud = finder.castView(finder.findRequiredView(source, R.id.lv_cloud, "field 'lvCloud'"), R.id.lv_cloud, "field 'lvCloud'");
        return unbinder;
    }

    protected PrintNewSetActivityUnbinder<T> createUnbinder(T target) {
        return new PrintNewSetActivityUnbinder<T>(target);
    }

    protected static class PrintNewSetActivityUnbinder<T extends PrintNewSetActivity> implements Unbinder {
        private T target;
        View clickView;

        protected PrintNewSetActivityUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            clearFields(target);
            target = null;
        }

        protected void clearFields(T target) {
            // The listener is cleared first because clickView is held by the unbinder, not the
            // target, and its listener still calls target.onClick.
            clickView.setOnClickListener(null);
            target.titleBack =null;
            target.titleName =null;
            target.lvBlu =null;
            target.lvCloud =null;
        }
    }
}

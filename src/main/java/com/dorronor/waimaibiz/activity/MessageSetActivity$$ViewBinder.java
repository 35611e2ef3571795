/*
 * Binds MessageSetActivity's title text and seek bar fields and gives its back button a click
 * listener that calls target.onClick. The back view is stored only in the returned unbinder, not
 * in a field. On unbind the unbinder nulls both fields and removes that listener, and it allows
 * this only once.
 */
package com.dorronor.waimaibiz.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jusssh.waimai.R;

public class MessageSetActivity$$ViewBinder<T extends MessageSetActivity> implements ViewBinder<T> {

    /** Creates a new instance of the view unbinder for {@code target}. */
    protected MessageSetUnbinder<T> createUnbinder(T target) {
        return new MessageSetUnbinder<>(target);
    }

    @Override public Unbinder bind(final Finder finder, final T target, Object source) {
        MessageSetUnbinder<T> unbinder = createUnbinder(target);

        View view;
        view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
        target.titleName = finder.castView(view, R.id.title_name, "field 'titleName'");

        view = finder.findRequiredView(source, R.id.bubble_seek_bar, "field 'bubbleSeekBar'");
        target.bubbleSeekBar = finder.castView(view, R.id.bubble_seek_bar, "field 'bubbleSeekBar'");

        // The description names only the method because no field receives this view, so the error
        // message on a missing view reflects that.
        view = finder.findRequiredView(source, R.id.title_back, "method 'onClick'");
        // This is the only reference to the back view, and the unbinder needs it to detach the
        // listener.
        unbinder.viewSource0_1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });

        return unbinder;
    }

    /** Clears the bound views and the back button's click listener. */
    protected static class MessageSetUnbinder<T extends MessageSetActivity> implements Unbinder {
        private T target;

        /** Back button view whose click listener is cleared on unbind. */
        View viewSource0_1;

        protected MessageSetUnbinder(T target) {
            this.target = target;
        }

        protected void releaseViews(T target) {

            target.titleName = null;
            target.bubbleSeekBar = null;

            // The listener is cleared here after the fields are nulled, which works because the
            // view reference lives on the unbinder rather than on the target.
            viewSource0_1.setOnClickListener(null);
        }

        @Override public final void unbind() {
            // The target is nulled after the first call, so a repeated unbind throws instead of
            // running again.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            releaseViews(target);
            target = null;
        }
    }
}

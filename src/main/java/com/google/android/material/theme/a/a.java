/*
 * Wraps a context in a material theme overlay read from view attributes, then layers any explicit
 * theme attribute on top.
 */
package com.google.android.material.theme.a;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import androidx.appcompat.view.ContextThemeWrapper;

import com.google.android.material.R;

public class a {
    /**
     * Index 0 is android:theme and index 1 is the app theme attribute, and a reads them in that
     * order.
     */
    private static final int[] a;
    
    private static final int[] b_3;

    static {
        a = new int[]{android.R.attr.theme, R.attr.theme};
        b_3 = new int[]{R.attr.materialThemeOverlay};
    }
    
    @StyleRes
    private static int a(@NonNull Context context, AttributeSet attrs) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attrs, a);
        int res = obtainStyledAttributes.getResourceId(0, 0);
        int res2 = obtainStyledAttributes.getResourceId(1, 0);
        obtainStyledAttributes.recycle();
        // The android:theme value wins, and the app attribute is used only when the first is 0.
        return res == 0 ? res2 : res;
    }
    
    @StyleRes
    private static int b(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr,
            @StyleRes int defStyleRes) {
        TypedArray obtainStyledAttributes =
                context.obtainStyledAttributes(attrs, b_3, defStyleAttr, defStyleRes);
        int res = obtainStyledAttributes.getResourceId(0, 0);
        obtainStyledAttributes.recycle();
        // Returns 0 when neither the attrs, the default attribute nor the default style gives an
        // overlay, and c then returns the context unchanged.
        return res;
    }
    
    // Wraps the context with the overlay theme unless it already carries the same overlay
    @NonNull
    public static Context c(@NonNull Context context, @Nullable AttributeSet attrs,
            @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        int overlay = b(context, attrs, defStyleAttr, defStyleRes);
        // True when the context is already a wrapper over this exact overlay, which keeps the same
        // overlay from being wrapped twice.
        boolean b = context instanceof ContextThemeWrapper && ((ContextThemeWrapper) context).getThemeResId() == overlay;
        if (overlay != 0 && !b) {
            Context wrapped = new ContextThemeWrapper(context, overlay);
            int attrOverlay = a(context, attrs);
            if (attrOverlay != 0) {
                // Passing true as the force argument lets the view's own theme attribute overwrite
                // values the overlay already set.
                wrapped.getTheme().applyStyle(attrOverlay, true);
            }
            return wrapped;
        }
        return context;
    }
}

// Stand-in for MultiStateView (me.xdj.view): shows its content, or a loading / empty / fail view in its place.
package me.xdj.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;

public class MultiStateView extends FrameLayout {
    public static final int STATE_CONTENT = 10001;
    public static final int STATE_LOADING = 10002;
    public static final int STATE_EMPTY = 10003;
    public static final int STATE_FAIL = 10004;

    private final SparseArray<View> stateViews = new SparseArray<>();
    private int viewState = STATE_CONTENT;
    private OnInflateListener onInflateListener;

    public MultiStateView(Context context) {
        this(context, null);
    }

    public MultiStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnInflateListener(OnInflateListener listener) {
        onInflateListener = listener;
    }

    public int getViewState() {
        return viewState;
    }

    /** Shows the content (10001) or the view of the given state, making that view the first time. */
    public void setViewState(int state) {
        viewState = state;
        if (state != STATE_CONTENT && stateViews.get(state) == null) {
            View view = onCreateStateView(state);
            if (view != null) {
                stateViews.put(state, view);
                addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                if (onInflateListener != null) onInflateListener.onInflate(state, view);
            }
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int key = stateViews.indexOfValue(child) >= 0 ? stateViews.keyAt(stateViews.indexOfValue(child)) : STATE_CONTENT;
            child.setVisibility(key == state ? VISIBLE : GONE);
        }
    }

    /** The view shown for a state other than content; none here. */
    protected View onCreateStateView(int state) {
        return null;
    }

    public interface OnInflateListener {
        void onInflate(int viewState, View view);
    }
}

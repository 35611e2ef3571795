// Stand-in for LRecyclerView (com.github.jdsjlzx): a RecyclerView that refreshes when pulled down at its top and loads more at its end.
package com.github.jdsjlzx.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;

public class LRecyclerView extends RecyclerView {
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private LRecyclerViewAdapter wrapAdapter;
    private boolean refreshing;
    private boolean loadingMore;
    private float downY;
    private final int pullDistance;

    public LRecyclerView(Context context) {
        this(context, null);
    }

    public LRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        pullDistance = ViewConfiguration.get(context).getScaledTouchSlop() * 4;
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        super.setAdapter(adapter);
        wrapAdapter = adapter instanceof LRecyclerViewAdapter ? (LRecyclerViewAdapter) adapter : null;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /** Ends the running refresh or load-more; pageSize is the number of items that page brought. */
    public void refreshComplete(int pageSize) {
        refreshing = false;
        loadingMore = false;
        if (wrapAdapter != null) wrapAdapter.setRefreshing(false);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A refresh fires only on release after a long enough downward drag at the top; the
        // library's refresh header follows the finger as it pulls.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && !refreshing && !loadingMore
                && refreshListener != null && ev.getY() - downY > pullDistance && !canScrollVertically(-1)) {
            refreshing = true;
            if (wrapAdapter != null) wrapAdapter.setRefreshing(true);
            refreshListener.onRefresh();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (dy > 0 && !canScrollVertically(1) && !refreshing && !loadingMore && loadMoreListener != null) {
            loadingMore = true;
            loadMoreListener.onLoadMore();
        }
    }
}

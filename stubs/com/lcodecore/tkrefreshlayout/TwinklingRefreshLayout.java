// Stand-in for TwinklingRefreshLayout (com.lcodecore.tkrefreshlayout): pull down to refresh, pull up or scroll to the end to load more.
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.lcodecore.tkrefreshlayout.Footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

/**
 * Unlike the library, a fling that reaches either end of the content gives no overscroll bounce,
 * and every header or bottom move below happens at once with no animation.
 */
public class TwinklingRefreshLayout extends ViewGroup {
    private static final int IDLE = 0, REFRESHING = 1, LOADING = 2;

    private IHeaderView header;
    private IBottomView bottom;
    private RefreshListenerAdapter listener;
    private boolean autoLoadMore;
    private boolean enableLoadmore = true;
    private int state = IDLE;
    /** Drag distance: above 0 shows the header, below 0 the bottom view. */
    private int offset;
    private float downY;
    private boolean dragging;
    private boolean draggingDown;
    private final int touchSlop;
    private final ViewTreeObserver.OnScrollChangedListener scrollWatcher = this::onContentScrolled;

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setHeaderView(new SinaRefreshView(context));
        setBottomView(new LoadingView(context));
    }

    public void setHeaderView(IHeaderView headerView) {
        if (header != null) removeView(header.getView());
        header = headerView;
        addView(header.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setBottomView(IBottomView bottomView) {
        if (bottom != null) removeView(bottom.getView());
        bottom = bottomView;
        addView(bottom.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnRefreshListener(RefreshListenerAdapter refreshListener) {
        listener = refreshListener;
    }

    /** When on, reaching the end of the content starts a load-more without a pull. */
    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    public void setEnableLoadmore(boolean enableLoadmore) {
        this.enableLoadmore = enableLoadmore;
    }

    /** Shows the header and starts a refresh as if the user had pulled. */
    public void startRefresh() {
        // The header opens at once here, where the library animates it down before the refresh
        // callback.
        post(() -> {
            if (state == IDLE) begin(REFRESHING);
        });
    }

    /**
     * Both finish methods snap the layout back at once, where the library first lets the header or
     * bottom view play its finish animation.
     */
    public void finishRefreshing() {
        if (state == REFRESHING) reset();
    }

    public void finishLoadmore() {
        if (state == LOADING) reset();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(scrollWatcher);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollWatcher);
        super.onDetachedFromWindow();
    }

    private void onContentScrolled() {
        View content = content();
        if (autoLoadMore && enableLoadmore && state == IDLE && content != null
                && content.canScrollVertically(-1) && !content.canScrollVertically(1)) {
            begin(LOADING);
        }
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header.getView() && child != bottom.getView()) return child;
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0, height = 0;
        View content = content();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == content) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                width = child.getMeasuredWidth();
                height = child.getMeasuredHeight();
            } else {
                measureChild(child, widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            }
        }
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int headerHeight = header.getView().getMeasuredHeight();
        int bottomHeight = bottom.getView().getMeasuredHeight();
        int shift = state == REFRESHING ? headerHeight : state == LOADING ? -bottomHeight : offset;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int top;
            if (child == header.getView()) {
                top = shift - headerHeight;
            } else if (child == bottom.getView()) {
                top = (b - t) + shift;
            } else {
                top = getPaddingTop() + shift;
            }
            child.layout(getPaddingLeft(), top, getPaddingLeft() + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    private boolean canPull(float dy) {
        View content = content();
        if (dy > 0) return content == null || !content.canScrollVertically(-1);
        return enableLoadmore && (content == null || !content.canScrollVertically(1));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        trackDrag(ev);
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        trackDrag(ev);
        int action = ev.getActionMasked();
        if (dragging && action == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - downY;
            offset = draggingDown ? Math.max(0, (int) (dy / 2)) : Math.min(0, (int) (dy / 2));
            // The library feeds its header and bottom views the pull fraction as the drag goes;
            // here they get only idle or ready-to-release.
            if (offset > 0) header.onStateChanged(offset >= header.getView().getMeasuredHeight() ? 1 : 0);
            if (offset < 0) bottom.onStateChanged(-offset >= bottom.getView().getMeasuredHeight() ? 1 : 0);
            requestLayout();
        } else if (dragging && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            dragging = false;
            if (offset > 0 && offset >= header.getView().getMeasuredHeight()) {
                begin(REFRESHING);
            } else if (offset < 0 && -offset >= bottom.getView().getMeasuredHeight()) {
                begin(LOADING);
            } else {
                reset();
            }
        }
        return true;
    }

    private void trackDrag(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging && state == IDLE) {
            float dy = ev.getY() - downY;
            dragging = Math.abs(dy) > touchSlop && canPull(dy);
            draggingDown = dy > 0;
        }
    }

    private void begin(int newState) {
        state = newState;
        if (newState == REFRESHING) header.onStateChanged(2);
        else bottom.onStateChanged(2);
        requestLayout();
        if (listener == null) return;
        if (newState == REFRESHING) listener.onRefresh(this);
        else listener.onLoadMore(this);
    }

    private void reset() {
        state = IDLE;
        offset = 0;
        header.onStateChanged(0);
        bottom.onStateChanged(0);
        requestLayout();
    }
}

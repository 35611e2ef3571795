// Stand-in for TwinklingRefreshLayout's SinaRefreshView: an arrow and a line of state text.
package com.lcodecore.tkrefreshlayout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.IHeaderView;

public class SinaRefreshView extends LinearLayout implements IHeaderView {
    private static final String[] TEXTS = {"下拉刷新", "释放刷新", "正在刷新"};
    private final ImageView arrow;
    private final TextView text;

    public SinaRefreshView(Context context) {
        this(context, null);
    }

    public SinaRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        int pad = (int) (20 * getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
        arrow = new ImageView(context);
        text = new TextView(context);
        addView(arrow);
        addView(text);
        onStateChanged(0);
    }

    public void setArrowResource(int resId) {
        arrow.setImageResource(resId);
    }

    public void setTextColor(int color) {
        text.setTextColor(color);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStateChanged(int state) {
        arrow.setRotation(state == 1 ? 180 : 0);
        // Refreshing only hides the arrow here, while the library's SinaRefreshView shows a
        // spinning loading icon in the arrow's place.
        arrow.setVisibility(state == 2 ? GONE : VISIBLE);
        text.setText(TEXTS[state]);
    }
}

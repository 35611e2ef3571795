// Stand-in for SmartRefreshLayout v1's classic header: a line of state text.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

/**
 * Only centred state text; the library's header also shows an arrow, a progress icon and a
 * last-update time.
 */
public class ClassicsHeader extends TextView implements RefreshHeader {
    private static final String[] TEXTS = {"下拉可以刷新", "释放立即刷新", "正在刷新..."};

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        int pad = (int) (20 * getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
        onStateChanged(0);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) setBackgroundColor(colors[0]);
        if (colors.length > 1) setTextColor(colors[1]);
    }

    @Override
    public void onStateChanged(int state) {
        setText(TEXTS[state]);
    }
}

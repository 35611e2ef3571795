// Stand-in for SmartRefreshLayout v1: a pull-up (load more) footer view.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshFooter {
    View getView();

    void setPrimaryColors(int... colors);

    /** Shows the state: 0 idle, 1 pulled far enough to release, 2 loading. */
    void onStateChanged(int state);
}

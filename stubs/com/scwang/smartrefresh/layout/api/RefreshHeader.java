// Stand-in for SmartRefreshLayout v1: a pull-down header view.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshHeader {
    View getView();

    /** colors[0] is the background, colors[1] the text. */
    void setPrimaryColors(int... colors);

    /** Shows the state: 0 idle, 1 pulled far enough to release, 2 refreshing. */
    void onStateChanged(int state);
}

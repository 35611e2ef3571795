// Stand-in for TwinklingRefreshLayout (com.lcodecore.tkrefreshlayout): a pull-down header view.
package com.lcodecore.tkrefreshlayout;

import android.view.View;

public interface IHeaderView {
    View getView();

    /** Shows the state: 0 idle, 1 pulled far enough to release, 2 refreshing. */
    void onStateChanged(int state);
}

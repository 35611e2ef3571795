// Stand-in for TwinklingRefreshLayout: a pull-up (load more) bottom view.
package com.lcodecore.tkrefreshlayout;

import android.view.View;

public interface IBottomView {
    View getView();

    /** Shows the state: 0 idle, 1 pulled far enough to release, 2 loading. */
    void onStateChanged(int state);
}

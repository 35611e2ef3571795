// Stand-in for SmartRefreshLayout v1 (com.scwang.smartrefresh.layout): the layout as its listeners and creators see it.
package com.scwang.smartrefresh.layout.api;

import androidx.annotation.ColorRes;

public interface RefreshLayout {
    RefreshLayout setPrimaryColorsId(@ColorRes int... primaryColorId);
}

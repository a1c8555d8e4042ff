package com.LansaNix.zhoa.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * A grid that takes the full height of its rows and leaves scrolling to the page around it, so it
 * can sit inside a ScrollView.
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}

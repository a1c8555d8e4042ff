package com.LansaNix.zhoa.view;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * A layout manager that its one caller creates and never attaches to a list. Needs no Context.
 */
public class MyLayoutManager extends RecyclerView.LayoutManager {

    public MyLayoutManager() {
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}

/*
 * Builds a row of equal-width tabs, one per bottom_bar_labels entry, each inflated from tab_item
 * with an icon from ICONS at the same index. A click on a tab checks it, colours every title, then
 * tells the listener its position. setMSG shows or hides a tab's unread marker.
 */
package com.LansaNix.zhoa.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import com.LansaNix.zhoa.R;

/**
 * The bottom tab bar: one tab per label of the bottom_bar_labels array, each with a badge.
 */
public class TabViews extends LinearLayout {
    /**
     * Read at the label's index for each tab, so the label array may have at most four entries.
     */
    private static final int[] ICONS = {R.drawable.selector_tabview_message, R.drawable.selector_tabview_office,
            R.drawable.selector_tabview_contacts, R.drawable.selector_tabview_me};

    public interface OnTabSelectedListener {
        void onTabSelected(int position);
    }

    private OnTabSelectedListener mListener;

    public TabViews(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        String[] labels = getResources().getStringArray(R.array.bottom_bar_labels);
        for (int i = 0; i < labels.length; i++) {
            View tab = LayoutInflater.from(context).inflate(R.layout.tab_item, this, false);
            CheckedTextView title = (CheckedTextView) tab.findViewById(R.id.ctv_tab_item_title);
            title.setText(labels[i]);
            title.setCompoundDrawablesWithIntrinsicBounds(0, ICONS[i], 0, 0);
            // Final copy of the index, so each click listener keeps its own position.
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tab is marked before the listener runs, so the listener sees the new
                    // selection.
                    select(position);
                    if (mListener != null) {
                        mListener.onTabSelected(position);
                    }
                }
            });
            // Width 0 with weight 1 gives every tab the same share of the row.
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // The first tab starts selected without calling the listener, which is not set yet anyway.
        select(0);
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        mListener = listener;
    }

    /** Shows (flag 1) or hides (flag 0) the badge of the tab. */
    public void setMSG(int position, int flag) {
        // Position is a child index; any flag other than 1 hides the marker.
        getChildAt(position).findViewById(R.id.unread).setVisibility(flag == 1 ? VISIBLE : GONE);
    }

    /**
     * Walks all tabs so exactly the chosen one is checked and coloured as selected.
     */
    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            CheckedTextView title = (CheckedTextView) getChildAt(i).findViewById(R.id.ctv_tab_item_title);
            title.setChecked(i == position);
            title.setTextColor(getResources().getColor(i == position ? R.color.tab_text_color_selected
                    : R.color.tab_text_color_unselected));
        }
    }
}

package com.LansaNix.zhoa.timepicker;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wheel adapter interface.
 * 
 */
public interface WheelViewAdapter {
    /**
     * Gets items count
     * 
     * @return the count of wheel items
     */
    int getItemsCount();

    /**
     * Get a View that displays the data at the specified position in the data set. You can either
     * create a View manually or inflate it from an XML layout file. When the View is inflated, the
     * parent View (GridView, ListView...) will apply layout parameters defined in the layout file.
     * You can control whether to attach the view to the parent. Note: Make sure the inflated view
     * is visible, otherwise you will not see any items.
     */
    View getItem(int index, View convertView, ViewGroup parent);

    /**
     * Get an empty view that displays empty items in the wheel view.
     */
    View getEmptyItem(View convertView, ViewGroup parent);

    /**
     * Register an observer that is called when changes happen to the data used by this adapter.
     * 
     * @param observer the object that gets notified when the data set changes.
     */
    void registerDataSetObserver(DataSetObserver observer);

    /**
     * Unregister an observer that has previously been registered with this adapter.
     * 
     * @param observer the object to unregister.
     */
    void unregisterDataSetObserver(DataSetObserver observer);

    /**
     * Each adapter holds a PickerConfig alongside its data: getConfig reads it and setConfig
     * replaces it. Implementations must provide both, since the interface does not.
     */
    PickerConfig getConfig();

    void setConfig(PickerConfig config);
}

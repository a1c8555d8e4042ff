package com.LansaNix.zhoa.timepicker;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Wheel adapter whose items are plain centred texts given by {@link #getItemText(int)}.
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {

	protected Context context;
	private PickerConfig mConfig;

	protected AbstractWheelTextAdapter(Context context) {
		this.context = context;
	}

	/**
	 * @return the text of item index, or null for none
	 */
	public abstract CharSequence getItemText(int index);

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		TextView view = getTextView(convertView);
		CharSequence text = getItemText(index);
		view.setText(text == null ? "" : text);
		return view;
	}

	@Override
	public View getEmptyItem(View convertView, ViewGroup parent) {
		TextView view = getTextView(convertView);
		view.setText("");
		return view;
	}

	private TextView getTextView(View convertView) {
		// WheelView always passes null here, so every row it asks for gets a new view.
		if (convertView instanceof TextView) {
			return (TextView) convertView;
		}
		TextView view = new TextView(context);
		view.setGravity(Gravity.CENTER);
		view.setTextSize(16);
		view.setSingleLine();
		return view;
	}

	/**
	 * Observers are ignored, so data changes are never announced; the time picker installs a new
	 * adapter whenever its ranges change.
	 */
	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
	}

	/**
	 * This is null until setConfig is called.
	 */
	@Override
	public PickerConfig getConfig() {
		return mConfig;
	}

	@Override
	public void setConfig(PickerConfig config) {
		mConfig = config;
	}
}

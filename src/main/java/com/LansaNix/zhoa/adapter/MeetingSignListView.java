package com.LansaNix.zhoa.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.LansaNix.zhoa.R;
import com.LansaNix.zhoa.listview.MyListView;
import com.LansaNix.zhoa.util.DateUtil;
import com.LansaNix.zhoa.view.HeadView;

/**
 * The signed or not-signed members of a meeting (item_meeting_sign: head, name, sign-in time),
 * shown at full height inside the detail screen's scroll view.
 */
public class MeetingSignListView extends MyListView {
	private String[] mNames;
	private String[] mHeads;
	private String[] mTimes;
	private SignAdapter mAdapter;

	public MeetingSignListView(Context context) {
		super(context);
	}

	public MeetingSignListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MeetingSignListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Names, heads and times are paired by position. Null names, or the single empty name that
	 * splitting an empty list gives, show no rows; heads and times may be shorter than names or
	 * hold nulls, and a missing time shows none.
	 */
	public void setAdapter(String[] names, String[] heads, String[] times) {
		mNames = names == null || (names.length == 1 && TextUtils.isEmpty(names[0])) ? new String[0] : names;
		mHeads = heads;
		mTimes = times;
		if (mAdapter == null) {
			mAdapter = new SignAdapter();
			setAdapter(mAdapter);
		} else {
			mAdapter.notifyDataSetChanged();
		}
	}

	private static String at(String[] array, int position) {
		return position < array.length ? array[position] : null;
	}

	class SignAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mNames.length;
		}

		@Override
		public Object getItem(int position) {
			return mNames[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			ViewHolder holder;
			if (view == null) {
				holder = new ViewHolder();
				view = LayoutInflater.from(getContext()).inflate(R.layout.item_meeting_sign, null);
				holder.headView = (HeadView) view.findViewById(R.id.headview);
				holder.name = (TextView) view.findViewById(R.id.comName);
				holder.time = (TextView) view.findViewById(R.id.time);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			holder.headView.setHeadView(at(mHeads, position), mNames[position]);
			holder.name.setText(mNames[position]);
			String time = at(mTimes, position);
			if (TextUtils.isEmpty(time)) {
				holder.time.setVisibility(GONE);
			} else {
				holder.time.setVisibility(VISIBLE);
				holder.time.setText(DateUtil.getTimeString(DateUtil.TIME_PATTERN, time));
			}
			return view;
		}
	}

	class ViewHolder {
		HeadView headView;
		TextView name;
		TextView time;
	}
}

/*
 * Pull-to-refresh list of MeetingBean rows, each showing a title and a time range.
 * setAdapter(List) replaces the shared mList and either installs the inner adapter on first use or
 * notifies it. The view can only be built with an AttributeSet, as when it is inflated from a
 * layout.
 */
package com.LansaNix.zhoa.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.LansaNix.zhoa.R;
import com.LansaNix.zhoa.bean.MeetingBean;
import com.LansaNix.zhoa.receiver.ActivityLifeUtil;
import com.LansaNix.zhoa.util.DateUtil;
import com.LansaNix.zhoa.view.PullableListView;

import java.util.List;

public class MeetingListView extends PullableListView {

	private MeetingAdapter mAdapter;
	private List<MeetingBean> mList;
	
	public MeetingListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public MeetingListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public void setAdapter(List<MeetingBean> list) {
		mList = list;
		if (mAdapter == null) {
			mAdapter = new MeetingAdapter();
			setAdapter(mAdapter);
		} else {
			mAdapter.notifyDataSetChanged();
		}
	}
	
	class MeetingAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// A null list gives zero rows, so getView never reads from it.
			return mList == null ? 0 : mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList == null ? null : mList.get(position);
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
				view = LayoutInflater.from(ActivityLifeUtil.getCurrentActivity()).inflate(R.layout.item_meeting_list, null);
				holder.title = (TextView) view.findViewById(R.id.title);
				holder.time = (TextView) view.findViewById(R.id.time);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			holder.title.setText(mList.get(position).getMeetingTitle());
			// The start is formatted with both date and time and the end with "HH:mm" only, so a
			// meeting that ends on a later day still shows just its end clock time.
			holder.time.setText(DateUtil.getTimeString("yyyy/MM/dd HH:mm", mList.get(position).getStartDate()) + " - "
					+ DateUtil.getTimeString("HH:mm", mList.get(position).getEndDate()));			
			return view;
		}
		
		class ViewHolder {
			
			TextView title;
			
			TextView time;
		
		}
	}

}

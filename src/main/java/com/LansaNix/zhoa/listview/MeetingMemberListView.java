/*
 * Plain ListView that shows meeting members from two comma-separated strings, one of head paths
 * and one of names. setAdapter(String, String) splits both strings into the shared arrays that the
 * inner adapter reads. It installs the adapter on the first call and notifies it afterwards. The
 * row count follows the names, and heads are matched to names by position.
 */
package com.LansaNix.zhoa.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.LansaNix.zhoa.R;
import com.LansaNix.zhoa.application.MainApplication;
import com.LansaNix.zhoa.view.HeadView;

public class MeetingMemberListView extends ListView {

	private String[] mHeads;
	private String[] mNames;
	private MeetingMemberAdapter mAdapter;
	
	public MeetingMemberListView(Context context) {
		super(context);
	}
	
	public MeetingMemberListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public MeetingMemberListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public void setAdapter(String head, String name) {
		// Heads and names pair by index; for example, heads "h1" and names "A,B" give two rows,
		// the second without a head path. String.split drops trailing empty parts, so "A,B," also
		// yields two names.
		mHeads = head.split(",");
		mNames = name.split(",");
		if (mAdapter == null) {			
			mAdapter = new MeetingMemberAdapter();
			setAdapter(mAdapter);
		} else {
			mAdapter.notifyDataSetChanged();
		}
	}
	
	class MeetingMemberAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// The count comes from the names alone; an empty names string splits into one empty
			// element and so gives one row.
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
				view = LayoutInflater.from(getContext()).inflate(R.layout.item_meeting_member, null);
				holder.headView = (HeadView) view.findViewById(R.id.circleimageView);
				holder.name = (TextView) view.findViewById(R.id.comName);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			// A name with no head at its index gets an empty path; otherwise the head path is
			// prefixed with MainApplication.IP.
			if (mHeads.length > position) {				
				holder.headView.setHeadView(MainApplication.IP + mHeads[position], mNames[position]);
			} else {
				holder.headView.setHeadView("", mNames[position]);
			}
			holder.name.setText(mNames[position]);
			return view;
		}
		
		
	}
	
	class ViewHolder {
	
		HeadView headView;
		
		TextView name;
		
	}
	
	
	
	
}

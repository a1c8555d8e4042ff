/*
 * Renders DutyMemberBean.MemberListBean entries, one row each with a real name and a telephone.
 * setAdapter(List) stores the list, then either installs the inner adapter on first use or
 * notifies it of the change. The adapter reads the shared mList field on each call, so it reflects
 * the latest list passed in.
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
import com.LansaNix.zhoa.bean.DutyMemberBean;

import java.util.List;

public class DutyMemberListView extends MyListView {

	private List<DutyMemberBean.MemberListBean> mList;
	private DutyMemberAdapter mAdapter;
	
	public DutyMemberListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public DutyMemberListView(Context context) {
		super(context);
	}
	
	public DutyMemberListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * The inner setAdapter(mAdapter) call goes to the inherited adapter setter, not back to this
	 * overload, because its argument is not a List.
	 */
	public void setAdapter(List<DutyMemberBean.MemberListBean> list) {
		mList = list;
		if (mAdapter == null) {
			mAdapter = new DutyMemberAdapter();
			setAdapter(mAdapter);
		} else {
			mAdapter.notifyDataSetChanged();
		}
	}
	
	class DutyMemberAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// A null list gives zero rows, so getView is never asked for a position.
			return mList == null ? 0 : mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			ViewHolder holder;
			// Recycled rows reuse the holder kept in the view tag, so findViewById runs only when
			// a row is first inflated.
			if (view == null) {
				holder = new ViewHolder();
				view = LayoutInflater.from(getContext()).inflate(R.layout.item_duty_member, null);
				holder.name = (TextView) view.findViewById(R.id.comName);
				holder.phone = (TextView) view.findViewById(R.id.phone);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			holder.name.setText(mList.get(position).getCRealName());
			holder.phone.setText(mList.get(position).getCTelephone());
			return view;
		}
		
	}
	
	class ViewHolder {
		
		TextView name;
	
		TextView phone;
		
	}

}

package com.LansaNix.zhoa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.LansaNix.zhoa.R;
import com.LansaNix.zhoa.bean.UserList;
import com.LansaNix.zhoa.view.HeadView;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录顶部的领导列表
 */
public class ContactsLeaderAdapter extends BaseAdapter {

	private Context mContext;
	private List<UserList> mList = new ArrayList<UserList>();

	public ContactsLeaderAdapter(Context context) {
		mContext = context;
	}

	@Override
	public int getCount() {
		return mList.size();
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
		if (view == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(R.layout.item_contacts_leader, null);
			holder.head = (HeadView) view.findViewById(R.id.headview);
			holder.name = (TextView) view.findViewById(R.id.name);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		UserList user = mList.get(position);
		holder.head.setHeadView(user.getHeadIcon(), user.getRealName());
		holder.name.setText(user.getRealName());
		return view;
	}

	class ViewHolder {
		HeadView head;
		TextView name;
	}
}

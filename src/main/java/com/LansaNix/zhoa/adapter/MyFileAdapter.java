/*
 * Shows a caller-owned list of NewsBean as rows of title, author and release time, recycling rows
 * through a holder kept in the view tag. An item gets the unread mark only when its IsRead value
 * is exactly "0".
 */
package com.LansaNix.zhoa.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.LansaNix.zhoa.R;
import com.LansaNix.zhoa.bean.NewsBean;

import java.util.List;

/**
 * 我的公文：标题、作者、发布时间，未读的带标记
 */
public class MyFileAdapter extends BaseAdapter {

	private Context mContext;
	private List<NewsBean> mList;

	public MyFileAdapter(Context context, List<NewsBean> list) {
		mContext = context;
		mList = list;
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
			view = LayoutInflater.from(mContext).inflate(R.layout.item_my_file, null);
			holder.title = (TextView) view.findViewById(R.id.title);
			holder.name = (TextView) view.findViewById(R.id.name);
			holder.time = (TextView) view.findViewById(R.id.time);
			holder.unread = view.findViewById(R.id.unread);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		NewsBean bean = mList.get(position);
		holder.title.setText(bean.getFullHead());
		holder.name.setText(bean.getAuthorName());
		// The release time is shown as the server string, without formatting.
		holder.time.setText(bean.getReleaseTime());
		// TextUtils.equals treats a null IsRead as read. INVISIBLE rather than GONE keeps the
		// mark's space, so rows stay aligned whether or not they are flagged.
		holder.unread.setVisibility(TextUtils.equals("0", bean.getIsRead()) ? View.VISIBLE : View.INVISIBLE);
		return view;
	}

	class ViewHolder {
		TextView title;
		TextView name;
		TextView time;
		View unread;
	}
}

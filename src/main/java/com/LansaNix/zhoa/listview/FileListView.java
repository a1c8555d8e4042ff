/*
 * Pull-to-refresh list of CommisionBean rows, each showing a head image, creator name, custom
 * name, create date, level badge and unread marker. setAdapter(List) swaps the backing list and
 * either installs the inner FileAdapter or notifies it. The adapter reads the shared mList on each
 * call. getAdapter is overridden to return that FileAdapter itself, typed as BaseAdapter.
 */
package com.LansaNix.zhoa.listview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.LansaNix.zhoa.R;
import com.LansaNix.zhoa.bean.CommisionBean;
import com.LansaNix.zhoa.receiver.ActivityLifeUtil;
import com.LansaNix.zhoa.view.HeadView;
import com.LansaNix.zhoa.view.PullableListView;

import java.util.List;

public class FileListView extends PullableListView {

	private FileAdapter mAdapter;
	private List<CommisionBean> mList;
	
	public FileListView(Context context) {
		super(context);		
	}
	
	public FileListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public FileListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setAdapter(List<CommisionBean> list) {
		mList = list;
		if (mAdapter == null) {
			mAdapter = new FileAdapter();
			setAdapter(mAdapter);
		} else {
			mAdapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public BaseAdapter getAdapter() {
		return mAdapter;
	}
	
	class FileAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mList == null ? 0 : mList.size();
		}

		@Override
		public Object getItem(int position) {
			// Unlike getView, this tolerates a null list and returns null.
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
				view = LayoutInflater.from(ActivityLifeUtil.getCurrentActivity()).inflate(R.layout.item_file, null);
				holder.headview = (HeadView) view.findViewById(R.id.headview);
				holder.name = (TextView) view.findViewById(R.id.comName);
				holder.title = (TextView) view.findViewById(R.id.title);
				holder.time = (TextView) view.findViewById(R.id.time);
				holder.important = (TextView) view.findViewById(R.id.status);
				holder.unread = view.findViewById(R.id.unread);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			// The avatar takes both the head icon and the creator name; the title view shows the
			// creator name, and the comName view shows the custom name.
			holder.headview.setHeadView(mList.get(position).getHeadIcon(), mList.get(position).getCreateUserName());
			holder.title.setText(mList.get(position).getCreateUserName());
			holder.name.setText(mList.get(position).getCustomName());
			holder.time.setText(mList.get(position).getCreateDate());
			holder.important.setText(mList.get(position).getWfLevelName());
			// The marker shows only when ISreadNum equals "0"; a null or any other value hides it.
			// INVISIBLE keeps its space, so the row layout does not shift.
			holder.unread.setVisibility(TextUtils.equals("0", mList.get(position).getISreadNum()) ? View.VISIBLE : View.INVISIBLE);
			// Level "1" and level "2" each get their own text color and background, and any other
			// value, null included, gets the default style. Every branch sets both, so a recycled
			// row never keeps the previous row's badge look.
			if (TextUtils.equals("1", mList.get(position).getWfLevel())) {
				holder.important.setTextColor(Color.parseColor("#DA524E"));	
				holder.important.setBackgroundResource(R.drawable.shape_jinji_new);
			} else if (TextUtils.equals("2", mList.get(position).getWfLevel())) {
				holder.important.setTextColor(Color.parseColor("#4996FE"));	
				holder.important.setBackgroundResource(R.drawable.shape_important_new);
			} else {
				holder.important.setTextColor(Color.parseColor("#dddddd"));
				holder.important.setBackgroundResource(R.drawable.shape_normal_new);
			}
			
			return view;
		}
	}
	
	class ViewHolder {
		
		HeadView headview;

		TextView name;
		
		TextView title;
		
		TextView time;
		
		TextView important;
		
		View unread;
		
	}

}

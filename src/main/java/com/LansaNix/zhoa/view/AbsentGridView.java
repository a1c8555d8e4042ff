/*
 * Shows a grid of people from a list of FormCheckBean entries, each cell holding a HeadView
 * avatar, the creator's name and an arrow. setAdapter stores the list, and the inner adapter reads
 * that field by reference on every call, so later updates only need a data-changed notification.
 */
package com.LansaNix.zhoa.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.LansaNix.zhoa.R;
import com.LansaNix.zhoa.bean.FormCheckBean;
import com.LansaNix.zhoa.receiver.ActivityLifeUtil;

import java.util.List;

public class AbsentGridView extends MyGridView {
	private AbsentGridAdapter mAdapter;
	private List<FormCheckBean> mList;

	public AbsentGridView(Context context) {
		super(context);
	}

	public AbsentGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AbsentGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * The first call creates the adapter and binds it through the inherited setAdapter. Later
	 * calls replace mList and notify, because the adapter reads the outer field each time. A null
	 * list gives an empty grid.
	 */
	public void setAdapter(List<FormCheckBean> list) {
		this.mList = list;
		if (mAdapter == null) {
			mAdapter = new AbsentGridAdapter();
			this.setAdapter(mAdapter);
		} else {
			mAdapter.notifyDataSetChanged();
		}
	}

	public AbsentGridAdapter getAdapter() {
		return mAdapter;
	}

	class ViewHolder {
		HeadView headView;
		TextView title;
		ImageView arrow;
	}

	class AbsentGridAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mList == null ? 0 : mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList == null ? 0 : mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// A new cell is inflated and its child views are cached in a ViewHolder tag. A
			// recycled cell reuses the cached lookups, so findViewById runs only once per cell.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(ActivityLifeUtil.getCurrentActivity()).inflate(R.layout.item_absent_gridview, null);
				holder.title = (TextView) convertView.findViewById(R.id.title);
				holder.headView = (HeadView) convertView.findViewById(R.id.headview);
				holder.arrow =  (ImageView) convertView.findViewById(R.id.arrow);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.title.setText(mList.get(position).getCreateUserName());
			holder.headView.setHeadView(mList.get(position).getHeadIcon(), mList.get(position).getCreateUserName());
			// Visibility is set both ways because a recycled cell may have been the last one
			// before. With three entries, cells 0 and 1 show the arrow and cell 2 hides it.
			if(position == mList.size()-1){
				holder.arrow.setVisibility(View.INVISIBLE);
			} else {
				holder.arrow.setVisibility(View.VISIBLE);
			}
			return convertView;
		}
	}
}

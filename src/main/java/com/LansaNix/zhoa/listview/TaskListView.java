/*
 * Shows CommisionBean task records in a pull-to-refresh list with two row layouts chosen by a type
 * string. setType must run before setAdapter(List), because the type decides which adapter is
 * built and attached, and both adapters read the shared mList. Binding mirrors PredealListView,
 * except both layouts hide their badge views, and the avatar always shows the creator name.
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

public class TaskListView extends PullableListView{
	private List<CommisionBean> mList;
	/**
	 * Read only in setAdapter(List): "0" and "1" pick PredealAdapter, and any other value, null
	 * included, picks PredealDoneAdapter.
	 */
	private String mType;
	private PredealAdapter mAdapter;
	private PredealDoneAdapter mDoneAdapter;
	public TaskListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public TaskListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setType(String mType) {
		this.mType = mType;
	}

	class ViewHolder{
		TextView title;
		TextView time;
		HeadView headView;
		TextView important;
		TextView hr;
		TextView manager;
		TextView status;
		TextView delete;
		TextView tips;
	}

	/**
	 * The list is kept without copying. Each adapter is built and attached on the first call that
	 * selects it; after that, calls that select it only notify it.
	 */
	public void setAdapter(List<CommisionBean> list) {
		this.mList = list;
		if(TextUtils.equals("0", mType) || TextUtils.equals("1", mType)){// types "0" and "1" share the coded-title layout
			if (mAdapter == null) {
				mAdapter = new PredealAdapter();
				// The argument is a BaseAdapter, so this goes to the inherited adapter overload
				// rather than back into this method.
				setAdapter(mAdapter);
			} else {
				mAdapter.notifyDataSetChanged();
			}
		}else{
			if (mDoneAdapter == null) {
				mDoneAdapter = new PredealDoneAdapter();
				setAdapter(mDoneAdapter);
			} else {
				mDoneAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Binds the bracketed-code layout. Unlike PredealListView, it applies no finish-code styling,
	 * because the badge is hidden anyway.
	 */
	class PredealAdapter extends BaseAdapter{
		@Override
		public int getCount() {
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
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder = null;
			if(convertView == null){
				holder = new ViewHolder();
				// Inflated once per new row without a parent. The holder tag makes recycled rows
				// reuse the cached child views.
				convertView = LayoutInflater.from(ActivityLifeUtil.getCurrentActivity()).inflate(R.layout.item_predeal_new, null);
				holder.title = (TextView) convertView.findViewById(R.id.title);
				holder.time = (TextView) convertView.findViewById(R.id.time);
				holder.headView = (HeadView) convertView.findViewById(R.id.headview);
				holder.important = (TextView) convertView.findViewById(R.id.important);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			// Code "A1" with customer "Li" gives the title "[A1] Li".
			holder.title.setText("["+mList.get(position).getCode()+"] "+mList.get(position).getCustomName());
			holder.time.setText(mList.get(position).getCreateDate());
            
			// Sets the level label, colour and background even though the view is hidden below.
			// Removing the hide would show this styling without other changes.
			if(TextUtils.equals("1", mList.get(position).getWfLevel())){// 重要
				holder.important.setText("重要");
				holder.important.setTextColor(Color.parseColor("#DA524E"));
				holder.important.setBackgroundResource(R.drawable.shape_jinji_new);
			}else if(TextUtils.equals("2", mList.get(position).getWfLevel()) ){// 普通
				holder.important.setText("普通");
				holder.important.setTextColor(Color.parseColor("#4996FE"));
				holder.important.setBackgroundResource(R.drawable.shape_important_new);
			}else{// 一般
				holder.important.setText("一般");
				holder.important.setTextColor(Color.parseColor("#dddddd"));
				holder.important.setBackgroundResource(R.drawable.shape_normal_new);
			}
			
			// The badge is hidden on every bind, so recycled rows never show it either.
			holder.important.setVisibility(View.GONE);
			
			// The avatar label comes from the creator's name rather than getRealName.
			holder.headView.setHeadView(mList.get(position).getHeadIcon(), mList.get(position).getCreateUserName());
			return convertView;
		}
		
	}
	
	/**
	 * Binds the second layout with the customer name, date, creator name and avatar. Both badge
	 * views are set up, but the finish view is then hidden.
	 */
	class PredealDoneAdapter extends BaseAdapter{

		@Override
		public int getCount() {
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
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder = null;
			if(convertView == null){
				holder = new ViewHolder();
				convertView = LayoutInflater.from(ActivityLifeUtil.getCurrentActivity()).inflate(R.layout.item_predeal_wait, null);
				holder.headView = (HeadView) convertView.findViewById(R.id.headview);
				holder.title = (TextView) convertView.findViewById(R.id.title);
				holder.time = (TextView) convertView.findViewById(R.id.time);
				// The ids are crossed: status wraps the view with id important and important wraps
				// the view with id status. So the level style below goes to the important-id view.
				holder.status = (TextView) convertView.findViewById(R.id.important);
				holder.manager = (TextView) convertView.findViewById(R.id.comName);
				holder.important = (TextView) convertView.findViewById(R.id.status);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			holder.title.setText(mList.get(position).getCustomName());
            holder.time.setText(mList.get(position).getCreateDate());
            holder.manager.setText(mList.get(position).getCreateUserName());
            holder.headView.setHeadView(mList.get(position).getHeadIcon(), mList.get(position).getCreateUserName());
            // The finish name is written before the view is hidden on each bind.
            holder.important.setText(mList.get(position).getFinishName());
            if(TextUtils.equals("1", mList.get(position).getWfLevel())){// 重要
				holder.status.setText("重要");
				holder.status.setTextColor(Color.parseColor("#DA524E"));
				holder.status.setBackgroundResource(R.drawable.shape_jinji_new);
			}else if(TextUtils.equals("2", mList.get(position).getWfLevel()) ){// 普通
				holder.status.setText("普通");
				holder.status.setTextColor(Color.parseColor("#4996FE"));
				holder.status.setBackgroundResource(R.drawable.shape_important_new);
			}else{// 一般
				holder.status.setText("一般");
				holder.status.setTextColor(Color.parseColor("#dddddd"));
				holder.status.setBackgroundResource(R.drawable.shape_normal_new);
			}
            
            holder.important.setVisibility(View.GONE);
			return convertView;
		}
	}
}

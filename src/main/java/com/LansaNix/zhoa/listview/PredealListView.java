/*
 * Shows CommisionBean records in a pull-to-refresh list, using one of two row layouts chosen by a
 * type string. Call setType before setAdapter(List): the type picks which adapter is built and
 * attached, and both adapters read rows from the shared mList. Each adapter binds a row by
 * inflating a layout once, caching its child views in a ViewHolder tag, and then restyling a badge
 * from the record's wfLevel and isFinish codes.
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

public class PredealListView extends PullableListView{
	/**
	 * Shared by both adapters and read on every getView call. It is kept as given, not copied, so
	 * later changes to the caller's list show up on the next refresh.
	 */
	private List<CommisionBean> mList;
	/**
	 * Read only by setAdapter(List). Exactly "0" picks PredealAdapter; any other value, null
	 * included, picks PredealDoneAdapter.
	 */
	private String mType;
	private PredealAdapter mAdapter;
	private PredealDoneAdapter mDoneAdapter;
	public PredealListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public PredealListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setType(String mType) {
		this.mType = mType;
	}

	/**
	 * One holder type serves both adapters. PredealAdapter fills title, time, headView and
	 * important; PredealDoneAdapter also fills status and manager.
	 */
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
	 * Each adapter is created and attached once. Later calls whose type picks an adapter that
	 * already exists only swap mList and call notifyDataSetChanged on that adapter.
	 */
	public void setAdapter(List<CommisionBean> list) {
		this.mList = list;
		if(TextUtils.equals("0", mType)){
			if (mAdapter == null) {
				mAdapter = new PredealAdapter();
				// The argument is an adapter, not a List, so this resolves to the inherited
				// adapter overload rather than recursing into this method.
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

	class PredealAdapter extends BaseAdapter{
		@Override
		public int getCount() {
			// A null list counts as empty, so getView is not called before data arrives.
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
				// Inflated without a parent; the holder is stored as the tag so a recycled row
				// skips the findViewById lookups below.
				convertView = LayoutInflater.from(ActivityLifeUtil.getCurrentActivity()).inflate(R.layout.item_predeal_new, null);
				holder.title = (TextView) convertView.findViewById(R.id.title);
				holder.time = (TextView) convertView.findViewById(R.id.time);
				holder.headView = (HeadView) convertView.findViewById(R.id.headview);
				holder.important = (TextView) convertView.findViewById(R.id.important);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			// The title is the code in brackets followed by the customer name, so code "A1" and
			// name "Li" give "[A1] Li".
			holder.title.setText("["+mList.get(position).getCode()+"] "+mList.get(position).getCustomName());
			holder.time.setText(mList.get(position).getCreateDate());
            
			// wfLevel "1" and "2" get their own label, colour and background. Any other value,
			// null included, falls to the third style, so every bind resets all three properties
			// on a reused view.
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
		   // Applied after the level style, so isFinish "1" or "3" replaces the badge text with
		   // getFinishName and swaps its background but keeps the text colour chosen above. Other
		   // values leave the level badge as set.
		   if(TextUtils.equals("1", mList.get(position).getIsFinish())){
        	   holder.important.setText(mList.get(position).getFinishName());
        	   holder.important.setBackgroundResource(R.drawable.shape_yiban);
           }else if(TextUtils.equals("3", mList.get(position).getIsFinish())){
        	   holder.important.setText(mList.get(position).getFinishName());
        	   holder.important.setBackgroundResource(R.drawable.shape_important);
           }
			
			// The avatar is labelled with getRealName here, while the second adapter uses
			// getCreateUserName.
			holder.headView.setHeadView(mList.get(position).getHeadIcon(), mList.get(position).getRealName());
			return convertView;
		}
		
	}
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
				// Uses the second row layout, which adds a creator-name view and a separate
				// finish-status view.
				convertView = LayoutInflater.from(ActivityLifeUtil.getCurrentActivity()).inflate(R.layout.item_predeal_wait, null);
				holder.headView = (HeadView) convertView.findViewById(R.id.headview);
				holder.title = (TextView) convertView.findViewById(R.id.title);
				holder.time = (TextView) convertView.findViewById(R.id.time);
				// The ids are crossed: status holds the view with id important and important holds
				// the view with id status. So the level badge below lands on the important-id view
				// and the finish name on the status-id view.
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
            // This view always shows getFinishName; only its background changes with isFinish
            // further down.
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
            
            // Maps the finish code to a background: "1", "3" and "0" each get their own shape.
            if(TextUtils.equals("1", mList.get(position).getIsFinish())){
            	holder.important.setBackgroundResource(R.drawable.shape_dealing);
            }else if(TextUtils.equals("3", mList.get(position).getIsFinish())){
            	holder.important.setBackgroundResource(R.drawable.shape_important);
            }else if(TextUtils.equals("0", mList.get(position).getIsFinish())){
            	holder.important.setBackgroundResource(R.drawable.shape_deal_done);
            }
			return convertView;
		}
	}
}

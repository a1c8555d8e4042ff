/*
 * Binds DutyBean rows into item_on_duty views through an inner BaseAdapter that reads mList each
 * time it builds a row. Callers set the controller and the edit listener, then pass the data to
 * setAdapter. A delete tap hands this view to the controller's deleteDuty as its
 * OnDeleteDutyRecordListener; when onDeleteDutyRecord is called, the record is removed and the
 * rows refresh.
 */
package com.LansaNix.zhoa.listview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.LansaNix.zhoa.R;
import com.LansaNix.zhoa.bean.DutyBean;
import com.LansaNix.zhoa.bean.UserInfo;
import com.LansaNix.zhoa.controller.OnDutyController;
import com.LansaNix.zhoa.impl.OnDeleteDutyRecordListener;
import com.LansaNix.zhoa.util.DateUtil;
import com.LansaNix.zhoa.view.PullableListView;

import java.util.List;

/**
 * The day's duty records (item_on_duty: who, when, what). The writer of a record can edit it,
 * through the edit listener, which gets the record's index in the list (header views not
 * counted), and delete it through the controller.
 */
public class OnDutyListView extends PullableListView implements OnDeleteDutyRecordListener {
	/**
	 * The list passed to setAdapter is kept by reference, so removing from it here also changes
	 * the caller's list.
	 */
	private List<DutyBean> mList;
	private OnDutyAdapter mAdapter;
	private OnDutyController mController;
	/**
	 * Called through removeProduct with the adapter index of the row whose edit button was tapped.
	 */
	private ProductListView.OnProductRemoveListener mEditListener;

	public OnDutyListView(Context context) {
		super(context);
	}

	public OnDutyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public OnDutyListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setController(OnDutyController controller) {
		mController = controller;
	}

	public void setOnEditListener(ProductListView.OnProductRemoveListener listener) {
		mEditListener = listener;
	}

	/**
	 * Attaches the adapter on the first call only. Later calls swap the list and notify.
	 */
	public void setAdapter(List<DutyBean> list) {
		mList = list;
		if (mAdapter == null) {
			mAdapter = new OnDutyAdapter();
			setAdapter(mAdapter);
		} else {
			mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * The record at the index in the list last given to setAdapter.
	 */
	public DutyBean getItem(int position) {
		return mList.get(position);
	}

	@Override
	public void onDeleteDutyRecord(DutyBean bean) {
		// Removes the first element equal to bean. If none matches, the list is unchanged, but the
		// rows are still refreshed, because setAdapter only notifies once the adapter exists.
		mList.remove(bean);
		setAdapter(mList);
	}

	class ViewHolder {
		TextView name;
		TextView time;
		TextView content;
		TextView edit;
		TextView delete;
	}

	class OnDutyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Before setAdapter the list is null, and no rows are shown.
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
		public View getView(final int i, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Row views are recycled: a view is inflated only when none is offered, and its child
			// lookups are cached in the tag for later reuse.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_on_duty, null);
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.time = (TextView) convertView.findViewById(R.id.time);
				holder.content = (TextView) convertView.findViewById(R.id.content);
				holder.edit = (TextView) convertView.findViewById(R.id.edit);
				holder.delete = (TextView) convertView.findViewById(R.id.delete);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final DutyBean bean = mList.get(i);
			holder.name.setText(bean.getUserName());
			holder.time.setText(DateUtil.getTimeString("HH:mm", bean.getRecordTime()));
			holder.content.setText(bean.getDutyRecord());
			// Edit and delete show only on the current user's own records; TextUtils.equals counts
			// two nulls as equal.
			int mine = TextUtils.equals(bean.getUserID(), UserInfo.getInstance().getUserId()) ? View.VISIBLE : View.GONE;
			holder.edit.setVisibility(mine);
			holder.delete.setVisibility(mine);
			// Listeners are set again on every bind because a recycled view would otherwise keep
			// the index and record of the row it showed before.
			holder.edit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mEditListener.removeProduct(i);
				}
			});
			holder.delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mController.deleteDuty(bean, OnDutyListView.this);
				}
			});
			return convertView;
		}
	}
}

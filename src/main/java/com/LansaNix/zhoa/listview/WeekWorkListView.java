/*
 * Lists WeekBean weekly work entries. Each row shows the department, writer, date range, content,
 * progress text and bar, and an urgency flag, plus delete and edit controls. Delete goes through
 * WeekController.deleteWork with this view as the OnProductRemoveListener; when removeProduct is
 * called, the entry is taken out of mList, passed to the hosting WeekWorkActivity, and the list is
 * refreshed. Edit opens WeekWorkDetailActivity for the bean, so the view's context must be an
 * Activity, and a WeekWorkActivity for removals.
 */
package com.LansaNix.zhoa.listview;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.LansaNix.zhoa.R;
import com.LansaNix.zhoa.activity.WeekWorkActivity;
import com.LansaNix.zhoa.activity.WeekWorkDetailActivity;
import com.LansaNix.zhoa.bean.WeekBean;
import com.LansaNix.zhoa.controller.WeekController;

import java.util.List;

/**
 * Implements the product-removal callback so the controller can call back into this list after a
 * delete.
 */
public class WeekWorkListView extends ListView implements
		ProductListView.OnProductRemoveListener {
	private List<WeekBean> mList;
	private WeekWorkAdapter mAdapter;

	public WeekWorkListView(Context context) {
		super(context);
	}

	/**
	 * Optional; while it is null, tapping delete does nothing.
	 */
	private WeekController mController;

	public void setController(WeekController mController) {
		this.mController = mController;
	}

	public WeekWorkListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WeekWorkListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	class ViewHolder {
		TextView department;
		TextView name;
		TextView edit;
		TextView content;
		TextView time_limit;
		TextView progress;
		ProgressBar progressbar;
		Button delete;
		ImageView flag;
	}

	/**
	 * The list is held as given, not copied, so removeProduct also removes the entry from the
	 * caller's list. Only the first call attaches the adapter; later calls notify it.
	 */
	public void setAdapter(List<WeekBean> list) {
		this.mList = list;
		if (mAdapter == null) {
			mAdapter = new WeekWorkAdapter();
			setAdapter(mAdapter);
		} else {
			mAdapter.notifyDataSetChanged();
		}
	}

	class WeekWorkAdapter extends BaseAdapter {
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
		public View getView(final int i, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(getContext()).inflate(
						R.layout.item_week_work, null);
				holder.department = (TextView) convertView
						.findViewById(R.id.department);
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.edit = (TextView) convertView.findViewById(R.id.edit);
				holder.content = (TextView) convertView
						.findViewById(R.id.content);
				holder.time_limit = (TextView) convertView
						.findViewById(R.id.time_limit);
				holder.progress = (TextView) convertView
						.findViewById(R.id.progress);
				holder.progressbar = (ProgressBar) convertView
						.findViewById(R.id.progressbar);
				holder.delete = (Button) convertView.findViewById(R.id.delete);
				holder.flag = (ImageView) convertView.findViewById(R.id.iv_flag);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.department.setText(mList.get(i).getDepmentName());
			holder.name.setText(mList.get(i).getWriteName());
			// Start and end dates are joined with "至" between them, so "A" and "B" show as "A至B".
			holder.time_limit.setText(mList.get(i).getStartDate() + "至"
					+ mList.get(i).getEndDate());
			holder.content.setText(mList.get(i).getInfoContent());
			// The same rate string drives the bar below, so it must be empty or parse as a float;
			// otherwise parseFloat throws while this row is bound.
			holder.progress.setText(mList.get(i).getRateProgress() + "%");
			// Empty or null gives 0. Anything else is parsed and capped at 100, so "45" gives 45,
			// "12.5" gives 12 and "1000" gives 100.
			holder.progressbar
					.setProgress(TextUtils.isEmpty(mList.get(i)
							.getRateProgress()) ? 0 : (int) Math.min(100, Float.parseFloat(mList
							.get(i).getRateProgress())));
			// At most one image is set. Any other value clears the recycled row's flag.
			if (TextUtils.equals("重要", mList.get(i).getUrgentLevel())) {
				holder.flag.setImageResource(R.drawable.icon_flag);
			} else if (TextUtils.equals("一般",mList.get(i).getUrgentLevel())) {
				holder.flag.setImageResource(R.drawable.icon_flag_blue);
			} else if (TextUtils.equals("普通",mList.get(i).getUrgentLevel())) {
				holder.flag.setImageResource(R.drawable.icon_flag_yellow);
			} else {
				holder.flag.setImageDrawable(null);
			}
			// Listeners are replaced on every bind, so the captured i matches the row's current
			// position. The bean's key is read from mList when the tap happens.
			holder.delete.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mController != null) {
						// Passes this view as the listener, so the controller can report a removal
						// back through removeProduct.
						mController.deleteWork(i, mList.get(i).getKeyID(),
								WeekWorkListView.this);
					}
				}
			});

			holder.edit.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Casts the view's context to Activity to open the detail screen for this
					// row's bean.
					WeekWorkDetailActivity.open((Activity) getContext(),
							mList.get(i));
				}
			});
			return convertView;
		}

	}

	@Override
	public void removeProduct(int position) {
		((WeekWorkActivity) getContext()).removePlan(mList.remove(position));
		// The adapter already exists, so this only calls notifyDataSetChanged. Rows rebind and
		// pick up the shifted positions.
		setAdapter(mList);
	}
}

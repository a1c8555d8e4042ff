/*
 * Lists ScheduleDetail entries as rows showing a start–end range, the content and a remind mark,
 * recycling rows through a private holder. Each row's delete button passes that row's entry to the
 * listener set by setListener. The adapter removes nothing itself: removing the entry from the
 * caller's list and refreshing are up to that listener.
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
import com.LansaNix.zhoa.bean.ScheduleDetail;
import com.LansaNix.zhoa.util.DateUtil;

import java.util.List;

/**
 * The entries of one day. Each row (item_schedule) holds the entry and, beyond the right edge,
 * its delete button, which a swipe in SlideListView brings into view.
 */
public class ScheduleAdapter extends BaseAdapter {

    public interface OnDeleteScheduleListener {
        void onDelete(ScheduleDetail bean);
    }

    private final Context mContext;
    private final List<ScheduleDetail> mList;
    private OnDeleteScheduleListener mListener;

    public ScheduleAdapter(Context context, List<ScheduleDetail> list) {
        mContext = context;
        mList = list;
    }

    public void setListener(OnDeleteScheduleListener listener) {
        mListener = listener;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public ScheduleDetail getItem(int position) {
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
            // Inflating against the parent with attachToRoot false applies the row's layout params
            // without adding the row to the parent.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_schedule, parent, false);
            holder = new ViewHolder();
            holder.time = (TextView) view.findViewById(R.id.time);
            holder.content = (TextView) view.findViewById(R.id.content);
            holder.remind = view.findViewById(R.id.remind);
            holder.delete = view.findViewById(R.id.delete);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final ScheduleDetail bean = getItem(position);
        // Both ends use "MM-dd HH:mm", so an entry from 9:00 to 10:00 shows each end with its
        // month and day.
        holder.time.setText(DateUtil.getTimeString("MM-dd HH:mm", bean.getStartTime()) + " - "
                + DateUtil.getTimeString("MM-dd HH:mm", bean.getEndTime()));
        holder.content.setText(bean.getSinfor());
        // Only "1" shows the mark. Null or "0" hide it, and GONE lets the content take its space.
        holder.remind.setVisibility(TextUtils.equals("1", bean.getIsMobileAlert()) ? View.VISIBLE : View.GONE);
        // The click listener is set again on every bind, so a recycled row deletes the entry it
        // now shows, not the one it first held.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onDelete(bean);
            }
        });
        return view;
    }

    private static class ViewHolder {
        TextView time;
        TextView content;
        View remind;
        View delete;
    }
}

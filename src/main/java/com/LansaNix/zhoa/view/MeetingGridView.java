/*
 * Shows up to six attendee avatars from two parallel lists matched by index: one of head icon URLs
 * and one of names. setAdapter stores both lists, and the inner adapter reads them by reference,
 * so later calls only notify.
 */
package com.LansaNix.zhoa.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.LansaNix.zhoa.R;
import com.LansaNix.zhoa.receiver.ActivityLifeUtil;

import java.util.List;

public class MeetingGridView extends MyGridView {
    private MeetingAdapter mAdapter;
    private List<String> mList;
    private List<String> mNameList;

    public MeetingGridView(Context context) {
        super(context);
    }

    public MeetingGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MeetingGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The lists are paired by position, so every shown index also needs an entry in nameList. A
     * null headIconList gives an empty grid. The first call binds a new adapter, and later calls
     * notify it.
     */
    public void setAdapter(List<String> headIconList, List<String> nameList) {
        this.mList = headIconList;
        this.mNameList = nameList;
        if (mAdapter == null) {
            mAdapter = new MeetingAdapter();
            this.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    class ViewHolder {
        HeadView headView;
    }

    class MeetingAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            if (mList == null) {
                return 0;
            } else {
                // The cell count is capped at six. With ten icons only indexes 0 to 5 are drawn,
                // and the rest of both lists is never read.
                if (mList.size() <= 6) {
                    return mList.size();
                } else {
                    return 6;
                }
            }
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
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(ActivityLifeUtil.getCurrentActivity()).inflate(R.layout.item_meeting_detail, null);
                holder.headView = (HeadView) convertView.findViewById(R.id.headview);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // HeadView chooses between image and name label. An empty URL shows the shortened
            // name.
            holder.headView.setHeadView(mList.get(position), mNameList.get(position));
            return convertView;
        }
    }
}

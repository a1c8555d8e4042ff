/*
 * Loads the messages through MessageController under TAG_MESSAGE and shows them with a two-type
 * adapter; onHttpSuccess swaps in the reply list and shows or hides the empty text. onViewShown
 * does nothing until onActivityCreated has made the controllers. Taps go by the message Type:
 * news, meeting and schedule types open a screen directly, while process types ask
 * MyOfficeController for the process UID with the host activity as the listener. Unfollow sends
 * AbolishConcern under TAG_ABOLISH, and its success reloads the list.
 */
package com.LansaNix.zhoa.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.LansaNix.zhoa.R;
import com.LansaNix.zhoa.activity.MeetingDetailActivity;
import com.LansaNix.zhoa.activity.NewsDetailActivity;
import com.LansaNix.zhoa.activity.ScheduleActivity;
import com.LansaNix.zhoa.bean.MessageBean;
import com.LansaNix.zhoa.controller.MessageController;
import com.LansaNix.zhoa.controller.MyOfficeController;
import com.LansaNix.zhoa.impl.OnHttpSuccessListener;
import com.LansaNix.zhoa.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages tab: the user's messages (news, meetings, schedule, approvals, tasks), reloaded each
 * time the tab is shown. A tap opens what the message points at, routed by its Type as pushes are
 * (MainActivity.dealPush); a followed process (one with a processId) can be unfollowed.
 */
public class MessageFragment extends Fragment implements OnHttpSuccessListener, AdapterView.OnItemClickListener {

    /**
     * These tags tell apart the replies reaching onHttpSuccess; a reply with any other tag is
     * ignored there.
     */
    private static final String TAG_MESSAGE = "message";
    private static final String TAG_ABOLISH = "abolish";
    // MainActivity's tags: it opens the process from the GetProcessUID reply.
    private static final String TAG_PROCESSUID_6 = "process_uid6";
    /**
     * Types 8 and 9 share this tag, so the host opens both the same way.
     */
    private static final String TAG_PROCESSUID_8 = "process_uid8";//用印
    private static final String TAG_PROCESSUID_10 = "process_uid10";//任务
    private ListView mListView;
    private TextView mEmptyView;
    private MessageAdapter mAdapter;
    /**
     * Replaced by the reply's list rather than refilled; the adapter reads mList again on every
     * call.
     */
    private List<MessageBean> mList = new ArrayList<>();
    private MessageController mController;
    private MyOfficeController mOfficeController;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_message, container, false);
        mListView = (ListView) rootView.findViewById(R.id.listview);
        mEmptyView = (TextView) rootView.findViewById(R.id.empty);
        mAdapter = new MessageAdapter();
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The controllers exist only from here on, which is why onViewShown does nothing before
        // this point.
        mController = new MessageController(getActivity());
        mOfficeController = new MyOfficeController(getActivity());
        onViewShown();
    }

    /**
     * Reloads the list. Before the view exists (the pager adds its pages after the host resumes)
     * there is nothing to show; the first load then runs once the view is made.
     */
    public void onViewShown() {
        if (mController != null) {
            mController.getMessageList(TAG_MESSAGE, false, this);
        }
    }

    @Override
    public void onHttpSuccess(Object object, String tag) {
        if (TextUtils.equals(TAG_MESSAGE, tag)) {
            mList = (List<MessageBean>) object;
            mAdapter.notifyDataSetChanged();
            // The empty text appears only after a reply with no messages, not while the first load
            // runs.
            mEmptyView.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
        } else if (TextUtils.equals(TAG_ABOLISH, tag)) {
            // Reloads after unfollowing so the list shows the server's state.
            onViewShown();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MessageBean bean = mList.get(position);
        String type = bean.getType();
        String KeyID = bean.getKeyID();
        // Types 1 to 3 all open the news detail and differ only in the title; type 7 and any
        // unknown type do nothing.
        if (TextUtils.equals("1", type)) {
            NewsDetailActivity.open(getActivity(), "内部通知", KeyID);
        } else if (TextUtils.equals("2", type)) {
            NewsDetailActivity.open(getActivity(), "公示公告", KeyID);
        } else if (TextUtils.equals("3", type)) {
            NewsDetailActivity.open(getActivity(), "常规评比", KeyID);
        } else if (TextUtils.equals("4", type)) {
            MeetingDetailActivity.open(getActivity(), KeyID);
        } else if (TextUtils.equals("5", type)) {
            ScheduleActivity.open(getActivity());
        } else if (TextUtils.equals("6", type)) {
            // The GetProcessUID reply goes to the host activity, not this fragment, so the host
            // must implement OnHttpSuccessListener or this cast throws ClassCastException.
            mOfficeController.getProcessUID(TAG_PROCESSUID_6, KeyID, (OnHttpSuccessListener) getActivity());
        } else if (TextUtils.equals("8", type) || TextUtils.equals("9", type)) {
            mOfficeController.getProcessUID(TAG_PROCESSUID_8, KeyID, (OnHttpSuccessListener) getActivity());
        } else if (TextUtils.equals("10", type)) {
            mOfficeController.getProcessUID(TAG_PROCESSUID_10, KeyID, (OnHttpSuccessListener) getActivity());
        }
    }

    /** Rows: item_message, or item_message_attend for a followed process, with its unfollow button. */
    private class MessageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public MessageBean getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // With two view types, ListView recycles a row only into a row of the same type, so a
            // recycled row always has the right layout.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // A non-empty processId marks a followed process and gives type 1, the layout with the
            // unfollow button; null or empty gives type 0.
            return TextUtils.isEmpty(getItem(position).getProcessId()) ? 0 : 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final MessageBean bean = getItem(position);
            if (convertView == null) {
                // Inflated only for a new row; a recycled row keeps the layout of its view type.
                convertView = LayoutInflater.from(parent.getContext()).inflate(getItemViewType(position) == 0
                        ? R.layout.item_message : R.layout.item_message_attend, parent, false);
            }
            ((TextView) convertView.findViewById(R.id.title)).setText(bean.getTypeName());
            ((TextView) convertView.findViewById(R.id.time)).setText(
                    DateUtil.getTimeString(DateUtil.TIME_PATTERN, bean.getMTime()));
            ((TextView) convertView.findViewById(R.id.content)).setText(bean.getMessageInfor());
            ((TextView) convertView.findViewById(R.id.name)).setText(bean.getCustomName());
            // Null when the row's layout has no tv_cancel; then no listener is set.
            View cancel = convertView.findViewById(R.id.tv_cancel);
            if (cancel != null) {
                // A new listener on each bind captures this row's bean, so a recycled row never
                // unfollows its previous message's process.
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The reply comes back to onHttpSuccess under TAG_ABOLISH, which reloads
                        // the list.
                        mController.AbolishConcern(TAG_ABOLISH, bean.getProcessId(), MessageFragment.this);
                    }
                });
            }
            return convertView;
        }
    }
}

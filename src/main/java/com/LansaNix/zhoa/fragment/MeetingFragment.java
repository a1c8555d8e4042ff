/*
 * Meeting list page that shows data pushed in from outside instead of loading it itself. The
 * parent supplies meetings through update and handles pull-to-refresh through a listener it sets.
 * update swaps the contents of mList, rebinds the list view, toggles the empty label and ends a
 * running refresh. Tapping a meeting opens its detail screen by meeting id.
 */
package com.LansaNix.zhoa.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.LansaNix.zhoa.R;
import com.LansaNix.zhoa.activity.MeetingDetailActivity;
import com.LansaNix.zhoa.bean.MeetingBean;
import com.LansaNix.zhoa.listview.MeetingListView;
import com.LansaNix.zhoa.view.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class MeetingFragment extends Fragment implements AdapterView.OnItemClickListener {

	private MeetingListView mListView;
	private TextView mEmptyView;
	private PullToRefreshLayout mLayout;
	private List<MeetingBean> mList = new ArrayList<MeetingBean>();
	private PullToRefreshLayout.OnPullListener mListener;

   @Override
	public void onCreate(Bundle savedInstanceState) {
	   super.onCreate(savedInstanceState);
	}

	 /**
	  * Must be called before onCreateView, because the listener is passed to the layout only
	  * there.
	  */
	 public void setOnPullListener(PullToRefreshLayout.OnPullListener listener) {
	        this.mListener = listener;
	    }
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_meeting_list, null);
		mLayout = (PullToRefreshLayout) view.findViewById(R.id.layout);
		mListView = (MeetingListView) view.findViewById(R.id.listview);
		mEmptyView = (TextView) view.findViewById(R.id.empty);
		// Binds the initially empty list, so the view has an adapter before any update arrives.
		mListView.setAdapter(mList);
		mListView.setOnItemClickListener(this);
		mLayout.setOnPullListener(mListener);
		return view;
	}

	/**
	 * 会议数据展示更新
	 * 
	 * @param list
	 *            会议列表
	 */
	public void update(List<MeetingBean> list) {
		// update needs the view to exist, since mListView and mEmptyView are assigned in
		// onCreateView.
		if (mList == null) {
			mList = new ArrayList<MeetingBean>();
		} else {
			mList.clear();
		}
		mList.addAll(list);
		mListView.setAdapter(mList);
		if (mList == null || mList.size() == 0) {
			mEmptyView.setVisibility(View.VISIBLE);
		} else {
			mEmptyView.setVisibility(View.GONE);
		}
		if (mLayout != null && mLayout.getState() == 2) {
			mLayout.refreshFinish(0);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Opens the detail screen with a fixed title; the position indexes mList, the list last
		// passed to the adapter.
		MeetingDetailActivity.open(getActivity(), "会议详情",
				mList.get(position).getMeetingID());
	}
}

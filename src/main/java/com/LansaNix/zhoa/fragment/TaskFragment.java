/*
 * Shows a pull-to-refresh list of CommisionBean items for the type in the fragment arguments,
 * fetched by TaskController with this fragment as the callback. Each result is sorted by create
 * date before it reaches the list view, and the same sorted list serves row clicks. The first
 * fetch waits for onViewShown and runs only while nothing has loaded. Pull refresh, refresh() and
 * a RESULT_OK activity result fetch again. A tapped row opens TaskDetailActivity for its bean.
 */
package com.LansaNix.zhoa.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;

import com.LansaNix.zhoa.R;
import com.LansaNix.zhoa.activity.TaskDetailActivity;
import com.LansaNix.zhoa.bean.CommisionBean;
import com.LansaNix.zhoa.controller.TaskController;
import com.LansaNix.zhoa.impl.OnHttpSuccessListener;
import com.LansaNix.zhoa.listview.TaskListView;
import com.LansaNix.zhoa.view.PullToRefreshLayout;
import com.LansaNix.zhoa.view.PullToRefreshLayout.OnPullListener;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class TaskFragment extends Fragment implements OnHttpSuccessListener, OnItemClickListener, OnPullListener {

	private String mType;
	private TextView mEmptyView;
	private TaskListView mListView;
	private PullToRefreshLayout mLayout;
	private List<CommisionBean> mList;
	private TaskController mController;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mController = new TaskController(getActivity());
		// The "type" argument feeds both the list view's setType and every getList call; a missing
		// key leaves it null.
		mType = getArguments().getString("type");
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_task_listview, null);
		mListView = (TaskListView) rootView.findViewById(R.id.listview);
		mLayout = (PullToRefreshLayout) rootView.findViewById(R.id.layout);
		mEmptyView = (TextView) rootView.findViewById(R.id.empty);
		mListView.setType(mType);
		mListView.setOnItemClickListener(this);
		mLayout.setOnPullListener(this);
		return rootView;
	}
	
	public void onViewShown() {
		// A null mList means no result has arrived yet; an empty list result counts as loaded and
		// is not fetched again here.
		if (mList == null) {						
			// true is passed here, in refresh() and after RESULT_OK; only pull refresh passes
			// false.
			mController.getList(mType, true, this);
		} 
	} 
	
	public void update() {
	}	
	
	@Override
	public void onHttpSuccess(Object object, String tag) {
		mList = (List<CommisionBean>) object;
		// Sorts before the list reaches the adapter, so rows appear in sorted order. Sorting works
		// in place, so onItemClick positions index the same order the rows show. A null result
		// is not sorted; it shows the empty view below.
		if (mList != null)
			sort(mList);
		mListView.setAdapter(mList);
		if (mList == null || mList.size() == 0) {
			mEmptyView.setVisibility(View.VISIBLE);
		} else {
			mEmptyView.setVisibility(View.GONE);
		}
		// state 2: refreshing; result 0: succeeded
		if (mLayout != null && mLayout.getState() == 2) {
			mLayout.refreshFinish(0);
		}
	}
	
	/**
	 * 根据创建时间的先后顺序，对所有的<code>CommisionBean</code>进行排序
	 * 注意：会改变<code>list</code>内部元素的位置
	 * @param list List<CommisionBean>对象
	 */
	private void sort(List<CommisionBean> list) {
		Collections.sort(list, new Comparator<CommisionBean>() {

			@Override
			public int compare(CommisionBean o1, CommisionBean o2) {
				// o2 is compared against o1, so the order is descending by create-date string: for
				// beans dated "b" and "a", "b" comes first. Collections.sort is stable, so beans
				// with equal dates keep the order they arrived in.
				return o2.getCreateDate().compareTo(o1.getCreateDate());
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// gmid is set from id before the bean is passed to TaskDetailActivity, together with the
		// type, creator name and create date.
		mList.get(position).setGmid(mList.get(position).getId());
		TaskDetailActivity.open(getActivity(), mList.get(position), mType,mList.get(position).getCreateUserName(),mList.get(position).getCreateDate());
	}

	@Override
	public void onRefresh(PullToRefreshLayout refresh) {
		// Pull refresh fetches with false; the next onHttpSuccess calls refreshFinish(0) once the
		// layout reports state 2.
		mController.getList(mType, false, this);
	}

	@Override
	public void onLoadMore(PullToRefreshLayout refresh) {
		// 不用写
	} 
		
	/**
	 * 强制刷新
	 */
	public void refresh() {
		// mController is created in onCreate, so calling refresh before that does nothing.
		if (mController != null) {
			mController.getList(mType, true, this);
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the result code is checked; any request that returns RESULT_OK reloads the list.
		if (resultCode == Activity.RESULT_OK) {
			mController.getList(mType, true, this);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

}

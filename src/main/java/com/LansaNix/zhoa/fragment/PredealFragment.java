/*
 * Shows a pull-to-refresh list of CommisionBean items for the type in the fragment arguments,
 * fetched through PredealController with this fragment as the result callback. onCreate must run
 * before onCreateView, because the view hands mType to the list view. The first fetch waits for
 * onViewShown. Pull refresh, refresh() and a RESULT_OK activity result fetch again. A tapped row
 * opens VerifyProcessActivity for its bean.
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
import com.LansaNix.zhoa.activity.VerifyProcessActivity;
import com.LansaNix.zhoa.bean.CommisionBean;
import com.LansaNix.zhoa.controller.PredealController;
import com.LansaNix.zhoa.impl.OnHttpSuccessListener;
import com.LansaNix.zhoa.listview.PredealListView;
import com.LansaNix.zhoa.view.PullToRefreshLayout;
import com.LansaNix.zhoa.view.PullToRefreshLayout.OnPullListener;

import java.util.List;

public class PredealFragment extends Fragment implements OnHttpSuccessListener, OnItemClickListener, OnPullListener {

	private String mType;
	private TextView mEmptyView;
	private PredealListView mListView;
	private PullToRefreshLayout mLayout;
	private List<CommisionBean> mList;
	private PredealController mController;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mController = new PredealController(getActivity());
		// The "type" argument is passed on to the list view and to every getList call; a missing
		// key leaves it null.
		mType = getArguments().getString("type");
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_predeal_listview, null);
		mListView = (PredealListView) rootView.findViewById(R.id.listview);
		mLayout = (PullToRefreshLayout) rootView.findViewById(R.id.layout);
		mEmptyView = (TextView) rootView.findViewById(R.id.empty);
		mListView.setType(mType);
		mListView.setOnItemClickListener(this);
		mLayout.setOnPullListener(this);
		return rootView;
	}
	
	public void onViewShown() {
		// mList stays null until the first onHttpSuccess, so later showings do not fetch again; an
		// empty result also counts as loaded.
		if (mList == null) {						
			// The flag is true here, in refresh() and after RESULT_OK, and false only for pull
			// refresh; what it changes lies inside the controller.
			mController.getList(mType, true, this);
		} 
	} 
	
	public void update() {
	}	
	
	@Override
	public void onHttpSuccess(Object object, String tag) {
		// The list view gets this same list, so the positions onItemClick receives index mList in
		// the order the rows show.
		mList = (List<CommisionBean>) object;
		mListView.setAdapter((List<CommisionBean>) object);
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

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Copies the bean's id into gmid before the bean goes to VerifyProcessActivity, along with
		// the type, creator name and create date.
		mList.get(position).setGmid(mList.get(position).getId());
		VerifyProcessActivity.open(getActivity(), mList.get(position), mType,mList.get(position).getCreateUserName(),mList.get(position).getCreateDate());
	}

	@Override
	public void onRefresh(PullToRefreshLayout refresh) {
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
		// mController exists only after onCreate, so a refresh requested earlier does nothing.
		if (mController != null) {
			mController.getList(mType, true, this);
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any request code qualifies; only RESULT_OK triggers a new fetch, and the super call runs
		// either way.
		if (resultCode == Activity.RESULT_OK) {
			mController.getList(mType, true, this);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

}

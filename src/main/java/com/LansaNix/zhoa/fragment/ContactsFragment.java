/*
 * Contacts screen: a leader list sits above an expandable list of departments and their members,
 * both filled through ContactsController. Data loads when onShown is called with nothing loaded
 * yet, and again on pull-to-refresh. Each success replaces the full list mDepartmentInfos, copies
 * it into mShowDepartmentInfos and reapplies the text in the search box. Typing filters the full
 * list into the shown list, which the member adapter reads directly. In select mode, a member tap
 * returns that person's name to the calling activity instead of opening their details.
 */
package com.LansaNix.zhoa.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

import com.LansaNix.zhoa.R;
import com.LansaNix.zhoa.activity.UserDetailActivity;
import com.LansaNix.zhoa.adapter.ContactsLeaderAdapter;
import com.LansaNix.zhoa.adapter.ContactsMemberAdapter;
import com.LansaNix.zhoa.bean.DepartmentInfo;
import com.LansaNix.zhoa.controller.ContactsController;
import com.LansaNix.zhoa.impl.OnHttpSuccessListener;
import com.LansaNix.zhoa.listview.MyExpandableListView;
import com.LansaNix.zhoa.listview.MyListView;
import com.LansaNix.zhoa.util.SystemUtil;
import com.LansaNix.zhoa.view.PullToRefreshLayout;
import com.LansaNix.zhoa.view.PullableScrollView;
import com.LansaNix.zhoa.view.SearchView;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人界面
 * 
 */
public class ContactsFragment extends Fragment implements AdapterView.OnItemClickListener,
		ExpandableListView.OnChildClickListener, OnHttpSuccessListener, View.OnFocusChangeListener,
		TextWatcher, PullToRefreshLayout.OnPullListener {

	private PullToRefreshLayout mLayout;
	private PullableScrollView mScrollView;
	private MyListView mListView;// 领导
	private MyExpandableListView mExpandableListView;// 联系人
	private ContactsLeaderAdapter leaderAdapter;
	private ContactsMemberAdapter memberAdapter;
	/**
	 * 联系人控制器
	 */
	private ContactsController mContactsController;
	/**
	 * 包含全部数据的集合
	 */
	private List<DepartmentInfo> mDepartmentInfos;
	/**
	 * 显示到界面的集合
	 */
	private List<DepartmentInfo> mShowDepartmentInfos = new ArrayList<DepartmentInfo>();
	private SearchView mSearchView;
	/**
	 * Group position expanded most recently, or -1 before any group has been expanded; used to
	 * collapse that group when another one opens.
	 */
	private int mLastExpand = -1;
	/**
	 * Set by isSelectMode; decides whether a member tap returns a result or opens a detail page.
	 */
	private boolean mIsSelect;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_contacts, null);
		mLayout = (PullToRefreshLayout) view.findViewById(R.id.layout);
		mScrollView = (PullableScrollView) view.findViewById(R.id.scrollview);
		mListView = (MyListView) view.findViewById(R.id.listview);
		mSearchView = (SearchView) view.findViewById(R.id.search);
		mExpandableListView = (MyExpandableListView) view
				.findViewById(R.id.expandablelistview);
		mContactsController = new ContactsController(getActivity());
		mContactsController.setHttpListener(this);
		leaderAdapter = new ContactsLeaderAdapter(getActivity());
		mListView.setAdapter(leaderAdapter);

		mSearchView.setOnFocusChangeListener(this);
		mSearchView.addTextChangedListener(this);
		mListView.setOnItemClickListener(this);
		mExpandableListView.setOnChildClickListener(this);
		mLayout.setOnPullListener(this);

		// 将ExpanableListView自带的分组箭头消除，我们自己添加
		mExpandableListView.setGroupIndicator(null);
		/**
		 * 展开二级列表时收起上一次展开的分组
		 */
		mExpandableListView
				.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

					@Override
					public void onGroupExpand(int groupPosition) {
						// Example: with group 2 open, expanding group 5 collapses group 2 and
						// records 5, so at most one group stays open.
						if (mLastExpand != -1 && mLastExpand != groupPosition) {
							mExpandableListView.collapseGroup(mLastExpand);
						}
						mLastExpand = groupPosition;
					}
				});

		return view;
	}

	/**
	 * 切换至此Fragment，判断数据完整性选择是否加载更新
	 */
	public void onShown() {
		// mDepartmentInfos stays null until the first response has been handled, so a request is
		// made on each show until then.
		if (mDepartmentInfos == null) {
			mContactsController.getData(true);
		}
	}

	/**
	 * 清空搜索
	 */
	public void clearSearch() {
		// Guards against calls made before onCreateView has assigned the search box.
		if (mSearchView != null) {
			mSearchView.setText("");
		}
	}
	/**
	 * 选择界面
	 */
	public void isSelectMode(){
		mIsSelect = true;
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(getActivity(), UserDetailActivity.class);
		startActivity(intent);
	}
	/**
	 * 人员列表点击查看详情
	 */
	@Override
	public boolean onChildClick(ExpandableListView parent, View view,
			int groupPosition, int childPosition, long id) {
		// Positions index mShowDepartmentInfos, the filtered list the adapter shows. In select
		// mode the member's real name goes back as the "name" extra with RESULT_OK and the
		// activity finishes; otherwise the member's user id opens their detail page.
		if (mIsSelect) {
			Intent intent = new Intent();
			intent.putExtra("name", mShowDepartmentInfos.get(groupPosition).getUserList().get(childPosition).getRealName());
			getActivity().setResult(Activity.RESULT_OK,intent);
			getActivity().finish();
		}else {
			UserDetailActivity.open(getActivity(),mShowDepartmentInfos.get(groupPosition).getUserList().get(childPosition).getUserId());
		}
		// Returning true marks the click as handled.
		return true;
	}

	@Override
	public void onHttpSuccess(Object object, String tag) {
		// Unchecked cast: the controller is expected to deliver a List of DepartmentInfo here.
		mDepartmentInfos = (List<DepartmentInfo>) object;
		if (mShowDepartmentInfos != null) {
			mShowDepartmentInfos.clear();
		}
		// The shown list is the same instance the new adapter receives, so later filtering only
		// needs notifyDataSetChanged.
		mShowDepartmentInfos.addAll(mDepartmentInfos);
		memberAdapter = new ContactsMemberAdapter(getActivity(),
				mShowDepartmentInfos);
		mExpandableListView.setAdapter(memberAdapter);
		/**
		 * 根据搜索框内的搜索内容显示结果
		 */
		showSearchResult(mSearchView.getText().toString());
		// Ends the pull-to-refresh only when the layout reports state 2; responses in any other
		// state leave the layout alone.
		if (mLayout != null && mLayout.getState() == 2) {
			mLayout.refreshFinish(0);
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Losing focus on the search box hides the soft keyboard.
		if (!hasFocus) {
			SystemUtil.hideSoftKeyBoard(getActivity());
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		if (mShowDepartmentInfos != null) {
			showSearchResult(s.toString());
		}
	}

	/**
	 * 搜索返回后需要的显示
	 */
	private void showSearchResult(String realName) {
		// Does nothing before the first response arrives, because there is no full list to filter
		// yet.
		if (mShowDepartmentInfos == null || mDepartmentInfos == null)
			return;
		// 清空显示集合，重新添加显示内容
		mShowDepartmentInfos.clear();
		if (TextUtils.isEmpty(realName)) {
			// 如果搜索框内为空，则显示总的集合内容
			mShowDepartmentInfos.addAll(mDepartmentInfos);
		} else {
			// Filtering always starts from the full list, so a shorter query widens the results
			// again. For example, deleting "Li" back to "L" searches every department for "L".
			mShowDepartmentInfos.addAll(mContactsController.searchResult(
					mDepartmentInfos, realName));
		}
		if (memberAdapter != null) {
			memberAdapter.notifyDataSetChanged();
		}
		// Expands the first group only for a non-empty query that matched something, then scrolls
		// back to the top.
		if (mExpandableListView.getAdapter().getCount() > 0
				&& !TextUtils.isEmpty(realName)) {
			// 如果有符合结果，则展开第一项
			mExpandableListView.expandGroup(0);
		}
		// 滚动到顶部
		mScrollView.smoothScrollTo(0, 0);
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		// Pull-to-refresh reloads the contacts; onHttpSuccess then ends the refresh.
		mContactsController.getData(false);
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
	}
}

/*
 * Keeps its own copy of the applications in mList, filled by update, and draws it once both the
 * list and the views exist. update may run before onCreateView; showList then returns early, and
 * onCreateView draws the list later. mType is read from the arguments in onCreate and picks the
 * row layout and fields. Pulls go to the host's listener.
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
import com.LansaNix.zhoa.activity.VerifyProcessActivity;
import com.LansaNix.zhoa.bean.CommisionBean;
import com.LansaNix.zhoa.view.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab of the user's own applications: "type" "0" those still being approved (item_applying:
 * where each one waits), "1" the finished ones (item_apply_history: the outcome). The host loads the
 * list and hands it in through update; a tap opens the application read-only.
 */
public class MyApplyFragment extends Fragment implements AdapterView.OnItemClickListener {

	private String mType;
	private ListView mListView;
	private TextView mEmptyView;
	private PullToRefreshLayout mLayout;
	private final List<CommisionBean> mList = new ArrayList<CommisionBean>();
	/**
	 * False until the first update, so the empty text is not shown before any data has arrived.
	 */
	private boolean mLoaded;
	private PullToRefreshLayout.OnPullListener mListener;
	/**
	 * mList is final and only refilled, so this adapter always reads its current contents.
	 */
	private final ApplyAdapter mAdapter = new ApplyAdapter();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The arguments must be set and carry "type"; if no arguments were set, getArguments()
		// returns null and this throws.
		mType = getArguments().getString("type");
	}

	/**
	 * The host's pull handler; set it before the fragment is shown.
	 */
	public void setOnPullListener(PullToRefreshLayout.OnPullListener listener) {
		this.mListener = listener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_my_apply, null);
		mLayout = (PullToRefreshLayout) view.findViewById(R.id.layout);
		mListView = (ListView) view.findViewById(R.id.listview);
		mEmptyView = (TextView) view.findViewById(R.id.empty);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		// setOnPullListener must be called before this runs; setting it later does not reach a
		// layout that already exists.
		mLayout.setOnPullListener(mListener);
		showList();
		return view;
	}

	/**
	 * Shows the applications of this tab; the list may come before the views exist.
	 */
	public void update(List<CommisionBean> list) {
		// Copies the given list, so later changes to the caller's list do not show here.
		mList.clear();
		mList.addAll(list);
		mLoaded = true;
		showList();
	}

	private void showList() {
		// Views not made yet; onCreateView calls showList itself later.
		if (mListView == null) {
			return;
		}
		mAdapter.notifyDataSetChanged();
		mEmptyView.setVisibility(mLoaded && mList.isEmpty() ? View.VISIBLE : View.GONE);
		// refreshFinish(0) runs only when getState() reports 2; in any other state the layout is
		// left as it is.
		if (mLayout.getState() == 2) {
			mLayout.refreshFinish(0);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CommisionBean bean = mList.get(position);
		// Changes the bean in place, so the row in mList keeps the copied Gmid.
		bean.setGmid(bean.getId());
		VerifyProcessActivity.open(getActivity(), bean, "1");
	}

	class ApplyAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return mList.size();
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
		public View getView(int position, View convertView, ViewGroup parent) {
			// mType is fixed for the fragment, so every row uses the same layout and any recycled
			// view matches.
			boolean applying = TextUtils.equals("0", mType);
			if (convertView == null) {
				convertView = LayoutInflater.from(parent.getContext())
						.inflate(applying ? R.layout.item_applying : R.layout.item_apply_history, parent, false);
			}
			CommisionBean bean = mList.get(position);
			((TextView) convertView.findViewById(R.id.title)).setText("[" + bean.getCode() + "] " + bean.getCustomName());
			((TextView) convertView.findViewById(R.id.time)).setText(bean.getCreateDate());
			TextView status = (TextView) convertView.findViewById(R.id.status);
			if (applying) {
				// Where it waits: the current approver's department.
				((TextView) convertView.findViewById(R.id.comName)).setText(bean.getActivityName());
				status.setText(bean.getIsFinishName());
			} else {
				status.setText(bean.getFinishName());
				// An IsFinish of "3" gets shape_important and any other value gets shape_dealing;
				// the background is set on every bind, so a recycled row does not keep the
				// previous one.
				status.setBackgroundResource(TextUtils.equals("3", bean.getIsFinish()) ? R.drawable.shape_important : R.drawable.shape_dealing);
			}
			return convertView;
		}
	}
}

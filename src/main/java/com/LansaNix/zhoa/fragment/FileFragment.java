/*
 * List page for one document type, read from the "type" argument. It loads CommisionBean items
 * through FileController on its first show and on each pull-to-refresh. Each response replaces the
 * list and toggles an empty-state label. Tapping an item opens its process screen and asks the
 * controller to mark it read. A String event on the EventBus that carries a process scheme id
 * flips the matching item to read in place. EventBus registration happens in onCreate and is
 * undone in onDestroy.
 */
package com.LansaNix.zhoa.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.LansaNix.zhoa.R;
import com.LansaNix.zhoa.activity.VerifyProcessActivity;
import com.LansaNix.zhoa.bean.CommisionBean;
import com.LansaNix.zhoa.controller.FileController;
import com.LansaNix.zhoa.impl.OnHttpSuccessListener;
import com.LansaNix.zhoa.listview.FileListView;
import com.LansaNix.zhoa.view.PullToRefreshLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 类注释：文档首页
 */
public class FileFragment extends Fragment implements OnHttpSuccessListener,
		AdapterView.OnItemClickListener, PullToRefreshLayout.OnPullListener {

	private String mType;
	private FileController mController;
	private FileListView mListView;
	private PullToRefreshLayout mLayout;
	private List<CommisionBean> mList;
	private TextView mEmptyView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mController = new FileController(getActivity());
		Bundle bundle = getArguments();
		// The fragment needs an arguments Bundle, since getString is called on it directly.
		mType = bundle.getString("type");
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_file, null);
		mListView = (FileListView) view.findViewById(R.id.listview);
		mLayout = (PullToRefreshLayout) view.findViewById(R.id.layout);
		mEmptyView = (TextView) view.findViewById(R.id.empty);
		mListView.setOnItemClickListener(this);
		inflater.inflate(R.layout.empty_view, null);
		mLayout.setOnPullListener(this);
		return view;
	}

	public void onViewShown() {
		// mList stays null until the first response, so only shows before that point trigger a
		// load.
		if (mList == null) {
			mController.getList(mType, true, this);
		}
	}

	public void update() {
	}

	@Override
	public void onHttpSuccess(Object object, String tag) {
		mList = (List<CommisionBean>) object;
		mListView.setAdapter((List<CommisionBean>) object);
		// A null or empty response shows the empty label and hides nothing else.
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
		// The position indexes mList, the same list handed to the adapter in onHttpSuccess.
		VerifyProcessActivity.open(getActivity(), mList.get(position), "1",
				false);
		mController.readProcessInstance(mList.get(position)
				.getProcessSchemeId());
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		mController.getList(mType, false, this);
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
	}
	
	/**
	 * 将对应流程标记为已读
	 */
	@Subscribe
	public void onEventMainThread(String id) {
		// Only the first item whose process scheme id equals the event id is set to read value
		// "1", and then the adapter is refreshed. An id with no match changes nothing.
		if (mList == null)
			return;
		for (int i = 0; i < mList.size(); i++) {
			if (TextUtils.equals(id, mList.get(i).getProcessSchemeId())) {
				mList.get(i).setISreadNum("1");
				if (mListView.getAdapter() != null)
					mListView.getAdapter().notifyDataSetChanged();
				break;
			}
		}
	}
}

/*
 * Profile tab that shows the current user's avatar and real name from the UserInfo singleton. It
 * also holds rows that each open another screen. One click handler serves every id in ids, and the
 * user info is refreshed each time the host calls onViewShown.
 */
package com.LansaNix.zhoa.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.LansaNix.zhoa.R;
import com.LansaNix.zhoa.activity.FeedbackActivity;
import com.LansaNix.zhoa.activity.ForgetPwdActivity;
import com.LansaNix.zhoa.activity.MyDataActivity;
import com.LansaNix.zhoa.activity.ScheduleActivity;
import com.LansaNix.zhoa.activity.SettingActivity;
import com.LansaNix.zhoa.bean.UserInfo;
import com.LansaNix.zhoa.view.HeadView;

/**
 * 类注释：我Fragment
 */
public class MeFragment extends Fragment implements View.OnClickListener {

	private HeadView mHeadView;
	private TextView mUserName;
	/**
	 * Every id here must exist in fragment_me, because setListener calls setOnClickListener on
	 * each lookup without a null check.
	 */
	private int[] ids = {R.id.rl_setting,R.id.rl_feedback,R.id.rl_my_data,R.id.rl_schedule,R.id.rl_changepwd,R.id.headview};

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_me, null);
		mHeadView = (HeadView) view.findViewById(R.id.headview);
		mUserName = (TextView) view.findViewById(R.id.username);
		setListener(view,ids);
		return view;
	}

	private void setListener(View view,int... viewIds) {
		for (int i = 0; i < viewIds.length; i++) {
			view.findViewById(viewIds[i]).setOnClickListener(this);
		}
	}

	/**
	 * fragment显示出来时调用
	 */
	public void onViewShown() {
		updateUserInfo();
	}

	/**
	 * 设置头像、用户名
	 */
	public void updateUserInfo() {
		// Skips when there is no current user or when the views have not been created yet.
		if (UserInfo.getInstance() == null || mHeadView == null
				|| mUserName == null) {
			return;
		}
		mHeadView.setHeadView(UserInfo.getInstance().getHeadIcon(), UserInfo
				.getInstance().getRealName());
		mUserName.setText(UserInfo.getInstance().getRealName());
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		// Tapping the avatar falls through to open the same personal-data screen as the my-data
		// row.
		case R.id.headview:
		case R.id.rl_my_data://个人资料
			intent.setClass(getActivity(), MyDataActivity.class);
			break;
		case R.id.rl_changepwd://修改密码
			intent.setClass(getActivity(), ForgetPwdActivity.class);
			// The change-password row opens ForgetPwdActivity with "type" set to "1".
			intent.putExtra("type", "1");
			break;
		case R.id.rl_feedback://意见反馈
			intent.setClass(getActivity(), FeedbackActivity.class);
			break;
		case R.id.rl_schedule://我的日程
			intent.setClass(getActivity(), ScheduleActivity.class);
			break;
		case R.id.rl_setting://软件设置
			intent.setClass(getActivity(), SettingActivity.class);
			break;
		// Every id registered through ids has its own case, so this fragment's own listeners never
		// reach the default branch.
		default:
			break;
		}
		startActivity(intent);
	}
}

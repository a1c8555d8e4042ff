package com.LansaNix.zhoa.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.LansaNix.zhoa.R;
import com.LansaNix.zhoa.activity.FileManageActivity;
import com.LansaNix.zhoa.activity.MeetingListActivity;
import com.LansaNix.zhoa.activity.MyApplyActivity;
import com.LansaNix.zhoa.activity.MyTaskActivity;
import com.LansaNix.zhoa.activity.OnDutyActivity;
import com.LansaNix.zhoa.activity.PredealActivity;
import com.LansaNix.zhoa.activity.ScheduleActivity;
import com.LansaNix.zhoa.activity.WeekWorkActivity;
import com.LansaNix.zhoa.bean.FormBean;
import com.LansaNix.zhoa.controller.MyOfficeController;
import com.LansaNix.zhoa.impl.OnHttpSuccessListener;
import com.LansaNix.zhoa.view.OfficeMenuGridView;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The my-office tab: the form modules of the user's department (a tap opens the form, 票据报销 its
 * own menu) and the entries to the office screens, each with the count of what waits there
 * (IntegratedOfficeMark). Both are loaded when the tab is made and each time it is shown: after a
 * manual login nothing else asks for the marks (MainActivity does so only after an auto-login);
 * MainActivity handles the marks reply.
 */
public class MyOfficeFragment extends Fragment implements OnHttpSuccessListener, View.OnClickListener {

    /** MainActivity's tag: its reply handling shows the marks here (updateUnread) and on the tab. */
    private static final String TAG_OFFICE = "office";
    /** The entries, their badges, and the mark Type the server counts for each. */
    private static final int[] ENTRIES = {R.id.rl_apply_absent, R.id.rl_predeal_manage, R.id.rl_my_task,
            R.id.rl_file_manage, R.id.rl_meeting_manage, R.id.rl_schedule_manage, R.id.rl_week_work, R.id.rl_work_time};
    private static final int[] BADGES = {R.id.unread_apply, R.id.unread_predeal, R.id.unread_task,
            R.id.unread_file, R.id.unread_meeting, R.id.unread_schedule, R.id.unread_week_work, R.id.unread_work_time};
    private static final String[] TYPES = {"1", "2", "3", "4", "5", "6", "7", "8"};
    private View mRootView;
    private OfficeMenuGridView mGridView;
    private MyOfficeController mController;
    private String mUnread;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_my_office, container, false);
        mGridView = (OfficeMenuGridView) mRootView.findViewById(R.id.gridview);
        for (int id : ENTRIES) {
            mRootView.findViewById(id).setOnClickListener(this);
        }
        if (mUnread != null) {
            updateUnread(mUnread);
        }
        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mController = new MyOfficeController(getActivity());
        onViewShown();
    }

    /** Reloads the modules and the marks (nothing before the view is made; it loads them then). */
    public void onViewShown() {
        if (mController != null) {
            mController.getOfficeMenu(false, this);
            mController.getUnreadNum(TAG_OFFICE, (OnHttpSuccessListener) getActivity());
        }
    }

    /**
     * Shows the marks reply (MarkList of Type, MarkNum) on the entries' badges: the count when
     * above 0, else no badge. A reply that comes before the view is kept for it.
     */
    public void updateUnread(String json) {
        mUnread = json;
        if (mRootView == null) {
            return;
        }
        for (int id : BADGES) {
            mRootView.findViewById(id).setVisibility(View.GONE);
        }
        try {
            JSONArray array = new JSONObject(json).getJSONArray("MarkList");
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                int at = Arrays.asList(TYPES).indexOf(obj.getString("Type"));
                int num = obj.getInt("MarkNum");
                if (at >= 0 && num > 0) {
                    TextView badge = (TextView) mRootView.findViewById(BADGES[at]);
                    badge.setText(String.valueOf(num));
                    badge.setVisibility(View.VISIBLE);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onHttpSuccess(Object object, String tag) {
        mGridView.setAdapter((List<FormBean>) object);
        mGridView.init();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_apply_absent:
                MyApplyActivity.open(getActivity());
                break;
            case R.id.rl_predeal_manage:
                PredealActivity.open(getActivity());
                break;
            case R.id.rl_my_task:
                MyTaskActivity.open(getActivity());
                break;
            case R.id.rl_file_manage:
                FileManageActivity.open(getActivity());
                break;
            case R.id.rl_meeting_manage:
                MeetingListActivity.open(getActivity());
                break;
            case R.id.rl_schedule_manage:
                ScheduleActivity.open(getActivity());
                break;
            case R.id.rl_week_work:
                WeekWorkActivity.open(getActivity());
                break;
            case R.id.rl_work_time:
                OnDutyActivity.open(getActivity());
                break;
            default:
                break;
        }
    }
}

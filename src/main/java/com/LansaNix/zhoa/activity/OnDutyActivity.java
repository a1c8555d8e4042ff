/*
 * Shows the duty roster for one chosen day: a list of duty records, and a header with the main
 * duty person, their phone and the other members. It also lets the user add or edit records. The
 * date text drives everything: getList sends it to OnDutyController for both the records and the
 * members, with this activity as listener, and the answers arrive in onDutyList and onDutyMember.
 * The first list answer builds the calendar, and each day picked there rewrites the date text and
 * fetches again. The add action is on only when the current user is the main person or a member
 * and the selected day is today, so setRightView reruns after each answer.
 */
package com.LansaNix.zhoa.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.LansaNix.zhoa.R;
import com.LansaNix.zhoa.baseview.BaseConfigTitleActivity;
import com.LansaNix.zhoa.bean.DutyBean;
import com.LansaNix.zhoa.bean.DutyMemberBean;
import com.LansaNix.zhoa.bean.UserInfo;
import com.LansaNix.zhoa.calendar.AutoScrollCalendarParentLayout;
import com.LansaNix.zhoa.calendar.AutoScrollCalendarView;
import com.LansaNix.zhoa.controller.OnDutyController;
import com.LansaNix.zhoa.impl.OnDutyListListener;
import com.LansaNix.zhoa.impl.OnDutyMemberListener;
import com.LansaNix.zhoa.impl.OnEditUserListener;
import com.LansaNix.zhoa.impl.OnLoginSuccessListener;
import com.LansaNix.zhoa.listview.DutyMemberListView;
import com.LansaNix.zhoa.listview.OnDutyListView;
import com.LansaNix.zhoa.listview.ProductListView;
import com.LansaNix.zhoa.util.DateUtil;
import com.LansaNix.zhoa.util.DialogUtil;
import com.LansaNix.zhoa.view.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class OnDutyActivity extends BaseConfigTitleActivity implements OnDutyListListener, OnDutyMemberListener, View.OnClickListener, AutoScrollCalendarParentLayout.OnSelectedDayCalendarChangeListener, OnLoginSuccessListener, PullToRefreshLayout.OnPullListener, AdapterView.OnItemClickListener, ProductListView.OnProductRemoveListener {

    private OnDutyListView mDutyListView;
    private OnDutyController mDutyController;
    private TextView mDateTextView;

    private AutoScrollCalendarView mCalendarView;
    private AutoScrollCalendarParentLayout mCalendarParent;
    private RelativeLayout mDateLayout;

    private boolean mShowCalendar = false;

    private TextView mMainName;
    private TextView mMainPhone;
    private DutyMemberListView mMemberListView;
    private ImageView mArrow;

    /**
     * Latest member answer, null until the first one arrives; checkOnDuty reads it, so the add
     * action stays off until members are known.
     */
    private DutyMemberBean mMemberBean;
    private PullToRefreshLayout mLayout;

    public static void open(Context context) {
        context.startActivity(new Intent(context, OnDutyActivity.class));
    }

    @Override
    protected String getTitleString() {
        return "值班表";
    }

    @Override
    protected String getRightTitleString() {
        return "添加";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_on_duty);
    }

    @Override
    protected void findView() {
        super.findView();
        mDutyListView = (OnDutyListView) findViewById(R.id.listview);
        mLayout      = (PullToRefreshLayout) findViewById(R.id.layout);
    }

    /**
     * Opens an empty duty dialog; the entered text is sent as a new record, and the controller
     * answers through this activity's listener methods.
     */
    @Override
    protected void clickRightImage(View v) {
        super.clickRightImage(v);
        DialogUtil.createDutyDialog(this, "", new OnEditUserListener() {
            @Override
            public void onEditUser(String content) {
                mDutyController.addDutyRecord(content, OnDutyActivity.this);
            }
        }).show();
    }

    @Override
    protected void initData() {
        super.initData();
        mDutyController = new OnDutyController(this);
        // The list view gets the same controller the activity uses for its requests.
        mDutyListView.setController(mDutyController);
    }

    @Override
    protected void initView() {
        super.initView();
        mLayout.setOnPullListener(this);
        // Besides building the header, this sets today's date and sends the first two requests.
        addHeaderView();
        mDutyListView.setOnItemClickListener(this);
        // Row edits arrive through removeProduct, which opens the edit dialog for that row rather
        // than removing anything.
        mDutyListView.setOnEditListener(this);
    }

    private void setRightView() {
        // Today and the calendar's selected day are compared as yyyy-MM-dd strings, so the time of
        // day never matters. Before the first list answer builds the calendar, mCalendarView is
        // null and add stays off.
        if (checkOnDuty() && mCalendarView != null && TextUtils.equals(DateUtil.getTimeString("yyyy-MM-dd"), DateUtil.getTimeString(mCalendarView.getSelectedDayCalendar(), "yyyy-MM-dd"))) {
            setRightText("添加");
            setRightEnable(true);
        } else {
            setRightText("");
            setRightEnable(false);
        }
    }

    /**
     * True when the current user's ID equals the main person's user ID or any member's CUserID.
     * False while no member answer has arrived.
     */
    private boolean checkOnDuty() {
        if (mMemberBean == null) {
            return false;
        }

        if (TextUtils.equals(mMemberBean.getUserID(), UserInfo.getInstance().getUserId())) {
            return true;
        } else {
            List<DutyMemberBean.MemberListBean> list = mMemberBean.getMemberList();
            for (int i = 0; i < list.size(); i++) {
                if (TextUtils.equals(UserInfo.getInstance().getUserId(), list.get(i).getCUserID())) {
                    return true;
                }
            }

            return false;
        }
    }

    /**
     * Both requests read the date text, so it must be set before this runs. The two answers are
     * handled separately and may come back in either order.
     */
    private void getList() {
        mDutyController.getDutyList(mDateTextView.getText().toString(), OnDutyActivity.this);
        mDutyController.getDutyMember(mDateTextView.getText().toString(), OnDutyActivity.this);
    }

    /**
     * mShowCalendar holds the state the next tap applies, not the current one. It starts false, so
     * the first tap hides the calendar, which initCalendar opened expanded. Until a list
     * response has built the calendar, a tap does nothing.
     */
    private void showCalendarView() {
        if (mCalendarParent == null) {
            return;
        }
        if (mShowCalendar) {
            mCalendarParent.setVisibility(View.VISIBLE);
            mArrow.setImageResource(R.drawable.arrow_down);
        } else {
            mCalendarParent.setVisibility(View.GONE);
            mArrow.setImageResource(R.drawable.arrow_right);
        }
        mShowCalendar = !mShowCalendar;
    }

    private void addHeaderView() {
        View view = getLayoutInflater().inflate(R.layout.header_on_duty, null);
        mDutyListView.addHeaderView(view);
        mDateLayout = (RelativeLayout) findViewById(R.id.rl_date);
        mDateTextView = (TextView) findViewById(R.id.tv_date);
        mMainName = (TextView) view.findViewById(R.id.main_name);
        mMainPhone = (TextView) view.findViewById(R.id.main_phone);
        mMemberListView = (DutyMemberListView) view.findViewById(R.id.member_listview);
        mArrow = (ImageView) findViewById(R.id.arrow);

        // Set before getList, which reads this text as the day to fetch.
        mDateTextView.setText(DateUtil.getTimeString("yyyy-MM-dd"));
        getList();

        mDateLayout.setOnClickListener(this);
    }

    /**
     * The first call finds the calendar, selects today, expands it and listens for day changes;
     * later calls only redraw it. The listener set here rewrites the date and refetches but does
     * not call setRightView itself; the add action is updated when the new answers arrive.
     */
    private void initCalendar() {
        if (mCalendarParent != null && mCalendarView != null) {
            mCalendarParent.postInvalidate();
            mCalendarView.refresh();
            mCalendarView.postInvalidate();
        } else {
            mCalendarParent = (AutoScrollCalendarParentLayout) findViewById(R.id.calendar_parent);
            mCalendarView = (AutoScrollCalendarView) findViewById(R.id.calendar_auto);
            mCalendarView.setSelectedDayCalendar(Calendar.getInstance());
            mCalendarParent.showScrllCalendar(true);
            mCalendarView.expandScrollView();
            mCalendarParent.setSelectedDayChangedListener(new AutoScrollCalendarParentLayout.OnSelectedDayCalendarChangeListener() {
                @Override
                public void onSelectedDayChanged(Calendar newCalendar) {
                    mDateTextView.setText(DateUtil.getTimeString(newCalendar, "yyyy-MM-dd"));
                    getList();
                }
            });
        }
    }

    @Override
    public void onDutyList(List<DutyBean> list) {
        // The record list is replaced on every answer, including pull refresh and day changes.
        mDutyListView.setAdapter(list);

        initCalendar();

        // After initCalendar, so that the first response can turn the add action on even when the
        // members arrived first.
        setRightView();

        if (mLayout != null) {
            mLayout.refreshFinish(0);
        }
    }

    @Override
    public void onDutyMember(DutyMemberBean member) {
        // A null member answer is replaced by an empty bean, so the header clears and checkOnDuty
        // finds no members instead of reading null.
        if (member == null) {
            member = new DutyMemberBean();
            member.setRealName("");
            member.setMemberList(new ArrayList<DutyMemberBean.MemberListBean>());
            member.setTelephone("");
        }
        mMemberBean = member;

        mMainName.setText(member.getRealName());
        mMainPhone.setText(member.getTelephone());
        mMemberListView.setAdapter(member.getMemberList());
        setRightView();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_date:
                showCalendarView();
                break;
            default:
                break;
        }
    }

    @Override
    public void onSelectedDayChanged(Calendar newCalendar) {
        // Unlike the calendar listener set in initCalendar, this handler updates the add action
        // before refetching.
        mDateTextView.setText(DateUtil.getTimeString(newCalendar, "yyyy-MM-dd"));
        setRightView();
        getList();
    }

    @Override
    public void onLoginSuccess() {
        // After login, data for the day currently shown is fetched again.
        getList();
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // onDutyList ends the pull animation with refreshFinish(0) when the new list arrives.
        getList();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

    }

    @Override
    public void removeProduct(final int position) {
        // The dialog starts with the row's current record text. On save, the row is looked up
        // again by the same position and its key ID identifies the record to edit.
        DialogUtil.createDutyDialog(this, mDutyListView.getItem(position).getDutyRecord(), new OnEditUserListener() {
            @Override
            public void onEditUser(String content) {
                mDutyController.editDutyRecord(mDutyListView.getItem(position).getKeyId(), content, OnDutyActivity.this);
            }
        }).show();
    }
}

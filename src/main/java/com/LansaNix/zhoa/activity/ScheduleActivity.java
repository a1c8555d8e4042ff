/*
 * Shows the user's schedule as a calendar above a list of entries for the selected day. All server
 * replies reach onHttpSuccess and are told apart by tag. A list reply builds or redraws the
 * calendar and requests the selected day's detail. A detail reply replaces the list contents, and
 * a delete reply removes the entry and reloads. Picking a day requests its detail, and a cancelled
 * result from another screen reloads the list.
 */
package com.LansaNix.zhoa.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.LansaNix.zhoa.R;
import com.LansaNix.zhoa.adapter.ScheduleAdapter;
import com.LansaNix.zhoa.application.MainApplication;
import com.LansaNix.zhoa.baseview.BaseConfigTitleActivity;
import com.LansaNix.zhoa.bean.ScheduleDetail;
import com.LansaNix.zhoa.calendar.AutoScrollCalendarParentLayout;
import com.LansaNix.zhoa.calendar.AutoScrollCalendarView;
import com.LansaNix.zhoa.controller.ScheduleController;
import com.LansaNix.zhoa.impl.OnHttpSuccessListener;
import com.LansaNix.zhoa.listview.SlideListView;
import com.LansaNix.zhoa.util.DateUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ScheduleActivity extends BaseConfigTitleActivity implements OnHttpSuccessListener, ScheduleAdapter.OnDeleteScheduleListener {

    /**
     * Each request passes one of these tags, and onHttpSuccess branches on it to tell which reply
     * arrived.
     */
    private static final String TAG_LIST = "getlist";
    private static final String TAG_DETAIL = "getdetail";
    private static final String TAG_DELETE = "deletedetail";

    public static void open(Context c) {
        Intent intent = new Intent(c, ScheduleActivity.class);
        c.startActivity(intent);
    }

    private SlideListView mListView;
    private ScheduleController mController;
    private AutoScrollCalendarView mCalendarView;
    private TextView mTimeContent;
    private AutoScrollCalendarParentLayout mCalendarParent;
    private List<ScheduleDetail> mList;
    private ScheduleAdapter mAdapter;
    private TextView mTvNone;

    @Override
    protected String getTitleString() {
        return "我的日程";
    }

    @Override
    protected String getRightTitleString() {
        return "新增";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MainApplication.dateList = null;
    }

    @Override
    protected void clickRightImage(View v) {
        NewScheduleActivity.open(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar_classlist);
    }

    @Override
    protected void findView() {
        mListView = (SlideListView) findViewById(R.id.listview);
        mTimeContent = (TextView) findViewById(R.id.tv_content);
        mTvNone = (TextView) findViewById(R.id.tv_none);
    }

    @Override
    protected void initData() {
        mController = new ScheduleController(this);
        // The calendar is built only when this first list reply arrives, so mCalendarView stays
        // null until then.
        mController.getSchedule(TAG_LIST, this);
        mTimeContent.setText(DateUtil.getTimeString("yyyy年MM月"));
    }

    /**
     * The adapter is built once over mList and afterwards only notified, so mList must stay the
     * same object. The detail branch therefore clears and refills it instead of reassigning it. A
     * null or empty list shows the empty-state text instead of the list.
     */
    private void refreshListView() {
        if (mAdapter == null) {
            mAdapter = new ScheduleAdapter(this, mList);
            mAdapter.setListener(this);
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }

        if (mList == null || mList.size() <= 0) {
            mListView.setVisibility(View.GONE);
            mTvNone.setVisibility(View.VISIBLE);
        } else {
            mListView.setVisibility(View.VISIBLE);
            mTvNone.setVisibility(View.GONE);
        }
    }

    @Override
    public void onHttpSuccess(Object object, String tag) {
        if (TextUtils.equals(tag, TAG_LIST)) {
            initCalendar();
            // initCalendar runs first so mCalendarView exists; on the first reply the selected day
            // is today.
            mController.getDetail(TAG_DETAIL, getStringByCalendar(mCalendarView.getSelectedDayCalendar()), ScheduleActivity.this);
        } else if (TextUtils.equals(tag, TAG_DETAIL)) {
            if (mList == null) {
                mList = new ArrayList<>();
            }
            mList.clear();
            // The reply object is cast to a List here; any other type throws ClassCastException.
            mList.addAll((List<ScheduleDetail>) object);
            refreshListView();
        } else if (TextUtils.equals(tag, TAG_DELETE)) {
            // The deleted entry is removed by equality, any slid-open row is closed, and the list
            // is refetched. Its reply then fetches the detail again and refills mList.
            mList.remove(object);
            mListView.turnToNormal();
            mController.getSchedule(TAG_LIST, this);
            refreshListView();
        }
    }

    @Override
    public void onDelete(ScheduleDetail bean) {
        mController.deleteSchedule(TAG_DELETE, bean, this);
    }

    /**
     * The first call finds the calendar, selects today, expands it and listens for day changes.
     * Later calls only redraw it.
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
                    // The header shows only year and month, while the detail is fetched for the
                    // full day.
                    mTimeContent.setText(DateUtil.getTimeString(newCalendar, "yyyy年MM月"));
                    mController.getDetail(TAG_DETAIL, getStringByCalendar(newCalendar), ScheduleActivity.this);
                }
            });
        }
    }

    /**
     * Formats the day as yyyy-MM-dd in the device's default locale, the form passed to getDetail.
     */
    private String getStringByCalendar(Calendar calendar) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(calendar.getTime());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code is ignored: any cancelled result reloads the list, which also refreshes
        // the selected day's detail.
        if (resultCode == RESULT_CANCELED) {
            mController.getSchedule(TAG_LIST, ScheduleActivity.this);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}

/*
 * Shows one meeting, loaded by the KeyID extra, and lets an attendee sign in by scanning a QR
 * code. initData creates the controller and requests the detail; onHttpSuccess stores the
 * MeetingBean and calls initView, which fills the text fields, the attendee grid, the sign-in
 * counts and the sign list. A scan result goes to signMeeting, and signMeetingSuccess fetches the
 * detail again, so every view is redrawn from the new bean. mBean stays null until the first
 * response, which is why initView and each handler check it first.
 */
package com.LansaNix.zhoa.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.LansaNix.zhoa.R;
import com.LansaNix.zhoa.adapter.MeetingSignListView;
import com.LansaNix.zhoa.baseview.BaseConfigTitleActivity;
import com.LansaNix.zhoa.bean.MeetingBean;
import com.LansaNix.zhoa.bean.UserInfo;
import com.LansaNix.zhoa.controller.MeetingController;
import com.LansaNix.zhoa.impl.OnHttpSuccessListener;
import com.LansaNix.zhoa.impl.OnSignMeetingListener;
import com.LansaNix.zhoa.view.MeetingGridView;

import io.github.xudaojie.qrcodelib.CaptureActivity;

import java.util.Arrays;

public class MeetingDetailActivity extends BaseConfigTitleActivity implements OnHttpSuccessListener, RadioButton
        .OnCheckedChangeListener, OnSignMeetingListener, View
                                           .OnClickListener {
    private MeetingController mController;
    private MeetingBean mBean;
    private TextView mTitle;
    private TextView mAddress;
    private TextView comePeople;
    private TextView mContent;
    private TextView mTime;
    private MeetingGridView mGridView;
    private MeetingSignListView mMeetingSignListView;
    private RadioButton mHaveSignRadio;
    private RadioButton mNotSignRadio;
    private RelativeLayout mMemberLayout;
    private TextView mMemberNum;

    /**
     * Puts both extras the screen reads later: "title" for getTitleString and "KeyID" for initData
     * and for the refetch after signing in.
     */
    public static void open(Context context, String title, String KeyID) {
        Intent intent = new Intent(context, MeetingDetailActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("KeyID", KeyID);
        context.startActivity(intent);
    }

    /**
     * Same as the other open, but with a fixed title literal in place of a caller-supplied one.
     */
    public static void open(Context context, String KeyID) {
        Intent intent = new Intent(context, MeetingDetailActivity.class);
        intent.putExtra("title", "会议详情");
        intent.putExtra("KeyID", KeyID);
        context.startActivity(intent);
    }

    @Override
    protected String getTitleString() {
        // Returns null if the activity was started without a "title" extra.
        return getIntent().getStringExtra("title");
    }

    @Override
    protected void clickRightImage(View v) {
        super.clickRightImage(v);
        Intent intent = new Intent(this, CaptureActivity.class);
        startActivityForResult(intent, 1000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting_detail);
    }

    @Override
    protected void findView() {
        mTitle = (TextView) findViewById(R.id.title);
        mAddress = (TextView) findViewById(R.id.address);
        comePeople = (TextView) findViewById(R.id.comePeople);
        mContent = (TextView) findViewById(R.id.content);
        mTime = (TextView) findViewById(R.id.time);
        mGridView = (MeetingGridView) findViewById(R.id.gridview);
        mMeetingSignListView = (MeetingSignListView) findViewById(R.id.meeting_sign_list);
        mHaveSignRadio = (RadioButton) findViewById(R.id.rb_have_sign);
        mNotSignRadio = (RadioButton) findViewById(R.id.rb_not_sign);
        mMemberLayout = (RelativeLayout) findViewById(R.id.rl_member);
        mMemberNum = (TextView) findViewById(R.id.member_num);
    }

    @Override
    protected void initData() {
        // The controller is kept in a field because onActivityResult and signMeetingSuccess reuse
        // it.
        mController = new MeetingController(this);
        mController.getDetail(getIntent().getStringExtra("KeyID"), this);
    }

    @Override
    protected void setListener() {
        super.setListener();
        mNotSignRadio.setOnCheckedChangeListener(this);
        mHaveSignRadio.setOnCheckedChangeListener(this);
        mMemberLayout.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        // Before the first response arrives, mBean is null and nothing is drawn.
        if (mBean != null) {
            mTitle.setText(mBean.getMeetingTitle());
            mAddress.setText(mBean.getAds());
            comePeople.setText(mBean.getGuest());
            mContent.setText(mBean.getScheduleContent());
            mTime.setText(mBean.getMdate());
            //参会头像
            String[] names = mBean.getParticipant().split(",");
            String[] heads = mBean.getHeadIconList().split(",");
            // headlist has one slot per name, so the grid always gets two lists of equal length.
            // Missing icons stay "" rather than null, and any extra icons are dropped. For
            // example, names "A,B,C" with heads "h1,h2" give ["h1","h2",""] and a count of 3.
            String[] headlist = new String[names.length];
            for (int i = 0; i < headlist.length; i++) {
                headlist[i] = "";
            }
            for (int i = 0; i < heads.length && i < headlist.length; i++) {
                headlist[i] = heads[i];
            }
            mMemberNum.setText("参会人员(共" + headlist.length + "人)");
            mGridView.setAdapter(Arrays.asList(headlist), Arrays.asList(names));
            // The scan icon appears only when the logged-in account is in the meeting's account
            // list.
            if (mBean.getAccountList().contains(UserInfo.getInstance().getAccount())) {
                setRightRescource(R.drawable.jw_main_small_sao_normal);
            }

            //签到列表
            mNotSignRadio.setChecked(true);
            String[] yqdNames = mBean.getYqdParticipant().split(",");
            String[] wqdNames = mBean.getWqdParticipant().split(",");
            // Splitting an empty string on commas still gives one element, so the empty check is
            // what makes the label show 0 instead of 1.
            if (TextUtils.isEmpty(mBean.getWqdParticipant())) {
                mNotSignRadio.setText("未签到(0人)");
            } else {
                mNotSignRadio.setText("未签到(" + wqdNames.length + "人)");
            }
            if (TextUtils.isEmpty(mBean.getYqdParticipant())) {
                mHaveSignRadio.setText("已签到(0人)");
            } else {
                mHaveSignRadio.setText("已签到(" + yqdNames.length + "人)");
            }
            // Not-signed members have no sign-in time, so a one-element array holding null is
            // passed for times. With nobody left to sign, no names are passed, as the radio does.
            mMeetingSignListView.setAdapter(TextUtils.isEmpty(mBean.getWqdParticipant()) ? null : wqdNames,
                    mBean.getWqdHeadIconList().split(","), new String[1]);
        }
    }

    @Override
    public void onHttpSuccess(Object object, String tag) {
        // The tag is ignored; each response replaces the bean and rebuilds the whole screen.
        mBean = (MeetingBean) object;
        initView();
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Unchecking one radio also fires this listener, so only the button that became checked is
        // handled.
        if (b && mBean != null) {
            switch (compoundButton.getId()) {
                case R.id.rb_have_sign:
                    // names stays null when nobody has signed in, so the list gets no names rather
                    // than a single blank entry.
                    String[] names = null;
                    if (!TextUtils.isEmpty(mBean.getYqdParticipant())) {
                        names = mBean.getYqdParticipant().split(",");
                    }
                    // Signed-in members also get their sign-in times, split from the same kind of
                    // comma list.
                    mMeetingSignListView.setAdapter(names, mBean.getYqdHeadIconList().split(","), mBean
                                                                                                         .getYqdTime().split(","));
                    break;
                case R.id.rb_not_sign:
                    names = null;
                    if (!TextUtils.isEmpty(mBean.getWqdParticipant())) {
                        names = mBean.getWqdParticipant().split(",");
                    }
                    mMeetingSignListView.setAdapter(names, mBean.getWqdHeadIconList().split(","), new
                                                                                                          String[1]);
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful scan with data is handled. The scanner's "result" text goes straight
        // to signMeeting, which reports back through signMeetingSuccess.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1000:
                    if (data != null) {
                        String result = data.getStringExtra("result");
                        mController.signMeeting(result, this);
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void signMeetingSuccess() {
        // The detail is fetched again so the counts, the sign lists and the radio labels show the
        // new sign-in.
        mController.getDetail(getIntent().getStringExtra("KeyID"), this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_member:
                // Passes the raw comma-joined icon and name strings; MeetingMemberActivity splits
                // them itself.
                if (mBean != null) {
                    MeetingMemberActivity.open(this, mBean.getHeadIconList(), mBean.getParticipant());
                }
                break;
        }
    }
}

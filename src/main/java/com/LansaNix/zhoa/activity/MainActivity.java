/*
 * Hosts the four-tab home screen in a pager driven by the bottom TabViews and routes push intents
 * to detail screens. On creation it publishes itself and the tab bar in static fields and
 * registers with EventBus. It may log in again with stored credentials, then handles push extras
 * and starts a Baidu update check. Push types 6, 8/9 and 10 first request a process UID, and the
 * reply's tag in onHttpSuccess picks the screen. The office reply sets the unread mark via setMSG,
 * and Back must be pressed twice within two seconds to close.
 */
package com.LansaNix.zhoa.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.LansaNix.zhoa.R;
import com.LansaNix.zhoa.adapter.ViewPagerAdapter;
import com.LansaNix.zhoa.baseview.BaseActivity;
import com.LansaNix.zhoa.bean.CommisionBean;
import com.LansaNix.zhoa.controller.LoginController;
import com.LansaNix.zhoa.controller.MessageController;
import com.LansaNix.zhoa.controller.MyOfficeController;
import com.LansaNix.zhoa.fragment.ContactsFragment;
import com.LansaNix.zhoa.fragment.MeFragment;
import com.LansaNix.zhoa.fragment.MessageFragment;
import com.LansaNix.zhoa.fragment.MyOfficeFragment;
import com.LansaNix.zhoa.impl.OnHttpSuccessListener;
import com.LansaNix.zhoa.impl.OnLoginSuccessListener;
import com.LansaNix.zhoa.util.SharedPrefUtil;
import com.LansaNix.zhoa.util.SystemUtil;
import com.LansaNix.zhoa.util.ToastUtil;
import com.LansaNix.zhoa.view.MyViewPager;
import com.LansaNix.zhoa.view.TabViews;
import com.alibaba.fastjson.JSON;
import com.baidu.autoupdatesdk.BDAutoUpdateSDK;
import com.baidu.autoupdatesdk.UICheckUpdateCallback;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity implements TabViews.OnTabSelectedListener, OnLoginSuccessListener, OnHttpSuccessListener {

    /**
     * These tags are handed to controller requests and compared in onHttpSuccess to tell the
     * replies apart.
     */
    private static final String TAG_OFFICE = "office";
    private static final String TAG_MESSAGE = "message";
    private static final String TAG_PROCESSUID_6 = "process_uid6";
    private static final String TAG_PROCESSUID_8 = "process_uid8";//用印
    private static final String TAG_PROCESSUID_10 = "process_uid10";//任务
    /**
     * Static, so it is reachable without an instance; findView sets it and onDestroy nulls it.
     */
    public static TabViews mTabViews;//底部标签栏
    private MyViewPager mViewPager;
    private MessageFragment mMessageFragment;
    private ContactsFragment mContactsFragment;
    private MyOfficeFragment mOfficeFragment;
    private MeFragment meFragment;
    private TextView title_tv;
    private LinearLayout title_bar;
    private MessageController mMessageController;
    private MyOfficeController mOfficeController;
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Set first thing in onCreate and cleared in onDestroy, so it is null whenever no MainActivity
     * is alive.
     */
    public static MainActivity mInstance;
    /**
     * True only during the two seconds after a first Back press.
     */
    private boolean mIsExit = false;
    /**
     * Message 0 is posted by exit with a 2000 ms delay and clears mIsExit, ending the double-press
     * window.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    mIsExit = false;
                    break;
            }
        }
    };

    public static void open(Context context) {
        // Opens without auto-login.
        open(context, false);
    }

    public static void open(Context context, boolean isLogin) {
        Intent intent = new Intent(context, MainActivity.class);
        // onCreate reads this flag to decide whether to log in again.
        intent.putExtra("auto_login", isLogin);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mInstance = this;
        EventBus.getDefault().register(this);
        findView();
        init();
        // Credentials come from SharedPrefUtil under "username" and "pwd", defaulting to "" when
        // absent; success comes back to onLoginSuccess.
        if (getIntent().getBooleanExtra("auto_login", false)) {
            new LoginController(this).login(SharedPrefUtil.getString(this, "username", ""),
                    SharedPrefUtil.getString(this, "pwd", ""), this);
        }
        // onNewIntent routes later intents the same way.
        dealPush(getIntent());
        // Both callbacks are empty, so the check's outcome triggers nothing here.
        BDAutoUpdateSDK.uiUpdateAction(this, new UICheckUpdateCallback() {
            @Override
            public void onCheckComplete() {

            }

            @Override
            public void onNoUpdateFound() {

            }
        }, false);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        dealPush(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the message list each time the activity returns to the foreground.
        if (mMessageFragment != null) {
            mMessageFragment.onViewShown();
        }
    }

    /**
     * 处理推送
     */
    private void dealPush(Intent intent) {
        // Only intents with "push" set are routed. type is matched as a string, so an unknown or
        // null type opens nothing.
        if (intent.getBooleanExtra("push", false)) {
            String type = intent.getStringExtra("type");//类型
            String KeyID = intent.getStringExtra("KeyID");
            if (TextUtils.equals("1", type)) {
                //内部通知
                NewsDetailActivity.open(MainActivity.this, "内部通知", KeyID);
            } else if (TextUtils.equals("2", type)) {
                //公示公告
                NewsDetailActivity.open(MainActivity.this, "公示公告", KeyID);
            } else if (TextUtils.equals("3", type)) {
                //常规评比
                NewsDetailActivity.open(MainActivity.this, "常规评比", KeyID);
            } else if (TextUtils.equals("4", type)) {
                //会议
                MeetingDetailActivity.open(MainActivity.this, KeyID);
            } else if (TextUtils.equals("5", type)) {
                //日程
                ScheduleActivity.open(MainActivity.this);
            } else if (TextUtils.equals("6", type)) {
                // Types 6, 8/9 and 10 need a process UID first, so they open their screen later,
                // from onHttpSuccess.
                getProcessUID(TAG_PROCESSUID_6, KeyID);
            } else if (TextUtils.equals("8", type) || TextUtils.equals("9", type)) {
                //用印
                getProcessUID(TAG_PROCESSUID_8, KeyID);
            } else if (TextUtils.equals("10", type)) {
                //任务
                getProcessUID(TAG_PROCESSUID_10, KeyID);
            }
        }
    }

    private void getProcessUID(String tag, String keyID) {
        // Creates the controller if it is still null; the reply arrives in onHttpSuccess under the
        // given tag.
        if (mOfficeController == null) {
            mOfficeController = new MyOfficeController(this);
        }
        mOfficeController.getProcessUID(tag, keyID, this);
    }

    private CommisionBean getBean(String result) {
        try {
            // Only the first element of "GetProcessUID" is used, because the loop returns on its
            // first pass. An empty array or a JSONException yields null, which callers check for.
            JSONArray array = new JSONObject(result).getJSONArray("GetProcessUID");
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.getJSONObject(i);
                return JSON.parseObject(jsonObject.toString(), CommisionBean.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the statics keeps them from pointing at a destroyed activity.
        mTabViews = null;
        mInstance = null;
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(String s) {
        // Any String event refreshes the user info, whatever its content.
        meFragment.updateUserInfo();
    }

    private void findView() {
        mTabViews = (TabViews) findViewById(R.id.tabviews);
        mViewPager = (MyViewPager) findViewById(R.id.viewpager);
        title_tv = (TextView) findViewById(R.id.title_tv);
        title_bar = (LinearLayout) findViewById(R.id.title);
    }

    /**
     * The add order fixes page indexes: 0 messages, 1 office, 2 contacts, 3 me. These match the
     * cases in onTabSelected.
     */
    private void init() {
        mMessageController = new MessageController(this);
        mOfficeController = new MyOfficeController(this);
        mTabViews.setOnTabSelectedListener(this);
        mMessageFragment = new MessageFragment();
        mContactsFragment = new ContactsFragment();
        mOfficeFragment = new MyOfficeFragment();
        meFragment = new MeFragment();
        fragments.add(mMessageFragment);
        fragments.add(mOfficeFragment);
        fragments.add(mContactsFragment);
        fragments.add(meFragment);
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(adapter);
        // A limit of 4 keeps all four fragments alive, so switching tabs never rebuilds one.
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.setCurrentItem(0);//当前显示第一个
        title_tv.setText("消息");
    }

    /**
     * 底部标签点击事件
     */
    @Override
    public void onTabSelected(int position) {
        // The title bar is shown again on every switch, because tab 3 hides it.
        title_bar.setVisibility(View.VISIBLE);
        SystemUtil.hideSoftKeyBoard(this);
        switch (position) {
            case 0:
                title_tv.setText("消息");
                // false turns off the scroll animation, so the page jumps directly.
                mViewPager.setCurrentItem(0, false);//消息
                mMessageFragment.onViewShown();
                // The contacts search is cleared whenever another tab is chosen.
                mContactsFragment.clearSearch();
                break;
            case 1:
                title_tv.setText("我的办公");
                mViewPager.setCurrentItem(1, false);//我的办公
                mOfficeFragment.onViewShown();
                mContactsFragment.clearSearch();
                break;
            case 2:
                title_tv.setText("通讯录");
                mViewPager.setCurrentItem(2, false);//通讯录
                mContactsFragment.onShown();
                break;
            case 3:
                title_tv.setText("我的");
                title_bar.setVisibility(View.GONE);
                mViewPager.setCurrentItem(3, false);//我的
                meFragment.onViewShown();
                mContactsFragment.clearSearch();
                break;
        }
    }

    @Override
    public void onLoginSuccess() {
        if (mMessageFragment != null) {
            mMessageFragment.onViewShown();
        }
        // Once logged in, unread counts are requested under TAG_OFFICE and handled in
        // onHttpSuccess.
        mOfficeController.getUnreadNum(TAG_OFFICE, this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            // super is not called, so the default Back handling does not run; exit decides
            // instead.
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 点击返回键，退出应用
     */
    private void exit() {
        // Example: a press at 0 s shows the toast; a second press before 2 s finishes; after 2 s
        // the handler resets the flag and the next press only shows the toast again.
        if (!mIsExit) {
            mIsExit = true;
            handler.sendEmptyMessageDelayed(0, 2000);
            ToastUtil.showMsg("再次点击返回退出应用");
        } else {
            finish();
        }
    }

    @Override
    public void onHttpSuccess(Object object, String tag) {
        // Replies tagged TAG_MESSAGE get no handling here.
        if (!TextUtils.equals(TAG_MESSAGE, tag)) {
            if (TextUtils.equals(TAG_OFFICE, tag)) {
                if (mOfficeFragment != null) {
                    mOfficeFragment.updateUnread(object.toString());
                }
                try {
                    // The first "MarkList" item with a positive MarkNum calls setMSG(1, 1) and
                    // returns. With no such item, or a JSON error such as a missing "Type" or
                    // "MarkNum", control reaches setMSG(1, 0).
                    JSONArray array = new JSONObject(object.toString()).getJSONArray("MarkList");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject obj = array.getJSONObject(i);
                        obj.getString("Type");
                        int num = obj.getInt("MarkNum");
                        if (num > 0) {
                            mTabViews.setMSG(1, 1);
                            return;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mTabViews.setMSG(1, 0);
            } else if (TextUtils.equals(TAG_PROCESSUID_6, tag)) {
                CommisionBean bean = getBean(object.toString());
                if (bean != null) {
                    // The id is overwritten with the gmid before the bean is handed on.
                    bean.setId(bean.getGmid());
                    VerifyProcessActivity.open(this, bean, "0");
                }
            } else if (TextUtils.equals(TAG_PROCESSUID_8, tag)) {
                //用印
                CommisionBean bean = getBean(object.toString());
                if (bean != null) {
                    bean.setId(bean.getGmid());
                    // Push types 8 and 9 open VerifyProcessActivity with "1", where type 6 passes
                    // "0".
                    VerifyProcessActivity.open(this, bean, "1");
                }
            } else if (TextUtils.equals(TAG_PROCESSUID_10, tag)) {
                //任务
                CommisionBean bean = getBean(object.toString());
                if (bean != null) {
                    bean.setId(bean.getGmid());
                    // Task pushes open TaskDetailActivity with "0" and two empty strings.
                    TaskDetailActivity.open(this, bean, "0", "", "");
                }
            }
        }
    }

}

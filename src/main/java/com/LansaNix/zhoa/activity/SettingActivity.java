/*
 * Settings screen: shows the cache size, the app version and an auto-login switch, and offers
 * cache clearing, an update check, the about and user-agreement pages, and logout. Each toggle of
 * the switch writes the "auto_login" preference, which is the same key SplashActivity reads at
 * start. Logout clears the stored password and login info, opens the login screen, and closes both
 * this screen and the main screen if one is recorded.
 */
package com.LansaNix.zhoa.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.LansaNix.zhoa.R;
import com.LansaNix.zhoa.baseview.BaseConfigTitleActivity;
import com.LansaNix.zhoa.controller.LoginController;
import com.LansaNix.zhoa.impl.OnDialogClickListener;
import com.LansaNix.zhoa.util.DataCleanManager;
import com.LansaNix.zhoa.util.DialogUtil;
import com.LansaNix.zhoa.util.SharedPrefUtil;
import com.LansaNix.zhoa.util.SystemUtil;
import com.LansaNix.zhoa.util.ToastUtil;
import com.LansaNix.zhoa.view.SwitchView;
import com.baidu.autoupdatesdk.BDAutoUpdateSDK;
import com.baidu.autoupdatesdk.UICheckUpdateCallback;

/**
 * SettingActivity
 *
 * @desciption 设置Activity
 */
public class SettingActivity extends BaseConfigTitleActivity implements View.OnClickListener, SwitchView.OnStateChangedListener{

    private SwitchView mSwitchView;
    private TextView mCache;
    private TextView mVersion;

    @Override
    protected String getTitleString() {
        return "系统设置";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
    }

    @Override
    protected void findView() {
        mCache = (TextView) findViewById(R.id.cache);
        mSwitchView = (SwitchView) findViewById(R.id.switchview);
        mVersion = (TextView) findViewById(R.id.version);
    }

    @Override
    protected void setListener() {
        findViewById(R.id.rl_about).setOnClickListener(this);
        findViewById(R.id.rl_user_note).setOnClickListener(this);
        findViewById(R.id.logout).setOnClickListener(this);
        findViewById(R.id.layout_cache).setOnClickListener(this);
        findViewById(R.id.update).setOnClickListener(this);
        mSwitchView.setOnStateChangedListener(this);
    }

    @Override
    protected void initView() {
        // The switch starts from the stored flag, or false if it was never set, so it shows what
        // SplashActivity will act on.
        mSwitchView.setOpened(SharedPrefUtil.getBoolean(this, "auto_login", false));
        mVersion.setText("当前版本V" + SystemUtil.getProjectVersion());
        // If the cache size cannot be read, the exception is only printed and the text keeps its
        // layout value.
        try {
            mCache.setText(DataCleanManager.getTotalCacheSize(SettingActivity.this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.layout_cache:
                DataCleanManager.clearAllCache(this);
                // The label is set to "0M" directly; the cache is not measured again after
                // clearing.
                mCache.setText("0M");
                break;
            case R.id.logout: // 退出账号
                // Logout runs only from the dialog's confirm callback.
                DialogUtil.createToastDialog(this, "是否退出当前账号", new OnDialogClickListener() {
                    @Override
                    public void onDetermine() {
                        doLogout();
                    }
                }).show();
                break;
            case R.id.rl_about:
                AboutUsActivity.open(this);
                break;
            case R.id.rl_user_note:
                TextViewActivity.open(this, "用户协议", "都听示例学校OA的");
                break;
            case R.id.update:
                // The loading dialog shown here is dismissed in onCheckComplete; onNoUpdateFound
                // only adds a toast.
                showLoadingDialog();
                BDAutoUpdateSDK.uiUpdateAction(this, new UICheckUpdateCallback() {
                    @Override
                    public void onNoUpdateFound() {
                        ToastUtil.showMsg("当前为最新版本");
                    }

                    @Override
                    public void onCheckComplete() {
                        dismissLoadingDialog();
                    }
                }, false);
                break;
            default:
                    break;
        }
    }

    private void doLogout() {
        new LoginController(this).DeleteUnicastByUserId();
        // Only "pwd" and "login_info" are removed and "username" stays. SplashActivity needs a
        // non-empty password for auto-login, so the next start goes to the login screen even with
        // the switch on.
        SharedPrefUtil.remove(this, "pwd");
        SharedPrefUtil.remove(this, "login_info");
        LoginActivity.open(this);
        finish();
        // The main screen is finished through its static instance, so back from the login screen
        // cannot return to it. The null check covers runs where that instance was never set.
        if(MainActivity.mInstance != null) {
            MainActivity.mInstance.finish();
        }
    }

    @Override
    public void toggleToOn(View view) {
        SharedPrefUtil.putBoolean(this, "auto_login", true);
    }

    @Override
    public void toggleToOff(View view) {
        SharedPrefUtil.putBoolean(this, "auto_login", false);
    }
}

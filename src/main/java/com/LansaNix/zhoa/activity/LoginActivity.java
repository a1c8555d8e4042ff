/*
 * Collects an account and password, passes them to LoginController with this activity as the
 * success listener, and on success opens the main screen and closes itself. The account field
 * starts with the "username" value from shared preferences. A "forget" link opens
 * ForgetPwdActivity instead.
 */
package com.LansaNix.zhoa.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.LansaNix.zhoa.R;
import com.LansaNix.zhoa.baseview.BaseActivity;
import com.LansaNix.zhoa.controller.LoginController;
import com.LansaNix.zhoa.impl.OnLoginSuccessListener;
import com.LansaNix.zhoa.util.SharedPrefUtil;
import com.LansaNix.zhoa.util.SystemUtil;

/**
 * 登录: account and password; success opens the main screen.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, OnLoginSuccessListener {
    private EditText mUserEdit;
    private EditText mPwdEdit;

    /**
     * From a non-activity context, such as a service or the application, there is no task to join,
     * so the intent needs FLAG_ACTIVITY_NEW_TASK. From an activity it joins the caller's task.
     */
    public static void open(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mUserEdit = (EditText) findViewById(R.id.et_name);
        mPwdEdit = (EditText) findViewById(R.id.et_pwd);
        // The empty default leaves the field blank when no account is stored.
        mUserEdit.setText(SharedPrefUtil.getString(this, "username", ""));
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.tv_forget).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                // The keyboard is hidden before the request so it does not cover what follows.
                SystemUtil.hideSoftKeyBoard(this);
                // Only the account is trimmed. Leading or trailing spaces in the password are sent
                // as typed.
                new LoginController(this).login(mUserEdit.getText().toString().trim(),
                        mPwdEdit.getText().toString(), this);
                break;
            case R.id.tv_forget:
                startActivity(new Intent(this, ForgetPwdActivity.class));
                break;
        }
    }

    @Override
    public void onLoginSuccess() {
        // Calling finish() after opening the main screen takes login off the back stack, so back
        // does not return here.
        MainActivity.open(this);
        finish();
    }
}

/*
 * Drives a password-reset screen in two steps. The code button asks PhoneCodeController for a
 * code, using the phone field and the intent's "type" extra. When that succeeds, a 60-second
 * countdown runs through ForgetPwdController, and its ticks relabel the code button. The reset
 * button calls changePwd only after three fields pass checkInput, the two new-password fields
 * match, and the entered code passes verifyCode. Any HTTP success the controller reports closes
 * the screen.
 */
package com.LansaNix.zhoa.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.LansaNix.zhoa.R;
import com.LansaNix.zhoa.baseview.BaseConfigTitleActivity;
import com.LansaNix.zhoa.controller.ForgetPwdController;
import com.LansaNix.zhoa.controller.PhoneCodeController;
import com.LansaNix.zhoa.impl.OnHttpSuccessListener;
import com.LansaNix.zhoa.impl.OnTimerListener;

/**
 * 找回密码
 */
public class ForgetPwdActivity extends BaseConfigTitleActivity implements View.OnClickListener, OnHttpSuccessListener, OnTimerListener, PhoneCodeController.GetCodeSuccessListener {

    private ForgetPwdController mController;
    private PhoneCodeController mPhoneCodeController;

    private Button mBtn, mCodeBtn;
    private EditText mPhoneEdit, mCodeEdit, mNewEdit, mConfirmEdit;

    @Override
    protected String getTitleString() {
        return "找回密码";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);
        // The controllers are built here, after the layout is set, and the activity registers
        // itself as both their HTTP-success and timer listener.
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the countdown started in onCodeSuccess along with the screen.
        mController.cancelTimer();
    }

    @Override
    protected void findView() {
        mBtn = (Button) findViewById(R.id.btn);
        mCodeBtn = (Button) findViewById(R.id.btn_code);
        mPhoneEdit = (EditText) findViewById(R.id.et_phone);
        mCodeEdit = (EditText) findViewById(R.id.et_code);
        mNewEdit = (EditText) findViewById(R.id.et_pwd1);
        mConfirmEdit = (EditText) findViewById(R.id.et_pwd2);

    }

    @Override
    protected void setListener() {
        mBtn.setOnClickListener(this);
        mCodeBtn.setOnClickListener(this);
    }

    private void init() {
        mController = new ForgetPwdController(this);
        mController.setOnHttpSuccessListener(this);
        mController.setOnTimerListener(this);
        mPhoneCodeController = new PhoneCodeController(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_code://获取验证码
                // getStringExtra gives null when the opener put no "type" extra, and that null is
                // passed on as is.
                mPhoneCodeController.getCode(mPhoneEdit.getText().toString(), getIntent().getStringExtra("type"), this);
                break;
            case R.id.btn://重置密码
                // The && chain short-circuits, so verifyCode runs only after the three checkInput
                // calls pass and both password fields hold the same characters; TextUtils.equals
                // compares the Editable contents char by char.
                if (mController.checkInput(mCodeEdit) && mController.checkInput(mNewEdit) && mController.checkInput(mConfirmEdit)
                        && TextUtils.equals(mNewEdit.getText(), mConfirmEdit.getText())
                        && mPhoneCodeController.verifyCode(mCodeEdit.getText().toString())) {
                    // The user id comes from mPhoneCodeController, not from the phone field.
                    mController.changePwd(mPhoneCodeController.getUserId(), mNewEdit.getText().toString());
                }
                break;
        }
    }

    @Override
    public void onHttpSuccess(Object object, String tag) {
        // Every reply closes the screen, whatever its tag.
        finish();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division drops the fraction, so 59,500 ms left shows as 59.
        mCodeBtn.setText(millisUntilFinished / 1000 + "后重发");
    }

    @Override
    public void onFinish() {
        mCodeBtn.setText("发送验证码");
    }

    @Override
    public void onCodeSuccess() {
        // 60 * 1000 = 60,000 ms, which gives one minute before the button reads "发送验证码" again
        // through onFinish.
        mController.startTimer(60 * 1000);
    }
}

/*
 * Supports resetting a password: it checks the phone field, runs a countdown that reports each
 * tick and its end through OnTimerListener, and sends a new password with EditPassword. Both
 * listeners live in fields and are read when the event fires, so they need to be set before the
 * timer runs or the request answers.
 */
package com.LansaNix.zhoa.controller;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.EditText;

import com.LansaNix.zhoa.impl.OnHttpSuccessListener;
import com.LansaNix.zhoa.impl.OnTimerListener;
import com.LansaNix.zhoa.util.SystemUtil;
import com.LansaNix.zhoa.util.VolleyNetWorkUtils;

import java.util.HashMap;
import java.util.Map;

public class ForgetPwdController {
    private Context mContext;
    private OnTimerListener mOnTimerListener;

    public ForgetPwdController(Context context) {
        mContext = context;
    }

    private OnHttpSuccessListener mListener;

    public void setOnHttpSuccessListener(OnHttpSuccessListener listener) {
        mListener = listener;
    }

    public void setOnTimerListener(OnTimerListener listener) {
        mOnTimerListener = listener;
    }

    /**
     * Only rejects empty text; a field holding just spaces passes.
     */
    public boolean checkInput(EditText phoneNumber) {
        return !TextUtils.isEmpty(phoneNumber.getText().toString());
    }

    private CountDownTimer mTimer;

    /**
     * The timer is built on the first call only, so its length is fixed by that call:
     * startTimer(60000) followed later by startTimer(30000) counts down 60 s again, ticking every
     * 1000 ms.
     */
    public void startTimer(long time) {
        if (mTimer == null) {
            mTimer = new CountDownTimer(time, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (mOnTimerListener != null)
                        mOnTimerListener.onTick(millisUntilFinished);
                }

                @Override
                public void onFinish() {
                    if (mOnTimerListener != null)
                        mOnTimerListener.onFinish();
                }
            };
        }
        mTimer.start();
    }

    /**
     * Does nothing if startTimer has never been called.
     */
    public void cancelTimer() {
        if (mTimer != null)
            mTimer.cancel();
    }

    /**
     * The password is passed through SystemUtil.md5 before sending, and the raw reply string goes
     * to the listener without parsing.
     */
    public void changePwd(String userId, String pwd) {
        Map<String, String> params = new HashMap<>();
        params.put("UserId", userId);
        params.put("Password", SystemUtil.md5(pwd));
        VolleyNetWorkUtils.getInstence().setIndicator(mContext).getStringByPostRequest("EditPassword", params)
                .registerListener(new VolleyNetWorkUtils.OnNetworkListener() {
                    @Override
                    public void onSuccessListener(String Response) {
                        if (mListener != null)
                            mListener.onHttpSuccess(Response, "");
                    }

                    @Override
                    public void onFailerListener() {

                    }
                });
    }
}

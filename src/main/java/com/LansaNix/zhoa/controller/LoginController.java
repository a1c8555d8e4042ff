/*
 * Signs a user in and adds or removes this device's push channel on the server. login checks the
 * inputs and the network, posts Login, and on success stores the returned user as the UserInfo
 * instance and the credentials in SharedPrefUtil, then calls InsertUnicast and the listener. On
 * failure it returns the user to LoginActivity; the checks made before the request skip this when
 * LoginActivity is already the current activity.
 */
package com.LansaNix.zhoa.controller;

import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.LansaNix.zhoa.activity.LoginActivity;
import com.LansaNix.zhoa.bean.UserInfo;
import com.LansaNix.zhoa.impl.OnLoginSuccessListener;
import com.LansaNix.zhoa.receiver.ActivityLifeUtil;
import com.LansaNix.zhoa.util.HttpUtil;
import com.LansaNix.zhoa.util.MyStringCallback;
import com.LansaNix.zhoa.util.SharedPrefUtil;
import com.LansaNix.zhoa.util.SystemUtil;
import com.LansaNix.zhoa.util.ToastUtil;
import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginController {
    private Context mContext;

    public LoginController(Context context) {
        mContext = context;
    }

    /**
     * Checks run in order: empty user name, empty password, then network; the first that fails
     * ends the call with no request sent, and the network case shows no message.
     */
    public void login(final String userName, final String pwd, final OnLoginSuccessListener listener) {
        if (TextUtils.isEmpty(userName)) {
            ToastUtil.showMsg("请输入用户名");
            if (!isLoginActivity())
                LoginActivity.open(mContext);
        } else if (TextUtils.isEmpty(pwd)) {
            ToastUtil.showMsg("请输入密码");
            if (!isLoginActivity())
                LoginActivity.open(mContext);
        } else if (!SystemUtil.checkNetwork()) {
            if (!isLoginActivity())
                LoginActivity.open(mContext);
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("Account", userName);
            params.put("Password", pwd);
            HttpUtil.getInstance(mContext).httpPost("Login", params, new MyStringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    super.onError(call, e, id);
                    LoginActivity.open(mContext);
                }

                @Override
                public void onResponse(String response, int id) {
                    try {
                        JSONObject json = new JSONObject(response);
                        // A Status key marks a rejected login; flag 1, 2 and 3 pick the message,
                        // and any other flag shows none but still returns to the login screen.
                        if (json.has("Status")) {
                            int flag = json.getInt("flag");
                            if (flag == 1) {
                                ToastUtil.showMsg("用户不存在");
                            } else if (flag == 2) {
                                ToastUtil.showMsg("用户已被锁定");
                            } else if (flag == 3) {
                                ToastUtil.showMsg("密码不正确");
                            }
                            LoginActivity.open(mContext);
                        } else {
                            JSONArray array = json.getJSONArray("Base_User");
                            // Each element replaces the UserInfo instance, so with several users
                            // the last one wins; with an empty array UserInfo keeps its earlier
                            // value, yet InsertUnicast and the listener still run.
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object = array.getJSONObject(i);
                                UserInfo.setInstance(JSON.parseObject(object.toString(), UserInfo.class));
                                SharedPrefUtil.putString(mContext, "username", userName);
                                SharedPrefUtil.putString(mContext, "pwd", pwd);
                                SharedPrefUtil.putString(mContext, "login_info", object.toString());
                                // first_login defaults to true, so auto_login is switched on only
                                // at the first successful login; later logins leave its value as
                                // it is.
                                if (SharedPrefUtil.getBoolean(mContext, "first_login", true)) {
                                    SharedPrefUtil.putBoolean(mContext, "auto_login", true);
                                    SharedPrefUtil.putBoolean(mContext, "first_login", false);
                                }
                                SystemUtil.printlnInfo(UserInfo.getInstance().getUserId());
                            }
                            InsertUnicast();
                            if (listener != null)
                                listener.onLoginSuccess();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        LoginActivity.open(mContext);
                    }
                }
            });
        }
    }

    /**
     * Posts the JPush registration id together with the current user id and UID "android"; no
     * callback is passed, so the reply is not checked.
     */
    public void InsertUnicast() {
        Map<String, String> params = new HashMap<>();
        params.put("UID", "android");
        params.put("ChannelId", JPushInterface.getRegistrationID(mContext));
        params.put("UserId", UserInfo.getInstance().getUserId());
        HttpUtil.getInstance(mContext).httpPost("InsertUnicast", params, false);
    }

    /**
     * Counterpart to InsertUnicast, keyed only by the current user id and again sent without a
     * callback.
     */
    public void DeleteUnicastByUserId() {
        Map<String, String> params = new HashMap<>();
        params.put("UserId", UserInfo.getInstance().getUserId());
        HttpUtil.getInstance(mContext).httpPost("DeleteUnicastByUserId", params, false);
    }

    /**
     * The null check comes first so getComponentName is never called when no activity is current.
     */
    private boolean isLoginActivity() {
        return ActivityLifeUtil.getCurrentActivity() != null && TextUtils.equals(LoginActivity.class.getName(), ActivityLifeUtil.getCurrentActivity().
                getComponentName().getClassName());
    }
}

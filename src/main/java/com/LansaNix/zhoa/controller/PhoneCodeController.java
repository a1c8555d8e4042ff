/*
 * Requests an SMS verification code for a phone number and keeps the returned code and matching
 * user id in this instance. verifyCode and getUserId therefore only give meaningful answers after
 * getCode's reply has arrived with Status true.
 */
package com.LansaNix.zhoa.controller;

import android.content.Context;
import android.text.TextUtils;

import com.LansaNix.zhoa.util.HttpUtil;
import com.LansaNix.zhoa.util.MyStringCallback;
import com.LansaNix.zhoa.util.ToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * ================================================
 * 获取手机验证码
 * ================================================
 */

public class PhoneCodeController {

    private Context mContext;
    /**
     * Null until a getCode reply with Status true arrives; each later successful reply overwrites
     * it.
     */
    private String mCode;
    private String mUserId;
    public PhoneCodeController(Context c){
        mContext = c;
    }

    public interface GetCodeSuccessListener{
        void onCodeSuccess();
    }

    public void getCode(String number, String type, final GetCodeSuccessListener listener){
        Map<String,String> map = new HashMap<>();
        map.put("PhoneNumber",number);
        map.put("type",type);
        HttpUtil.getInstance(mContext).httpGet("SendPhoneNumber", map, new MyStringCallback() {
            @Override
            public void onResponse(String response, int retcode) {
                JSONObject jj = JSON.parseObject(response);
                // When Status is false, the server's Causation text is shown as a toast and the
                // stored code and user id stay as they were.
                if(jj.getBoolean("Status")){
                    mCode = jj.getString("Code");
                    mUserId = jj.getString("userID");//获取该手机对应的用户id
                    if(listener != null)
                        listener.onCodeSuccess();
                }else{
                    String msg = jj.getString("Causation");
                    ToastUtil.showMsg(msg);
                }
            }
        });

    }

    public boolean verifyCode(String code){
        // An exact, case-sensitive, null-tolerant comparison with the code kept from the last
        // successful getCode reply.
        return TextUtils.equals(code,mCode);
    }

    /** The account of the phone that the code was sent to. */
    public String getUserId(){
        return mUserId;
    }
}

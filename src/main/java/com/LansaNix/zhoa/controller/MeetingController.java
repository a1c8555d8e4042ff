/*
 * Reads the user's meeting list and one meeting's details, and records a sign-in. Each method
 * posts a form through HttpUtil, reads the JSON reply with org.json and maps it into MeetingBean
 * with fastjson; results go to the listener given to that call, and a JSONException is caught and
 * only printed.
 */
package com.LansaNix.zhoa.controller;

import android.content.Context;

import com.LansaNix.zhoa.bean.MeetingBean;
import com.LansaNix.zhoa.bean.UserInfo;
import com.LansaNix.zhoa.impl.OnHttpSuccessListener;
import com.LansaNix.zhoa.impl.OnSignMeetingListener;
import com.LansaNix.zhoa.util.HttpUtil;
import com.LansaNix.zhoa.util.MyStringCallback;
import com.LansaNix.zhoa.util.ToastUtil;
import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MeetingController {
    private Context mContext;

    public MeetingController(Context context) {
        mContext = context;
    }

    /**
     * The MeetingList array becomes a list of MeetingBean; nothing is parsed when listener is
     * null.
     */
    public void getList(boolean showIndicator, final OnHttpSuccessListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("UserID", UserInfo.getInstance().getUserId());
        HttpUtil.getInstance(mContext).httpPost("MeetingList", params, showIndicator, new MyStringCallback() {
            @Override
            public void onResponse(String response, int id) {
                if (listener != null) {
                    try {
                        JSONObject object = new JSONObject(response);
                        JSONArray array = object.getJSONArray("MeetingList");
                        List<MeetingBean> list = JSON.parseArray(array.toString(), MeetingBean.class);
                        listener.onHttpSuccess(list, "");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Only the first element of MeetingDetails is used; an empty array makes getJSONObject(0)
     * throw JSONException, so the listener is not called.
     */
    public void getDetail(String KeyID, final OnHttpSuccessListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("MeetingID", KeyID);
        HttpUtil.getInstance(mContext).httpPost("GetMeetingDetails", params, new MyStringCallback() {
            @Override
            public void onResponse(String response, int id) {
                if (listener != null) {
                    try {
                        JSONObject json = new JSONObject(response);
                        JSONArray array = json.getJSONArray("MeetingDetails");
                        JSONObject object = array.getJSONObject(0);
                        listener.onHttpSuccess(JSON.parseObject(object.toString(), MeetingBean.class), "");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * The reply needs both Status and prompt; if either is missing nothing is shown. Otherwise
     * prompt is toasted whether the sign-in succeeded or not, and the listener is told only when
     * Status is true.
     */
    public void signMeeting(final String meetingID, final OnSignMeetingListener listener) {
        Map<String, String> parmas = new HashMap<>();
        parmas.put("MeetingID", meetingID);
        parmas.put("UserID", UserInfo.getInstance().getUserId());
        HttpUtil.getInstance(mContext).httpPost("SignMeeting", parmas, new MyStringCallback() {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                try {
                    JSONObject object = new JSONObject(response);
                    boolean status = object.getBoolean("Status");
                    String prompt = object.getString("prompt");
                    if (status && listener != null)
                        listener.signMeetingSuccess();
                    ToastUtil.showMsg(prompt);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}

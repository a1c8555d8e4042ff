/*
 * Loads home messages and cancels following a process. Both send GET requests through HttpUtil
 * with the current user's id and pass the caller's tag back with the result, so one listener can
 * tell which request answered.
 */
package com.LansaNix.zhoa.controller;

import android.content.Context;
import android.text.TextUtils;

import com.LansaNix.zhoa.bean.MessageBean;
import com.LansaNix.zhoa.bean.UserInfo;
import com.LansaNix.zhoa.impl.OnHttpSuccessListener;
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

public class MessageController {
    private Context mContext;

    public MessageController(Context context) {
        mContext = context;
    }

    /**
     * The MessageList array is parsed into MessageBean items even when listener is null; a parse
     * failure only prints the stack trace.
     */
    public void getMessageList(final String tag, boolean showIndicator, final OnHttpSuccessListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("UserID", UserInfo.getInstance().getUserId());
        HttpUtil.getInstance(mContext).httpGet("HomeMessageList", params, showIndicator, new MyStringCallback() {
            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject json = new JSONObject(response);
                    JSONArray array = json.getJSONArray("MessageList");
                    List<MessageBean> list;
                    list = JSON.parseArray(array.toString(), MessageBean.class);
                    if (listener != null)
                        listener.onHttpSuccess(list, tag);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends the user's id and real name with ProcessId; a body of exactly "true" counts as success
     * and calls the listener with an empty string.
     */
    public void AbolishConcern(final String tag, String ProcessId, final OnHttpSuccessListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("UserID", UserInfo.getInstance().getUserId());
        params.put("UserName", UserInfo.getInstance().getRealName());
        params.put("ProcessId", ProcessId);
        HttpUtil.getInstance(mContext).httpGet("AbolishConcern", params, new MyStringCallback() {
            @Override
            public void onResponse(String response, int id) {
                // The else belongs to the inner if, so the failure toast appears only when a
                // listener is set; with a null listener the reply is ignored.
                if (listener != null)
                    if (TextUtils.equals("true", response))
                        listener.onHttpSuccess("", tag);
                    else
                        ToastUtil.showMsg("取消关注失败");
            }
        });
    }
}

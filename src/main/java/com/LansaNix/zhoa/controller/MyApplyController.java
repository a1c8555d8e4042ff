/*
 * Fetches the history of requests created by the current user, sending its id as CreateUserId to
 * GetMyHistoryList. The MyHistoryListForm array is mapped into the same CommisionBean type the
 * document list uses and passed to the listener.
 */
package com.LansaNix.zhoa.controller;

import android.content.Context;

import com.LansaNix.zhoa.bean.CommisionBean;
import com.LansaNix.zhoa.bean.UserInfo;
import com.LansaNix.zhoa.impl.OnHttpSuccessListener;
import com.LansaNix.zhoa.util.HttpUtil;
import com.LansaNix.zhoa.util.MyStringCallback;
import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyApplyController {
    private Context mContext;

    public MyApplyController(Context context) {
        mContext = context;
    }

    public void getList(boolean showIndicator, final OnHttpSuccessListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("CreateUserId", UserInfo.getInstance().getUserId());
        HttpUtil.getInstance(mContext).httpPost("GetMyHistoryList", params, showIndicator, new MyStringCallback() {
            @Override
            public void onResponse(String response, int id) {
                // Parsing is skipped when listener is null, and a reply without MyHistoryListForm
                // calls no listener.
                if (listener != null)
                    try {
                        JSONArray array = new JSONObject(response).getJSONArray("MyHistoryListForm");
                        listener.onHttpSuccess(JSON.parseArray(array.toString(), CommisionBean.class), "");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
            }
        });
    }
}

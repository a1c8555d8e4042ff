/*
 * Fetches the current user's commission list of a given type. The MyCommissionListForm array in
 * the reply is parsed into CommisionBean objects and passed to the listener.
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
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ================================================
 * 处理待办，已办
 * ================================================
 */

public class PredealController {

    private Context mContext;

    public PredealController(Context c){
        mContext = c;
    }

    /**
     * The type is sent as Type, alongside UserId, and showDialog is passed straight through to
     * HttpUtil.
     */
    public void getList(String type, boolean showDialog, final OnHttpSuccessListener listener){
        Map<String,String> map = new HashMap<>();
        map.put("UserId",UserInfo.getInstance().getUserId());
        map.put("Type",type);
        HttpUtil.getInstance(mContext).httpPost("GetMyCommissionList",map,showDialog, new MyStringCallback() {
            @Override
            public void onResponse(String response, int retcode) {
                // With no listener the reply is not parsed at all. On a JSONException the error is
                // printed and the listener gets no call.
                if (listener != null) {
                    try {
                        JSONObject jb = new JSONObject(response);
                        JSONArray jsonArray = jb.getJSONArray("MyCommissionListForm");
                        List<CommisionBean> list = JSON.parseArray(jsonArray.toString(),CommisionBean.class);
                        listener.onHttpSuccess(list,"");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }
}

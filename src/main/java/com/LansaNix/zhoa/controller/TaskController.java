/*
 * Lists the current user's tasks filtered by a flag and submits a task update, both through
 * HttpUtil. The GetMyTaskList array in the list reply is parsed into CommisionBean objects. The
 * update reply carries a Status and a prompt message. When a listener is given, the prompt is
 * shown as a toast, and the listener is told only when Status is true.
 */
package com.LansaNix.zhoa.controller;

import android.content.Context;

import com.LansaNix.zhoa.bean.CommisionBean;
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

/**
 * ================================================
 * 处理 我的任务
 * ================================================
 */

public class TaskController {
    private Context mContext;
    public TaskController(Context c){
        mContext =c;
    }

    /**
     * The type argument is sent as IsFlag, not as Type as in the commission list.
     */
    public void getList(String type, boolean showDialog, final OnHttpSuccessListener listener){
        Map<String,String> map = new HashMap<>();
        map.put("UserId",UserInfo.getInstance().getUserId());
        map.put("IsFlag",type);
        HttpUtil.getInstance(mContext).httpPost("GetMyTaskList", map,showDialog,  new MyStringCallback() {
            @Override
            public void onResponse(String response, int retcode) {
                if (listener != null) {
                    try {
                        JSONObject jb = new JSONObject(response);
                        JSONArray jsonArray = jb.getJSONArray("GetMyTaskList");
                        List<CommisionBean> list = JSON.parseArray(jsonArray.toString(),CommisionBean.class);
                        listener.onHttpSuccess(list,"");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    /**
     * The tag is passed back to the listener unchanged, so one listener can tell this reply apart
     * from others.
     */
    public void updateMyTask(final String tag, String FormID,String ProcessSchemeID,String IsFlag,String ContentInfo, final OnHttpSuccessListener listener){
        Map<String,String> map = new HashMap<>();
        map.put("FormID",FormID);
        map.put("ProcessSchemeID",ProcessSchemeID);
        map.put("IsFlag",IsFlag);
        map.put("ContentInfo",ContentInfo);
        HttpUtil.getInstance(mContext).httpPost("UpdateMyTask", map, new MyStringCallback() {
            @Override
            public void onResponse(String response, int retcode) {
                super.onResponse(response, retcode);
                if(listener != null){
                    try {
                        JSONObject jj = new JSONObject(response);
                        boolean status = jj.getBoolean("Status");
                        // getString throws if prompt is missing, and then neither the toast nor
                        // the callback happens.
                        String msg = jj.getString("prompt");
                        ToastUtil.showMsg(msg);
                        // Only a true status reaches the listener, and always with the value true;
                        // failure is shown only through the toast.
                        if(status)
                            listener.onHttpSuccess(true,tag);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }
}

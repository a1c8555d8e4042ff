/*
 * Fetches the current user's office data from the server: counts of unread, pending and done
 * items, the full form-module menu, a menu filtered by a type, and a process id for a key. Each
 * public method builds a string map from the UserInfo singleton, posts it through HttpUtil and
 * passes the result to the caller's OnHttpSuccessListener. Both menu calls use getFormFromJson,
 * which also fills the shared FormConstant.MODULE_MAP as a side effect. Any code that reads that
 * map therefore depends on a menu reply having arrived first.
 */
package com.LansaNix.zhoa.controller;

import android.content.Context;
import android.text.TextUtils;

import com.LansaNix.zhoa.bean.FormBean;
import com.LansaNix.zhoa.bean.UserInfo;
import com.LansaNix.zhoa.constant.FormConstant;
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
 * 处理我的OA请求
 * ================================================
 */

public class MyOfficeController {

    /**
     * Set once in the constructor and passed to HttpUtil.getInstance on every request.
     */
    private Context mContext;

    public MyOfficeController(Context c){
        mContext = c;
    }

    public void getUnreadNum(final String tag, final OnHttpSuccessListener listener){//获取未读，待办，已办数量
        // With no user id, no request is sent and the listener is never called, so the caller gets
        // no callback at all rather than an empty result.
        if(TextUtils.isEmpty(UserInfo.getInstance().getUserId())){
            return;
        }
        Map<String,String> map = new HashMap<>();
        map.put("UserID", UserInfo.getInstance().getUserId());
        // The false argument asks for no dialog. The raw response string goes to the listener
        // untouched, with the caller's tag, so one listener can tell several requests apart.
        HttpUtil.getInstance(mContext).httpPost("IntegratedOfficeMark", map, false, new MyStringCallback() {
            @Override
            public void onResponse(String response, int retcode) {
                super.onResponse(response, retcode);
                if(listener != null){
                    listener.onHttpSuccess(response,tag);
                }
            }
        });
    }

    public void getOfficeMenu(boolean showDialog, final OnHttpSuccessListener listener){//获取我的OA菜单
        // Only the department id is checked here; the user id added below may still be empty.
        if(TextUtils.isEmpty(UserInfo.getInstance().getDepartmentId())){
            return;
        }
        Map<String,String> map = new HashMap<>();
        map.put("DepartmentId", UserInfo.getInstance().getDepartmentId());
        map.put("UserID",UserInfo.getInstance().getUserId());
        HttpUtil.getInstance(mContext).httpPost("GetFormModuleListNew", map, showDialog, new MyStringCallback() {
            @Override
            public void onResponse(String response, int retcode) {
                super.onResponse(response, retcode);
                // This is null when parsing fails, and the listener is still called with that
                // null.
                List<FormBean> list = getFormFromJson(response);
                if(listener != null){
                    listener.onHttpSuccess(list,"");
                }
            }
        });
    }

    /**
     * The guard checks the department id, although this request itself sends only Type and UserID.
     */
    public void getOfficeSpecialMenu(String menuType, boolean showDialog, final OnHttpSuccessListener listener){//获取特定的菜单
        if(TextUtils.isEmpty(UserInfo.getInstance().getDepartmentId())){
            return;
        }
        Map<String,String> map = new HashMap<>();
        map.put("Type",menuType);
        map.put("UserID",UserInfo.getInstance().getUserId());
        HttpUtil.getInstance(mContext).httpPost("GetFormModuleListSpecial", map, showDialog, new MyStringCallback() {
            @Override
            public void onResponse(String response, int retcode) {
                super.onResponse(response, retcode);
                List<FormBean> list = getFormFromJson(response);
                if(listener != null){
                    listener.onHttpSuccess(list,"");
                }
            }
        });
    }

    /**
     * Reads the Form_Module array from the reply and maps it to FormBean objects with fastjson;
     * returns null on a JSONException.
     */
    private List<FormBean> getFormFromJson(String json){
        try {
            JSONObject jj = new JSONObject(json);
            JSONArray ja = jj.getJSONArray("Form_Module");
            List<FormBean> list = JSON.parseArray(ja.toString(),FormBean.class);
            //记录模块编码对应的KeyID
            for (int i = 0; i < list.size();i++){
                // Each module's scheme code is stored against its KeyID; if a scheme code appears
                // twice, the last KeyID wins.
                FormConstant.MODULE_MAP.put(list.get(i).getSchemeCode(),list.get(i).getKeyID());
            }
            return list;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void getProcessUID(final String tag, String KeyId, final OnHttpSuccessListener listener){
        Map<String,String> map = new HashMap<>();
        map.put("KeyId",KeyId);
        // Uses the overload without the dialog flag and, unlike the other requests here, does not
        // call super.onResponse.
        HttpUtil.getInstance(mContext).httpPost("GetProcessUID", map,  new MyStringCallback() {
            @Override
            public void onResponse(String response, int retcode) {
                if(listener != null){
                    listener.onHttpSuccess(response,tag);
                }
            }
        });
    }
}

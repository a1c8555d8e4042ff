/*
 * Creates, edits, lists and deletes duty records, and looks up who is on duty on a date, each
 * through one HttpUtil request. The write calls treat the exact response "true" as success and
 * notify their listener only then; any other reply is ignored without a callback. The list call
 * parses the whole response body as a JSON array. The on-duty lookup instead reads an OnDutyList
 * array out of a JSON object and reports only its first entry.
 */
package com.LansaNix.zhoa.controller;

import android.content.Context;
import android.text.TextUtils;

import com.LansaNix.zhoa.bean.DutyBean;
import com.LansaNix.zhoa.bean.DutyMemberBean;
import com.LansaNix.zhoa.bean.UserInfo;
import com.LansaNix.zhoa.impl.OnDeleteDutyRecordListener;
import com.LansaNix.zhoa.impl.OnDutyListListener;
import com.LansaNix.zhoa.impl.OnDutyMemberListener;
import com.LansaNix.zhoa.impl.OnLoginSuccessListener;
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
 * 值班
 * ================================================
 */

public class OnDutyController {
    private Context mContext;
    public OnDutyController(Context c){
        mContext = c;
    }

    /**
     * The record is sent with the current user's id and real name, and success is reported through
     * OnLoginSuccessListener.onLoginSuccess.
     */
    public void addDutyRecord(String content, final OnLoginSuccessListener listener){
        Map<String,String> map = new HashMap<String, String>();
        map.put("DutyRecord",content);
        map.put("UserID",UserInfo.getInstance().getUserId());
        map.put("UserName",UserInfo.getInstance().getRealName());
        HttpUtil.getInstance(mContext).httpPost("SubmitDutyRecord", map, new MyStringCallback() {
            @Override
            public void onResponse(String response, int retcode) {
                super.onResponse(response, retcode);
                // TextUtils.equals accepts null, so a null response simply counts as failure. The
                // match is exact: "True" or " true" do not count.
                if(listener != null && TextUtils.equals(response,"true")){
                    listener.onLoginSuccess();
                }
            }
        });
    }

    /**
     * Only the record's KeyID and the new content are sent, with no user fields.
     */
    public void editDutyRecord(String KeyId, String content, final OnLoginSuccessListener listener){
        Map<String,String> map = new HashMap<String, String>();
        map.put("DutyRecord",content);
        map.put("KeyID",KeyId);
        HttpUtil.getInstance(mContext).httpPost("UpdateDutyRecord", map, new MyStringCallback() {
            @Override
            public void onResponse(String response, int retcode) {
                super.onResponse(response, retcode);
                if(listener != null && TextUtils.equals(response,"true")){
                    listener.onLoginSuccess();
                }
            }
        });
    }

    public void getDutyList(String date, final OnDutyListListener listListener){
        Map<String,String> map = new HashMap<String, String>();
        map.put("NowDate",date);
        HttpUtil.getInstance(mContext).httpPost("GetDutyRecordList", map, new MyStringCallback() {
            @Override
            public void onResponse(String response, int retcode) {
                super.onResponse(response, retcode);
                if(listListener != null){
                    // Here the response body itself must be a JSON array of DutyBean objects,
                    // while the other reads in this class unwrap an array from an object.
                    List<DutyBean> list = JSON.parseArray(response,DutyBean.class);
                    listListener.onDutyList(list);
                }
            }
        });
    }

    public void getDutyMember(String date, final OnDutyMemberListener listener){//获取当前值班人
        Map<String,String> map = new HashMap<String, String>();
        map.put("NowDate",date);
        map.put("UserID",UserInfo.getInstance().getUserId());
        // Sent without a progress dialog.
        HttpUtil.getInstance(mContext).httpPost("GetBeOnDutyInfor", map,false,  new MyStringCallback() {
            @Override
            public void onResponse(String response, int retcode) {
                super.onResponse(response, retcode);
                if(listener != null){
                    try {
                        JSONObject jj = new JSONObject(response);
                        JSONArray ja = jj.getJSONArray("OnDutyList");
                        List<DutyMemberBean> list = JSON.parseArray(ja.toString(),DutyMemberBean.class);
                        // Only the first member is passed on. An empty or missing list gives
                        // onDutyMember(null), so the caller can show that nobody is on duty.
                        if(list != null && list.size() > 0){
                            listener.onDutyMember(list.get(0));
                        }else{
                            listener.onDutyMember(null);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * On success the same bean is handed back, so the caller can drop it from its own list.
     */
    public void deleteDuty(final DutyBean bean, final OnDeleteDutyRecordListener listener){
        Map<String,String> map = new HashMap<String, String>();
        map.put("KeyId",bean.getKeyId());
        HttpUtil.getInstance(mContext).httpPost("DeleteDutyRecord", map, new MyStringCallback() {
            @Override
            public void onResponse(String response, int retcode) {
                super.onResponse(response, retcode);
                if(listener != null && TextUtils.equals("true",response)){
                    listener.onDeleteDutyRecord(bean);
                }
            }
        });
    }
}

/*
 * Manages the user's calendar: it fetches the days that have entries and the entries for one day,
 * and deletes, creates or updates entries. getSchedule also rebuilds the shared
 * MainApplication.dateList from the reply before it notifies the listener, so code reading that
 * list sees the latest dates after this callback. Create and update both go through editSchedule
 * and differ only in the type code they send.
 */
package com.LansaNix.zhoa.controller;

import android.content.Context;

import com.LansaNix.zhoa.application.MainApplication;
import com.LansaNix.zhoa.bean.ScheduleDetail;
import com.LansaNix.zhoa.bean.UserInfo;
import com.LansaNix.zhoa.impl.OnHttpSuccessListener;
import com.LansaNix.zhoa.util.DateUtil;
import com.LansaNix.zhoa.util.HttpUtil;
import com.LansaNix.zhoa.util.MyStringCallback;
import com.alibaba.fastjson.JSON;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ================================================
 * 处理日程
 * ================================================
 */

public class ScheduleController {
    private Context mContext;
    public ScheduleController(Context c){
        mContext =c;
    }
    public void getSchedule(final String tag, final OnHttpSuccessListener listener){
        Map<String,String> map = new HashMap<>();
        map.put("UserID",UserInfo.getInstance().getUserId());
        HttpUtil.getInstance(mContext).httpGet("ScheduleList", map, new MyStringCallback() {
            @Override
            public void onResponse(String response, int retcode) {
                // The list is replaced on every reply, even with no listener. In that case it
                // stays empty, since parsing is skipped.
                MainApplication.dateList = new ArrayList<>();
                if(listener != null){
                    try {
                        JSONObject jj = new JSONObject(response);
                        JSONArray ja = jj.getJSONArray("TimesList");
                        for(int i = 0; i < ja.length(); i++){
                            JSONObject j = ja.getJSONObject(i);
                            // Each times string goes through DateUtil.parseDate. The first bad
                            // date or JSON error ends the loop, and the dates already added stay
                            // in the list.
                            MainApplication.dateList.add(DateUtil.parseDate(j.getString("times")));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // Called after the try even when parsing failed, with the raw response, so
                    // this call alone does not tell the listener whether dateList is complete.
                    listener.onHttpSuccess(response, tag);
                }
            }
        });
    }

    public void getDetail(final String tag, String time, final OnHttpSuccessListener listener){
        Map<String,String> map = new HashMap<>();
        map.put("UserID",UserInfo.getInstance().getUserId());
        // The day is sent under Timeday in whatever format the caller gives.
        map.put("Timeday",time);
        HttpUtil.getInstance(mContext).httpPost("GetScheduleDetail", map, new MyStringCallback() {
            @Override
            public void onResponse(String response, int retcode) {
                try {
                    JSONObject jj = new JSONObject(response);
                    JSONArray ja = jj.getJSONArray("ScheduleDetail");
                    List<ScheduleDetail> list = JSON.parseArray(ja.toString(), ScheduleDetail.class);
                    if(listener != null){
                        listener.onHttpSuccess(list,tag);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    public void deleteSchedule(final String tag, final ScheduleDetail bean, final OnHttpSuccessListener listener){
        Map<String,String> map = new HashMap<>();
        map.put("UserID",UserInfo.getInstance().getUserId());
        map.put("SID",bean.getSID());
        HttpUtil.getInstance(mContext).httpGet("DeleteSchedule", map, new MyStringCallback() {
            @Override
            public void onResponse(String response, int retcode) {
                // Boolean.valueOf is true only for the text "true", in any letter case; any other
                // reply, including null, means failure and no callback.
                if(listener != null && Boolean.valueOf(response)){
                    listener.onHttpSuccess(bean, tag);
                }
            }
        });
    }

    //新建schedule
    public void newSchedule(String starttime, String endtime, String content, String mobileAlert, final OnHttpSuccessListener listener){
        // Type "1" marks a new entry.
        editSchedule(starttime,endtime,content,mobileAlert,"1",listener);
    }

    //更新schedule
    public void updateSchedule(String starttime, String endtime, String content, String mobileAlert, final OnHttpSuccessListener listener){
        // Type "2" marks an update. No entry id is sent, only the times, the content and the alert
        // flag.
        editSchedule(starttime,endtime,content,mobileAlert,"2",listener);
    }

    public void editSchedule(String starttime, String endtime, String content, String mobileAlert, String type, final OnHttpSuccessListener listener){
        Map<String,String> map = new HashMap<>();
        map.put("UserID",UserInfo.getInstance().getUserId());
        // The key is spelled strattime, exactly as the request sends it.
        map.put("strattime",starttime);
        map.put("endtime",endtime);
        map.put("sinfor",content);
        map.put("IsMobileAlert",mobileAlert);
        map.put("type",type);
        HttpUtil.getInstance(mContext).httpGet("EditSchedule", map, new MyStringCallback() {
            @Override
            public void onResponse(String response, int retcode) {
                super.onResponse(response, retcode);
                if(listener != null){
                    // The raw reply goes to the listener whatever it contains, so the caller
                    // decides whether it means success.
                    listener.onHttpSuccess(response, "");
                }
            }
        });
    }
}

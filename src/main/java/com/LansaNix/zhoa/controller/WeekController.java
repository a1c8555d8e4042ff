/*
 * Backs the weekly work-plan screens: it lists, deletes, adds and updates plans through HttpUtil
 * posts and shows two pickers, one for level and one for date. Write calls report success only
 * when the server replies with exactly "true". Each picker is built once; later calls reuse it and
 * only update mTargetView, so the chosen value goes to the newest TextView.
 */
package com.LansaNix.zhoa.controller;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.LansaNix.zhoa.bean.UserInfo;
import com.LansaNix.zhoa.bean.WeekBean;
import com.LansaNix.zhoa.impl.OnHttpSuccessListener;
import com.LansaNix.zhoa.impl.OnLoginSuccessListener;
import com.LansaNix.zhoa.listview.ProductListView;
import com.LansaNix.zhoa.pickerview.MyPickerView;
import com.LansaNix.zhoa.timepicker.OnDateSetListener;
import com.LansaNix.zhoa.timepicker.TimePickerDialog;
import com.LansaNix.zhoa.timepicker.Type;
import com.LansaNix.zhoa.util.DateUtil;
import com.LansaNix.zhoa.util.HttpUtil;
import com.LansaNix.zhoa.util.MyStringCallback;
import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.OptionsPickerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeekController {
    private Context mContext;
    /**
     * Holds the three level labels in display order; picker index options1 maps straight into this
     * list.
     */
    private List<String> mLevelList = new ArrayList<>();
    private MyPickerView mPickerView;
    private TimePickerDialog mTimePickerView;
    private TextView mTargetView;

    public WeekController(Context context){
        mContext = context;
        mLevelList.add("重要");
        mLevelList.add("一般");
        mLevelList.add("普通");
    }

    /**
     * Sends KeyWords under the key "Keywords" and delivers the GetWorkPlanList entries as WeekBean
     * objects under the caller's tag.
     */
    public void getWeekList(final String tag, String KeyWords, final OnHttpSuccessListener listener){
        Map<String,String> map = new HashMap<>();
        map.put("Keywords",KeyWords);
        HttpUtil.getInstance(mContext).httpPost("GetWorkPlanList", map, new MyStringCallback() {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                if (listener != null) {
                    try {
                        JSONObject object = new JSONObject(response);
                        JSONArray array = object.getJSONArray("GetWorkPlanList");
                        List<WeekBean> list = JSON.parseArray(array.toString(),WeekBean.class);
                        listener.onHttpSuccess(list,tag);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * position is passed back unchanged, so the caller can remove that row once the server
     * confirms the delete.
     */
    public void deleteWork(final int position,String KeyID,final ProductListView.OnProductRemoveListener listener){
        Map<String,String> map = new HashMap<>();
        map.put("KeyId",KeyID);
        HttpUtil.getInstance(mContext).httpPost("DeleteWorkPlan", map, new MyStringCallback() {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                // Any other reply, including "True" or "true" with spaces around it, leaves the
                // row in place with no notice.
                if (listener != null && TextUtils.equals("true",response)){
                    listener.removeProduct(position);
                }
            }
        });
    }

    /**
     * OnLoginSuccessListener is used here only as a success signal; it fires only on an exact
     * "true" reply.
     */
    public void addWeekWork(String jsonStr,final OnLoginSuccessListener listener){
        Map<String,String> params = new HashMap<>();
        params.put("UserID",UserInfo.getInstance().getUserId());
        params.put("JsonStr",jsonStr);
        HttpUtil.getInstance(mContext).httpPost("SubmitWorkPlan", params, new MyStringCallback() {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                if (listener != null && TextUtils.equals("true",response)){
                    listener.onLoginSuccess();
                }
            }
        });
    }

    /**
     * Sends the record key as KeyId with the new JSON. Like addWeekWork, it calls back only on an
     * exact "true".
     */
    public void updateWeekWork(String KeyID,String jsonStr,final OnLoginSuccessListener listener){
        Map<String,String> params = new HashMap<>();
        params.put("KeyId",KeyID);
        params.put("JsonStr",jsonStr);
        HttpUtil.getInstance(mContext).httpPost("UpdateWorkPlan", params, new MyStringCallback() {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                if (listener != null && TextUtils.equals("true",response)){
                    listener.onLoginSuccess();
                }
            }
        });
    }

    public void showSelectPickerView(TextView tv,final AbsentController.OnSelectListener listener){
        mTargetView = tv;
        if(mPickerView == null) {
            // The selection listener is captured on first build, and later listeners are ignored;
            // mTargetView is read when an option is picked.
            mPickerView = new MyPickerView(mContext, "请选择", mLevelList, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    if (listener != null){
                        listener.onSelect(mTargetView,mLevelList.get(options1));
                    }
                }
            });
        }else{
            // Passes back the same unchanged list, so the shown options stay the three levels.
            mPickerView.setData(mLevelList);
        }
        mPickerView.show();
    }

    public void showTimePickerView(TextView tv,final AbsentController.OnSelectListener listener){
        mTargetView = tv;
        if(mTimePickerView == null) {
            // Date-only picker covering 100 365-day years on each side of the build time, with
            // year, month and day unit labels. Like the level picker, it keeps the listener from
            // its first call.
            mTimePickerView = new TimePickerDialog.Builder()
                    .setType(Type.YEAR_MONTH_DAY)
                    .setMinMillseconds(System.currentTimeMillis() - 100L * 365 * 24 * 60 * 60 * 1000)
                    .setCurrentMillseconds(System.currentTimeMillis())
                    .setMaxMillseconds(System.currentTimeMillis() + 100L * 365 * 24 * 60 * 60 * 1000)
                    .setYearText("年")
                    .setMonthText("月")
                    .setDayText("日")
                    .setCallBack(new OnDateSetListener() {
                        @Override
                        public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                            if (listener != null){
                                // Formats the picked time as yyyy/MM/dd, e.g. 2 March gives
                                // ".../03/02" with zero padding.
                                listener.onSelect(mTargetView,DateUtil.getTimeStringByTimemillis(millseconds,"yyyy/MM/dd"));
                            }
                        }
                    }).build();
        }
        // Needs the constructor's context to be a FragmentActivity; any other context throws
        // ClassCastException here.
        mTimePickerView.show(((FragmentActivity)mContext).getSupportFragmentManager(), "timepicker");
    }
}

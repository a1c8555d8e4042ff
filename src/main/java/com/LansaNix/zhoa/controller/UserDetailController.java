/*
 * Gets one user's details by posting UserID to GetUserDetails through VolleyNetWorkUtils. Each
 * entry of the reply's UserList array is parsed by fastjson into a UserDetailBean and passed to
 * the listener registered with setOnHttpSuccessListener.
 */
package com.LansaNix.zhoa.controller;

import android.content.Context;

import com.LansaNix.zhoa.bean.UserDetailBean;
import com.LansaNix.zhoa.impl.OnHttpSuccessListener;
import com.LansaNix.zhoa.util.VolleyNetWorkUtils;
import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserDetailController {

    private Context mContext;
    /**
     * Read inside the response callback, so a listener set after getData but before the reply
     * arrives is still called.
     */
    private OnHttpSuccessListener mListener;

    public UserDetailController(Context context){
        mContext = context;
    }

    public void setOnHttpSuccessListener(OnHttpSuccessListener listener){
        mListener = listener;
    }

    public void getData(String UserID){
        Map<String, String> map = new HashMap<>();
        map.put("UserID", UserID);
        VolleyNetWorkUtils.getInstence().setIndicator(mContext).getStringByPostRequest("GetUserDetails", map, true).registerListener(new VolleyNetWorkUtils.OnNetworkListener() {
            @Override
            public void onSuccessListener(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // getJSONArray throws if UserList is absent. The exception is only printed, so
                    // the listener gets no call.
                    JSONArray array = jsonObject.getJSONArray("UserList");
                    for(int i=0;i<array.length();i++){
                        JSONObject obj = array.getJSONObject(i);
                        UserDetailBean bean = JSON.parseObject(obj.toString(),UserDetailBean.class);
                        // The listener gets one call per array entry, each with an empty tag, and
                        // no call at all for an empty array.
                        if (mListener != null){
                            mListener.onHttpSuccess(bean,"");
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A failed request does nothing, so the caller gets no callback of any kind.
            @Override
            public void onFailerListener() {
            }
        });
    }
}

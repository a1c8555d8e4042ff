/*
 * Loads the address list as departments and filters it by user name. getData posts GetAddressList
 * through VolleyNetWorkUtils, turns each entry of the reply's DepartmentList array into a
 * DepartmentInfo and hands the list to the listener set with setHttpListener. searchResult works
 * on such a list locally, with no network call, and returns departments trimmed to the users whose
 * real name matches.
 */
package com.LansaNix.zhoa.controller;

import android.content.Context;

import com.LansaNix.zhoa.bean.DepartmentInfo;
import com.LansaNix.zhoa.impl.OnHttpSuccessListener;
import com.LansaNix.zhoa.util.VolleyNetWorkUtils;
import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactsController {
    private Context mContext;

    public ContactsController(Context context) {
        mContext = context;
    }

    /**
     * Set by setHttpListener; getData reports a result only if this is non-null when the reply
     * arrives.
     */
    private OnHttpSuccessListener mListener;

    public void setHttpListener(OnHttpSuccessListener listener) {
        mListener = listener;
    }

    public void getData(boolean showIndicator) {
        VolleyNetWorkUtils.getInstence().setIndicator(mContext).getStringByPostRequest("GetAddressList", null, showIndicator)
                .registerListener(new VolleyNetWorkUtils.OnNetworkListener() {
                    @Override
                    public void onSuccessListener(String Response) {
                        List<DepartmentInfo> departmentInfos = new ArrayList<>();
                        try {
                            JSONObject json = new JSONObject(Response);
                            JSONArray jsonArray = json.getJSONArray("DepartmentList");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                DepartmentInfo departmentInfo = JSON.parseObject(object.toString(), DepartmentInfo.class);
                                departmentInfos.add(departmentInfo);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Runs after the try/catch, so a reply that is not JSON or lacks
                        // DepartmentList still reaches the listener, carrying the departments
                        // parsed before the error or an empty list.
                        if (mListener != null)
                            mListener.onHttpSuccess(departmentInfos, "");
                    }

                    @Override
                    public void onFailerListener() {

                    }
                });
    }

    /**
     * Returns a copy of each department that has at least one user whose real name contains
     * condition, with those users appended to the copy's user list; departments with no match are
     * left out. An empty condition matches every name.
     */
    public List<DepartmentInfo> searchResult(List<DepartmentInfo> list, String condition) {
        List<DepartmentInfo> result = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            DepartmentInfo object = new DepartmentInfo(list.get(i));
            for (int j = 0; j < list.get(i).getUserList().size(); j++) {
                if (list.get(i).getUserList().get(j).getRealName().contains(condition)) {
                    // object is the same copy for every user of department i, so a department
                    // with, say, two matching users still appears once in result.
                    if (!result.contains(object))
                        result.add(object);
                    object.getUserList().add(list.get(i).getUserList().get(j));
                }
            }
        } return result;
    }
}

/*
 * Fetches the user's document list and posts ReadProcessInstance for one process instance. Both
 * send the current user's id from UserInfo through HttpUtil; getList hands the parsed list to the
 * caller's listener, while readProcessInstance reports success by posting the instance id on the
 * default EventBus.
 */
package com.LansaNix.zhoa.controller;

import android.content.Context;
import android.text.TextUtils;

import com.LansaNix.zhoa.bean.CommisionBean;
import com.LansaNix.zhoa.bean.UserInfo;
import com.LansaNix.zhoa.impl.OnHttpSuccessListener;
import com.LansaNix.zhoa.util.HttpUtil;
import com.LansaNix.zhoa.util.MyStringCallback;
import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FileController {
    private Context mContext;

    public FileController(Context context) {
        mContext = context;
    }

    /**
     * type is sent as Type next to UserID, and the MyCommissionListForm array is parsed into
     * CommisionBean items; if that parsing throws JSONException the listener is not called.
     */
    public void getList(String type, boolean showIndicator, final OnHttpSuccessListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("UserID", UserInfo.getInstance().getUserId());
        params.put("Type", type);
        HttpUtil.getInstance(mContext).httpPost("DocumentList", params, showIndicator, new MyStringCallback() {

            @Override
            public void onResponse(String response, int id) {
                if (listener != null)
                    try {
                        JSONArray array = new JSONObject(response).getJSONArray("MyCommissionListForm");
                        listener.onHttpSuccess(JSON.parseArray(array.toString(), CommisionBean.class), "");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
            }
        });
    }

    /**
     * The id is posted on the bus only when the body is exactly "true"; any other body is ignored.
     */
    public void readProcessInstance(final String id) {
        Map<String, String> params = new HashMap<>();
        params.put("UserID", UserInfo.getInstance().getUserId());
        params.put("ProcessInstanceID", id);
        HttpUtil.getInstance(mContext).httpPost("ReadProcessInstance", params, false, new MyStringCallback() {
            // The int parameter is named requestId so that id inside this callback still means the
            // process instance id that gets posted.
            @Override
            public void onResponse(String response, int requestId) {
                super.onResponse(response, requestId);
                if (TextUtils.equals("true", response)) {
                    EventBus.getDefault().post(id);
                }
            }
        });
    }
}

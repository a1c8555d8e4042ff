/*
 * Loads the news list, a single item's details and the lists of users who have and have not read
 * an item, decoding each JSON reply into beans. The list request goes through VolleyNetWorkUtils
 * and reports to the listener stored by setOnHttpSuccessListener, so that setter must be called
 * before getData. The detail and read-status requests go through HttpUtil and take their listener
 * per call. Parse errors are printed and swallowed, and no callback is made in that case.
 */
package com.LansaNix.zhoa.controller;

import android.content.Context;

import com.LansaNix.zhoa.bean.NewsBean;
import com.LansaNix.zhoa.bean.NewsReadBean;
import com.LansaNix.zhoa.bean.UserInfo;
import com.LansaNix.zhoa.impl.OnHttpSuccessListener;
import com.LansaNix.zhoa.impl.OnNewsReadListener;
import com.LansaNix.zhoa.util.HttpUtil;
import com.LansaNix.zhoa.util.MyStringCallback;
import com.LansaNix.zhoa.util.VolleyNetWorkUtils;
import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsListController {

    private Context mContext;
    public NewsListController(Context c){
        mContext = c;
    }

    /**
     * Receives only getData results, and is shared by every getData call on this instance.
     */
    private OnHttpSuccessListener mListener;
    public void setOnHttpSuccessListener(OnHttpSuccessListener l){
        mListener = l;
    }

    /**
     * Both ids are sent as given, under TypeId and CategoryID; the user id comes from the UserInfo
     * singleton.
     */
    public void getData(String TypeIds, String CategoryIds, boolean showDialog){
        Map<String,String> map = new HashMap<>();
        map.put("TypeId",TypeIds);
        map.put("CategoryID",CategoryIds);
        map.put("UserID", UserInfo.getInstance().getUserId());
        VolleyNetWorkUtils.getInstence().setIndicator(mContext)
                .getStringByPostRequest("GetNewsList", map, showDialog)
                .registerListener(new VolleyNetWorkUtils.OnNetworkListener() {
                    @Override
                    public void onSuccessListener(String response) {
                        // Each element of Base_News is parsed one by one with fastjson; a reply
                        // with an empty array still gives the listener an empty list.
                        List<NewsBean> list = new ArrayList<NewsBean>();
                        try {
                            JSONObject jb = new JSONObject(response);
                            JSONArray jsonArray = jb.getJSONArray("Base_News");
                            for(int i = 0; i < jsonArray.length(); i++){
                                JSONObject job = jsonArray.getJSONObject(i);
                                NewsBean bean = JSON.parseObject(job.toString(), NewsBean.class);
                                list.add(bean);
                            }
                            // Reached only after the whole array has parsed; a JSONException
                            // partway through drops the partial list.
                            mListener.onHttpSuccess(list,"");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailerListener() {

                    }
                });
    }

    /**
     * The news id is sent as NewsID, together with the current user's id under UserId.
     */
    public void getDetail(String KeyID, final OnHttpSuccessListener listener){
        Map<String,String> map = new HashMap<>();
        map.put("NewsID",KeyID);
        map.put("UserId",UserInfo.getInstance().getUserId());
        HttpUtil.getInstance(mContext).httpPost("GetNewsDetails", map, new MyStringCallback() {
            @Override
            public void onResponse(String response, int retcode) {
                if(listener != null){
                    try {
                        JSONObject jb = new JSONObject(response);
                        JSONArray jsonArray = jb.getJSONArray("NewsDetails");
                        // Only the first element of NewsDetails is used. An empty array makes
                        // getJSONObject(0) throw a JSONException, so no callback follows.
                        NewsBean bean = JSON.parseObject(jsonArray.getJSONObject(0).toString(),NewsBean.class);
                        listener.onHttpSuccess(bean,"");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    /**
     * Each element of NewsInfor is expected to hold either ReadList or NoReadList, and the
     * matching listener method gets that list parsed into NewsReadBean objects.
     */
    public void getIsReadList(String KeyID, final OnNewsReadListener listener){
        Map<String,String> map = new HashMap<>();
        map.put("NewsID",KeyID);
        HttpUtil.getInstance(mContext).httpPost("GetNewsIsRead", map, new MyStringCallback() {
            @Override
            public void onResponse(String response, int retcode) {
                if(listener != null){
                    try {
                        JSONObject jj = new JSONObject(response);
                        JSONArray aa = jj.getJSONArray("NewsInfor");
                        for(int i = 0; i < aa.length(); i++){
                            JSONObject j = aa.getJSONObject(i);
                            // ReadList is checked first, so an element holding both keys reports
                            // only the read list; an element with neither key is skipped.
                            if(j.has("ReadList")){
                                JSONArray jaReadArray = j.getJSONArray("ReadList");
                                listener.onReadList(JSON.parseArray(jaReadArray.toString(),NewsReadBean.class));
                            }else if(j.has("NoReadList")){
                                JSONArray jaNoReadArray = j.getJSONArray("NoReadList");
                                listener.onUnReadList(JSON.parseArray(jaNoReadArray.toString(),NewsReadBean.class));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }
}

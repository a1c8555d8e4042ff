/*
 * Drives an approval process over HttpUtil posts: it loads a scheme's fields, fetches the user's
 * verification record, and then sends that record back as approved or refused. getVerifyJson must
 * complete before submit or refuse, because both edit and send the record it caches in
 * mJSONObject. Field lists are sorted by sortList before delivery, and the raw array is kept for
 * getJSONArray. Form-check and commodity lists are parsed with fastjson and passed to their
 * listeners unchanged.
 */
package com.LansaNix.zhoa.controller;

import android.content.Context;
import android.text.TextUtils;

import com.LansaNix.zhoa.bean.FormCheckBean;
import com.LansaNix.zhoa.bean.ProcessBean;
import com.LansaNix.zhoa.bean.ProductBean;
import com.LansaNix.zhoa.bean.UserInfo;
import com.LansaNix.zhoa.impl.OnHttpSuccessListener;
import com.LansaNix.zhoa.util.Base64Utils;
import com.LansaNix.zhoa.util.HttpUtil;
import com.LansaNix.zhoa.util.MyStringCallback;
import com.LansaNix.zhoa.util.SystemUtil;
import com.LansaNix.zhoa.util.ToastUtil;
import com.alibaba.fastjson.JSON;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VerifyProcessController {
    private Context mContext;
    /**
     * A single verification record. It is replaced by getVerifyJson and edited in place by submit
     * and refuse, so each edit lands on the same object until the next fetch.
     */
    private JSONObject mJSONObject;
    private JSONArray mJSONArray;

    public VerifyProcessController(Context context){
        mContext = context;
    }

    /**
     * Delivers the scheme's fields as ProcessBean objects, in sortList order, under the caller's
     * tag.
     */
    public void getData(final String tag,String ProcessSchemeid, String ActivityID, final OnHttpSuccessListener listener){
        Map<String,String> map = new HashMap<>();
        map.put("ProcessSchemeid",ProcessSchemeid);
        map.put("ActivityID",ActivityID);
        map.put("UserId", UserInfo.getInstance().getUserId());
        HttpUtil.getInstance(mContext).httpPost("GetProcessSchemeEntityDetial", map, new MyStringCallback() {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                if (listener != null) {
                    try {
                        JSONArray array = new JSONArray(response);
                        // Cached only inside the listener check, so a call with a null listener
                        // leaves getJSONArray returning the previous array, or null.
                        mJSONArray = array;
                        List<ProcessBean> list = JSON.parseArray(array.toString(), ProcessBean.class);
                        sortList(list);
                        listener.onHttpSuccess(list,tag);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Returns the unsorted array from the last getData reply that had a listener, or null before
     * any such reply arrives.
     */
    public JSONArray getJSONArray(){
        return mJSONArray;
    }

    /**
     * Posts with type "0" and empty verificationData and HandSignImg to read the record, and gives
     * no callback. Callers cannot tell when mJSONObject is ready.
     */
    public void getVerifyJson(String ProcessSchemeid){
        Map<String,String> map = new HashMap<>();
        map.put("processId",ProcessSchemeid);
        map.put("verificationData","");
        map.put("type","0");
        map.put("UserId", UserInfo.getInstance().getUserId());
        map.put("HandSignImg","");
        HttpUtil.getInstance(mContext).httpPost("VerificationProcess", map, false, new MyStringCallback() {
            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject object = new JSONObject(response);
                    JSONArray array = object.getJSONArray("VerificationProcess");
                    for(int i=0;i<array.length();i++){
                        // Each pass overwrites the field, so the last entry wins. An empty array
                        // leaves the earlier record in place, and a parse failure does the same.
                        mJSONObject = array.getJSONObject(i);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void getFormCheckList(final String tag, String ProcessSchemeid, String ID, String DropdownKeyID, final OnHttpSuccessListener listener){
        Map<String,String> map = new HashMap<>();
        map.put("ProcessSchemeid",ProcessSchemeid);
        map.put("UserId", UserInfo.getInstance().getUserId());
        map.put("DropdownKeyID",DropdownKeyID);
        map.put("ID",ID);
        HttpUtil.getInstance(mContext).httpPost("GetFormCheckList", map, false, new MyStringCallback() {
            @Override
            public void onResponse(String response, int id) {
                if (listener != null) {
                    try {
                        JSONObject object = new JSONObject(response);
                        // A reply without GetFormCheckListDetial throws here, and the listener is
                        // not called.
                        JSONArray array = object.getJSONArray("GetFormCheckListDetial");
                        List<FormCheckBean> list = JSON.parseArray(array.toString(),FormCheckBean.class);
                        listener.onHttpSuccess(list,tag);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Writes the opinion and VerificationFinally "3" into the cached record, then posts it with
     * type "1". Without a record from getVerifyJson (not yet come, or none for this user) nothing
     * is sent and the user is told so. A non-empty frmData sends the request to
     * VerificationProcessTiaoke instead of VerificationProcess.
     */
    public void refuse(final String tag, String processId, String verificationData, String HandSignImg, String frmData, final OnHttpSuccessListener listener){
        if (mJSONObject != null){
            try {
                mJSONObject.put("VerificationOpinion",verificationData);
                mJSONObject.put("VerificationFinally","3");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            ToastUtil.showMsg("未获取到审批记录");
            return;
        }
        Map<String,String> map = new HashMap<>();
        map.put("processId",processId);
        map.put("verificationData",mJSONObject.toString());
        map.put("type","1");
        map.put("UserId", UserInfo.getInstance().getUserId());
        map.put("HandSignImg",HandSignImg);
        map.put("frmData",frmData);
        HttpUtil.getInstance(mContext).httpPost(TextUtils.isEmpty(frmData) ? "VerificationProcess" : "VerificationProcessTiaoke", map, new MyStringCallback() {
            @Override
            public void onResponse(String response, int id) {
                if (listener != null) {
                    listener.onHttpSuccess(response,tag);
                }
            }
        });
    }

    /**
     * Same flow as refuse but marks VerificationFinally "1". The listener receives the raw
     * response string, not parsed beans.
     */
    public void submit(final String tag, String processId, String verificationData, String HandSignImg, String frmData, final OnHttpSuccessListener listener){
        // The opinion is written into the shared cached record, so a later refuse or submit
        // without a new getVerifyJson starts from this edited copy.
        if (mJSONObject != null){
            try {
                mJSONObject.put("VerificationOpinion",verificationData);
                mJSONObject.put("VerificationFinally","1");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            ToastUtil.showMsg("未获取到审批记录");
            return;
        }
        Map<String,String> map = new HashMap<>();
        map.put("processId",processId);
        map.put("verificationData",mJSONObject.toString());
        map.put("type","1");
        map.put("UserId", UserInfo.getInstance().getUserId());
        map.put("HandSignImg",HandSignImg);
        map.put("frmData",frmData);
        // An empty or null frmData selects VerificationProcess; any other value selects
        // VerificationProcessTiaoke.
        HttpUtil.getInstance(mContext).httpPost(TextUtils.isEmpty(frmData) ? "VerificationProcess" : "VerificationProcessTiaoke", map, new MyStringCallback() {
            @Override
            public void onResponse(String response, int id) {
                if (listener != null) {
                    listener.onHttpSuccess(response,tag);
                }
            }
        });
    }

    /**
     * Does nothing if the path does not exist. Otherwise it posts the image as a Base64 string
     * under the file's own name, with no callback, so failures are not reported.
     */
    public void uploadSignImg(String path,String KeyID){
        File file = new File(path);
        if (file.exists()){
            Map<String,String> map = new HashMap<>();
            map.put("UserId", UserInfo.getInstance().getUserId());
            map.put("processId",KeyID);
            map.put("saveName",file.getName());
            map.put("Base64str", Base64Utils.changeImage(path));
            HttpUtil.getInstance(mContext).httpPost("UploadHandSignImg", map, false);
        }
    }

    /**
     * Sends monthPurId as KeyId and passes the parsed GetCommodityList entries to listListener.
     * Nothing is delivered when the listener is null or parsing fails.
     */
    public void getCommodityList(String monthPurId, final OnProductListListener listListener){
        Map<String,String> map = new HashMap<>();
        map.put("KeyId",monthPurId);
        HttpUtil.getInstance(mContext).httpPost("GetCommodityList", map, false, new MyStringCallback() {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                if (listListener != null){
                    try {
                        JSONObject object = new JSONObject(response);
                        JSONArray array = object.getJSONArray("GetCommodityList");
                        List<ProductBean> list = JSON.parseArray(array.toString(), ProductBean.class);
                        listListener.onProductList(list);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Sorts in place with Collections.sort, which is stable, so pairs the comparator ranks equal
     * keep the server's order.
     */
    private void sortList(List<ProcessBean> list) {
        Collections.sort(list, new Comparator<ProcessBean>() {
            @Override
            public int compare(ProcessBean bean1, ProcessBean bean2) {
                // When both sort codes are numeric, they decide alone, e.g. "2" comes before "10".
                // Otherwise the order is by type: other types first, then "image", then
                // "textarea".
                if(SystemUtil.isNumeric(bean1.getSortCode()) && SystemUtil.isNumeric(bean2.getSortCode())) {
                    return Integer.compare(Integer.parseInt(bean1.getSortCode()), Integer.parseInt(bean2.getSortCode()));
                } else {
                    // bean1 is not an image here. Against an image, a textarea goes after it and
                    // any other type goes before it; against a textarea, a non-textarea goes
                    // first.
                    if(!TextUtils.equals(bean1.getType(), "image")) {
                        if(TextUtils.equals(bean2.getType(), "textarea") && TextUtils.equals(bean1.getType(), "image")) {
                            return -1;
                        } else if(TextUtils.equals(bean1.getType(), "textarea") && TextUtils.equals(bean2.getType(), "image")) {
                            return 1;
                        } else if(TextUtils.equals(bean2.getType(), "textarea") && !TextUtils.equals(bean1.getType(), "textarea")) {
                            return -1;
                        } else {
                            // Leftover cases: bean2 is an image, so bean1 goes first; or bean1 is
                            // a textarea and bean2 is neither kind, so bean1 goes last; anything
                            // else ties.
                            return TextUtils.equals(bean2.getType(), "image") ? -1
                                    : TextUtils.equals(bean1.getType(), "textarea") && !TextUtils.equals(bean2.getType(), "textarea") ? 1 : 0;
                        }
                    } else {
                        // bean1 is an image: it goes before a textarea, ties with another image,
                        // and goes after any other type. For example, text, textarea and image
                        // with non-numeric codes sort to text, image, textarea.
                        return TextUtils.equals(bean2.getType(), "textarea") ? -1 : TextUtils.equals(bean2.getType(), "image") ? 0 : 1;
                    }
                }
            }
        });
    }


    /**
     * Callback for getCommodityList; it gets the whole parsed list at once.
     */
    public interface OnProductListListener{
        void onProductList(List<ProductBean> list);
    }
}

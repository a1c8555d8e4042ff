/*
 * Builds and submits a dynamic form on Android. It loads the form's field layout, its detail
 * record and its save template from the server, then sorts the parsed field beans and hands them
 * one by one to a listener. It also shows option and date pickers that write into the caller's
 * TextViews, and caches each option list it fetches along with a Value-to-KeyID map. At submit
 * time it fills the save template from the field views and uploads images on a pool thread. It
 * then posts the process-creation request with a product array. getFormViewData must finish before
 * getResult or getDialogResult can return data, because those two read the arrays it stores.
 */
package com.LansaNix.zhoa.controller;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.LansaNix.zhoa.bean.AbsentFormBean;
import com.LansaNix.zhoa.bean.FormBean;
import com.LansaNix.zhoa.bean.ProductBean;
import com.LansaNix.zhoa.bean.UserInfo;
import com.LansaNix.zhoa.constant.FormConstant;
import com.LansaNix.zhoa.impl.OnHttpSuccessListener;
import com.LansaNix.zhoa.pickerview.MyPickerView;
import com.LansaNix.zhoa.timepicker.OnDateSetListener;
import com.LansaNix.zhoa.timepicker.TimePickerDialog;
import com.LansaNix.zhoa.timepicker.Type;
import com.LansaNix.zhoa.util.Base64Utils;
import com.LansaNix.zhoa.util.DateUtil;
import com.LansaNix.zhoa.util.HTMLSpirit;
import com.LansaNix.zhoa.util.HttpUtil;
import com.LansaNix.zhoa.util.MyStringCallback;
import com.LansaNix.zhoa.util.SystemUtil;
import com.LansaNix.zhoa.util.ThreadPoolManager;
import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.OptionsPickerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance keeps the detail and save arrays, every fetched option list and the Value-to-KeyID
 * map for as long as it lives, so later calls reuse what earlier calls loaded.
 */
public class AbsentController {

    /**
     * Passed to HttpUtil and cast to FragmentActivity in showTimePickerView, so it must be a
     * FragmentActivity whenever the time picker is used.
     */
    private Context mContext;
    /**
     * Holds the view passed to the most recent picker call. Both picker callbacks read it when the
     * user picks, not when the picker opens.
     */
    private TextView mTargetView;
    /**
     * Created on first use and reused afterwards, so its date range is fixed relative to that
     * first call.
     */
    private TimePickerDialog mTimePickerView;
    private MyPickerView mPickerView;

    /**
     * Each option list is null until its dictionary is loaded, and getListData treats null as
     * "fetch from the network". Only the yes/no list is built locally.
     */
    private List<String> mYesNoList;
    private List<String> mQingjiaList;
    private List<String> mFalaiwenList;
    private List<String> mPeopleList;
    private List<String> mDepmentList;
    private List<String> mKehuList;
    private List<String> mChuxingList;
    private List<String> mBaoxiaoList;
    private List<String> mDianzipingList;
    private List<String> mBanjiList;
    private List<String> mTiaokeList;
    private List<String> mRukuList;
    private List<String> mWupinList;
    private List<String> mCaigouList;
    private List<String> mKechengList;
    private List<String> mHuiyishiList;
    private List<String> mBaoxiaotypeList;
    /**
     * 当前选择的字典表数据
     */
    private List<String> mSelectList;
    /**
     * Key chosen by the public showSelectPickerView. It is looked up in FormConstant.DIC_MAP for
     * the request, and compared again when the response arrives to pick which cache to fill.
     */
    private String mDicType;

    /**
     * 详情的JSONArray
     */
    private JSONArray mJsonArray;
    /**
     * Save template from SaveGetBaseFormField. getResult writes values into its objects in place
     * and serialises the whole array.
     */
    private JSONArray mSaveArray;
    /**
     * 表单名字
     */
    private String mTitle;
    /**
     * Maps each option Value to its KeyID across all dictionaries. If two lists share a Value, the
     * KeyID parsed last wins.
     */
    private Map<String, String> mKeyMap = new HashMap<>();

    /**
     * The title decides which marker bean, if any, parseAbsentFormData appends after the real
     * fields.
     */
    public AbsentController(Context c, String title) {
        this.mContext = c;
        this.mTitle = title;
    }

    /**
     * Sends three blocking requests in order on a pool thread. The listener is called on that
     * worker thread, not the UI thread. Only the third response (GetFormFlow) decides between
     * onSuccess and onError. An IOException in any of the three calls onError.
     */
    public void getFormViewData(final String formCode, final OnHttpFinishListener listener) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // This same map serves both the detail request and the save-template request.
                    Map<String, String> jsonMap = new HashMap<>();
                    jsonMap.put("UserId", UserInfo.getInstance().getUserId());
                    jsonMap.put("keyID", formCode);
                    Response jsonResponse = HttpUtil.getInstance(mContext).httpGetSync("GetCreateFormDetialJson", jsonMap);

                    try {
                        // HTML tags are stripped before parsing. On a JSONException mJsonArray
                        // keeps its old value (null on first load) and the remaining requests
                        // still run.
                        JSONObject object = new JSONObject(HTMLSpirit.delHTMLTag(jsonResponse.body().string()));
                        mJsonArray = object.getJSONArray("CreateFormDetial");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // This fills mSaveArray, which getResult needs later. A parse failure here is
                    // only logged.
                    Response saveResponse = HttpUtil.getInstance(mContext).httpGetSync("SaveGetBaseFormField", jsonMap);

                    try {
                        JSONObject object = new JSONObject(HTMLSpirit.delHTMLTag(saveResponse.body().string()));
                        mSaveArray = object.getJSONArray("SaveGetBaseFormField");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    Map<String, String> map = new HashMap<>();
                    map.put("keyID", formCode);
                    map.put("UserId", UserInfo.getInstance().getUserId());
                    // The third request builds a new map with the same two keys. Its status alone
                    // chooses the listener callback.
                    Response response = HttpUtil.getInstance(mContext).httpGetSync("GetFormFlow", map);

                    if (listener != null) {
                        if (response.isSuccessful()) {
                            listener.onSuccess(HTMLSpirit.delHTMLTag(response.body().string()));
                        } else {
                            // The body is never read on this path, so the response is closed to
                            // release the connection.
                            response.close();
                            listener.onError();
                        }
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                    if (listener != null) {
                        listener.onError();
                    }
                }
            }
        };
        ThreadPoolManager.getInstance().execute(runnable);
    }

    /**
     * 根据表单编码查找表单ID
     */
    public String getFormIDByCode(String formCode, String jsonStr) {
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            JSONArray array = jsonObject.getJSONArray("Form_Module");
            List<FormBean> formList = JSON.parseArray(array.toString(), FormBean.class);
            for (int i = 0; i < formList.size(); i++) {
                if (TextUtils.equals(formCode, formList.get(i).getSchemeCode())) {
                    return formList.get(i).getFrmID();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * 解析表单JSON
     */
    public void parseAbsentFormData(String jsonStr, OnParseSuccessListener parseSuccessListener) {
        try {
            List<AbsentFormBean> list = new ArrayList<>();
            JSONObject jsonObject = new JSONObject(jsonStr);
            JSONArray array = jsonObject.getJSONArray("FormSetMainItems");
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.getJSONObject(i);
                AbsentFormBean bean = JSON.parseObject(json.toString(), AbsentFormBean.class);
                list.add(bean);
            }
            // Sorting comes before delivery, so the listener receives fields in display order.
            sortList(list);
            for (int i = 0; i < list.size(); i++) {
                if (parseSuccessListener != null) {
                    parseSuccessListener.onParse(list.get(i));
                }
            }
            // "购买申请" and "购买报销" share the productList marker. These three branches are exclusive,
            // and each marker bean carries only the string given to its constructor.
            if (parseSuccessListener != null && (TextUtils.equals(mTitle, "购买申请") || TextUtils.equals(mTitle, "购买报销"))) {
                AbsentFormBean bean = new AbsentFormBean("productList");
                parseSuccessListener.onParse(bean);

            } else if (parseSuccessListener != null && TextUtils.equals(mTitle, "报销其它")) {
                AbsentFormBean bean = new AbsentFormBean("baoxiaoother");
                parseSuccessListener.onParse(bean);
            } else if (parseSuccessListener != null && TextUtils.equals(mTitle, "物品领取")) {
                AbsentFormBean bean = new AbsentFormBean("goodsList");
                parseSuccessListener.onParse(bean);
            }
            // This check is separate from the chain above. Since the titles differ, at most one
            // marker is ever delivered.
            if (parseSuccessListener != null && TextUtils.equals(mTitle, "维修申请")) {
                AbsentFormBean bean = new AbsentFormBean("repairList");
                parseSuccessListener.onParse(bean);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void sortList(List<AbsentFormBean> list) {
        Collections.sort(list, new Comparator<AbsentFormBean>() {
            @Override
            public int compare(AbsentFormBean t1, AbsentFormBean t2) {
                // numeric sortCodes are ordered by value, otherwise image and textarea fields move to the end
                int result = 1;
                // Both codes numeric compares them as integers. For example, "2" against "10"
                // gives -1, so 2 comes first, whereas a string compare would put "10" first.
                if (SystemUtil.isNumeric(t1.getSortCode()) && SystemUtil.isNumeric(t2.getSortCode())) {
                    result = Integer.compare(Integer.parseInt(t1.getSortCode()), Integer.parseInt(t2.getSortCode()));
                } else if (!TextUtils.equals(t1.getType(), "image")) {
                    if (TextUtils.equals(t2.getType(), "textarea") && TextUtils.equals(t1.getType(), "image")) {
                        result = -1;
                    } else if (!TextUtils.equals(t1.getType(), "textarea") || !TextUtils.equals(t2.getType(), "image")) {
                        result = TextUtils.equals(t2.getType(), "textarea") && !TextUtils.equals(t1.getType(), "textarea")
                                ? -1 : TextUtils.equals(t2.getType(), "image") ? -1
                                : TextUtils.equals(t1.getType(), "textarea") && !TextUtils.equals(t2.getType(), "textarea") ? 1 : 0;
                    }
                } else {
                    // t1 is an image here. Against a textarea it sorts first, against another
                    // image it ties, and against any other type it sorts after.
                    result = TextUtils.equals(t2.getType(), "textarea") ? -1 : TextUtils.equals(t2.getType(), "image") ? 0 : 1;
                }
                return result;
            }
        });
    }

    /**
     * 选择器
     */
    public void showSelectPickerView(String dicType, TextView targetView, OnSelectListener listener) {
        this.mTargetView = targetView;
        this.mDicType = dicType;
        getListData(listener);
    }

    private void showSelectPickerView(String[] list, TextView targetView, final OnSelectListener listener) {
        showSelectPickerView(Arrays.asList(list), targetView, listener);
    }

    /**
     * The picker is built once with the first list, and later calls only swap its data. The
     * callback looks up the chosen index in mSelectList, not in list, so callers pass mSelectList
     * here.
     */
    private void showSelectPickerView(final List<String> list, TextView targetView, final OnSelectListener listener) {

        this.mTargetView = targetView;
        if (mPickerView == null) {
            mPickerView = new MyPickerView(mContext, "请选择", list, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    if (listener != null) {
                        listener.onSelect(mTargetView, mSelectList.get(options1));
                    }
                }
            });
        } else {
            // Reusing the picker keeps the select callback from the first call. A listener passed
            // to later calls is therefore never invoked.
            mPickerView.setData(list);
        }
        mPickerView.show();
    }

    /**
     * 时间选择器
     */
    public void showTimePickerView(TextView targetView, final OnSelectListener listener) {
        this.mTargetView = targetView;
        if (mTimePickerView == null) {
            // The 100L literal keeps the product in long arithmetic. That gives 3,153,600,000,000
            // ms, which would overflow int if computed with int operands.
            long hundredYear = 100L * 365 * 24 * 60 * 60 * 1000;
            this.mTimePickerView = new TimePickerDialog.Builder()
                    .setType(Type.ALL)
                    .setMinMillseconds(System.currentTimeMillis() - hundredYear)
                    .setCurrentMillseconds(System.currentTimeMillis())
                    .setMaxMillseconds(System.currentTimeMillis() + hundredYear)
                    .setYearText("年")
                    .setMonthText("月")
                    .setDayText("日")
                    .setHourText("时")
                    .setMinuteText("分")
                    .setCallBack(new OnDateSetListener() {
                        @Override
                        public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                            if (listener != null) {
                                listener.onSelect(mTargetView, DateUtil.getTimeStringByTimemillis(millseconds));
                            }
                        }
                    })
                    .build();
        }
        // Throws ClassCastException if mContext is not a FragmentActivity.
        this.mTimePickerView.show(((FragmentActivity) mContext).getSupportFragmentManager(), "timepicker");
    }

    /**
     * Resolves mDicType to its cached list. The yes/no list is rebuilt on every call, and every
     * other key reuses whatever getDataFromNet stored earlier.
     */
    private void getListData(OnSelectListener listener) {
        if (TextUtils.equals("yesnolist", mDicType)) {
            mYesNoList = new ArrayList<>();
            mYesNoList.add("是");
            mYesNoList.add("否");
            mSelectList = mYesNoList;
        } else if (TextUtils.equals("qingjialist", mDicType)) {
            mSelectList = mQingjiaList;
        } else if (TextUtils.equals("falaiwenlist", mDicType)) {
            mSelectList = mFalaiwenList;
        } else if (TextUtils.equals("peoplelist", mDicType)) {
            mSelectList = mPeopleList;
        } else if (TextUtils.equals("depmentlist", mDicType)) {
            mSelectList = mDepmentList;
        } else if (TextUtils.equals("kehulist", mDicType)) {
            mSelectList = mKehuList;
        } else if (TextUtils.equals("chuxinglist", mDicType)) {
            mSelectList = mChuxingList;
        } else if (TextUtils.equals("baoxiaolist", mDicType)) {
            mSelectList = mBaoxiaoList;
        } else if (TextUtils.equals("dianzipinglist", mDicType)) {
            mSelectList = mDianzipingList;
        } else if (TextUtils.equals("banjilist", mDicType)) {
            mSelectList = mBanjiList;
        } else if (TextUtils.equals("tiaokelist", mDicType)) {
            mSelectList = mTiaokeList;
        } else if (TextUtils.equals("rukulist", mDicType)) {
            mSelectList = mRukuList;
        } else if (TextUtils.equals("wupinlist", mDicType)) {
            mSelectList = mWupinList;
        } else if (TextUtils.equals("caigoulist", mDicType)) {
            mSelectList = mCaigouList;
        } else if (TextUtils.equals("kechenglist", mDicType)) {
            mSelectList = mKechengList;
        } else if (TextUtils.equals("huiyishilist", mDicType)) {
            mSelectList = mHuiyishiList;
        } else if (TextUtils.equals("baoxiaotypelist", mDicType)) {
            mSelectList = mBaoxiaotypeList;
        }

        // A null list means this dictionary has not been loaded yet. Loading it shows the picker
        // asynchronously, once the response arrives.
        if (mSelectList == null) {
            getDataFromNet(listener);
        } else {
            showSelectPickerView(mSelectList, mTargetView, listener);
        }
    }

    /**
     * Asynchronous fetch of one dictionary. DicType is the server code mapped from mDicType, and
     * KeyID is sent as the user id.
     */
    private void getDataFromNet(final OnSelectListener listener) {
        Map<String, String> map = new HashMap<>();
        map.put("DicType", FormConstant.DIC_MAP.get(mDicType));
        map.put("KeyID", UserInfo.getInstance().getUserId());
        HttpUtil.getInstance(mContext).httpGet("GetBaseFormField", map, new MyStringCallback() {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);

                // The branch is chosen by mDicType's value when the response arrives, and the
                // parsed list is cached so later calls skip the network.
                if (TextUtils.equals("qingjialist", mDicType)) {
                    mQingjiaList = parseSelectList(response);
                    mSelectList = mQingjiaList;
                } else if (TextUtils.equals("falaiwenlist", mDicType)) {
                    mFalaiwenList = parseSelectList(response);
                    mSelectList = mFalaiwenList;
                } else if (TextUtils.equals("peoplelist", mDicType)) {
                    mPeopleList = parseSelectList(response);
                    mSelectList = mPeopleList;
                } else if (TextUtils.equals("depmentlist", mDicType)) {
                    mDepmentList = parseSelectList(response);
                    mSelectList = mDepmentList;
                } else if (TextUtils.equals("kehulist", mDicType)) {
                    mKehuList = parseSelectList(response);
                    mSelectList = mKehuList;
                } else if (TextUtils.equals("chuxinglist", mDicType)) {
                    mChuxingList = parseSelectList(response);
                    mSelectList = mChuxingList;
                } else if (TextUtils.equals("baoxiaolist", mDicType)) {
                    mBaoxiaoList = parseSelectList(response);
                    mSelectList = mBaoxiaoList;
                } else if (TextUtils.equals("dianzipinglist", mDicType)) {
                    mDianzipingList = parseSelectList(response);
                    mSelectList = mDianzipingList;
                } else if (TextUtils.equals("banjilist", mDicType)) {
                    mBanjiList = parseSelectList(response);
                    mSelectList = mBanjiList;
                } else if (TextUtils.equals("tiaokelist", mDicType)) {
                    mTiaokeList = parseSelectList(response);
                    mSelectList = mTiaokeList;
                } else if (TextUtils.equals("rukulist", mDicType)) {
                    mRukuList = parseSelectList(response);
                    mSelectList = mRukuList;
                } else if (TextUtils.equals("wupinlist", mDicType)) {
                    mWupinList = parseSelectList(response);
                    mSelectList = mWupinList;
                } else if (TextUtils.equals("caigoulist", mDicType)) {
                    mCaigouList = parseSelectList(response);
                    mSelectList = mCaigouList;
                } else if (TextUtils.equals("kechenglist", mDicType)) {
                    mKechengList = parseSelectList(response);
                    mSelectList = mKechengList;
                } else if (TextUtils.equals("huiyishilist", mDicType)) {
                    mHuiyishiList = parseSelectList(response);
                    mSelectList = mHuiyishiList;
                } else if (TextUtils.equals("baoxiaotypelist", mDicType)) {
                    mBaoxiaotypeList = parseSelectList(response);
                    mSelectList = mBaoxiaotypeList;
                }
                // If parsing failed, the picker shows whatever entries were read before the error,
                // possibly none.
                showSelectPickerView(mSelectList, mTargetView, listener);

            }
        });
    }

    /**
     * Returns every Value of the BaseFormField array in server order and records Value-to-KeyID in
     * mKeyMap. For example, [{"Value":"A","KeyID":"7"}] gives ["A"] and maps A to 7. On a
     * JSONException it returns the entries read so far.
     */
    private List<String> parseSelectList(String response) {
        List<String> list = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray array = jsonObject.getJSONArray("BaseFormField");
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.getJSONObject(i);
                list.add(json.getString("Value"));
                mKeyMap.put(json.getString("Value"), json.getString("KeyID"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Returns null for any value that parseSelectList has not loaded.
     */
    public String getKeyIDByFormList(String formListStr) {
        return mKeyMap.get(formListStr);
    }

    /**
     * 获取提交表单详情
     */
    public String getResult(Map<AbsentFormBean, View> map, List<String> list) {
        Set<AbsentFormBean> set = map.keySet();
        if (mSaveArray != null) {
            for (AbsentFormBean bean : set) {
                for (int i = 0; i < mSaveArray.length(); i++) {
                    try {
                        JSONObject object = mSaveArray.getJSONObject(i);
                        if (TextUtils.equals(object.getString("field"), bean.getField())) {
                            View view = map.get(bean);
                            object.put("sortCode", bean.getSortCode());
                            // A missing view clears only realValue and leaves value untouched.
                            if (view == null) {
                                object.put("realValue", "");
                                break;
                            }
                            // EditText is a TextView subclass, so the cast covers both, and
                            // realValue and value both get the same text.
                            if (view instanceof TextView || view instanceof EditText) {
                                object.put("realValue", ((TextView) view).getText().toString());
                                object.put("value", ((TextView) view).getText().toString());
                            } else if (view instanceof RecyclerView) {
                                String pics = "";
                                for (int j = 0; j < list.size(); j++) {
                                    pics += UserInfo.getInstance().getUserId() +
                                            "/" + DateUtil.getTimeString("yyyyMMdd") +
                                            "/" + list.get(j) + ",";
                                }
                                // This drops the trailing comma. An empty list leaves the value as
                                // "".
                                if (pics.length() > 0) {
                                    pics = pics.substring(0, pics.length() - 1);
                                }
                                object.put("realValue", pics);
                                object.put("value", pics);
                            }
                            // Stops at the first template object with this field, so duplicate
                            // field entries later in the array stay unfilled.
                            break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return mSaveArray == null ? "" : mSaveArray.toString();
    }

    /**
     * 上传图片
     */
    public void uploadFormImage(final String tag, final List<String> filePath, final OnHttpFinishListener listener, final OnHttpSuccessListener httpSuccessListener) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                List<String> list = new ArrayList<>();
                for (int i = 0; i < filePath.size(); i++) {
                    // The name combines the user id and the current time in milliseconds and is
                    // sent as saveName. It is also the string added to the list given to
                    // httpSuccessListener.
                    String fileName = "Android_" + UserInfo.getInstance().getUserId() + "_" + System.currentTimeMillis() + ".jpg";
                    list.add(fileName);
                    Map<String, String> map = new HashMap<>();
                    map.put("UserId", UserInfo.getInstance().getUserId());
                    map.put("Base64Str", Base64Utils.changeImage(filePath.get(i)));
                    map.put("saveName", fileName);
                    try {
                        Response response = HttpUtil.getInstance(mContext).httpPostSync("UploadFormImg", map);
                        String data = response.body().string();
                        // Boolean.valueOf is true only for "true", ignoring case. Any other body,
                        // including an empty one, counts as failure.
                        Boolean result = Boolean.valueOf(HTMLSpirit.delHTMLTag(data));
                        // A false result, like an I/O error, stops the whole upload and skips
                        // httpSuccessListener, but only when listener is non-null. Otherwise the
                        // loop goes on.
                        if (!result) {
                            if (listener != null) {
                                listener.onError();
                                return;
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        if (listener != null) {
                            listener.onError();
                            return;
                        }

                    }
                }
                if (httpSuccessListener != null) {
                    httpSuccessListener.onHttpSuccess(list, tag);
                }
            }
        };

        ThreadPoolManager.getInstance().execute(runnable);
    }

    /**
     * Writes the three values into the first object of mJsonArray and returns that object as a
     * string. The object is changed in place. An element whose access throws is skipped in favour
     * of the next one, and the method returns "" when the array is null or empty.
     */
    public String getDialogResult(String CustomName, String Description, String wfLevel) {
        if (mJsonArray != null) {
            for (int i = 0; i < mJsonArray.length(); i++) {
                try {
                    JSONObject json = mJsonArray.getJSONObject(i);
                    json.put("CustomName", CustomName);
                    json.put("Description", Description);
                    json.put("wfLevel", wfLevel);
                    return json.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return "";
    }


    public void submit(String wfProcessInstanceJson, String wfSchemeInfoId, String frmData, List<ProductBean> productList, final OnHttpSuccessListener listener) {

        // Each product becomes an object with seven keys. A product whose put throws is left out,
        // and an empty list sends "[]".
        JSONArray array = new JSONArray();
        for (int i = 0; i < productList.size(); i++) {
            JSONObject json = new JSONObject();
            try {
                json.put("ComName", productList.get(i).getComName());
                json.put("Spec", productList.get(i).getSpec());
                json.put("Unit", productList.get(i).getUnit());
                json.put("Qty", productList.get(i).getQty());
                json.put("Price", productList.get(i).getPrice());
                json.put("TotalPrice", productList.get(i).getTotalPrice());
                json.put("Remarks", productList.get(i).getRemarks());
                array.put(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        Map<String, String> map = new HashMap<>();
        map.put("wfProcessInstanceJson", wfProcessInstanceJson);
        map.put("wfSchemeInfoId", wfSchemeInfoId);
        map.put("frmData", frmData);
        map.put("UserID", UserInfo.getInstance().getUserId());
        map.put("CommodityInfo", array.toString());
        // The listener gets the response's Status and prompt. It is not called when the body lacks
        // either key or is not JSON.
        HttpUtil.getInstance(mContext).httpPost("GetCreateProcess", map, new MyStringCallback() {
            @Override
            public void onResponse(String response, int id) {
                if (listener != null) {
                    try {
                        JSONObject json = new JSONObject(response);
                        listener.onHttpSuccess(json.getBoolean("Status"), json.getString("prompt"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Called once for each sorted field bean, then once more for a marker bean when the title asks
     * for one.
     */
    public interface OnParseSuccessListener {
        void onParse(AbsentFormBean formBean);
    }

    public interface OnTimeSelectListener {
        void onSelect(TextView targetView, String value, long millseconds);
    }

    /**
     * Shared by the option and time pickers. The time picker passes its value already formatted by
     * DateUtil.
     */
    public interface OnSelectListener {
        void onSelect(TextView targetView, String value);
    }

    /**
     * Used by getFormViewData and uploadFormImage, and only getFormViewData calls onSuccess.
     */
    public interface OnHttpFinishListener {
        void onSuccess(String s);

        void onError();
    }
}

/*
 * Shows a photo chooser popup and a sex picker, uploads a user picture and sends edited user data.
 * The popup and picker are created on first use and then reused; the two network calls go through
 * VolleyNetWorkUtils with an indicator bound to the Activity, and their replies go to different
 * listeners, the upload to OnHttpSuccessListener and the edit to OnEditUserListener.
 */
package com.LansaNix.zhoa.controller;

import android.app.Activity;

import com.LansaNix.zhoa.bean.UserInfo;
import com.LansaNix.zhoa.impl.OnEditUserListener;
import com.LansaNix.zhoa.impl.OnHttpSuccessListener;
import com.LansaNix.zhoa.pickerview.MyPickerView;
import com.LansaNix.zhoa.popupwindow.PopUpWindowForPhotoUtils;
import com.LansaNix.zhoa.util.Base64Utils;
import com.LansaNix.zhoa.util.VolleyNetWorkUtils;
import com.bigkoo.pickerview.OptionsPickerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyDataController {

    private Activity mContext;

    public MyDataController(Activity context) {
        this.mContext = context;
    }

    private OnHttpSuccessListener mListener;

    public void setOnHttpSuccessListener(OnHttpSuccessListener listener) {
        mListener = listener;
    }

    private OnEditUserListener mOnEditUserListener;

    public void setOnEditUserListener(OnEditUserListener onEditUserListener) {
        mOnEditUserListener = onEditUserListener;
    }

    private PopUpWindowForPhotoUtils pop;

    /**
     * The button listener is registered only when the popup is first created, so a different
     * listener passed on a later call is ignored.
     */
    public void showPhotoPopUpWindow(PopUpWindowForPhotoUtils.OnPhotoButtonClickListener listenser) {
        if (pop == null) {
            pop = new PopUpWindowForPhotoUtils(mContext);
            pop.registerButtonClick(listenser);
        }
        pop.show();
    }

    private MyPickerView mSexPicker;

    /**
     * As with the popup, the options list and select listener of the first call stay in effect for
     * every later call.
     */
    public void showSelectSex(List<String> list, OptionsPickerView.OnOptionsSelectListener listener) {
        if (null == mSexPicker) {
            mSexPicker = new MyPickerView<>(mContext, "请选择性别", list, listener);
        }
        mSexPicker.show();
    }

    /**
     * The image at imgPath is converted by Base64Utils.changeImage and sent with the user id and
     * saveName; the reply string goes unparsed to mListener.
     */
    public void uploadUserPic(String imgPath, String imageName) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", UserInfo.getInstance().getUserId());
        params.put("Base64Str", Base64Utils.changeImage(imgPath));
        params.put("saveName", imageName);
        VolleyNetWorkUtils.getInstence().setIndicator(mContext).getStringByPostRequest("UploadUserPic", params)
                .registerListener(new VolleyNetWorkUtils.OnNetworkListener() {
                    @Override
                    public void onSuccessListener(String Response) {
                        if (mListener != null)
                            mListener.onHttpSuccess(Response, "");
                    }

                    @Override
                    public void onFailerListener() {

                    }
                });
    }

    /**
     * json is sent as given under the json key, and the reply goes to mOnEditUserListener, so the
     * listener set with setOnHttpSuccessListener is not called for this request.
     */
    public void editUser(String json) {
        Map<String, String> params = new HashMap<>();
        params.put("UserId", UserInfo.getInstance().getUserId());
        params.put("json", json);
        VolleyNetWorkUtils.getInstence().setIndicator(mContext).getStringByPostRequest("EditUser", params)
                .registerListener(new VolleyNetWorkUtils.OnNetworkListener() {
                    @Override
                    public void onSuccessListener(String Response) {
                        if (mOnEditUserListener != null)
                            mOnEditUserListener.onEditUser(Response);
                    }

                    @Override
                    public void onFailerListener() {

                    }
                });
    }
}

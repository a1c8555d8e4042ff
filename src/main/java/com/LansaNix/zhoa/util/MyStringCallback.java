package com.LansaNix.zhoa.util;

import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * The app's reply callback: a failed request is told to the user; a reply is ignored unless the
 * caller overrides onResponse.
 */
public class MyStringCallback extends StringCallback {

    @Override
    public void onError(Call call, Exception e, int id) {
        SystemUtil.printlnInfo("request failed: " + e);
        ToastUtil.showMsg("网络请求失败");
    }

    @Override
    public void onResponse(String response, int id) {
    }
}

/*
 * Sends form or query requests to the office server through one shared OkHttp client, or fetches a
 * file. Async calls go through enqueue. It may show a loading dialog, then runs the call on
 * OkHttp's threads and turns non-2xx statuses into errors. The callback parses the body there, and
 * String results lose any XML wrapper. deliver then posts the outcome to the main thread,
 * dismissing the dialog first. The blocking variants skip all of this and return the raw Response.
 */
package com.LansaNix.zhoa.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.LansaNix.zhoa.application.MainApplication;
import com.LansaNix.zhoa.dialog.LoadingDialog;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Requests to the office server: the endpoint name is appended to MainApplication.MAIN_IP_POST,
 * the parameters go as form fields (POST) or in the query (GET). Replies reach the callback on the
 * main thread, with any XML wrapper around the JSON taken off.
 */
public class HttpUtil {
    /**
     * One instance for the app, so the client and the main-thread handler are shared by every
     * caller.
     */
    private static HttpUtil mInstance;
    private final OkHttpClient mClient = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Overwritten by each getInstance call, so the latest caller's context decides whether the
     * next request can show a loading dialog.
     */
    private Context mContext;

    private HttpUtil() {
    }

    public static synchronized HttpUtil getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new HttpUtil();
        }
        mInstance.mContext = context;
        return mInstance;
    }

    public void httpPost(String name, Map<String, String> params, MyStringCallback callback) {
        httpPost(name, params, true, callback);
    }

    public void httpPost(String name, Map<String, String> params, boolean showIndicator) {
        // With the default MyStringCallback the reply is dropped and only a failure is reported,
        // as a toast.
        httpPost(name, params, showIndicator, new MyStringCallback());
    }

    public void httpPost(String name, Map<String, String> params, boolean showIndicator, MyStringCallback callback) {
        enqueue(postRequest(name, params), showIndicator, callback);
    }

    public void httpGet(String name, Map<String, String> params, MyStringCallback callback) {
        httpGet(name, params, true, callback);
    }

    public void httpGet(String name, Map<String, String> params, boolean showIndicator, MyStringCallback callback) {
        enqueue(getRequest(name, params), showIndicator, callback);
    }

    /** Blocking GET; for worker threads. */
    public Response httpGetSync(String name, Map<String, String> params) throws IOException {
        // The caller owns the Response and must close it. execute blocks, and Android rejects
        // network calls on the main thread.
        return mClient.newCall(getRequest(name, params)).execute();
    }

    /** Blocking POST; for worker threads. */
    public Response httpPostSync(String name, Map<String, String> params) throws IOException {
        return mClient.newCall(postRequest(name, params)).execute();
    }

    /** Fetches the file at the full url into the callback's file. */
    public void download(String url, FileCallBack callback) {
        enqueue(new Request.Builder().url(url).build(), false, callback);
    }

    private Request getRequest(String name, Map<String, String> params) {
        // MAIN_IP_POST plus name must form a valid http or https URL; HttpUrl.get throws
        // IllegalArgumentException otherwise.
        HttpUrl.Builder url = HttpUrl.get(MainApplication.MAIN_IP_POST + name).newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                // A null value is sent as an empty parameter; the builder percent-encodes keys and
                // values.
                url.addQueryParameter(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
        }
        return new Request.Builder().url(url.build()).build();
    }

    private Request postRequest(String name, Map<String, String> params) {
        FormBody.Builder body = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                body.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
        }
        return new Request.Builder().url(MainApplication.MAIN_IP_POST + name).post(body.build()).build();
    }

    private <T> void enqueue(Request request, boolean showIndicator, final Callback<T> callback) {
        // A Dialog needs an Activity window, so the indicator appears only when the stored context
        // is an Activity; otherwise the request runs without one.
        final LoadingDialog dialog = showIndicator && mContext instanceof Activity ? new LoadingDialog(mContext) : null;
        if (dialog != null) {
            dialog.show();
        }
        mClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                deliver(dialog, new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(call, e, 0);
                    }
                });
            }

            @Override
            public void onResponse(final Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        // A non-2xx status is thrown here and ends in callback.onError just like a
                        // network failure, with the code in the message.
                        throw new IOException("HTTP " + response.code());
                    }
                    // Parsing runs on OkHttp's worker thread, where reading the body is allowed.
                    // The id passed is always 0.
                    T result = callback.parseNetworkResponse(response, 0);
                    // Only a String result is unwrapped; other result types pass on as parsed. The
                    // cast holds because a String result means T is String.
                    final T reply = result instanceof String ? (T) unwrap((String) result) : result;
                    deliver(dialog, new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(reply, 0);
                        }
                    });
                } catch (final Exception e) {
                    // Also reached when parseNetworkResponse or unwrap throws, so an unreadable
                    // body ends in onError.
                    deliver(dialog, new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(call, e, 0);
                        }
                    });
                } finally {
                    // Closing in finally releases the connection whatever the outcome.
                    response.close();
                }
            }
        });
    }

    private void deliver(final LoadingDialog dialog, final Runnable task) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Dismisses the indicator on the main thread, where Dialog calls must run, before
                // the callback sees the result.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                task.run();
            }
        });
    }

    /** Takes off an XML wrapper such as {@code <string xmlns="...">{...}</string>}. */
    static String unwrap(String body) {
        String text = body.trim();
        // For example, <string xmlns="...">{"ok":1}</string> becomes {"ok":1}. Text not starting
        // with "<" is returned trimmed and otherwise unchanged.
        return text.startsWith("<") ? HTMLSpirit.delHTMLTag(text) : text;
    }
}

/*
 * Stand-in for the okhttputils library's callback base (com.zhy:okhttputils, not served by any
 * registry): only the members that the app's HttpUtil and its callers use. The app's HttpUtil
 * runs the requests on okhttp3 and calls these on the main thread.
 */
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class Callback<T> {

    /** Progress of a transfer: bytes so far, of total bytes. */
    public void inProgress(float progress, long total, int id) {
    }

    /** Turns the reply into the result; runs on the request's thread. */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}

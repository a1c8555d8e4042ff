package com.LansaNix.zhoa.application;

import android.app.Application;
import android.content.Context;

import com.LansaNix.zhoa.receiver.ActivityLifeUtil;
import com.LansaNix.zhoa.util.ImageLoaderUtil;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.util.Date;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

/**
 * The application: holds the server addresses, the Volley queue, and starts the activity
 * tracking, push and image loader.
 */
public class MainApplication extends Application {
    /** The one setting for the office server's address; it points at this machine. */
    public static final String SERVER_PROPERTY = "zhoa.server";
    /** Base of pictures and files; relative paths such as "/Resource/..." are appended. */
    public static String IP;
    /** Base of the service endpoints; the endpoint name is appended. */
    public static String MAIN_IP_POST;
    public static String IMAGE_IP_PORT;
    public static String VERIFY_CODE_IP;
    public static boolean isNetworkConnection = true;
    public static String ChannelId;
    public static String UID;
    /** Days of the user's schedule that have entries. */
    public static List<Date> dateList;

    private static MainApplication mInstance;
    private RequestQueue mRequestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        IP = System.getProperty(SERVER_PROPERTY, "http://127.0.0.1:8080");
        MAIN_IP_POST = IP + "/api/";
        IMAGE_IP_PORT = IP;
        VERIFY_CODE_IP = IP + "/sms";
        registerActivityLifecycleCallbacks(new ActivityLifeUtil());
        JPushInterface.init(this);
        ImageLoaderUtil.getInstance();
    }

    public static MainApplication getInstance() {
        return mInstance;
    }

    public static Context getContext() {
        return mInstance;
    }

    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(this);
        }
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        req.setTag(tag);
        getRequestQueue().add(req);
    }
}

/*
 * Small stateless helpers: network state, logging, paths, screen units, app version, input checks,
 * MD5 text, the soft keyboard and the store page. Helpers that need a context but take none get it
 * from MainApplication.getContext.
 */
package com.LansaNix.zhoa.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.LansaNix.zhoa.application.MainApplication;
import com.LansaNix.zhoa.constant.Constants;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Pattern;

/**
 * Device, input and text helpers.
 */
public class SystemUtil {
    private static final String TAG = "zhoa";

    public static boolean checkNetwork() {
        ConnectivityManager manager = (ConnectivityManager) MainApplication.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and the lack of an active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void printlnInfo(String msg) {
        // String.valueOf logs a null message as "null".
        Log.i(TAG, String.valueOf(msg));
    }

    /** The external storage folder, without a trailing slash. */
    public static String getSDCardPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /** The folder for photos taken or chosen, with a trailing slash; made when missing. */
    public static String getPhotoPath() {
        File dir = new File(Constants.CACHE_DIR + "photo/");
        // mkdirs does nothing when the folder exists; its result is not checked.
        dir.mkdirs();
        return dir.getAbsolutePath() + "/";
    }

    public static int getAndroidApi() {
        return Build.VERSION.SDK_INT;
    }

    public static int dipTOpx(int dip) {
        float density = MainApplication.getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds positive values to the nearest pixel: 3 dip at density
        // 1.5 is 4.5, plus 0.5 gives 5 px.
        return (int) (dip * density + 0.5f);
    }

    public static String getProjectVersion() {
        Context context = MainApplication.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Gives an empty string when the package manager cannot find the app's own package.
            return "";
        }
    }

    public static boolean isNumeric(String str) {
        // Accepts an optional minus and one or more digits of any length; "", "+5" and "1.0" fail.
        return str != null && str.matches("-?\\d+");
    }

    public static boolean isMobile(String str) {
        // Eleven digits: 1, then 3 to 9, then nine more digits.
        return str != null && Pattern.matches("^1[3-9]\\d{9}$", str);
    }

    public static boolean isEmail(String str) {
        return str != null && Pattern.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$", str);
    }

    public static String md5(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            // Signum 1 keeps the number positive, and %032x restores the leading zeros BigInteger
            // drops, so a digest starting 0x0f still gives 32 hex digits.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            // Every Java platform must provide MD5 and UTF-8, so this is raised only on a broken
            // runtime.
            throw new IllegalStateException(e);
        }
    }

    public static void hideSoftKeyBoard(Activity activity) {
        View view = activity.getCurrentFocus();
        // With no focused view there is no window token, so nothing is hidden.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Focuses the field and shows the keyboard after the delay, on the handler given or the main one. */
    public static void showInputMethodManager(final EditText editText, long delay, Handler handler) {
        if (handler == null) {
            // With no handler the task runs on the main thread, where view and input-method calls
            // belong.
            handler = new Handler(Looper.getMainLooper());
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showInputMethodManagerNow(editText, null);
            }
        }, delay);
    }

    public static void showInputMethodManagerNow(EditText editText, Handler handler) {
        // Focus comes first because showSoftInput acts on the view that holds focus.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /** Opens the app's page in the store, where it can be rated. */
    public static void startEvaluationApplication(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        // NEW_TASK lets a context that is not an Activity start the store activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}

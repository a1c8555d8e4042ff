// Stand-in for the JPush client (cn.jpush.android.api.JPushInterface), written from its callers
// (LoginController; MainApplication initialises push). No push service is reached: the device's
// registration id is made once and kept in the app's preferences, so it stays the same.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public final class JPushInterface {

    private static final String TAG = "JPushInterface";
    private static final String PREFS = "jpush_stand_in";
    private static final String KEY_ID = "registration_id";
    private static boolean sDebug;

    private JPushInterface() {
    }

    public static void setDebugMode(boolean debug) {
        sDebug = debug;
    }

    /** Registers this device: makes its registration id if it has none yet. */
    public static void init(Context context) {
        String id = getRegistrationID(context);
        if (sDebug) {
            Log.d(TAG, "registered, id " + id);
        }
    }

    /** The registration id of this device, the same on every call. */
    public static synchronized String getRegistrationID(Context context) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 20);
            prefs.edit().putString(KEY_ID, id).apply();
        }
        return id;
    }
}

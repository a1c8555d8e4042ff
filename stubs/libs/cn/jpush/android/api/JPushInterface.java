// Stand-in for the JPush client (cn.jpush.android.api.JPushInterface), written from its callers
// (LoginController; MainApplication initialises push). No push service is reached: the device's
// registration id is made once and kept in the app's preferences, so it stays the same.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class JPushInterface {

    private static final String PREFS = "jpush_stand_in";
    private static final String KEY_ID = "registration_id";

    private JPushInterface() {
    }

    /** Registers this device: makes its registration id if it has none yet. */
    public static void init(Context context) {
        getRegistrationID(context);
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

// Stand-in for the Baidu auto-update SDK (com.baidu.autoupdatesdk.BDAutoUpdateSDK), written from its
// callers MainActivity and SettingActivity. There is no update service here: every check reports
// that no update was found.
package com.baidu.autoupdatesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class BDAutoUpdateSDK {

    private BDAutoUpdateSDK() {
    }

    /**
     * Checks for a newer version. Calls {@link UICheckUpdateCallback#onNoUpdateFound()} and then
     * {@link UICheckUpdateCallback#onCheckComplete()}, later on the main thread, as a real check
     * answers after the caller has returned.
     */
    public static void uiUpdateAction(Context context, final UICheckUpdateCallback callback, boolean flag) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onNoUpdateFound();
                callback.onCheckComplete();
            }
        });
    }
}

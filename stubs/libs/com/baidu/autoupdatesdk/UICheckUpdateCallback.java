// Stand-in for the Baidu auto-update SDK's callback (com.baidu.autoupdatesdk.UICheckUpdateCallback),
// written from its callers MainActivity and SettingActivity.
package com.baidu.autoupdatesdk;

public interface UICheckUpdateCallback {

    /** The check found no newer version. */
    void onNoUpdateFound();

    /** The check has ended, whatever its outcome. */
    void onCheckComplete();
}

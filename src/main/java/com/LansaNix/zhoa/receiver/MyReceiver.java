/*
 * Handles push SDK broadcasts by branching on the action string. It stores the registration id in
 * the application's static fields and logs received messages and notifications. When a
 * notification is tapped, it opens MainActivity with the notification's type and KeyID. When the
 * push connection comes back, it asks LoginController to register again. Before branching,
 * printBundle turns every extra into a log line.
 */
package com.LansaNix.zhoa.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.LansaNix.zhoa.activity.MainActivity;
import com.LansaNix.zhoa.application.MainApplication;
import com.LansaNix.zhoa.controller.LoginController;
import com.LansaNix.zhoa.util.SystemUtil;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JIGUANG-Example";


    @Override
    public void onReceive(Context context, Intent intent) {
        // Every exception is caught and printed. A null extras bundle makes printBundle throw
        // first, so such an intent is dropped before reaching any branch.
        try {
            Bundle bundle = intent.getExtras();
            SystemUtil.printlnInfo("[MyReceiver] onReceive - " + intent.getAction() + ", extras: " +
                    printBundle(bundle));

            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                // The same registration id is stored as both ChannelId and UID.
                MainApplication.ChannelId = regId;
                MainApplication.UID = regId;
                SystemUtil.printlnInfo("[MyReceiver] 接收Registration Id : " + regId);

            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                SystemUtil.printlnInfo("[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(
                        "cn.jpush.android.MESSAGE"));
                processCustomMessage(context, bundle);

            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                SystemUtil.printlnInfo("[MyReceiver] 接收到推送下来的通知");
                // getInt yields 0 when the id extra is absent.
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                SystemUtil.printlnInfo("[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                SystemUtil.printlnInfo("[MyReceiver] 用户点击打开了通知");
                String customContentString = bundle.getString("cn.jpush.android.EXTRA");
                if (!TextUtils.isEmpty(customContentString)) {
                    try {
                        JSONObject customJson = new JSONObject(customContentString);
                        // Only a non-null type opens the activity; if KeyID is then missing,
                        // getString throws JSONException, the catch below prints it, and nothing
                        // is started.
                        if (!customJson.isNull("type")) {
                            String key = customJson.getString("type");
                            String KeyID = customJson.getString("KeyID");
                            Intent i = new Intent();
                            i.setClass(context, MainActivity.class);
                            i.putExtra("KeyID",KeyID);
                            i.putExtra("type",key);
                            i.putExtra("push",true);
                            // A receiver's Context is not an Activity, so starting an activity
                            // from it needs FLAG_ACTIVITY_NEW_TASK.
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.getApplicationContext().startActivity(i);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                SystemUtil.printlnInfo("[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString
                        ("cn.jpush.android.EXTRA"));

            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // The flag defaults to false when the extra is missing, so such a broadcast never
                // triggers the registration call.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE",
                        false);
                SystemUtil.printlnInfo("[MyReceiver]" + intent.getAction() + " connected state change to " +
                        connected);
                if (connected) {
                    // A new controller is created on each reconnect; InsertUnicast runs only when
                    // connected is true.
                    LoginController mLoginController = new LoginController(context);
                    mLoginController.InsertUnicast();
                }

            } else {
                SystemUtil.printlnInfo("[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        // Each key becomes one line. The notification id and the connection flag are read as int
        // and boolean, because Bundle.getString returns null for values stored with another type.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An empty or missing EXTRA adds nothing to the output, only a separate log
                // message.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    SystemUtil.printlnInfo("This message has no Extra data");
                    continue;
                }

                try {
                    // Every top-level JSON field gets its own line under the EXTRA key; for
                    // example {"type":"a","KeyID":"7"} yields two lines, one ending value: [type -
                    // a].
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // Malformed JSON fails at parsing, so it contributes no lines; the loop moves
                    // on to the next key.
                    SystemUtil.printlnInfo("Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    private void processCustomMessage(Context context, Bundle bundle) {
    }
}

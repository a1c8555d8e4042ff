/*
 * Shows a short toast with the given text using the application context.
 */
package com.LansaNix.zhoa.util;

import android.widget.Toast;

import com.LansaNix.zhoa.application.MainApplication;

public class ToastUtil {

    public static void showMsg( String msg){
        Toast.makeText(MainApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}

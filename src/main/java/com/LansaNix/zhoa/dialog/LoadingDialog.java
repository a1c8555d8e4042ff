package com.LansaNix.zhoa.dialog;

import android.app.Dialog;
import android.content.Context;

import com.LansaNix.zhoa.R;

/**
 * A spinner with "加载中..." shown while a request runs.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, R.style.loading_dialog);
        setContentView(R.layout.loading_dialog_view);
        setCanceledOnTouchOutside(false);
    }
}

/*
 * Screen for giving a pass or refuse reason with a handwritten signature. The "refuse" extra
 * defaults to true when absent and picks the title and hint. The sign button hides the keyboard
 * and opens a dialog from DialogUtil that reports back through mListener, which stores the path,
 * shows the image and reveals the signature area. Submit returns the refuse flag, reason and
 * signature path to the caller only once a path is set.
 */
package com.LansaNix.zhoa.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.LansaNix.zhoa.R;
import com.LansaNix.zhoa.baseview.BaseConfigTitleActivity;
import com.LansaNix.zhoa.impl.FilterEmojiTextWatcher;
import com.LansaNix.zhoa.impl.OnHttpSuccessListener;
import com.LansaNix.zhoa.util.DialogUtil;
import com.LansaNix.zhoa.util.ImageLoaderUtil;
import com.LansaNix.zhoa.util.SystemUtil;
import com.LansaNix.zhoa.util.ToastUtil;

public class EditVerifyActivity extends BaseConfigTitleActivity implements OnHttpSuccessListener, View.OnClickListener {

    public interface OnSignListener {
        void onSign(String path);
    }

    private EditText mEdittext;

    private ImageView mImage;

    /**
     * An empty path means no signature yet; the submit check relies on this.
     */
    private String mSignPath = "";

    private LinearLayout mSignLayout;

    private OnSignListener mListener = new OnSignListener() {
        @Override
        public void onSign(String path) {
            mSignPath = path;
            ImageLoaderUtil.displayImageLocal(mSignPath, mImage);
            mSignLayout.setVisibility(View.VISIBLE);
        }
    };


    /**
     * Started for a result with request code 1. Results come back with result code 0, the value of
     * RESULT_CANCELED, so callers must not wait for RESULT_OK.
     */
    public static void open(Activity context, boolean refuse, String processId) {
        Intent intent = new Intent(context, EditVerifyActivity.class);
        intent.putExtra("refuse", refuse);
        intent.putExtra("processId", processId);
        context.startActivityForResult(intent, 1);
    }

    @Override
    protected String getTitleString() {
        return getIntent().getBooleanExtra("refuse", true) ? "不通过理由" : "通过理由";
    }

    @Override
    protected String getRightTitleString() {
        return "提交";
    }

    @Override
    protected void clickRightImage(View v) {
        // Returns the same three extras as the submit button, including an empty path when nothing
        // was signed.
        Intent intent = new Intent();
        intent.putExtra("refuse", getIntent().getBooleanExtra("refuse", true));
        intent.putExtra("reason", mEdittext.getText().toString());
        intent.putExtra("path", mSignPath);
        setResult(0, intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_verify_process);
    }

    @Override
    protected void findView() {
        mEdittext = (EditText) findViewById(R.id.edittext);
        mImage = (ImageView) findViewById(R.id.image);
        mSignLayout = (LinearLayout) findViewById(R.id.ll_sign);
    }

    @Override
    protected void initView() {
        mEdittext.setHint(getIntent().getBooleanExtra("refuse", true) ? "请输入不通过理由" : "请输入通过理由");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {
        super.setListener();
        findViewById(R.id.sign).setOnClickListener(this);
        findViewById(R.id.submit).setOnClickListener(this);
        mEdittext.addTextChangedListener(new FilterEmojiTextWatcher(mEdittext, false));
    }

    @Override
    public void onHttpSuccess(Object object, String tag) {
        ToastUtil.showMsg(tag);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sign:
                SystemUtil.hideSoftKeyBoard(this);
                DialogUtil.createSignDialog(this, mListener).show();
                break;
            case R.id.submit:
                // TextUtils.isEmpty also treats null as empty, so a null path set by
                // onActivityResult blocks submission too.
                if (TextUtils.isEmpty(mSignPath)) {
                    ToastUtil.showMsg("请签名后提交");
                    break;
                }
                Intent intent = new Intent();
                intent.putExtra("refuse", getIntent().getBooleanExtra("refuse", true));
                intent.putExtra("reason", mEdittext.getText().toString());
                intent.putExtra("path", mSignPath);
                setResult(0, intent);
                finish();
                break;
            default:
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result with request code 0 and RESULT_OK replaces the signature path from its "path"
        // extra and shows it; the signature area's visibility is left unchanged here.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            if (data != null) {
                mSignPath = data.getStringExtra("path");
                ImageLoaderUtil.displayImageLocal(mSignPath, mImage);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}

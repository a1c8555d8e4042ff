/*
 * Sends free-text feedback to the server. The submit button requires non-empty text, then
 * uploadSuggest posts it to "FeedbackInfor" with the user id and a timestamp through
 * VolleyNetWorkUtils. A reply of exactly "true" closes the screen with a success toast, any other
 * reply shows a failure toast, and a network failure does nothing. The score row hands off to
 * SystemUtil.startEvaluationApplication.
 */
package com.LansaNix.zhoa.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.LansaNix.zhoa.R;
import com.LansaNix.zhoa.baseview.BaseConfigTitleActivity;
import com.LansaNix.zhoa.bean.UserInfo;
import com.LansaNix.zhoa.util.SystemUtil;
import com.LansaNix.zhoa.util.ToastUtil;
import com.LansaNix.zhoa.util.VolleyNetWorkUtils;

import java.util.HashMap;
import java.util.Map;

public class FeedbackActivity extends BaseConfigTitleActivity implements View.OnClickListener {

    private EditText mEditText;

    private Button mSubmit;

    @Override
    protected String getTitleString() {
        return "意见反馈";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
    }

    @Override
    protected void findView() {
        mEditText = (EditText) findViewById(R.id.et_suggest);
    }

    @Override
    protected void setListener() {
        findViewById(R.id.btn_submit).setOnClickListener(this);
        findViewById(R.id.rl_score).setOnClickListener(this);
        findViewById(R.id.rl_question).setOnClickListener(this);
    }

    private void uploadSuggest() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("ContentInfor", mEditText.getText().toString());
        map.put("UserId", UserInfo.getInstance().getUserId());
        // saveName is the current time in milliseconds as a decimal string.
        map.put("saveName", System.currentTimeMillis() + "");
        VolleyNetWorkUtils.getInstence().setIndicator(this)
                .getStringByPostRequest("FeedbackInfor", map)
                .registerListener(new VolleyNetWorkUtils.OnNetworkListener() {
                    @Override
                    public void onSuccessListener(String data) {
                        // Comparing from the literal side means a null reply counts as failure
                        // instead of throwing.
                        if ("true".equals(data)) {
                            FeedbackActivity.this.finish();
                            ToastUtil.showMsg("意见反馈上传成功");
                        } else
                            ToastUtil.showMsg("意见反馈上传失败");
                    }

                    @Override
                    public void onFailerListener() {

                    }
                });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                // TextUtils.isEmpty only rejects zero-length text, so whitespace-only feedback is
                // still sent.
                if (!TextUtils.isEmpty(mEditText.getText().toString()))
                    uploadSuggest();
                else
                    ToastUtil.showMsg("请输入意见反馈");
                break;
            case R.id.rl_score:
                SystemUtil.startEvaluationApplication(this);
                break;
            // The question row has a listener but lands here and does nothing.
            default:
                break;
        }
    }
}

/*
 * Task approval screen built on VerifyProcessActivity: it reuses that screen's layout and data and
 * relabels its two buttons as reject and pass. The chosen verdict for the current bean is sent
 * through TaskController. When the "updateMyTask" reply arrives, the screen sets RESULT_OK and
 * closes so the caller can refresh.
 */
package com.LansaNix.zhoa.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.LansaNix.zhoa.R;
import com.LansaNix.zhoa.bean.CommisionBean;
import com.LansaNix.zhoa.controller.TaskController;

/**
 * TaskDetailActivity
 *
 * @desciption 任务明细Activity
 */
public class TaskDetailActivity extends VerifyProcessActivity {

    private TaskController mController;

	/**
	 * The screen is started for result with request code 0. The bean travels as the serializable
	 * "info" extra, and the time line is turned off.
	 */
	public static void open(Activity aActivity, CommisionBean aBean, String aType, String aCreater, String aDate) {
		Intent aintent = new Intent(aActivity, TaskDetailActivity.class);
		aintent.putExtra("type", aType);
        aintent.putExtra("showTimeLine", false);
        aintent.putExtra("creater", aCreater);
        aintent.putExtra("createDate", aDate);
		Bundle abundle = new Bundle();
		abundle.putSerializable("info", aBean);
		aintent.putExtras(abundle);

		aActivity.startActivityForResult(aintent, 0);
	}

    @Override
    protected void initData() {
        super.initData();
        mController = new TaskController(this);
    }

    @Override
    protected void initView() {
        super.initView();
        mRefuseBtn.setText("驳回");
        mSubmitBtn.setText("通过");
    }

    @Override
    protected void setListener() {
        mRefuseBtn.setOnClickListener(this);
        mSubmitBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Both buttons send the same request with the same tag. Only the status differs: "2" for
        // reject and "1" for pass, each with an empty text argument.
        switch (view.getId()) {
            case R.id.refuse:
                mController.updateMyTask("updateMyTask", mBean.getId(), mBean.getProcessSchemeId(), "2", "", this);
                break;
            case R.id.submit:
                mController.updateMyTask("updateMyTask", mBean.getId(), mBean.getProcessSchemeId(), "1", "", this);
                break;
            default:
                    break;
        }
    }

    @Override
    public void onHttpSuccess(Object object, String tag) {
        super.onHttpSuccess(object, tag);
        if(TextUtils.equals(tag, "updateMyTask")) {
            setResult(RESULT_OK);
            finish();
        }
    }
}

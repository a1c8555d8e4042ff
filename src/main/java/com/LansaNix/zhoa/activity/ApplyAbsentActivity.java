/*
 * Leave-request form that shows the logged-in user's real name and four rows, each answered from a
 * two-entry list through one shared picker. A tap on any row retargets mSsbm to that row's child
 * tagged "value" and shows the picker. onOptionsSelect then writes the chosen entry into whichever
 * row was tapped last.
 */
package com.LansaNix.zhoa.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.LansaNix.zhoa.R;
import com.LansaNix.zhoa.baseview.BaseConfigTitleActivity;
import com.LansaNix.zhoa.bean.UserInfo;
import com.LansaNix.zhoa.pickerview.MyPickerView;
import com.bigkoo.pickerview.OptionsPickerView;

import java.util.Arrays;

public class ApplyAbsentActivity extends BaseConfigTitleActivity implements View.OnClickListener, OptionsPickerView.OnOptionsSelectListener {

    private TextView mName;

    /**
     * Starts as the department value text but is reassigned on each row tap; it is the only link
     * between the tapped row and onOptionsSelect.
     */
    private TextView mSsbm;

    private MyPickerView myPickerView;

    private String[] mSelection = {"是", "否"};

    /**
     * Starts ApplyAbsentNewActivity, not this class, as a plain activity with no result expected.
     */
    public static void open(Context c) {
        Intent intent = new Intent(c, ApplyAbsentNewActivity.class);
        c.startActivity(intent);
    }

    @Override
    protected String getTitleString() {
        return "我要请假";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_absent);
    }

    @Override
    protected void findView() {
        mName = (TextView) findViewById(R.id.comName);
        mSsbm = (TextView) findViewById(R.id.tv_ssbm);
    }

    @Override
    protected void setListener() {
        findViewById(R.id.rl_ssbm).setOnClickListener(this);
        findViewById(R.id.rl_bzr).setOnClickListener(this);
        findViewById(R.id.rl_zykls).setOnClickListener(this);
        findViewById(R.id.rl_bsy).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Needs findView to have run first, since it writes into mName.
        mName.setText(UserInfo.getInstance().getRealName());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_bsy:
            case R.id.rl_bzr:
            case R.id.rl_ssbm:
            case R.id.rl_zykls:
                // The picker is built lazily on first use and reused for every row afterwards; the
                // choice goes to the value text of the row tapped.
                mSsbm = (TextView) view.findViewWithTag("value");
                if (myPickerView == null)
                    myPickerView = new MyPickerView<>(this, "请选择", Arrays.asList(mSelection), this);
                myPickerView.show();
                break;

            default:
                break;
        }
    }

    @Override
    public void onOptionsSelect(int options1, int options2, int options3, View v) {
        // options1 indexes mSelection directly, because the picker was built from Arrays.asList of
        // the same array in the same order.
        mSsbm.setText(mSelection[options1]);
    }
}

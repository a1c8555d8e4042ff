/*
 * Lets the user enter a new expense-list item, or view an existing one read-only, and hands a new
 * item back to the launching activity. open starts the screen for request code 100 and puts an
 * optional ProductBean under the "info" key. initData reads that key back: null selects create
 * mode, and anything else selects view mode. In create mode the right title action validates the
 * form, builds a ProductBean and returns it under "info" with result code 100.
 */
package com.LansaNix.zhoa.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.LansaNix.zhoa.R;
import com.LansaNix.zhoa.baseview.BaseConfigTitleActivity;
import com.LansaNix.zhoa.bean.ProductBean;
import com.LansaNix.zhoa.util.SystemUtil;
import com.LansaNix.zhoa.util.ToastUtil;

public class AddBaoxiaoOtherActivity extends BaseConfigTitleActivity {
    private EditText mNameEdit, mTypeEdit, mNumEdit, mRemarkEdit;
    private ProductBean mBean;
    /**
     * True when no bean was passed in, meaning a new item is being entered rather than an existing
     * one shown.
     */
    private boolean mCreateProduct;

    public static void open(Activity activity) {
        open(activity, null);
    }

    public static void open(Activity activity, ProductBean bean) {
        Intent intent = new Intent(activity, AddBaoxiaoOtherActivity.class);
        Bundle bundle = new Bundle();
        // The bean is stored even when it is null, so the extras Bundle always exists for
        // initData, which calls getExtras() without a null check.
        bundle.putSerializable("info", bean);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 100);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_baoxiao_other);
    }

    @Override
    protected String getTitleString() {
        return "新增列表";
    }

    @Override
    protected String getRightTitleString() {
        return "确定";
    }

    @Override
    protected void clickRightImage(View v) {
        super.clickRightImage(v);
        if (validate()) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("info", getBean());
            intent.putExtras(bundle);
            // Result code 100 is set only on a confirmed item, and the caller reads the new item
            // from the "info" extra.
            setResult(100, intent);
            SystemUtil.hideSoftKeyBoard(this);
            finish();
        } else {
            ToastUtil.showMsg("请完善物品信息");
        }
    }

    @Override
    protected void findView() {
        super.findView();
        mNameEdit = (EditText) findViewById(R.id.et_name);
        mTypeEdit = (EditText) findViewById(R.id.et_type);
        mNumEdit = (EditText) findViewById(R.id.et_num);
        mRemarkEdit = (EditText) findViewById(R.id.et_remark);
    }

    @Override
    protected void initData() {
        super.initData();
        mBean = (ProductBean) getIntent().getExtras().getSerializable("info");
        mCreateProduct = mBean == null;
    }

    @Override
    protected void initView() {
        super.initView();
        if (!mCreateProduct) {
            setShowView();
        } else {
            SystemUtil.showInputMethodManager(mNameEdit, 200L, null);
        }
    }

    private void setShowView() {
        mNameEdit.setText(mBean.getComName());
        mTypeEdit.setText(mBean.getSpec());
        mNumEdit.setText(mBean.getQty());
        mRemarkEdit.setText(mBean.getRemarks());
        mRemarkEdit.setHint("");
        mNameEdit.setEnabled(false);
        mTypeEdit.setEnabled(false);
        mNumEdit.setEnabled(false);
        mRemarkEdit.setEnabled(false);
        // In read-only mode every field is disabled and the right action is disabled and
        // unlabeled, so a displayed item cannot be submitted again.
        setRightEnable(false);
        setRightText("");
    }

    private ProductBean getBean() {
        ProductBean bean = new ProductBean();
        bean.setComName(mNameEdit.getText().toString());
        bean.setSpec(mTypeEdit.getText().toString());
        // The single number field fills quantity, price and total price alike, and unit is fixed
        // to "0". For example, name Pen, type A4 and number 3 give qty, price and totalPrice all
        // set to "3".
        bean.setQty(mNumEdit.getText().toString());
        bean.setPrice(mNumEdit.getText().toString());
        bean.setTotalPrice(mNumEdit.getText().toString());
        bean.setRemarks(mRemarkEdit.getText().toString());
        bean.setUnit("0");
        return bean;
    }

    /**
     * Name, type and number must be non-empty, while the remark may stay blank.
     */
    private boolean validate() {
        return !TextUtils.isEmpty(mNameEdit.getText().toString())
                && !TextUtils.isEmpty(mTypeEdit.getText().toString())
                && !TextUtils.isEmpty(mNumEdit.getText().toString());
    }
}

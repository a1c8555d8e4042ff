/*
 * Collects or displays one repair line: name, spec, unit, quantity, price and remarks. initData
 * reads the optional ProductBean under "info", and a null bean selects create mode. initView then
 * either fills and locks every field or requests input on the name field. On confirm, validate
 * must pass before getBean builds a new bean, which is returned as the activity finishes;
 * otherwise a toast asks for complete information.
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

/**
 * Same form as AddProductActivity but without a total field on screen; the total (quantity times
 * price) is worked out when the line is returned. It uses the same "info" key, request code and
 * result code, so callers read both screens the same way.
 */
public class AddRepairActivity extends BaseConfigTitleActivity {

    private EditText mNameEdit;

    private EditText mTypeEdit;

    private EditText mUnitEdit;

    private EditText mNumEdit;

    private EditText mPriceEdit;

    private EditText mRemarkEdit;

    /**
     * True when no bean was passed; set in initData before initView reads it.
     */
    private boolean mCreateProduct;

    private ProductBean mBean;

    public static void open(Activity activity) {
        open(activity, null);
    }

    public static void open(Activity activity, ProductBean bean) {
        Intent intent = new Intent(activity, AddRepairActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("info", bean);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 100);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_repair);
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
            // Result code 100, not RESULT_OK.
            setResult(100, intent);
            SystemUtil.hideSoftKeyBoard(this);
            finish();
        } else
            ToastUtil.showMsg("请完善商品信息");
    }

    @Override
    protected void findView() {
        super.findView();
        mNameEdit = (EditText) findViewById(R.id.et_name);
        mTypeEdit = (EditText) findViewById(R.id.et_type);
        mUnitEdit = (EditText) findViewById(R.id.et_unit);
        mNumEdit = (EditText) findViewById(R.id.et_num);
        mPriceEdit = (EditText) findViewById(R.id.et_price);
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
            // Only create mode asks for input, since view mode disables every field.
            SystemUtil.showInputMethodManager(mNameEdit, 200L, null);
        }
    }

    /**
     * Fills each field from the passed bean and disables it; the confirm action is turned off and
     * its label cleared, so a viewed line cannot be returned.
     */
    private void setShowView() {
        mNameEdit.setText(mBean.getComName());
        mTypeEdit.setText(mBean.getSpec());
        mUnitEdit.setText(mBean.getUnit());
        mNumEdit.setText(mBean.getQty());
        mPriceEdit.setText(mBean.getPrice());
        mRemarkEdit.setText(mBean.getRemarks());
        mRemarkEdit.setHint("");
        mNameEdit.setEnabled(false);
        mTypeEdit.setEnabled(false);
        mUnitEdit.setEnabled(false);
        mNumEdit.setEnabled(false);
        mPriceEdit.setEnabled(false);
        mRemarkEdit.setEnabled(false);
        setRightEnable(false);
        setRightText("");
    }

    /**
     * Only called after validate succeeds, so both parses below have already passed once on the
     * same text.
     */
    private ProductBean getBean() {
        ProductBean bean = new ProductBean();
        bean.setComName(mNameEdit.getText().toString());
        bean.setSpec(mTypeEdit.getText().toString());
        bean.setUnit(mUnitEdit.getText().toString());
        bean.setQty(mNumEdit.getText().toString());
        bean.setPrice(mPriceEdit.getText().toString());
        // Float times int, formatted to two decimals: price "8" and quantity "4" give "32.00";
        // price "0.1" and quantity "3" give "0.30" once the float product is rounded.
        bean.setTotalPrice(String.format("%.2f", Float.parseFloat(mPriceEdit.getText().toString())
                * Integer.parseInt(mNumEdit.getText().toString())));
        bean.setRemarks(mRemarkEdit.getText().toString());
        return bean;
    }

    /**
     * Remarks are optional. The other five fields must all be non-empty, with a number as price
     * and quantity, before a bean is returned.
     */
    private boolean validate() {
        // Parsing first also rejects an empty price or quantity, since both parsers throw on an
        // empty string. It also rejects any quantity that is not a whole number in int range, such
        // as "2.5".
        try {
            Float.parseFloat(mPriceEdit.getText().toString());
            Integer.parseInt(mNumEdit.getText().toString());
        } catch (NumberFormatException e) {
            return false;
        }
        return !(TextUtils.isEmpty(mNameEdit.getText().toString())
                || TextUtils.isEmpty(mTypeEdit.getText().toString())
                || TextUtils.isEmpty(mUnitEdit.getText().toString())
                || TextUtils.isEmpty(mNumEdit.getText().toString())
                || TextUtils.isEmpty(mPriceEdit.getText().toString()));
    }
}

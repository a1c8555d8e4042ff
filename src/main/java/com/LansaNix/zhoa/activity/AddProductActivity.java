/*
 * Collects or displays one goods line: name, spec, unit, quantity, price, total and remarks. open
 * starts the screen for a result and always attaches a bundle whose "info" entry is either an
 * existing ProductBean or null. initData reads that entry, and a null bean means create mode.
 * initView then either fills and locks every field, or attaches this class as watcher so the total
 * follows price and quantity. On confirm, validate gates getBean, and the new bean goes back under
 * "info" before the activity finishes.
 */
package com.LansaNix.zhoa.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.LansaNix.zhoa.R;
import com.LansaNix.zhoa.baseview.BaseConfigTitleActivity;
import com.LansaNix.zhoa.bean.ProductBean;
import com.LansaNix.zhoa.util.SystemUtil;
import com.LansaNix.zhoa.util.ToastUtil;

public class AddProductActivity extends BaseConfigTitleActivity implements TextWatcher {

    private EditText mNameEdit;

    private EditText mTypeEdit;

    private EditText mUnitEdit;

    private EditText mNumEdit;

    private EditText mPriceEdit;

    private TextView mTotalPriceText;

    private EditText mRemarkEdit;

    /**
     * True when no bean was passed in; set by initData and read by initView, so initData has to
     * run first.
     */
    private boolean mCreateProduct;

    private ProductBean mBean;

    public static void open(Activity activity) {
        open(activity, null);
    }

    public static void open(Activity activity, ProductBean bean) {
        Intent intent = new Intent(activity, AddProductActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("info", bean);
        intent.putExtras(bundle);
        // Request code 100; callers identify this screen's result by it and by result code 100
        // from clickRightImage.
        activity.startActivityForResult(intent, 100);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_product);
    }

    @Override
    protected String getTitleString() {
        return "新增物品";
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
            // Result code 100 rather than RESULT_OK, so callers must compare against 100.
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
        mTotalPriceText = (TextView) findViewById(R.id.et_total_price);
        mRemarkEdit = (EditText) findViewById(R.id.et_remark);
    }

    @Override
    protected void initData() {
        super.initData();
        // getExtras() is non-null when started through open, because open attaches a bundle even
        // for a null bean; the "info" lookup then yields null.
        mBean = (ProductBean) getIntent().getExtras().getSerializable("info");
        mCreateProduct = mBean == null;
    }

    @Override
    protected void initView() {
        super.initView();
        // View mode attaches no watchers, so filling price and quantity in setShowView leaves the
        // stored total unchanged.
        if (!mCreateProduct) {
            setShowView();
        } else {
            mPriceEdit.addTextChangedListener(this);
            mNumEdit.addTextChangedListener(this);
            SystemUtil.showInputMethodManager(mNameEdit, 200L, null);
        }
    }

    /**
     * Fills each field from the passed bean and disables it, clears the remarks hint so an empty
     * remark shows blank, and turns off the confirm action with an empty label.
     */
    private void setShowView() {
        mNameEdit.setText(mBean.getComName());
        mTypeEdit.setText(mBean.getSpec());
        mUnitEdit.setText(mBean.getUnit());
        mNumEdit.setText(mBean.getQty());
        mPriceEdit.setText(mBean.getPrice());
        mTotalPriceText.setText(mBean.getTotalPrice());
        mRemarkEdit.setText(mBean.getRemarks());
        mRemarkEdit.setHint("");
        mNameEdit.setEnabled(false);
        mTypeEdit.setEnabled(false);
        mUnitEdit.setEnabled(false);
        mNumEdit.setEnabled(false);
        mPriceEdit.setEnabled(false);
        mTotalPriceText.setEnabled(false);
        mRemarkEdit.setEnabled(false);
        setRightEnable(false);
        setRightText("");
    }

    /**
     * Builds a new bean from the current text of all seven views; the total is whatever
     * afterTextChanged last displayed, already formatted to two decimals.
     */
    private ProductBean getBean() {
        ProductBean bean = new ProductBean();
        bean.setComName(mNameEdit.getText().toString());
        bean.setSpec(mTypeEdit.getText().toString());
        bean.setUnit(mUnitEdit.getText().toString());
        bean.setQty(mNumEdit.getText().toString());
        bean.setPrice(mPriceEdit.getText().toString());
        bean.setTotalPrice(mTotalPriceText.getText().toString());
        bean.setRemarks(mRemarkEdit.getText().toString());
        return bean;
    }

    /**
     * Remarks are optional and the other six must be non-empty. In create mode a non-empty total
     * also means the last parse of price and quantity succeeded, because afterTextChanged clears
     * it on any empty or unparsable input.
     */
    private boolean validate() {
        return !(TextUtils.isEmpty(mNameEdit.getText().toString())
                || TextUtils.isEmpty(mTypeEdit.getText().toString())
                || TextUtils.isEmpty(mUnitEdit.getText().toString())
                || TextUtils.isEmpty(mNumEdit.getText().toString())
                || TextUtils.isEmpty(mPriceEdit.getText().toString())
                || TextUtils.isEmpty(mTotalPriceText.getText().toString()));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (TextUtils.isEmpty(mPriceEdit.getText().toString())
                || TextUtils.isEmpty(mNumEdit.getText().toString()))
            mTotalPriceText.setText("");
        else {
            // Price is parsed as a float and quantity as an int. For example, price "12.5" and
            // quantity "3" give "37.50". A partly typed number, such as a lone ".", clears it.
            try {
                float total = Float.parseFloat(mPriceEdit.getText().toString())
                        * Integer.parseInt(mNumEdit.getText().toString());
                mTotalPriceText.setText(String.format("%.2f", total));
            } catch (NumberFormatException e) {
                mTotalPriceText.setText("");
            }
        }
    }
}

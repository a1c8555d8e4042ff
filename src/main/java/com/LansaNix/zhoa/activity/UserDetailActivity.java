/*
 * Profile screen for one user: the id arrives as the "userID" extra, UserDetailController loads
 * the details, and the reply fills the head view and text fields. The activity registers itself as
 * the controller's success listener, so data appears only after the request returns.
 */
package com.LansaNix.zhoa.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.LansaNix.zhoa.R;
import com.LansaNix.zhoa.baseview.BaseConfigTitleActivity;
import com.LansaNix.zhoa.bean.UserDetailBean;
import com.LansaNix.zhoa.controller.UserDetailController;
import com.LansaNix.zhoa.impl.OnHttpSuccessListener;
import com.LansaNix.zhoa.view.HeadView;

/**
 * UserDetailActivity
 *
 * @desciption 个人信息展示Activity
 */
public class UserDetailActivity extends BaseConfigTitleActivity implements OnHttpSuccessListener {

    private TextView mUserName;
    private HeadView mHeadView;
    private TextView mPosition;
    private TextView mPhone;
    private TextView mNumber;
    private TextView mEmail;
    private TextView mSex;
    private TextView mAddress;
    private TextView mDepartment;
    private UserDetailController userDetailController;

    public static void open(Context c, String userID) {
        Intent aIntent = new Intent(c, UserDetailActivity.class);
        aIntent.putExtra("userID", userID);
        c.startActivity(aIntent);
    }

    @Override
    protected String getTitleString() {
        return "信息简介";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_detail);
        // init runs after the layout is set, since the reply fills views from that layout.
        init();
    }

    @Override
    protected void findView() {
        mHeadView = (HeadView) findViewById(R.id.headview);
        mUserName = (TextView) findViewById(R.id.username);
        mPosition = (TextView) findViewById(R.id.position);
        mPhone = (TextView) findViewById(R.id.phone);
        mNumber = (TextView) findViewById(R.id.number);
        mSex = (TextView) findViewById(R.id.sex);
        mEmail = (TextView) findViewById(R.id.email);
        mAddress = (TextView) findViewById(R.id.address);
        mDepartment = (TextView) findViewById(R.id.unit);
    }

    private void init() {
        userDetailController = new UserDetailController(this);
        userDetailController.setOnHttpSuccessListener(this);
        // If the extra is missing, null is passed to the controller as the id.
        userDetailController.getData(getIntent().getStringExtra("userID"));
    }

    private void setViewData(UserDetailBean aBean) {
        mHeadView.setHeadView(aBean.getHeadIcon(), aBean.getRealName());
        mUserName.setText(aBean.getRealName());
        mPosition.setText(aBean.getPostName());
        mPhone.setText(aBean.getMobile());
        mNumber.setText(aBean.getAccount());
        mEmail.setText(aBean.getEmail());
        // Gender "1" shows 男. Any other value, null included, shows 女, since TextUtils.equals
        // accepts null.
        mSex.setText(TextUtils.equals("1", aBean.getGender())?"男":"女");
        mAddress.setText(aBean.getOICQ());
        mDepartment.setText(aBean.getFullName());
    }

    @Override
    public void onHttpSuccess(Object object, String tag) {
        setViewData((UserDetailBean) object);
    }
}

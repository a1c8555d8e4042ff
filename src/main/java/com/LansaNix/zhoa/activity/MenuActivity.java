/*
 * Shows a grid of office menu items fetched from the server. The activity's title picks which menu
 * type is requested: one specific title maps to type "0" and every other title to "1". The
 * response list goes straight to the grid.
 */
package com.LansaNix.zhoa.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.LansaNix.zhoa.R;
import com.LansaNix.zhoa.baseview.BaseConfigTitleActivity;
import com.LansaNix.zhoa.controller.MyOfficeController;
import com.LansaNix.zhoa.impl.OnHttpSuccessListener;
import com.LansaNix.zhoa.view.OfficeMenuGridView;

import java.util.List;

public class MenuActivity extends BaseConfigTitleActivity implements OnHttpSuccessListener {
    private OfficeMenuGridView mGridView;
    private MyOfficeController mController;

    public static void open(Context context, String title) {
        Intent intent = new Intent(context, MenuActivity.class);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected String getTitleString() {
        return getIntent().getStringExtra("title");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
    }

    @Override
    protected void findView() {
        super.findView();
        mGridView = (OfficeMenuGridView) findViewById(R.id.gridview);
    }

    @Override
    protected void initData() {
        super.initData();
        mController = new MyOfficeController(this);
        String typeid = "";
        // TextUtils.equals also accepts a null title, which falls through to type "1".
        if (TextUtils.equals("票据报销", getIntent().getStringExtra("title"))) {
            typeid = "0";
        } else {
            typeid = "1";
        }

        mController.getOfficeSpecialMenu(typeid, true,this);
    }

    @Override
    public void onHttpSuccess(Object object, String tag) {
        // The response is used as a raw List. init is called after setAdapter so the grid builds
        // its items from the data it was just given.
        mGridView.setAdapter((List) object);
        mGridView.init();
    }
}

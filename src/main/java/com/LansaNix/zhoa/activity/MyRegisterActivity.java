/*
 * Shows the application list in a ListView backed by MyRegisterAdapter, with no request made from
 * this screen.
 */
package com.LansaNix.zhoa.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.LansaNix.zhoa.R;
import com.LansaNix.zhoa.adapter.MyRegisterAdapter;
import com.LansaNix.zhoa.baseview.BaseConfigTitleActivity;

public class MyRegisterActivity extends BaseConfigTitleActivity {

    private ListView mListview;

    /**
     * Needs no extras, because initData builds everything from the context.
     */
    public static void open(Context c) {
        Intent intent = new Intent(c, MyRegisterActivity.class);
        c.startActivity(intent);
    }

    @Override
    protected String getTitleString() {
        return "我的申请";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newslist);
    }

    @Override
    protected void findView() {
        mListview = (ListView) findViewById(R.id.listview);
    }

    @Override
    protected void initData() {
        // The adapter gets only the context, so the rows come from MyRegisterAdapter itself.
        mListview.setAdapter(new MyRegisterAdapter(this));
    }

}

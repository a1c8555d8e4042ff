/*
 * Lists the documents for the Type and CategoryID passed through open. initData asks
 * NewsListController for that data with this activity as listener, and onHttpSuccess wraps the
 * returned list in a MyFileAdapter on the ListView.
 */
package com.LansaNix.zhoa.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.LansaNix.zhoa.R;
import com.LansaNix.zhoa.adapter.MyFileAdapter;
import com.LansaNix.zhoa.baseview.BaseConfigTitleActivity;
import com.LansaNix.zhoa.controller.NewsListController;
import com.LansaNix.zhoa.impl.OnHttpSuccessListener;

import java.util.List;

public class MyFileActivity extends BaseConfigTitleActivity implements OnHttpSuccessListener {

    private ListView mListview;
    private MyFileAdapter mAdapter;
    private NewsListController mController;

    /**
     * The "Type" and "CategoryID" extras are read back in initData and passed straight to getData.
     */
    public static void open(Context context,String Type,String CategoryID){
        Intent intent = new Intent(context,MyFileActivity.class);
        intent.putExtra("Type",Type);
        intent.putExtra("CategoryID",CategoryID);
        context.startActivity(intent);
    }

    @Override
    protected String getTitleString() {
        return "我的公文";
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
        mController = new NewsListController(this);
        mController.setOnHttpSuccessListener(this);
        mController.getData(getIntent().getStringExtra("Type"),getIntent().getStringExtra("CategoryID"),true);
    }
    @Override
    public void onHttpSuccess(Object object, String tag) {
        // The result is cast to a raw List without a check, and each success replaces the previous
        // adapter.
        mAdapter = new MyFileAdapter(this,(List) object);
        mListview.setAdapter(mAdapter);
    }

}

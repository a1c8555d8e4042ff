/*
 * Lists pending items for the Type and CategoryID passed through open. initData requests them from
 * NewsListController, and onHttpSuccess keeps the returned list in mList and shows it through
 * MyPredealAdapter. Tapping a row opens SeeApproveActivity.
 */
package com.LansaNix.zhoa.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.LansaNix.zhoa.R;
import com.LansaNix.zhoa.adapter.MyPredealAdapter;
import com.LansaNix.zhoa.baseview.BaseConfigTitleActivity;
import com.LansaNix.zhoa.bean.NewsBean;
import com.LansaNix.zhoa.controller.NewsListController;
import com.LansaNix.zhoa.impl.OnHttpSuccessListener;

import java.util.List;

public class MyPredealActivity extends BaseConfigTitleActivity implements OnHttpSuccessListener, AdapterView.OnItemClickListener {

    private ListView mListview;
    private MyPredealAdapter mAdapter;
    private NewsListController mController;
    private List<NewsBean> mList;

    /**
     * The extras set here are read back by initData for the request.
     */
    public static void open(Context context,String Type,String CategoryID){
        Intent intent = new Intent(context,MyPredealActivity.class);
        intent.putExtra("Type",Type);
        intent.putExtra("CategoryID",CategoryID);
        context.startActivity(intent);
    }

    @Override
    protected String getTitleString() {
        return "我的待办";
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
    protected void setListener() {
        mListview.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        mController = new NewsListController(this);
        mController.setOnHttpSuccessListener(this);
        mController.getData(getIntent().getStringExtra("Type"),getIntent().getStringExtra("CategoryID"),true);
    }
    @Override
    public void onHttpSuccess(Object object, String tag) {
        // The list is kept in a field as well as in the adapter.
        mList = (List) object;
        mAdapter = new MyPredealAdapter(this,mList);
        mListview.setAdapter(mAdapter);
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position and id are not passed, so every row opens the same SeeApproveActivity
        // screen.
        SeeApproveActivity.open(this);
    }

}

/*
 * Lists a meeting's attendees from two comma-joined strings, icons and names, passed as intent
 * extras. initData reads the extras and initView hands both strings to the list view, which pairs
 * them.
 */
package com.LansaNix.zhoa.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.LansaNix.zhoa.R;
import com.LansaNix.zhoa.baseview.BaseConfigTitleActivity;
import com.LansaNix.zhoa.listview.MeetingMemberListView;

/**
 * 参会人员
 */

public class MeetingMemberActivity extends BaseConfigTitleActivity {
    private MeetingMemberListView mListView;

    private String mHeads;
    private String mNames;

    /**
     * heads and name are whole comma-joined strings, not arrays; they are stored under the extras
     * "head" and "name".
     */
    public static void open(Context context, String heads, String name) {
        Intent intent = new Intent(context, MeetingMemberActivity.class);
        intent.putExtra("head", heads);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    @Override
    protected String getTitleString() {
        return "参会人员";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting_member);
    }

    @Override
    protected void findView() {
        super.findView();
        mListView = (MeetingMemberListView) findViewById(R.id.listview);
    }

    @Override
    protected void initData() {
        super.initData();
        mHeads = getIntent().getStringExtra("head");
        mNames = getIntent().getStringExtra("name");
    }

    @Override
    protected void initView() {
        super.initView();
        // Uses the strings read in initData; if either extra is absent, the list view gets null
        // for it.
        mListView.setAdapter(mHeads, mNames);
    }
}

/*
 * Shows a title and body text that the caller passes as intent extras through open. The body is
 * set once in onCreate, right after the layout is inflated.
 */
package com.LansaNix.zhoa.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.LansaNix.zhoa.R;
import com.LansaNix.zhoa.baseview.BaseConfigTitleActivity;

/**
 * A page of text under a title, such as the user agreement.
 */
public class TextViewActivity extends BaseConfigTitleActivity {

    public static void open(Context context, String title, String text) {
        Intent intent = new Intent(context, TextViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("text", text);
        context.startActivity(intent);
    }

    @Override
    protected String getTitleString() {
        // Reads back the same "title" extra that open writes.
        return getIntent().getStringExtra("title");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_textview);
        ((TextView) findViewById(R.id.textview)).setText(getIntent().getStringExtra("text"));
    }
}

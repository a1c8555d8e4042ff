/*
 * Opens one news item by its key: initData requests the detail, and onHttpSuccess fills the title,
 * author, time and HTML content, then asks for the read status of the same key. The controller
 * answers that second request through OnNewsReadListener, giving the read and unread readers
 * separately; each is shown as a count and a list of real names. The title and key travel as
 * intent extras that open sets.
 */
package com.LansaNix.zhoa.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import com.LansaNix.zhoa.R;
import com.LansaNix.zhoa.baseview.BaseConfigTitleActivity;
import com.LansaNix.zhoa.bean.NewsBean;
import com.LansaNix.zhoa.bean.NewsReadBean;
import com.LansaNix.zhoa.controller.NewsListController;
import com.LansaNix.zhoa.impl.OnHttpSuccessListener;
import com.LansaNix.zhoa.impl.OnNewsReadListener;
import com.LansaNix.zhoa.util.DateUtil;

import java.util.List;

/**
 * One news item (notice, announcement, appraisal) by the "KeyID" extra. Loading it marks it read
 * for this user on the server; then who has and who hasn't read it is shown.
 */
public class NewsDetailActivity extends BaseConfigTitleActivity implements OnHttpSuccessListener, OnNewsReadListener {

    private TextView mTitle;
    private TextView mAuthor;
    private TextView mTime;
    private TextView mContent;
    private TextView mRead;
    private TextView mUnread;
    private NewsListController mController;

    /**
     * Both extras are read back from getIntent later, so callers must use this method or set the
     * same keys.
     */
    public static void open(Context context, String title, String KeyID) {
        Intent intent = new Intent(context, NewsDetailActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("KeyID", KeyID);
        context.startActivity(intent);
    }

    @Override
    protected String getTitleString() {
        // The screen title comes from the caller, not the loaded item, so it shows before the
        // detail arrives.
        return getIntent().getStringExtra("title");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);
    }

    @Override
    protected void findView() {
        mTitle = (TextView) findViewById(R.id.title);
        mAuthor = (TextView) findViewById(R.id.creater);
        mTime = (TextView) findViewById(R.id.time);
        mContent = (TextView) findViewById(R.id.content);
        mRead = (TextView) findViewById(R.id.read);
        mUnread = (TextView) findViewById(R.id.unread);
    }

    @Override
    protected void initData() {
        mController = new NewsListController(this);
        mController.getDetail(getIntent().getStringExtra("KeyID"), this);
    }

    @Override
    public void onHttpSuccess(Object object, String tag) {
        // The cast assumes the result delivered here is a NewsBean.
        NewsBean bean = (NewsBean) object;
        mTitle.setText(bean.getFullHead());
        mAuthor.setText(bean.getAuthorName());
        // The release time is reformatted with DateUtil.TIME_PATTERN, unlike the list adapters,
        // which show the raw string.
        mTime.setText(DateUtil.getTimeString(DateUtil.TIME_PATTERN, bean.getReleaseTime()));
        // Html.fromHtml renders the stored markup as styled text instead of showing the tags.
        mContent.setText(Html.fromHtml(bean.getNewsContent()));
        // Asked after the detail, so the list already counts this reader.
        mController.getIsReadList(getIntent().getStringExtra("KeyID"), this);
    }

    @Override
    public void onReadList(List<NewsReadBean> list) {
        // For example, two readers A and B give "已读(2)：A、B".
        mRead.setText("已读(" + list.size() + ")：" + names(list));
    }

    @Override
    public void onUnReadList(List<NewsReadBean> list) {
        mUnread.setText("未读(" + list.size() + ")：" + names(list));
    }

    /**
     * Joins the real names with "、". An empty list gives an empty string, so the label ends right
     * after the colon.
     */
    private static String names(List<NewsReadBean> list) {
        String[] names = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            names[i] = list.get(i).getRealName();
        }
        return TextUtils.join("、", names);
    }
}

/*
 * Shows a user avatar as either a round image loaded from a URL or, when no URL is given or the
 * load fails, a short text label taken from the user's name. setHeadView picks the mode and starts
 * the load, and getNameString shortens the name for the label.
 */
package com.LansaNix.zhoa.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.LansaNix.zhoa.R;
import com.LansaNix.zhoa.application.MainApplication;
import com.LansaNix.zhoa.util.ImageLoadConfigFactory;
import com.LansaNix.zhoa.util.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class HeadView extends LinearLayout {
    private CircleImageView mImageView;
    private TextView mNameTextView;

    public HeadView(Context context) {
        super(context);
        initView();
    }

    public HeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // Inflates the layout into this view using the application context. Both child lookups
        // depend on this, so each constructor calls it first.
        LayoutInflater.from(MainApplication.getContext()).inflate(R.layout.headview_layout, this);
        mImageView = (CircleImageView) findViewById(R.id.user_image_s);
        mNameTextView = (TextView) findViewById(R.id.user_image_tv);
    }

    public void setHeadView(String headiconUr, String userName) {
        // Starts in text mode so a reused view shows the new name, not a stale image, until the
        // code below decides.
        mImageView.setVisibility(GONE);
        mNameTextView.setVisibility(VISIBLE);
        mNameTextView.setText(getNameString(userName));
        if(!TextUtils.isEmpty(headiconUr)){
            // Relative paths get the server base in front: a value such as /img/a.png becomes
            // MainApplication.IP followed by /img/a.png. A value starting with http is used as
            // given.
            if (!headiconUr.startsWith("http")) {
                headiconUr = MainApplication.IP + headiconUr;
            }
            ImageLoaderUtil.getInstance().displayImage(headiconUr, mImageView, ImageLoadConfigFactory.HEADVIEW, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                    // On failure the view falls back to the name label that was already set before
                    // the load began.
                    mImageView.setVisibility(GONE);
                    mNameTextView.setVisibility(VISIBLE);
                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {

                }

                @Override
                public void onLoadingCancelled(String s, View view) {

                }
            });
            // The image view is made visible as soon as the load is requested, not when it
            // completes, so it stays visible while the load is pending.
            mImageView.setVisibility(VISIBLE);
            mNameTextView.setVisibility(GONE);
        } else {
            mImageView.setVisibility(GONE);
            mNameTextView.setVisibility(VISIBLE);
            mNameTextView.setText(getNameString(userName));
        }
    }

    /**
     * A null or empty name gives the fixed placeholder string. A one-character name is kept as it
     * is, and a longer name keeps its last two characters, so ABCD becomes CD.
     */
    private String getNameString(String name){
        if(TextUtils.isEmpty(name)){
            name = "未知";
        } else {
            if(name.length()==1){

            } else {
                name = name.substring(name.length() - 2, name.length());
            }
        }
        return name;
    }
}

/*
 * Builds a full-screen dialog around a ViewPager whose pages are created on demand from the url
 * array, one fresh ImageView each, loaded through ImageLoaderUtil. The total is written once into
 * the count label, and a page-change listener rewrites the current-index label as a 1-based
 * number. The constructor does all the setup, so show() only has to display the dialog, and it can
 * be called again after a tap has dismissed it.
 */
package com.LansaNix.zhoa.imagescan;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.LansaNix.zhoa.R;
import com.LansaNix.zhoa.util.ImageLoaderUtil;

/**
 * Full-screen pager of pictures (server paths or full urls), opened at one of them. Swiping moves
 * between them, the counter shows "n/total", and a tap on a picture closes the pager.
 */
public class ImagPagerUtil {
    private final Dialog mDialog;
    private final String[] mUrls;
    private final TextView mIndex;

    /**
     * index is 0-based; urls must not be null, and an empty array gives no pages and a count of
     * "/0".
     */
    public ImagPagerUtil(Activity activity, String[] urls, int index) {
        mUrls = urls;
        mDialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        mDialog.setContentView(R.layout.view_dialogpager_img);
        mIndex = (TextView) mDialog.findViewById(R.id.tv_img_current_index);
        ((TextView) mDialog.findViewById(R.id.tv_img_count)).setText("/" + mUrls.length);
        ViewPager pager = (ViewPager) mDialog.findViewById(R.id.view_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mUrls.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so an identity
                // comparison is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                    }
                });
                ImageLoaderUtil.displayImage(mUrls[position], image);
                container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Pages are not reused: a destroyed page's view is dropped, and a new one is built
                // and loaded when the page comes back.
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mIndex.setText(String.valueOf(position + 1));
            }
        });
        pager.setCurrentItem(index, false);
        // The label is set directly, without waiting for a page-change callback, so the counter is
        // right from the start; for index 2 it reads "3".
        mIndex.setText(String.valueOf(index + 1));
    }

    public void show() {
        mDialog.show();
    }
}

/*
 * Shows a full-screen two-page intro pager and opens the login screen when the user swipes left
 * past the last page. A touch listener on the pager notes where each gesture starts and tracks
 * whether any move went rightward. On release it compares the leftward distance with one sixth of
 * the screen width. It returns false, so the pager still gets every event and scrolls as usual.
 */
package com.LansaNix.zhoa.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.LansaNix.zhoa.R;
import com.LansaNix.zhoa.adapter.ViewPagerAdapter;
import com.LansaNix.zhoa.fragment.FirstGuideFragment;
import com.LansaNix.zhoa.fragment.SecondGuideFragment;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends FragmentActivity {

    private ViewPager mViewPager;
    /**
     * List order is page order; the swipe check treats index size() - 1 as the last page.
     */
    private List<Fragment> fragmentList = new ArrayList<>();

    {
        // This instance initializer runs before onCreate, so both pages exist by the time the
        // adapter is built.
        fragmentList.add(new FirstGuideFragment());
        fragmentList.add(new SecondGuideFragment());
    }

    public static void open(Context context) {
        Intent intent = new Intent(context, GuideActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_guide);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        ViewPagerAdapter mAdapter = new ViewPagerAdapter(getSupportFragmentManager(), fragmentList);
        mViewPager.setAdapter(mAdapter);
        swipeToMain(mViewPager);
    }

    /**
     * 在最后一页向左滑动超过屏幕宽度的六分之一时进入登录页
     */
    private void swipeToMain(final ViewPager viewPager) {
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            // These fields live in the listener and carry state across one gesture; ACTION_DOWN
            // resets them.
            float mStartX = 0, mPreviousX = 0;
            boolean mInvalidate = true;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mStartX = event.getX();
                        mPreviousX = mStartX;
                        mInvalidate = true;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Once a move goes right (x grows), mInvalidate becomes false and stays
                        // false until the next ACTION_DOWN, so a gesture that wavers right never
                        // counts.
                        if (mInvalidate) {
                            if (mPreviousX >= event.getX()) {
                                mInvalidate = true;
                            } else {
                                mInvalidate = false;
                            }
                        }
                        mPreviousX = event.getX();
                        break;

                    case MotionEvent.ACTION_UP:
                        // The display width is read again on each release rather than cached.
                        WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
                        Point point = new Point();
                        wm.getDefaultDisplay().getSize(point);
                        int width = point.x;
                        // Example: width 1080 gives a threshold of 1080 / 6 = 180; a start at x =
                        // 900 and an end at 700 gives 200 ≥ 180, so the swipe counts. The division
                        // is integer.
                        if (mInvalidate && (mStartX - event.getX()) >= (width / 6)) {
                            // On earlier pages a qualifying swipe does nothing here and the pager
                            // just turns the page.
                            if (viewPager.getCurrentItem() == (fragmentList.size() - 1)) {
                                LoginActivity.open(GuideActivity.this);
                                finish();
                            }
                        }
                }
                // Returning false leaves the event unconsumed, so the ViewPager still handles
                // paging.
                return false;
            }
        });
    }
}

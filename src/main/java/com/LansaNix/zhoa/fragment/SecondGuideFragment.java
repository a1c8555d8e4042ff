/*
 * Supplies the second guide page's view by inflating fragment_guide_2 without attaching it to the
 * container, leaving that to the parent; it holds no state.
 */
package com.LansaNix.zhoa.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.LansaNix.zhoa.R;

/**
 * Page 2 of the first-launch guide.
 */
public class SecondGuideFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_guide_2, container, false);
    }
}

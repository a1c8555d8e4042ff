// TEMP STAND-IN until the office issue lands; replaced at merge.
package com.LansaNix.zhoa.fragment;
public class MyOfficeFragment extends android.support.v4.app.Fragment {
    public void onViewShown() {}
    public void updateUnread(String s) {}
}

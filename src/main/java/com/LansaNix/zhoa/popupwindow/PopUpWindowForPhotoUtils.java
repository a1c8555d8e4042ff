/*
 * Shows a full-screen popup offering take-photo, pick-from-photos and cancel. One click handler
 * serves the three buttons and the background layout. It forwards the first two to an optional
 * listener set through registerButtonClick, and then every click, including one on the background,
 * closes the popup.
 */
package com.LansaNix.zhoa.popupwindow;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.LansaNix.zhoa.R;

public class PopUpWindowForPhotoUtils {
    private RelativeLayout mRelativeLayout;//布局
    private PopupWindow mPopupWindow;//窗体
    private Button takeButton;
    private Button selectButton;
    private Button cancelButton;

    public PopUpWindowForPhotoUtils(Context mContext) {
        mRelativeLayout = (RelativeLayout) LayoutInflater.from(mContext)
                .inflate(R.layout.photo_select_layout, null);
        mPopupWindow = new PopupWindow(mRelativeLayout, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        // Clicks on the background reach the default branch, so tapping outside the buttons only
        // dismisses the popup.
        mRelativeLayout.setOnClickListener(mOnClickListener);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);

        takeButton = (Button) mRelativeLayout.findViewById(R.id.take_photo_button);
        selectButton = (Button) mRelativeLayout.findViewById(R.id.photos_button);
        cancelButton = (Button) mRelativeLayout.findViewById(R.id.cancel_button);
        takeButton.setOnClickListener(mOnClickListener);
        selectButton.setOnClickListener(mOnClickListener);
        cancelButton.setOnClickListener(mOnClickListener);
    }

    public void show() {
        mPopupWindow.showAtLocation(mRelativeLayout, Gravity.CENTER, 0, 0);
    }

    /**
     * Assigned as a field initializer, which runs before the constructor body, so it is already
     * set when the constructor attaches it to the views.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.take_photo_button:
                    if (mOnPhotoButtonClickListener != null) {
                        mOnPhotoButtonClickListener.onTakePhotoButton();
                    }
                    break;
                case R.id.photos_button:
                    if (mOnPhotoButtonClickListener != null) {
                        mOnPhotoButtonClickListener.onSelectPhotoButton();
                    }
                    break;
                // Cancel and the background layout land here and only dismiss.
                default:
                    break;
            }
            mPopupWindow.dismiss();
        }
    };

    private OnPhotoButtonClickListener mOnPhotoButtonClickListener;

    /**
     * Returns this so registration can be chained between the constructor and show(); with no
     * listener, the photo buttons still dismiss but call nothing.
     */
    public PopUpWindowForPhotoUtils registerButtonClick(OnPhotoButtonClickListener mOnPhotoButtonClickListener) {
        this.mOnPhotoButtonClickListener = mOnPhotoButtonClickListener;
        return this;
    }

    public interface OnPhotoButtonClickListener {
        void onTakePhotoButton();

        void onSelectPhotoButton();
    }
}

/*
 * Builds the app's dialogs on one base. create sets a layout in the shared style and makes its
 * cancel button dismiss. Each builder then wires the confirm button to read the dialog's fields,
 * dismiss, and hand the values to its listener; the sign dialog first renders a drawing view to a
 * PNG. Dialogs are returned unshown.
 */
package com.LansaNix.zhoa.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.LansaNix.zhoa.R;
import com.LansaNix.zhoa.activity.EditVerifyActivity;
import com.LansaNix.zhoa.constant.Constants;
import com.LansaNix.zhoa.impl.OnDialogClickListener;
import com.LansaNix.zhoa.impl.OnEditUserListener;
import com.LansaNix.zhoa.impl.OnFormSubmitListener;

/**
 * The app's dialogs; each is returned for the caller to show.
 */
public class DialogUtil {

    /**
     * Every layout given here must contain a btn_cancel view, and the builders also need
     * btn_determine, since both listeners are set without a null check.
     */
    private static Dialog create(Context context, int layout) {
        final Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
        dialog.setContentView(layout);
        dialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /** Asks to confirm the message; 确定 closes and calls onDetermine. */
    public static Dialog createToastDialog(Context context, String msg, final OnDialogClickListener listener) {
        final Dialog dialog = create(context, R.layout.notice_dialog_view);
        ((TextView) dialog.findViewById(R.id.tv_content)).setText(msg);
        dialog.findViewById(R.id.btn_determine).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onDetermine();
            }
        });
        return dialog;
    }

    /** Asks for a duty record's text, starting from the text given. */
    public static Dialog createDutyDialog(Context context, String text, final OnEditUserListener listener) {
        final Dialog dialog = create(context, R.layout.dialog_edit_duty);
        final EditText edit = (EditText) dialog.findViewById(R.id.edittext);
        edit.setText(text);
        dialog.findViewById(R.id.btn_determine).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The text is trimmed, so an entry of only spaces arrives as an empty string.
                listener.onEditUser(edit.getText().toString().trim());
            }
        });
        return dialog;
    }

    /** Asks for an application's title, description and level ("1" 重要, "2" 普通, "3" 一般, as the lists read them). */
    public static Dialog createFormDialog(Context context, final OnFormSubmitListener listener) {
        final Dialog dialog = create(context, R.layout.dialog_form_confirm);
        final EditText name = (EditText) dialog.findViewById(R.id.et_name);
        final EditText content = (EditText) dialog.findViewById(R.id.content);
        final RadioGroup level = (RadioGroup) dialog.findViewById(R.id.level);
        dialog.findViewById(R.id.btn_determine).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int checked = level.getCheckedRadioButtonId();
                // radio_important gives "1" and radio_normal gives "2". Any other id gives "3",
                // including -1 when nothing is checked.
                String wfLevel = checked == R.id.radio_important ? "1" : checked == R.id.radio_normal ? "2" : "3";
                dialog.dismiss();
                // Both texts are trimmed and may be empty; nothing here checks them.
                listener.onSubmit(name.getText().toString().trim(), content.getText().toString().trim(), wfLevel);
            }
        });
        return dialog;
    }

    /** A pad to sign on; 确定 saves the signature as a PNG and hands on its path. */
    public static Dialog createSignDialog(Activity activity, final EditVerifyActivity.OnSignListener listener) {
        final Dialog dialog = create(activity, R.layout.dialog_sign);
        // The pad is created in code and added to fill the sign_view container.
        final SignView signView = new SignView(activity);
        ((ViewGroup) dialog.findViewById(R.id.sign_view)).addView(signView,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.findViewById(R.id.btn_determine).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // createBitmap rejects a zero width or height, so a pad not yet laid out still
                // gives a 1 x 1 bitmap.
                Bitmap bitmap = Bitmap.createBitmap(Math.max(signView.getWidth(), 1), Math.max(signView.getHeight(), 1),
                        Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                // A new ARGB_8888 bitmap starts transparent; filling it white first gives black
                // strokes on white in the saved PNG.
                canvas.drawColor(Color.WHITE);
                signView.draw(canvas);
                // The ".png" ending makes saveBitToSD write PNG rather than JPEG; the current time
                // in milliseconds goes into the name.
                String path = FileUtils.saveBitToSD(bitmap, Constants.CACHE_DIR + "sign_"
                        + System.currentTimeMillis() + ".png");
                dialog.dismiss();
                listener.onSign(path);
            }
        });
        return dialog;
    }

    /** Draws the strokes of a finger. */
    private static class SignView extends View {
        /**
         * One Path collects every stroke drawn since the view was created; nothing here clears it.
         */
        private final Path path = new Path();
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        SignView(Context context) {
            super(context);
            // A STROKE style draws the path as 6-pixel black lines rather than filled shapes.
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(6);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Each ACTION_DOWN starts a new subpath with moveTo, so separate strokes are not
            // joined. Each ACTION_MOVE adds a straight segment to the finger's position; other
            // actions only trigger a redraw.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                path.moveTo(event.getX(), event.getY());
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                path.lineTo(event.getX(), event.getY());
            }
            invalidate();
            // Returning true consumes the down event, which a view must do to receive the move
            // events that follow.
            return true;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Draws the whole accumulated path on every invalidate.
            canvas.drawPath(path, paint);
        }
    }
}

/*
 * Modal dialog that shows a round progress bar centred on screen. It cannot be cancelled by a back
 * press or an outside tap. Callers show it so that onCreate inflates the layout and binds the bar,
 * then push values in through setProgress and setMax.
 */
package com.LansaNix.zhoa.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;

import com.LansaNix.zhoa.R;
import com.LansaNix.zhoa.view.RoundProgressBar;

public class RoundProgressDialog extends Dialog {

	private RoundProgressBar mRoundProgressBar;

	public RoundProgressDialog(@NonNull Context context) {
		super(context, R.style.round_dialog);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_roundprogress);
		findView();
		setCanceledOnTouchOutside(false);
		setCancelable(false);
		getWindow().setGravity(Gravity.CENTER);
	}

	private void findView() {
		mRoundProgressBar = (RoundProgressBar) findViewById(R.id.roundprogressbar);
	}

	/**
	 * Call only after the dialog has been shown, because the bar field is assigned in onCreate and
	 * stays null before that.
	 */
	public void setProgress(int progress) {
		mRoundProgressBar.setProgress(progress);
	}

	public void setMax(int max) {
		mRoundProgressBar.setMax(max);
	}
}

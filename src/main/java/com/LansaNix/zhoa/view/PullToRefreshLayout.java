package com.LansaNix.zhoa.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.LansaNix.zhoa.R;

/**
 * Pull-down-to-refresh container. Its content is its one child, which implements {@link Pullable};
 * the refresh head (R.layout.refresh_head) is added above it.
 * Dragging down while the content can be pulled moves the content down by half the drag; once the
 * head is fully showing, releasing starts refreshing ({@link #getState()} is 2) and calls
 * {@link OnPullListener#onRefresh}. {@link #refreshFinish(int)} shows the result (0 = succeeded)
 * and hides the head a second later. Pulling up to load more is not offered.
 */
public class PullToRefreshLayout extends FrameLayout {
	private static final int INIT = 0;
	private static final int RELEASE_TO_REFRESH = 1;
	private static final int REFRESHING = 2;
	private static final int DONE = 5;
	private static final int SUCCEED = 0;
	/** The content moves by this fraction of the finger's travel. */
	private static final float RADIO = 2;
	private static final long RESULT_SHOW_MILLIS = 1000;

	private OnPullListener mListener;
	private int mState = INIT;
	private float mPullDownY;
	private float mLastY;

	private View mHeadView;
	private View mPullableView;
	private View mPullIcon;
	private View mRefreshingIcon;
	private TextView mStateTextView;
	private ImageView mStateImageView;

	public PullToRefreshLayout(Context context) {
		super(context);
	}

	public PullToRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnPullListener(OnPullListener listener) {
		mListener = listener;
	}

	/**
	 * @return 0 idle, 1 pulled far enough to refresh on release, 2 refreshing, 5 showing the result
	 */
	public int getState() {
		return mState;
	}

	/**
	 * Ends a refresh: shows the result (0 = succeeded, anything else = failed), then hides the
	 * head. Does nothing when no refresh is running.
	 */
	public void refreshFinish(int refreshResult) {
		if (mState != REFRESHING) {
			return;
		}
		changeState(DONE);
		mStateTextView.setText(refreshResult == SUCCEED ? R.string.refresh_succeed : R.string.refresh_fail);
		mStateImageView.setImageResource(refreshResult == SUCCEED ? R.drawable.refresh_succeed : R.drawable.refresh_failed);
		postDelayed(new Runnable() {
			@Override
			public void run() {
				if (mState == DONE) {
					mPullDownY = 0;
					changeState(INIT);
					requestLayout();
				}
			}
		}, RESULT_SHOW_MILLIS);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		addView(LayoutInflater.from(getContext()).inflate(R.layout.refresh_head, this, false), 0);
		mHeadView = getChildAt(0);
		mPullableView = getChildAt(1);
		mPullIcon = mHeadView.findViewById(R.id.pull_icon);
		mRefreshingIcon = mHeadView.findViewById(R.id.refreshing_icon);
		mStateTextView = (TextView) mHeadView.findViewById(R.id.state_tv);
		mStateImageView = (ImageView) mHeadView.findViewById(R.id.state_iv);
		changeState(INIT);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		int y = (int) mPullDownY;
		mHeadView.layout(0, y - mHeadView.getMeasuredHeight(), mHeadView.getMeasuredWidth(), y);
		mPullableView.layout(0, y, mPullableView.getMeasuredWidth(), y + mPullableView.getMeasuredHeight());
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean pullable = mState == INIT || mState == RELEASE_TO_REFRESH;
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mLastY = ev.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				if (pullable && pull(ev.getY())) {
					return cancelContentTouch(ev);
				}
				break;
			case MotionEvent.ACTION_UP:
				if (pullable) {
					boolean pulled = pull(ev.getY()) || mPullDownY > 0;
					if (mState == RELEASE_TO_REFRESH) {
						mPullDownY = mHeadView.getMeasuredHeight();
						changeState(REFRESHING);
						requestLayout();
						if (mListener != null) {
							mListener.onRefresh(this);
						}
					} else {
						mPullDownY = 0;
						requestLayout();
					}
					if (pulled) {
						return cancelContentTouch(ev);
					}
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				if (pullable) {
					mPullDownY = 0;
					changeState(INIT);
					requestLayout();
				}
				break;
			default:
				break;
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Moves the content by the finger's travel since the last event, if it is being pulled or can
	 * be pulled down. Returns whether the move was taken as a pull.
	 */
	private boolean pull(float y) {
		float dy = y - mLastY;
		mLastY = y;
		if (mPullDownY <= 0 && (dy <= 0 || !((Pullable) mPullableView).canPullDown())) {
			return false;
		}
		mPullDownY = Math.max(0, mPullDownY + dy / RADIO);
		changeState(mPullDownY >= mHeadView.getMeasuredHeight() ? RELEASE_TO_REFRESH : INIT);
		requestLayout();
		return true;
	}

	/** A pull is not a tap or a scroll of the content: the content gets a cancel instead. */
	private boolean cancelContentTouch(MotionEvent ev) {
		MotionEvent cancel = MotionEvent.obtain(ev);
		cancel.setAction(MotionEvent.ACTION_CANCEL);
		super.dispatchTouchEvent(cancel);
		cancel.recycle();
		return true;
	}

	private void changeState(int state) {
		mState = state;
		mPullIcon.setVisibility(state == INIT || state == RELEASE_TO_REFRESH ? VISIBLE : GONE);
		mPullIcon.setRotation(state == RELEASE_TO_REFRESH ? 180 : 0);
		mRefreshingIcon.setVisibility(state == REFRESHING ? VISIBLE : GONE);
		mStateImageView.setVisibility(state == DONE ? VISIBLE : GONE);
		switch (state) {
			case INIT:
				mStateTextView.setText(R.string.pull_to_refresh);
				break;
			case RELEASE_TO_REFRESH:
				mStateTextView.setText(R.string.release_to_refresh);
				break;
			case REFRESHING:
				mStateTextView.setText(R.string.refreshing);
				break;
			default:
				break;
		}
	}

	public interface OnPullListener {
		void onRefresh(PullToRefreshLayout pullToRefreshLayout);

		void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
	}
}

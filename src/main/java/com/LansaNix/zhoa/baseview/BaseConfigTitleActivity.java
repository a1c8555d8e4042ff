/*
 * Template activity whose setContentView inflates the layout, then wires the title bar, then calls
 * the findView, initData, initView and setListener hooks in that order. The title bar is found by
 * looking for the title_back, title_tv and title_right ids; right_image is optional. Once found,
 * back calls clickBack (finish by default), and both the right text and the right image call
 * clickRightImage. One lazily created loading dialog is shared by the show and dismiss helpers.
 */
package com.LansaNix.zhoa.baseview;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.LansaNix.zhoa.R;
import com.LansaNix.zhoa.dialog.LoadingDialog;

public class BaseConfigTitleActivity extends BaseActivity {
	private View title_back;
	protected TextView title_tv;
	private TextView title_right;
	private ImageView title_image;
	protected LoadingDialog mDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// 设置标题
		initTitle(layoutResID);
		// 初始化
		findView();
		// 获取
		initData();
		// 设置
		initView();
		setListener();

	}

	/**
	 * 初始化头部
	 * 
	 * @param layoutResID
	 */
	private void initTitle(int layoutResID) {
		// Takes the root of the inflated layout. If it has no children, every title field stays
		// null, and the setter helpers below then do nothing.
		ViewGroup v = (ViewGroup) ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
		if (v.getChildCount() < 1) {
			return;
		}
		try {

			// The three required ids must all exist for wiring to happen. Any exception, such as a
			// ClassCastException when title_tv is not a TextView, is printed and leaves the title
			// partly or wholly unwired.
			if (findTitleViewGroup(v))
				if (v.findViewById(R.id.title_back) != null && v.findViewById(R.id.title_tv) != null
						&& v.findViewById(R.id.title_right) != null) {
					// 后退返回按钮
					title_back = findViewById(R.id.title_back);
					// 标题
					title_tv = (TextView) findViewById(R.id.title_tv);
					// 右边标题
					title_right = (TextView) findViewById(R.id.title_right);
					// 右边图片
					title_image = (ImageView) findViewById(R.id.right_image);

					// 后退按钮的点击事件
					title_back.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							clickBack(v);
						}
					});
					// A title bar may have no right image.
					if (title_image != null) {
						title_image.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View view) {
								clickRightImage(view);
							}
						});
					}
					title_right.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							clickRightImage(v);
						}
					});

					// Each hook is called twice, so overrides should be cheap and return the same
					// value on both calls.
					if (!TextUtils.isEmpty(getTitleString())) {
						title_tv.setText(getTitleString());
					}
					if (!TextUtils.isEmpty(getRightTitleString())) {
						title_right.setText(getRightTitleString());
					}
					// A right image appears only when the hook returns a nonzero resource id and
					// the layout has right_image.
					if (getRightImageDrawId() != 0 && title_image != null) {
						title_image.setImageResource(getRightImageDrawId());
						title_image.setVisibility(View.VISIBLE);
					}

				}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 *  设置右边title
	 *
	 * @param text
	 */
	protected void setRightText(String text) {
		if (title_right != null) {
			title_right.setText(text);
		}
	}

	protected void setRightEnable(boolean enable) {
		if (title_right != null) {
			title_right.setEnabled(enable);
		}
	}

	protected void closeRightView() {
		if (title_image != null) {
			title_image.setVisibility(View.GONE);
		}
	}

	protected void setRightRescource(int res) {
		if (title_image != null) {
			title_image.setImageResource(res);
			title_image.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 设置监听
	 */
	protected void setListener() {

	}

	/*
	 * 设置view
	 */
	protected void initView() {
	}

	/*
	 * 初始化数据
	 */
	protected void initData() {

	}

	/**
	 * 初始化基本控件
	 */
	protected void findView() {
	}

	/**
	 * 获取活动title名字
	 * 
	 * @return 返回活动title名字
	 */
	protected String getTitleString() {
		return "";
	}

	/**
	 * 获取右边活动title名字
	 * 
	 * @return 返回活动title名字
	 */
	protected String getRightTitleString() {
		return "";
	}

	protected int  getRightImageDrawId() {return 0; }
	/**
	 * 返回按钮的监听事件
	 * 
	 * @param v
	 */
	protected void clickBack(View v) {
		finish();
	}
	/**
	 * 右边图标点击事件
	 *
	 * @param v
	 */
	protected void clickRightImage(View v) {
	}
	/**
	 * 遍历ViewGroup找到title层
	 *
	 * @param v
	 * @return
	 */
	private boolean findTitleViewGroup(View v) {
		// Depth-first search: a group matches when all three title ids are found in it or its
		// descendants. Otherwise each child is tried in order, and non-groups and empty groups
		// return false.
		boolean isTitleView = false;
		if (!(v instanceof ViewGroup))
			return false;
		else {
			final ViewGroup viewGroup = (ViewGroup) v;
			if (viewGroup.getChildCount() <= 0)
				return false;
			else {
				if (viewGroup.findViewById(R.id.title_back) != null
						&& viewGroup.findViewById(R.id.title_tv) != null
						&& viewGroup.findViewById(R.id.title_right) != null)
					return true;
				else {// try to find
					int j = viewGroup.getChildCount();
					for (int i = 0; i < j; i++) {
						if (findTitleViewGroup(viewGroup.getChildAt(i)))
							return true;
					}
				}
			}
		}
		return isTitleView;
	}

	protected void showLoadingDialog(){
		// The dialog is created once per activity and reused. The isShowing check keeps repeated
		// calls from stacking shows.
		if (mDialog==null){
			mDialog=new LoadingDialog(this);
		}
		if (!mDialog.isShowing()){
			mDialog.show();
		}
	}

	protected void dismissLoadingDialog(){
		// Does nothing if the dialog was never created or is already hidden.
		if (mDialog!=null&&mDialog.isShowing()){
			mDialog.dismiss();
		}

	}

}

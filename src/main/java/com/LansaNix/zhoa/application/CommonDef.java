package com.LansaNix.zhoa.application;

import android.os.Environment;

/**
 * 常用常量类
 */
public class CommonDef {
	/**
	 * 截取照片存放地址
	 */
	public static final String PHOTO_PATH = Environment.getExternalStorageDirectory() + "/DCIM/Camera/";
	/**
	 * 视频路径
	 */
	public static final String VIDEO_PATH = Environment.getExternalStorageDirectory() + "/shgy_compress.mp4";
	/**
	 * 相册取照片
	 */
	public static final int TAKE_PICTURE_FROM_GALLERY = 200;
	/**
	 * 照相机取照片
	 */
	public static final int TAKE_PICTURE_FROM_CAMERA = 100;
	/**
	 * 裁剪头像照片
	 */
	public static final int CROP_PICTURE = 300;

}

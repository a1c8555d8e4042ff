package com.LansaNix.zhoa.util;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * Display options of the image loader.
 */
public class ImageLoadConfigFactory {
    /** Heads: kept in memory and on disk, as they show in many lists. */
    public static final DisplayImageOptions HEADVIEW = new DisplayImageOptions.Builder()
            .imageScaleType(ImageScaleType.EXACTLY)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();
}

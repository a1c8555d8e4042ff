/*
 * Shows images in ImageViews through one lazily set up Universal Image Loader with shared display
 * options. Each display method turns the path into a full URI and passes it with those options; a
 * null or empty path is ignored and the view is left unchanged.
 */
package com.LansaNix.zhoa.util;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.LansaNix.zhoa.R;
import com.LansaNix.zhoa.application.MainApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class ImageLoaderUtil {

    private static ImageLoader loader = null;
    private static DisplayImageOptions options;


    /**
     * 图片工具(universal-Image-Loader)
     */
    public static com.nostra13.universalimageloader.core.ImageLoader getInstance() {

        if (loader == null) {
            loader = ImageLoader.getInstance();
            // Views get exact scaling, RGB_565 decoding (2 bytes per pixel), a loading drawable,
            // and memory plus disk caching.
            options = new DisplayImageOptions.Builder()
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .showImageOnLoading(R.drawable.pic_loading)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .build();
            loader.init(ImageLoaderConfiguration.createDefault(MainApplication.getContext()));
        }
        return loader;
    }

    /**
     * 显示一般的网络请求下来的图片
     * @param path
     * @param imageAware
     */
    public static void displayImage(String path , ImageView imageAware){
        if(!TextUtils.isEmpty(path)){
            String  url = path ;
            // Paths starting with "http", including "https", stay as they are; "/img/a.jpg"
            // becomes MainApplication.IP + "/img/a.jpg".
            if(!path.startsWith("http")){
                url = MainApplication.IP + path ;
            }
            // getInstance() runs before options is read as an argument, so even the first call
            // passes built options.
            getInstance().displayImage(url, imageAware, options);
        }
    }

    /**
     * Same URL handling as above, with load events also reported to the listener.
     */
    public static void displayImage(String path , ImageView imageAware,ImageLoadingListener listener){
        if(!TextUtils.isEmpty(path)){
            String  url = path ;
            if(!path.startsWith("http")){
                url = MainApplication.IP + path ;
            }
            getInstance().displayImage(url, imageAware,options,listener);
        }
    }

    public static void displayImageLocal(String path , ImageView imageAware){
        if(!TextUtils.isEmpty(path)){
            String  url = path ;
            if(!path.startsWith("file")){
                url = "file://" + path ;
            }
            getInstance().displayImage(url, imageAware, options);
        }
    }
}

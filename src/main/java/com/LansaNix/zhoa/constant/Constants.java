/*
 * Builds cache paths under the SD card path from SystemUtil; getFileDir creates the file cache
 * folder and any missing parents before returning that path.
 */
package com.LansaNix.zhoa.constant;

import com.LansaNix.zhoa.util.SystemUtil;

import java.io.File;

public class Constants {

    public static final String CACHE_DIR = SystemUtil.getSDCardPath() + "/OASystem/";
    public static final String FILE_CACHE = CACHE_DIR + "file/";

    /**
     * 获取文件目录，不存在时创建
     */
    public static String getFileDir() {
        File file = new File(FILE_CACHE);
        if (!file.exists()) {
            file.mkdirs();
        }
        return FILE_CACHE;
    }
}

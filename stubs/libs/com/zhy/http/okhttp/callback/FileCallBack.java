/*
 * Stand-in for the okhttputils library's FileCallBack (not served by any registry): saves the
 * reply body as destFileDir/destFileName, telling inProgress (bytes so far, total bytes) on the
 * main thread as it goes.
 */
package com.zhy.http.okhttp.callback;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Response;

public abstract class FileCallBack extends Callback<File> {
    private final String destFileDir;
    private final String destFileName;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public FileCallBack(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File parseNetworkResponse(Response response, final int id) throws Exception {
        File dir = new File(destFileDir);
        dir.mkdirs();
        File file = new File(dir, destFileName);
        final long total = response.body().contentLength();
        byte[] buffer = new byte[8192];
        long sum = 0;
        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                sum += len;
                final long done = sum;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Sends the byte count so far as the progress value; the okhttputils
                        // FileCallBack sends the fraction done instead, that is, bytes so far
                        // divided by total.
                        inProgress(done, total, id);
                    }
                });
            }
        }
        return file;
    }
}

// Stand-in for the Luban image compressor (top.zibin.luban.Luban), written from its caller
// ApplyAbsentNewActivity: Luban.with(context).load(path).setTargetDir(dir).ignoreBy(kb)
// .filter(predicate).setCompressListener(listener).launch().
// The image is decoded, scaled down and written as a JPEG into the target folder on a background
// thread. An image of at most ignoreBy KB, or one the filter refuses, is copied into the target
// folder unchanged. Either way the result is a new file, so the caller may delete its original.
// The listener is called on the main thread.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicInteger;

public final class Luban {

    /** The longer side of a compressed image at most. */
    private static final int MAX_SIDE = 1280;
    private static final int JPEG_QUALITY = 60;
    private static final AtomicInteger sCount = new AtomicInteger();

    private Luban() {
    }

    public static Builder with(Context context) {
        // The context is ignored. Luban uses it to choose its own cache folder when no target
        // folder is set. This stub needs setTargetDir, since launch builds new File(null), which
        // throws.
        return new Builder();
    }

    public static final class Builder {
        private String mPath;
        private String mTargetDir;
        private int mIgnoreBy;
        private CompressionPredicate mFilter;
        private OnCompressListener mListener;

        private Builder() {
        }

        public Builder load(String path) {
            mPath = path;
            return this;
        }

        public Builder setTargetDir(String targetDir) {
            mTargetDir = targetDir;
            return this;
        }

        /** Images of at most this many KB are not compressed. */
        public Builder ignoreBy(int kb) {
            mIgnoreBy = kb;
            return this;
        }

        public Builder filter(CompressionPredicate filter) {
            mFilter = filter;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            mListener = listener;
            return this;
        }

        /** Starts the work on a background thread. */
        public void launch() {
            final Handler main = new Handler(Looper.getMainLooper());
            final OnCompressListener listener = mListener;
            final String path = mPath;
            final File dir = new File(mTargetDir);
            final long ignoreBytes = mIgnoreBy * 1024L;
            final CompressionPredicate filter = mFilter;
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onStart();
                }
            });
            new Thread(new Runnable() {
                @Override
                public void run() {
                    File result = null;
                    Throwable error = null;
                    try {
                        result = compress(path, dir, ignoreBytes, filter);
                    } catch (Throwable e) {
                        error = e;
                    }
                    final File file = result;
                    final Throwable failure = error;
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (failure != null) {
                                listener.onError(failure);
                            } else {
                                listener.onSuccess(file);
                            }
                        }
                    });
                }
            }, "luban").start();
        }
    }

    private static File compress(String path, File dir, long ignoreBytes, CompressionPredicate filter) throws IOException {
        File source = new File(path);
        if (!source.isFile()) {
            throw new IOException("no image at " + path);
        }
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        // An image that is small enough, or that the filter refuses, is copied into a new file
        // here; Luban instead returns the original file itself.
        if (source.length() <= ignoreBytes || (filter != null && !filter.apply(path))) {
            File copy = newFile(dir, extension(source.getName()));
            copy(source, copy);
            return copy;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int longSide = Math.max(options.outWidth, options.outHeight);
        if (longSide <= 0) {
            throw new IOException("not an image: " + path);
        }
        // This stub halves the size until the long side is below 2560 and then scales it to at
        // most 1280. For example, a 4000-pixel side gives sample 2 (4000/4 = 1000 < 1280), so the
        // bitmap is decoded at 2000 and then scaled to 1280. Luban uses its own size steps and
        // also turns JPEGs by their EXIF orientation, which this stub does not.
        int sample = 1;
        while (longSide / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("cannot decode " + path);
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        if (Math.max(w, h) > MAX_SIDE) {
            float scale = (float) MAX_SIDE / Math.max(w, h);
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(w * scale)),
                    Math.max(1, Math.round(h * scale)), true);
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }
        File out = newFile(dir, ".jpg");
        OutputStream os = new FileOutputStream(out);
        try {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, os)) {
                throw new IOException("cannot write " + out);
            }
        } finally {
            os.close();
            bitmap.recycle();
        }
        return out;
    }

    private static File newFile(File dir, String extension) {
        return new File(dir, System.currentTimeMillis() + "_" + sCount.incrementAndGet() + extension);
    }

    private static String extension(String name) {
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(dot) : ".jpg";
    }

    private static void copy(File from, File to) throws IOException {
        InputStream in = new FileInputStream(from);
        try {
            OutputStream out = new FileOutputStream(to);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }
}

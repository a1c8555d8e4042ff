package com.LansaNix.zhoa.util;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Files on the device: pictures saved, files opened.
 */
public class FileUtils {

    /** Writes the bitmap to the path (PNG or, for other names, JPEG) and returns the path. */
    public static String saveBitToSD(Bitmap bitmap, String path) {
        File file = new File(path);
        file.getParentFile().mkdirs();
        Bitmap.CompressFormat format = path.toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return path;
    }

    public static void deleteFile(String path) {
        new File(path).delete();
    }

    public static boolean exist(String path) {
        return new File(path).exists();
    }

    /** Opens the file with an app that shows its type. */
    public static void showFile(Context context, String path) {
        File file = new File(path);
        String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), type == null ? "*/*" : type);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** The media store's content Uri of a picture file, or its file Uri when the store lacks it. */
    public static Uri getUriFromPath(Context context, String path) {
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Cursor cursor = context.getContentResolver().query(images, new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=?", new String[]{path}, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    return ContentUris.withAppendedId(images, cursor.getLong(0));
                }
            } finally {
                cursor.close();
            }
        }
        return Uri.fromFile(new File(path));
    }
}

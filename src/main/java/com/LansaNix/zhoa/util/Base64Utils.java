/*
 * Reads a whole file into a byte array sized from the file's length and returns the bytes actually
 * read as one line of Base64 text; a read error gives an empty string.
 */
package com.LansaNix.zhoa.util;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Encodes pictures for upload.
 */
public class Base64Utils {

    /** The file's bytes in Base64, or "" when it can't be read. */
    public static String changeImage(String filePath) {
        File file = new File(filePath);
        byte[] data = new byte[(int) file.length()];
        try (InputStream in = new FileInputStream(file)) {
            int read = 0;
            // One read may return fewer bytes than asked, so this loops; at end of stream it stops
            // and only the read count is encoded.
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return Base64.encodeToString(data, 0, read, Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}

/*
 * Static helpers that read an asset file as UTF-8 text, compute page counts and format millisecond
 * timestamps.
 */
package com.renvato.honesty_loan.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CommonTools {

    /**
     * 读取assets中的文本文件，失败返回null
     */
    public static String getFileStringFromAssets(Context context, String fileName) {
        // try-with-resources closes the stream both on success and on IOException.
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int len; (len = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    public static int getTotalPage(int total, int pageSize) {
        // Ceiling division: 45 items at 20 per page gives (45+19)/20 = 3. A non-positive page size
        // gives 0 instead of dividing by zero.
        return pageSize <= 0 ? 0 : (total + pageSize - 1) / pageSize;
    }

    public static String getFormatTime(String pattern, long millis) {
        // A new formatter is made on each call, so the non-thread-safe SimpleDateFormat is never
        // shared; locale and time zone follow the device.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }
}

/*
 * Closes a Closeable quietly, logging an IOException instead of rethrowing it.
 */
package com.valrabex.wrapper.utils;

import java.io.Closeable;
import java.io.IOException;

public class IOUtils {

    /** 关闭流，可传 null */
    public static void close(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (IOException e) {
            LogUtils.e(e);
        }
    }
}

/*
 * Downloads the URLs one by one on a new background thread and inserts each decoded bitmap into
 * the device gallery through MediaStore. Results go to the callback on the main thread through a
 * Handler, in order: start, then success or failure, then complete.
 */
package com.renvato.honesty_loan.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载图片并保存到相册，回调均在主线程
 */
public class SaveToGalleryUtils {

    public static void saveImageListToGallery(Context context, final List<String> urls, final OnSaveImgCallBack callBack) {
        final Handler handler = new Handler(Looper.getMainLooper());
        final ContentResolver resolver = context.getContentResolver();
        // Posted instead of called directly, so onSaveStart runs on the main thread whatever
        // thread calls this method.
        handler.post(callBack::onSaveStart);
        new Thread(() -> {
            // A null or empty list counts as failure, and the first failed download or insert ends
            // the loop; images inserted before it stay in the gallery.
            boolean success = urls != null && !urls.isEmpty();
            OkHttpClient client = new OkHttpClient();
            for (int i = 0; success && i < urls.size(); i++) {
                try (Response response = client.newCall(new Request.Builder().url(urls.get(i)).build()).execute()) {
                    // A non-2xx response or a body that cannot be decoded gives a null bitmap,
                    // which fails the batch.
                    Bitmap bitmap = response.isSuccessful() ? BitmapFactory.decodeStream(response.body().byteStream()) : null;
                    success = bitmap != null && MediaStore.Images.Media.insertImage(resolver, bitmap,
                            "IMG_" + System.currentTimeMillis(), null) != null;
                } catch (Exception e) {
                    success = false;
                }
            }
            // Copied into a final local so the posted lambda can capture it.
            final boolean result = success;
            handler.post(() -> {
                if (result) {
                    callBack.onSaveSuccess();
                } else {
                    callBack.onSaveFail();
                }
                // Runs after either the success or the failure callback.
                callBack.onSaveComplete();
            });
        }).start();
    }

    public interface OnSaveImgCallBack {
        void onSaveStart();

        void onSaveSuccess();

        void onSaveFail();

        void onSaveComplete();
    }
}

/*
 * Runs Tasks on a shared cached pool of daemon threads and posts either the result or the thrown
 * error back to the main thread.
 */
package com.valrabex.wrapper.core.scheduler;

import android.os.Handler;
import android.os.Looper;

import com.valrabex.wrapper.utils.LogUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 任务调度
 */
public class TaskScheduler {

    private static final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "TaskScheduler");
        thread.setDaemon(true);
        return thread;
    });
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static <T> void execute(final Task<T> task) {
        executor.execute(() -> {
            try {
                final T data = task.doInBackground();
                mainHandler.post(() -> task.onSuccess(data));
            } catch (final Throwable e) {
                LogUtils.e(e);
                mainHandler.post(() -> task.onFail(e));
            }
        });
    }
}

/*
 * A unit of work for TaskScheduler. onFail is empty by default, so failures are ignored unless it
 * is overridden.
 */
package com.valrabex.wrapper.core.scheduler;

/**
 * 后台任务：doInBackground 在子线程执行，onSuccess / onFail 回到主线程
 */
public abstract class Task<T> {

    public abstract T doInBackground() throws InterruptedException;

    public abstract void onSuccess(T data);

    public void onFail(Throwable e) {
    }
}

/*
 * Sends form-encoded POST requests through one shared OkHttp client and hands the parsed result to
 * the attached MvpView on the main thread. postData builds the request, counts it on the main
 * thread and tracks its Call in a set. Both OkHttp callbacks end in answer, which untracks the
 * call, lowers the counters on the main thread and then delivers either the data object or a
 * ResponseInfo. The loading view is shown when the first dialog-flagged request starts and stopped
 * when the last one ends. detachView cancels the tracked calls, so results that arrive later are
 * dropped.
 */
package com.valrabex.wrapper.base.presenter;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valrabex.wrapper.ManagerConfig;
import com.valrabex.wrapper.base.view.MvpView;
import com.valrabex.wrapper.core.model.BaseVo;
import com.valrabex.wrapper.core.network.ResponseInfo;
import com.valrabex.wrapper.utils.LogUtils;

import java.io.IOException;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 网络请求：表单 POST 到 host + url，{"code":200,"msg":"..","data":{..}} 解析后在主线程回调界面
 */
public class MvpBasePresenter {

    private static final OkHttpClient client = new OkHttpClient();
    private static final String NETWORK_ERROR = "网络异常，请稍后重试";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The caller's thread and OkHttp's callback threads both touch this set, so every use of it is
     * under its own lock.
     */
    private final Set<Call> calls = new HashSet<>();
    private MvpView view;
    private boolean needDialog = true;
    /**
     * These counters are changed only inside main-thread runnables. dialogCount counts only the
     * requests made while needDialog was true.
     */
    private int requestCount;
    private int dialogCount;

    public void attachView(MvpView view) {
        this.view = view;
    }

    /** 解绑界面并取消进行中的请求，之后的结果被丢弃 */
    public void detachView() {
        view = null;
        synchronized (calls) {
            for (Call call : calls) call.cancel();
            calls.clear();
        }
    }

    public void setNeedDialog(boolean needDialog) {
        this.needDialog = needDialog;
    }

    /** 进行中的请求数 */
    public int getRequestCount() {
        return requestCount;
    }

    public void postData(final String url, Map<String, String> params, final Class<? extends BaseVo> cls) {
        // needDialog is read once here, so a later setNeedDialog call cannot unbalance this
        // request's show and stop of the loading view.
        final boolean dialog = needDialog;
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // A null value is sent as an empty field rather than dropped.
                form.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        }
        Request request = new Request.Builder().url(ManagerConfig.getInstance().appendHost(url)).post(form.build()).build();
        // This is posted before the call is enqueued, so on the same main handler the increment
        // always runs before the matching decrement in answer. With two dialog requests, the
        // loading view is shown only on the 0-to-1 step.
        runOnMain(() -> {
            requestCount++;
            if (dialog && dialogCount++ == 0 && view != null) view.showLoadingView();
        });
        final Call call = client.newCall(request);
        synchronized (calls) {
            calls.add(call);
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.e(e);
                answer(call, url, dialog, null, new ResponseInfo(url, -1, NETWORK_ERROR));
            }

            @Override
            public void onResponse(Call call, Response response) {
                BaseVo vo = null;
                ResponseInfo info;
                try {
                    String body = response.body() == null ? null : response.body().string();
                    if (!response.isSuccessful() || body == null) {
                        // A non-2xx status keeps its HTTP code but carries the network-error text.
                        info = new ResponseInfo(url, response.code(), NETWORK_ERROR);
                    } else {
                        JSONObject json = JSON.parseObject(body);
                        int code = json.getIntValue("code");
                        info = new ResponseInfo(url, code, json.getString("msg"));
                        if (code == 200) {
                            // Code 200 with a data field that is not a JSON object (absent, null,
                            // an array or a scalar) still succeeds, with an empty instance from
                            // cls's no-argument constructor. Any other code leaves vo null, so
                            // onError gets the server's code and msg.
                            vo = json.get("data") instanceof JSONObject ? JSON.parseObject(json.getString("data"), cls) : cls.newInstance();
                        }
                    }
                } catch (Exception e) {
                    LogUtils.e(e);
                    // An unreadable body, malformed JSON and a failed instantiation all end here
                    // as code -1 with the network-error text.
                    info = new ResponseInfo(url, -1, NETWORK_ERROR);
                } finally {
                    // Runs in finally, so the response is released on every path.
                    response.close();
                }
                answer(call, url, dialog, vo, info);
            }
        });
    }

    private void answer(final Call call, final String url, final boolean dialog, final BaseVo vo, final ResponseInfo info) {
        synchronized (calls) {
            calls.remove(call);
        }
        mainHandler.post(() -> {
            requestCount--;
            // The counters are lowered even after detach or cancel, which keeps them balanced with
            // the increments made in postData.
            if (dialog && --dialogCount == 0 && view != null) view.onStopLoading();
            // Results of cancelled calls, and of calls that finish after detachView, reach no
            // view.
            if (view == null || call.isCanceled()) return;
            if (vo != null) view.showContentView(url, vo);
            else view.onError(info);
        });
    }

    private void runOnMain(Runnable runnable) {
        // On the main thread this runs at once, so requestCount is already raised when postData
        // returns.
        if (Looper.myLooper() == Looper.getMainLooper()) runnable.run();
        else mainHandler.post(runnable);
    }
}

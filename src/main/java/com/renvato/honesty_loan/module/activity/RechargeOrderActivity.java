/*
 * Hosts a web page in an AgentWeb view and lets the page's script start a top-up. The page calls
 * js_recharge on the object registered as "t", which posts the user id and amount to the
 * rechargeOrder endpoint. When the reply has an empty status, the returned token goes to PayPlugin
 * for a WeChat app payment, and the screen closes five seconds later. Resume, pause, destroy and
 * key events are forwarded to AgentWeb so the page follows the screen's lifecycle.
 */
package com.renvato.honesty_loan.module.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valrabex.wrapper.base.view.WrapperSwipeActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.valrabex.wrapper.utils.LogUtils;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebSettingsImpl;
import com.just.agentweb.IAgentWebSettings;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okrx2.adapter.ObservableBody;
import com.switfpass.pay.MainApplication;
import com.switfpass.pay.activity.PayPlugin;
import com.switfpass.pay.bean.RequestMsg;
import com.renvato.honesty_loan.ApiConfig;
import com.renvato.honesty_loan.WrapperApplication;
import com.renvato.honesty_loan.module.basic.base.presenter.CommonPresenter;
import com.renvato.honesty_loan.widget.WebView4LongClick;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import me.winds.widget.usage.TitleView;

/**
 * 充值中转界面
 */
public class RechargeOrderActivity extends WrapperSwipeActivity<CommonPresenter> {

    /**
     * Created in initView; the lifecycle and key handlers use it, so they assume initView has
     * already run.
     */
    AgentWeb mAgentWeb;
    /**
     * When non-empty, page titles do not overwrite the title bar.
     */
    String userTitle;

    /**
     * The url extra is the page loaded in initView; the title extra, when set, stops page titles
     * from replacing the title bar.
     */
    public static Intent getIntent(Context context, String url, String title) {
        return new Intent(context, RechargeOrderActivity.class)
                .putExtra("url", url)
                .putExtra("userTitle", title);
    }

    public static Intent getIntent(Context context, String url) {
        return new Intent(context, RechargeOrderActivity.class)
                .putExtra("url", url);
    }


    public static Intent getIntent(Context context, String url, String title, int type) {
        return new Intent(context, RechargeOrderActivity.class)
                .putExtra("url", url)
                .putExtra("type", type)

                .putExtra("userTitle", title);
    }


    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleLayout, Intent intent) {

        userTitle = intent.getStringExtra("userTitle");
        // A custom WebView is built here so that its toast messages go through this activity's
        // showToast and so it can be handed the AgentWeb once that exists.
        WebView4LongClick webview = new WebView4LongClick(mActivity);
        webview.setToastListener(new WebView4LongClick.OnToastListener() {
            @Override
            public void onShowToast(String msg) {
                showToast(msg);
            }
        });
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent((ViewGroup) getContainerView(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setAgentWebWebSettings(new AgentWebSettingsImpl() {
                    @Override
                    public IAgentWebSettings toSetting(WebView webView) {
                        // Starts from AgentWeb's default settings and adds JavaScript, which the
                        // page needs in order to call js_recharge, plus zoom.
                        IAgentWebSettings iAgentWebSettings = super.toSetting(webView);
                        WebSettings settings = iAgentWebSettings.getWebSettings();
                        settings.setJavaScriptEnabled(true);
                        settings.setSupportZoom(true);
                        settings.setBuiltInZoomControls(true);
                        return iAgentWebSettings;
                    }
                })
                .setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onReceivedTitle(WebView view, String title) {
                        super.onReceivedTitle(view, title);
                        if (TextUtils.isEmpty(RechargeOrderActivity.this.userTitle)) {
                            titleLayout.setTitle(title);
                        }
                    }
                })
                .setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                        // The request form of this callback is delivered only from Lollipop on,
                        // and getUrl is read only there. Both overloads just log the URL and
                        // return the default, so no navigation is intercepted.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            String url = request.getUrl().toString();
                            LogUtils.d(url);
                        }
                        return super.shouldOverrideUrlLoading(view, request);
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        LogUtils.d(url);
                        return super.shouldOverrideUrlLoading(view, url);
                    }
                })
                .setWebView(webview)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .createAgentWeb()
                .ready()
                .go(intent.getStringExtra("url"));
        // Must come after createAgentWeb, because the instance exists only once the builder chain
        // returns.
        webview.setAgentWeb(mAgentWeb);
        mAgentWeb.getJsInterfaceHolder().addJavaObject("t", new RechargeOrderJsMethod());
    }

    /**
     * Each lifecycle hook notifies AgentWeb first and then the base activity.
     */
    @Override
    public void onResume() {
        mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mAgentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // AgentWeb gets the key first, for example Back while the page has history to return to;
        // only keys it does not handle reach the activity.
        if (mAgentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public int getViewLayout() {
        return -1;
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {

    }

    @Override
    public void showContentView(String url, BaseVo baseVo) {

    }

    /**
     * The page's script calls these methods on a WebView background thread, not the main thread,
     * so results are observed on the main thread before the UI is touched.
     */
    class RechargeOrderJsMethod {
        @JavascriptInterface
        public void js_recharge(String userid, String money) {
            // The response body is read as a plain string and parsed in the filter below; a
            // non-JSON body throws there and ends in the error callback.
            OkGo.<String>post(ApiConfig.appendHost("?s=Api_Order/rechargeOrder"))
                    .params("userid", userid)
                    .params("money", money)
                    .converter(new StringConvert() {

                    }).adapt(new ObservableBody<String>())
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(disposable -> showLoadingView())
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .filter(s -> {
                        // Example: a reply with no status and a token_id starts payment. A reply
                        // with a non-empty status shows its message and is dropped, so the stream
                        // completes without finishing the activity.
                        JSONObject jsonObject = JSON.parseObject(s);
                        String token_id = jsonObject.getString("token_id");
                        String status = jsonObject.getString("status");
                        String message = jsonObject.getString("message");
                        onStopLoading();
                        if (TextUtils.isEmpty(status)) {
                            WrapperApplication.wx_payType = 2;//微信支付充值
                            RequestMsg msg = new RequestMsg();
                            msg.setTokenId(token_id);
                            msg.setTradeType(MainApplication.WX_APP_TYPE);
                            msg.setAppId("YOUR_WECHAT_APP_ID");
                            // Hands the order token to PayPlugin with the WeChat app trade type;
                            // returning true lets the item pass on to the delay.
                            PayPlugin.unifiedAppPay(mActivity, msg);
                            return true;
                        } else {
                            showToast(message);
                            return false;
                        }
                    })
                    .delay(5000, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        // Runs only for a reply that passed the filter, five seconds after payment
                        // was started.
                        finish();
                    }, throwable -> {
                        throwable.printStackTrace();
                        onStopLoading();
                        showToast("网络异常，请稍后重试");
                    }, () -> {
                        onStopLoading();
                    }, disposable -> {
                        addDisposable(disposable);
                    });
        }
    }
}

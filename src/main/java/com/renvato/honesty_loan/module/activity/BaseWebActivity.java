/*
 * Shows a web page inside the activity through AgentWeb, using a WebView4LongClick and a toolbar
 * title taken either from the intent or from the loaded page. The intent factories set the "url"
 * and optional "userTitle" extras that initView reads. initView builds the AgentWeb instance with
 * JavaScript and zoom enabled and loads the URL at once. The built mAgentWeb is then used by the
 * lifecycle and key handlers, which pass their calls to it without a null check, so initView must
 * run before any of them.
 */
package com.renvato.honesty_loan.module.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.valrabex.wrapper.base.view.WrapperSwipeActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebSettingsImpl;
import com.just.agentweb.IAgentWebSettings;
import com.renvato.honesty_loan.module.basic.base.presenter.CommonPresenter;
import com.renvato.honesty_loan.widget.WebView4LongClick;

import me.winds.widget.usage.TitleView;

public class BaseWebActivity extends WrapperSwipeActivity<CommonPresenter>{
    /**
     * With a non-empty title here, the toolbar keeps this text and ignores any page titles
     * received later.
     */
    public static Intent getIntent(Context context,String url,String title){
        return new Intent(context,BaseWebActivity.class).putExtra("url",url).putExtra("userTitle",title);
    }
    public static Intent getIntent(Context context,String url){
        return new Intent(context,BaseWebActivity.class).putExtra("url",url);
    }
    public static Intent getIntent(Context context,String url,String title,int type){
        return new Intent(context,BaseWebActivity.class).putExtra("url",url).putExtra("type",type).putExtra("userTitle",title);
    }
    /**
     * Created once in initView; every lifecycle and key method dereferences it directly.
     */
    AgentWeb mAgentWeb;
    /**
     * A null or empty value means the toolbar follows the page's own title.
     */
    String userTitle;
    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent){
        userTitle = intent.getStringExtra("userTitle");
        // Set before loading starts, so a caller-supplied title shows at once.
        titleView.setTitle(userTitle);


        // Built by hand so the toast listener can be attached before the view is handed to
        // AgentWeb through setWebView.
        WebView4LongClick webView = new WebView4LongClick(mActivity);

        webView.setToastListener(new WebView4LongClick.OnToastListener() {
            @Override
            public void onShowToast(String msg) {
                showToast(msg);
            }
        });
        // AgentWeb attaches itself to getContainerView() and fills it, shows the default progress
        // indicator, and applies the settings override below. go() then starts loading the "url"
        // extra right away.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent((ViewGroup)getContainerView(),new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setAgentWebWebSettings(new AgentWebSettingsImpl(){
                    @Override
                    public IAgentWebSettings toSetting(WebView webView){
                        // Starts from AgentWeb's default settings and only switches extra options
                        // on, so its other defaults stay in place.
                        IAgentWebSettings webSettings = super.toSetting(webView);
                        WebSettings settings = webSettings.getWebSettings();
                        settings.setJavaScriptEnabled(true);
                        settings.setSupportZoom(true);
                        settings.setAppCacheEnabled(true);
                        settings.setBuiltInZoomControls(true);//support zoom
                        return  webSettings;
                    }
                })
                .setWebChromeClient(new WebChromeClient(){
                    @Override
                    public void onReceivedTitle(WebView view, String title){
                        super.onReceivedTitle(view, title);
                        // The page title is only a fallback; a caller-supplied title always wins.
                        if(TextUtils.isEmpty(userTitle))
                            titleView.setTitle(title);
                    }
                })
                .setWebView(webView)  //传入自定义WebView
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .createAgentWeb()
                .ready()
                .go(intent.getStringExtra("url"));
        // Linked after createAgentWeb because the AgentWeb instance does not exist until the
        // builder chain finishes.
        webView.setAgentWeb(mAgentWeb);
    }
    @Override
    public int getViewLayout(){
        // No layout resource is used; the content is added in code in initView.
        return -1;
    }
    @Override
    public void onResume() {
        // The web view resumes before the base class does; pause and destroy below use the same
        // order.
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
        // Passes destruction to AgentWeb so the web view is torn down together with the activity.
        mAgentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // AgentWeb sees the key first, for example going back in page history on the back key.
        // Only keys it does not handle reach the default handling.
        if (mAgentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent){}

    @Override
    public void showContentView(String url, BaseVo vo){

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
    }
}

/*
 * Activity base that supplies an empty initView and ends the loading state as soon as content
 * arrives. An override of showContentView that skips super leaves the loading state in place.
 */
package com.valrabex.wrapper.base.view;

import android.content.Intent;
import android.os.Bundle;

import com.valrabex.wrapper.base.presenter.MvpBasePresenter;
import com.valrabex.wrapper.core.model.BaseVo;

import me.winds.widget.usage.TitleView;

/**
 * 内容状态页：initView / showContentView 有默认实现，收到内容即结束加载状态
 */
public abstract class WrapperStatusActivity<P extends MvpBasePresenter> extends WrapperSwipeActivity<P> {

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        // 可选覆写
    }

    @Override
    public void showContentView(String url, BaseVo vo) {
        onStopLoading();
    }
}

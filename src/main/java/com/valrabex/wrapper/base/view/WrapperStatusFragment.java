/*
 * Fragment base in which delivered content ends the loading state. An override that skips super
 * keeps the loading state showing.
 */
package com.valrabex.wrapper.base.view;

import com.valrabex.wrapper.base.presenter.MvpBasePresenter;
import com.valrabex.wrapper.core.model.BaseVo;

/**
 * 内容状态 Fragment：收到内容即结束加载状态
 */
public abstract class WrapperStatusFragment<P extends MvpBasePresenter> extends WrapperMvpFragment<P> {

    @Override
    public void showContentView(String url, BaseVo vo) {
        onStopLoading();
    }
}

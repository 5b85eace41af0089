/*
 * Screen contract driven by the presenter: data or error delivery plus the start and stop of a
 * loading state.
 */
package com.valrabex.wrapper.base.view;

import com.valrabex.wrapper.core.model.BaseVo;
import com.valrabex.wrapper.core.network.ResponseInfo;

/**
 * Presenter 回调的界面（均在主线程调用）
 */
public interface MvpView {

    void showContentView(String url, BaseVo vo);

    void onError(ResponseInfo info);

    void showLoadingView();

    void onStopLoading();
}

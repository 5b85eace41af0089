package com.renvato.honesty_loan.module.basic.base.presenter;

import com.valrabex.wrapper.base.presenter.MvpBasePresenter;

/**
 * 应用通用的presenter，请求与回调由MvpBasePresenter完成
 */
public class CommonPresenter extends MvpBasePresenter {
}

/*
 * Base for the app's fragments. onCreate creates and attaches the presenter, and onCreateView
 * inflates and binds the layout, then calls initView and, unless the fragment is lazy, loadData.
 * For lazy fragments, the first visibility detected from setUserVisibleHint or onResume calls
 * onLazyInitView with the state kept from onCreateView. Every visibility calls onSupportVisible.
 * Presenter creation, the loading dialog and toasts reuse WrapperMvpActivity's static helpers.
 */
package com.valrabex.wrapper.base.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrabex.wrapper.base.adapter.ViewHelper;
import com.valrabex.wrapper.base.listener.OnViewHelper;
import com.valrabex.wrapper.base.presenter.MvpBasePresenter;
import com.valrabex.wrapper.core.network.ResponseInfo;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * MVP Fragment 基类：支持 ViewPager 中的懒加载（onLazyInitView）和每次可见回调（onSupportVisible）
 */
public abstract class WrapperMvpFragment<P extends MvpBasePresenter> extends Fragment implements MvpView {

    protected FragmentActivity _mActivity;
    protected P presenter;
    private Unbinder unbinder;
    private Dialog loadingDialog;
    /**
     * State from the latest onCreateView, passed to onLazyInitView when visibility comes later.
     */
    private Bundle savedState;
    /**
     * Guards the one-time lazy callback. It is reset in onDestroyView, so a recreated view loads
     * again.
     */
    private boolean lazyInited;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _mActivity = getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = WrapperMvpActivity.createPresenter(getClass());
        presenter.attachView(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getViewLayout(), container, false);
        unbinder = ButterKnife.bind(this, view);
        if (WrapperMvpActivity.hasSubscriber(getClass(), WrapperMvpFragment.class)
                && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        savedState = savedInstanceState;
        initView(savedInstanceState);
        // Lazy fragments skip this step and load in onLazyInitView instead, so each created view
        // loads data once either way.
        if (!isLazyLoad()) loadData(savedInstanceState);
        return view;
    }

    @LayoutRes
    public abstract int getViewLayout();

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void loadData(Bundle savedInstanceState);

    /** true：第一次可见时（onLazyInitView）才调用 loadData */
    protected abstract boolean isLazyLoad();

    /** 第一次可见时调用一次 */
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        if (isLazyLoad()) loadData(savedInstanceState);
    }

    /** 每次可见时调用 */
    public void onSupportVisible() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Handles a ViewPager page becoming current while already resumed. An off-screen page
        // resumes with the hint false and dispatches only once it is selected.
        if (isVisibleToUser && isResumed()) dispatchSupportVisible();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Handles returning to a visible, non-hidden fragment, and each such resume counts as a
        // new visibility.
        if (getUserVisibleHint() && !isHidden()) dispatchSupportVisible();
    }

    private void dispatchSupportVisible() {
        // Lazy init runs before the first onSupportVisible.
        if (!lazyInited) {
            lazyInited = true;
            onLazyInitView(savedState);
        }
        onSupportVisible();
    }

    public View getHelperView(ViewGroup parent, @LayoutRes int layout, OnViewHelper helper) {
        // Inflates with the host activity when parent is null.
        View view = LayoutInflater.from(parent != null ? parent.getContext() : _mActivity).inflate(layout, parent, false);
        if (helper != null) helper.help(new ViewHelper(view));
        return view;
    }

    public void showToast(String msg) {
        WrapperMvpActivity.toast(getActivity(), msg);
    }

    @Override
    public void showLoadingView() {
        FragmentActivity activity = getActivity();
        if (activity == null || activity.isFinishing()) return;
        if (loadingDialog == null) loadingDialog = WrapperMvpActivity.buildLoadingDialog(activity);
        if (!loadingDialog.isShowing()) loadingDialog.show();
    }

    @Override
    public void onStopLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
    }

    @Override
    public void onError(ResponseInfo info) {
        // Same rule as the activity: the dialog closes only when getRequestCount() is 0.
        if (presenter.getRequestCount() == 0) onStopLoading();
        showToast(info.getMsg());
    }

    @Override
    public void onDestroyView() {
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
        if (unbinder != null) unbinder.unbind();
        unbinder = null;
        // Cleared so the next view created for this fragment triggers onLazyInitView again.
        lazyInited = false;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // The presenter lives from onCreate to onDestroy, outliving each individual view.
        if (presenter != null) presenter.detachView();
        onStopLoading();
        super.onDestroy();
    }
}

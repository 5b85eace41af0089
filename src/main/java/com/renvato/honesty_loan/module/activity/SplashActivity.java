/*
 * Launch screen that waits five seconds and then opens either the main screen or the login screen,
 * depending on WrapperApplication.isLogin. It finishes itself in both branches, so going back does
 * not return to it. The delayed subscription is handed to addDisposable. The title and its divider
 * get the state value -1. A helper requests a set of runtime permissions and shows a toast when
 * they are not all granted.
 */
package com.renvato.honesty_loan.module.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.valrabex.wrapper.base.view.WrapperSwipeActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.valrabex.wrapper.core.network.ResponseInfo;
import com.luck.picture.lib.permissions.RxPermissions;
import com.renvato.honesty_loan.R;
import com.renvato.honesty_loan.WrapperApplication;
import com.renvato.honesty_loan.module.basic.base.presenter.CommonPresenter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import me.winds.widget.usage.TitleView;

public class SplashActivity extends WrapperSwipeActivity<CommonPresenter> {
    @Override
    protected int getViewLayout() {
        // TransTheme is applied in the same method that supplies the layout id.
        setTheme(R.style.TransTheme);
        return R.layout.activity_splash;
    }

    @Override
    protected void setImmersionBar() {
        super.setImmersionBar();

    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        //延时后根据登录状态跳转到首页或登录页
        addDisposable(Observable.just("")
                .delay(5000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((obj) -> {
                    // Login state is checked when the delay fires, not when the screen is created,
                    // so a change during the five seconds is honoured.
                    if (WrapperApplication.isLogin()) {
                        startActivity(MainActivity.getIntent(mActivity));
                        finish();
                    } else {
                        startActivity(LoginActivity.getIntent(mActivity));
                        finish();
                    }
                }));
    }

    @Override
    protected int getTitleState() {
        // Returns -1 for the title state, and the divider method below does the same. The base
        // class interprets these values.
        return -1;
    }

    @Override
    protected int getTitleDividerState() {
        return -1;
    }


    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
    }


    @Override
    public void showContentView(String url, BaseVo baseVo) {

    }

    @Override
    public void onError(ResponseInfo responseInfo) {
        super.onError(responseInfo);
    }


    @OnClick({})
    public void onViewClicked(View view) {
        switch (view.getId()) {
        }
    }


    private void requestPermission() {
        RxPermissions rxPermissions = new RxPermissions(this);
        // RxPermissions emits one Boolean for the whole request, true only when every listed
        // permission is granted. A single refusal gives false and shows the toast.
        rxPermissions.request(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_CONTACTS,
                Manifest.permission.READ_SMS,
                Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (!granted) {
                            showToast("未开启权限,部分功能可能无法使用");
                        }
                    }
                });
    }
}

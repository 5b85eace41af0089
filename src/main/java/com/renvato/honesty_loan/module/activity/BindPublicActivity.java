/*
 * Shows a QR image fetched from the server and offers to save it to the gallery before opening
 * another app. loadData posts the request without a progress dialog. showContentView keeps the
 * returned SubscriptionEwmVo in vo and loads its ewm path, prefixed with the host, into iv_qr. The
 * save button reads that same vo, so it does nothing until the response has arrived.
 */
package com.renvato.honesty_loan.module.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrabex.wrapper.base.view.WrapperSwipeActivity;
import com.valrabex.wrapper.core.manager.ImageManager;
import com.valrabex.wrapper.core.model.BaseVo;
import com.renvato.honesty_loan.ApiConfig;
import com.renvato.honesty_loan.R;
import com.renvato.honesty_loan.module.basic.base.presenter.CommonPresenter;
import com.renvato.honesty_loan.module.vo.SubscriptionEwmVo;
import com.renvato.honesty_loan.utils.RequestParams;
import com.renvato.honesty_loan.utils.SaveToGalleryUtils;

import java.util.ArrayList;
import java.util.List;

import me.winds.widget.usage.TitleView;

public class BindPublicActivity extends WrapperSwipeActivity<CommonPresenter> {

    @BindView(R.id.iv_qr)
    ImageView iv_qr;
    /**
     * Null until the QR request succeeds; the save button checks it before doing anything.
     */
    SubscriptionEwmVo vo;
    public static Intent getIntent(Context context) {
        return new Intent(context, BindPublicActivity.class);
    }
    @Override
    protected int getViewLayout() {
        return R.layout.activity_bind_public;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setTitle("绑定公众号");
    }

    @Override
    public void showContentView(String url, BaseVo vo) {
        // Only this request's reply is handled; any other url is ignored.
        if (url.contains("/?s=api/getSubscriptionEwmUrl")){
            this.vo=(SubscriptionEwmVo) vo;
            // A null reply leaves the image empty and vo null.
            if (this.vo!=null){
                ImageManager.load(mActivity, iv_qr, ApiConfig.appendHost(this.vo.ewm));
            }
        }

    }



    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        presenter.setNeedDialog(false);
        presenter.postData("/?s=api/getSubscriptionEwmUrl",
                new RequestParams().get(), SubscriptionEwmVo.class);
    }

    @OnClick({R.id.tv_leave, R.id.tv_save_and_leave})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_leave:
                finish();
                break;
            case R.id.tv_save_and_leave:
                // No reply has arrived yet, so there is no image to save.
                if (vo==null){
                   return;
                }

                List<String> strings = new ArrayList<>();
                // The same host-prefixed address that was loaded into iv_qr.
                strings.add(ApiConfig.appendHost(vo.ewm));
                SaveToGalleryUtils.saveImageListToGallery(mActivity, strings, new SaveToGalleryUtils.OnSaveImgCallBack() {
                    @Override
                    public void onSaveStart() {
                    }
                    @Override
                    public void onSaveSuccess() {
                    }
                    @Override
                    public void onSaveFail() {
                    }
                    @Override
                    public void onSaveComplete() {
                        // Runs only when the save utility reports completion; the other callbacks
                        // do nothing.
                        Intent intent = new Intent();
                        // Opens a fixed external package's launcher activity as a new task. This
                        // activity is not finished, so it stays behind that app.
                        ComponentName componentName = new ComponentName("com.tencent.mm",
                                "com.tencent.mm.ui.LauncherUI");
                        intent.setAction(Intent.ACTION_MAIN);
                        intent.addCategory(Intent.CATEGORY_LAUNCHER);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setComponent(componentName);
                        startActivity(intent);
                    }
                });
                break;
        }
    }

    @Override
    protected int getTitleState() {
        return 0;
    }
}

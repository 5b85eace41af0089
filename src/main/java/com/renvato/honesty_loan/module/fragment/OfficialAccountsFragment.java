/*
 * Shows a QR image supplied by the server and lets the user save it and then open another app. On
 * first load, and each time the fragment becomes visible, refresh() posts a request through the
 * shared presenter. The presenter answers in showContentView, which matches the request path,
 * loads the image and adds a long-press handler. A long press opens a confirm dialog. Its confirm
 * action saves the image to the gallery, and the save-complete callback launches an external app's
 * launcher activity by explicit component.
 */
package com.renvato.honesty_loan.module.fragment;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrabex.wrapper.base.view.WrapperStatusFragment;
import com.valrabex.wrapper.core.manager.ImageManager;
import com.valrabex.wrapper.core.model.BaseVo;
import com.gyf.barlibrary.ImmersionBar;
import com.renvato.honesty_loan.ApiConfig;
import com.renvato.honesty_loan.R;
import com.renvato.honesty_loan.module.basic.base.presenter.CommonPresenter;
import com.renvato.honesty_loan.module.dialog.TipsDialog;
import com.renvato.honesty_loan.module.vo.SubscriptionEwmVo;
import com.renvato.honesty_loan.utils.RequestParams;
import com.renvato.honesty_loan.utils.SaveToGalleryUtils;

import java.util.ArrayList;
import java.util.List;

public class OfficialAccountsFragment extends WrapperStatusFragment<CommonPresenter> {
    @BindView(R.id.iv_header_bg)
    ImageView iv_header_bg;
    @BindView(R.id.layout)
    FrameLayout layout;
    @BindView(R.id.status_bar_view)
    View status_bar_view;
    @BindView(R.id.iv_qr)
    ImageView iv_qr;

    public static OfficialAccountsFragment newInstance() {
        return new OfficialAccountsFragment();
    }

    @Override
    protected void loadData(Bundle bundle) {
        refresh();
    }

    @Override
    protected void initView(Bundle bundle) {
    }

    @Override
    protected boolean isLazyLoad() {
        return true;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    @Override
    public void showContentView(String url, BaseVo vo) {
        // Responses to every request this fragment posts arrive here, so this path must match the
        // one sent in refresh(). Responses for other paths are ignored.
        if (url.contains("/?s=api/getSubscriptionEwmUrl")) {
            // The cast holds because refresh() asks the presenter to parse this path's response as
            // SubscriptionEwmVo. A null body leaves the image and the handler untouched.
            SubscriptionEwmVo ewmVo = (SubscriptionEwmVo) vo;
            if (ewmVo != null) {
                // ewm holds a path relative to the server, so the host is prefixed before loading.
                // The confirm action builds the same full URL again for saving.
                ImageManager.load(getActivity(), iv_qr, ApiConfig.appendHost(ewmVo.ewm));
                iv_qr.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        new TipsDialog(getActivity()).setUp(new TipsDialog.OnConfirmListener() {
                            @Override
                            public void onConfirm(Dialog dialog, View v) {
                                List<String> list = new ArrayList<>();
                                list.add(ApiConfig.appendHost(ewmVo.ewm));
                                SaveToGalleryUtils.saveImageListToGallery(getActivity(), list, new SaveToGalleryUtils.OnSaveImgCallBack() {
                                    @Override
                                    public void onSaveStart() {

                                    }

                                    @Override
                                    public void onSaveSuccess() {

                                    }

                                    @Override
                                    public void onSaveComplete() {
                                        //启动微信
                                        Intent intent = new Intent();
                                        // The external app's launcher activity is named directly,
                                        // and NEW_TASK starts it in its own task.
                                        ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                                        intent.setAction(Intent.ACTION_MAIN);
                                        intent.addCategory(Intent.CATEGORY_LAUNCHER);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.setComponent(cmp);
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void onSaveFail() {

                                    }
                                });
                                // The dialog closes as soon as the save is requested, without
                                // waiting for any save callback.
                                dialog.dismiss();
                            }
                        }, "是否保存二维码并跳转至微信", "确定", "取消").show();
                        // Returning false leaves the long press unconsumed.
                        return false;
                    }
                });
            }
        }
    }

    @OnClick({})
    public void onViewClicked(View v) {
        switch (v.getId()) {

        }
    }

    private void refresh() {
        presenter.setNeedDialog(false);
        // showContentView checks for this path and casts to this result class, so change them
        // together.
        presenter.postData("/?s=api/getSubscriptionEwmUrl", new RequestParams().get(), SubscriptionEwmVo.class);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Applies the ImmersionBar status-bar setup again each time the fragment becomes visible.
        ImmersionBar.with(this).init();
        // Fetching here updates the QR image whenever the fragment comes back into view, in
        // addition to the fetch from loadData.
        refresh();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public int getViewLayout() {
        return R.layout.fragment_official_accounts;
    }
}

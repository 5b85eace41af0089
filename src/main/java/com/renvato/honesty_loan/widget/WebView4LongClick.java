/*
 * Adds long-press saving of images to a WebView. A long press on an image asks for confirmation,
 * then saves that image's URL to the gallery and reports the outcome through an optional toast
 * listener.
 */
package com.renvato.honesty_loan.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import com.just.agentweb.AgentWeb;
import com.renvato.honesty_loan.module.dialog.TipsDialog;
import com.renvato.honesty_loan.utils.SaveToGalleryUtils;

import java.util.Collections;

/**
 * 长按图片可保存到相册的WebView
 */
public class WebView4LongClick extends WebView {
    /**
     * Optional. While it is null, save results are silently dropped by showToast.
     */
    private OnToastListener toastListener;
    private AgentWeb agentWeb;

    public WebView4LongClick(Context context) {
        super(context);
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                HitTestResult result = getHitTestResult();
                int type = result == null ? HitTestResult.UNKNOWN_TYPE : result.getType();
                // Anything other than an image returns false, so the WebView's default long-press
                // handling still runs.
                if (type != HitTestResult.IMAGE_TYPE && type != HitTestResult.SRC_IMAGE_ANCHOR_TYPE) return false;
                // For the two image hit types, getExtra holds the image URL.
                final String url = result.getExtra();
                new TipsDialog(getContext()).setUp(new TipsDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(Dialog dialog, View view) {
                        dialog.dismiss();
                        saveImage(url);
                    }
                }, "保存图片到相册？", "保存", "取消").show();
                return true;
            }
        });
    }

    private void saveImage(String url) {
        // Uses the list-based helper with a single URL, and reports only success and failure to
        // the user.
        SaveToGalleryUtils.saveImageListToGallery(getContext(), Collections.singletonList(url), new SaveToGalleryUtils.OnSaveImgCallBack() {
            @Override
            public void onSaveStart() {
            }

            @Override
            public void onSaveSuccess() {
                showToast("保存成功");
            }

            @Override
            public void onSaveFail() {
                showToast("保存失败");
            }

            @Override
            public void onSaveComplete() {
            }
        });
    }

    private void showToast(String msg) {
        if (toastListener != null) toastListener.onShowToast(msg);
    }

    public void setToastListener(OnToastListener listener) {
        this.toastListener = listener;
    }

    public void setAgentWeb(AgentWeb agentWeb) {
        this.agentWeb = agentWeb;
    }

    public interface OnToastListener {
        void onShowToast(String msg);
    }
}

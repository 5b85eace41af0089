/*
 * Builds a centred tips dialog with a logo, a content text and confirm and cancel buttons. Cancel
 * dismisses the dialog, while confirm is forwarded to the caller's listener once setUp has
 * registered it.
 */
package com.renvato.honesty_loan.module.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.DrawableRes;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.valrabex.wrapper.base.adapter.ViewHelper;
import com.valrabex.wrapper.base.view.WrapperDialog;
import com.renvato.honesty_loan.R;

import me.winds.widget.autolayout.utils.AutoUtils;

public class JumeiTipsDialog extends WrapperDialog {
    public JumeiTipsDialog(Context context) {
        super(context);
    }

    @Override
    protected void setDialogParams(Dialog dialog) {
        setDialogParams(dialog, AutoUtils.getPercentWidthSize(840), AutoUtils.getPercentHeightSize(515), Gravity.CENTER);
    }

    @Override
    public void help(ViewHelper helper) {
        // Cancel is wired here, apart from setUp, so the dialog can be closed even if setUp is
        // never called.
        helper.setOnClickListener(R.id.tv_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * args are matched by position: 0 is the content, 1 the confirm label and 2 the cancel label.
     * Extras are ignored and missing ones leave the layout's texts, so passing a single string
     * changes only the content.
     */
    public WrapperDialog setUp(final OnConfirmListener listener, @DrawableRes final int imgRes, final String... args) {
        addHelperCallback(new HelperCallback() {
            @Override
            public void help(final Dialog dialog, ViewHelper helper) {
                if (args != null && args.length > 0) {
                    for (int i = 0; i < args.length; i++) {
                        switch (i) {
                            case 0:
                                helper.setText(R.id.tv_content, args[0]);
                                break;
                            case 1:
                                helper.setText(R.id.tv_confirm, args[1]);
                                break;
                            case 2:
                                helper.setText(R.id.tv_cancel, args[2]);
                                break;
                        }
                    }
                }
                ((ImageView) helper.getView(R.id.iv_logo)).setImageResource(imgRes);
                // The confirm click does not dismiss; the listener gets the dialog and must close
                // it itself if that is wanted.
                helper.setOnClickListener(R.id.tv_confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onConfirm(dialog, v);
                    }
                });
            }
        });
        return this;
    }

    public WrapperDialog setUp(final OnConfirmListener listener, final String... args) {
        // Uses ic_tip_quest as the default logo.
        return setUp(listener, R.drawable.ic_tip_quest, args);
    }

    public interface OnConfirmListener {
        void onConfirm(Dialog dialog, View v);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_jumei_tips;
    }
}

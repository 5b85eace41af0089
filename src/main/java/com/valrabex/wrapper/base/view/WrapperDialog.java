/*
 * Base for dialogs built from a layout resource. The constructor creates a title-less Dialog with
 * a transparent window background, inflates getLayoutRes(), wraps the root in a ViewHelper and
 * then calls help and setDialogParams. These abstract methods run inside the constructor, so a
 * subclass's own fields are not yet assigned when they are called.
 */
package com.valrabex.wrapper.base.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.valrabex.wrapper.base.adapter.ViewHelper;

/**
 * 对话框基类：构造时创建 dialog、加载 getLayoutRes()、调用 help(helper) 和 setDialogParams(dialog)
 */
public abstract class WrapperDialog {

    protected Context context;
    protected Dialog dialog;
    protected ViewHelper helper;

    public WrapperDialog(Context context) {
        // A theme id of 0 lets Dialog fall back to the context's default dialog theme.
        this(context, 0);
    }

    public WrapperDialog(Context context, int themeResId) {
        this.context = context;
        dialog = new Dialog(context, themeResId);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The layout is inflated with a null parent, so the root's own layout size attributes are
        // not applied. The window size comes from setDialogParams instead.
        View root = LayoutInflater.from(context).inflate(getLayoutRes(), null);
        dialog.setContentView(root);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        helper = new ViewHelper(root);
        help(helper);
        setDialogParams(dialog);
    }

    @LayoutRes
    public abstract int getLayoutRes();

    public abstract void help(ViewHelper helper);

    protected abstract void setDialogParams(Dialog dialog);

    protected void setDialogParams(Dialog dialog, int width, int height, int gravity) {
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = width;
        lp.height = height;
        lp.gravity = gravity;
        window.setAttributes(lp);
    }

    /** 立即以当前的 dialog 和 helper 回调 */
    public void addHelperCallback(HelperCallback callback) {
        // A null callback is ignored.
        if (callback != null) callback.help(dialog, helper);
    }

    public void show() {
        // Showing is skipped while an Activity context is finishing, because adding a dialog
        // window then can fail with a bad-token error.
        if (context instanceof Activity && ((Activity) context).isFinishing()) return;
        // Both show and dismiss check isShowing first, so repeated calls do nothing.
        if (!dialog.isShowing()) dialog.show();
    }

    public void dismiss() {
        if (dialog.isShowing()) dialog.dismiss();
    }

    public interface HelperCallback {
        void help(Dialog dialog, ViewHelper helper);
    }
}

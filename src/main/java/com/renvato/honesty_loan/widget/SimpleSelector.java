/*
 * A dialog anchored to the bottom of the screen that shows one wheel of strings and reports the
 * chosen one. The base dialog constructor calls help and setDialogParams before this class's
 * fields are assigned, so help only sets the wheel offset. The items go to the wheel later, in
 * init, once data has been stored. getSelected maps the wheel's index back into the list.
 */
package com.renvato.honesty_loan.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;

import com.valrabex.wrapper.base.adapter.ViewHelper;
import com.valrabex.wrapper.base.view.WrapperDialog;
import com.renvato.honesty_loan.R;

import java.util.ArrayList;
import java.util.List;

import me.winds.widget.autolayout.utils.AutoUtils;
import me.winds.widget.usage.wheel.WheelView;

/**
 * 单列选择器
 */
public class SimpleSelector extends WrapperDialog {
    List<String> data;

    public SimpleSelector(Context context, List<String> data) {
        super(context, R.style.BottomDialogTheme);
        dialog.getWindow().setWindowAnimations(R.style.TransDialogAnim);
        // A null list becomes an empty one, so getSelected returns null instead of throwing.
        this.data = data == null ? new ArrayList<String>() : data;
        init();
    }

    @Override
    protected void setDialogParams(Dialog dialog) {
        setDialogParams(dialog, WindowManager.LayoutParams.MATCH_PARENT, AutoUtils.getPercentHeightSize(750), Gravity.BOTTOM);
    }

    @Override
    public void help(ViewHelper helper) {
        ((WheelView) helper.getView(R.id.wv_items)).setOffset(2);
    }

    private void init() {
        if (helper == null) return;
        ((WheelView) helper.getView(R.id.wv_items)).setItems(data);
    }

    public String getSelected() {
        if (data.isEmpty() || helper == null) return null;
        int index = ((WheelView) helper.getView(R.id.wv_items)).getSeletedIndex();
        // The index is clamped into 0..size-1. With 3 items, an index of 5 gives item 2 and an
        // index of -1 gives item 0.
        return data.get(Math.max(0, Math.min(index, data.size() - 1)));
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_simple_selector;
    }
}

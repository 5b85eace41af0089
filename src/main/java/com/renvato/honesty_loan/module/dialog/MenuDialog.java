/*
 * Shows a popup menu placed at a given screen point, with one row for each string in the list, and
 * reports the chosen row's index to an optional listener before closing. The constructor stores
 * the point, applies the window position and then builds the rows. setListener can be called
 * afterwards, because the listener is read only at click time.
 */
package com.renvato.honesty_loan.module.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrabex.wrapper.base.adapter.ViewHelper;
import com.valrabex.wrapper.base.view.WrapperDialog;
import com.renvato.honesty_loan.R;

import java.util.List;

import me.winds.widget.autolayout.AutoLinearLayout;
import me.winds.widget.autolayout.utils.AutoUtils;

public class MenuDialog extends WrapperDialog {
    private OnConfirmListener listener;
    private List<String> data;
    private int x, y;

    public MenuDialog(Context context, List<String> data, Point point) {
        super(context);
        x = point.x;
        y =  point.y ;
        // x and y are assigned first because setDialogParams copies them into the window
        // attributes.
        setDialogParams(dialog);
        this.data = data;
        init();
    }

    private void init() {
        // With no helper there are no views to fill, so no rows are built.
        if (helper == null) return;
        LinearLayout layoutMenuContainer = helper.getView(R.id.layout_menu_container);
        // Clearing first leaves only the rows built from data in the container.
        layoutMenuContainer.removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            addMenuItem(layoutMenuContainer, i, data.get(i));
        }
    }


    private void addMenuItem(LinearLayout layoutMenuContainer, final int pos, String text) {
        View view = View.inflate(context, R.layout.item_menu, null);
        TextView tvText = view.findViewById(R.id.tv_text);
        tvText.setText(String.format("%1$s", text));
        // Each row fills the width with a height of 144 before AutoUtils.auto is applied to the
        // row.
        AutoLinearLayout.LayoutParams params = new AutoLinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 144);
        view.setLayoutParams(params);
        AutoUtils.auto(view);
        layoutMenuContainer.addView(view);
        // An empty or null string still gets a row, only hidden, so each row's position keeps
        // matching its index in data.
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(View.GONE);
        }
        // The position is stored as the text view's tag and read back on click, where it is
        // unboxed to an int.
        view.findViewById(R.id.tv_text).setTag(pos);
        view.findViewById(R.id.tv_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = (int) v.getTag();
                if (listener != null) {
                    listener.onConfirm(dialog, v, pos);
                }
                // The menu closes after any row click, with or without a listener.
                dismiss();
            }
        });
    }

    public WrapperDialog setListener(OnConfirmListener listener) {
        this.listener = listener;
        return this;
    }

    public interface OnConfirmListener {
        void onConfirm(Dialog dialog, View v, int pos);
    }

    @Override
    protected void setDialogParams(Dialog dialog) {
        // With left and top gravity, lp.x and lp.y act as offsets from the left and top edges, so
        // the menu's top-left corner lands at the given point.
        setDialogParams(dialog, AutoUtils.getPercentWidthSize(300), WindowManager.LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.TOP);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = x;
        lp.y = y;
        window.setAttributes(lp);
    }

    @Override
    public void help(ViewHelper helper) {
        // A tv_cancel view in the layout dismisses the menu without notifying the listener.
        helper.setOnClickListener(R.id.tv_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_menu;
    }
}

/*
 * LinearLayout that keeps at most one RadioButton checked among the radio buttons found at any
 * depth inside views added to it. Each button found gets a shared listener. When one becomes
 * checked, check unchecks the previous id, records the new one and notifies the group listener.
 * protectFromCheckedChange is raised while the group toggles a button itself, so those changes
 * don't enter check again.
 */
package com.renvato.honesty_loan.widget;

import android.content.Context;
import android.support.annotation.IdRes;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * 可嵌套的RadioGroup：子布局中任意层级的RadioButton只能选中一个
 */
public class NestRadioGroup extends LinearLayout {
    private int checkedId = View.NO_ID;
    private boolean protectFromCheckedChange;
    private OnCheckedChangeListener listener;
    private final CompoundButton.OnCheckedChangeListener childListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Uncheck events are ignored; only a newly checked button drives the group.
            if (!protectFromCheckedChange && isChecked) {
                check(buttonView.getId());
            }
        }
    };

    public NestRadioGroup(Context context) {
        super(context);
    }

    public NestRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // Buttons are found only when their containing view is added to this group; buttons added
        // later to a nested container are not hooked.
        hookRadioButtons(child);
    }

    private void hookRadioButtons(View view) {
        if (view instanceof RadioButton) {
            // A button without an id gets a generated one so check and findViewById can reach it.
            if (view.getId() == View.NO_ID) view.setId(View.generateViewId());
            ((RadioButton) view).setOnCheckedChangeListener(childListener);
            // A button already checked in the layout becomes the selection; if several are, the
            // last one hooked wins and the others are unchecked.
            if (((RadioButton) view).isChecked()) check(view.getId());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                hookRadioButtons(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    public void check(@IdRes int id) {
        // Checking the current id again does nothing; check(NO_ID) clears the selection and still
        // notifies.
        if (id != View.NO_ID && id == checkedId) return;
        setCheckedStateForView(checkedId, false);
        setCheckedStateForView(id, true);
        checkedId = id;
        if (listener != null) listener.onCheckedChanged(this, id);
    }

    private void setCheckedStateForView(int viewId, boolean checked) {
        // findViewById searches the whole subtree, so nested buttons are reached.
        View view = viewId == View.NO_ID ? null : findViewById(viewId);
        if (view instanceof RadioButton) {
            // Raised around setChecked so the callback it triggers in childListener doesn't call
            // check again.
            protectFromCheckedChange = true;
            ((RadioButton) view).setChecked(checked);
            protectFromCheckedChange = false;
        }
    }

    @IdRes
    public int getCheckedRadioButtonId() {
        return checkedId;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(NestRadioGroup group, @IdRes int checkedId);
    }
}

/*
 * ButterKnife view binding for AddLeaderActivity. It looks up the four views into the activity's
 * fields and routes debounced clicks on the add button to onViewClicked. unbind reverses both and
 * may be called only once.
 */
package com.renvato.honesty_loan.module.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvato.honesty_loan.R;

public class AddLeaderActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, which uses null to detect a repeated call.
     */
    private AddLeaderActivity target;

    /**
     * Kept so unbind can remove the click listener.
     */
    private View btnAddLeaderView;

    @UiThread
    public AddLeaderActivity_ViewBinding(AddLeaderActivity target) {
        // Uses the window's decor view, so ids anywhere in the activity layout are found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddLeaderActivity_ViewBinding(final AddLeaderActivity target, View source) {
        this.target = target;

        View view;
        // Throws if a required id is absent or has another view type, naming the field in the
        // message.
        target.iv_leader_head = Utils.findRequiredViewAsType(source, R.id.iv_leader_head, "field 'iv_leader_head'", ImageView.class);
        target.tv_leader_name = Utils.findRequiredViewAsType(source, R.id.tv_leader_name, "field 'tv_leader_name'", TextView.class);
        target.tv_leader_code = Utils.findRequiredViewAsType(source, R.id.tv_leader_code, "field 'tv_leader_code'", TextView.class);
        target.et_leader_code = Utils.findRequiredViewAsType(source, R.id.et_leader_code, "field 'et_leader_code'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_add_leader, "method 'onViewClicked'");
        btnAddLeaderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AddLeaderActivity target = this.target;
        // Calling unbind twice throws instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_leader_head = null;
        target.tv_leader_name = null;
        target.tv_leader_code = null;
        target.et_leader_code = null;

        btnAddLeaderView.setOnClickListener(null);
        btnAddLeaderView = null;
    }
}

/*
 * Connects WithdrawalActivity's annotated fields and its click handler to views found under a root
 * view. The constructor looks up each required view, fills the four text fields and btn_next, and
 * wires btn_next plus three other views to onViewClicked through debouncing listeners. It keeps
 * each clicked view so unbind can detach it. unbind clears the fields and listeners and may run
 * only once.
 */
package com.renvato.honesty_loan.module.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvato.honesty_loan.R;

public class WithdrawalActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; a null value here is how unbind detects a second
     * call.
     */
    private WithdrawalActivity target;

    /**
     * Each of these views is kept only so unbind can remove its click listener.
     */
    private View view2131296319;
    private View view2131296720;
    private View view2131296493;
    private View view2131296726;

    @UiThread
    public WithdrawalActivity_ViewBinding(WithdrawalActivity target) {
        // Uses the window's decor view as the root, so the activity's layout must already be set
        // or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WithdrawalActivity_ViewBinding(final WithdrawalActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the view is missing or of the wrong type; the quoted text names
        // the field in that error.
        target.tv_choose_account = Utils.findRequiredViewAsType(source, R.id.tv_choose_account, "field 'tv_choose_account'", TextView.class);
        target.et_money = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'et_money'", EditText.class);
        target.tv_wallet_money = Utils.findRequiredViewAsType(source, R.id.tv_wallet_money, "field 'tv_wallet_money'", TextView.class);
        target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
        // btn_next is both a field and a click target, so one lookup serves both and castView
        // checks the type.
        view = Utils.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'onViewClicked'");
        target.btn_next = Utils.castView(view, R.id.btn_next, "field 'btn_next'", Button.class);
        view2131296319 = view;
        // The debouncing listener ignores rapid repeat clicks before passing the view on to
        // onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_account_manager, "method 'onViewClicked'");
        view2131296720 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_choose_account, "method 'onViewClicked'");
        view2131296493 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_allout, "method 'onViewClicked'");
        view2131296726 = view;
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
        WithdrawalActivity target = this.target;
        // A second unbind throws here instead of touching views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Cleared before the fields so that any later call fails at the check above.
        this.target = null;

        target.tv_choose_account = null;
        target.et_money = null;
        target.tv_wallet_money = null;
        target.tv_tip = null;
        target.btn_next = null;

        // Removing the listener drops the view's reference back to the activity.
        view2131296319.setOnClickListener(null);
        view2131296319 = null;
        view2131296720.setOnClickListener(null);
        view2131296720 = null;
        view2131296493.setOnClickListener(null);
        view2131296493 = null;
        view2131296726.setOnClickListener(null);
        view2131296726 = null;
    }
}

/*
 * ButterKnife view binding for AccountManagerActivity. The constructor looks up each annotated
 * view by id and casts it into the activity's field. It also attaches a debounced click listener
 * to each of the three clickable ids, and each listener forwards to onViewClicked. The clickable
 * views are kept so unbind can detach their listeners. unbind nulls the activity's fields and may
 * run only once.
 */
package com.renvato.honesty_loan.module.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvato.honesty_loan.R;

public class AccountManagerActivity_ViewBinding implements Unbinder {
    /**
     * Non-null until unbind, and also serves as the check against a second unbind.
     */
    private AccountManagerActivity target;

    /**
     * Kept only so unbind can remove the click listener.
     */
    private View rbAlipayView;
    private View rbBankView;
    private View btnSaveAccountView;

    @UiThread
    public AccountManagerActivity_ViewBinding(AccountManagerActivity target) {
        // Binding against the decor view searches the whole activity window for the ids.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AccountManagerActivity_ViewBinding(final AccountManagerActivity target, View source) {
        this.target = target;

        View view;
        // Throws at bind time if the id is missing or the view has another type, naming the field
        // in the message.
        target.tv_account_label = Utils.findRequiredViewAsType(source, R.id.tv_account_label, "field 'tv_account_label'", TextView.class);
        target.et_account_name = Utils.findRequiredViewAsType(source, R.id.et_account_name, "field 'et_account_name'", EditText.class);
        target.et_account = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'et_account'", EditText.class);
        target.ll_bank = Utils.findRequiredViewAsType(source, R.id.ll_bank, "field 'll_bank'", LinearLayout.class);
        target.et_bank_name = Utils.findRequiredViewAsType(source, R.id.et_bank_name, "field 'et_bank_name'", EditText.class);
        target.et_bank_branch = Utils.findRequiredViewAsType(source, R.id.et_bank_branch, "field 'et_bank_branch'", EditText.class);
        target.et_account_phone = Utils.findRequiredViewAsType(source, R.id.et_account_phone, "field 'et_account_phone'", EditText.class);
        view = Utils.findRequiredView(source, R.id.rb_alipay, "method 'onViewClicked'");
        rbAlipayView = view;
        // The debouncing listener ignores repeated clicks in quick succession, so a double tap on
        // save doesn't post twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_bank, "method 'onViewClicked'");
        rbBankView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_save_account, "method 'onViewClicked'");
        btnSaveAccountView = view;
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
        AccountManagerActivity target = this.target;
        // A second unbind fails at once instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_account_label = null;
        target.et_account_name = null;
        target.et_account = null;
        target.ll_bank = null;
        target.et_bank_name = null;
        target.et_bank_branch = null;
        target.et_account_phone = null;

        // Removing the listeners drops their references to the activity.
        rbAlipayView.setOnClickListener(null);
        rbAlipayView = null;
        rbBankView.setOnClickListener(null);
        rbBankView = null;
        btnSaveAccountView.setOnClickListener(null);
        btnSaveAccountView = null;
    }
}

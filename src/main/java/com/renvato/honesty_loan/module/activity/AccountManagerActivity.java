/*
 * Screen for editing the withdrawal account, which is either Alipay or a bank card and is chosen
 * with radio buttons. Switching the kind through setType relabels the form, shows or hides the
 * bank fields, clears every input and requests the saved details for that kind. The presenter
 * reports each finished request to showContentView, which routes by URL. A detail reply fills the
 * form; a save reply returns RESULT_OK and closes the screen. save checks that name and account
 * are filled in before it posts all the fields.
 */
package com.renvato.honesty_loan.module.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrabex.wrapper.base.view.WrapperSwipeActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.renvato.honesty_loan.R;
import com.renvato.honesty_loan.module.basic.base.presenter.CommonPresenter;
import com.renvato.honesty_loan.module.vo.CashAccountDetailVo;
import com.renvato.honesty_loan.utils.RequestParams;

import me.winds.widget.usage.TitleView;

/**
 * 提现账号管理(支付宝/银行卡)
 */
public class AccountManagerActivity extends WrapperSwipeActivity<CommonPresenter> {

    public static Intent getIntent(Context context) {
        return new Intent(context, AccountManagerActivity.class);
    }

    @BindView(R.id.tv_account_label)
    TextView tv_account_label;
    @BindView(R.id.et_account_name)
    EditText et_account_name;
    @BindView(R.id.et_account)
    EditText et_account;
    @BindView(R.id.ll_bank)
    LinearLayout ll_bank;
    @BindView(R.id.et_bank_name)
    EditText et_bank_name;
    @BindView(R.id.et_bank_branch)
    EditText et_bank_branch;
    @BindView(R.id.et_account_phone)
    EditText et_account_phone;

    /**
     * Starts as Alipay, and loadData calls setType with the same value, so the first form and the
     * first request match this default.
     */
    private int type = WithdrawalActivity.ACCOUNT_ALIPAY;

    @Override
    protected int getViewLayout() {
        return R.layout.activity_account_manager;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setTitle("提现账号");
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        setType(WithdrawalActivity.ACCOUNT_ALIPAY);
    }

    @Override
    public void showContentView(String url, BaseVo vo) {
        // Every request the presenter finishes arrives here, so a URL substring decides which
        // reply this is.
        if (url.contains("/?s=Api_Cash/accountDetail")) {
            // Any other reply type leaves the just-cleared form empty.
            if (vo instanceof CashAccountDetailVo) {
                CashAccountDetailVo data = (CashAccountDetailVo) vo;
                et_account_name.setText(data.name);
                et_account.setText(data.account);
                et_bank_name.setText(data.bankName);
                et_bank_branch.setText(data.bankBranch);
                et_account_phone.setText(data.phone);
            }
        } else if (url.contains("/?s=Api_Cash/saveAccount")) {
            showToast("保存成功");
            // Tells the screen that started this one for a result that the account was saved.
            setResult(RESULT_OK);
            finish();
        }
    }

    private void setType(int type) {
        this.type = type;
        boolean bank = type == WithdrawalActivity.ACCOUNT_BANK;
        tv_account_label.setText(bank ? "银行卡号" : "支付宝账号");
        et_account.setHint(bank ? "请输入银行卡号" : "请输入支付宝账号");
        ll_bank.setVisibility(bank ? View.VISIBLE : View.GONE);
        // Clearing before the request means values from the previous kind never stay behind when
        // the detail reply has nothing usable.
        for (EditText et : new EditText[]{et_account_name, et_account, et_bank_name, et_bank_branch, et_account_phone}) {
            et.setText("");
        }
        presenter.setNeedDialog(true);
        // type is sent so the reply holds the details for the kind now selected.
        presenter.postData("/?s=Api_Cash/accountDetail", new RequestParams().putToken().putUserID()
                .put("type", type).get(), CashAccountDetailVo.class);
    }

    @OnClick({R.id.rb_alipay, R.id.rb_bank, R.id.btn_save_account})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rb_alipay:
                // The guard skips clearing the form and fetching again when the button for the
                // current kind is tapped again.
                if (type != WithdrawalActivity.ACCOUNT_ALIPAY) setType(WithdrawalActivity.ACCOUNT_ALIPAY);
                break;
            case R.id.rb_bank:
                if (type != WithdrawalActivity.ACCOUNT_BANK) setType(WithdrawalActivity.ACCOUNT_BANK);
                break;
            case R.id.btn_save_account:
                save();
                break;
        }
    }

    private void save() {
        boolean bank = type == WithdrawalActivity.ACCOUNT_BANK;
        String name = et_account_name.getText().toString().trim();
        // Only name and account are required; bank name, branch and phone may be left empty.
        if (TextUtils.isEmpty(name)) {
            showToast("请输入姓名");
            return;
        }
        String account = et_account.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            showToast(bank ? "请输入银行卡号" : "请输入支付宝账号");
            return;
        }
        presenter.setNeedDialog(true);
        // For Alipay the bank fields are always sent as empty strings, whatever the hidden inputs
        // still hold.
        presenter.postData("/?s=Api_Cash/saveAccount", new RequestParams().putToken().putUserID()
                .put("type", type).put("name", name).put("account", account)
                .put("bankName", bank ? et_bank_name.getText().toString().trim() : "")
                .put("bankBranch", bank ? et_bank_branch.getText().toString().trim() : "")
                .put("phone", et_account_phone.getText().toString().trim()).get(), BaseVo.class);
    }
}

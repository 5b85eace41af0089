/*
 * Lets the user withdraw wallet balance to a bound account. Each onStart and each return from the
 * account-manager screen calls refresh, which posts a walletInfo request. showContentView routes
 * the reply by URL to processInfoData, which refills accountList, preselects the first account's
 * type into withdrawType and drops the cached selector. The account picker is built lazily from
 * accountList and writes the chosen type back into withdrawType. The next button checks the
 * amount, asks for confirmation when the remaining balance would fall below suspend_line, then
 * posts getMoney with withdrawType; a success reply shows a dialog whose button closes the screen.
 */
package com.renvato.honesty_loan.module.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrabex.wrapper.base.adapter.ViewHelper;
import com.valrabex.wrapper.base.view.WrapperDialog;
import com.valrabex.wrapper.base.view.WrapperSwipeActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.renvato.honesty_loan.R;
import com.renvato.honesty_loan.module.basic.base.presenter.CommonPresenter;
import com.renvato.honesty_loan.module.dialog.JumeiSuccessTipsDialog;
import com.renvato.honesty_loan.module.dialog.JumeiTipsDialog;
import com.renvato.honesty_loan.module.vo.WalletInfoVo;
import com.renvato.honesty_loan.utils.RequestParams;
import com.renvato.honesty_loan.widget.SimpleSelector;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import me.winds.widget.usage.TitleView;

public class WithdrawalActivity extends WrapperSwipeActivity<CommonPresenter> {
    /**
     * Type codes sent as the "type" parameter and matched against WalletInfoVo.Account.type;
     * withdrawType keeps ACCOUNT_WEIXIN until wallet data arrives.
     */
    public static final int ACCOUNT_WEIXIN = 1;
    public static final int ACCOUNT_ALIPAY = 2;
    public static final int ACCOUNT_BANK = 3;

    @BindView(R.id.tv_choose_account)
    TextView tv_choose_account;
    @BindView(R.id.et_money)
    EditText et_money;
    @BindView(R.id.tv_wallet_money)
    TextView tv_wallet_money;
    @BindView(R.id.tv_tip)
    TextView tv_tip;
    @BindView(R.id.btn_next)
    Button btn_next;

    /**
     * Refilled in place by processInfoData and read by index from the picker's confirm handler, so
     * the picker's label list must follow the same order.
     */
    private List<WalletInfoVo.Account> accountList;// 用户账号列表
    /**
     * Built on first use by showSelector and set back to null on each wallet reload, so its labels
     * follow the current account list.
     */
    private SimpleSelector selector;

    /**
     * Null until the first walletInfo reply; the next button returns at once while it is null.
     */
    private WalletInfoVo mDataVo;
    private int withdrawType = ACCOUNT_WEIXIN;// 选中的提现账号类型

    public static Intent getIntent(Context context) {
        return getIntent(context, false);
    }

    public static Intent getIntent(Context context, boolean isNeedNetCheck) {
        return getIntent(context, isNeedNetCheck, true);
    }

    /**
     * Every overload returns a plain Intent for this screen with no extras; the boolean arguments
     * do not change it.
     */
    public static Intent getIntent(Context context, boolean isNeedNetCheck, boolean isNeedLoginCheck) {
        return new Intent(context, WithdrawalActivity.class);
    }

    public static Intent getResetIntent(Context context) {
        return new Intent(context, WithdrawalActivity.class);
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent in) {
        titleView.setTitle("提现");

        accountList = new ArrayList<>();

        // The next button's enabled state follows whether the amount field is empty; the content
        // itself is only checked on click.
        et_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(TextUtils.isEmpty(editable.toString())){
                    btn_next.setEnabled(false);
                }else{
                    btn_next.setEnabled(true);
                }

            }
        });
    }

    /**
     * Nothing is requested here because onStart, which also runs on first display, calls refresh.
     */
    @Override
    protected void loadData(Bundle savedInstanceState, Intent in) {

    }

    @Override
    public void showContentView(String url, BaseVo baseVo) {
        // Replies are told apart by a substring of the request URL, matching the paths posted in
        // refresh and in the next-button handler.
        if (url.contains("/?s=Api_Cash/walletInfo")) {
            processInfoData((WalletInfoVo) baseVo);
        } else if (url.contains("/?s=Api_Cash/getMoney")) {
            new JumeiSuccessTipsDialog(mActivity)
                    .setUp((dialog, which) -> {
                        finish();
                    }, R.drawable.ic_warning, "提现申请成功", "确认")
                    .show();
        }
    }

    private void processInfoData(WalletInfoVo dataVO) {
        mDataVo = dataVO;
        // The list is cleared before refilling so accounts from an earlier reply do not remain.
        accountList.clear();
        accountList.addAll(dataVO.accounts);
        tv_choose_account.setText(parseWithdrawWay());
        tv_wallet_money.setText(dataVO.usermoney);
        // For example, a rate of "2" shows the fee as "2%".
        tv_tip.setText(String.format("温馨提示：提现将扣除%1$s手续费", dataVO.rate + "%"));
        // Forces the next showSelector call to rebuild its labels from the new account list.
        selector = null;
    }

    /**
     * 默认选择用户绑定的一个账号
     */
    private String parseWithdrawWay() {
        // With no accounts the label is empty and withdrawType keeps its previous value.
        if (accountList.size() > 0) {
            WalletInfoVo.Account account = accountList.get(0);
            withdrawType = account.type;
            String accountType = "";
            // A type outside the three constants leaves the label empty, so the text starts with
            // the two spaces and the account.
            switch (account.type) {
                case ACCOUNT_ALIPAY:
                    accountType = "支付宝";
                    break;
                case ACCOUNT_BANK:
                    accountType = "银行卡";
                    break;
                case ACCOUNT_WEIXIN:
                    accountType = "微信";
                    break;
            }
            return String.format("%1$s  %2$s", accountType, account.account);
        } else {
            return "";
        }
    }

    @Override
    protected void setImmersionBar() {
        super.setImmersionBar();
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_withdrawal;
    }

    @OnClick({R.id.tv_account_manager, R.id.ll_choose_account, R.id.tv_allout, R.id.btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_account_manager:
                // onActivityResult reloads the wallet whatever the request code or result, so
                // accounts changed there appear on return.
                startActivityForResult(AccountManagerActivity.getIntent(mActivity), 100);
                break;
            case R.id.ll_choose_account:
                // This also covers the time before the first wallet reply, when the list is still
                // empty.
                if (accountList.size() == 0) {
                    showToast("请添加提现账号");
                    return;
                }
                showSelector();
                break;
            case R.id.tv_allout:
                // Copies the displayed balance text into the field; the text watcher then enables
                // the next button.
                et_money.setText(tv_wallet_money.getText().toString());
                break;

            case R.id.btn_next:
                if (mDataVo == null) return;
                float money;
                try {
                    // Text that is not a number, such as "." or "abc", ends here with a toast.
                    money = Float.parseFloat(et_money.getText().toString());
                } catch (NumberFormatException e) {
                    showToast("请输入正确的提现金额");
                    return;
                }

                // Zero and negative amounts are rejected.
                if (money <= 0.00f) {
                    showToast("提现不可少于0");
                    return;
                }
                // "0.##" keeps at most two decimals and drops trailing zeros, e.g. 5.0 is sent as
                // "5" and 3.5 as "3.5".
                DecimalFormat decimalFormat = new DecimalFormat("0.##");
                String f = decimalFormat.format(money);

                // Both wallet fields are strings parsed as floats. For example, usermoney "100",
                // money 95 and suspend_line "10" give 100 - 95 = 5 < 10, so the freeze warning
                // must be confirmed before getMoney is posted.
                if(Float.parseFloat(mDataVo.usermoney) - money < Float.parseFloat(mDataVo.suspend_line)) {
                    // In this branch the request is posted only from the dialog's confirm
                    // callback, which then dismisses the dialog.
                    new JumeiTipsDialog(mActivity).setUp((dialog, which) -> {
                        RequestParams params = new RequestParams();
                        params.putToken().putUserID().put("money", f).put("type", withdrawType);
                        presenter.postData("/?s=Api_Cash/getMoney", params.get(), BaseVo.class);
                        dialog.dismiss();
                    }, R.drawable.ic_warning, String.format("提现后余额低于%1$s账号将被\n永久冻结，确定要提现吗?", mDataVo.suspend_line), "确认").show();
                } else {
                    // Same request as the confirm path, sent at once when the remaining balance
                    // stays at or above suspend_line.
                    RequestParams params = new RequestParams();
                    params.putToken().putUserID().put("money", f).put("type", withdrawType);//提现方式: 1=微信,2=支付宝,3=银行卡
                    presenter.postData("/?s=Api_Cash/getMoney", params.get(), BaseVo.class);
                }

                break;
        }
    }

    private void showSelector() {
        // One label per account with a known type, in accountList order; the confirm handler maps
        // a label's position back to accountList by index.
        if (selector == null) {
            List<String> accounts = new ArrayList<>();
            for (WalletInfoVo.Account account : accountList) {
                switch (account.type) {
                    case ACCOUNT_ALIPAY:
                        accounts.add("支付宝");
                        break;
                    case ACCOUNT_BANK:
                        accounts.add("银行卡");
                        break;
                    case ACCOUNT_WEIXIN:
                        accounts.add("微信");
                        break;
                }
            }
            showSelector(accounts);
        } else {
            // Reuses the picker built since the last wallet reload.
            selector.show();
        }
    }

    private void showSelector(List<String> accounts) {
        if (selector == null) {
            // The accounts label list is captured by the click listener below, which looks
            // positions up in it.
            selector = new SimpleSelector(mActivity, accounts);
            selector.addHelperCallback(new WrapperDialog.HelperCallback() {
                @Override
                public void help(Dialog dialog, ViewHelper helper) {
                    helper.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            switch (v.getId()) {
                                case R.id.tv_confirm:
                                    String item = selector.getSelected();
                                    // A null selection leaves the displayed account and
                                    // withdrawType unchanged.
                                    if (item != null) {
                                        tv_choose_account.setText(item);
                                        // indexOf gives the first position holding this label, and
                                        // the account at that position in accountList supplies the
                                        // type.
                                        withdrawType = accountList.get(accounts.indexOf(item)).type;
                                    }
                                    dialog.dismiss();
                                    break;
                                case R.id.tv_cancel:
                                    dialog.dismiss();
                                    break;
                            }
                        }
                    }, R.id.tv_cancel, R.id.tv_confirm);
                }
            });
        }
        selector.show();
    }

    private void refresh() {
        // Passes false before each wallet reload; nothing in this class sets it back, so later
        // requests here run with the same setting.
        presenter.setNeedDialog(false);
        RequestParams params = new RequestParams();
        params.putToken().putUserID();
        presenter.postData("/?s=Api_Cash/walletInfo", params.get(), WalletInfoVo.class);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on first display and on each return to the screen, so balance, fee rate and
        // accounts reload each time.
        refresh();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads after any returning activity, not only request code 100.
        refresh();
    }
}

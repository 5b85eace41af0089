/*
 * Collects a phone number, a verification code and a password, and enables the register button
 * only while all three fields are non-empty. Get-code posts the number to sendCode, and on success
 * a 60-second countdown disables that button. Register posts the three values plus the JPush
 * registration id; on success, showContentView saves the account through Helper and closes the
 * screen. The account field is filled on every click, so showContentView stores the number that
 * was sent.
 */
package com.renvato.honesty_loan.module.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.valrabex.wrapper.base.view.WrapperSwipeActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.renvato.honesty_loan.Helper;
import com.renvato.honesty_loan.R;
import com.renvato.honesty_loan.module.basic.base.presenter.CommonPresenter;
import com.renvato.honesty_loan.module.vo.TokenVo;
import com.renvato.honesty_loan.utils.RequestParams;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import me.winds.widget.usage.TitleView;

public class RegisterActivity extends WrapperSwipeActivity<CommonPresenter> {

    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.et_cipher)
    EditText etCipher;
    @BindView(R.id.tv_login)
    TextView tv_login;
    @BindView(R.id.tv_get_code)
    TextView tv_get_code;
    @BindView(R.id.btn_reg)
    TextView btn_reg;
    /**
     * Set at the start of every click and read back when the register request succeeds.
     */
    String account;
    boolean retry;

    public static Intent getIntent(Context context) {
        return getIntent(context, false);
    }

    public static Intent getIntent(Context context, boolean retry) {
        return getIntent(context, retry, true);
    }

    /**
     * CLEAR_TOP with SINGLE_TOP reuses a register screen already in the task and closes the
     * screens above it, instead of stacking a second one.
     */
    public static Intent getIntent(Context context, boolean retry, boolean enableSwipe) {
        return new Intent(context, RegisterActivity.class)
                .putExtra("retry", retry)
                .putExtra("enableSwipe", enableSwipe)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    /**
     * Starts a new task and clears the old one, leaving this screen as the only one; with nothing
     * behind it, swipe-back is also turned off.
     */
    public static Intent getResetIntent(Context context) {
        return new Intent(context, RegisterActivity.class)
                .putExtra("retry", false)
                .putExtra("enableSwipe", false)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleLayout, Intent intent) {
        getContainerView().setBackgroundColor(ContextCompat.getColor(mActivity, R.color.colorFore));
        // Swipe-back is on when the extra is absent, the same as the plain getIntent overloads,
        // which pass true.
        setSwipeBackEnable(intent.getBooleanExtra("enableSwipe", true));
        titleLayout.setTitle("注册");
        retry = intent.getBooleanExtra("retry", false);
        // Prefills the account from Helper, which a successful registration updates.
        etAccount.setText(Helper.getAccount());
        String loginStr = tv_login.getText().toString();
        SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(loginStr);
        ForegroundColorSpan greyColor = new ForegroundColorSpan(Color.parseColor("#CCCCCC"));
        ForegroundColorSpan blueColor = new ForegroundColorSpan(Color.parseColor("#035ED7"));
        // The label must contain "点击登录". Everything before it is grey, and the phrase plus the
        // rest is blue. Example: for a 10-character label with the phrase starting at 6, grey
        // covers 0–6 and blue covers 6–10.
        spannableBuilder.setSpan(greyColor, 0, loginStr.indexOf("点击登录"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableBuilder.setSpan(blueColor, loginStr.indexOf("点击登录"), loginStr.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tv_login.setText(spannableBuilder);
        // One watcher is shared by all three fields, because the button state depends on all of
        // them together.
        TextChange textChange = new TextChange();
        etAccount.addTextChangedListener(textChange);
        et_code.addTextChangedListener(textChange);
        etCipher.addTextChangedListener(textChange);
    }


    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {

    }

    @Override
    public void showContentView(String url, BaseVo baseVo) {
        // Branches on the request path by substring, checking the register path first.
        if (url.contains("/?s=api/register")) {
            Helper.setAccount(account);
            showToast("注册成功");
            finish();
        } else if (url.contains("/?s=api/sendCode")) {
            showToast("短信发送成功");
            // Emits 0 through 60, one value per second, starting immediately. The button shows 60,
            // 59, … 0 and stays disabled. After the 61st value, onComplete restores the label and
            // re-enables the button, about 60 seconds after the send.
            Observable.intervalRange(0, 61, 0, 1000, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Long>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            addDisposable(d);
                        }

                        @Override
                        public void onNext(Long aLong) {
                            tv_get_code.setText("" + (60 - aLong));
                            tv_get_code.setEnabled(false);
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onComplete() {
                            tv_get_code.setText("验证码");
                            tv_get_code.setEnabled(true);
                        }
                    });
        }
    }

    @Override
    protected void setImmersionBar() {
        super.setImmersionBar();
    }

    @Override
    protected int getTitleDividerState() {
        return -1;
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_register;
    }

    @OnClick({R.id.btn_reg, R.id.tv_get_code, R.id.tv_login})
    public void onViewClicked(View view) {
        // Read before the switch, so the code request uses the current text and a successful
        // registration later stores this value.
        account = etAccount.getText().toString();
        switch (view.getId()) {
            case R.id.btn_reg:
                if (TextUtils.isEmpty(account)) {
                    showToast("请输入手机号");
                    return;
                }
                String code = et_code.getText().toString();
                if (TextUtils.isEmpty(code)) {
                    showToast("请输入验证码");
                    return;
                }
                String cipher = etCipher.getText().toString();
                if (TextUtils.isEmpty(cipher)) {
                    showToast("请输入密码");
                    return;
                }
                register(account, cipher, code);
                break;
            case R.id.tv_get_code:
                // The countdown starts only from showContentView after this request succeeds, not
                // on the click itself.
                presenter.postData("/?s=api/sendCode", new RequestParams().put("phone", account).get(), BaseVo.class);
                break;
            // Closes this screen, returning to whatever lies beneath it in the task.
            case R.id.tv_login:
                finish();
                break;
        }
    }

    private class TextChange implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Example: account "13", an empty code and password "x" keep the button disabled until
            // a code character is typed.
            if (etAccount.getText().toString().length() > 0 && et_code.getText().toString().length() > 0 && etCipher.getText().toString().length() > 0)
                btn_reg.setEnabled(true);
            else
                btn_reg.setEnabled(false);
        }
    }

    private void register(String account, String cipher, String code) {
        // The response is parsed as TokenVo, though the register branch of showContentView uses
        // only the request path.
        presenter.postData("/?s=api/register", new RequestParams()
                .put("phone", account)
                .put("password", cipher)
                .put("code", code)
                .putWithoutEmpty("registration_id", JPushInterface.getRegistrationID(this))
                .get(), TokenVo.class);
    }

    private void setAlias(String alias) {
        JPushInterface.setAlias(this, 0, alias);
    }
}

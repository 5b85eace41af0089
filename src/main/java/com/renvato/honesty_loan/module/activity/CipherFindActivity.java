/*
 * Resets or changes the account password using a verification code requested for the entered phone
 * number. onViewClicked checks the phone field for both buttons. It then either requests a code
 * or, after checking the code and matching passwords, posts the change. A successful code request
 * starts a countdown in handler, which rewrites tvGetCode each second and sets isGain to block
 * repeat requests until it reaches 0. A successful change clears the stored token and opens the
 * login screen.
 */
package com.renvato.honesty_loan.module.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrabex.wrapper.base.view.WrapperSwipeActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.renvato.honesty_loan.Helper;
import com.renvato.honesty_loan.R;
import com.renvato.honesty_loan.WrapperApplication;
import com.renvato.honesty_loan.module.basic.base.presenter.CommonPresenter;
import com.renvato.honesty_loan.utils.RequestParams;

import me.winds.widget.usage.TitleView;

public class CipherFindActivity extends WrapperSwipeActivity<CommonPresenter> {
    public static Intent getIntent(Context context) {
        return new Intent(context, CipherFindActivity.class);
    }
    /**
     * Passing true opens change mode, where the title differs and the phone is fixed to the
     * signed-in account.
     */
    public static Intent getIntent(Context context,boolean isChangeCipher) {
        return new Intent(context, CipherFindActivity.class).putExtra("isChangeCipher",isChangeCipher);
    }
    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.et_new_cipher)
    EditText etNewCipher;
    @BindView(R.id.et_retry_cipher)
    EditText etRetryCipher;
    /**
     * True while a countdown runs; the get-code button ignores taps during that time.
     */
    private boolean isGain;

    /**
     * The countdown uses msg.what as the seconds left. Each message above 0 shows that value and
     * schedules the next lower one a second later; 0 or less restores the label. Example: 59 shows
     * 59, then 58 down to 1, and about a second later 0 resets the label, roughly 59 seconds in
     * all.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what <= 0) {
                isGain = false;
                tvGetCode.setText("获取验证码");
                // Drops any queued tick so nothing redraws the label after the reset.
                handler.removeCallbacksAndMessages(null);
            } else {
                isGain = true;
                String format = String.format("重新获取(%1$s)", msg.what);
                tvGetCode.setText(format);
                handler.sendEmptyMessageDelayed(--msg.what, 1000);
            }
        }
    };
    private boolean isChangeCipher;

    @Override
    protected int getViewLayout() {
        return R.layout.activity_find_cipher;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        isChangeCipher=intent.getBooleanExtra("isChangeCipher",false);
        titleView.setTitle(isChangeCipher?"修改密码":"忘记密码");
        if (isChangeCipher){
            // Prefills and locks the number, so the code and the change always target the current
            // account.
            etMobile.setText(Helper.getAccount());
            etMobile.setEnabled(false);
        }
    }

    @Override

    public void showContentView(String url, BaseVo vo) {
        if (url.contains("/?s=api/sendCode")) {
            showToast("验证码已发送");
            // Clears a countdown that is already running, so two sequences never interleave before
            // it restarts at 59.
            handler.removeCallbacksAndMessages(null);
            handler.sendEmptyMessage(59);
        } else if (url.contains("/?s=api/changepwd")) {
            showToast(isChangeCipher?"修改成功，请重新登录":"找回成功，请重新登录");
            // The old token is discarded after the password change, so the user has to log in
            // again.
            WrapperApplication.setTokenInfo(null);
            startActivity(LoginActivity.getResetIntent(mActivity));
        }

    }
    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {

    }

    @Override
    protected void onDestroy() {
        if (handler != null) {
            // Removes queued countdown ticks so none fire after destroy.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.onDestroy();
    }

    @OnClick({R.id.tv_get_code, R.id.btn_confirm})
    public void onViewClicked(View view) {
        String mobileNum = etMobile.getText().toString();
        // The phone checks run before the switch, so they apply to both buttons.
        if (TextUtils.isEmpty(mobileNum)) {
            showToast("请输入手机号");
            return;
        }
        // Only shorter numbers are rejected; 11 or more characters pass.
        if (mobileNum.length() < 11) {
            showToast("请输入有效的手机号");
            return;
        }

        switch (view.getId()) {
            case R.id.tv_get_code:
                if (isGain) {
                    return;
                }
                getCode(mobileNum);
                break;
            case R.id.btn_confirm:
                String code = etCode.getText().toString();
                if (TextUtils.isEmpty(code)) {
                    showToast("请输入验证码");
                    return;
                }
                String newCipher = etNewCipher.getText().toString();
                if (TextUtils.isEmpty(newCipher)) {
                    showToast("请输入新密码");
                    return;
                }

                String retryCipher = etRetryCipher.getText().toString();
                if (TextUtils.isEmpty(retryCipher)) {
                    showToast("请再次输入新密码");
                    return;
                }
                // Compares the two entries exactly, including letter case.
                if (!newCipher.equals(retryCipher)) {
                    showToast("两次输入密码不一致");
                    return;
                }

                resetCipher(mobileNum, code, newCipher);
                break;
        }
    }

    private void resetCipher(String mobileNum, String code, String newCipher) {
        // The reply is handled in showContentView, which clears the token and moves to login.
        presenter.postData("/?s=api/changepwd",
                new RequestParams().put("phone", mobileNum).put("code", code).put("password", newCipher).get(), BaseVo.class);
    }

    private void getCode(String mobile) {
        // The reply is handled in showContentView, which starts the countdown only on success.
        presenter.postData("/?s=api/sendCode", new RequestParams()
                .put("phone", mobile).put("flag", 1).get(), BaseVo.class);
    }
}

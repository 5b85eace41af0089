/*
 * Runs the login screen, where phone/password login and WEIXIN authorization both post to the
 * server through the shared presenter, and showContentView routes each reply by its request URL.
 * Before any login, loadData asks appRegSwitch whether the register link should be shown. A
 * successful login saves the account captured at click time and sets the user id as the JPush
 * alias. It then opens MainActivity with the token stored, except that a password login whose
 * reply has no openid opens BindPublicActivity instead. The static intent builders set the retry
 * and enableSwipe extras that initView reads back.
 */
package com.renvato.honesty_loan.module.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.valrabex.wrapper.base.view.WrapperSwipeActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.valrabex.wrapper.core.network.ResponseInfo;
import com.valrabex.wrapper.utils.LogUtils;
import com.luck.picture.lib.permissions.RxPermissions;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.renvato.honesty_loan.Helper;
import com.renvato.honesty_loan.R;
import com.renvato.honesty_loan.WrapperApplication;
import com.renvato.honesty_loan.module.basic.base.presenter.CommonPresenter;
import com.renvato.honesty_loan.module.vo.AppRegSwitchVo;
import com.renvato.honesty_loan.module.vo.TokenVo;
import com.renvato.honesty_loan.utils.RequestParams;

import io.reactivex.functions.Consumer;

import java.util.Map;
import java.util.Set;

import me.winds.widget.usage.TitleView;

public class LoginActivity extends WrapperSwipeActivity<CommonPresenter> {


    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.et_cipher)
    EditText etCipher;
    @BindView(R.id.btn_login)
    Button btn_login;
    @BindView(R.id.tv_reg)
    TextView tv_reg;
    /**
     * Holds the "retry" extra that initView reads; it defaults to false when the extra is absent.
     */
    boolean retry;
    /**
     * Captured from the account field when a login is tapped, not when the reply arrives, so
     * showContentView saves the account the request was actually made with.
     */
    String account;


    /**
     * Defaults reLogin to false, and the overload below defaults canBack to true.
     */
    public static Intent getIntent(Context context) {
        return getIntent(context, false);
    }

    public static Intent getIntent(Context context, boolean reLogin) {
        return getIntent(context, reLogin, true);
    }

    public static Intent getIntent(Context context, boolean reLogin, boolean canBack) {
        // CLEAR_TOP with SINGLE_TOP reuses a LoginActivity already in the task and drops every
        // activity above it, rather than stacking a second login screen.
        return new Intent(context, LoginActivity.class)
                .putExtra("retry", reLogin)
                .putExtra("enableSwipe", canBack)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    public static Intent getResetIntent(Context context) {
        // NEW_TASK with CLEAR_TASK empties the whole task, so login becomes the only activity, and
        // swipe-back is disabled so the user cannot leave it.
        return new Intent(context, LoginActivity.class)
                .putExtra("retry", false)
                .putExtra("enableSwipe", false)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    @Override
    protected int getViewLayout() {
        //沉浸式透明
        setTheme(R.style.TransTheme);
        return R.layout.activity_login;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView title, Intent intent) {
        // Swipe-back stays on when the intent carries no enableSwipe extra.
        setSwipeBackEnable(intent.getBooleanExtra("enableSwipe", true));
        title.setTitle("登录");
        retry = intent.getBooleanExtra("retry", false);
        // Pre-fills the account that showContentView saved after the last successful login.
        etAccount.setText(Helper.getAccount());
        etCipher.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the password field drives the button; an empty account is caught at click
                // time in onViewClicked instead.
                if (TextUtils.isEmpty(s)) {
                    btn_login.setEnabled(false);
                } else {
                    btn_login.setEnabled(true);

                }
            }
        });

        String content = tv_reg.getText().toString();
        SpannableStringBuilder mSpannableString = new SpannableStringBuilder(content);
        final ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#CCCCCC"));//提示文字
        final ForegroundColorSpan span2 = new ForegroundColorSpan(Color.parseColor("#035ED7"));//“点击注册”部分
        // The text must contain 点击注册. For example, with a 5-character prefix before it, the grey
        // span covers [0,5) and the blue span covers from 5 to the end.
        mSpannableString.setSpan(span, 0, content.indexOf("点击注册"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mSpannableString.setSpan(span2, content.indexOf("点击注册"), content.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tv_reg.setText(mSpannableString);

        // An already logged-in user skips this screen; finish keeps Back from returning here.
        if (WrapperApplication.isLogin()) {
            startActivity(MainActivity.getIntent(mActivity));
            finish();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads the saved account each time the screen comes back into view, so it shows
        // whatever Helper holds now.
        etAccount.setText(Helper.getAccount());
    }

    @Override
    protected void setImmersionBar() {
        super.setImmersionBar();
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {

        // The reply comes back through showContentView's appRegSwitch branch, which sets the
        // register link's visibility.
        presenter.postData("/?s=api/appRegSwitch", new RequestParams().get(), AppRegSwitchVo.class);
    }

    @Override
    public void showContentView(String url, BaseVo tData) {
        // Replies are told apart by substring match on the request URL; each branch casts to the
        // type its request asked the presenter to parse.
        if (url.contains("/?s=api/userlogin")) {
            TokenVo data = (TokenVo) tData;
            // Prefixing "" turns the numeric user id into the string alias.
            setAlias("" + data.userid);//设置别名
            Helper.setAccount(account);//登录成功保存账号，方便下次登录
            // With no openid, the token is not stored and this screen is not finished, so it stays
            // beneath BindPublicActivity.
            if (TextUtils.isEmpty(data.openid)) {
                startActivity(BindPublicActivity.getIntent(mActivity));

            } else {
                startActivity(MainActivity.getIntent(mActivity));
                WrapperApplication.setTokenInfo(data);//设置token等参数
                finish();
            }

        } else if (url.contains("/?s=api/loginWX")) {
            TokenVo data = (TokenVo) tData;
            setAlias("" + data.userid);//设置别名
            // On this path, account is whatever was in the field when the WEIXIN layout was
            // tapped.
            Helper.setAccount(account);//登录成功保存账号，方便下次登录
            startActivity(MainActivity.getIntent(mActivity));
            WrapperApplication.setTokenInfo(data);//设置token等参数
            finish();
        } else if (url.contains("/?s=api/appRegSwitch")) {
            AppRegSwitchVo data = (AppRegSwitchVo) tData;
            // Only a value of exactly 1 shows the link; any other value hides it.
            tv_reg.setVisibility(data.appRegSwitch == 1 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onError(ResponseInfo info) {
        super.onError(info);
    }


    @OnClick({R.id.btn_login, R.id.tv_reg, R.id.tv_forget_cipher,R.id.layout_wechat_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login://登录
                // Stored in the field before validation so a later success can save it.
                account = etAccount.getText().toString();
                if (TextUtils.isEmpty(account)) {
                    showToast("请输入手机号");
                    return;
                }
                String cipher = etCipher.getText().toString();
                if (TextUtils.isEmpty(cipher)) {
                    showToast("请输入密码");
                    return;
                }
                // The result arrives asynchronously in showContentView's userlogin branch.
                login(account, cipher);

                break;
            case R.id.tv_reg://注册
                startActivity(RegisterActivity.getIntent(mActivity));
                break;
            case R.id.tv_forget_cipher://忘记密码
                startActivity(CipherFindActivity.getIntent(mActivity, false));
                break;
            case R.id.layout_wechat_login://微信登录
                // Captured so a WEIXIN login also remembers the account that was typed.
                account = etAccount.getText().toString();
                thirdLogin(SHARE_MEDIA.WEIXIN);
                break;
        }
    }

    private void login(String phone, String cipher) {
        // TokenVo tells the presenter how to parse the reply, which showContentView casts back.
        presenter.postData("/?s=api/userlogin", new RequestParams()
                .put("phone", phone)
                .put("password", cipher)
                .putWithoutEmpty("registration_id", JPushInterface.getRegistrationID(this))
                .get(), TokenVo.class);

    }

    /**
     * 微信/QQ授权登录 -> 获取用户信息
     *
     * @param platform 第三方平台
     */
    private void thirdLogin(SHARE_MEDIA platform) {
        UMShareAPI umShareAPI = UMShareAPI.get(mActivity);
        // The listener's callbacks report the outcome. onStart shows loading, and each of the
        // other three callbacks stops it.
        umShareAPI.getPlatformInfo(mActivity, platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                showLoadingView();
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                onStopLoading();
                showToast("授权成功");
                // Joins only the key names, not their values, for the log. For example, keys a and
                // b give "a\nb\n".
                String info = "";
                Set<String> keys = map.keySet();
                for (String key : keys) {
                    info += key + "\n";
                }
                LogUtils.info("--> " + info);

                UMShareAPI umShareAPI = UMShareAPI.get(mActivity);
                // Clears the authorization so the next tap authorizes again. A null listener
                // ignores the result.
                umShareAPI.deleteOauth(mActivity, platform, null);//清除授权

                LogUtils.info("--> onComplete " + i);
                LogUtils.info("--> onComplete " + keys.toString());
                // From the platform data, only unionid is sent, along with the user id and token.
                // If the map has no unionid, map.get yields null.
                presenter.postData("/?s=api/loginWX", new RequestParams()
                        .putUserID()
                        .putToken()
                        .put("unionid", map.get("unionid"))
                        .get(), TokenVo.class);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                onStopLoading();
                // Code 2008 is shown as the client app not being installed; the message is chosen
                // by platform so the same method serves QQ.
                if (i == 2008) {
                    showToast((platform == SHARE_MEDIA.WEIXIN) ? "未安装微信" : "未安装QQ");
                } else
                    showToast("授权失败");
                LogUtils.error(throwable);
                LogUtils.info("--> onError " + i);
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                onStopLoading();
                LogUtils.info("--> onCancel " + i);
                showToast("授权取消");
            }
        });
    }


    /**
     * 请求运行所需权限
     */
    private void requestPermission() {
        RxPermissions rxPermission = new RxPermissions(this);
        rxPermission.request(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_CONTACTS,
                Manifest.permission.READ_SMS,
                Manifest.permission.CAMERA, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE

        ).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) throws Exception {
                if (!granted) {
                    showToast("未开启权限,部分功能可能无法使用");
                }
            }
        });
    }

    /**
     * 极光推送，设置用户别名
     */
    private void setAlias(String alias) {
        // Passes 0 as the JPush sequence number; the alias replaces any earlier alias on this
        // device.
        JPushInterface.setAlias(this, 0, alias);
    }

    /**
     * 第三方登录
     *
     * @param thirdType 第三方类型
     * @param openId    第三方id
     */
    private void execThirdLogin(SHARE_MEDIA thirdType, String openId) {

    }

    @Override
    protected int getTitleDividerState() {
        return -1;
    }
}

/*
 * Settings screen that shows the user's profile rows and lets them pick a new avatar, open the
 * password-change screen, log out after confirming, and bind a WeChat account. A caller may pass a
 * MineVo under the "data" extra, and initView reads it back to decide whether the WeChat row is
 * shown. Server requests go through the presenter's postData. Their results come back to
 * showContentView, which tells them apart by URL: logout leads to logoutSuccess, and bindWX hides
 * the binding row. Binding first asks UMShareAPI for the platform info, then posts the returned
 * unionid.
 */
package com.renvato.honesty_loan.module.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.valrabex.wrapper.base.presenter.MvpBasePresenter;
import com.valrabex.wrapper.base.view.WrapperPickerActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.valrabex.wrapper.utils.LogUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.renvato.honesty_loan.R;
import com.renvato.honesty_loan.WrapperApplication;
import com.renvato.honesty_loan.module.dialog.TipsDialog;
import com.renvato.honesty_loan.module.vo.MineVo;
import com.renvato.honesty_loan.utils.RequestParams;

import java.util.List;
import java.util.Map;

import me.winds.widget.usage.TitleView;

public class SettingActivity extends WrapperPickerActivity<MvpBasePresenter> implements TextView.OnEditorActionListener {


    @BindView(R.id.iv_header)
    ImageView ivHeader;
    @BindView(R.id.tv_nick)
    TextView tvNick;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.tv_change_cipher)
    TextView tvChangeCipher;
    @BindView(R.id.tv_version_code)
    TextView tv_version_code;
    @BindView(R.id.ll_bind_wx)
    LinearLayout ll_bind_wx;
    /**
     * Profile supplied by the caller, or null when the screen was opened through the one-argument
     * getIntent; initView reads it once to set the WeChat row's visibility.
     */
    MineVo data;

    /**
     * The extra key "data" must match the key initView reads with getSerializableExtra, or the
     * profile arrives as null.
     */
    public static Intent getIntent(Context context, MineVo data) {
        return new Intent(context, SettingActivity.class)
                .putExtra("data", data);
    }

    /**
     * Without a profile, initView finds data null and hides ll_bind_wx.
     */
    public static Intent getIntent(Context context) {
        return new Intent(context, SettingActivity.class);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView(Bundle bundle, TitleView titleView, Intent intent) {
        titleView.setTitle("设置");
        titleView.setText(R.id.tv_title_right, "修改");
        // The right title button gets a label and a click listener but is then set to GONE, so its
        // listener runs only if the button is made visible again.
        titleView.getView(R.id.tv_title_right).setVisibility(View.GONE);
        titleView.setChildClickListener(R.id.tv_title_right, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The nickname is trimmed and blank text is ignored, so whitespace-only input
                // never reaches modifyNick.
                String trim = tvNick.getText().toString().trim();
                if (!TextUtils.isEmpty(trim)) {
                    modifyNick(trim);
                }
            }
        });
        // Must be read before the visibility check at the end of initView, which depends on it.
        data = (MineVo) intent.getSerializableExtra("data");
        tvNick.setImeActionLabel("确定", EditorInfo.IME_ACTION_DONE);
        tvNick.setOnEditorActionListener(this);
        tvNick.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The format joins its two arguments, giving the label " v0.1.3".
        tv_version_code.setText(String.format("%1$s%2$s", " v", "0.1.3"));
        // The row is shown only when a profile exists and its is_bind_wx is exactly 0. Any other
        // value, or a missing profile, hides it.
        ll_bind_wx.setVisibility(data != null && data.is_bind_wx == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showContentView(String url, BaseVo baseVo) {
        // Responses are matched by a substring of the request URL. Results from any other endpoint
        // fall through both branches and are ignored.
        if (url.contains("/?s=api/logout")) {
            logoutSuccess();
        } else if (url.contains("/?s=api/bindWX")) {
            showToast("成功绑定微信");
            ll_bind_wx.setVisibility(View.GONE);
        }
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Reacts only to the send action coming from the nickname view. Returning false leaves the
        // framework to carry on with its default handling of the action.
        if (actionId == EditorInfo.IME_ACTION_SEND && v.getId() == R.id.tv_nick) {
            String nick = v.getText().toString().trim();
            if (!TextUtils.isEmpty(nick)) {
                modifyNick(nick);
            }
        }
        return false;
    }

    @Override
    public void obtainMediaResult(List<LocalMedia> resultList) {
        // Null or empty results are ignored. Otherwise only the first item's cropped path is shown
        // in ivHeader and passed to changeHeader.
        if (null != resultList && resultList.size() > 0) {
            String path = resultList.get(0).getCutPath();
            //update header
            Glide.with(this).load(path).into(ivHeader);
            changeHeader(path);
        }
    }

    @OnClick({R.id.ll_bind_wx, R.id.layout_header, R.id.layout_nick, R.id.layout_mobile, R.id.layout_change_cipher,
            R.id.layout_feedback, R.id.tv_logout})
    public void onViewClicked(View view) {
        // Clicks from the nick, mobile and feedback rows reach this switch but match no case, so
        // they do nothing.
        switch (view.getId()) {
            case R.id.layout_header:
                // The chosen image comes back through obtainMediaResult.
                showPictureSelector(1, true, true, true, true);
                break;
            case R.id.layout_change_cipher:
                startActivity(CipherFindActivity.getIntent(mActivity, true));
                break;
            case R.id.tv_logout:
                showLogoutDialog();
                break;
            case R.id.ll_bind_wx:
                thirdLogin(SHARE_MEDIA.WEIXIN);
                break;
        }
    }

    private void showLogoutDialog() {
        TipsDialog tipsDialog = new TipsDialog(mActivity);
        // Confirming starts logout before dismissing the dialog.
        tipsDialog.setUp(new TipsDialog.OnConfirmListener() {
            @Override
            public void onConfirm(Dialog dialog, View view) {
                logout();
                dialog.dismiss();
            }
        }, "确认退出账号？", "退出", "取消").show();
    }

    private void logout() {
        // When logged in, local cleanup waits until the server's logout response reaches
        // showContentView. Otherwise it runs at once.
        if (WrapperApplication.isLogin()) {
            presenter.postData("/?s=api/logout", new RequestParams().putUserID().putToken().get(), BaseVo.class);
        } else {
            logoutSuccess();
        }
    }


    private void logoutSuccess() {
        showToast("退出成功");
        // Clears the stored token info. finish only schedules the close, so the push alias is
        // still removed after it.
        WrapperApplication.setTokenInfo(null);
        finish();
        JPushInterface.deleteAlias(mActivity, 0);
    }


    private void modifyNick(String nick) {
    }

    private void getUserInfo() {
        presenter.setNeedDialog(false);
    }

    private void changeHeader(String path) {
    }


    /**
     * 第三方数据
     */
    private void thirdLogin(final SHARE_MEDIA platform) {
        // onStart shows a loading view, and each of the complete, error and cancel callbacks calls
        // onStopLoading to end it.
        UMShareAPI umShareAPI = UMShareAPI.get(mActivity);
        umShareAPI.getPlatformInfo(mActivity, platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                showLoadingView();
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> data) {
                onStopLoading();

                showToast("授权成功");

                // 只记录字段名，不记录授权凭据的值
                StringBuilder sb = new StringBuilder();
                // Collects only the key names of the returned map, one per line, so no values
                // reach the log.
                for (String key : data.keySet()) {
                    sb.append(key).append("\n");
                }
                LogUtils.info("--> " + sb.toString());
                // Removes the SDK's stored authorization for the platform. The map already
                // received still supplies the unionid for the request below.
                umShareAPI.deleteOauth(mActivity, platform, null);
                LogUtils.info("--> onComplete " + action);
                LogUtils.info("--> onComplete " + data.keySet().toString());
                // Sends user id, token and unionid. On success the response lands in
                // showContentView's bindWX branch.
                presenter.postData("/?s=api/bindWX", new RequestParams()
                        .putUserID()
                        .putToken()
                        .put("unionid", data.get("unionid")).get(), BaseVo.class);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int action, Throwable throwable) {
                onStopLoading();
                // For action 2008 the message depends on the platform: one text for WEIXIN and
                // another for any other platform. Every other action shows a generic failure
                // toast.
                if (action == 2008) {
                    showToast(SHARE_MEDIA.WEIXIN == platform ? "未安装微信" : "未安装QQ");
                } else {
                    showToast("授权失败");
                }
                LogUtils.error(throwable);
                LogUtils.info("--> onError " + action);
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int action) {
                onStopLoading();
                LogUtils.info("--> onCancel " + action);
                showToast("授权取消");
            }
        });
    }
}

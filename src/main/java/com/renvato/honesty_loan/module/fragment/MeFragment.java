/*
 * Shows the signed-in user's profile page: avatar, nickname, phone, ID, referral count, balance,
 * fee rate and unread count, all fetched by posting to the "/?s=api/mine" endpoint through the
 * presenter. refresh() is the single reload path. It runs from loadData, each time the fragment
 * becomes visible, when a TabChanged event reports tab 2, and after logout; with no login it
 * resets the views instead of sending a request. Replies come back through showContentView, which
 * tells the two endpoints apart by URL and either fills the views from a MineVo kept in mineVo or
 * completes logout. Logout confirms in a dialog, posts to the logout endpoint, then clears the
 * token and push alias and refreshes.
 */
package com.renvato.honesty_loan.module.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.valrabex.wrapper.base.view.WrapperDialog;
import com.valrabex.wrapper.base.view.WrapperStatusFragment;
import com.valrabex.wrapper.core.model.BaseVo;
import com.valrabex.wrapper.core.network.ResponseInfo;
import com.gyf.barlibrary.ImmersionBar;
import com.renvato.honesty_loan.ApiConfig;
import com.renvato.honesty_loan.R;
import com.renvato.honesty_loan.WrapperApplication;
import com.renvato.honesty_loan.module.activity.AddLeaderActivity;
import com.renvato.honesty_loan.module.activity.AddressActivity;
import com.renvato.honesty_loan.module.activity.BudgetActivity;
import com.renvato.honesty_loan.module.activity.LoginActivity;
import com.renvato.honesty_loan.module.activity.MessageActivity;
import com.renvato.honesty_loan.module.activity.OrderListActivity;
import com.renvato.honesty_loan.module.activity.RechargeOrderActivity;
import com.renvato.honesty_loan.module.activity.SettingActivity;
import com.renvato.honesty_loan.module.activity.TeamActivity;
import com.renvato.honesty_loan.module.activity.WithdrawalActivity;
import com.renvato.honesty_loan.module.basic.base.presenter.CommonPresenter;
import com.renvato.honesty_loan.module.basic.event.AccountChanged;
import com.renvato.honesty_loan.module.basic.event.TabChanged;
import com.renvato.honesty_loan.module.dialog.TipsDialog;
import com.renvato.honesty_loan.module.vo.MineVo;
import com.renvato.honesty_loan.utils.RequestParams;

import java.text.DecimalFormat;

import org.greenrobot.eventbus.Subscribe;

/**
 * CommonPresenter sends the posts made here, and their successful replies are handled in
 * showContentView by URL.
 */
public class MeFragment extends WrapperStatusFragment<CommonPresenter> {
    @BindView(R.id.tv_mobile)
    TextView tv_mobile;
    @BindView(R.id.tv_uid)
    TextView tv_uid;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.iv_header_bg)
    ImageView iv_header_bg;
    @BindView(R.id.rl_module)
    LinearLayout rl_module;
    @BindView(R.id.ll_person_data)
    LinearLayout ll_person_data;
    @BindView(R.id.iv_header)
    ImageView iv_header;
    @BindView(R.id.tv_nick)
    TextView tv_nick;
    @BindView(R.id.tv_follower)
    TextView tv_follower;
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.ll_add_leader)
    LinearLayout ll_add_leader;
    @BindView(R.id.ll_budget)
    LinearLayout ll_budget;
    @BindView(R.id.ll_charge)
    LinearLayout ll_charge;
    @BindView(R.id.ll_logout)
    LinearLayout ll_logout;
    @BindView(R.id.ll_distributors_list)
    LinearLayout ll_distributors_list;
    @BindView(R.id.ll_withdraw)
    LinearLayout ll_withdraw;
    @BindView(R.id.tv_alert_num)
    TextView tvAlertNum;
    @BindView(R.id.tv_fee)
    TextView tv_fee;
    @BindView(R.id.status_bar_view)
    View status_bar_view;

    public static MeFragment newInstance() {
        return new MeFragment();
    }

    /**
     * Last profile received from the mine endpoint; it stays null until the first reply arrives,
     * and click() reads its id for the charge row and passes it whole to the settings screen.
     */
    MineVo mineVo;

    @Override
    protected void initView(Bundle savedInstanceState) {

        // Loading a null model makes Glide use the fallback drawable, so the avatar starts as the
        // default logo before any profile loads.
        RequestOptions options = getRequestOptions();
        Glide.with(this).load((String) null).apply(options).into(iv_header);

        // No other method touches tv_status, so it stays hidden for the fragment's lifetime.
        tv_status.setVisibility(View.GONE);
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        refresh();
    }

    @Override
    protected boolean isLazyLoad() {
        return false;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    @Override
    public void showContentView(String url, BaseVo baseVo) {
        super.showContentView(url, baseVo);
        // Both endpoints report here, and a substring match on the URL picks the branch; any other
        // URL gets only the base handling above.
        if (url.contains("/?s=api/mine")) {
            mineVo = (MineVo) baseVo;
            RequestOptions options = getRequestOptions();
            Glide.with(this).load(mineVo.headimg).apply(options).into(iv_header);

            // An empty or null nickname shows a placeholder label instead of a blank.
            if (TextUtils.isEmpty(mineVo.wxname)) {
                tv_nick.setText("未设置昵称");
            } else {
                tv_nick.setText(mineVo.wxname);
            }

            if (TextUtils.isEmpty(mineVo.phone)) {
                tv_mobile.setText(String.format("手机号:%1$s", "未设置手机号"));
            } else {
                tv_mobile.setText(String.format("手机号:%1$s", mineVo.phone));
            }

            tv_uid.setText(String.format("ID ： %1$s", mineVo.code));
            tv_follower.setText("推荐人数:" + mineVo.apply_num);

            // Pattern 0.## keeps at most two decimals and drops trailing zeros: 12.5 shows as
            // 12.5, 3.0 as 3, and 0.456 rounds to 0.46.
            DecimalFormat df = new DecimalFormat("0.##");
            tv_money.setText("" + df.format(mineVo.money));

            // The percent sign is appended before formatting, so a rate of 5 is inserted as "5%"
            // into the fee label.
            tv_fee.setText(String.format("扣除%1$s的手续费", mineVo.rate + "%"));

            // The badge hides at a count of zero, but its text is set either way so it is current
            // when it reappears.
            tvAlertNum.setVisibility(mineVo.count == 0 ? View.GONE : View.VISIBLE);
            tvAlertNum.setText("" + mineVo.count);

            // Server flags decide these rows: only the value 1 shows them, and any other value
            // hides them.
            ll_add_leader.setVisibility(mineVo.is_add_leader == 1 ? View.VISIBLE : View.GONE);
            ll_charge.setVisibility(mineVo.chargeMoneyPower == 1 ? View.VISIBLE : View.GONE);

            // The withdraw row accepts taps only when the balance is above zero; a zero or
            // negative balance disables it.
            ll_withdraw.setEnabled(mineVo.money > 0);

            // Both rows follow the login state at the moment the reply is handled.
            ll_logout.setVisibility(WrapperApplication.isLogin() ? View.VISIBLE : View.GONE);
            ll_person_data.setVisibility(WrapperApplication.isLogin() ? View.VISIBLE : View.GONE);
        } else if (url.contains("/?s=api/logout")) {
            logoutSuccess();
        }
    }

    @Override
    public void onError(ResponseInfo responseInfo) {
        super.onError(responseInfo);
        if (responseInfo.getUrl() != null && responseInfo.getUrl().contains("/?s=api/mine")) {
        }
    }

    /**
     * Avatar options: the default logo is used both for a null model and for a failed load, and
     * the image is center-cropped with corners rounded by 15 pixels.
     */
    private RequestOptions getRequestOptions() {
        GradientDrawable myGrad = new GradientDrawable();
        myGrad.setCornerRadius(15);
        myGrad.setColor(Color.parseColor("#dcdcdc"));
        return new RequestOptions()
                .fallback(R.drawable.ic_default_logo)
                .error(R.drawable.ic_default_logo)
                .centerCrop()
                .transform(new RoundedCorners(15));
    }

    @Subscribe
    public void tabChanged(TabChanged tabChanged) {
        // Only a switch to tab index 2 reloads the profile; all other tab indexes are ignored.
        if (tabChanged.tab == 2) {
            refresh();
        }
    }

    @Subscribe
    public void accountChanged(AccountChanged accountChanged) {
        int sign = accountChanged.sign;
    }

    @Override
    public int getViewLayout() {
        return R.layout.fragment_me;
    }

    /**
     * All thirteen listed ids arrive here, and a logged-out tap opens the login screen instead, so
     * click() only ever runs with a session.
     */
    @OnClick({R.id.ll_add_leader, R.id.ll_distributors_list, R.id.ll_budget, R.id.ll_order, R.id.ll_address, R.id.ll_qr, R.id.ll_message, R.id.ll_charge, R.id.iv_header, R.id.tv_nick, R.id.tv_mobile, R.id.ll_withdraw, R.id.ll_logout})
    public void onViewClicked(View view) {
        if (WrapperApplication.isLogin()) {
            click(view);
        } else {
            startActivity(LoginActivity.getIntent(getActivity(), true));
        }
    }

    /**
     * Maps each tapped id to the screen or action it opens.
     */
    private void click(View view) {
        switch (view.getId()) {
            case R.id.ll_add_leader://输入领导码
                startActivity(AddLeaderActivity.getIntent(_mActivity));
                break;
            case R.id.ll_budget://工作预算
                startActivity(BudgetActivity.getIntent(getActivity()));
                break;
            case R.id.ll_address://地址管理
                startActivity(AddressActivity.getIntent(getActivity()));
                break;
            case R.id.ll_order://我的订单
                startActivity(OrderListActivity.getIntent(getActivity()));
                break;
            case R.id.ll_message://消息
                startActivity(MessageActivity.getIntent(getActivity()));
                break;
            case R.id.ll_charge:// 充值
                // The recharge URL is the host-prefixed page plus the profile id: an id of 42
                // gives ".../mall/wft/rechargeMoney.php?id=42".
                String url = ApiConfig.appendHost("/mall/wft/rechargeMoney.php") + "?id=" + mineVo.id;
                startActivity(RechargeOrderActivity.getIntent(getActivity(), url, ""));
                break;
            case R.id.iv_header://头像设置
                // The settings screen receives the whole cached profile object.
                startActivity(SettingActivity.getIntent(getActivity(), mineVo));
                break;
            case R.id.tv_nick:
                break;
            case R.id.tv_mobile:
                break;
            case R.id.ll_withdraw://提现
                startActivity(WithdrawalActivity.getIntent(_mActivity));
                break;

            case R.id.ll_logout://退出登录
                showLogoutDialog();
                break;

            case R.id.ll_qr://二维码
                showToast("正在开发中，敬请期待");
                break;

            case R.id.ll_distributors_list://分销商列表
                startActivity(TeamActivity.getIntent(getActivity()));
                break;
            // rl_module is not in the click annotation, so it only reaches this case if routed
            // here some other way, and it does nothing.
            case R.id.rl_module:
            default:
                break;

        }
    }

    /**
     * Without a session it resets the views and sends no request.
     */
    private void refresh() {
        if (!WrapperApplication.isLogin()) {
            initLogoutStatus();
            return;
        }
        presenter.setNeedDialog(false);
        // The token and user id go as request params, and MineVo.class tells the presenter what
        // type to parse the reply into before it reaches showContentView.
        presenter.postData("/?s=api/mine", new RequestParams().putToken().putUserID().get(), MineVo.class);
    }

    /**
     * Resets every profile view to the logged-out look: empty texts, zero balance, default avatar,
     * and the permission rows and badge hidden.
     */
    private void initLogoutStatus() {
        tv_mobile.setText("");
        tv_money.setText("0");
        tv_nick.setText("点击登录");
        tv_uid.setText("");
        // This runs only after refresh found no login, so these checks hide the personal data and
        // logout rows.
        ll_person_data.setVisibility(WrapperApplication.isLogin() ? View.VISIBLE : View.GONE);
        ll_add_leader.setVisibility(View.GONE);
        ll_charge.setVisibility(View.GONE);
        ll_withdraw.setEnabled(false);
        tvAlertNum.setVisibility(View.GONE);
        RequestOptions options = getRequestOptions();
        Glide.with(this).load((String) null).apply(options).into(iv_header);
        ll_logout.setVisibility(WrapperApplication.isLogin() ? View.VISIBLE : View.GONE);
    }


    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // ImmersionBar sizes status_bar_view to the status bar height, and this is redone on every
        // visibility change before the reload.
        ImmersionBar.with(this).statusBarView(status_bar_view)
                .init();
        refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    //确认退出账号
    private void showLogoutDialog() {
        // Confirming both starts logout and closes the dialog; cancelling sends nothing.
        TipsDialog.OnConfirmListener onConfirmListener = new TipsDialog.OnConfirmListener() {
            @Override
            public void onConfirm(Dialog dialog, View v) {
                logout();
                dialog.dismiss();
            }
        };
        // Arguments are the listener, the prompt text, then the confirm and cancel button labels.
        WrapperDialog tipsDialog = new TipsDialog(getActivity()).setUp(onConfirmListener, "确认退出账号？", "退出", "取消");
        tipsDialog.show();
    }

    //退出登录
    private void logout() {
        // With a session the server is told first, and logoutSuccess then runs from
        // showContentView when the reply arrives; without one it completes locally right away.
        if (WrapperApplication.isLogin()) {
            presenter.postData("/?s=api/logout", new RequestParams().putUserID().putToken().get(), BaseVo.class);
        } else {
            logoutSuccess();
        }
    }


    /**
     * The token is cleared before refresh(), which checks login state, so the views reset instead
     * of requesting the profile again; the push alias is removed with sequence 0.
     */
    private void logoutSuccess() {
        showToast("退出成功");
        WrapperApplication.setTokenInfo(null);
        JPushInterface.deleteAlias(getActivity(), 0);
        refresh();
    }
}

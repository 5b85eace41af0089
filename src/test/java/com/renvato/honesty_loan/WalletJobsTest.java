/*
 * Robolectric tests for wallet records, the recharge web page, web page titles, withdrawal and the
 * withdrawal account screen, all as phone number P. The recharge page's bridge object is fetched
 * from the WebView's shadow and invoked by reflection. Page titles are passed to the
 * WebChromeClient directly. Accounts and wallet state are set and checked over the API with
 * `saveAccount`, `wallet` and `lastMessage`, while the screen under test works against the same
 * server.
 */
package com.renvato.honesty_loan;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvato.honesty_loan.module.activity.AccountManagerActivity;
import com.renvato.honesty_loan.module.activity.BaseWebActivity;
import com.renvato.honesty_loan.module.activity.BudgetActivity;
import com.renvato.honesty_loan.module.activity.RechargeOrderActivity;
import com.renvato.honesty_loan.module.activity.WithdrawalActivity;
import com.renvato.honesty_loan.module.vo.TokenVo;
import com.switfpass.pay.activity.PayPlugin;
import com.switfpass.pay.bean.RequestMsg;
import com.valrabex.wrapper.base.view.WrapperMvpActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

import me.winds.widget.usage.wheel.WheelView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 11 and 18-21: wallet records, recharge, web page, withdraw, withdrawal accounts. */
public class WalletJobsTest extends AppTestBase {
    /**
     * Phone number shared by every test here; each test that needs an account logs in with it
     * first.
     */
    private static final String P = "13900000011";

    @Test
    public void walletRecordsArePagedUnderTheirHeaderOrEmpty() {
        login(P);
        // With no records the screen shows the empty text and still shows the column header.
        View empty = open(BudgetActivity.class, null).getWindow().getDecorView();
        waitForText(empty, "暂无数据");
        assertTrue(hasText(empty, "类型"));
        // Credits of 101 to 111 make eleven records. The newest, 111.00, shows first, and the
        // first page holds ten.
        for (int i = 101; i <= 111; i++) server.credit(P, i + "");
        RecyclerView list = open(BudgetActivity.class, null).findViewById(R.id.mRecyclerView);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        waitForText(list, "111.00");
        assertTrue(hasText(list, "类型") && hasText(list, "充值"));
        assertEquals(10, adapter.getData().size());
        nextPageFailsThenRetryLoadsIt(list, 11);
    }

    @Test
    public void rechargePageHandsTheServersTokenToThePaySdkOrShowsItsMessage() throws Exception {
        TokenVo me = login(P);
        // The page URL carries the user id as its id parameter, and the screen must load it
        // unchanged.
        String url = ApiConfig.appendHost("/mall/wft/rechargeMoney.php") + "?id=" + me.userid;
        WebView web = web(open(RechargeOrderActivity.class, RechargeOrderActivity.getIntent(app(), url, "")));
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // the page's button calls window.t.js_recharge(userid, amount); Robolectric runs no JavaScript
        Object t = shadowOf(web).getJavascriptInterface("t");
        // setAccessible lets invoke reach the method even when the bridge class itself is not
        // public.
        Method recharge = t.getClass().getMethod("js_recharge", String.class, String.class);
        recharge.setAccessible(true);
        RequestMsg before = PayPlugin.getLastRequest();
        // An amount of "0" is refused with a toast, and no pay request is made, since the last
        // request is still the same object. "50" leads to a new request whose token id is not
        // empty.
        recharge.invoke(t, "" + me.userid, "0");
        waitForToast("充值金额错误");
        assertSame(before, PayPlugin.getLastRequest());
        recharge.invoke(t, "" + me.userid, "50");
        waitUntil(() -> PayPlugin.getLastRequest() != before);
        assertFalse(PayPlugin.getLastRequest().getTokenId().isEmpty());
    }

    @Test
    public void webPageShowsTheGivenTitleOrThePagesTitle() {
        String url = ApiConfig.appendHost("/mall/wft/rechargeMoney.php") + "?id=1";
        // A given title is kept even when the page reports its own; the overload without a title
        // takes the page's title.
        BaseWebActivity given = open(BaseWebActivity.class, BaseWebActivity.getIntent(app(), url, "活动详情"));
        WebView web = web(given);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // No page loads here, so the title callback is invoked directly.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "充值");
        assertTrue(hasText(given.findViewById(R.id.wrapper_title), "活动详情"));
        BaseWebActivity untitled = open(BaseWebActivity.class, BaseWebActivity.getIntent(app(), url));
        web = web(untitled);
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "充值");
        assertTrue(hasText(untitled.findViewById(R.id.wrapper_title), "充值"));
    }

    @Test
    public void withdrawShowsTheWalletPicksAnAccountAndSucceeds() {
        TokenVo me = login(P);
        server.credit(P, "100");
        // A type 2 and a type 3 account are saved. The first one saved is preselected and shown
        // with its label and account.
        saveAccount(me, "2", "ali@x.com");
        saveAccount(me, "3", "6222000011112222");
        WithdrawalActivity a = open(WithdrawalActivity.class, null);
        waitUntil(() -> "100.00".equals(text(a, R.id.tv_wallet_money)));
        assertEquals("温馨提示：提现将扣除2%手续费", text(a, R.id.tv_tip));
        assertEquals("支付宝  ali@x.com", text(a, R.id.tv_choose_account));
        click(a, R.id.ll_choose_account);
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((WheelView) picker.findViewById(R.id.wv_items)).setSeletion(1);
        click(picker.findViewById(R.id.tv_confirm));
        assertEquals("银行卡", text(a, R.id.tv_choose_account));
        type(a, R.id.et_money, "20");
        // Withdrawing 20 of 100 shows a success dialog. Confirming it finishes the screen, leaves
        // 80.00, and makes the newest message name the bank card account.
        click(a, R.id.btn_next);
        click(dialog("提现申请成功").findViewById(R.id.tv_confirm));
        assertTrue(a.isFinishing());
        assertEquals("80.00", wallet(me).getString("usermoney"));
        assertTrue(lastMessage(me).endsWith("到账账户：6222000011112222"));
        // Once a type 1 account exists it is the one preselected on a new screen, and wheel index
        // 0 picks it.
        saveAccount(me, "1", "wx-" + P);
        WithdrawalActivity b = open(WithdrawalActivity.class, null);
        waitUntil(() -> ("微信  wx-" + P).equals(text(b, R.id.tv_choose_account)));
        click(b, R.id.ll_choose_account);
        picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((WheelView) picker.findViewById(R.id.wv_items)).setSeletion(0);
        click(picker.findViewById(R.id.tv_confirm));
        assertEquals("微信", text(b, R.id.tv_choose_account));
    }

    @Test
    public void accountsAreShownAndSavedAndWithdrawalReloads() {
        TokenVo me = login(P);
        saveAccount(me, "3", "6222000011112222");
        WithdrawalActivity w = open(WithdrawalActivity.class, null);
        waitUntil(() -> "银行卡  6222000011112222".equals(text(w, R.id.tv_choose_account)));
        click(w, R.id.tv_account_manager);
        // The start request is peeked, not consumed, so openNext can still take it and the test
        // can later pass the same intent back as the request.
        Intent request = shadowOf(app()).peekNextStartedActivity();
        AccountManagerActivity a = openNext(AccountManagerActivity.class);
        // Choosing the bank type fills in the saved card number and holder name and labels the
        // field as a card number.
        click(a, R.id.rb_bank);
        waitUntil(() -> "6222000011112222".equals(text(a, R.id.et_account)));
        assertEquals("张三", text(a, R.id.et_account_name));
        assertEquals("银行卡号", text(a, R.id.tv_account_label));
        // Switching to the other type clears the account field and hides the bank-only fields.
        click(a, R.id.rb_alipay);
        waitUntil(() -> text(a, R.id.et_account).isEmpty() && a.findViewById(R.id.ll_bank).getVisibility() == View.GONE);
        type(a, R.id.et_account_name, "李四");
        type(a, R.id.et_account, "ali@x.com");
        // Saving shows a toast and finishes with RESULT_OK. Handing that result to the withdrawal
        // screen reloads its accounts, which now show the new one.
        click(a, R.id.btn_save_account);
        waitForToast("保存成功");
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        shadowOf(w).receiveResult(request, Activity.RESULT_OK, null);
        waitUntil(() -> "支付宝  ali@x.com".equals(text(w, R.id.tv_choose_account)));
    }

    @Test
    public void withdrawalWarnsBelowTheSuspendLineAndRefusesOverTheBalance() {
        TokenVo me = login(P);
        server.credit(P, "100");
        server.setOffline(true);
        WithdrawalActivity early = open(WithdrawalActivity.class, null);
        waitForToast("网络异常，请稍后重试");
        type(early, R.id.et_money, "20");
        click(early, R.id.btn_next); // no wallet yet: nothing is sent
        server.setOffline(false);
        WithdrawalActivity a = open(WithdrawalActivity.class, null);
        waitUntil(() -> "100.00".equals(text(a, R.id.tv_wallet_money)));
        // A lone "." is refused as an amount.
        type(a, R.id.et_money, ".");
        click(a, R.id.btn_next);
        assertEquals("请输入正确的提现金额", ShadowToast.getTextOfLatestToast());
        // 500 against a balance of 100 first brings the freeze warning for a balance below 10.00;
        // after it is confirmed, the server refuses with the short-balance toast.
        type(a, R.id.et_money, "500");
        click(a, R.id.btn_next);
        click(dialog("提现后余额低于10.00账号将被\n永久冻结").findViewById(R.id.tv_confirm));
        waitForToast("余额不足");
        // The withdraw-all button fills in the whole balance. Confirming the warning then succeeds
        // and leaves 0.00.
        click(a, R.id.tv_allout);
        assertEquals("100.00", text(a, R.id.et_money));
        click(a, R.id.btn_next);
        click(dialog("永久冻结").findViewById(R.id.tv_confirm));
        dialog("提现申请成功");
        assertEquals("0.00", wallet(me).getString("usermoney"));
    }


    /**
     * The WebView is the first child of the first child of the container view. The casts depend on
     * that layout and fail if it changes.
     */
    private static WebView web(WrapperMvpActivity<?> a) {
        return (WebView) ((ViewGroup) ((ViewGroup) a.getContainerView()).getChildAt(0)).getChildAt(0);
    }



    /**
     * Holder name and bank name are fixed, so only type and account vary. Type 1, 2 and 3 show
     * under the withdrawal screen's three account labels.
     */
    private static void saveAccount(TokenVo me, String type, String account) {
        post("Api_Cash/saveAccount", "token", me.token, "userid", "" + me.userid, "type", type, "name", "张三",
                "account", account, "bankName", "工商银行");
    }

    /**
     * Text of index 0 of the server's message list, which these tests treat as the newest message.
     */
    private static String lastMessage(TokenVo me) {
        return post("Api_Message/messageList", "token", me.token, "userid", "" + me.userid)
                .getJSONArray("list").getJSONObject(0).getString("message");
    }

    /**
     * Wallet info for the account; tests read its usermoney field as a two-decimal string.
     */
    private static JSONObject wallet(TokenVo me) {
        return post("Api_Cash/walletInfo", "token", me.token, "userid", "" + me.userid);
    }
}

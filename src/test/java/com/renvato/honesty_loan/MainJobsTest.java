/*
 * Drives the main screen and what is reached from it. This covers switching tabs after the
 * permission request; the home list's banner, paging, retry and pull-to-refresh; the QR tab's save
 * flow; the me tab logged in and out; and several dialogs and wheel selectors whose choices are
 * read back. Screens are opened through main, which can log in first and then removes the
 * permission request from the queue of started activities. Unlike the one in AccountJobsTest, the
 * local next takes from that queue without waiting, so it is called right after a click that
 * starts a screen or after an explicit wait.
 */
package com.renvato.honesty_loan;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvato.honesty_loan.module.activity.LoginActivity;
import com.renvato.honesty_loan.module.activity.MainActivity;
import com.renvato.honesty_loan.module.activity.OrderConfirmActivity;
import com.renvato.honesty_loan.module.dialog.CitySelector;
import com.renvato.honesty_loan.module.dialog.JumeiSuccessTipsDialog;
import com.renvato.honesty_loan.module.dialog.JumeiTipsDialog;
import com.renvato.honesty_loan.module.dialog.MenuDialog;
import com.renvato.honesty_loan.module.dialog.TipsDialog;
import com.renvato.honesty_loan.module.vo.CityVo;
import com.renvato.honesty_loan.module.vo.TokenVo;
import com.renvato.honesty_loan.widget.SimpleSelector;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.winds.widget.cluster.tabbar.TabBar;
import me.winds.widget.usage.wheel.WheelView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 7-10 and 26: main screen, home, QR and me tabs, dialogs. */
public class MainJobsTest extends AppTestBase {

    private MainActivity main(String phone) {
        // A null phone opens the main screen logged out.
        if (phone != null) login(phone);
        MainActivity a = open(MainActivity.class, MainActivity.getIntent(RuntimeEnvironment.getApplication()));
        // The screen's permission request is queued as a started activity. Taking it here leaves
        // the queue holding only the screens the test itself starts.
        next(); // the permission request
        return a;
    }

    private static View page(MainActivity a, int tab) {
        // Clicking a tab item switches the pager, and the assertion confirms the pager followed
        // the tab.
        click(((TabBar) a.findViewById(R.id.mTabBar)).getItem(tab));
        assertEquals(tab, ((ViewPager) a.findViewById(R.id.mViewPager)).getCurrentItem());
        // Relies on the fragment list being in the same order as the tabs.
        return a.getSupportFragmentManager().getFragments().get(tab).getView();
    }

    private static View find(View v, String text) {
        // Needs an exact match, unlike hasText. It searches depth-first and returns the first
        // match, or null when none is found.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void drag(View v, float... ys) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < ys.length; i++) {
            // The first point is a down event, the last is an up event and those between are
            // moves, 20 ms apart at x = 100. A single value sends only a down.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, action, 100, ys[i], 0));
        }
        idle();
    }

    @Test
    public void mainTabsSwitchPagesAndAskForPermissions() {
        MainActivity a = main("13900000701");
        assertTrue(Arrays.asList(shadowOf(a).getLastRequestedPermission().requestedPermissions).contains(Manifest.permission.CAMERA));
        // The toast is expected right after the permission request.
        assertEquals("未开启权限,部分功能可能无法使用", ShadowToast.getTextOfLatestToast());
        assertTrue(hasText(page(a, 1), "关注公众号"));
        assertTrue(hasText(page(a, 2), "我的订单"));
        page(a, 0);
    }

    @Test
    public void homeShowsSectionsPagesRefreshesAndOpensGood() {
        MainActivity a = main("13900000801");
        View home = page(a, 0);
        RecyclerView list = home.findViewById(R.id.mRecyclerView);
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        // The first page holds 10 goods together with the category, trial and product sections
        // above them.
        waitUntil(() -> adapter.getData().size() == 10 && hasText(home, "美妆") && hasText(home, "0元试用 护手霜")
                && hasText(home, "炫彩粉底液"));
        ViewPager banner = (ViewPager) ((ViewGroup) home.findViewById(R.id.banner)).getChildAt(0);
        // The banner's inner pager holds three pages.
        assertEquals(3, banner.getAdapter().getCount());
        // After one failed try, the retried second page brings the list to 15 items.
        nextPageFailsThenRetryLoadsIt(list, 15);
        list.scrollToPosition(0);
        idle();
        // The drag goes down at y 10, moves to 20, 400 and 420, and lifts at 420. This 410 px pull
        // starts at the top of the list and brings the data back to 10.
        drag(home.findViewById(R.id.mNestedRefreshLayout), 10, 20, 400, 420, 420); // pull down
        waitUntil(() -> adapter.getData().size() == 10);
        // Brings the row into layout so that find can reach its view.
        list.scrollToPosition(1);
        idle();
        tap(list, find(list, "精选好物 2"));
        Intent i = next();
        assertEquals(OrderConfirmActivity.class.getName(), i.getComponent().getClassName());
        // Tapping the good opens order confirmation and passes its id as a string extra.
        assertEquals("7", i.getStringExtra("goodsId"));
    }

    @Test
    public void qrTabSavesCodeAndOpensWechat() {
        ImageView qr = page(main(null), 1).findViewById(R.id.iv_qr);
        // Saving needs both the long-click handler and the loaded image.
        waitUntil(() -> qr.isLongClickable() && qr.getDrawable() != null);
        ByteArrayOutputStream gallery = new ByteArrayOutputStream(); // the gallery's first image file
        // Captures the bytes written to the gallery item with id 1, so the test can check that the
        // QR was saved.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerOutputStream(Uri.parse("content://media/external/images/media/1"), gallery);
        qr.performLongClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(hasText(d.getWindow().getDecorView(), "是否保存二维码并跳转至微信"));
        // Confirming closes the dialog at once. The other app is started later, hence the wait
        // before taking it from the queue.
        click(d.findViewById(R.id.tv_confirm));
        assertFalse(d.isShowing());
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals("com.tencent.mm", next().getComponent().getPackageName());
        assertTrue(gallery.size() > 0);
    }

    @Test
    public void meTabShowsAccountAndLogsOut() {
        TokenVo t = login("13900001001");
        // The balance is credited on the server before the tab opens, and the tab then shows it.
        server.credit("13900001001", "88.50");
        post("api/addLeader", "token", t.token, "userid", "" + t.userid, "code", "100001");
        View me = page(main(null), 2);
        waitForText(me, "88.5");
        // The displayed ID is 100000 plus the user id, so user 7 would show ID ： 100007.
        assertTrue(hasText(me, "扣除2%的手续费") && hasText(me, "ID ： " + (100000 + t.userid)) && hasText(me, "手机号:13900001001"));
        assertEquals("1", ((TextView) me.findViewById(R.id.tv_alert_num)).getText().toString());
        assertTrue(me.findViewById(R.id.ll_withdraw).isEnabled() && me.findViewById(R.id.ll_charge).isShown()
                && me.findViewById(R.id.ll_add_leader).isShown());
        click(me.findViewById(R.id.ll_logout));
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(hasText(d.getWindow().getDecorView(), "确认退出账号？"));
        click(d.findViewById(R.id.tv_confirm));
        waitForToast("退出成功");
        assertFalse(WrapperApplication.isLogin());
        // Once logged out, the old token no longer gets data from the server.
        assertNull(post("api/mine", "token", t.token, "userid", "" + t.userid));
        // The open tab switches to its logged-out state without being reopened.
        assertTrue(hasText(me, "点击登录"));
        assertFalse(me.findViewById(R.id.ll_logout).isShown());
    }

    @Test
    public void loggedOutMeRowsAllLeadToLogin() {
        View me = page(main(null), 2);
        assertTrue(hasText(me, "点击登录"));
        // Each row tapped while logged out starts the login screen. next takes every start, so
        // each row is checked on its own.
        for (int id : new int[]{R.id.iv_header, R.id.tv_nick, R.id.ll_budget, R.id.ll_order, R.id.ll_address,
                R.id.ll_message, R.id.ll_distributors_list, R.id.ll_qr}) {
            click(me.findViewById(id));
            Intent i = next();
            assertEquals(LoginActivity.class.getName(), i.getComponent().getClassName());
        }
        // Withdrawal stays disabled while logged out.
        assertFalse(me.findViewById(R.id.ll_withdraw).isEnabled());
    }

    @Test
    public void homePagingEndsAtLastPage() {
        RecyclerView list = page(main("13900000802"), 0).findViewById(R.id.mRecyclerView);
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        // Each round waits for the expected size and then scrolls to the end to ask for more: 10,
        // then 15, then still 15 because no further page comes.
        for (int n : new int[]{10, 15, 15}) {
            waitUntil(() -> adapter.getData().size() == n);
            list.scrollToPosition(adapter.getItemCount() - 1);
            idle();
        }
        waitForText(list, "没有更多数据了");
        assertEquals(15, adapter.getData().size());
    }

    @Test
    public void dialogsReportChoicesToTheirCallers() {
        Activity a = main(null);
        List<String> got = new ArrayList<>();
        // Each callback appends its tag and confirm taps tv_confirm, so the list at the end shows
        // every callback ran once and in order.
        new TipsDialog(a).setUp((d, v) -> got.add("tips"), "删除?", "删", "留").show();
        confirm("删除?");
        new JumeiTipsDialog(a).setUp((d, v) -> got.add("jumei"), "余额不足").show();
        confirm("余额不足");
        new JumeiSuccessTipsDialog(a).setUp((d, v) -> got.add("success"), "提现成功").show();
        confirm("提现成功");
        // The Point sets the window's x offset to 30. Tapping the second item reports position 1.
        new MenuDialog(a, Arrays.asList("编辑", "删除"), new Point(30, 40)).setListener((d, v, pos) -> got.add("menu" + pos)).show();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertEquals(30, menu.getWindow().getAttributes().x);
        click(find(menu.getWindow().getDecorView(), "删除"));
        assertFalse(menu.isShowing());
        assertEquals(Arrays.asList("tips", "jumei", "success", "menu1"), got);

        // Two provinces with two cities each feed the two linked wheels.
        CityVo gd = city("广东", "广州", "深圳"), zj = city("浙江", "杭州", "宁波");
        CitySelector cities = new CitySelector(a, Arrays.asList(gd, zj));
        cities.show();
        Dialog cd = ShadowDialog.getLatestDialog();
        ((WheelView) cd.findViewById(R.id.wv_province)).setSeletion(1);
        ((WheelView) cd.findViewById(R.id.wv_city)).setSeletion(1);
        // Index 1 on each wheel picks the second province and the second of its cities, and the
        // result ends with a space.
        assertEquals("浙江 宁波 ", cities.getAreaSelected());
        SimpleSelector simple = new SimpleSelector(a, Arrays.asList("支付宝", "银行卡"));
        simple.show();
        ((WheelView) ShadowDialog.getLatestDialog().findViewById(R.id.wv_items)).setSeletion(1);
        assertEquals("银行卡", simple.getSelected());
    }

    private static void confirm(String content) {
        // Needs the latest dialog to contain the text and to have a tv_confirm view.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(hasText(d.getWindow().getDecorView(), content));
        click(d.findViewById(R.id.tv_confirm));
    }

    private static CityVo city(String name, String... cities) {
        CityVo c = new CityVo();
        c.name = name;
        c.cities = Arrays.asList(cities);
        return c;
    }
}

/*
 * Robolectric tests that drive the address, order list, order detail, order confirm and
 * pay-by-balance screens. They build and check data on the test server through `call` and the
 * helpers that wrap it. Each test first assigns `me` from login with its own phone number, and
 * every server helper reads that field, so no helper may run before that assignment. A test
 * usually seeds data over the API, opens a screen, acts on its views, then reads the server again
 * to confirm the effect. Screens that a screen starts are taken with `next` or `openNext`, and a
 * finished child's result is handed to its parent with `back`.
 */
package com.renvato.honesty_loan;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvato.honesty_loan.module.activity.AddressActivity;
import com.renvato.honesty_loan.module.activity.AddressManageActivity;
import com.renvato.honesty_loan.module.activity.OrderConfirmActivity;
import com.renvato.honesty_loan.module.activity.OrderDetailActivity;
import com.renvato.honesty_loan.module.activity.OrderListActivity;
import com.renvato.honesty_loan.module.activity.PayConfirmActivity;
import com.renvato.honesty_loan.module.activity.PayOrderSuccessActivity;
import com.renvato.honesty_loan.module.vo.OrderCommitVo;
import com.renvato.honesty_loan.module.vo.TokenVo;
import com.switfpass.pay.activity.PayPlugin;
import com.switfpass.pay.bean.RequestMsg;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import me.winds.widget.usage.wheel.WheelView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 12-17: addresses, address editing, orders, order detail, buying, paying by balance. */
public class OrderJobsTest extends AppTestBase {
    /**
     * Account of the running test, assigned on each test's first line. `call` dereferences it, so
     * every server helper throws a NullPointerException until it is set.
     */
    private TokenVo me;

    /**
     * Appends the token and userid pairs after the caller's key/value pairs. copyOf grows the
     * array by four null slots and arraycopy fills them, so ("oid", "7") with userid 42 becomes
     * ("oid", "7", "token", token, "userid", "42").
     */
    private JSONObject call(String s, String... kv) {
        String[] all = Arrays.copyOf(kv, kv.length + 4);
        System.arraycopy(new String[]{"token", me.token, "userid", "" + me.userid}, 0, all, kv.length, 4);
        return post(s, all);
    }

    /**
     * Asks for up to 50 rows, so one request returns everything these tests create (11 at most),
     * and returns the response's "list" array.
     */
    private JSONArray list(String s) {
        return call(s, "pagesize", "50").getJSONArray("list");
    }

    /**
     * Only the recipient name varies, so the tests tell addresses apart by name; phone, region and
     * street are the same for each.
     */
    private void address(String name) {
        call("Api_Address/addAddress", "name", name, "phone", "13700000000", "city", "广东省,广州市", "address", "天河路1号");
    }

    /**
     * Uses the first address the server lists as the delivery address, so the account must already
     * have one or getJSONObject(0) fails. In these tests payWay 2 orders are the ones paid from
     * balance, while payWay 1 orders later read as WeChat pay and stay unpaid.
     */
    private JSONObject order(String goods, int num, int payWay) {
        String aid = list("Api_Address/addressList").getJSONObject(0).getString("id");
        return call("Api_Order/addOrder", "goodsId", goods, "num", "" + num, "aid", aid, "payWay", "" + payWay);
    }

    /**
     * Pays the new order from balance, so the account must first be credited with at least num
     * times the goods price; returns the order id.
     */
    private String paidOrder(String goods, int num) {
        String oid = order(goods, num, 2).getString("orderId");
        call("Api_Order/payOrder", "oid", oid);
        return oid;
    }

    /**
     * In these tests 0 means unpaid, 1 paid and 2 received.
     */
    private int status(String oid) {
        return call("Api_Order/showOrder", "orderId", oid).getIntValue("status");
    }


    /**
     * Waits for the start request without consuming it, since peek leaves it queued, then lets
     * openNext take it. Used where a screen is started only after an asynchronous server reply.
     */
    private <T extends Activity> T next(Class<T> cls) {
        waitUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
        return openNext(cls);
    }

    /**
     * Counts the items in the adapter's data, including rows that are not laid out. The cast holds
     * only for lists backed by a BaseQuickAdapter.
     */
    private static int count(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    /**
     * Scrolling alone does not lay the row out. Idling the main looper lets layout run before the
     * layout manager is asked, and the result is null if position i still has no view.
     */
    private static View row(RecyclerView list, int i) {
        list.scrollToPosition(i);
        idle();
        return list.getLayoutManager().findViewByPosition(i);
    }

    /**
     * Yields "" for a row that has no view, so waitUntil conditions keep polling instead of
     * throwing.
     */
    private static String text(RecyclerView list, int i, int id) {
        View row = row(list, i);
        return row == null ? "" : ((TextView) row.findViewById(id)).getText().toString();
    }


    /** Hands a finished screen's result to the screen that started it. */
    private static void back(Activity from, Activity to) {
        // Passes the intent that started `from` as the request, together with its result code and
        // data. It then idles so the parent's onActivityResult work runs. Call it only after
        // `from` has set its result.
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        idle();
    }

    /**
     * The most recent dialog shown anywhere. It may be an earlier dialog if the expected one has
     * not appeared yet, and it is null when no dialog was shown.
     */
    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void addressesPageSetDefaultDeleteEditAndAdd() {
        me = login("13900000012");
        // Eleven addresses, named 01 to 11, are one more than the first page of ten.
        for (int i = 1; i <= 11; i++) address(String.format("收货人%02d", i));
        AddressActivity a = open(AddressActivity.class, AddressActivity.getIntent(app()));
        RecyclerView list = a.findViewById(R.id.mRecyclerView);
        waitUntil(() -> count(list) == 10);
        // The eleventh address arrives only through the next-page load. The list keeps creation
        // order, so that address lands at index 10.
        nextPageFailsThenRetryLoadsIt(list, 11);
        assertEquals("收货人11", text(list, 10, R.id.tv_name));

        // Making row 1 the default moves the default label to it and turns row 0's label back into
        // the set-default action.
        tap(list, row(list, 1).findViewById(R.id.tv_default));
        waitUntil(() -> text(list, 1, R.id.tv_default).equals("默认地址"));
        assertEquals("设为默认", text(list, 0, R.id.tv_default));

        // Deleting needs the confirm dialog. Once it is confirmed the oldest entry is gone, so the
        // one named 02 moves to the top and the server keeps ten.
        tap(list, row(list, 0).findViewById(R.id.tv_delete));
        assertTrue(hasText(dialog().getWindow().getDecorView(), "确认删除该地址"));
        click(dialog().findViewById(R.id.tv_confirm));
        waitUntil(() -> text(list, 0, R.id.tv_name).equals("收货人02"));
        assertEquals(10, list("Api_Address/addressList").size());

        tap(list, row(list, 0).findViewById(R.id.tv_edit));
        // Edit starts the manage screen with the tapped entry's server id as "aid"; add starts it
        // with type TYPE_ADD. getNextStartedActivity consumes each intent, so the second call sees
        // only the add request.
        Intent edit = shadowOf(app()).getNextStartedActivity();
        assertEquals(list("Api_Address/addressList").getJSONObject(0).getIntValue("id"), edit.getIntExtra("aid", -1));
        click(a, R.id.btn_add);
        assertEquals(AddressManageActivity.TYPE_ADD, shadowOf(app()).getNextStartedActivity().getIntExtra("type", 0));
    }

    @Test
    public void addressManagePicksCityAddsAndEdits() {
        me = login("13900000013");
        AddressActivity a = open(AddressActivity.class, AddressActivity.getIntent(app()));
        RecyclerView list = a.findViewById(R.id.mRecyclerView);
        click(a, R.id.btn_add);
        AddressManageActivity m = openNext(AddressManageActivity.class);
        type(m, R.id.et_name, "王五");
        type(m, R.id.et_mobile, "13711112222");
        click(m, R.id.tv_area);
        // The region picker dialog may open later than the click, so the test waits for its
        // wheels. It then picks index 1 in both the province and city wheels, and the area label
        // joins the picked names with a space after each.
        waitUntil(() -> dialog() != null && dialog().findViewById(R.id.wv_province) != null);
        ((WheelView) dialog().findViewById(R.id.wv_province)).setSeletion(1);
        ((WheelView) dialog().findViewById(R.id.wv_city)).setSeletion(1);
        click(dialog().findViewById(R.id.tv_confirm));
        assertEquals("浙江省 宁波市 ", text(m, R.id.tv_area));
        type(m, R.id.et_details, "中山路8号");
        click(m, R.id.btn_confirm);
        waitForToast("新增成功");
        // After the success toast, the result goes back to the address list, which shows region
        // and street run together with no spaces.
        back(m, a);
        waitForText(list, "浙江省宁波市中山路8号");

        // Editing the only entry prefills its fields from the server, so the test waits for the
        // name before changing it. The saved address text stays as it was.
        tap(list, row(list, 0).findViewById(R.id.tv_edit));
        AddressManageActivity e = openNext(AddressManageActivity.class);
        waitUntil(() -> text(e, R.id.et_name).equals("王五"));
        type(e, R.id.et_name, "赵六");
        click(e, R.id.btn_confirm);
        waitForToast("修改成功");
        back(e, a);
        waitForText(list, "赵六");
        assertEquals("浙江省宁波市中山路8号", list("Api_Address/addressList").getJSONObject(0).getString("address"));
    }

    @Test
    public void ordersPageOpenDetailAndConfirmReceipt() {
        me = login("13900000014");
        address("张三");
        // The credit pays for the single balance order. Ten unpaid orders plus the paid one make
        // 11, one more than a page.
        server.credit("13900000014", "100");
        for (int i = 0; i < 10; i++) order("3", 1, 1);
        String paid = paidOrder("4", 1);
        OrderListActivity o = open(OrderListActivity.class, OrderListActivity.getIntent(app()));
        RecyclerView list = o.findViewById(R.id.mRecyclerView);
        waitUntil(() -> count(list) == 10);
        nextPageFailsThenRetryLoadsIt(list, 11);

        // The list is newest first, so row 0 is the paid order for goods 4. It opens a detail
        // showing that product and is the row that offers receipt confirmation.
        click(row(list, 0));
        waitForText(next(OrderDetailActivity.class).getWindow().getDecorView(), "净透洁面乳");
        assertEquals("确认收货", text(list, 0, R.id.tv_status));
        // Tapping the status label of a paid row confirms receipt; the label changes to the done
        // text and the server status becomes 2.
        click(row(list, 0).findViewById(R.id.tv_status));
        waitUntil(() -> text(list, 0, R.id.tv_status).equals("已完成"));
        assertEquals(2, status(paid));
    }

    @Test
    public void orderDetailShowsOrderAndConfirmsReceipt() {
        me = login("13900000015");
        address("张三");
        server.credit("13900000015", "200");
        String oid = paidOrder("3", 2);
        // With the server offline, the first detail screen only shows the network error toast and
        // has no order loaded.
        server.setOffline(true);
        OrderDetailActivity early = open(OrderDetailActivity.class, OrderDetailActivity.getIntent(app(), oid));
        waitForToast("网络异常，请稍后重试");
        click(early, R.id.tv_confirm); // no detail yet: nothing to confirm
        server.setOffline(false);
        OrderDetailActivity d = open(OrderDetailActivity.class, OrderDetailActivity.getIntent(app(), oid));
        // Goods 3 at 59.9 times 2 gives the 119.8 total, and payWay 2 shows as balance payment.
        waitUntil(() -> text(d, R.id.tv_confirm).equals("确认收货"));
        assertEquals("炫彩粉底液|¥ 59.9|x2|¥ 119.8|余额支付", text(d, R.id.tv_title) + "|" + text(d, R.id.tv_price)
                + "|" + text(d, R.id.tv_num) + "|" + text(d, R.id.tv_amount) + "|" + text(d, R.id.tv_payway));
        click(d, R.id.tv_confirm);
        waitUntil(() -> text(d, R.id.tv_confirm).equals("已完成"));
        // After confirming, the button shows the done text and is disabled, and the server status
        // is 2.
        assertFalse(d.findViewById(R.id.tv_confirm).isEnabled());
        assertEquals(2, status(oid));
    }

    @Test
    public void buyCountsPicksAddressAndPaysByBalanceOrWeChat() {
        me = login("13900000016");
        server.credit("13900000016", "500");
        address("张三");
        address("李四");
        OrderConfirmActivity c = open(OrderConfirmActivity.class, OrderConfirmActivity.getIntent(app(), "3"));
        waitUntil(() -> text(c, R.id.tv_title).equals("炫彩粉底液"));
        // One tap on increase takes the quantity from 1 to 2, so subtotal and total are 2 × 59.9 =
        // 119.8. The balance and the first address, which is the default, are shown as well.
        click(c, R.id.iv_increase);
        assertEquals("¥ 59.9|账户余额：¥ 500|今日剩余额度：¥ 5000|张三|2|小计：¥ 119.8|合计：¥ 119.8",
                text(c, R.id.tv_price) + "|" + text(c, R.id.tv_balance) + "|" + text(c, R.id.tv_remaining) + "|"
                        + text(c, R.id.tv_user_name) + "|" + text(c, R.id.ed_num) + "|" + text(c, R.id.tv_subtotal)
                        + "|" + text(c, R.id.tv_amount));

        click(c, R.id.layout_address);
        AddressActivity a = openNext(AddressActivity.class);
        RecyclerView list = a.findViewById(R.id.mRecyclerView);
        waitUntil(() -> count(list) == 2);
        // When the address list is opened for picking it hides each row's edit action. Tapping a
        // row picks it, and the result brings its name back to the confirm screen.
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.tv_edit).getVisibility());
        tap(list, row(list, 1).findViewById(R.id.tv_name));
        back(a, c);
        assertEquals("李四", text(c, R.id.tv_user_name));

        // Confirming with balance pay creates an unpaid order (status 0) with quantity 2 and the
        // picked address. It also opens the pay confirm screen showing the total.
        click(c, R.id.tv_confirm);
        assertEquals("￥ 119.8", text(next(PayConfirmActivity.class), R.id.tv_amount));
        JSONObject made = call("Api_Order/showOrder", "orderId", list("Api_Order/getOrderList").getJSONObject(0).getString("orderId"));
        assertEquals("2李四0", made.getString("buyNum") + made.getJSONObject("address").getString("name") + made.getString("status"));

        // Keeps the last pay request so that a new one can be told apart by identity.
        RequestMsg before = PayPlugin.getLastRequest();
        OrderConfirmActivity w = open(OrderConfirmActivity.class, OrderConfirmActivity.getIntent(app(), "3"));
        waitUntil(() -> text(w, R.id.tv_title).equals("炫彩粉底液"));
        // Choosing WeChat pay and confirming hands the pay SDK a request with a non-empty token
        // id. That order also stays unpaid, so there are two orders and the newest has status 0,
        // which gives "20".
        click(w, R.id.ll_wx_pay);
        click(w, R.id.tv_confirm);
        waitUntil(() -> PayPlugin.getLastRequest() != before);
        assertFalse(PayPlugin.getLastRequest().getTokenId().isEmpty());
        JSONArray orders = list("Api_Order/getOrderList");
        assertEquals("20", orders.size() + orders.getJSONObject(0).getString("status"));
    }

    @Test
    public void payByBalanceSucceedsOrShowsShortBalance() {
        me = login("13900000017");
        address("张三");
        server.credit("13900000017", "100");
        // The account has 100 and goods 3 costs 59.9.
        PayConfirmActivity p = open(PayConfirmActivity.class,
                PayConfirmActivity.getIntent(app(), order("3", 1, 2).toJavaObject(OrderCommitVo.class)));
        assertEquals("￥ 59.9 诚信贷商城", text(p, R.id.tv_amount) + " " + text(p, R.id.tv_shop_name));
        click(p, R.id.tv_confirm);
        // Confirm shows a dialog with the amount. Accepting it pays, opens the success screen and
        // lowers the balance to 100 − 59.9 = 40.1.
        assertTrue(hasText(dialog().getWindow().getDecorView(), "您将使用余额支付：59.9"));
        click(dialog().findViewById(R.id.tv_confirm));
        PayOrderSuccessActivity s = next(PayOrderSuccessActivity.class);
        assertEquals(40.1, call("api/mine").getDoubleValue("money"), 0.001);
        // The order-list button finishes the success screen and starts the order list. A second
        // success screen, opened with no intent, is also finished by its home button.
        click(s, R.id.tv_orderlist);
        assertTrue(s.isFinishing());
        openNext(OrderListActivity.class);
        PayOrderSuccessActivity home = open(PayOrderSuccessActivity.class, null);
        click(home, R.id.tv_home);
        assertTrue(home.isFinishing());

        // With only 40.1 left, goods 5 ends in the short-balance toast and the pay screen stays
        // open.
        PayConfirmActivity q = open(PayConfirmActivity.class,
                PayConfirmActivity.getIntent(app(), order("5", 1, 2).toJavaObject(OrderCommitVo.class)));
        click(q, R.id.tv_confirm);
        click(dialog().findViewById(R.id.tv_confirm));
        waitForToast("余额不足");
        assertFalse(q.isFinishing());
    }

    @Test
    public void addressManageChecksEachFieldInTurn() {
        me = login("13900000018");
        AddressManageActivity m = open(AddressManageActivity.class, AddressManageActivity.getIntent(app()));
        int[] ids = {R.id.et_name, R.id.et_mobile, R.id.tv_area};
        String[] values = {"王五", "13711112222", "广东省 广州市 "};
        String[] toasts = {"请输入收货人姓名", "请输入联系电话", "请选择地区", "请输入详细收货地址"};
        // Each save attempt reports only the first empty field. Pass i checks toasts[i] and then
        // fills field i, so on the fourth pass, with the street still empty, the screen asks for
        // the detailed address. Nothing reaches the server.
        for (int i = 0; i < 4; i++) {
            click(m, R.id.btn_confirm);
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            if (i < 3) type(m, ids[i], values[i]);
        }
        assertTrue(list("Api_Address/addressList").isEmpty());
    }

    @Test
    public void unpaidOrderReadsUnpaidAndCannotBeReceived() {
        me = login("13900000019");
        address("张三");
        server.credit("13900000019", "100");
        // The paid order is created first and the seven unpaid ones after it, so the newest-first
        // list puts the paid order at index 7.
        String paid = paidOrder("4", 1);
        for (int i = 0; i < 7; i++) order("3", 1, 1);
        String unpaid = list("Api_Order/getOrderList").getJSONObject(0).getString("orderId");
        OrderListActivity o = open(OrderListActivity.class, OrderListActivity.getIntent(app()));
        RecyclerView list = o.findViewById(R.id.mRecyclerView);
        waitUntil(() -> count(list) == 8);
        assertEquals("确认收货", text(list, 7, R.id.tv_status));
        // back at the top the rows may reuse the paid row's views
        for (int i = 0; i < 7; i++) {
            TextView status = row(list, i).findViewById(R.id.tv_status);
            assertEquals("待付款", status.getText().toString());
            // Tapping the status of an unpaid row must not confirm anything; the paid order is
            // still status 1 afterwards.
            status.performClick();
        }
        idle();
        assertEquals(1, status(paid));

        // Index 0 of the server list is the newest unpaid order. Its detail shows the not-paid
        // label and WeChat pay, and tapping the button leaves status 0.
        OrderDetailActivity d = open(OrderDetailActivity.class, OrderDetailActivity.getIntent(app(), unpaid));
        waitUntil(() -> text(d, R.id.tv_confirm).equals("未支付"));
        assertEquals("微信支付", text(d, R.id.tv_payway));
        click(d, R.id.tv_confirm);
        assertEquals(0, status(unpaid));
    }

    @Test
    public void buyQuantityNeverBelowOneAndNeedsAnAddress() {
        me = login("13900000020");
        OrderConfirmActivity c = open(OrderConfirmActivity.class, OrderConfirmActivity.getIntent(app(), "3"));
        waitUntil(() -> text(c, R.id.tv_title).equals("炫彩粉底液"));
        // Reduce at quantity 1 keeps it at 1. Typing 3 gives 3 × 59.9 = 179.7, and typing 0 falls
        // back to one unit's 59.9.
        click(c, R.id.iv_reduce);
        assertEquals("1 合计：¥ 59.9", text(c, R.id.ed_num) + " " + text(c, R.id.tv_amount));
        type(c, R.id.ed_num, "3");
        assertEquals("合计：¥ 179.7", text(c, R.id.tv_amount));
        type(c, R.id.ed_num, "0");
        assertEquals("合计：¥ 59.9", text(c, R.id.tv_amount));
        // This account has no address, so confirm stops with a toast and no order is created.
        click(c, R.id.tv_confirm);
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
        assertTrue(list("Api_Order/getOrderList").isEmpty());
    }
}

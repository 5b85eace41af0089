/*
 * Robolectric tests for the message list, team list, leader code screen and settings, all logged
 * in as the same phone number P. Server data is seeded by posting straight to the API with the
 * token from login. Member codes are worked out locally by `code` from user ids. Team structure is
 * built with `setLeader` before the team screen is opened, and each team row's badge is read back
 * as the resource id of its drawable through `badge`.
 */
package com.renvato.honesty_loan;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvato.honesty_loan.module.activity.AddLeaderActivity;
import com.renvato.honesty_loan.module.activity.CipherFindActivity;
import com.renvato.honesty_loan.module.activity.MessageActivity;
import com.renvato.honesty_loan.module.activity.SettingActivity;
import com.renvato.honesty_loan.module.activity.TeamActivity;
import com.renvato.honesty_loan.module.vo.MineVo;
import com.renvato.honesty_loan.module.vo.TokenVo;
import com.umeng.socialize.UMShareAPI;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 22-25: messages, team, leader code, settings. */
public class SocialJobsTest extends AppTestBase {
    /**
     * Phone number used by every test in this class; each test logs in with it at its start.
     */
    private static final String P = "13900000022";

    @Test
    public void messagesArePagedAndATapShowsOneAndMarksItRead() {
        TokenVo me = login(P);
        server.credit(P, "100");
        // Eleven withdrawals of 1 each, each leaving a message, which is one more than the first
        // page of ten.
        for (int i = 1; i <= 11; i++) post("Api_Cash/getMoney", "token", me.token, "userid", "" + me.userid, "money", "1");
        RecyclerView list = open(MessageActivity.class, null).findViewById(R.id.mRecyclerView);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        waitUntil(() -> adapter.getData().size() == 10);
        nextPageFailsThenRetryLoadsIt(list, 11);
        // Scrolling to the top and idling makes child 0 the first message before it is read.
        list.scrollToPosition(0);
        idle();
        View row = list.getChildAt(0);
        assertEquals("未读", text(row, R.id.tv_status));
        tap(list, row);
        // Opening the message shows a dialog with the 2% fee: 1.00 × 0.02 = 0.02, so 0.98 arrives.
        dialog("您申请提现¥1.00，扣除手续费¥0.02，预计到账¥0.98");
        // Only the tapped message turns read, and the unread count drops from 11 to 10.
        assertEquals("已读", text(list.getChildAt(0), R.id.tv_status));
        assertEquals("未读", text(list.getChildAt(1), R.id.tv_status));
        assertEquals(10, post("api/mine", "token", me.token, "userid", "" + me.userid).getIntValue("count"));
    }

    @Test
    public void teamListsTheMembersUnderThisAccountWithBadges() {
        TokenVo me = login(P);
        // Builds a tree: this account sits under code 100001, two accounts sit under it, and 0025
        // sits under the senior one, two levels down.
        TokenVo senior = account("13900000023");
        setLeader(me, "100001");
        setLeader(senior, code(me));
        setLeader(account("13900000024"), code(me));
        setLeader(account("13900000025"), code(senior));
        TeamActivity a = open(TeamActivity.class, null);
        RecyclerView list = a.findViewById(R.id.mRecyclerView);
        waitForText(list, "用户0024");
        // The team count of 2 counts direct members only, not the account two levels down.
        assertTrue(hasText(a.findViewById(R.id.tv_team_count), "团队人数：2"));
        assertTrue(hasText(a.findViewById(R.id.tv_team_superior), "上级：诚信贷官方"));
        assertTrue(hasText(list.getChildAt(0), "会员码:" + code(senior)) && hasText(list.getChildAt(1), "用户0024"));
        // The member that has its own member gets the senior badge and hides the distributor
        // status. The other member gets the normal badge and shows it.
        assertEquals(R.drawable.ic_senior_member, badge(list.getChildAt(0)));
        assertEquals(R.drawable.ic_normal_member, badge(list.getChildAt(1)));
        assertFalse(list.getChildAt(0).findViewById(R.id.tv_distributor_status).isShown());
        assertTrue(list.getChildAt(1).findViewById(R.id.tv_distributor_status).isShown());
        // i from 26 to 34 adds nine more direct members, 11 in all, which is one over a page.
        for (int i = 26; i <= 34; i++) setLeader(account("139000000" + i), code(me));
        RecyclerView paged = open(TeamActivity.class, null).findViewById(R.id.mRecyclerView);
        waitUntil(() -> ((BaseQuickAdapter<?, ?>) paged.getAdapter()).getData().size() == 10);
        nextPageFailsThenRetryLoadsIt(paged, 11);
    }

    @Test
    public void leaderCodeShowsTheLeaderAndSetsANewOne() {
        login(P);
        AddLeaderActivity a = open(AddLeaderActivity.class, null);
        // Before any leader is set the screen shows the no-leader text. Code 100001 is then
        // accepted, the leader name updates at once, and a reopened screen shows the code.
        waitForText(a.findViewById(R.id.tv_leader_name), "暂无领导");
        type(a, R.id.et_leader_code, "100001");
        click(a, R.id.btn_add_leader);
        waitForToast("设置成功");
        assertEquals("诚信贷官方", text(a.getWindow().getDecorView(), R.id.tv_leader_name));
        View again = open(AddLeaderActivity.class, null).getWindow().getDecorView();
        waitForText(again, "领导码：100001");
    }

    @Test
    public void leaderCodeRefusesEmptyUnknownOwnAndTeamCodes() {
        TokenVo me = login(P);
        TokenVo member = account("13900000023");
        setLeader(member, code(me));
        AddLeaderActivity a = open(AddLeaderActivity.class, null);
        waitForText(a.findViewById(R.id.tv_leader_name), "暂无领导");
        // An empty code is refused first. Then an unknown code, the account's own code and a
        // direct member's code are each refused with their own toast, and the leader stays unset.
        click(a, R.id.btn_add_leader);
        waitForToast("请输入领导码");
        String[][] refusals = {{"999999", "领导码不存在"}, {code(me), "不能填写自己的会员码"},
                {code(member), "不能填写自己团队成员的会员码"}};
        for (String[] r : refusals) {
            type(a, R.id.et_leader_code, r[0]);
            click(a, R.id.btn_add_leader);
            waitForToast(r[1]);
        }
        assertEquals("暂无领导", text(a.getWindow().getDecorView(), R.id.tv_leader_name));
    }

    @Test
    public void settingsShowVersionAvatarRowsAndLogOut() throws Exception {
        login(P);
        MineVo bound = new MineVo();
        bound.is_bind_wx = 1;
        // A MineVo with is_bind_wx set to 1 hides the bind row, while a fresh MineVo leaves it
        // shown.
        assertFalse(open(SettingActivity.class, SettingActivity.getIntent(app(), bound)).findViewById(R.id.ll_bind_wx).isShown());
        SettingActivity a = open(SettingActivity.class, SettingActivity.getIntent(app(), new MineVo()));
        View root = a.getWindow().getDecorView();
        assertEquals(" v0.1.3", text(root, R.id.tv_version_code));
        click(a, R.id.layout_header);
        Intent pick = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Copies an image from the local test server into the cache dir and returns its file URI
        // as the picked result. The avatar must then change to a new drawable.
        File png = new File(app().getCacheDir(), "head.png");
        try (InputStream in = new URL("http://127.0.0.1:8080/head.png").openStream()) {
            Files.copy(in, png.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        ImageView head = a.findViewById(R.id.iv_header);
        Drawable old = head.getDrawable();
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        waitUntil(() -> head.getDrawable() != null && head.getDrawable() != old);
        click(a, R.id.layout_change_cipher);
        assertEquals(CipherFindActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        // Gives the share API a union id so that binding can succeed; after the toast the bind row
        // hides.
        UMShareAPI.setWechatUnionid("wx-" + P);
        click(a, R.id.ll_bind_wx);
        waitForToast("成功绑定微信");
        assertFalse(a.findViewById(R.id.ll_bind_wx).isShown());
        // Logging out needs the confirm dialog. After the toast the app is logged out and the
        // screen finishes.
        click(a, R.id.tv_logout);
        click(dialog("确认退出账号？").findViewById(R.id.tv_confirm));
        waitForToast("退出成功");
        assertFalse(WrapperApplication.isLogin());
        assertTrue(a.isFinishing());
    }


    /**
     * A member code is 100000 plus the user id, so user id 23 gives "100023".
     */
    private static String code(TokenVo t) {
        return "" + (100000 + t.userid);
    }

    /**
     * Sets the leader through the API alone, with no screen involved.
     */
    private static void setLeader(TokenVo t, String code) {
        post("api/addLeader", "token", t.token, "userid", "" + t.userid, "code", code);
    }

    /**
     * Robolectric records the resource id each drawable was created from, so callers compare it
     * with the badge drawable ids.
     */
    private static int badge(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.iv_member_type)).getDrawable()).getCreatedFromResId();
    }


}

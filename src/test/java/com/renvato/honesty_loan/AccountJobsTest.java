/*
 * Drives the account screens end to end under Robolectric against the local test server from
 * AppTestBase. It covers start routing, phone login, login by WeChat union id, registration,
 * password recovery and change, and the official-account binding screen. Each test seeds the
 * server through post, account or login, then types into fields and clicks. It then waits for a
 * toast, a started screen or a server answer, because answers arrive on a background thread.
 * Started screens are read from the application's queue of started activities, and taking an entry
 * removes it, so entries are read in the order the screens were started.
 */
package com.renvato.honesty_loan;

import android.app.Activity;
import android.content.ComponentName;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvato.honesty_loan.Helper;
import com.renvato.honesty_loan.module.activity.BindPublicActivity;
import com.renvato.honesty_loan.module.activity.CipherFindActivity;
import com.renvato.honesty_loan.module.activity.LoginActivity;
import com.renvato.honesty_loan.module.activity.MainActivity;
import com.renvato.honesty_loan.module.activity.RegisterActivity;
import com.renvato.honesty_loan.module.activity.SplashActivity;
import com.renvato.honesty_loan.module.vo.TokenVo;
import com.umeng.socialize.UMShareAPI;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1-6: start, login, WeChat login, register, password, official account. */
public class AccountJobsTest extends AppTestBase {

    @Test
    public void startOpensLoginWhenLoggedOutAndMainWhenLoggedIn() {
        // Peeking leaves the started entry in the queue, so openNext can still take it and check
        // that a logged-out start leads to the login screen.
        open(SplashActivity.class, null);
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertNotNull(openNext(LoginActivity.class));

        // Stores a token without the UI, so a freshly built splash screen must route to the main
        // screen instead.
        login("13900000001");
        Robolectric.buildActivity(SplashActivity.class).setup();
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        openNext(MainActivity.class);
    }

    /** The screen the app started last (waits for it). */
    private static ComponentName next() {
        // Peeks first so the entry stays queued, then takes it; a second call returns the screen
        // started after that one.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent();
    }

    /** Waits until the loading dialog of the screen's requests is gone: their answers have been shown. */
    private static void settled() {
        // A dialog must already have been shown: with none, the condition throws, and waitUntil
        // fails at once instead of waiting.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }


    @Test
    public void loginRemembersAccountAndOpensBindOrMain() {
        // The account is registered by these two posts alone, without the server.follow step that
        // account() adds, and its login is expected to open the binding screen.
        post("api/sendCode", "phone", "13900000002");
        post("api/register", "phone", "13900000002", "code", server.lastCode("13900000002"), "password", "123456");
        LoginActivity a = open(LoginActivity.class, null);
        // The registration link's visibility depends on the server's registration switch, so the
        // test waits for that answer before typing.
        waitUntil(() -> a.findViewById(R.id.tv_reg).getVisibility() == View.VISIBLE);
        type(a, R.id.et_account, "13900000002");
        type(a, R.id.et_cipher, "123456");
        click(a, R.id.btn_login);
        // For this account, login opens the binding screen and sets the push alias to "2", yet
        // leaves the app logged out.
        assertEquals(BindPublicActivity.class.getName(), next().getClassName());
        assertEquals("2", JPushInterface.getAlias());
        assertFalse(WrapperApplication.isLogin());

        // The password field still holds 123456 from above; only the account changes, to
        // 13800138000, which goes straight to the main screen as user 1 with alias "1".
        type(a, R.id.et_account, "13800138000");
        click(a, R.id.btn_login);
        assertEquals(MainActivity.class.getName(), next().getClassName());
        assertEquals("1", JPushInterface.getAlias());
        assertEquals(1, WrapperApplication.getTokenInfo().userid);
        // A login that reaches the main screen finishes the login screen.
        assertTrue(a.isFinishing());
        // A newly opened login screen pre-fills the last account that logged in.
        assertEquals("13800138000", text(open(LoginActivity.class, null), R.id.et_account));
    }

    @Test
    public void wechatLoginOpensMainOrSaysNotInstalled() {
        // account() registers, follows and logs in, and its token is used to bind the union id
        // wx-u3 on the server.
        TokenVo t = account("13900000003");
        post("api/bindWX", "token", t.token, "userid", "" + t.userid, "unionid", "wx-u3");
        LoginActivity a = open(LoginActivity.class, null);
        // AppTestBase resets the union id to empty before each test, which the login screen
        // reports as WeChat not being installed.
        click(a, R.id.layout_wechat_login);
        waitForToast("未安装微信");

        // Once the bound union id is available, the same tap logs in as that account and sets its
        // alias.
        UMShareAPI.setWechatUnionid("wx-u3");
        click(a, R.id.layout_wechat_login);
        assertEquals(MainActivity.class.getName(), next().getClassName());
        assertEquals(t.userid, WrapperApplication.getTokenInfo().userid);
        assertEquals("" + t.userid, JPushInterface.getAlias());
    }

    @Test
    public void registerWithSmsCodeThenBackToLogin() {
        // The controller is kept so that the login screen can be stopped during registration and
        // restarted afterwards.
        ActivityController<LoginActivity> lc = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = lc.get();
        waitUntil(() -> login.findViewById(R.id.tv_reg).getVisibility() == View.VISIBLE);
        click(login, R.id.tv_reg);
        RegisterActivity r = openNext(RegisterActivity.class);
        // Moves the login screen to the background, so that the later restart runs its restart and
        // resume callbacks again.
        lc.pause().stop();
        type(r, R.id.et_account, "13900000004");
        click(r, R.id.tv_get_code);
        waitForToast("短信发送成功");
        TextView code = r.findViewById(R.id.tv_get_code);
        // After a successful send, the button shows a countdown starting at 59 and stays disabled.
        waitUntil(() -> "59".equals(code.getText().toString()) && !code.isEnabled());
        type(r, R.id.et_code, server.lastCode("13900000004"));
        type(r, R.id.et_cipher, "654321");
        click(r, R.id.btn_reg);
        waitForToast("注册成功");
        assertTrue(r.isFinishing());
        // After the restart, the login field must hold the number that was just registered.
        lc.restart().resume();
        assertEquals("13900000004", text(login, R.id.et_account));
        // Checks the new password on the server directly; post returns null data when there is
        // none, which would fail here.
        assertNotNull(post("api/userlogin", "phone", "13900000004", "password", "654321"));
    }

    @Test
    public void forgottenPasswordIsChangedWithSmsCode() {
        click(open(LoginActivity.class, null), R.id.tv_forget_cipher);
        CipherFindActivity c = openNext(CipherFindActivity.class);
        type(c, R.id.et_mobile, "13800138000");
        click(c, R.id.tv_get_code);
        waitForToast("验证码已发送");
        // Right after sending, the countdown reads 59. One second of main-looper time then moves
        // it to 58.
        assertEquals("重新获取(59)", text(c, R.id.tv_get_code));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("重新获取(58)", text(c, R.id.tv_get_code));
        type(c, R.id.et_code, server.lastCode("13800138000"));
        type(c, R.id.et_new_cipher, "abcdef");
        type(c, R.id.et_retry_cipher, "abcdef");
        click(c, R.id.btn_confirm);
        waitForToast("找回成功，请重新登录");
        // A successful recovery sends the user back to the login screen.
        assertEquals(LoginActivity.class.getName(), next().getClassName());
        assertNotNull(post("api/userlogin", "phone", "13800138000", "password", "abcdef"));
    }

    @Test
    public void changedPasswordLogsOutBeforeTheLoginScreen() {
        // The app is logged in and Helper holds the number, so the screen opened with the true
        // flag can request a code without a typed number.
        login("13900000009");
        Helper.setAccount("13900000009");
        CipherFindActivity c = open(CipherFindActivity.class, CipherFindActivity.getIntent(RuntimeEnvironment.getApplication(), true));
        click(c, R.id.tv_get_code);
        waitForToast("验证码已发送");
        type(c, R.id.et_code, server.lastCode("13900000009"));
        type(c, R.id.et_new_cipher, "abcdef");
        type(c, R.id.et_retry_cipher, "abcdef");
        click(c, R.id.btn_confirm);
        waitForToast("修改成功，请重新登录");
        // Changing the password logs the app out before the login screen is started.
        assertFalse(WrapperApplication.isLogin());
        assertEquals(LoginActivity.class.getName(), next().getClassName());
    }

    @Test
    public void bindPublicSavesQrAndOpensWechatOrLeaves() {
        BindPublicActivity b = open(BindPublicActivity.class, null);
        ImageView qr = b.findViewById(R.id.iv_qr);
        // The QR image loads asynchronously, so the test waits until it has a drawable before
        // saving.
        waitUntil(() -> qr.getDrawable() != null);
        click(b, R.id.tv_save_and_leave);
        // Save and leave starts an activity in the package com.tencent.mm, inserts one row into
        // the external images collection and deletes nothing.
        assertEquals("com.tencent.mm", next().getPackageName());
        ShadowContentResolver cr = shadowOf(b.getContentResolver());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cr.getInsertStatements().get(0).getUri());
        assertTrue(cr.getDeletedUris().isEmpty());
        // Saving keeps the screen open; only tv_leave finishes it.
        assertFalse(b.isFinishing());
        click(b, R.id.tv_leave);
        assertTrue(b.isFinishing());
    }

    @Test
    public void loginChecksFieldsShowsRefusalAndHidesRegLinkWhenSwitchedOff() {
        // With the switch set to 0, the registration link stays hidden once the screen's requests
        // have settled.
        server.setRegSwitch(0);
        LoginActivity a = open(LoginActivity.class, null);
        settled();
        assertEquals(View.GONE, a.findViewById(R.id.tv_reg).getVisibility());
        type(a, R.id.et_cipher, "123456");
        // With only a password typed, the missing phone number is reported first.
        click(a, R.id.btn_login);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_account, "13800138000");
        type(a, R.id.et_cipher, "");
        // An empty password disables the button, but performClick still runs the listener, so the
        // missing-password toast is checked too.
        assertFalse(a.findViewById(R.id.btn_login).isEnabled());
        click(a, R.id.btn_login);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_cipher, "000000");
        click(a, R.id.btn_login);
        // The server refuses the wrong password, and the app stays logged out.
        waitForToast("手机号或密码错误");
        assertFalse(WrapperApplication.isLogin());
    }

    @Test
    public void registerAndCipherCheckFieldsAndShowServerRefusals() {
        RegisterActivity r = open(RegisterActivity.class, null);
        // Registration checks its fields in the order phone, code, password, and shows a toast for
        // each before sending any request.
        click(r, R.id.btn_reg);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(r, R.id.et_account, "13800138000");
        click(r, R.id.btn_reg);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        type(r, R.id.et_code, "000000");
        click(r, R.id.btn_reg);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // Asking for a code for an already registered number is refused by the server.
        click(r, R.id.tv_get_code);
        waitForToast("该手机号已注册");
        type(r, R.id.et_account, "13900000005");
        type(r, R.id.et_cipher, "123456");
        click(r, R.id.btn_reg);
        // A wrong code keeps the registration screen open.
        waitForToast("验证码错误");
        assertFalse(r.isFinishing());

        CipherFindActivity c = open(CipherFindActivity.class, null);
        // The seven-digit number is rejected on the device, before any request is sent.
        type(c, R.id.et_mobile, "1380013");
        click(c, R.id.tv_get_code);
        assertEquals("请输入有效的手机号", ShadowToast.getTextOfLatestToast());
        type(c, R.id.et_mobile, "13900000005");
        click(c, R.id.tv_get_code);
        // Recovery for a number that was never registered is refused by the server.
        waitForToast("该手机号未注册");
        click(c, R.id.btn_confirm);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        type(c, R.id.et_code, "000000");
        type(c, R.id.et_new_cipher, "abcdef");
        type(c, R.id.et_retry_cipher, "abcdeg");
        click(c, R.id.btn_confirm);
        // The mismatch is caught on the device. The next click sends a matching pair with a wrong
        // code to the server, which refuses it.
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());
        type(c, R.id.et_mobile, "13800138000");
        type(c, R.id.et_retry_cipher, "abcdef");
        click(c, R.id.btn_confirm);
        waitForToast("验证码错误");
    }
}

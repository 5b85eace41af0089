/*
 * Shared helpers for the job tests. Each test gets a freshly started local server and an empty
 * union id; screens are built under Robolectric, and views are clicked, typed into and searched by
 * text. Network answers arrive from a background thread, so waitUntil keeps draining the main
 * looper until a condition holds or eight seconds pass; waitForToast, waitForText and dialog are
 * built on it. post sends form requests to the server over HTTP, and account and login use it to
 * create a followed account and log the app in as it.
 */
package com.renvato.honesty_loan;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvato.honesty_loan.module.vo.TokenVo;
import com.renvato.honesty_loan.server.StandInServer;
import com.umeng.socialize.UMShareAPI;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;
import java.util.concurrent.Callable;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the job tests: the stand-in server, screens under Robolectric, taps, waits, an account. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Started again before every test; tests read SMS codes from it and switch its behaviour, for
     * example to offline.
     */
    protected StandInServer server;

    @Before
    public void startServer() {
        server = StandInServer.start();
        // An empty union id makes WeChat login report the app as missing until a test sets an id.
        UMShareAPI.setWechatUnionid("");
    }

    protected <T extends Activity> T open(Class<T> cls, Intent intent) {
        // A null intent is allowed. setup runs the lifecycle through resume and makes the screen
        // visible, and the idle afterwards runs whatever the screen posted to the main looper.
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    /** Opens the screen the app started last. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T openNext(Class<T> expected) {
        // Takes the queued start out of the queue. The assertion message prints the intent when
        // nothing was started or a different class was.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue("started: " + next, next != null && expected.getName().equals(next.getComponent().getClassName()));
        return open(expected, next);
    }

    protected static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (network answers arrive from a background thread). */
    protected static void waitUntil(Callable<Boolean> condition) {
        try {
            // Checks every 20 ms for up to 8000 ms and drains the main looper before each check,
            // so callbacks posted by network replies run.
            for (long end = System.currentTimeMillis() + 8000; System.currentTimeMillis() < end; Thread.sleep(20)) {
                idle();
                if (condition.call()) {
                    return;
                }
            }
            // One last check after the deadline passes a result that came late and fails a miss
            // with this message.
            assertTrue("condition not met in time", condition.call());
        } catch (Exception e) {
            // An exception from the condition, such as a missing dialog, fails the test at once.
            // The AssertionError from assertTrue is not an Exception and passes through unchanged.
            throw new AssertionError(e);
        }
    }

    protected static void waitForToast(String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static void waitForText(View root, String text) {
        waitUntil(() -> hasText(root, text));
    }

    protected static void click(View view) {
        // performClick returns false when the view has no click listener. It runs the listener
        // even on a disabled view.
        assertTrue("not clickable", view.performClick());
        idle();
    }

    /** Taps a view of a list row as a finger would: down and up at its centre, dispatched to the list. */
    protected static void tap(RecyclerView list, View target) {
        int[] l = new int[2];
        int[] t = new int[2];
        list.getLocationInWindow(l);
        target.getLocationInWindow(t);
        // Coordinates are taken relative to the list. For example, a list at (0, 100) and a target
        // at (20, 340) sized 200×60 give x = 120 and y = 270.
        float x = t[0] - l[0] + target.getWidth() / 2f;
        float y = t[1] - l[1] + target.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes at the same point 50 ms after the down, so the pair forms a tap
        // rather than a drag.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** The next page fails (server out of reach): the footer offers a retry, and a tap loads that same page. */
    protected void nextPageFailsThenRetryLoadsIt(RecyclerView list, int sizeAfter) {
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // The server goes offline before the scroll, because reaching the last item is what starts
        // the next-page request.
        server.setOffline(true);
        list.scrollToPosition(adapter.getItemCount() - 1);
        waitForText(list, "加载失败，点击重试");
        server.setOffline(false);
        // The failed footer is the adapter's last item; clicking it, with the server back online,
        // requests that page again.
        click(list.getLayoutManager().findViewByPosition(adapter.getItemCount() - 1));
        waitUntil(() -> adapter.getData().size() == sizeAfter);
    }

    protected static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static boolean hasText(View view, String text) {
        // An invisible or gone view hides its whole subtree from the search.
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        // Matches substrings, so searching for 登录 also finds 点击登录.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Waits for the latest dialog to show the text and returns its content. */
    protected static View dialog(String text) {
        waitUntil(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            // The latest dialog must be showing, not merely created, and it must contain the text.
            return d != null && d.isShowing() && hasText(d.getWindow().getDecorView(), text);
        });
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Posts a request to the stand-in server as the app does and returns its "data". */
    protected static JSONObject post(String s, String... keyValues) {
        try {
            // The request name travels in the s query parameter, and the pairs travel as a
            // form-encoded body.
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:8080/?s=" + s).openConnection();
            c.setDoOutput(true);
            StringBuilder body = new StringBuilder();
            for (int i = 0; i < keyValues.length; i += 2) {
                // keyValues alternate key and value. Values are URL-encoded but keys are not:
                // ("phone", "1 2") gives phone=1+2. An odd count throws, which fails the test.
                body.append(i == 0 ? "" : "&").append(keyValues[i]).append('=').append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
            }
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes("UTF-8"));
            }
            // The \A delimiter makes the Scanner return the whole response as a single token.
            JSONObject answer = JSON.parseObject(new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next());
            // Returns only the data object, which is null when the answer has none.
            return answer.getJSONObject("data");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Registers an account with the server (SMS code read from the server) and returns its login. */
    protected TokenVo account(String phone) {
        post("api/sendCode", "phone", phone);
        // The SMS code is read from the server right after it is sent, and every account made here
        // gets the password 123456.
        post("api/register", "phone", phone, "code", server.lastCode(phone), "password", "123456");
        // Marks the account as followed on the server, unlike accounts registered by the two posts
        // alone.
        server.follow(phone);
        return post("api/userlogin", "phone", phone, "password", "123456").toJavaObject(TokenVo.class);
    }

    /** Logs the app in as a new account, as LoginActivity does after a successful login. */
    protected TokenVo login(String phone) {
        TokenVo token = account(phone);
        // Stores the token directly, as a successful login would, without going through the login
        // screen.
        WrapperApplication.setTokenInfo(token);
        return token;
    }
}

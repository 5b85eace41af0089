package com.renvato.honesty_loan;

import com.renvato.honesty_loan.module.activity.LoginActivity;
import com.renvato.honesty_loan.module.activity.MainActivity;
import com.renvato.honesty_loan.module.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1-6: start, login, WeChat login, register, password, official account. */
public class AccountJobsTest extends AppTestBase {

    @Test
    public void startOpensLoginWhenLoggedOutAndMainWhenLoggedIn() {
        open(SplashActivity.class, null);
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertNotNull(openNext(LoginActivity.class));

        login("13900000001");
        Robolectric.buildActivity(SplashActivity.class).setup();
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        openNext(MainActivity.class);
    }
}

/*
 * Keeps the last-used login account in the app's private preferences, returning an empty string
 * when none was saved; both methods need WrapperApplication.onCreate to have run first.
 */
package com.renvato.honesty_loan;

public class Helper {
    private static final String KEY_ACCOUNT = "account";

    /**
     * 上次登录的账号
     */
    public static String getAccount() {
        return WrapperApplication.getPreferences().getString(KEY_ACCOUNT, "");
    }

    public static void setAccount(String account) {
        WrapperApplication.getPreferences().edit().putString(KEY_ACCOUNT, account).apply();
    }
}

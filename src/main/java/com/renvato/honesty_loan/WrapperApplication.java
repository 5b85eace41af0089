/*
 * Application entry point that stores itself in a static field, initialises the UI utilities and
 * sets the API base host for ManagerConfig. It then holds the app's private preferences file.
 * Login state is the token JSON kept there: setTokenInfo writes or clears it, and getTokenInfo
 * parses it back with fastjson. isLogin is therefore true whenever a token string is stored.
 */
package com.renvato.honesty_loan;

import android.app.Application;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.valrabex.wrapper.ManagerConfig;
import com.valrabex.wrapper.utils.UIUtils;
import com.renvato.honesty_loan.module.vo.TokenVo;

public class WrapperApplication extends Application {
    private static final String KEY_TOKEN = "token_info";
    private static WrapperApplication instance;
    public static int wx_payType;//1 订单支付 2 充值

    public static WrapperApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must be set before anything reads preferences, because getPreferences dereferences this
        // static field.
        instance = this;
        UIUtils.init(this);
        ManagerConfig.getInstance().setBaseHost(getString(R.string.api_host));
    }

    static SharedPreferences getPreferences() {
        return instance.getSharedPreferences("honesty_loan", MODE_PRIVATE);
    }

    public static boolean isLogin() {
        return getTokenInfo() != null;
    }

    /**
     * 登录信息，保存在SharedPreferences中，重启后仍有效
     */
    public static TokenVo getTokenInfo() {
        // Returns null instead of failing if it is called before onCreate has set the instance.
        String json = instance == null ? null : getPreferences().getString(KEY_TOKEN, null);
        return json == null ? null : JSON.parseObject(json, TokenVo.class);
    }

    /**
     * @param tokenVo null 表示退出登录
     */
    public static void setTokenInfo(TokenVo tokenVo) {
        // Passing null to putString removes the key, so the next getTokenInfo returns null and
        // isLogin becomes false.
        getPreferences().edit().putString(KEY_TOKEN, tokenVo == null ? null : JSON.toJSONString(tokenVo)).apply();
    }
}

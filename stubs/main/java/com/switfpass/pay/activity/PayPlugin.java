// Stand-in for com.switfpass.pay.activity.PayPlugin: records the payment request; no payment is made (it stays unpaid).
package com.switfpass.pay.activity;

import android.app.Activity;

import com.switfpass.pay.bean.RequestMsg;

public class PayPlugin {
    private static volatile RequestMsg lastRequest;

    public static void unifiedAppPay(Activity activity, RequestMsg msg) {
        lastRequest = msg;
    }

    /** The request last handed to unifiedAppPay, or null. */
    public static RequestMsg getLastRequest() {
        return lastRequest;
    }
}

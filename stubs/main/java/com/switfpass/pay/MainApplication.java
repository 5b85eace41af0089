// Stand-in for com.switfpass.pay.MainApplication: SwiftPass trade-type constants.
package com.switfpass.pay;

public class MainApplication {
    public static final String WX_APP_TYPE = "pay.weixin.app";
}

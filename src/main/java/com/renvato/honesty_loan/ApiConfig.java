package com.renvato.honesty_loan;

public class ApiConfig {

    /**
     * 拼接接口地址：http开头的原样返回，否则为 host + 去掉开头"/"的路径
     */
    public static String appendHost(String path) {
        if (path == null || path.startsWith("http")) return path;
        String host = WrapperApplication.getInstance().getString(R.string.api_host);
        return host + (path.startsWith("/") ? path.substring(1) : path);
    }
}

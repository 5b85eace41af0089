/*
 * Immutable url, code and message given to the view when no data object results. The presenter
 * uses code -1 for transport and parse failures.
 */
package com.valrabex.wrapper.core.network;

/**
 * 请求失败的信息
 */
public class ResponseInfo {

    private final String url;
    private final int code;
    private final String msg;

    public ResponseInfo(String url, int code, String msg) {
        this.url = url;
        this.code = code;
        this.msg = msg;
    }

    public String getUrl() {
        return url;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}

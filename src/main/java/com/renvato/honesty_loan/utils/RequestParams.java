/*
 * Fluent builder for request parameters, kept in insertion order. putToken and putUserID copy the
 * token and user id from the saved login. get returns the map itself, not a copy.
 */
package com.renvato.honesty_loan.utils;

import android.text.TextUtils;

import com.renvato.honesty_loan.WrapperApplication;
import com.renvato.honesty_loan.module.vo.TokenVo;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求参数
 */
public class RequestParams {
    private final Map<String, String> params = new LinkedHashMap<>();

    public RequestParams put(String key, Object value) {
        // null becomes an empty string, so the key is still sent; other values go through
        // String.valueOf.
        params.put(key, value == null ? "" : String.valueOf(value));
        return this;
    }

    public RequestParams putWithoutEmpty(String key, String value) {
        // Unlike put, an empty or null value leaves the key out entirely.
        return TextUtils.isEmpty(value) ? this : put(key, value);
    }

    public RequestParams putToken() {
        TokenVo tokenVo = WrapperApplication.getTokenInfo();
        // When logged out no token key is added; each call reads and parses the stored login
        // again.
        return tokenVo == null ? this : put("token", tokenVo.token);
    }

    public RequestParams putUserID() {
        TokenVo tokenVo = WrapperApplication.getTokenInfo();
        return tokenVo == null ? this : put("userid", tokenVo.userid);
    }

    public Map<String, String> get() {
        return params;
    }
}

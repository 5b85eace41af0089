/*
 * Builds full request URLs by passing the path to the shared ManagerConfig, whose base host
 * WrapperApplication sets at startup.
 */
package com.renvato.honesty_loan;

import com.valrabex.wrapper.ManagerConfig;

public class ApiConfig {

    /**
     * 拼接接口地址，主机为 api_host（WrapperApplication 交给 ManagerConfig）
     */
    public static String appendHost(String path) {
        return ManagerConfig.getInstance().appendHost(path);
    }
}

/*
 * A process-wide singleton holding the base host that relative request paths are joined to.
 */
package com.valrabex.wrapper;

/**
 * 框架配置（接口/图片的主机地址，以 "/" 结尾）
 */
public class ManagerConfig {

    private static final ManagerConfig instance = new ManagerConfig();

    private String baseHost = "";

    public static ManagerConfig getInstance() {
        return instance;
    }

    private ManagerConfig() {
    }

    public ManagerConfig setBaseHost(String host) {
        if (host == null) host = "";
        // A single trailing slash is added only when one is missing, so "x" becomes "x/". An empty
        // host stays empty.
        baseHost = host.isEmpty() || host.endsWith("/") ? host : host + "/";
        return this;
    }

    public String getBaseHost() {
        return baseHost;
    }

    /** http 开头的原样返回，否则为 host + 去掉开头 "/" 的路径 */
    public String appendHost(String path) {
        if (path == null || path.startsWith("http")) return path;
        // With base "x/", both "/a" and "a" give "x/a".
        return baseHost + (path.startsWith("/") ? path.substring(1) : path);
    }
}

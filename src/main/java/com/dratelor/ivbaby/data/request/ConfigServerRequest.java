/*
 * Keeps the server base address in a static field shared by all instances and read by
 * ShortConnectRequest through getServer.
 */
package com.dratelor.ivbaby.data.request;

/**
 * 配置服务器地址：取系统设置 paymd.server（如 http://127.0.0.1:18081）；reset 为 true 时重新读取。
 * 没有配置时失败，后续请求都无法发出
 */
public class ConfigServerRequest extends AccountRequest {

    private static String server;
    private final boolean reset;

    public ConfigServerRequest(boolean reset) {
        this.reset = reset;
    }

    /**
     * A static synchronized method locks the class object, the same lock onRestart takes, so
     * readers never see a half-finished update.
     */
    static synchronized String getServer() {
        return server;
    }

    @Override
    public DataHull onRestart() {
        synchronized (ConfigServerRequest.class) {
            if (reset || server == null) {
                String value = System.getProperty("paymd.server");
                // An empty property counts as unset, so it also yields the no-server result.
                server = value == null || value.isEmpty() ? null : value;
            }
            // On success the address itself is the parsed data.
            return server == null ? new DataHull(false, DataHull.RETURN_NO_SERVER, null) : new DataHull(true, 0, server);
        }
    }
}

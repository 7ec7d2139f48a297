/*
 * Immutable result value carrying a transport flag, a server code and the parsed payload.
 */
package com.dratelor.ivbaby.data.request;

/**
 * 请求结果：success 为通讯是否成功；returnValue 为服务端返回值（0 成功，-5 超时，其余见 ErrorMessages）；
 * parsedData 为解析后的数据
 */
public class DataHull {

    public static final int RETURN_TIMEOUT = -5;
    /**
     * Also returned by ShortConnectRequest for I/O and JSON failures, not only when no server is
     * configured.
     */
    public static final int RETURN_NO_SERVER = -1;

    private final boolean success;
    private final int returnValue;
    private final Object parsedData;

    public DataHull(boolean success, int returnValue, Object parsedData) {
        this.success = success;
        this.returnValue = returnValue;
        this.parsedData = parsedData;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getReturnValue() {
        return returnValue;
    }

    public Object getParsedData() {
        return parsedData;
    }
}

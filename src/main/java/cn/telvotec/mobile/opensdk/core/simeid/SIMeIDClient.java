/*
 * Keeps one process-wide client that owns a SIMeIDCardManager and passes each call straight to it,
 * returning the manager's result. The first getInstance call builds the manager from the
 * application context. Later calls return the same instance and ignore the context they pass.
 */
package cn.telvotec.mobile.opensdk.core.simeid;

import android.content.Context;

import cn.telvotec.mobile.opensdk.defines.CardInfo2;
import cn.telvotec.mobile.opensdk.defines.ChannelHolder;
import cn.telvotec.mobile.opensdk.openapi.resp.StringResult;

public class SIMeIDClient {
    /**
     * Set only by the context constructor, and every public method calls through it.
     */
    private SIMeIDCardManager core = null;


    /**
     * Volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    private static volatile SIMeIDClient instance;

    private SIMeIDClient() {

    }

    private SIMeIDClient(Context ctx) {
        // The long-lived singleton keeps the application context, not an Activity or other
        // short-lived caller context.
        ctx = ctx.getApplicationContext();
        core = new SIMeIDCardManager(ctx);
    }

    public static SIMeIDClient getInstance(Context ctx) {
        if (null == instance) {
            synchronized (SIMeIDClient.class) {
                if (null == instance) {
                    // Built only on the first call. A context passed on any later call has no
                    // effect.
                    instance = new SIMeIDClient(ctx);
                }
            }
        }
        return instance;
    }

    /**
     * eSE安全通道接口
     *
     * @param desc {@link ChannelHolder }
     * @return long
     */
    public long transmit(ChannelHolder desc) {
        return core.openChannel(desc);
    }


    /**
     * 读卡
     *
     * @param rsp {@link CardInfo2}
     * @return long
     */
    public long control(CardInfo2 rsp) {
        return core.readCardInfo(rsp);
    }


    /**
     * 命令透传接口
     *
     * @param req  请求指令
     * @param resp 响应数据
     * @return long
     */
    public long transmitRaw(byte[] req, StringResult resp) {
        // The reply goes into resp, and the returned long is the manager's status.
        return core.transmitApduWithPolling(req, resp);
    }


    /**
     * 释放通道
     *
     * @return long
     */
    public long release() {
        return core.releaseChannel();
    }


    /**
     * 获取版本信息
     *
     * @return {@link String}
     */
    public String getVersion() {
        return core.getLastError();
    }
}

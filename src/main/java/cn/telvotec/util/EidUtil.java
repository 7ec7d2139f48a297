/*
 * Runs eID detection and the three-stage eSE sign flow on new background threads, and reports each
 * stage to the caller's Handler as messages. doSign chains the stages. eID_GetInfo supplies the
 * carrier info, which is wrapped into a sign command. eID_PerformSign turns that command into a
 * sign packet, and the wallet API authenticates the packet before the encrypted appEidCode is
 * fetched. Each stage sends its start message first; the first stage that fails sends its error
 * message and ends the flow.
 */
package cn.telvotec.util;

import android.content.Context;
import android.os.Handler;

import cn.telvotec.mobile.opensdk.core.packet.PacketBuilder;
import cn.telvotec.mobile.opensdk.openapi.TeIDSignEngine;
import cn.telvotec.mobile.opensdk.openapi.req.ChatType;
import cn.telvotec.mobile.opensdk.openapi.req.ReqParams;
import cn.telvotec.mobile.opensdk.openapi.resp.StringResult;
import cn.telvotec.mobile.opensdk.openapi.resp.TeIDResultCode;

import com.huawei.wallet.eidsdk.AppeIDCodeAuthRequest;
import com.huawei.wallet.eidsdk.AppeIDCodeAuthResult;
import com.huawei.wallet.eidsdk.AppeIDCodeRequest;
import com.huawei.wallet.eidsdk.AppeIDCodeResult;
import com.huawei.wallet.eidsdk.EIDAuthApi;

import java.util.UUID;

/**
 * eID工具：探测eID支持情况、通过华为钱包eSE进行eID签名并取得appEidCode。
 * 结果以Handler消息返回(均在工作线程中执行，钱包服务的绑定不能在主线程等待)：
 * <ul>
 * <li>探测：110 开始探测，111 obj=Boolean 是否支持</li>
 * <li>申请签名：1 开始，10 obj=错误信息，11 obj=签名指令</li>
 * <li>签名：2 开始，20 obj=错误信息，21 obj=签名包</li>
 * <li>验签：3 开始，30 obj=错误信息，31 obj=appEidCode</li>
 * <li>12345 obj=异常信息</li>
 * </ul>
 */
public class EidUtil {

    private static final int MSG_DETECT = 110;
    private static final int MSG_DETECT_RESULT = 111;
    private static final int MSG_APPLY = 1;
    private static final int MSG_APPLY_ERROR = 10;
    private static final int MSG_APPLY_OK = 11;
    private static final int MSG_SIGN = 2;
    private static final int MSG_SIGN_ERROR = 20;
    private static final int MSG_SIGN_OK = 21;
    private static final int MSG_VERIFY = 3;
    private static final int MSG_VERIFY_ERROR = 30;
    private static final int MSG_VERIFY_OK = 31;
    private static final int MSG_EXCEPTION = 12345;

    /**
     * 华为钱包成功结果码
     */
    private static final String WALLET_OK = "0";

    /**
     * 探测eSE eID是否可用
     */
    public static void eIDSupport(final Context context, final Handler handler) {
        // Sent on the caller's thread before the worker starts, so the start message is always
        // queued ahead of the result.
        send(handler, MSG_DETECT, null);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    boolean support = TeIDSignEngine.eID_GetInstance(context).eID_ESEAvailable();
                    send(handler, MSG_DETECT_RESULT, support);
                } catch (RuntimeException e) {
                    send(handler, MSG_EXCEPTION, "eID探测异常：" + e.getMessage());
                }
            }
        }).start();
    }

    /**
     * eID签名：申请(读取eID载体信息，生成签名指令)、签名(eSE对载体信息签名)、验签(钱包验证签名包并返回appEidCode)
     */
    public static void sign(final Context context, final Handler handler) {
        // Unlike eIDSupport, no message is sent before the thread starts; the apply start message
        // comes from inside doSign.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    doSign(context, handler);
                } catch (RuntimeException e) {
                    send(handler, MSG_EXCEPTION, "eID签名异常：" + e.getMessage());
                }
            }
        }).start();
    }

    private static void doSign(Context context, Handler handler) {
        TeIDSignEngine engine = TeIDSignEngine.eID_GetInstance(context);
        // 以应用包名作为钱包的服务ID
        String serviceId = context.getPackageName();

        send(handler, MSG_APPLY, null);
        StringResult info = new StringResult();
        ReqParams reqParams = new ReqParams().setChatType(ChatType.TYPE_ESE).setServiceId(serviceId);
        // Any code other than RC_00's index sends the engine's last error text and stops, so
        // signing and verification never run.
        if (engine.eID_GetInfo(reqParams, info) != TeIDResultCode.RC_00.getIndex()) {
            send(handler, MSG_APPLY_ERROR, engine.eID_GetLastError());
            return;
        }
        // The command is built locally with type ESE, a fresh random UUID as relationId and the
        // carrier info as signData, which gives it the type, non-empty relationId and signData
        // that PacketBuilder.parse checks for.
        String signCmd = new PacketBuilder().begin().setType(ChatType.TYPE_ESE)
                .setRelationId(UUID.randomUUID().toString()).setSignData(info.data).build();
        send(handler, MSG_APPLY_OK, signCmd);

        send(handler, MSG_SIGN, null);
        StringResult signPacket = new StringResult();
        // Takes the JSON sign command built above and, on success, fills signPacket.data with the
        // sign packet.
        if (engine.eID_PerformSign(signCmd, signPacket) != TeIDResultCode.RC_00.getIndex()) {
            send(handler, MSG_SIGN_ERROR, engine.eID_GetLastError());
            return;
        }
        send(handler, MSG_SIGN_OK, signPacket.data);

        send(handler, MSG_VERIFY, null);
        // These wallet calls block this worker thread while they run.
        EIDAuthApi eidAuthApi = new EIDAuthApi(context);
        AppeIDCodeAuthRequest authRequest = new AppeIDCodeAuthRequest();
        authRequest.setServiceId(serviceId);
        authRequest.setAuthData(signPacket.data);
        AppeIDCodeAuthResult authResult = eidAuthApi.authAppeIDCode(authRequest);
        // Calling equals on the constant means a null result code counts as failure instead of
        // throwing.
        if (!WALLET_OK.equals(authResult.getResultCode())) {
            // The error text is the description followed by the code in brackets, for example
            // "failed(5)".
            send(handler, MSG_VERIFY_ERROR, authResult.getResultDesc() + "(" + authResult.getResultCode() + ")");
            return;
        }
        AppeIDCodeRequest codeRequest = new AppeIDCodeRequest();
        codeRequest.setServiceId(serviceId);
        // Runs only after authentication succeeded, and requests the code under the same
        // serviceId.
        AppeIDCodeResult codeResult = eidAuthApi.getAppeIDCode(codeRequest);
        if (!WALLET_OK.equals(codeResult.getResultCode())) {
            send(handler, MSG_VERIFY_ERROR, codeResult.getResultDesc() + "(" + codeResult.getResultCode() + ")");
            return;
        }
        send(handler, MSG_VERIFY_OK, codeResult.getAppeIDCodeEncryptData());
    }

    private static void send(Handler handler, int what, Object obj) {
        // obtainMessage fills a pooled Message with what and obj, and sendMessage queues it for
        // the Handler's looper thread; handler must not be null.
        handler.sendMessage(handler.obtainMessage(what, obj));
    }
}

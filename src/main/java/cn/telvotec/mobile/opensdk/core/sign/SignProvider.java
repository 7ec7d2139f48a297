package cn.telvotec.mobile.opensdk.core.sign;

import com.huawei.wallet.eidsdk.SigneIDApplyRequest;
import com.huawei.wallet.eidsdk.SigneIDApplyResult;
import com.huawei.wallet.eidsdk.SigneIDRequest;
import com.huawei.wallet.eidsdk.SigneIDResult;

/**
 * 签名Provider，用于封装不同的签名服务
 *
 */
public abstract class SignProvider {
    /**
     * 检查当前设备是eID是否可用
     * @return eID可用状态
     */
    public abstract int checkEidAvailable();

    /**
     * 申请数字签名
     */
    public abstract SigneIDApplyResult applySign(SigneIDApplyRequest request);

    /**
     * 使用eID进行数字签名
     *
     * @return 签名结果
     */
    public abstract SigneIDResult sign(SigneIDRequest request);
}

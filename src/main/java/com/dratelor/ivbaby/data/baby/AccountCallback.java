package com.dratelor.ivbaby.data.baby;

/**
 * onStep receives successful results, onResult failures.
 */
public interface AccountCallback {
    void onStep(AccountManager accountManager, AccountResult step);

    /**
     * @param error 失败结果
     * @return 如果返回 true, 代表重新执行; 如果返回false并且设置了callback的removeOnFail标志为true, 则消息会被移除, 不再响应
     */
    boolean onResult(AccountResult error);

}

package com.selbelix.paymd.constant;

/**
 * 校园卡绑定状态，以 int 放在 Bundle 的 "bindstatus" 里在各页面间传递
 */
public enum SchoolCardBindStatus {
    BIND(1), // 已绑定
    UNBIND(2); // 未绑定

    private int status;

    SchoolCardBindStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}

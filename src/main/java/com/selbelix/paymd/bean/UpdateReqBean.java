/*
 * Upgrade check request with the current version name, app name and terminal type, each a string
 * set by its setter. No field has a default, so any field left unset is null.
 */
package com.selbelix.paymd.bean;

/**
 * 版本升级检查请求参数
 */
public class UpdateReqBean {

    /**
     * 当前版本名
     */
    private String version;
    /**
     * 应用名
     */
    private String name;
    /**
     * 终端类型
     */
    private String terminalType;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTerminalType() {
        return terminalType;
    }

    public void setTerminalType(String terminalType) {
        this.terminalType = terminalType;
    }
}

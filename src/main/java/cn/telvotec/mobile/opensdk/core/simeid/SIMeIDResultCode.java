/*
 * Gives numeric result codes 0 through 16 each an enum constant with a Chinese description.
 * getEnum turns a raw long code back into its constant by searching through values().
 */
package cn.telvotec.mobile.opensdk.core.simeid;

public enum SIMeIDResultCode {
    RC_00(0, "操作成功"),
    RC_01(1, "参数非法"),
    RC_02(2, "向eID透传异常"),
    RC_03(3, "eID响应数据无效"),
    RC_04(4, "COS错误"),
    RC_05(5, "连接SEService超时"),
    RC_06(6, "未检测到系统内搭载OMA库"),
    RC_07(7, "OMA通道不被系统支持"),
    RC_08(8, "OMA通道未打开"),
    RC_09(9, "OMA通道释放异常"),
    RC_0A(10, "OMA通道不可用"),
    RC_0B(11, "响应FCI数据解析失败"),
    RC_0C(12, "响应FCI数据AID不匹配"),
    RC_0D(13, "轮询结束，但卡片无数据返回"),
    RC_0E(14, "UICC通道不可用"),
    RC_0F(15, "通道不可用"),
    RC_10(16, "UICC通道透传指令失败");

    private long index;
    private String meaning;

    SIMeIDResultCode(long index, String meaning) {
        this.index = index;
        this.setMeaning(meaning);
    }

    /**
     * This is a linear search. For example, getEnum(10) returns RC_0A, and getEnum(17) returns
     * null, so callers must check for null.
     */
    public static SIMeIDResultCode getEnum(long index) {
        for (SIMeIDResultCode value : values()) {
            if (value.getIndex() == index) {
                return value;
            }
        }
        return null;
    }

    public long getIndex() {
        return index;
    }

    public String getMeaning() {
        return meaning;
    }

    /**
     * Enum constants are shared, so a setter changes the value for every caller, and getEnum then
     * matches the new index.
     */
    public void setIndex(long index) {
        this.index = index;
    }

    public void setMeaning(String meaning) {
        this.meaning = meaning;
    }
}

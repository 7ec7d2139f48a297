/*
 * Fixed result codes 0 to 7 for eID operations, each with a description; getEnum maps a numeric
 * code back to its constant by linear search over values().
 */
package cn.telvotec.mobile.opensdk.openapi.resp;

/**
 * 返回码枚举类
 */
public enum TeIDResultCode {

    RC_00(0, "操作成功"),
    RC_01(1, "参数错误"),
    RC_02(2, "获取eID载体相关信息失败"),
    RC_03(3, "eID签名失败"),
    RC_04(4, "用户已取消"),
    RC_05(5, "请先获取eID载体相关信息"),
    RC_06(6, "sign_cmd无效"),
    RC_07(7, "不支持的通信类型"),
    ;

    private long index;
    private String meaning;

    /**
     * 构造函数
     * @param index：索引值，即返回码
     * @param meaning：描述
     */
    TeIDResultCode(long index, String meaning) {
        this.index = index;
        this.setMeaning(meaning);
    }

    /**
     * 实现根据索引获取对应的枚举类
     * @param index：索引值
     * @return 如果索引值存在则返回对应的枚举类，否则返回null
     */
    public static TeIDResultCode getEnum(long index) {
        // Compares against the current index, so a code changed through setIndex is found only by
        // its new value; an unknown value such as 8 falls through to null.
        for (TeIDResultCode code : TeIDResultCode.values()) {
            if (code.index == index) {
                return code;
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
     * These setters change a shared enum constant, so the change is seen everywhere that constant
     * is used in the process.
     */
    public void setIndex(long index) {
        this.index = index;
    }

    public void setMeaning(String meaning) {
        this.meaning = meaning;
    }

}

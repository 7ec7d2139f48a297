/*
 * Chainable holder for a mobile number, a service ID and a channel code. It starts as empty
 * strings and TYPE_NONE, so the getters return non-null values unless a setter was given null.
 */
package cn.telvotec.mobile.opensdk.openapi.req;

/**
 * 用于客户端与运营后台之间通信的参数
 */
public class ReqParams {

    private String mobileNo; // 手机号
    private String serviceId; // 服务ID
    private int chatType; // 通信类型：NFC、SMS、OMA等

    public ReqParams() {
        chatType = ChatType.TYPE_NONE;
        mobileNo = "";
        serviceId = "";
    }

    public int getChatType() {
        return chatType;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getServiceId() {
        return serviceId;
    }

    /**
     * Each setter returns this so calls chain, e.g. new
     * ReqParams().setChatType(ChatType.TYPE_SMS).setServiceId(id); the value is not checked
     * against the ChatType codes.
     */
    public ReqParams setChatType(int chatType) {
        this.chatType = chatType;
        return this;
    }

    public ReqParams setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
        return this;
    }

    public ReqParams setServiceId(String serviceId) {
        this.serviceId = serviceId;
        return this;
    }

}

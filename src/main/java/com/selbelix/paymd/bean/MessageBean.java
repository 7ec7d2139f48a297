/*
 * Holds one message entry: identifiers, a category, a read flag, a creation date, the message
 * text, and a group of bus* and note fields that describe the related business record. Every field
 * is a String that is stored and returned exactly as given, so amounts, dates and codes stay as
 * text and nothing here parses, validates or defaults them. MessageResult carries lists of it, and
 * it is Serializable so instances can be written and read with Java serialization.
 */
package com.selbelix.paymd.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class structure. Adding, removing
 * or retyping a field changes that value, and data serialized by an earlier build then fails to
 * deserialize.
 */
public class MessageBean implements Serializable {

    /**
     * content : 卖家申请退款，请您确认是否同意。
     * busLocation1 : 订单详情
     * busStatus : 判断该状态表示用户看过后可以跳转页面
     * busFee : 金额
     * busPreeson1 : 姓名
     * busPreeson2 : 账号
     * busType : 交易类型
     * busDate : 交易日期
     * note1 : 备注1
     * note2 : 备注2
     * sceneMode : 场景类型：1：二码付，2：进码出银，3：进银出码
     */
    // 场景服务 开通商家服务
    private String id;
    /**
     * Shares its name with fields in MessageReqBean and several other beans in this package; here
     * it is plain text with no format check.
     */
    private String merCustNo;
    // 消息类别：BCOD: 关注即代付 PRID进码出银 退款（二码付申请退款）PBOC 进银出码 退款
    private String category;
    /**
     * Opaque text; no method in this class reads or interprets it.
     */
    private String srcId;
    // 关注即代付的消息链接，二码付退款，当前未使用 ，为空
    private String url;
    // 阅读状态
    private String isRead;
    // 消息创建日期
    private String createDate;
    // 消息内容
    private String content;
    /**
     * The class javadoc sample shows display text here rather than a code; the value passes
     * through untouched.
     */
    private String busLocation1;
    /**
     * Absent from the javadoc sample, but handled the same way as busLocation1.
     */
    private String busLocation2;
    // 判断该状态表示用户看过后可以跳转页面
    private String busStatus;

    // 金额
    private String busFee;
    // 姓名
    private String busPreeson1;
    // 账号
    private String busPreeson2;

    // 交易类型
    private String busType;
    // 交易日期
    private String busDate;
    // 备注1
    private String note1;
    // 备注2
    private String note2;
    /**
     * Scene codes arrive as text such as "1", so any check must compare strings, not numbers;
     * nothing here limits the value to the three codes the javadoc lists.
     */
    private String sceneMode;
    // 就诊时间
    private String seeDoctorDate;

    public String getSeeDoctorDate() {
        return seeDoctorDate;
    }

    public void setSeeDoctorDate(String seeDoctorDate) {
        this.seeDoctorDate = seeDoctorDate;
    }

    public String getSceneMode() {
        return sceneMode;
    }

    public void setSceneMode(String sceneMode) {
        this.sceneMode = sceneMode;
    }

    public String getId() {
        return id;
    }

    public String getMerCustNo() {
        return merCustNo;
    }

    public String getCategory() {
        return category;
    }

    public String getSrcId() {
        return srcId;
    }

    public String getUrl() {
        return url;
    }

    public String getIsRead() {
        return isRead;
    }

    public String getContent() {
        return content;
    }

    public String getBusLocation1() {
        return busLocation1;
    }

    public String getBusLocation2() {
        return busLocation2;
    }

    public String getBusStatus() {
        return busStatus;
    }

    public String getBusFee() {
        return busFee;
    }

    public String getBusType() {
        return busType;
    }

    public String getBusDate() {
        return busDate;
    }

    public String getNote1() {
        return note1;
    }

    public String getNote2() {
        return note2;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMerCustNo(String merCustNo) {
        this.merCustNo = merCustNo;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setSrcId(String srcId) {
        this.srcId = srcId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Stores any text, including null; the read state is not restricted to particular values.
     */
    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setBusLocation1(String busLocation1) {
        this.busLocation1 = busLocation1;
    }

    public void setBusLocation2(String busLocation2) {
        this.busLocation2 = busLocation2;
    }

    public void setBusStatus(String busStatus) {
        this.busStatus = busStatus;
    }

    public void setBusFee(String busFee) {
        this.busFee = busFee;
    }

    public void setBusType(String busType) {
        this.busType = busType;
    }

    public void setBusDate(String busDate) {
        this.busDate = busDate;
    }

    public void setNote1(String note1) {
        this.note1 = note1;
    }

    public void setNote2(String note2) {
        this.note2 = note2;
    }

    public String getBusPreeson1() {
        return busPreeson1;
    }

    public void setBusPreeson1(String busPreeson1) {
        this.busPreeson1 = busPreeson1;
    }

    public String getBusPreeson2() {
        return busPreeson2;
    }

    public void setBusPreeson2(String busPreeson2) {
        this.busPreeson2 = busPreeson2;
    }


    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    @Override
    public String toString() {
        return "MessageBean{" +
                "id='" + id + '\'' +
                ", merCustNo='" + merCustNo + '\'' +
                ", category='" + category + '\'' +
                ", srcId='" + srcId + '\'' +
                ", url='" + url + '\'' +
                ", isRead='" + isRead + '\'' +
                ", createDate='" + createDate + '\'' +
                ", content='" + content + '\'' +
                ", busLocation1='" + busLocation1 + '\'' +
                ", busLocation2='" + busLocation2 + '\'' +
                ", busStatus='" + busStatus + '\'' +
                ", busFee='" + busFee + '\'' +
                ", busPreeson1='" + busPreeson1 + '\'' +
                ", busPreeson2='" + busPreeson2 + '\'' +
                ", busType='" + busType + '\'' +
                ", busDate='" + busDate + '\'' +
                ", note1='" + note1 + '\'' +
                ", note2='" + note2 + '\'' +
                ", sceneMode='" + sceneMode + '\'' +
                '}';
    }
}

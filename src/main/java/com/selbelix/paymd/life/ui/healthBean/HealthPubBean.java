/*
 * Holds health-service selections and identifiers as plain strings in one lazily created instance
 * that callers reach through getInstance, so values set on one screen can be read on another.
 * Every field has a getter and a setter that store and return the value unchanged. clear resets
 * only some of the fields to empty strings and leaves the rest as they were.
 */
package com.selbelix.paymd.life.ui.healthBean;

public class HealthPubBean {
    /**
     * This field is static, so the instance and its values last as long as the class stays loaded
     * rather than belonging to any one screen.
     */
    private static HealthPubBean healthPubBean;
    private String flag;
    private String hosName;
    private String bizFlag;
    private String schedulingSequenceNum;
    /**
     * Held as a raw string; nothing in this class parses it.
     */
    private String feeListJson;
    private String registerTime;
    private String deptName;
    private String deptID;
    private String hosCardNo;
    private String hosCardName;
    private String doctorName;
    private String doctorId;
    private String merCustNo;//市民卡唯一标识
    private String hosCode;
    private String hosCardType; //医院卡类别
    private String sourceNum;



    /**
     * clear does not reset this field, so its value stays until it is set again.
     */
    private String deleteHosCardNO;


    public String getDeleteHosCardNO() {
        return deleteHosCardNO;
    }

    public void setDeleteHosCardNO(String deleteHosCardNO) {
        this.deleteHosCardNO = deleteHosCardNO;
    }

    public String getSourceNum() {
        return sourceNum;
    }

    public void setSourceNum(String sourceNum) {
        this.sourceNum = sourceNum;
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call, so
     * all callers share one set of values.
     */
    public static HealthPubBean getInstance() {
        if (healthPubBean == null) {
            healthPubBean = new HealthPubBean();
        }
        return healthPubBean;
    }

    public String getHosName() {
        return hosName;
    }

    public void setHosName(String hosName) {
        this.hosName = hosName;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getBizFlag() {
        return bizFlag;
    }

    public void setBizFlag(String bizFlag) {
        this.bizFlag = bizFlag;
    }

    public String getSchedulingSequenceNum() {
        return schedulingSequenceNum;
    }

    public void setSchedulingSequenceNum(String schedulingSequenceNum) {
        this.schedulingSequenceNum = schedulingSequenceNum;
    }

    public String getFeeListJson() {
        return feeListJson;
    }

    public void setFeeListJson(String feeListJson) {
        this.feeListJson = feeListJson;
    }

    public String getRegisterTime() {
        return registerTime;
    }

    public void setRegisterTime(String registerTime) {
        this.registerTime = registerTime;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getDeptID() {
        return deptID;
    }

    public void setDeptID(String deptID) {
        this.deptID = deptID;
    }

    public String getHosCardNo() {
        return hosCardNo;
    }

    public void setHosCardNo(String hosCardNo) {
        this.hosCardNo = hosCardNo;
    }

    public String getHosCardName() {
        return hosCardName;
    }

    public void setHosCardName(String hosCardName) {
        this.hosCardName = hosCardName;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getMerCustNo() {
        return merCustNo;
    }

    public void setMerCustNo(String merCustNo) {
        this.merCustNo = merCustNo;
    }

    public String getHosCode() {
        return hosCode;
    }

    public void setHosCode(String hosCode) {
        this.hosCode = hosCode;
    }

    public String getHosCardType() {
        return hosCardType;
    }

    public void setHosCardType(String hosCardType) {
        this.hosCardType = hosCardType;
    }

    /**
     * Sets eight fields to empty strings: card type, card number, card name, customer number,
     * hospital code, doctor name, doctor id and department id. flag, hosName, bizFlag,
     * schedulingSequenceNum, feeListJson, registerTime, deptName, sourceNum and deleteHosCardNO
     * keep their values. After clear, the getters for the reset fields return "" rather than null.
     */
    public void clear() {
        hosCardType = "";
        merCustNo = "";
        hosCode = "";
        doctorName = "";
        doctorId = "";
        hosCardNo = "";
        hosCardName = "";
        deptID = "";
    }
}

/*
 * Serializable medical payment request holding the hospital and card identifiers, prescription
 * numbers, and amounts in fen as text. It also holds department, doctor and schedule identifiers,
 * a registration fee and a list of Fee items. Nothing here computes or checks amounts, so every
 * total is exactly what the caller set. toString prints all twelve fields, with the list printed
 * through List.toString.
 */
package com.selbelix.paymd.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of an instance succeeds only if the List set in feeList is itself
 * serializable. Fee is.
 */
public class MedicalBean implements Serializable {

    //医院代码
    private String hosCode;

    //医院就诊卡号
    private String hosCardNo;

    //医院就诊卡类型
    private String hosCardType;

    //处方明细编号
    private String prescriptionNos;

    //处方总金额以分为单位
    private String prescriptionsAmount;

    //总金额以分为单位
    private String payAmount;

    //医保支付金额以分为单位
    private String payAmountByHealcare;

    //门诊部门ID
    private String deptId;

    //门诊医生ID
    private String doctorId;

    //排班序号
    private String schedulingSequenceNum;

    /**
     * Kept as text and set separately. It is not summed from feeList.
     */
    private String registerTotalFee;//挂号收费

    //费用项列表
    private List<Fee> feeList;

    public String getHosCode() {
        return hosCode;
    }

    public String getHosCardNo() {
        return hosCardNo;
    }

    public String getHosCardType() {
        return hosCardType;
    }

    /**
     * Returned as one string. Nothing here splits it into separate numbers.
     */
    public String getPrescriptionNos() {
        return prescriptionNos;
    }

    public String getPrescriptionsAmount() {
        return prescriptionsAmount;
    }

    /**
     * Not computed from prescriptionsAmount or the health-care share. For example, "1500" means
     * 15.00 yuan, and no relation between the three amounts is checked.
     */
    public String getPayAmount() {
        return payAmount;
    }

    /**
     * Amount in fen as text. Nothing checks that it does not exceed payAmount.
     */
    public String getPayAmountByHealcare() {
        return payAmountByHealcare;
    }

    public String getDeptId() {
        return deptId;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setHosCode(String hosCode) {
        this.hosCode = hosCode;
    }

    public void setHosCardNo(String hosCardNo) {
        this.hosCardNo = hosCardNo;
    }

    public void setHosCardType(String hosCardType) {
        this.hosCardType = hosCardType;
    }

    public void setPrescriptionNos(String prescriptionNos) {
        this.prescriptionNos = prescriptionNos;
    }

    public void setPrescriptionsAmount(String prescriptionsAmount) {
        this.prescriptionsAmount = prescriptionsAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public void setPayAmountByHealcare(String payAmountByHealcare) {
        this.payAmountByHealcare = payAmountByHealcare;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public void setSchedulingSequenceNum(String schedulingSequenceNum) {
        this.schedulingSequenceNum = schedulingSequenceNum;
    }

    public void setRegisterTotalFee(String registerTotalFee) {
        this.registerTotalFee = registerTotalFee;
    }

    /**
     * Keeps the list reference it is given, so later changes to that list show up here too.
     */
    public void setFeeList(List<Fee> feeList) {
        this.feeList = feeList;
    }

    public String getSchedulingSequenceNum() {
        return schedulingSequenceNum;
    }

    public String getRegisterTotalFee() {
        return registerTotalFee;
    }

    /**
     * Returns the same list that was set, or null if none was.
     */
    public List<Fee> getFeeList() {
        return feeList;
    }

    /**
     * Each Fee in feeList prints through Object.toString, because Fee defines no toString of its
     * own.
     */
    @Override
    public String toString() {
        return "MedicalBean{" +
                "hosCode='" + hosCode + '\'' +
                ", hosCardNo='" + hosCardNo + '\'' +
                ", hosCardType='" + hosCardType + '\'' +
                ", prescriptionNos='" + prescriptionNos + '\'' +
                ", prescriptionsAmount='" + prescriptionsAmount + '\'' +
                ", payAmount='" + payAmount + '\'' +
                ", payAmountByHealcare='" + payAmountByHealcare + '\'' +
                ", deptId='" + deptId + '\'' +
                ", doctorId='" + doctorId + '\'' +
                ", schedulingSequenceNum='" + schedulingSequenceNum + '\'' +
                ", registerTotalFee='" + registerTotalFee + '\'' +
                ", feeList=" + feeList +
                '}';
    }
}

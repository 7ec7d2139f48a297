/*
 * Account detail record whose fields are mapped by Gson from upper-case keys such as SPNAME and
 * ZHZT onto lower-case fields through @SerializedName. The exception is zhztCode, which keeps its
 * own name. Every value is a String, so balances, rates and dates arrive as text and are never
 * parsed here. GjjResultBean carries one of these as its accountInfo. toString prints all
 * seventeen fields.
 */
package com.selbelix.paymd.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializable, and every field is a String, so Java serialization needs nothing more from this
 * class.
 */
public class GjjDetailBean implements Serializable {

    /**
     * Gson matches the key exactly and case-sensitively. A response that uses "spname" instead of
     * "SPNAME" leaves this field null.
     */
    @SerializedName("SPNAME")
    private String spname;

    //1男 2女
    @SerializedName("SEX")
    private String sex;

    //身份证
    @SerializedName("SPIDNO")
    private String spidno;

    //账户状态
    @SerializedName("ZHZT")
    private String zhzt;

    //手机号
    @SerializedName("SJH")
    private String sjh;

    //单位名称
    @SerializedName("ORGNAME")
    private String orgname;

    //行业编码
    @SerializedName("SNCODE")
    private String sncode;

    //行业名称
    @SerializedName("SNNAME")
    private String snname;

    //登记注册类型编码
    @SerializedName("SPCODE")
    private String spcode;

    //开户日期
    @SerializedName("KHRQ")
    private String khrq;

    //月公积金额
    @SerializedName("SPGZ")
    private String spgz;

    //缴存时间
    @SerializedName("SPSINGL")
    private String spsingl;

    //缴存比例 单位百分号
    @SerializedName("SPJCBL")
    private String spjcbl;

    //账户余额
    @SerializedName("SPMFACT")
    private String spmfact;

    //本年缴存金额
    @SerializedName("SPMEND")
    private String spmend;

    //本年提取金额
    @SerializedName("SPJYM")
    private String spjym;

    /**
     * The annotation gives the field's own name, so the JSON key here is "zhztCode", while zhzt is
     * read from "ZHZT". The two fields are filled independently.
     */
    @SerializedName("zhztCode")
    private String zhztCode;

    /**
     * Prints each field as name='value', with nulls shown as the text null. It includes the
     * identity number and mobile exactly as stored.
     */
    @Override
    public String toString() {
        return "GjjDetailBean{" +
                "spname='" + spname + '\'' +
                ", sex='" + sex + '\'' +
                ", spidno='" + spidno + '\'' +
                ", zhzt='" + zhzt + '\'' +
                ", sjh='" + sjh + '\'' +
                ", orgname='" + orgname + '\'' +
                ", sncode='" + sncode + '\'' +
                ", snname='" + snname + '\'' +
                ", spcode='" + spcode + '\'' +
                ", khrq='" + khrq + '\'' +
                ", spgz='" + spgz + '\'' +
                ", spsingl='" + spsingl + '\'' +
                ", spjcbl='" + spjcbl + '\'' +
                ", spmfact='" + spmfact + '\'' +
                ", spmend='" + spmend + '\'' +
                ", spjym='" + spjym + '\'' +
                ", zhztCode='" + zhztCode + '\'' +
                '}';
    }

    public String getSpname() {
        return spname;
    }

    public void setSpname(String spname) {
        this.spname = spname;
    }

    /**
     * Returns the raw code, not a label. Any value other than the documented two is returned
     * unchanged.
     */
    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    /**
     * Returned as stored. Nothing checks its length or checksum.
     */
    public String getSpidno() {
        return spidno;
    }

    public void setSpidno(String spidno) {
        this.spidno = spidno;
    }

    public String getZhzt() {
        return zhzt;
    }

    public void setZhzt(String zhzt) {
        this.zhzt = zhzt;
    }

    public String getSjh() {
        return sjh;
    }

    public void setSjh(String sjh) {
        this.sjh = sjh;
    }

    public String getOrgname() {
        return orgname;
    }

    public void setOrgname(String orgname) {
        this.orgname = orgname;
    }

    public String getSncode() {
        return sncode;
    }

    public void setSncode(String sncode) {
        this.sncode = sncode;
    }

    public String getSnname() {
        return snname;
    }

    public void setSnname(String snname) {
        this.snname = snname;
    }

    public String getSpcode() {
        return spcode;
    }

    public void setSpcode(String spcode) {
        this.spcode = spcode;
    }

    /**
     * The date is kept as text in whatever format the source sends. Nothing here parses or
     * compares it.
     */
    public String getKhrq() {
        return khrq;
    }

    public void setKhrq(String khrq) {
        this.khrq = khrq;
    }

    /**
     * Amount as text. Any arithmetic needs the caller to parse it first.
     */
    public String getSpgz() {
        return spgz;
    }

    public void setSpgz(String spgz) {
        this.spgz = spgz;
    }

    public String getSpsingl() {
        return spsingl;
    }

    public void setSpsingl(String spsingl) {
        this.spsingl = spsingl;
    }

    /**
     * The rate is in percent as text. For example, "12" means 12 percent, and nothing divides it
     * by 100 here.
     */
    public String getSpjcbl() {
        return spjcbl;
    }

    public void setSpjcbl(String spjcbl) {
        this.spjcbl = spjcbl;
    }

    /**
     * Balance as text. It is not derived from the yearly deposit and withdrawal fields beside it.
     */
    public String getSpmfact() {
        return spmfact;
    }

    public void setSpmfact(String spmfact) {
        this.spmfact = spmfact;
    }

    public String getSpmend() {
        return spmend;
    }

    public void setSpmend(String spmend) {
        this.spmend = spmend;
    }

    public String getSpjym() {
        return spjym;
    }

    public void setSpjym(String spjym) {
        this.spjym = spjym;
    }

    public String getZhztCode() {
        return zhztCode;
    }

    public void setZhztCode(String zhztCode) {
        this.zhztCode = zhztCode;
    }
}

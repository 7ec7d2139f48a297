/*
 * Serializable summary row for one VJing record: a business code, a name, a creation time kept as
 * text, three has flags and an ewm string, all reached through plain accessors without checks.
 */
package com.selbelix.paymd.bean;

import java.io.Serializable;

public class VJingRecordBean implements Serializable {
    /**
     * businesscode, name and createTimeStr have no initializer and read null until set, unlike the
     * flags and ewm.
     */
    private String businesscode;
    private String name;
    private String createTimeStr;
    /**
     * The flags are strings that default to "0", so a fresh record reads "0" for all three and
     * callers compare text rather than booleans.
     */
    private String hasForeign = "0";
    private String hasHK = "0";
    private String hasTW = "0";
    private String ewm = "";

    public String getEwm() {
        return ewm;
    }

    public void setEwm(String ewm) {
        this.ewm = ewm;
    }

    public String getBusinesscode() {
        return businesscode;
    }

    public void setBusinesscode(String businesscode) {
        this.businesscode = businesscode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public void setCreateTimeStr(String createTimeStr) {
        this.createTimeStr = createTimeStr;
    }

    public String getHasForeign() {
        return hasForeign;
    }

    public void setHasForeign(String hasForeign) {
        this.hasForeign = hasForeign;
    }

    public String getHasHK() {
        return hasHK;
    }

    public void setHasHK(String hasHK) {
        this.hasHK = hasHK;
    }

    public String getHasTW() {
        return hasTW;
    }

    public void setHasTW(String hasTW) {
        this.hasTW = hasTW;
    }

}

/*
 * Holds one entry for display: an int logo reference, a name, a total amount, a balance and a date
 * type. The amounts stay as strings, so any arithmetic on them needs parsing first.
 */
package com.selbelix.paymd.bean;

import java.io.Serializable;

public class UserTypeBean implements Serializable {

    /**
     * A primitive int, so an entry whose logo was never set reads 0.
     */
    private int logoBitmap;

    private String name;

    /**
     * totalAmount and balance are separate strings, and neither is computed from the other in this
     * class.
     */
    private String totalAmount;

    private String balance;

    private String dateType;

    public int getLogoBitmap() {
        return logoBitmap;
    }

    public void setLogoBitmap(int logoBitmap) {
        this.logoBitmap = logoBitmap;
    }

    public String getName() {
        return name;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getBalance() {
        return balance;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getDateType() {
        return dateType;
    }

    public void setDateType(String dateType) {
        this.dateType = dateType;
    }
}

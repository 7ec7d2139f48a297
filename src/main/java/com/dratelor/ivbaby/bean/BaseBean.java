/*
 * Carries only an mt field, held as a String here rather than as the int that the list beans use.
 */
package com.dratelor.ivbaby.bean;

import java.io.Serializable;

public class BaseBean implements Serializable {
    private String mt;

    public String getMt() {
        return mt;
    }

    public void setMt(String mt) {
        this.mt = mt;
    }
}

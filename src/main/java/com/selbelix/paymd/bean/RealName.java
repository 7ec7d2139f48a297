/*
 * Extends Result with one isActivitied text flag; any value is accepted, with no check against the
 * javadoc's Y and N.
 */
package com.selbelix.paymd.bean;

public class RealName extends Result {

    /**
     * isActivitied : 是否已经激活 Y N
     */
    private String isActivitied;

    public String getIsActivitied() {
        return isActivitied;
    }

    public void setIsActivitied(String isActivitied) {
        this.isActivitied = isActivitied;
    }

}

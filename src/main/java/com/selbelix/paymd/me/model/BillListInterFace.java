/*
 * Declares one lookup that takes merCustNo and creatDate and returns a String.
 */
package com.selbelix.paymd.me.model;

public interface BillListInterFace {
    String newQueryBillProcess(String merCustNo, String creatDate);
}

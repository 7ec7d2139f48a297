/*
 * Contract for sending a bill-detail request and reporting the outcome through a listener.
 */
package com.selbelix.paymd.me.model;

import com.selbelix.paymd.bean.BillDetailReqBean;

public interface BillDecModel {
    void request(BillDetailReqBean reqBean,BillDecModelImpl.OnBillDecListener listener);
}

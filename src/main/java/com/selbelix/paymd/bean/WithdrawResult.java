/*
 * Result subtype that carries a mobile number and an apply number as plain string properties, with
 * no checks on the values.
 */
package com.selbelix.paymd.bean;

public class WithdrawResult extends Result {
	private String mobile;
	private String applyNo;
	public String getMobile() {
		return mobile;
	}

	public String getApplyNo() {
		return applyNo;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setApplyNo(String applyNo) {
		this.applyNo = applyNo;
	}

}

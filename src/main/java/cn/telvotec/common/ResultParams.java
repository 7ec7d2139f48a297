/*
 * Serializable result holder tagged with an environment and a URL; build fills in the outcome in
 * place and returns this so calls can chain.
 */
package cn.telvotec.common;

import java.io.Serializable;

public class ResultParams implements Serializable {
	private static final long serialVersionUID = 7943978240383120670L;
	public static final String RESULT_CODE = "00";
	public String envTag;  //当前环境Tag
	public String reqUrl;
	public boolean isOK;
	public String more;

	public ResultParams() {
		this.envTag = "";
		this.reqUrl = "";
		this.isOK = false;
		this.more = "";
	}

	public ResultParams(String envTag, String reqUrl) {
		this();
		this.envTag=envTag;
		this.reqUrl = reqUrl;
		this.isOK = false;
		this.more = "";
	}

	public ResultParams build(boolean isOK, String more) {
		this.isOK = isOK;
		this.more = more;
		return this;
	}

	/**
	 * Case-insensitive match against "00"; a null code returns false.
	 */
	public static boolean isSuccess(String resultCode) {
		return RESULT_CODE.equalsIgnoreCase(resultCode);
	}

}

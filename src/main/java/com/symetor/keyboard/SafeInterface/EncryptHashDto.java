/*
 * Carries the result of encrypting the typed text: ciphertext, hash, a status code and the number
 * of characters encrypted. SafeChars.encryptAllText fills it with ENCRYPT_SUCCESS_CODE, the hash
 * "none" and the typed count.
 */
package com.symetor.keyboard.SafeInterface;

public class EncryptHashDto {
	private String ciphertext;
	private String hash;
	/**
	 * Holds one of the constants declared below; an unset int field is 0, which equals
	 * ENCRYPT_SUCCESS_CODE until setCode is called.
	 */
	private int code;

	private int numInput;
	
	public static final int ENCRYPT_SUCCESS_CODE =  0;
	public static final int VERIFY_FAIL = 1;
	public static final int ENCRYPT_ERROR_CODE = 2;
	public static final int PLAIN_NULL = 3;
	public static final int PLAIN_ZERO = 4;
	public static final int TIME_FORMAT_ERROR = 5;
	public static final int SUIJI_VERIFY_FAIL = 6;
	public static final int SUIJI_JSTRING_ERROR = 7;
	public static final int SUIJI_RESULT_NULL = 8;
	public static final int SUIJI_RESULT_ZERO = 9;
	public static final int TripleDES_VERIFY_FAIL = 10;
	public static final int TripleDES_PLAIN_NULL = 11;
	public static final int TripleDES_PLAIN_SPACE_ALLOCATE_FAIL = 12;
	public static final int TripleDES_RESULT_SPACE_ALLOCATE_FAIL = 13;
	public static final int TripleDES_RESULT_NULL = 14;
	public static final int CIPHERTEXT_NULL = 15;
	
	
	public String getCiphertext() {
		return ciphertext;
	}
	public void setCiphertext(String ciphertext) {
		this.ciphertext = ciphertext;
	}
	public String getHash() {
		return hash;
	}
	public void setHash(String hash) {
		this.hash = hash;
	}
	public int getCode() {
		return code;
	}
	public void setCode(int code) {
		this.code = code;
	}
	/**
	 * 获取本次加密字符个数
	 */
	public int getNumInput() {
		return numInput;
	}
	/**
	 * 设置本次加密字符个数
	 * @param numInput
	 */
	public void setNumInput(int numInput) {
		this.numInput = numInput;
	}

}

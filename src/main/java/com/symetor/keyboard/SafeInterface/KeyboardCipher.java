/*
 * Holds an encryption result of the kind EncryptListener.postEncrypt receives: cipher text, hash,
 * status code and the count of characters encrypted. It declares the same codes 0 to 15 as
 * EncryptHashDto, plus 88 and 99, so a code copied over from an EncryptHashDto keeps its meaning.
 */
package com.symetor.keyboard.SafeInterface;

public class KeyboardCipher {
	private String cipher;
	private String hash;
	/**
	 * Stays 0, the same value as ENCRYPT_SUCCESS_CODE, until setCode is called.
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
	/**
	 * These two codes lie outside the 0 to 15 range shared with EncryptHashDto, so only this class
	 * defines them.
	 */
	public static final int ACQUIRE_KEYTIME_NULL = 88;
	public static final int KEYTIME_NULL = 99;
	
	
	public int getCode() {
		return code;
	}
	public void setCode(int code) {
		this.code = code;
	}
	
	public String getCipher() {
		return cipher;
	}

	public void setCipher(String cipher) {
		this.cipher = cipher;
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
	/**
	 * 获取hash
	 * @return
	 */
	public String getHash() {
		return hash;
	}
	/**
	 * 设置hash
	 * @param hash
	 */
	public void setHash(String hash) {
		this.hash = hash;
	}
}

/*
 * Collects typed characters one at a time, encrypting each through eSafeLib into a fixed array at
 * encryptIndex, while deleteEncryptChars removes the last one. encryptAllText decrypts the
 * collected entries through regetPlainChars, encrypts them again with pwdEncrypt into a single
 * ciphertext, and resets the buffer; release resets it without encrypting.
 */
package com.symetor.keyboard.SafeInterface;

import com.symetor.crypto.tp.tool.eSafeLib;
import com.esafe.commontool.LogTool;

public class SafeChars implements ISafeChars {

	private static final boolean isOn = true;
	/**
	 * Kept per SafeChars instance, so each buffer tracks its own state.
	 */
	private boolean beginEn = isOn;

	/**
	 * 输入框最大可输入字符为150，
	 * 安全控件最大可输入字符为 输入框 * mlen
	 */
	public static int maxlen = 150;
	/**
	 * With maxlen 150 and mlen 1, each buffer has 150 slots; changing maxlen affects only arrays
	 * allocated afterwards.
	 */
	int mlen = 1;

	byte[][] mAllEncryptchars = new byte[maxlen * mlen][];
	private eSafeLib esafe;
	
	private int encryptIndex = 0;

	String[] mEncryptChars = new String[maxlen * mlen];
	
	public SafeChars(eSafeLib esafe){
		this.esafe = esafe;
	}

	@Override
	public void addEncryptChars(String chars) {
		try {
			// If charEncrypt throws or every slot is already filled, the exception is swallowed
			// and encryptIndex stays put, so that character is dropped.
			mEncryptChars[encryptIndex] = esafe.charEncrypt(chars);
			encryptIndex++;
			beginEn = true;
		} catch (Exception e) {
		}
	}

	@Override
	public void deleteEncryptChars(int len) {
		if(encryptIndex > 0){
			encryptIndex--;
			mEncryptChars[encryptIndex] = null;
			if(encryptIndex == 0){
				beginEn = false;
			}
		}
	}

	@Override
	public void release() {
		mEncryptChars = new String[maxlen * mlen];
		encryptIndex = 0;
		beginEn = false;
	}

	@Override
	public EncryptHashDto encryptAllText() {
		String ciphertext;
		EncryptHashDto encryptHashDto = new EncryptHashDto();
		if (esafe == null) {
			encryptHashDto = null;
		} else {
			ciphertext = esafe.pwdEncrypt(regetPlainChars());
			LogTool.ilog( "keyboard ciphertext: ", ciphertext);
			// The buffer is cleared after encryption; numInput still reports the typed
			// count.
			mEncryptChars = new String[maxlen * mlen];

			encryptHashDto.setCode(EncryptHashDto.ENCRYPT_SUCCESS_CODE);
			encryptHashDto.setCiphertext(ciphertext);
			encryptHashDto.setHash("none");
			encryptHashDto.setNumInput(encryptIndex);
			encryptIndex = 0;
			beginEn = false;
		}
		return encryptHashDto;
	}

	public byte[] mPlainChars() {
		if (beginEn) {
		}
		return null;
	}
	
	public String regetPlainChars(){
		// When beginEn is false, for example after every character has been deleted, this returns
		// null, and encryptAllText passes that null to pwdEncrypt.
		if(beginEn){
			return esafe.charDecrypt(mEncryptChars, encryptIndex);
		}
		return null;
	}

}

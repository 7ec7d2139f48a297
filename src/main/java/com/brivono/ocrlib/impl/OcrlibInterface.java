/*
 * OCR contract: set debug and service credentials, start ID-card or bank-card scanning from an
 * Intent, and pass activity results back through the matching result method.
 */
package com.brivono.ocrlib.impl;

import android.content.Intent;

/**
 * 身份证、银行卡识别接口
 */
public interface OcrlibInterface {
	void setDebug(boolean isDebug);

	void ocrService(String APP_ID, String APP_SECRET);

	void startScanIDCardActivity(Intent scanIntent, int side, int quality);

	void startScanBankCardActivity(Intent scanIntent);

	void ScanIDCardActivityResult(int resultCode, Intent data);

	void ScanBankCardActivityResult(int resultCode, Intent data);
}

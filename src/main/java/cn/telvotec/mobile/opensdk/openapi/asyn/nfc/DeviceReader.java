/*
 * Wraps a SignSession around a given CardReader and passes each call on to it, returning the
 * session's long status code, where 0 means success. openDevice has to run before the other calls.
 * It opens the device through the reader and then opens a session on it, and closeDevice undoes
 * those two steps in reverse order. Signing runs as signInit, then any number of signUpdate calls,
 * then signFinal. The private hash, verify and card-info wrappers follow the same pattern of
 * passing the call straight to the session.
 */
package cn.telvotec.mobile.opensdk.openapi.asyn.nfc;

import cn.telvotec.mobile.opensdk.core.stdeid.SignSession;
import cn.telvotec.mobile.opensdk.defines.ApduResponse;
import cn.telvotec.mobile.opensdk.defines.CardInfo;
import cn.telvotec.mobile.opensdk.defines.CardLimits;
import cn.telvotec.mobile.opensdk.defines.CardState;
import cn.telvotec.mobile.opensdk.defines.Command;
import cn.telvotec.mobile.opensdk.defines.FinancialCardInfo;
import cn.telvotec.mobile.opensdk.defines.HashAlg;
import cn.telvotec.mobile.opensdk.defines.HashAlgList;
import cn.telvotec.mobile.opensdk.defines.HashResult;
import cn.telvotec.mobile.opensdk.defines.RandomLen;
import cn.telvotec.mobile.opensdk.defines.SignAlgList;
import cn.telvotec.mobile.opensdk.openapi.asyn.defines.HashDataFrom;
import cn.telvotec.mobile.opensdk.openapi.asyn.defines.PinResult;
import cn.telvotec.mobile.opensdk.openapi.asyn.defines.SignResult;
import cn.telvotec.mobile.opensdk.openapi.asyn.defines.TeIDCertInfo;
import cn.telvotec.mobile.opensdk.openapi.asyn.defines.TeIDSignAlg;
import cn.telvotec.mobile.opensdk.openapi.asyn.reader.CardReader;
import cn.telvotec.mobile.opensdk.openapi.resp.StringResult;

public class DeviceReader {
	/**
	 * Session that carries out every card operation. Each DeviceReader creates its own in the
	 * constructor, so sessions are never shared between instances.
	 */
	private SignSession		api = null;
	private CardReader		cardReader = null;

	/**
	 * Passed as the last argument to both signInit and verifyInit on the session, so every signing
	 * and verifying sequence started here uses the same fixed value.
	 */
	private static final boolean USE_CERT_SN = true;

	public DeviceReader(CardReader r) {
		api = new SignSession();
		cardReader = r;
	}

	private long changePin(String pin, String newpin, PinResult ret) {
		return api.changePin(pin, newpin, ret);
	}

	private long getAbilityInfo(CardInfo ret) {
		return api.getAbilityInfo(ret);
	}

	private long getAppInfo(Command info) {
		return api.getAppInfo(info);
	}
	
	private long getCardBankNO(StringResult info) {
		return api.getCardBankNO(info);
		
	}

	private CardReader getCardReader() {
		return cardReader;
	}

	private long getCert(ApduResponse cert) {
		return api.getCert(cert);
	}

	private long getFinancialCardInfo(FinancialCardInfo info) {
		return api.getFinancialCardInfo(info);
	}

	private long getHashAlgs(HashAlgList list) {
		return api.getHashAlgs(list);
	}

	private long getPinRange(CardLimits limits) {
		return api.getPinRange(limits);
	}

	private long getRandom(RandomLen len, ApduResponse ret) {
		return api.getRandom(len, ret);
	}

	private long getSignAlgs(SignAlgList list) {
		return api.getSignAlgs(list);
	}

	/* hash */
	private long hashInit(HashAlg alg, HashDataFrom from) {
		return api.hashInit(alg, from);
	}
	
	private long hashUpdate(byte[] data) {
		return api.hashUpdate(data);
	}
	
	private long hashFinal(HashResult result) {
		return api.hashFinal(result);
	}

	private long iseIDCard(CardState result) {
		return api.isEIDCard(result);
	}

	private long lock() {
		return api.lock();
	}

	private long reset() {
		return api.reset();
	}

	private long unlock() {
		return api.unlock();
	}

	/* sign verify */
	private long verifyInit(SignResult signData, HashDataFrom from) {
		// Starts a verify sequence that mirrors the hash one: verifyInit, then verifyUpdate with
		// the data, then verifyFinal, which writes its outcome into the CardState.
		return api.verifyInit(signData, from, USE_CERT_SN);
	}
	
	private long verifyUpdate(byte[] data) {
		return api.verifyUpdate(data);
	}
	
	private long verifyFinal(CardState result) {
		return api.verifyFinal(result);
	}

	public long closeDevice() {
		long ret;

		// The session is closed before the device. If closing the session returns nonzero, the
		// device is left open and that code is returned instead.
		ret = api.closeSession();
		if (0 == ret)
			ret = api.closeDevice();

		return ret;
	}

	public long getCert(TeIDCertInfo cert) {
		return api.getCert(cert);
	}
	
	public long login(String pin, PinResult ret) {
		return api.login(pin, ret);
	}

	public long logout() {
		return api.logout();
	}

	/* device */
	public long openDevice() {
		long ret;

		// The device must be opened through the reader before a session can exist. The session is
		// opened only if this returns 0; otherwise the device error is returned and the session
		// step is skipped.
		ret = api.openDevice(cardReader);
		if (0 == ret)
			ret = api.openSession();
		return ret;
	}

	public long signFinal(SignResult signData) {
		return api.signFinal(signData);
	}
	
	public long signInit(TeIDSignAlg alg, HashDataFrom from) {
		// Begins a signing sequence. Data goes in through signUpdate, and signFinal fills the
		// SignResult.
		return api.signInit(alg, from, USE_CERT_SN);
	}

	public long signUpdate(byte[] data) {
		return api.signUpdate(data);
	}


}

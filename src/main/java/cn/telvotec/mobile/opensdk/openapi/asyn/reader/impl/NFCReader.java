/*
 * Implements CardReader over Android's IsoDep NFC technology. openDevice connects to the tag,
 * sendApdu exchanges one command and splits the reply into a data part and a two-byte status word,
 * and closeDevice closes the connection. Reset, lock and unlock return a fixed nonzero code, and
 * every method that returns a code uses 0 for success.
 */
package cn.telvotec.mobile.opensdk.openapi.asyn.reader.impl;

import android.nfc.tech.IsoDep;

import cn.telvotec.mobile.opensdk.core.common.BytesUtil;
import cn.telvotec.mobile.opensdk.core.common.Logger;
import cn.telvotec.mobile.opensdk.defines.ApduResponse;
import cn.telvotec.mobile.opensdk.openapi.asyn.reader.CardReader;

import java.io.IOException;
import java.util.Arrays;

public class NFCReader extends CardReader {
	private IsoDep isoDep;
	private static final String TAG = NFCReader.class.getName();

	public static final long ERR_NFC_NOT_SUPPORTED = 1L;
	public static final long ERR_NFC_NOT_CONNECTED = 2L;
	public static final long ERR_NFC_CONNECT_FAILED = 3L;
	public static final long ERR_BAD_LEN = 4L;
	public static final long ERR_INVALID_PARAM = 6L;
	public static final long ERR_NFC_TRANSMIT_FAILED = 7L;
	public static final long ERR_NOT_IMPLEMENT = 8L;

	public NFCReader(Object h) {
		super(h);
		// The handle must be an IsoDep, since a different type throws ClassCastException here. A
		// null handle passes the cast and makes isAviliable return false.
		isoDep = (IsoDep)h;
	}

	private boolean isAviliable() {
		return (null != isoDep ? true : false);
	}

	public long closeDevice() {
		// This failure code stays unless close returns normally, so an IOException is swallowed
		// and reported only through the returned value.
		long ret = 0xE0150003L;

		try {
			isoDep.close();
			ret = 0;
		}
		catch (IOException e) {}

		return ret;
	}

	public byte[] getCardATS() {
		return isoDep.getHistoricalBytes();
	}
	public long getDeviceState() {
		long ret;

		// A missing handle is checked and reported before a disconnected one.
		if (!isAviliable())
			ret = 0xE0150001L;
		else if (!isoDep.isConnected())
			ret = 0xE0150002L;
		else
			ret = 0;
		return ret;
	}

	public byte[] getSelectResponse() { return null; }

	public long reset() { return 0xE0150008L; }

	public long lock() { return 0xE0150008L; }

	public long openDevice() {
		long ret;

		try {
			isoDep.connect();
			ret =  0;
		}
		catch (IOException e) {
			ret = 0xE0150003L;
		}
		return ret;
	}

	/**
	 * Synchronized so that concurrent callers cannot interleave transceive calls on the same tag.
	 */
	public synchronized long sendApdu(byte[] cmdValue, ApduResponse dataResponse, ApduResponse statusResponse) {
		// This failure code is returned if transceive throws or the reply is shorter than two
		// bytes.
		long ret = 0xE0150007L;
		long t1, t2;

		if (null == cmdValue) {
			ret = 0xE0150006L;
			return ret;
		}
		// Commands longer than the tag's maximum transceive length are refused before anything is
		// sent.
		if (isoDep.getMaxTransceiveLength() < cmdValue.length) {
			ret = 0xE0150004L;
			return ret;
		}

		Logger.debug("sendApdu - cmd = \"" + BytesUtil.toHex(cmdValue) + "\"");
		t1 = System.currentTimeMillis();

		try {
			byte[] result = isoDep.transceive(cmdValue);

			// The last two bytes are the status word. For example, a 5-byte reply gives bytes 3
			// and 4 as status and bytes 0 to 2 as data. A reply of exactly two bytes leaves
			// dataResponse.data untouched.
			if (2 <= result.length) {
				statusResponse.data = Arrays.copyOfRange(result, result.length - 2, result.length);
				if (2 < result.length) dataResponse.data = Arrays.copyOf(result, result.length - 2);

				if ( null != statusResponse.data)
					Logger.debug("" + BytesUtil.toHex(statusResponse.data) + "\"");

				if ( null != dataResponse.data)
					Logger.debug("sendApdu - data = " + BytesUtil.toHex(dataResponse.data) + "\"");

				t2 = System.currentTimeMillis();
				// Elapsed milliseconds divided by 1000 as a float gives seconds, so 1250 ms is
				// logged as 1.25.
				Logger.debug("sendApdu - elapse = " + (float)(t2 - t1) / 1000 + "\n");

				ret = 0;
			}
		}
		catch (IOException e) {
			Logger.debug("sendApdu - transmit catch Exception : " + e.getMessage());
		}

		return ret;
	}

	public long unlock() { return 0xE0150008L; }
}

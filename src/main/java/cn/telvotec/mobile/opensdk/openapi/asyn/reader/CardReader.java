/*
 * Abstract transport that a session sends card commands through. It keeps an opaque device handle
 * given at construction and declares the open, close, state, lock, reset and APDU exchange
 * operations that each subclass provides.
 */
package cn.telvotec.mobile.opensdk.openapi.asyn.reader;

import cn.telvotec.mobile.opensdk.defines.ApduResponse;

public abstract class CardReader {
	private Object objDevHandle = null;

	public CardReader(Object h) { objDevHandle = h; }

	public abstract long closeDevice();

	public abstract byte[] getCardATS();

	public Object getDeviceHandle() { return objDevHandle; }

	public abstract long getDeviceState();

	public abstract byte[] getSelectResponse();

	public abstract long lock();

	public abstract long openDevice();

	public abstract long reset();

	/**
	 * Returns a status code and splits the card's reply into the two supplied holders, one for the
	 * data and one for the status.
	 */
	public abstract long sendApdu(byte[] cmd, ApduResponse dataResult, ApduResponse statusResult);

	public abstract long unlock();
}

/*
 * Implements the OMA channel over the SIMalliance Open Mobile API. initSimHelper starts SEService,
 * whose serviceConnected callback opens a session and a logical channel and reports the outcome to
 * the OmaStateCallback. transmitHexData then sends hex APDUs and keeps the hex reply for
 * receiveData. close releases the channel, the session and the service, in that order.
 */
package cn.telvotec.mobile.opensdk.openapi.oma;

import android.content.Context;

import cn.telvotec.mobile.opensdk.core.common.BytesUtil;
import cn.telvotec.mobile.opensdk.core.common.Logger;
import cn.telvotec.mobile.opensdk.core.oma.OmaStateCallback;
import cn.telvotec.mobile.opensdk.core.oma.channel.OmaChannel;

import org.simalliance.openmobileapi.Channel;
import org.simalliance.openmobileapi.Reader;
import org.simalliance.openmobileapi.SEService;
import org.simalliance.openmobileapi.Session;

/**
 * 通过SIMalliance OMAPI打开SIM卡逻辑通道。连接结果经OmaStateCallback通知，成功时附带FCI(16进制)。
 */
public class SESDefaultHelper extends OmaChannel implements SEService.CallBack {

	private final Context context;
	private final OmaStateCallback callback;
	private SEService seService;
	private Session session;
	private Channel channel;
	/**
	 * The hex reply to the latest transmit, or null after a failed transmit; it is overwritten on
	 * every call.
	 */
	private String response;

	public SESDefaultHelper(Context context, OmaStateCallback callback) {
		this.context = context;
		this.callback = callback;
	}

	/**
	 * 连接OMAPI服务，连接后在serviceConnected中打开通道
	 */
	public void initSimHelper() {
		seService = new SEService(context, this);
	}

	@Override
	public void serviceConnected(SEService service) {
		try {
			for (Reader reader : service.getReaders()) {
				// Takes the first reader whose name starts with "SIM" and that reports a secure
				// element present; later readers are never tried.
				if (reader.getName().startsWith("SIM") && reader.isSecureElementPresent()) {
					session = reader.openSession();
					channel = session.openLogicalChannel(null);
					// On success the callback receives the select response in hex, and the method
					// returns at once so the not-found message below is not sent.
					callback.onOmaStateChanged(true, BytesUtil.toHex(channel.getSelectResponse()));
					return;
				}
			}
			callback.onOmaStateChanged(false, "未找到SIM卡");
		} catch (Exception e) {
			Logger.debug("serviceConnected>>>Exception:" + e.getMessage());
			// String.valueOf turns a null exception message into the text "null", so the callback
			// never receives a null reason.
			callback.onOmaStateChanged(false, String.valueOf(e.getMessage()));
		}
	}

	@Override
	public boolean transmitHexData(String hexData) {
		try {
			// If called before serviceConnected has opened a channel, channel is null; the
			// resulting exception is caught below and the method returns false.
			response = BytesUtil.toHex(channel.transmit(BytesUtil.hexToBytes(hexData)));
			return true;
		} catch (Exception e) {
			Logger.debug("transmitHexData>>>Exception:" + e.getMessage());
			// Cleared so that receiveData cannot return the reply to an earlier command after a
			// failure.
			response = null;
			return false;
		}
	}

	@Override
	public String receiveData() {
		return response;
	}

	@Override
	public void close() {
		// Closes the resources in reverse order of opening, and nulls each one so that a second
		// close call does nothing.
		if (channel != null) {
			channel.close();
			channel = null;
		}
		if (session != null) {
			session.close();
			session = null;
		}
		if (seService != null) {
			seService.shutdown();
			seService = null;
		}
	}
}

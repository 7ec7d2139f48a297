/*
 * Wraps a list of SIMeIDChannel. reset leaves it null, not empty.
 */
package cn.telvotec.mobile.opensdk.defines;

import java.util.List;

public class ChannelHolder {
	public ChannelHolder() {
		reset();
	}

	public void reset() {
		channels = null;
	}

	public List<SIMeIDChannel> channels;
}

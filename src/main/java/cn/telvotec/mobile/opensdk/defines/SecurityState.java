/*
 * Per-instance key ID and counter, plus shared static channel settings. The config starts with
 * enabled false and the type starts as "00", and neither nested class offers a way to change these
 * values.
 */
package cn.telvotec.mobile.opensdk.defines;

/**
 * 安全通道状态：密钥号和计数器；安全通道配置(默认不启用)和类型
 */
public class SecurityState {
	public static final ChannelConfig channelConfig = new ChannelConfig();
	public static final ChannelType channelType = new ChannelType();

	public int keyId;
	public long counter;

	public static class ChannelConfig {
		private boolean enabled;

		public boolean isEnabled() {
			return enabled;
		}
	}

	public static class ChannelType {
		private String value = "00";

		public String getValue() {
			return value;
		}
	}
}

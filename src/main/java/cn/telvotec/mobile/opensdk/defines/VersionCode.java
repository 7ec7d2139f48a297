/*
 * Version made of a two-character prefix and the remaining suffix. The default is "0100".
 */
package cn.telvotec.mobile.opensdk.defines;

public class VersionCode {
	public VersionCode() {
		reset();
		
	}
	public VersionCode(String version) {
		prefix = version.substring(0, 2);
		suffix = version.substring(2, version.length());
		
	}
	public void reset() {
		prefix = "01";
		suffix = "00";
	}

	/**
	 * Checks only the prefix, e.g. "0201" and "02" are version 2, while "0102" is not.
	 */
	public boolean isVersion2() {
		if (prefix.equals("02")) {
			return true;
		} else {
			return false;
		}
	}
	public String prefix;
	public String suffix;

	public String toString() {
		return prefix + suffix;
	}
}

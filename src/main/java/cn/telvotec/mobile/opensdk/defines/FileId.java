/*
 * File identifier made of a two-character prefix and the remaining suffix. The default is "0100".
 */
package cn.telvotec.mobile.opensdk.defines;

public class FileId {
	public FileId() {
		reset();
	}

	public FileId(String id) {
		// e.g. "0102" gives "01" and "02". An id shorter than two characters throws.
		prefix = id.substring(0, 2);
		suffix = id.substring(2, id.length());
	}
	public void reset() {
		prefix = "01";
		suffix = "00";
	}

	public String prefix;
	public String suffix;

	public String toString() {
		return prefix + suffix;
	}
}

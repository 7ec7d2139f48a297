/*
 * Mutable pair of ints, set to zero on construction and by reset.
 */
package cn.telvotec.mobile.opensdk.core.stdeid.internal;

public class IntPair {
	public int first;
	public int second;

	public IntPair() {
		reset();
	}

	public void reset() {
		first = 0;
		second = 0;
	}
}

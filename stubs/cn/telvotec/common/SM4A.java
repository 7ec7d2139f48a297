// Stand-in for the SM-crypto library's SM4 mode names (not served): each names the JCA transformation Bouncy Castle serves.
package cn.telvotec.common;

public enum SM4A {
	SM4_ECB_NOPADDING("SM4/ECB/NoPadding"),
	SM4_ECB_PKCS5PADDING("SM4/ECB/PKCS5Padding");

	private final String meaning;

	SM4A(String meaning) {
		this.meaning = meaning;
	}

	public String getMeaning() {
		return meaning;
	}
}

package cn.telvotec.common;

/**
 * Hmac算法枚举
 */
public enum HmacA {

	/** SHA1 */
	HMAC_SHA1("10", "HmacSHA1"),
	/** SHA256 */
	HAMC_SHA256("11", "HmacSHA256"), 
	/**	MD5 	*/
	HMAC_MD5("12", "HmacMD5"),
	/** SM3 */
	HMAC_SM3("13", "HmacSM3");

	private String index;
	private String meaning;

	private HmacA(String index, String meaning) {
		this.index = index;
		this.meaning = meaning;
	}

	/**
	 * @return the index
	 */
	public String getIndex() {
		return index;
	}

	/**
	 * @param index
	 *            the index to set
	 */
	public void setIndex(String index) {
		this.index = index;
	}

	/**
	 * @return the meaning
	 */
	public String getMeaning() {
		return meaning;
	}

	/**
	 * @param meaning
	 *            the meaning to set
	 */
	public void setMeaning(String meaning) {
		this.meaning = meaning;
	}

}

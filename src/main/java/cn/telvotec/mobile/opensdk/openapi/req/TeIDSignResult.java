/*
 * Immutable holder of an external signature result: the relation ID plus the algorithm,
 * certificate serial, issuer, issuer serial and signature strings, all fixed at construction and
 * exposed through getters.
 */
package cn.telvotec.mobile.opensdk.openapi.req;

/**
 * 外部(NFC)eID签名结果
 */
public class TeIDSignResult {
	private final String relationId;
	private final String eIDSignAlg;
	private final String eIDCertSN;
	private final String eIDCertIssuer;
	private final String eIDCertIssuerSN;
	private final String eIDSign;

	/**
	 * Arguments are stored as given, without checks. After relationId, they follow the same order
	 * as PacketBuilder.setSignature.
	 */
	public TeIDSignResult(String relationId, String eIDSignAlg, String eIDCertSN,
			String eIDCertIssuer, String eIDCertIssuerSN, String eIDSign) {
		this.relationId = relationId;
		this.eIDSignAlg = eIDSignAlg;
		this.eIDCertSN = eIDCertSN;
		this.eIDCertIssuer = eIDCertIssuer;
		this.eIDCertIssuerSN = eIDCertIssuerSN;
		this.eIDSign = eIDSign;
	}

	public String getRelationId() {
		return relationId;
	}

	public String geteIDSignAlg() {
		return eIDSignAlg;
	}

	public String geteIDCertSN() {
		return eIDCertSN;
	}

	public String geteIDCertIssuer() {
		return eIDCertIssuer;
	}

	public String geteIDCertIssuerSN() {
		return eIDCertIssuerSN;
	}

	public String geteIDSign() {
		return eIDSign;
	}
}

/*
 * Holds certificate fields as plain strings, each set independently by its setter with no parsing
 * or validation. getSN returns the serial number as last set, or null before setSN is called.
 */
package cn.telvotec.mobile.opensdk.openapi.asyn.defines;

/**
 * eID证书信息
 */
public class TeIDCertInfo {
	private String issuer;
	private String issuerSN;
	private String notAfter;
	private String notBefore;
	private String SN;
	private String sigAlgName;
	private String sigAlgOID;
	private String sigAlgParams;
	private String subject;
	private String version;

	/**
	 * Each setter stores the given string as is; a null value is accepted and overwrites the
	 * field.
	 */
	public void setIssuer(String issuer) {
		this.issuer = issuer;
	}

	public void setIssuerSN(String issuerSN) {
		this.issuerSN = issuerSN;
	}

	public void setNotAfter(String notAfter) {
		this.notAfter = notAfter;
	}

	public void setNotBefore(String notBefore) {
		this.notBefore = notBefore;
	}

	public void setSN(String SN) {
		this.SN = SN;
	}

	public void setSigAlgName(String sigAlgName) {
		this.sigAlgName = sigAlgName;
	}

	public void setSigAlgOID(String sigAlgOID) {
		this.sigAlgOID = sigAlgOID;
	}

	public void setSigAlgParams(String sigAlgParams) {
		this.sigAlgParams = sigAlgParams;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getSN() {
		return SN;
	}
}

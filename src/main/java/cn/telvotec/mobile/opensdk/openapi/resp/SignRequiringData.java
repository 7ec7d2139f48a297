/*
 * Mutable pair of a relation ID and the data to sign, both null until set; it matches the two
 * values PacketBuilder.parse extracts from a sign command.
 */
package cn.telvotec.mobile.opensdk.openapi.resp;

/**
 * 签名应用数据：签名指令中的关联ID和待签名数据
 */
public class SignRequiringData {
	private String relationId;
	private String dataToSign;

	public String getRelationId() {
		return relationId;
	}

	public void setRelationId(String relationId) {
		this.relationId = relationId;
	}

	public String getDataToSign() {
		return dataToSign;
	}

	public void setDataToSign(String dataToSign) {
		this.dataToSign = dataToSign;
	}
}

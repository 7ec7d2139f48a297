/*
 * Holds fields parsed from a select-application reply, each wrapped in a small value type. clear
 * nulls every field so the object can be reused for the next reply.
 */
package cn.telvotec.mobile.opensdk.defines;

/**
 * 卡片应用信息(选择应用的应答解析结果)
 */
public class Command {
	public StatusWord statusWord;
	public FieldType fieldType;
	public String header;
	public CardCode code;
	public String flag;
	public KeyType keyType;
	public VersionInfo version;
	public RandomMode randomMode;
	public String options;
	public String status;
	public String features;

	public void clear() {
		statusWord = null;
		fieldType = null;
		header = null;
		code = null;
		flag = null;
		keyType = null;
		version = null;
		randomMode = null;
		options = null;
		status = null;
		features = null;
	}
}

/*
 * Output parameter: the callee writes its string result into data.
 */
package cn.telvotec.mobile.opensdk.openapi.resp;

/**
 * 字符串输出参数
 */
public class StringResult {
	public String data;
}

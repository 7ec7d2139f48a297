/*
 * Wraps a list of TeIDSignAlg. reset sets it to null rather than an empty list.
 */
package cn.telvotec.mobile.opensdk.defines;

import cn.telvotec.mobile.opensdk.openapi.asyn.defines.TeIDSignAlg;

import java.util.List;

public class SignAlgList {
	public SignAlgList() {
		reset();
	}

	public void reset() {
		list = null;
	}

	public List<TeIDSignAlg> list;
}

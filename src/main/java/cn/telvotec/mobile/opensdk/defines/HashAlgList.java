/*
 * Mutable holder for a list of hash algorithms; the list is null until assigned.
 */
package cn.telvotec.mobile.opensdk.defines;

import java.util.List;

/**
 * 摘要算法列表
 */
public class HashAlgList {
	public List<HashAlg> list;
}

/*
 * The constants carry no stored values; callers compare them by identity.
 */
package cn.telvotec.mobile.opensdk.openapi.asyn.defines;

/**
 * 待摘要数据的来源：仅外部数据，或外部数据加卡内数据
 */
public enum HashDataFrom {
	EXTERNAL,
	EXTERNAL_AND_CARD
}

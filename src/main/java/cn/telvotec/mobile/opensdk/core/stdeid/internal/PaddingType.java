package cn.telvotec.mobile.opensdk.core.stdeid.internal;

public enum PaddingType {
	TYPE_1,
	TYPE_2;
}

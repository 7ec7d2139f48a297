/*
 * Card file-system versions, each carrying its numeric version, 101 or 103, through getValue.
 */
package cn.telvotec.mobile.opensdk.core.stdeid.internal;

/**
 * 卡片文件系统版本
 */
public enum FileSystem {
	TEID_FS_101(101),
	TEID_FS_103(103);

	private final int value;

	FileSystem(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}

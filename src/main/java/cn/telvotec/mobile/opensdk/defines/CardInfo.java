package cn.telvotec.mobile.opensdk.defines;

/**
 * 卡片设备信息
 */
public class CardInfo {
	public byte keyCount;
	public short freeFiles;
	public short usedFiles;
	public byte pinCount;
	public short fileCount;
	public int capacity;
	public int freeSpace;
	public int usedSpace;
	public short flagsValue;
	public short statusCode;
	public byte[] serialPrefix = new byte[2];
	public byte[] serialNumber = new byte[8];
}

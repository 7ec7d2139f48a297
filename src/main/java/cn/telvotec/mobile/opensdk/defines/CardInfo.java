/*
 * Mutable holder for card device information, filled field by field by other code. clear sets
 * every numeric field to zero and every String to null, and zero-fills the four byte arrays in
 * place.
 */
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
	public byte[] issuerData = new byte[32];
	public byte[] cardId = new byte[16];
	public String version;
	public String vendorId;
	public int cardType;
	public String hardwareVersion;
	public String firmwareVersion;
	public int symmetricCaps;
	public int asymmetricCaps;
	public int hashCaps;
	public int fileSystem;
	public int totalSpace;
	public int hashItems;
	public int userAsymAlg;

	public void clear() {
		keyCount = 0;
		freeFiles = 0;
		usedFiles = 0;
		pinCount = 0;
		fileCount = 0;
		capacity = 0;
		freeSpace = 0;
		usedSpace = 0;
		flagsValue = 0;
		statusCode = 0;
		// The arrays are filled rather than reallocated, so they keep their lengths of 2, 8, 32
		// and 16 bytes, and any holder of a reference sees the zeros.
		java.util.Arrays.fill(serialPrefix, (byte) 0);
		java.util.Arrays.fill(serialNumber, (byte) 0);
		java.util.Arrays.fill(issuerData, (byte) 0);
		java.util.Arrays.fill(cardId, (byte) 0);
		version = null;
		vendorId = null;
		cardType = 0;
		hardwareVersion = null;
		firmwareVersion = null;
		symmetricCaps = 0;
		asymmetricCaps = 0;
		hashCaps = 0;
		fileSystem = 0;
		totalSpace = 0;
		hashItems = 0;
		userAsymAlg = 0;
	}
}

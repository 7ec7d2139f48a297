/*
 * Computes an HMAC over the SM3 hash, the only digest it accepts. getInstance checks the name, and
 * init must run before doFinal because init builds the ipad and opad blocks from the key that
 * doFinal reads. Both stages hash through messageDigest, which dispatches on the hashAlg chosen at
 * construction.
 */
package cn.telvotec.common;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

/**
 * Hmac摘要算法
 *
 */
public class HmacAlg {

	private int hashAlg;
	private byte[] ipad;
	private byte[] opad;

	private static final String HMAC = "Hmac";

	private static final int HMACSM3 = 1;

	private static final String SM3 = "sm3";

	private HmacAlg(int hashAlg) {
		super();
		this.hashAlg = hashAlg;
	}

	/**
	 * 根据算法生成实例
	 * 
	 * @param algorithm
	 *            算法，e.g HmacSM3
	 * @return HmacAlg 实例
	 * @throws NoSuchAlgorithmException
	 */
	public static HmacAlg getInstance(String algorithm) throws NoSuchAlgorithmException {
		// Drops as many leading characters as "Hmac" has and compares the rest with sm3, ignoring
		// case, so "HmacSM3" passes and anything else raises NoSuchAlgorithmException.
		int alg = HMACSM3;

		if (algorithm == null || "".equals(algorithm)) {
			throw new IllegalArgumentException("missing algorithm");
		}

		String hash = algorithm.substring(HMAC.length());

		if (SM3.equalsIgnoreCase(hash)) {
			alg = HMACSM3;
		} else {
			throw new NoSuchAlgorithmException(algorithm + " not found");
		}

		return new HmacAlg(alg);

	}

	/**
	 * 摘要算法初始化
	 * 
	 * @param key
	 *            密钥
	 * @throws Exception
	 */
	public void init(byte[] key) throws Exception {

		byte[] l_ipad = new byte[64];
		byte[] l_opad = new byte[64];

		// Keys longer than the 64-byte block are hashed first; shorter keys are copied and
		// zero-padded, so a 16-byte key gives ipad bytes 0-15 as key^0x36 and bytes 16-63 as 0x36.
		if (key.length > 64) {
			key = messageDigest(key);
		}

		Arrays.fill(l_ipad, (byte) 0x00);
		Arrays.fill(l_opad, (byte) 0x00);

		System.arraycopy(key, 0, l_ipad, 0, key.length);
		System.arraycopy(key, 0, l_opad, 0, key.length);

		for (int i = 0; i < 64; i++) {
			l_ipad[i] ^= 0x36;
			l_opad[i] ^= 0x5c;
		}

		ipad = l_ipad;
		opad = l_opad;
	}

	/**
	 * HMAC 计算
	 * 
	 * @param text
	 *            需要计算的数据源
	 * @return 计算结果
	 * @throws Exception
	 */
	public byte[] doFinal(byte[] text) throws Exception {

		// Standard two-pass HMAC: inner hash of ipad followed by text, then outer hash of opad
		// followed by that inner digest.
		byte[] data1 = toByteArray(ipad, text);

		byte[] data2 = messageDigest(data1);

		byte[] data3 = toByteArray(opad, data2);

		byte[] data4 = messageDigest(data3);

		return data4;
	}

	private byte[] messageDigest(byte[] text) throws Exception {
		byte[] rtnBytes = null;

		switch (hashAlg) {
		case HMACSM3:
			rtnBytes = sm3(text);
		}

		return rtnBytes;
	}

	private byte[] sm3(byte[] text) throws Exception {
		SM3Alg sm3 = SM3Alg.getInstance();
		return sm3.digest(text);
	}

	private static byte[] toByteArray(byte[] b1, byte[] b2) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		try {
			baos.write(b1);
			baos.write(b2);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}

		return baos.toByteArray();
	}

}

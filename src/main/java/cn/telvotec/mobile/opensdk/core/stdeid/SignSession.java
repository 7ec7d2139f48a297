/*
 * Runs streaming hash, sign and verify sessions against an eID card through one EidCardApi, and
 * forwards a set of card calls (device, PIN, certificate, random, card info) straight to it. Each
 * session is a three-step sequence: hashInit, hashUpdate, hashFinal; signInit, signUpdate,
 * signFinal; verifyInit, verifyUpdate, verifyFinal. Each init picks the algorithm from what the
 * card reports in its CardInfo and sets a ready flag. Each update feeds data and sets an updated
 * flag. Each final checks that flag, finishes the digest and clears its flags. All three sessions
 * share the hashAlg field and the three digest objects, so a later init of any session replaces
 * the algorithm and hasher the others read. Signing and verification reach the card through a
 * container id chosen from the card's asymmetric algorithm type.
 */
package cn.telvotec.mobile.opensdk.core.stdeid;

import cn.telvotec.mobile.opensdk.core.common.BytesUtil;
import cn.telvotec.mobile.opensdk.core.common.Logger;
import cn.telvotec.mobile.opensdk.core.stdeid.common.crypto.Sha1Digest;
import cn.telvotec.mobile.opensdk.core.stdeid.common.crypto.Sha256Digest;
import cn.telvotec.mobile.opensdk.core.stdeid.common.crypto.Sm3Digest;
import cn.telvotec.mobile.opensdk.core.stdeid.common.crypto.Sm3Util;
import cn.telvotec.mobile.opensdk.core.stdeid.internal.AsymmetricAlg;
import cn.telvotec.mobile.opensdk.core.stdeid.internal.FileSystem;
import cn.telvotec.mobile.opensdk.core.stdeid.internal.HashItemsType;
import cn.telvotec.mobile.opensdk.core.stdeid.internal.KeyInfo;
import cn.telvotec.mobile.opensdk.core.stdeid.internal.KeyType;
import cn.telvotec.mobile.opensdk.core.stdeid.internal.RoleType;
import cn.telvotec.mobile.opensdk.core.stdeid.internal.UserAsymmetricAlgType;
import cn.telvotec.mobile.opensdk.defines.ApduResponse;
import cn.telvotec.mobile.opensdk.defines.CardInfo;
import cn.telvotec.mobile.opensdk.defines.CardLimits;
import cn.telvotec.mobile.opensdk.defines.CardState;
import cn.telvotec.mobile.opensdk.defines.Command;
import cn.telvotec.mobile.opensdk.defines.FinancialCardInfo;
import cn.telvotec.mobile.opensdk.defines.HashAlg;
import cn.telvotec.mobile.opensdk.defines.HashAlgList;
import cn.telvotec.mobile.opensdk.defines.HashResult;
import cn.telvotec.mobile.opensdk.defines.RandomLen;
import cn.telvotec.mobile.opensdk.defines.SignAlgList;
import cn.telvotec.mobile.opensdk.openapi.asyn.defines.HashDataFrom;
import cn.telvotec.mobile.opensdk.openapi.asyn.defines.PinResult;
import cn.telvotec.mobile.opensdk.openapi.asyn.defines.SignResult;
import cn.telvotec.mobile.opensdk.openapi.asyn.defines.TeIDCertInfo;
import cn.telvotec.mobile.opensdk.openapi.asyn.defines.TeIDSignAlg;
import cn.telvotec.mobile.opensdk.openapi.asyn.reader.CardReader;
import cn.telvotec.mobile.opensdk.openapi.resp.StringResult;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Holds per-session state in package-visible fields, so one instance runs one operation of each
 * kind at a time; nothing here is synchronized.
 */
public class SignSession {

	/**
	 * Clears all three flag sets, so every update call fails until the matching init has
	 * succeeded.
	 */
	public SignSession() {
		card = new EidCardApi();
		resetHashState();
		resetSignState();
		resetVerifyState();
	}

	private static final String className = SignSession.class.getName();
		
	/**
	 * Every card operation goes through this one API object; only the constructor assigns it.
	 */
	private EidCardApi card = null;

	/*
	 * 摘要算法 
	*/ 
	private boolean isHashAlgSupported(final HashAlg alg) {
		// Accepts TEID_ALG_AUTO plus the three concrete digests; any other value returns false.
		// hashInit rejects null before calling this.
		if (alg == HashAlg.TEID_ALG_AUTO || alg == HashAlg.TEID_ALG_SHA1
				|| alg == HashAlg.TEID_ALG_SHA256 || alg == HashAlg.TEID_ALG_SM3)
			return true;
		return false;
	}
	
	/*
	 * 签名算法 
	*/ 
	private boolean isSignAlgSupported(final TeIDSignAlg alg) {
		// Only the two concrete signature algorithms pass, so TEID_ALG_AUTO is rejected here.
		// verifyInit relies on this, while signInit accepts AUTO through selectSignHashAlgAuto.
		if (alg == TeIDSignAlg.TEID_ALG_SHA1_WITH_RSA || alg == TeIDSignAlg.TEID_ALG_SM3_WITH_SM2)
			return true;
		return false;
	}
	
	/**
	 * Digest length in bytes: 20 for SHA-1, 32 for SHA-256 and SM3. TEID_ALG_AUTO or any other
	 * value gives 0, so callers get an empty buffer if no concrete algorithm was chosen.
	 */
	int hashLength(final HashAlg alg) {
		int len = 0;
		switch (alg) {
		case TEID_ALG_SHA1:
			len = 20;
			break;
		case TEID_ALG_SHA256:
		case TEID_ALG_SM3:
			len = 32;
			break;
		default:
			break;
		}
		return len;
	}
	
	/**
	 * Defaults to 128 bytes for every algorithm except SM3 with SM2, which gets 64.
	 */
	int signatureLength(final TeIDSignAlg alg) {
		int len = 128;
		switch (alg) {
		case TEID_ALG_SM3_WITH_SM2:
			len = 64;
			break;
		default:
			break;
		}
		return len;
	}
	
	/**
	 * Expects the prefixed digest built by signFinal. Lengths are checked against the session's
	 * hashAlg field, not hashResult.alg. The card call's status code is returned unchanged.
	 */
	long signWithPrivateKey(final AsymmetricAlg alg, final HashResult hashResult,
			SignResult signData) {
		// One code covers every argument or length failure in this method.
		final long baseErrorCode = 0xE0140005L;
		if (alg == null || hashResult == null || hashResult.data == null
				|| hashResult.data.length <= 0 || hashResult.alg == null
				|| signData == null)
			return baseErrorCode;
		// check hash value
		if (hashAlg == HashAlg.TEID_ALG_SHA1) {
			// The SHA-1 prefix has 15 bytes, so the input must be 15 + 20 = 35 bytes, with the
			// prefix first and the digest after it.
			final int len = sha1DigestInfo.length + 20;
			if (hashResult.data.length != len)
				return baseErrorCode;
		} else if (hashAlg == HashAlg.TEID_ALG_SHA256) {
			// The SHA-256 prefix has 19 bytes, so the input must be 19 + 32 = 51 bytes.
			final int len = sha256DigestInfo.length + 32;
			if (hashResult.data.length != len)
				return baseErrorCode;
		} else if (hashAlg == HashAlg.TEID_ALG_SM3) {
			// SM3 input is the bare 32-byte digest, with no prefix.
			if (hashResult.data.length != 32)
				return baseErrorCode;
		}
		CardInfo cardInfo = new CardInfo();
		// Card info is read again on each call because the container id depends on its userAsymAlg
		// and fileSystem.
		long errorCode = getAbilityInfo(cardInfo);
		if (0L != errorCode)
			return errorCode;
		// 获取签名的容器ID值
		byte[] containerId = getContainerId(cardInfo);
		// Null means the card's asymmetric type matched none of the types getContainerId knows.
		if (containerId == null)
			return 0xE0140023L;

		// Sets the output algorithm and allocates the output buffer, which the card fills: 128
		// bytes for SHA-1 with RSA and 64 for SM3 with SM2. A SHA-256 session takes neither
		// branch, so signData keeps the alg and data the caller passed in.
		if (HashAlg.TEID_ALG_SHA1 == hashAlg) {
			signData.alg = TeIDSignAlg.TEID_ALG_SHA1_WITH_RSA;
			// 设置签名缓冲区大小
			signData.data = new byte[signatureLength(signData.alg)];
		} else if (HashAlg.TEID_ALG_SM3 == hashAlg) {
			signData.alg = TeIDSignAlg.TEID_ALG_SM3_WITH_SM2;
			signData.data = new byte[signatureLength(signData.alg)];
		}
		Logger.debugWithBytes("privateKeySign - container", containerId);
		Logger.debugWithBytes("privateKeySign - hashResult", hashResult.data);
		Logger.debugWithBytes("privateKeySign - signResult", signData.data);
		// Called with the flag true and the key type TEID_SIGN. The prefixed hash is the input and
		// signData.data is the output buffer.
		errorCode = card.verifySignature(containerId, true, KeyType.TEID_SIGN,
				hashResult.data, signData.data, 0);
		return errorCode;
	}

	/**
	 * Fills secretKey from the card's signing container. encryptWithSm2 reads its publicKey.
	 */
	long loadKey(KeyInfo secretKey) {
		CardInfo cardInfo = new CardInfo();
		long errorCode = getAbilityInfo(cardInfo);
		if (0L != errorCode)
			return errorCode;
		byte[] containerId = getContainerId(cardInfo);
		if (containerId == null)
			return 0xE0140023L;
		return card.loadKey(containerId, KeyType.TEID_SIGN, secretKey, 0);
	}
	

	public long getFinancialCardInfo(FinancialCardInfo cardInfo){
		// Forwards to detectCardType with 0 and returns its status.
		return card.detectCardType(cardInfo, 0);	
	}
		
	/**
	 * Intersects the requested digest with those the card reports and appends the choice to
	 * expectedAlgs.list. The list is not cleared, so callers pass a fresh list and read index 0.
	 * For AUTO the preference is SM3, then whichever of SHA-1 or SHA-256 is alone, and SHA-1 when
	 * both are present. Example: a card reporting SHA-1 and SHA-256 with AUTO requested yields
	 * SHA-1.
	 */
	long chooseHashAlg(final HashAlg expectedAlg, HashAlgList expectedAlgs) {
		HashAlgList supportedAlgs = new HashAlgList();
		long tempError = getHashAlgs(supportedAlgs);
		if (0L != tempError)
			return tempError;
		boolean sha1Supported = false;
		boolean sha256Supported = false;
		boolean sm3Supported = false;
		for (HashAlg alg : supportedAlgs.list) {
			if (alg == HashAlg.TEID_ALG_SHA1)
				sha1Supported = true;
			else if (alg == HashAlg.TEID_ALG_SHA256)
				sha256Supported = true;
			else if (alg == HashAlg.TEID_ALG_SM3)
				sm3Supported = true;
		}
		if (!(sha1Supported || sha256Supported || sm3Supported)) {
			return 0xE0140041L;
		}
		if (expectedAlgs.list == null)
			expectedAlgs.list = new ArrayList<HashAlg>();
		if (expectedAlg == HashAlg.TEID_ALG_AUTO) {
			if (sm3Supported) {
				expectedAlgs.list.add(HashAlg.TEID_ALG_SM3);
				return 0L;
			} else if (sha1Supported && !sha256Supported) {
				expectedAlgs.list.add(HashAlg.TEID_ALG_SHA1);
				return 0L;
			} else if (!sha1Supported && sha256Supported) {
				expectedAlgs.list.add(HashAlg.TEID_ALG_SHA256);
				return 0L;
			} else {
				// sha1 and sha256 both be supported
				expectedAlgs.list.add(HashAlg.TEID_ALG_SHA1);
				return 0L;
			}
		} else {
			// A concrete request the card does not report falls through to 0xE0140041.
			if (expectedAlg == HashAlg.TEID_ALG_SHA1) {
				if (sha1Supported) {
					expectedAlgs.list.add(HashAlg.TEID_ALG_SHA1);
					return 0L;
				}
			} else if (expectedAlg == HashAlg.TEID_ALG_SHA256) {
				if (sha256Supported) {
					expectedAlgs.list.add(HashAlg.TEID_ALG_SHA256);
					return 0L;
				}
			} else if (expectedAlg == HashAlg.TEID_ALG_SM3) {
				if (sm3Supported) {
					expectedAlgs.list.add(HashAlg.TEID_ALG_SM3);
					return 0L;
				}
			}
			return 0xE0140041L;
		}
	}
	
	public long hashInit(final HashAlg alg, final HashDataFrom from) {
		// The card check comes first, so a failing card returns before any state is touched.
		long tempError = card.verifyCard();
		if (0 != tempError)
			return tempError;
		// 重置Hash状态
		resetHashState();
		if (alg == null || from == null)
			return 0xE0140005L;
		if (!isHashAlgSupported(alg))
			return 0xE0140005L;

		HashAlgList algs = new HashAlgList();
		tempError = chooseHashAlg(alg, algs);
		if (0L != tempError)
			return tempError;
		// chooseHashAlg added exactly one entry to this fresh list.
		hashAlg = algs.list.get(0);
		hashDataFrom = from;
		// In this mode the card computes the digest, and externalData buffers the latest chunk
		// (see hashUpdate). The other modes hash locally.
		if (HashDataFrom.EXTERNAL_AND_CARD == hashDataFrom) {
			externalData = null;
			tempError = card.initHash(hashAlg, 0x3000);
			if (0 != tempError) {
				return tempError;
			}
			hashReady = true;
		} else {
			if (HashAlg.TEID_ALG_SHA1 == hashAlg) {
				sha1Hasher = new Sha1Digest();
				// For SHA digests the ready flag comes from init's boolean result. The SM3 digest
				// is only reset, so it is always marked ready.
				hashReady = sha1Hasher.init();
			} else if (HashAlg.TEID_ALG_SHA256 == hashAlg) {
				sha256Hasher = new Sha256Digest();
				hashReady = sha256Hasher.init();
			} else if (HashAlg.TEID_ALG_SM3 == hashAlg) {
				sm3Hasher = new Sm3Digest();
				sm3Hasher.reset();
				hashReady = true;
			}
		}
		return 0L;
	}

	public long getRandom(RandomLen randomLen, ApduResponse resp) {
		// Forwards to the card with 0; resp receives the random bytes.
		return card.generateRandom(randomLen, resp, 0);
	}

	/**
	 * Every card-info lookup in this class goes through this method, including container selection
	 * and algorithm lists.
	 */
	public long getAbilityInfo(CardInfo cardInfo) {
		return card.processFile(cardInfo);
	}

	public long getAppInfo(Command command) {
		return card.processCommand(command);
	}

	public long isEIDCard(CardState cardState) {
		// cardState is filled by the card call and its status is returned.
		return card.readCardState(cardState);
	}
	
	/*
	 * 获取签名对应公钥 
	 */
	public long getCert(ApduResponse apduResponse) {
		// Exports the certificate of the signing container into apduResponse. It fails with
		// 0xE0140023 when no container id fits the card.
		CardInfo cardInfo = new CardInfo();
		long errorCode = getAbilityInfo(cardInfo);
		if (0L != errorCode)
			return errorCode;
		byte[] containerId = getContainerId(cardInfo);
		if (containerId == null)
			return 0xE0140023L;
		return card.exportCertificate(containerId, KeyType.TEID_SIGN,
				apduResponse, 0);
	}

	/**
	 * A 15-byte prefix that signFinal and verifyFinal place before a 20-byte SHA-1 digest, giving
	 * 35 bytes. verifySignature compares the first 15 bytes returned by the card against it.
	 */
	private static final byte[] sha1DigestInfo = new byte[] { 0x30,  0x21 ,
		0x30 , 0x09 , 0x06 , 0x05 , 0x2b , 0x0e , 0x03 , 0x02 , 0x1a ,
		0x05 , 0x00 , 0x04 , 0x14 };
	
	/**
	 * A 19-byte prefix placed before a 32-byte SHA-256 digest, giving 51 bytes in total.
	 */
	private static final byte[] sha256DigestInfo = new byte[] { 0x30, 0x31, 
		0x30,  0x0d,	0x06 , 0x09, 0x60, ( byte) 0x86, ( byte) 0x48, 0x01, 0x65, 0x03, 0x04, 0x02, 0x01,
		0x05   , 0x00 , 0x04 , 0x20};

	/**
	 * Builds the list from bit flags in cardInfo.hashItems, in the order SHA-1, SHA-256, SM3. An
	 * existing list is cleared first. It returns 0xE0140049 when no flag is set. Example: with
	 * only the SM3 flag set the list is [SM3].
	 */
	public long getHashAlgs(HashAlgList algList) {
		if (null == algList) {
			return 0xE0140005L;
		}
		CardInfo cardInfo = new CardInfo();
		long tempError = getAbilityInfo(cardInfo);
		if (0L != tempError)
			return tempError;
		
		if(null != algList.list){
			algList.list.clear();
		}else {
			algList.list = new ArrayList<HashAlg>();
		}

		// Every bit of the flag value must be set, because the masked value is compared with the
		// whole flag.
		if ((cardInfo.hashItems & HashItemsType.TEID_SHA1.getValue()) == HashItemsType.TEID_SHA1.getValue()) {
			algList.list.add(HashAlg.TEID_ALG_SHA1);
		}
		if ((cardInfo.hashItems & HashItemsType.TEID_SHA256.getValue()) == HashItemsType.TEID_SHA256.getValue()) {
			algList.list.add(HashAlg.TEID_ALG_SHA256);
		}
		if ((cardInfo.hashItems & HashItemsType.TEID_SM3.getValue()) == HashItemsType.TEID_SM3.getValue()) {
			algList.list.add(HashAlg.TEID_ALG_SM3);
		}
		if (algList.list.size() > 0)
			return 0L;
		return 0xE0140049L;
	}
	
	public long hashFinal(HashResult hashResult) {
		long tempError = card.verifyCard();
		if (0 != tempError)
			return tempError;
		
		// resetHashState clears this flag, so a second hashFinal without a new update also fails
		// with 0xE0140044.
		if (!dataUpdated) {
			// 如果摘要更新函数未调用，返回错误
			return 0xE0140044L;
		}
		if (hashResult == null)
			return 0xE0140005L;

		int hashLength = hashLength(hashAlg);
		hashResult.alg = hashAlg;
		if (HashDataFrom.EXTERNAL_AND_CARD == hashDataFrom) {
			ApduResponse response = new ApduResponse();
			// The response buffer is pre-sized to the digest length. The last buffered chunk goes
			// in with the finish call rather than through updateHash.
			response.data = new byte[hashLength];
			tempError = card.finishHash(hashAlg, externalData, response);
			if (0 != tempError)
				return tempError;
			hashResult.data = new byte[hashLength];
			System.arraycopy(response.data, 0, hashResult.data, 0, hashLength);
		} else {
			// Local results are the bare digest with no prefix, unlike signFinal and verifyFinal.
			hashResult.data = new byte[hashLength];
			if (HashAlg.TEID_ALG_SHA1 == hashAlg) {
				byte[] hash = sha1Hasher.digest();
				System.arraycopy(hash, 0, hashResult.data, 0, hash.length);
			} else if (HashAlg.TEID_ALG_SHA256 == hashAlg) {
				byte[] hash = sha256Hasher.digest();
				System.arraycopy(hash, 0, hashResult.data, 0, hash.length);
			} else if (HashAlg.TEID_ALG_SM3 == hashAlg) {
				sm3Hasher.doFinal(hashResult.data);
			}
		}
		// Only the success path resets; error returns above leave hashReady and dataUpdated as
		// they were.
		resetHashState();
		return 0L;
	}
	
	long verifySignature(HashResult hashResult, SignResult signData,
			CardState verfiyResult) {
		// Checks the recovered data from the card against the session digest and writes the
		// outcome to verfiyResult.result. A return of 0 can still carry result false.
		if (hashResult == null || hashResult.data == null
				|| hashResult.data.length <= 0 || hashResult.alg == null
				|| signData == null || signData.data == null
				|| signData.data.length <= 0 || verfiyResult == null)
			return 0xE0140005L;
		
		// check hash value
		if (hashAlg == HashAlg.TEID_ALG_SHA1) {
			int len = sha1DigestInfo.length + 20;
			if (hashResult.data.length != len)
				return 0xE0140005L;

			if (signData.data.length != 128)
				return 0xE0140005L;
		} else if (hashAlg == HashAlg.TEID_ALG_SHA256) {
			int len = sha256DigestInfo.length + 32;
			if (hashResult.data.length != len)
				return 0xE0140005L;

			if (signData.data.length != 128)
				return 0xE0140005L;
		} else if (hashAlg == HashAlg.TEID_ALG_SM3) {
			if (hashResult.data.length != 32)
				return 0xE0140005L;
			if (signData.data.length != 64)
				return 0xE0140005L;
		}
		CardInfo cardInfo = new CardInfo();
		long errorCode = getAbilityInfo(cardInfo);
		if (0L != errorCode)
			return errorCode;

		// 获取签名的容器ID值
		byte[] containerId = getContainerId(cardInfo);
		if (containerId == null) {
			return 0xE0140023L;
		}
		if (HashAlg.TEID_ALG_SHA1 == hashAlg) {
			// With the flag false, the card writes the block it recovers from the signature into
			// this 35-byte buffer.
			byte[] publicKeyCalcBuf = new byte[sha1DigestInfo.length + 20];
			errorCode = card.signData(containerId, false, KeyType.TEID_SIGN,
					signData.data, publicKeyCalcBuf, 0);
			// A status whose low 16 bits equal 8 counts as a mismatch rather than an error.
			// Example: 0xE0140008 masks to 0x0008, so the result is false and 0 is returned. Other
			// nonzero codes leave result untouched and are returned.
			if ((0xFFFF & errorCode) == 8) {
				verfiyResult.result = false;
				errorCode = 0L;
			} else if (0 == errorCode) {
				byte[] publicKeyCalcOid = new byte[sha1DigestInfo.length];
				System.arraycopy(publicKeyCalcBuf, 0, publicKeyCalcOid, 0,
						publicKeyCalcOid.length);
				// The prefix and the digest part are compared separately, and the
				// non-short-circuit & combines the two booleans.
				boolean match1 = Arrays.equals(publicKeyCalcOid, sha1DigestInfo);

				byte[] publicKeyCalcData = new byte[20];
				System.arraycopy(publicKeyCalcBuf, sha1DigestInfo.length,
						publicKeyCalcData, 0, 20);
				byte[] inHashData = new byte[20];
				System.arraycopy(hashResult.data, sha1DigestInfo.length, inHashData,
						0, 20);
				boolean match2 = Arrays.equals(inHashData, publicKeyCalcData);
				verfiyResult.result = match1 & match2;
			}
		} else if (HashAlg.TEID_ALG_SHA256 == hashAlg) {
			// Same flow as the SHA-1 branch, with the 51-byte layout: a 19-byte prefix and a
			// 32-byte digest.
			byte[] publicKeyCalcBuf = new byte[sha256DigestInfo.length + 32];
			Logger.debugWithBytes("待验签数据",signData.data);
			
			errorCode = card.signData(containerId, false, KeyType.TEID_SIGN,
					signData.data, publicKeyCalcBuf, 0);
			Logger.debugWithLong("publicKeyCalc", errorCode);
			if ((0xFFFF & errorCode) == 8) {
				verfiyResult.result = false;
				errorCode = 0L;
			} else if (0 == errorCode) {
					
				Logger.debugWithBytes("验签结果", publicKeyCalcBuf);
				
				byte[] publicKeyCalcOid = new byte[sha256DigestInfo.length];
				System.arraycopy(publicKeyCalcBuf, 0, publicKeyCalcOid, 0,
						publicKeyCalcOid.length);
				Logger.debugWithBytes("SHA256_OID", sha256DigestInfo); 
				Logger.debugWithBytes("SHA256_OID_out", publicKeyCalcOid);
				boolean match1 = Arrays.equals(publicKeyCalcOid, sha256DigestInfo);

				byte[] publicKeyCalcData = new byte[32];
				System.arraycopy(publicKeyCalcBuf, sha256DigestInfo.length,
						publicKeyCalcData, 0, 32);
				Logger.debugWithBytes("实际签名数据", publicKeyCalcData); 
				Logger.debugWithBytes("hash数据（含SHA256-OID）", hashResult.data); 
				byte[] inHashData = new byte[32];
				System.arraycopy(hashResult.data, sha256DigestInfo.length, inHashData,
						0, 32);
				Logger.debugWithBytes("hash数据", inHashData); 
				boolean match2 = Arrays.equals(inHashData, publicKeyCalcData);
				verfiyResult.result = match1 & match2;
			}
		} else if (HashAlg.TEID_ALG_SM3 == hashAlg) {
			Logger.debugWithBytes("hashResult", hashResult.data);
			Logger.debugWithBytes("signResult", signData.data);
			// 96-byte input: bytes 0 to 31 hold the digest and bytes 32 to 95 hold the 64-byte
			// signature. signData.data doubles as the output buffer.
			byte[] total = new byte[96];
			System.arraycopy(hashResult.data, 0, total, 0, 32);
			System.arraycopy(signData.data, 0, total, 32, 64);
			Logger.debugWithBytes("total", total);
			errorCode = card.signData(containerId, false, KeyType.TEID_SIGN,
					total, signData.data, 0);
			Logger.debugWithLong("publicKeyCalc", errorCode);
			// Low 16 bits of 0x6988 or 0x6300 count as a failed check with status 0. Any other
			// nonzero status also sets false, but that status is returned.
			if ((0xFFFF & errorCode) == 0x6988 || (0xFFFF & errorCode) == 0x6300) {
				verfiyResult.result = false;
				errorCode = 0L;
			} else if (0 != errorCode) {
				verfiyResult.result = false;
			} else {
				verfiyResult.result = true;
			}
		}
		return errorCode;
	}

	public long getPinRange(CardLimits limits){
		// Forwards to encryptData with limits and 0; limits is filled by that call.
		return card.encryptData(limits, 0);
	}
	
	/*
	 * 获取卡支持的签名算法(sha1withrsa/sm2)
	 * 获取卡支持的签名算法(和哈希算法对应关联)
	 * 
	 */
	public long getSignAlgs(SignAlgList expectedAlgs) {
		// Reports at most one signature algorithm. For the default or RSA type, SHA-1 with RSA
		// needs the SHA-1 flag. For the SM2 type, SM3 with SM2 needs the SM3 flag. The SHA-256
		// flag never yields an entry, and an empty result returns 0xE0140050.
		if (null == expectedAlgs)
			return 0xE0140005L;

		CardInfo cardInfo = new CardInfo();
		long tempError = getAbilityInfo(cardInfo);
		if (0 != tempError)
			return tempError;
		
		if(null != expectedAlgs.list){
			expectedAlgs.list.clear();
		} else {
			expectedAlgs.list = new ArrayList<TeIDSignAlg>();
		}

		if (UserAsymmetricAlgType.TEID_USER_ASYM_ALG_DEFAULT.getValue() == cardInfo.userAsymAlg
				|| UserAsymmetricAlgType.TEID_USER_ASYM_ALG_RSA.getValue() == cardInfo.userAsymAlg) {
			if ((cardInfo.hashItems & HashItemsType.TEID_SHA1.getValue()) == HashItemsType.TEID_SHA1.getValue()) {
				expectedAlgs.list.add(TeIDSignAlg.TEID_ALG_SHA1_WITH_RSA);
			}
			if (expectedAlgs.list.size() > 0)
				return 0L;
		} else if (UserAsymmetricAlgType.TEID_USER_ASYM_ALG_SM2.getValue() == cardInfo.userAsymAlg) {
			if ((cardInfo.hashItems & HashItemsType.TEID_SM3.getValue()) == HashItemsType.TEID_SM3.getValue()) {
				expectedAlgs.list.add(TeIDSignAlg.TEID_ALG_SM3_WITH_SM2);
				return 0L;
			}
		}
		return 0xE0140050L;
	}
	
	public long signFinal(SignResult signResult) {
		// Finishes the local digest, builds the input signWithPrivateKey expects, signs, then
		// clears the sign flags.
		long tempError = card.verifyCard();
		if (0 != tempError)
			return tempError;
		
		// Set only by a successful signUpdate after signInit.
		if (!signDataUpdated) {
			// 如果签名更新函数未调用，返回错误
			return 0xE0140046L;
		}
		if (signResult == null)
			return 0xE0140005L;
		HashResult hashResult = new HashResult();
		AsymmetricAlg asymmetricAlg = null;
		if (HashAlg.TEID_ALG_SHA1 == hashAlg) {
			byte[] tempHashR = sha1Hasher.digest();
			Logger.debugWithBytes("signFinal - hashResultDataSHA1", tempHashR);
			if (null == tempHashR)
				return 0xE0140006L;
			// SHA-1 example: the 15-byte prefix followed by the 20-byte digest gives the 35 bytes
			// that signWithPrivateKey checks for.
			byte[] hashtest = new byte[sha1DigestInfo.length + tempHashR.length];
			System.arraycopy(sha1DigestInfo, 0, hashtest, 0,
					sha1DigestInfo.length);
			System.arraycopy(tempHashR, 0, hashtest, sha1DigestInfo.length,
					tempHashR.length);
			hashResult.alg = HashAlg.TEID_ALG_SHA1;
			hashResult.data = new byte[hashtest.length];
			System.arraycopy(hashtest, 0, hashResult.data, 0, hashtest.length);
			asymmetricAlg = AsymmetricAlg.TEID_ALG_RSA1024;
		} else if (HashAlg.TEID_ALG_SHA256 == hashAlg) {
			byte[] tempHashR = sha256Hasher.digest();
			Logger.debugWithBytes("signFinal - hashResultDataSHA256", tempHashR);
			if (null == tempHashR)
				return 0xE0140006L;
			
			byte[] hashtest = new byte[sha256DigestInfo.length + tempHashR.length];
			System.arraycopy(sha256DigestInfo, 0, hashtest, 0,
					sha256DigestInfo.length);
			System.arraycopy(tempHashR, 0, hashtest, sha256DigestInfo.length,
					tempHashR.length);
			hashResult.alg = HashAlg.TEID_ALG_SHA256;
			hashResult.data = new byte[hashtest.length];
			System.arraycopy(hashtest, 0, hashResult.data, 0, hashtest.length);
			asymmetricAlg = AsymmetricAlg.TEID_ALG_RSA1024;
		} else if (HashAlg.TEID_ALG_SM3 == hashAlg) {
			// SM3 writes the bare 32-byte digest straight into hashResult.data.
			int hashLen = hashLength(hashAlg);
			hashResult.alg = HashAlg.TEID_ALG_SM3;
			hashResult.data = new byte[hashLen];
			sm3Hasher.doFinal(hashResult.data);
			asymmetricAlg = AsymmetricAlg.TEID_ALG_SM2;
		}
		// If hashAlg matched no branch, asymmetricAlg and hashResult stay empty and
		// signWithPrivateKey returns 0xE0140005.
		tempError = signWithPrivateKey(asymmetricAlg, hashResult, signResult);
		// The reset runs whether or not signing succeeded, so a retry needs a new signInit. The
		// early return on a null digest skips it.
		resetSignState();
		return tempError;
	}


	public long verifyInit(SignResult signResult, HashDataFrom from,
			boolean fileSign) {

		// Mirrors signInit but needs a concrete algorithm and keeps the caller's signature object
		// for verifyFinal.
		long tempErrorCode = card.verifyCard();
		if (0 != tempErrorCode)
			return tempErrorCode;
		// Reset before validation, so a failed init leaves verifyUpdate returning 0xE0140047.
		resetVerifyState();
		if (signResult == null || signResult.alg == null
				|| signResult.data == null || signResult.data.length <= 0)
			return 0xE0140005L;
		if (from == null)
			return 0xE0140005L;
		// Only locally hashed data can be verified; card-side hashing is rejected.
		if (from == HashDataFrom.EXTERNAL_AND_CARD)
			return 0xE0140005L;
		if (!isSignAlgSupported(signResult.alg))
			return 0xE0140005L;
		// set pending signature info
		pendingSignResult = signResult;
		// select hash algorithm
		HashAlgList algs = new HashAlgList();
		// Strict mapping with no AUTO: SHA-1 with RSA maps to SHA-1 and SM3 with SM2 maps to SM3.
		tempErrorCode = selectSignHashAlg(pendingSignResult.alg, algs);
		if (0L != tempErrorCode)
			return tempErrorCode;
		hashAlg = algs.list.get(0);
		if (HashAlg.TEID_ALG_SHA1 == hashAlg) {
			sha1Hasher = new Sha1Digest();
			verifyReady = sha1Hasher.init();
		} else if (HashAlg.TEID_ALG_SHA256 == hashAlg) {
			sha256Hasher = new Sha256Digest();
			verifyReady = sha256Hasher.init();
		} else if (HashAlg.TEID_ALG_SM3 == hashAlg) {
			// The SM3 digest is first fed a 32-byte value derived from the certificate serial
			// number or the card id. The same fileSign choice as at signing is needed for digests
			// to match.
			sm3Hasher = new Sm3Digest();
			sm3Hasher.reset();
			ApduResponse encrypted = new ApduResponse();
			byte[] data;
			if (fileSign) {
				TeIDCertInfo certInfo = new TeIDCertInfo();
				tempErrorCode = getCert(certInfo);
				if (0L != tempErrorCode)
					return tempErrorCode;
				// The serial number comes as a hex string and is turned into bytes before hashing.
				data = BytesUtil.hexToBytes(certInfo.getSN());
			} else {
				CardInfo cardInfo = new CardInfo();
				tempErrorCode = getAbilityInfo(cardInfo);
				if (0L != tempErrorCode)
					return tempErrorCode;
				// Copies the card id so encryptWithSm2 works on its own array.
				data = new byte[cardInfo.cardId.length];
				System.arraycopy(cardInfo.cardId, 0, data, 0, cardInfo.cardId.length);
			}
			tempErrorCode = encryptWithSm2(data, encrypted);
			if (0L != tempErrorCode)
				return tempErrorCode;
			// Only on this path is verifyReady set directly. For SHA digests it takes init's
			// boolean result.
			sm3Hasher.update(encrypted.data);
			verifyReady = true;
		}
		return 0L;
	}
	
	public long getCert(TeIDCertInfo certInfo) {

		CardInfo cardInfo = new CardInfo();
		long errorCode = getAbilityInfo(cardInfo);
		if (0L != errorCode)
			return errorCode;
		byte[] containerId = getContainerId(cardInfo);
		if (containerId == null)
			return 0xE0140023L;
		// Reads certificate details of the signing container into certInfo; verifyInit and
		// signInit use its serial number.
		return card.readCertInfo(containerId, KeyType.TEID_SIGN, certInfo, 0);
	}

	/**
	 * Returns 0xE0140041 when the card's signature algorithm list lacks the requested one. It
	 * never yields SHA-256.
	 */
	long selectSignHashAlg(final TeIDSignAlg alg, HashAlgList hashAlgs) {

		boolean sha1Supported = false;
		boolean sm3Supported = false;
		SignAlgList supportedAlgs = new SignAlgList();
		long errorCode = getSignAlgs(supportedAlgs);
		if (0L != errorCode)
			return errorCode;
		for (TeIDSignAlg algorithm : supportedAlgs.list) {
			if (algorithm == TeIDSignAlg.TEID_ALG_SHA1_WITH_RSA)
				sha1Supported = true;
			else if (algorithm == TeIDSignAlg.TEID_ALG_SM3_WITH_SM2)
				sm3Supported = true;
		}
		
		HashAlg hashAlg = null;
		if (alg == TeIDSignAlg.TEID_ALG_SHA1_WITH_RSA) {
			if(sha1Supported)
				hashAlg = HashAlg.TEID_ALG_SHA1;
		}
		if (alg == TeIDSignAlg.TEID_ALG_SM3_WITH_SM2) {
			if(sm3Supported)
				hashAlg = HashAlg.TEID_ALG_SM3;
		}
		if(hashAlg == null){
			return 0xE0140041L;
		}

		// Appends without clearing; callers read index 0.
		if (hashAlgs.list == null)
			hashAlgs.list = new ArrayList<HashAlg>();
		hashAlgs.list.add(hashAlg);
		return 0L;
	}
	
	public long signInit(final TeIDSignAlg alg, HashDataFrom from,
			boolean fileSign) {
		// Prepares the digest used by signFinal. In SM3 mode it pre-feeds the same value as
		// verifyInit.
		long tempErrorCode = card.verifyCard();
		if (0 != tempErrorCode)
			return tempErrorCode;
		// 重置签名状态
		resetSignState();
		if (alg == null || from == null)
			return 0xE0140005L;
		// Card-side hashing cannot be signed; data must be hashed locally.
		if (HashDataFrom.EXTERNAL_AND_CARD == from) // 外部和卡内两部分数据
			return 0xE0140005L;
		HashAlgList algs = new HashAlgList();
		// Unlike verifyInit, AUTO is accepted here.
		tempErrorCode = selectSignHashAlgAuto(alg, algs);
		if (0L != tempErrorCode)
			return tempErrorCode;
		hashAlg = algs.list.get(0);
		if (HashAlg.TEID_ALG_SM3 == hashAlg) {
			sm3Hasher = new Sm3Digest();
			sm3Hasher.reset();
			ApduResponse encrypted = new ApduResponse();
			byte[] data;
			if (fileSign) {
				TeIDCertInfo certInfo = new TeIDCertInfo();
				tempErrorCode = getCert(certInfo);
				if (0L != tempErrorCode)
					return tempErrorCode;
				data = BytesUtil.hexToBytes(certInfo.getSN());
			} else {
				CardInfo cardInfo = new CardInfo();
				tempErrorCode = getAbilityInfo(cardInfo);
				if (0L != tempErrorCode)
					return tempErrorCode;
				data = new byte[cardInfo.cardId.length];
				System.arraycopy(cardInfo.cardId, 0, data, 0, cardInfo.cardId.length);
			}
			tempErrorCode = encryptWithSm2(data, encrypted);
			if (0L != tempErrorCode)
				return tempErrorCode;
			sm3Hasher.update(encrypted.data);
			signHashReady = true;
		} else if (HashAlg.TEID_ALG_SHA1 == hashAlg) {
			sha1Hasher = new Sha1Digest();
			signHashReady = sha1Hasher.init();
		} else if (HashAlg.TEID_ALG_SHA256 == hashAlg) {
			sha256Hasher = new Sha256Digest();
			signHashReady = sha256Hasher.init();
		}
		// Returns 0 even if a SHA init returned false; signHashReady then stays false and
		// signUpdate reports 0xE0140045.
		return 0L;

	}	
	
	
	public long openDevice(CardReader reader) {
		// A timeout of 0 is passed to openReader.
		long timeout = 0;
		return card.openReader(reader, timeout);
	}

	public long getCardBankNO(StringResult stringResult) {
		// Fills stringResult from readHolderName and returns its status.
		return card.readHolderName(stringResult, 0);
	}

	public long login(String pinValue, PinResult pinResult) {
		int timeout = 0;
		// Verifies the user-role PIN; pinResult receives the card's outcome.
		return card.verifyPin(RoleType.TEID_ROLE_USER, pinValue, pinResult,
				timeout);
	}

	public long changePin(String oldPinValue, String newPinValue,
			PinResult pinResult) {
		int timeout = 0;
		// Changes the user-role PIN with timeout 0.
		return card.changePin(RoleType.TEID_ROLE_USER, oldPinValue, newPinValue, pinResult, timeout);
	}
	
	/**
	 * In card-hashing mode, holds a copy of the latest chunk until the next hashUpdate or
	 * hashFinal sends it.
	 */
	byte[] externalData = null;
	// flag indicating that hash is ready for first update
	boolean hashReady = false;
	/**
	 * Set by hashUpdate; hashFinal refuses to finish without it.
	 */
	boolean dataUpdated = false;
	/**
	 * Sign session flags, cleared by resetSignState.
	 */
	boolean signHashReady = false;
	boolean signDataUpdated = false;
	/**
	 * Verify session flags, cleared by resetVerifyState.
	 */
	boolean verifyReady = false;
	boolean verifyDataUpdated = false;
	/**
	 * Set by hashInit; only the hash session reads it.
	 */
	HashDataFrom hashDataFrom = HashDataFrom.EXTERNAL;
	/**
	 * Written by hashInit, signInit and verifyInit, and read by every update and final and by
	 * signWithPrivateKey and verifySignature.
	 */
	HashAlg hashAlg = HashAlg.TEID_ALG_AUTO;
	/**
	 * The caller's signature object, kept from verifyInit for verifyFinal.
	 */
	SignResult pendingSignResult = null;
	/**
	 * Digest objects shared across sessions; each init replaces the one for its algorithm.
	 */
	Sha1Digest sha1Hasher = null;
	Sha256Digest sha256Hasher = null;
	Sm3Digest sm3Hasher = null;
	
	public long verifyUpdate(byte[] toVerify) {
		// Feeds data to the digest chosen at verifyInit. An algorithm matching no branch returns 0
		// without setting the updated flag.
		long tempErrorCode = card.verifyCard();
		if (0 != tempErrorCode)
			return tempErrorCode;

		if (!verifyReady)
			return 0xE0140047L;
		if (toVerify == null || toVerify.length <= 0)
			return 0xE0140005L;
		if (HashAlg.TEID_ALG_SHA1 == hashAlg) {
			sha1Hasher.update(toVerify);
			verifyDataUpdated = true;
		} else if (HashAlg.TEID_ALG_SHA256 == hashAlg) {
			sha256Hasher.update(toVerify);
			verifyDataUpdated = true;
		} else if (HashAlg.TEID_ALG_SM3 == hashAlg) {
			sm3Hasher.update(toVerify);
			verifyDataUpdated = true;
		}
		return 0L;
	}

	/**
	 * Builds a buffer and stores its SM3 hash, computed with Sm3Util, in encryptData.data. Layout:
	 * a 2-byte big-endian bit length, the data, four 32-byte constant arrays (128 bytes), then 64
	 * bytes of the card's public key. Example: 18 bytes of data give a bit length of 144 = 0x0090
	 * and a buffer of 18 + 2 + 192 = 212 bytes.
	 */
	long encryptWithSm2(final byte[] plainData, ApduResponse encryptData) {
		if (plainData == null || plainData.length <= 0 || encryptData == null)
			return 0xE0140005L;
		byte[] curveParam1S256 = { (byte) 0xFF, (byte) 0xFF, (byte) 0xFF,
				(byte) 0xFE, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF,
				(byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF,
				(byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF,
				(byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF,
				(byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00,
				(byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF,
				(byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFC, };

		byte[] curveParam2S256 = { (byte) 0x28, (byte) 0xE9, (byte) 0xFA,
				(byte) 0x9E, (byte) 0x9D, (byte) 0x9F, (byte) 0x5E,
				(byte) 0x34, (byte) 0x4D, (byte) 0x5A, (byte) 0x9E,
				(byte) 0x4B, (byte) 0xCF, (byte) 0x65, (byte) 0x09,
				(byte) 0xA7, (byte) 0xF3, (byte) 0x97, (byte) 0x89,
				(byte) 0xF5, (byte) 0x15, (byte) 0xAB, (byte) 0x8F,
				(byte) 0x92, (byte) 0xDD, (byte) 0xBC, (byte) 0xBD,
				(byte) 0x41, (byte) 0x4D, (byte) 0x94, (byte) 0x0E,
				(byte) 0x93, };

		byte[] curveParam3S256 = { (byte) 0x32, (byte) 0xC4, (byte) 0xAE,
				(byte) 0x2C, (byte) 0x1F, (byte) 0x19, (byte) 0x81,
				(byte) 0x19, (byte) 0x5F, (byte) 0x99, (byte) 0x04,
				(byte) 0x46, (byte) 0x6A, (byte) 0x39, (byte) 0xC9,
				(byte) 0x94, (byte) 0x8F, (byte) 0xE3, (byte) 0x0B,
				(byte) 0xBF, (byte) 0xF2, (byte) 0x66, (byte) 0x0B,
				(byte) 0xE1, (byte) 0x71, (byte) 0x5A, (byte) 0x45,
				(byte) 0x89, (byte) 0x33, (byte) 0x4C, (byte) 0x74,
				(byte) 0xC7, };

		byte[] curveParam4S256 = { (byte) 0xBC, (byte) 0x37, (byte) 0x36,
				(byte) 0xA2, (byte) 0xF4, (byte) 0xF6, (byte) 0x77,
				(byte) 0x9C, (byte) 0x59, (byte) 0xBD, (byte) 0xCE,
				(byte) 0xE3, (byte) 0x6B, (byte) 0x69, (byte) 0x21,
				(byte) 0x53, (byte) 0xD0, (byte) 0xA9, (byte) 0x87,
				(byte) 0x7C, (byte) 0xC6, (byte) 0x2A, (byte) 0x47,
				(byte) 0x40, (byte) 0x02, (byte) 0xDF, (byte) 0x32,
				(byte) 0xE5, (byte) 0x21, (byte) 0x39, (byte) 0xF0,
				(byte) 0xA0, };

		final int dataLen = plainData.length;
		final int dataLenWithTag = dataLen + 2;
		final int curveParamLen1 = 32;
		final int curveParamLen2 = 32;
		final int curveParamLen3 = 32;
		final int curveParamLen4 = 32;
		// 读取密钥信息
		KeyInfo key = new KeyInfo();
		// The status of loadKey is checked only after the buffer is filled; on failure that code
		// is returned.
		long errorCode = loadKey(key);
		// 2[数据位长度] + 数据 + 128[椭圆曲线参数] + 64[密钥信息]
		int bufSize = dataLenWithTag + 192;
		byte[] dataBuf = new byte[bufSize];
		Arrays.fill(dataBuf, (byte) 0x00);
		// Only the low 16 bits of the bit length fit, so 8192 bytes of data (65536 bits) are
		// written as 0x0000.
		byte lenHigh = (byte) (0xFF & (dataLen * 8 >> 8));
		byte lenLow = (byte) (0xFF & (dataLen * 8));
		dataBuf[0] = lenHigh;
		dataBuf[1] = lenLow;
		int copyIndex = 2;
		// 拷贝原文数据到缓冲区
		System.arraycopy(plainData, 0, dataBuf, copyIndex, dataLen);
		copyIndex += dataLen;
		// 拷贝椭圆曲线公共参数到缓冲区
		System.arraycopy(curveParam1S256, 0, dataBuf, copyIndex,
				curveParamLen1);
		copyIndex += curveParamLen1;
		System.arraycopy(curveParam2S256, 0, dataBuf, copyIndex,
				curveParamLen2);
		copyIndex += curveParamLen2;
		System.arraycopy(curveParam3S256, 0, dataBuf, copyIndex,
				curveParamLen3);
		copyIndex += curveParamLen3;
		System.arraycopy(curveParam4S256, 0, dataBuf, copyIndex,
				curveParamLen4);
		copyIndex += curveParamLen4;
		// 拷贝秘钥信息到缓冲区
		if (0 == errorCode) {
			// The key block starts at offset dataLen + 130, the last 64 bytes of the buffer.
			System.arraycopy(key.publicKey, 0, dataBuf, copyIndex, 64);
			byte keydata[] = new byte[64];
			Arrays.fill(keydata, (byte) 0x00);
			System.arraycopy(key.publicKey, 0, keydata, 0, 64);
			try {
				// Any exception from hashing becomes 0xE0140005.
				encryptData.data = Sm3Util.hash(dataBuf);
			} catch (Exception e) {
				return 0xE0140005L;
			}
		} else {
			return errorCode;
		}
		return 0L;
	}
	
	void resetHashState() {
		// The mode goes back to local hashing and the buffered chunk is dropped.
		hashDataFrom = HashDataFrom.EXTERNAL;
		externalData = null;
		hashReady = false;
		dataUpdated = false;
	}
	
	public long verifyFinal(CardState cardState) {

		// Builds the digest the same way as signFinal, checks it against the signature stored at
		// verifyInit, and returns the outcome in cardState.result.
		long tempErrorCode = card.verifyCard();
		if (0 != tempErrorCode)
			return tempErrorCode;

		// Requires at least one verifyUpdate; resetVerifyState clears this flag after each final.
		if (!verifyDataUpdated)
			return 0xE0140048L;
		HashResult hashResult = new HashResult();
		if (HashAlg.TEID_ALG_SHA1 == hashAlg) {
			byte[] tempHashR = sha1Hasher.digest();
			if (null == tempHashR)
				return 0xE0140006L;
			byte[] hashtest = new byte[sha1DigestInfo.length + tempHashR.length];
			System.arraycopy(sha1DigestInfo, 0, hashtest, 0,
					sha1DigestInfo.length);
			System.arraycopy(tempHashR, 0, hashtest, sha1DigestInfo.length,
					tempHashR.length);
			hashResult.alg = HashAlg.TEID_ALG_SHA1;
			hashResult.data = new byte[hashtest.length];
			System.arraycopy(hashtest, 0, hashResult.data, 0, hashtest.length);
		} else if (HashAlg.TEID_ALG_SHA256 == hashAlg) {
			byte[] tempHashR = sha256Hasher.digest();
			if (null == tempHashR)
				return 0xE0140006L;
			byte[] hashtest = new byte[sha256DigestInfo.length + tempHashR.length];
			System.arraycopy(sha256DigestInfo, 0, hashtest, 0,
					sha256DigestInfo.length);
			System.arraycopy(tempHashR, 0, hashtest, sha256DigestInfo.length,
					tempHashR.length);
			hashResult.alg = HashAlg.TEID_ALG_SHA256;
			hashResult.data = new byte[hashtest.length];
			System.arraycopy(hashtest, 0, hashResult.data, 0, hashtest.length);
		} else if (HashAlg.TEID_ALG_SM3 == hashAlg) {
			int hashLen = hashLength(hashAlg);
			hashResult.alg = HashAlg.TEID_ALG_SM3;
			hashResult.data = new byte[hashLen];
			sm3Hasher.doFinal(hashResult.data);
		}
		// A status of 0 with cardState.result false means the signature did not match.
		long tempError = verifySignature(hashResult, pendingSignResult,
				cardState);
		// Clears the flags and drops the stored signature, even when verification returned an
		// error.
		resetVerifyState();
		return tempError;
	}
	
	/**
	 * AUTO prefers SM3 when SM3 with SM2 is listed by the card, otherwise SHA-1. A concrete
	 * algorithm the card lacks returns 0xE0140042, not the 0xE0140041 of selectSignHashAlg.
	 */
	long selectSignHashAlgAuto(final TeIDSignAlg alg, HashAlgList hashAlgs) {

		boolean sha1Supported = false;
		boolean sm3Supported = false;
		SignAlgList supportedAlgs = new SignAlgList();
		long errorCode = getSignAlgs(supportedAlgs);
		if (0L != errorCode)
			return errorCode;
		for (TeIDSignAlg algorithm : supportedAlgs.list) {
			if (algorithm == TeIDSignAlg.TEID_ALG_SHA1_WITH_RSA)
				sha1Supported = true;
			if (algorithm == TeIDSignAlg.TEID_ALG_SM3_WITH_SM2)
				sm3Supported = true;
		}
		if (hashAlgs.list == null)
			hashAlgs.list = new ArrayList<HashAlg>();
		if (alg == TeIDSignAlg.TEID_ALG_AUTO) {
			if (sm3Supported) {
				hashAlgs.list.add(HashAlg.TEID_ALG_SM3);
				return 0L;
			} else if (sha1Supported) {
				hashAlgs.list.add(HashAlg.TEID_ALG_SHA1);
				return 0L;
			}else {
				hashAlgs.list.add(HashAlg.TEID_ALG_SHA1);
				return 0L;
			}
		} 

		if (alg == TeIDSignAlg.TEID_ALG_SHA1_WITH_RSA) {
			if (sha1Supported) {
				hashAlgs.list.add(HashAlg.TEID_ALG_SHA1);
				return 0L;
			}
		}
		if (alg == TeIDSignAlg.TEID_ALG_SM3_WITH_SM2) {
			if (sm3Supported) {
				hashAlgs.list.add(HashAlg.TEID_ALG_SM3);
				return 0L;
			}
		}
		return 0xE0140042L;
	}
	
	
	public long signUpdate(byte[] toSign) {
		// Feeds data to the digest chosen at signInit. Data is copied into no buffer; the hasher
		// consumes it directly.
		long tempErrorCode = card.verifyCard();
		if (0 != tempErrorCode)
			return tempErrorCode;
		if (!signHashReady)
			return 0xE0140045L;
		if (toSign == null || toSign.length <= 0)
			return 0xE0140005L;
		if (HashAlg.TEID_ALG_SHA1 == hashAlg) {
			sha1Hasher.update(toSign);
			signDataUpdated = true;
		} else if (HashAlg.TEID_ALG_SHA256 == hashAlg) {
			sha256Hasher.update(toSign);
			signDataUpdated = true;
		} else if (HashAlg.TEID_ALG_SM3 == hashAlg) {
			sm3Hasher.update(toSign);
			signDataUpdated = true;
		}
		return 0L;
	}	
	
	void resetSignState() {
		// Leaves hashAlg and the digest objects in place; signInit replaces them.
		signHashReady = false;
		signDataUpdated = false;
	}

	/**
	 * Picks one of two fixed container id strings, encoded with the platform default charset.
	 * Default or RSA types always use the first. SM2 uses the first only on file system
	 * TEID_FS_101 and the second otherwise. Any other type returns null.
	 */
	byte[] getContainerId(CardInfo cardInfo) {
		byte[] containerId = null;
		if (UserAsymmetricAlgType.TEID_USER_ASYM_ALG_DEFAULT.getValue() == cardInfo.userAsymAlg
				|| UserAsymmetricAlgType.TEID_USER_ASYM_ALG_RSA.getValue() == cardInfo.userAsymAlg) {
			containerId = "{4A7A26B1-ABA5-48ef-8B6A-24A4BA42E787}".getBytes();
		} else if (UserAsymmetricAlgType.TEID_USER_ASYM_ALG_SM2.getValue() == cardInfo.userAsymAlg) {
			if (FileSystem.TEID_FS_101.getValue() == cardInfo.fileSystem) {
				containerId = "{4A7A26B1-ABA5-48ef-8B6A-24A4BA42E787}".getBytes();
			} else {
				containerId = "{A677D82B-35F5-4094-BC41-883EC0F67D79}".getBytes();
			}
		}
		return containerId;
	}
	
	
	public long hashUpdate(byte[] data) {
		// In card-hashing mode, each call first sends the chunk buffered by the previous call and
		// then buffers the current one. Example: updates A, B, C send A and then B to updateHash,
		// and hashFinal passes C to finishHash.
		long tempErrorCode = card.verifyCard();
		if (0 != tempErrorCode)
			return tempErrorCode;

		if (!hashReady)
			return 0xE0140043L;
		if (data == null || data.length <= 0)
			return 0xE0140005L;

		if (HashDataFrom.EXTERNAL_AND_CARD == hashDataFrom) {
			if (null != externalData) {
				// On failure the current chunk is not buffered, and the earlier chunk stays in
				// externalData.
				tempErrorCode = card.updateHash(hashAlg, externalData);
				// 更新哈希错误, 直接返回
				if (0 != tempErrorCode) {
					return tempErrorCode;
				}
			}
			// Copied so later changes to the caller's array do not change what reaches the card.
			externalData = new byte[data.length];
			System.arraycopy(data, 0, externalData, 0, data.length);
			dataUpdated = true;
		} else {
			if (HashAlg.TEID_ALG_SHA1 == hashAlg) {
				sha1Hasher.update(data);
				dataUpdated = true;
			} else if (HashAlg.TEID_ALG_SHA256 == hashAlg) {
				sha256Hasher.update(data);
				dataUpdated = true;
			} else if (HashAlg.TEID_ALG_SM3 == hashAlg) {
				sm3Hasher.update(data);
				dataUpdated = true;
			}
		}
		return 0L;
	}

	
	void resetVerifyState() {
		// Also drops the stored signature object, so verifyFinal cannot reuse it.
		verifyReady = false;
		verifyDataUpdated = false;
		pendingSignResult = null;
	}

	public long closeDevice() {
		// Releases the card connection with 0; session flags here are not reset.
		return card.release(0);
	}

	public long lock() {
		// lock, unlock, logout, openSession and closeSession each return the status of a single
		// card call with argument 0 and keep no state in this class.
		return card.queryRemaining(0);
	}

	public long unlock() {
		return card.queryLimit(0);
	}
	
	public long logout() {
		return card.queryStatus(0);
	}

	public long openSession() {
		return card.readFile(0);
	}
	
	public long reset() {
		// Only the card is reset; the hash, sign and verify flags here are left as they are.
		return card.reset();
	}
	public long closeSession() {
		long errorCode = card.readBalance(0);
		return errorCode;
	}
}

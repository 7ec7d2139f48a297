/*
 * Runs eID smart card operations by building command APDUs, sending them through the CardReader
 * given to the constructor, and turning the two-byte status word into a long result where 0 is
 * success. Any status other than 0x9000 becomes 0xE0100000 ORed with that status. Card types
 * override the abstract methods for file selection, record and binary reads, PIN, signing and
 * configuration. This class supplies the on-card hash sequence, GET CHALLENGE, offset-checked
 * binary reads, and application selection with response parsing. Hashing must run hashInit, then
 * any hashUpdate calls, then hashFinal, each sending at most 64 message bytes per command, and
 * channelHandle goes into every APDU built here.
 */
package cn.telvotec.mobile.opensdk.core.stdeid.command;

import cn.telvotec.mobile.opensdk.core.common.Apdu;
import cn.telvotec.mobile.opensdk.core.common.BytesUtil;
import cn.telvotec.mobile.opensdk.core.stdeid.internal.AsymmetricAlg;
import cn.telvotec.mobile.opensdk.core.stdeid.internal.EndianType;
import cn.telvotec.mobile.opensdk.core.stdeid.internal.ExportPublicKeyType;
import cn.telvotec.mobile.opensdk.core.stdeid.internal.KeyInfo;
import cn.telvotec.mobile.opensdk.core.stdeid.internal.RoleType;
import cn.telvotec.mobile.opensdk.core.stdeid.internal.SymmetricAlg;
import cn.telvotec.mobile.opensdk.defines.ApduResponse;
import cn.telvotec.mobile.opensdk.defines.CardCode;
import cn.telvotec.mobile.opensdk.defines.CardInfo;
import cn.telvotec.mobile.opensdk.defines.Command;
import cn.telvotec.mobile.opensdk.defines.FieldType;
import cn.telvotec.mobile.opensdk.defines.HashAlg;
import cn.telvotec.mobile.opensdk.defines.KeyType;
import cn.telvotec.mobile.opensdk.defines.StatusWord;
import cn.telvotec.mobile.opensdk.defines.CardLimits;
import cn.telvotec.mobile.opensdk.defines.SecurityState;
import cn.telvotec.mobile.opensdk.openapi.asyn.defines.PinResult;
import cn.telvotec.mobile.opensdk.openapi.asyn.reader.CardReader;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 卡片操作
 */
public abstract class CardOperationBase extends Object  {
	// 规定取值的范围
	protected CardLimits                    range       = new CardLimits();
	// 规定偏移量可以到达的最大值
	protected long								upperBound	= 0x0000;
	// 规定数据的最大长度
	protected long                              maxSize     = 0x0000;
	// flags
	protected long                              flags			= 0x0000;
	protected long								sessionId		= 0x0000;
	// 文件ID
	protected long								fileId			= 0x0000;
	// 计数器
	protected long                              counter     = 0x0000;
	protected int                               retryCount  = 0x0000;
	// 通道号， 或逻辑通道号， 在和智能卡通讯过程中起作用
	protected long								channelHandle   = 0x0000;
	protected int                               stateCode   = 0x0000;

	/**
	 * The reader that sends every APDU in this class; readData checks it for null and returns an
	 * error code, while the other senders call it directly.
	 */
	protected CardReader                        cardReader      = null;
	protected Command	                        listener        = null;
	
	public CardOperationBase(CardReader reader) {
		this.cardReader =   reader;
	}
	
	/**
	 * @brief 初始化hash运算
	 * @param[in]  alg Hash算法类型
	 * @param[in]  length hash值长度
	 * @return 错误码， 0 表示成功
	 *
	 * <pre>
	 * 功能描述：根据hash算法初始化hash运算
	 * </pre>
	 */
	private long sendHashInit(HashAlg alg, int length) {
 		// Returned unchanged when the algorithm has no card code, so an unsupported HashAlg never
 		// reaches the card.
 		long lRet = 0xE0100007L;
		
 		byte AlgCode = 0x00;
		// The same algorithm-to-P2 mapping is repeated in sendHashUpdate and sendHashFinal, so an
		// added algorithm must go into all three switches.
		switch (alg) {
		case TEID_ALG_SM3:
			AlgCode = 0x03;
			break;
		case TEID_ALG_SHA1:
			AlgCode = 0x01;
			break;
		case TEID_ALG_SHA256:
			AlgCode = 0x02;
			break;
		default:
			return lRet;
		}
		ArrayList<Byte> bRecvLen = new ArrayList<Byte>();  // 命令数据
		// The data field is a TLV with tag 0xC0 and a two-byte value holding the requested hash
		// length; for example, a length of 32 gives C0 02 followed by two bytes encoding 32, in
		// the byte order BytesUtil uses.
		bRecvLen.add((byte)0xC0);  // Tag
		bRecvLen.add((byte)0x02);  // Len
		bRecvLen.addAll(BytesUtil.toByteList(length, 2));   // 数据
		ApduResponse apduResponse = new ApduResponse();
		ApduResponse statusWord   = new ApduResponse();
		byte[] bMsg = {};//消息

		//组装apdu指令
		Apdu apdu    = new Apdu(channelHandle, Apdu.CardType.EID_SMART_CARD);
		// The header is CLA 0x80, INS 0xC4 and P2 the algorithm code; P1 selects the step, 0x40
		// here, 0x02 in update and 0x03 in final.
		apdu.setCommandDataList((byte) 0x80,(byte)0xC4, (byte)0x40, AlgCode, bMsg, bRecvLen);

		lRet = cardReader.sendApdu(apdu.getBuffer(), apduResponse, statusWord);
		if (lRet == 0L) {
			// The status is read as an unsigned 16-bit value and any status other than 0x9000 is
			// ORed into 0xE0100000; for example, 0x6A82 becomes 0xE0106A82, so the card status
			// stays in the low 16 bits. Errors from sendApdu itself are returned as they are.
			int sw = BytesUtil.bytesToUnsignedShort(statusWord.data);
			if (sw != 0x9000)	{
				// 状态字不为 9000
				lRet = 0xE0100000L | sw;
			} else {
				lRet = 0L;
			}
		}
		return lRet;
	}
	
	private long sendHashUpdate(HashAlg alg, byte[] bMsg) {
	 	long lRet = 0xE0100007L;
		byte AlgCode = 0x00;
		switch (alg) {
		case TEID_ALG_SM3:
			AlgCode = 0x03;
			break;
		case TEID_ALG_SHA1:
			AlgCode = 0x01;
			break;
		case TEID_ALG_SHA256:
			AlgCode = 0x02;
			break;
		default:
			return lRet;
		}
		ArrayList<Byte> bRecvLen = new ArrayList<Byte>();  // 命令数据
		// lRet serves here only as the Lc value, which is the TLV size including the tag and
		// length bytes; a 64-byte chunk gives 66 (0x42). The send result overwrites it below.
		lRet = (byte)(bMsg.length + 2);  // 数据的长度
		bRecvLen.add((byte)0xC1);  // Tag
		// The TLV length is a single byte, which is why hashUpdate and hashFinal split messages
		// into chunks of at most 64 bytes.
		bRecvLen.add((byte) bMsg.length);  // Len  
		bRecvLen.addAll(BytesUtil.toByteArrayList(bMsg));   // 数据

		ApduResponse apduResponse = new ApduResponse();
		ApduResponse statusWord   = new ApduResponse();
		
		byte[] bLen = {(byte)lRet};
		
		Apdu   apdu      = new Apdu(channelHandle, Apdu.CardType.EID_SMART_CARD);
		apdu.setCommandDataList((byte)0x80, (byte)0xC4, (byte)0x02, AlgCode, bLen, bRecvLen);
		
		lRet = cardReader.sendApdu(apdu.getBuffer(), apduResponse, statusWord);

		if (lRet == 0L) {
			int sw = BytesUtil.bytesToUnsignedShort(statusWord.data);
			if (sw != 0x9000)	{
				// 状态字不为 9000
				lRet = 0xE0100000L | sw;
			} else {
				lRet = 0L;
			}
		}
		return lRet;
	}

	/**
	 * Sends the last chunk with P1 0x03 and, on status 0x9000, copies the card's response data
	 * into bHashVal.
	 */
	private long sendHashFinal(HashAlg alg, byte[] bMsg, ApduResponse bHashVal) {
 		long lRet = 0xE0100007L;
		byte AlgCode = 0x00;
		switch (alg) {
		case TEID_ALG_SM3:
			AlgCode = 0x03;
			break;
		case TEID_ALG_SHA1:
			AlgCode = 0x01;
			break;
		case TEID_ALG_SHA256:
			AlgCode = 0x02;
			break;
		default:
			return lRet;
		}
		ArrayList<Byte> bRecvLen = new ArrayList<Byte>();  // 命令数据
		lRet = (byte)(bMsg.length + 2);  // 数据的长度

		bRecvLen.add((byte)0xC1);  // Tag
		bRecvLen.add((byte) bMsg.length);  // Len  
		bRecvLen.addAll(BytesUtil.toByteArrayList(bMsg));   // 数据
		
		ApduResponse      apduResponse = new ApduResponse();
		ApduResponse      statusWord   = new ApduResponse();
		byte[] bLen = {(byte)lRet};
		
		Apdu   apdu      = new Apdu(channelHandle, Apdu.CardType.EID_SMART_CARD);
		// The trailing 0x00 follows the TLV data as the last byte of the command, which
		// sendHashUpdate does not append.
		apdu.setCommandDataListWithTrailer((byte)0x80, (byte)0xC4, (byte)0x3, AlgCode, bLen, bRecvLen, (byte)0x00);
		
		lRet = cardReader.sendApdu(apdu.getBuffer(), apduResponse, statusWord);
		
		if (lRet == 0L) {
			int sw = BytesUtil.bytesToUnsignedShort(statusWord.data);
			if (sw != 0x9000)	{
				// 状态字不为 9000
				lRet = 0xE0100000L | sw;
			} else {
				// An empty response leaves bHashVal untouched and still reports success. Otherwise
				// the bytes go to the start of bHashVal.data, which is allocated here only when it
				// is null.
				if (apduResponse.data != null && apduResponse.data.length > 0) {
					if (bHashVal.data == null) {
						bHashVal.data = new byte[apduResponse.data.length];
					}
					System.arraycopy(apduResponse.data,0,bHashVal.data,0,apduResponse.data.length);
				}
				lRet = 0L;
			}
		}
		return lRet;
	}
	/**
	 * @brief 选择文件
	 * @param[in]  dwFileID 文件id
	 * @return 错误码， 0 表示成功
	 */
	public abstract long selectFile(int dwFileID);


	/**
	 * @brief 读记录
	 * @param[in]  dwRecordNo 记录号
	 * @param[in]  offset 偏移量
	 * @param[in]  length 长度
	 * @param[out] lpBuffer 传出得到的信息
	 * @return 错误码， 0 表示成功
	 */
	public abstract long readRecord(int dwRecordNo, int offset, int length, ArrayList<Byte> lpBuffer);


	/**
	 * @brief 读二进制文件
	 * @param[in] offset 相对文件起始位置的偏移量
	 * @param[out] lpBuffer 传出读取到的信息
	 * @return 错误码， 0 表示成功
	 */

	public abstract long readBinary(int offset, ArrayList<Byte> lpBuffer);

	/**
	 * @brief 检查是否越界
	 * @param[in] dwOffset 检查的值
	 * @return 在范围内返回 0， 否则返回错误码
	 *
	 * <pre>
	 * 功能描述：判断输入的值是否在 range 规定的范围内
	 * </pre>
	 */

	protected long checkRange(long dwOffset ) {
		long lRet;
		// Both bounds are inclusive: with range.min 0 and range.max 100, offsets 0 and 100 pass
		// and 101 fails.
		if (dwOffset >= range.min && dwOffset <= range.max) {
			lRet = 0L;
		}
		else
		{
			lRet = 0xE010001DL;
		}

		return lRet;
	}

	/**
	 * @brief 使用某一个密钥索引的值签名
	 * @param[in] sMechanismKey 签名密钥标识
	 * @param[in] dwKeyIndex 密钥索引值
	 * @param[in] keyAttr 密钥属性
	 * @param[in] dwSymmetricAlg 对称密钥算法
	 * @param[in] sMechanismHash 非对称算法标识
	 * @param[in] keyIDType 导出公钥类型
	 * @param[in] sMechanismSign Hash算法
	 * @param[out] lpRecvBuffer 签名值的结果
	 * @return 错误码， 0 表示成功
	 */
	public abstract long signWithKey(AsymmetricAlg sMechanismKey, int dwKeyIndex, KeyInfo keyAttr, int dwSymmetricAlg,
									 AsymmetricAlg sMechanismHash, ExportPublicKeyType keyIDType, HashAlg sMechanismSign,
									 ArrayList<Byte> lpRecvBuffer);
	/**
	 * @brief 使用某密钥索引的值验证签名
	 * @param[in] sMechanism 验签密钥标识
	 * @param[in] dwPubKeyIndex 公钥索引值
	 * @param[in] lpDataToSign 被验证的数据
	 * @param[in] lpSignedData 签名值
	 * @return 错误码， 0 表示成功
	 */
	public abstract long verifySignature( AsymmetricAlg sMechanism, int dwPubKeyIndex, ArrayList<Byte> lpDataToSign, ArrayList<Byte>lpSignedData );
	
	/**
	 * @brief 校验密钥
	 *
	 * @param dwIdentify    钥匙类型
	 * @param cPinBuf       PIN码缓存
	 * @return 返回 0 成功
	 */
	public abstract long verifyPin( RoleType dwIdentify, String cPinBuf, PinResult result );
	
	/**
	 * @brief 修改密钥
	 *
	 * @param dwIdentify    需要修改的密钥类型
	 * @param cUpinBuff         原始密钥
	 * @param cNewPinBuff       新的密钥
	 */
	public abstract long changePin(RoleType dwIdentify, String cUpinBuff, String cNewPinBuff, PinResult result );
	
	// 初始化hash运算
	public long hashInit(HashAlg sMechanismHash, int dwHashLen) {
		long lRet = sendHashInit(sMechanismHash, dwHashLen);
		return lRet;
	}
	
	// 更新hash运算， 超过 64 字节时分段发送
	public long hashUpdate(HashAlg sMechanismHash, byte[] lpMsg) {
		long lRet = 0L;
		// A null or empty message is rejected before anything is sent.
		if (lpMsg == null || lpMsg.length == 0) {
			lRet = 0xE0100005L;
			return lRet;
		}
		
		int lMsgLen = lpMsg.length;//消息数据长度

		// A 150-byte message goes out as updates of 64, 64 and 22 bytes. If a chunk fails, its
		// error is returned and the later chunks are not sent.
		if (lMsgLen > 64)
		{
			for(int i = 0; i < lMsgLen; i += 64)
			{
				int nDataLen = 64;
				if(64 < (lMsgLen - i)){
					nDataLen = 64;
				}
				else
				{
					nDataLen = lMsgLen - i;
				}
				byte[] BufLen = new byte[nDataLen];
				Arrays.fill(BufLen, (byte)0x00);
				System.arraycopy(lpMsg,i,BufLen,0,nDataLen);
				lRet = sendHashUpdate(sMechanismHash, BufLen);
				if (lRet != 0L) {
					return lRet;
				}
			}

		}
		else
		{
			lRet = sendHashUpdate(sMechanismHash,lpMsg);
		}

		return lRet;

	}
	// 结束hash运算， 最后一段之前的数据按 64 字节分段更新
	public long hashFinal(HashAlg sMechanismHash, byte[] lpMsg, ApduResponse bHashVal) {
		long lRet = 0L;
		// Besides the message, bHashVal must already hold a non-empty data array, or nothing is
		// sent.
		if (lpMsg == null || lpMsg.length == 0 || bHashVal == null || bHashVal.data == null || bHashVal.data.length == 0) {
			lRet = 0xE0100005L;
			return lRet;
		}

		int lMsgLen = lpMsg.length;//消息数据长度
		if (lMsgLen <= 64)
		{
			lRet = sendHashFinal(sMechanismHash, lpMsg,bHashVal);
		}
		else
		{
			// Every chunk but the last is sent as an update and the last as the final command. 130
			// bytes give updates of 64 and 64, then a final of 2. 128 bytes give one update of 64
			// and a final of 64, because the else branch is taken once 64 or fewer bytes remain.
			for(int i = 0; i < lMsgLen; i += 64)
			{
				int nDataLen = 64;
				if(64 < (lMsgLen - i)){
					nDataLen = 64;
				}
				else
				{
					nDataLen = lMsgLen - i;
					byte[] BufLen = new byte[nDataLen];
					Arrays.fill(BufLen, (byte)0x00);
					System.arraycopy(lpMsg,i,BufLen,0,nDataLen);
					lRet = sendHashFinal(sMechanismHash, BufLen,bHashVal);
					// The break keeps the update code below from also sending the last chunk.
					break;
				}
				byte[] BufLen = new byte[nDataLen];
				Arrays.fill(BufLen, (byte)0x00);
				System.arraycopy(lpMsg,i,BufLen,0,nDataLen);
				lRet = sendHashUpdate(sMechanismHash, BufLen);
				if (lRet != 0L) {
					return lRet;
				}
			}

		}

		return lRet;
	}

	/**
	 * @brief 根据卡片信息配置卡片
	 * @param[in] cardInfo 卡片信息
	 * @return 错误码， 0 表示成功
	 */
	public abstract long applyConfig(CardInfo cardInfo);

	/**
	 * @brief 设置卡的读取范围
	 * @param[in] Range 将卡中读取的值初始化
	 * @return 错误码， 0 表示成功
	 */
	public abstract long applyRange(CardLimits Range);
	
	/**
	 * @brief 使用对称密钥算法加密
	 * @param[out] bOutDataBuff 输出数据
	 * @param[in] sMechanism 对称密钥算法标识
	 * @param[in] dwSymmetricKeyIndex 表示对称密钥索引值
	 * @param[in] nDataType 指定数据类型
	 * @param[in] lPrivilege 权限
	 * @param[in] sMechanismSign 非对称算法标识
	 * @return 默认实现直接返回 0
	 */
	public long symmetricCrypt(ArrayList<Byte> bOutDataBuff,SymmetricAlg sMechanism, int dwSymmetricKeyIndex,EndianType nDataType,SecurityState lPrivilege,AsymmetricAlg sMechanismSign)
    {
		return 0L;
    }
    
	/**
	 * @brief 设置标志位
	 * @param[in] bLock 标志位
	 * @return 错误码， 0 表示成功
	 */
	public abstract long setFlag(boolean bLock);

	/**
	 * @brief 将响应数据解析到命令对象中
	 * @param[in] response 响应数据
	 * @param[out] c 解析结果， 解析失败时被清空
	 * @return 始终返回 0
	 */
	public long parseResponse(final byte[] response, Command c) {
		// A null or empty response clears c without any parsing.
		if (response != null && response.length != 0) {
			String responseStr = BytesUtil.toHex(response);

			// 依次按标记在十六进制串中定位并截取各字段
			do {
				int ret = responseStr.indexOf("");
				if (-1 == ret) {
					c.clear();
					break;
				}
				// Offsets count hex characters, two per byte, so ret + 2 skips a one-byte marker
				// and ret + 4 skips a two-byte one.
				responseStr = responseStr.substring((ret + 2));

				ret = responseStr.indexOf("");
				if (-1 == ret) {
					c.clear();
					break;
				}
				responseStr = responseStr.substring((ret + 4));

				// The next 16 hex characters (8 bytes) must equal a fixed value exactly, or
				// parsing stops with c cleared.
				String s = responseStr.substring(0, 16);
				if (!s.equals("")) {
					c.clear();
					break;
				}
				responseStr = responseStr.substring((s.length()));

				ret = responseStr.indexOf("");
				if (-1 == ret) {
					c.clear();
					break;
				}
				responseStr = responseStr.substring(ret);

				// 以下两个标记都从同一位置开始查找
				ret = responseStr.indexOf("");
				if (-1 == ret) {
					c.clear();
					break;
				}
				// The status word is the 4 hex characters (2 bytes) after its marker; if
				// StatusWord reports it invalid, c is cleared.
				s = responseStr.substring((ret + 4), (ret + 4 + 4));
				c.statusWord = new StatusWord(s);
				if (!c.statusWord.isValid()) {
					c.clear();
					break;
				}

				ret = responseStr.indexOf("");
				if (-1 == ret) {
					c.clear();
					break;
				}
				s = responseStr.substring((ret + 4), (ret + 4 + 2));
				c.fieldType = new FieldType(s);
				responseStr = responseStr.substring((ret + 4 + 2));

				ret = responseStr.indexOf("");
				if (-1 == ret) {
					c.clear();
					break;
				}
                // The header takes 4 hex characters, but the cursor moves past 8, skipping two
                // more bytes after it.
                c.header = responseStr.substring((ret + 4), (ret + 4 + 4));
				responseStr = responseStr.substring((ret + 4 + 8));

				ret = responseStr.indexOf("");
				if (-1 == ret) {
					c.clear();
					break;
				}
				// The code and the flag below are one byte (two hex characters) each, and the
				// cursor is advanced past each.
				c.code = new CardCode(responseStr.substring((ret + 4), (ret + 4 + 2)));
				responseStr = responseStr.substring((ret + 4 + 2));

				ret = responseStr.indexOf("");
				if (-1 == ret) {
					c.clear();
					break;
				}
				c.flag = responseStr.substring((ret + 4), (ret + 4 + 2));
				responseStr = responseStr.substring((ret + 4 + 2));

				ret = responseStr.indexOf("");
				if (-1 == ret) {
					c.clear();
					break;
				}
				s = responseStr.substring((ret + 4), (ret + 4 + 2));
				// keyType is read without advancing the cursor, since it is the last field.
				c.keyType = new KeyType(s);

			} while (false);
		} else {
			c.clear();
		}

		// The result is 0 whether or not parsing succeeded, so callers must inspect c to detect a
		// failed parse.
		return 0L;
	}
	
	/**
	 * @brief 返回读卡器对象。
	 *
	 * @return 智能卡操作所需的读卡器对象。
	 */
	/**
	 * 取随机数(GET CHALLENGE)，随机数追加到random
	 */
	public long getRandom(int length, ArrayList<Byte> random) {
		// GET CHALLENGE is 00 84 00 00 with no data and Le set to the requested length. Only the
		// low 8 bits of length are sent, so 8 gives 0x08 and 256 gives 0x00.
		byte[] noData = {};
		byte[] le = {(byte) length};
		Apdu apdu = new Apdu(channelHandle, Apdu.CardType.EID_SMART_CARD);
		apdu.setCommandDataBytes((byte) 0x00, (byte) 0x84, (byte) 0x00, (byte) 0x00, noData, le);
		ApduResponse apduResponse = new ApduResponse();
		ApduResponse statusWord = new ApduResponse();
		long lRet = cardReader.sendApdu(apdu.getBuffer(), apduResponse, statusWord);
		if (lRet == 0L) {
			int sw = BytesUtil.bytesToUnsignedShort(statusWord.data);
			if (sw != 0x9000) {
				lRet = 0xE0100000L | sw;
			} else {
				// Bytes are appended to random without clearing it first. On status 0x9000 the
				// result stays 0 even when the card returns no data.
				for (int i = 0; apduResponse.data != null && i < apduResponse.data.length; i++) {
					random.add(apduResponse.data[i]);
				}
			}
		}
		return lRet;
	}

	public CardReader getCardReader() {
		return this.cardReader;
	}
	
	/**
	 * @brief 设置监听。
	 *
	 * @param cl 设置的监听。
	 */
	public void setListener(Command cl) {
		this.listener = cl;
	}

	/**
	 * @brief 断开。
	 */
	public abstract long disconnect();
	
	/**
	 * @brief 选择文件后从指定偏移读取文件数据。
	 *
	 * @param dwFileID      文件ID
	 * @param dwOffset      文件偏移量
	 * @param dwLength      数据长度（未使用）
	 * @param bDataBuff     数据结果
	 * @return 返回 0 成功
	 */
	protected long readData(int dwFileID, int dwOffset, int dwLength,
			ArrayList<Byte> bDataBuff) {
		long lRet;
		// A missing reader is reported before any other check.
		if (this.cardReader == null) {
			return 0xE0130019L;
		}
		
		// The offset is checked against upperBound before the file is selected, so an out-of-range
		// offset sends no command at all.
		if ((lRet = checkUpperBound(dwOffset)) != 0L) {
			return lRet;
		}
		lRet = selectFile(dwFileID);
		
		if (lRet == 0L) {
			byte[] bMsgLen = {};//消息
			Apdu apdu = new Apdu(channelHandle, Apdu.CardType.EID_SMART_CARD);
			// READ BINARY carries the offset in P1 and P2: 0x1234 gives P1 0x12 and P2 0x34, and
			// any bits above the low 16 are dropped.
			apdu.setCommandData((byte) 0x00, (byte) 0xB0,(byte)((dwOffset & 0xFF00) >> 8), (byte) (0x00FF & dwOffset), bMsgLen);
			ApduResponse apduResponse = new ApduResponse();
			ApduResponse statusWord = new ApduResponse();
			
			lRet = cardReader.sendApdu(apdu.getBuffer(), apduResponse,
					statusWord);
			
			if (lRet == 0L) {
				int sw = BytesUtil.bytesToUnsignedShort(statusWord.data);
				
				if (sw != 0x9000)	{
					// 状态字不为 9000
					lRet = 0xE0100000L | sw;
				} else {
					// Response bytes are appended to bDataBuff, after whatever it already held.
					if (apduResponse.data != null) {
						for (int i = 0; i < apduResponse.data.length; i++) {
							bDataBuff.add(apduResponse.data[i]);
						}
					}

					lRet = 0L;
				}
			}
		}
		return lRet;
	}

	/**
	 * @brief 验证某一个密钥所签的值
	 * @param[in] sMechanismKey 验签算法标识
	 * @param[in] dwKeyIndex 签名密钥索引值
	 * @param[in] lpDataToSign 签名的数据
	 * @param[in] lpSignedData 签名值
	 * @return 错误码， 0 表示成功
	 */
	public abstract long verifyData(AsymmetricAlg sMechanismKey, int dwKeyIndex, ArrayList<Byte> lpDataToSign, ArrayList<Byte> lpSignedData);

	/**
	 * @brief 选择应用并解析返回的数据。
	 *
	 * @param cmd 读出的数据封装
	 */
	public long readCertificate(Command cmd) {
		long lRet;
		Apdu apdu = new Apdu(channelHandle);
		
		// This builds SELECT by name (00 A4 04 00), with the Lc byte taken from the length of the
		// decoded name and passed ahead of the name bytes.
		byte[] bd = BytesUtil.hexToBytes("");
    	ArrayList<Byte> bDataBuff1 = new ArrayList<Byte>();
    	bDataBuff1.add((byte) bd.length);
		apdu.setCommandLists((byte)0x00, (byte)0xA4, (byte)0x04, (byte)0x00, bDataBuff1, BytesUtil.toByteArrayList(bd));
		
		ApduResponse apduResponse = new ApduResponse();
		ApduResponse statusWord = new ApduResponse();
		
		lRet = cardReader.sendApdu(apdu.getBuffer(),apduResponse,statusWord);
		if (lRet == 0L) {
			int sw = BytesUtil.bytesToUnsignedShort(statusWord.data);
			if (sw != 0x9000)	{
				// 状态字不为 9000
				lRet = 0xE0100000L | sw;
			} else {
				// On 0x9000 the result comes from parseResponse, which always returns 0, so a
				// malformed response still yields success here, with cmd cleared.
				lRet = parseResponse(apduResponse.data, cmd);
			}
		}

		return lRet;
	}

	/**
	 * @brief 设置状态字。
	 *
	 * @param lLock	设置的状态。
	 */
	public abstract long setStatus(boolean lLock);
	
	/**
	 * @brief 判断输入的值是否越界。
	 *
	 * @param dwOffset	表示输入的偏移量。
	 * @return 未越界返回 0， 否则返回错误码。
	 */
	protected  long checkUpperBound(long dwOffset) {
		long lRet;
		// Only the upper limit is checked. upperBound starts at 0, so until it is set, every
		// offset above 0 fails.
		if (dwOffset> upperBound) {
			lRet = 0xE010001EL;
		}
		else
		{
			lRet = 0L;
		}

		return lRet;
	}

	/**
	 * @brief 判断输入的长度是否超出范围
	 * @param[in] dwLength 判断的长度
	 * @return 未超出返回 0， 否则返回错误码
	 */
	protected long checkMaxSize(long dwLength ){
		long lReturn;

		// Lengths equal to maxSize pass. With the initial maxSize of 0, any positive length fails.
		if(dwLength > maxSize)
		{
			lReturn = 0xE010000DL;
		}
		else
			lReturn = 0L;

		return lReturn;
	}

}

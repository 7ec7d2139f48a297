/*
 * Wraps a card reader session and its application channel behind methods that each return a long
 * status, where 0 means success and any other value is an error code from a local check or from
 * the channel. openReader must run first: it empties the shared certificate cache, wraps the
 * CardReader in a ReaderWrapper and opens the StdEidCardCore channel that every later call goes
 * through. Most operations call verifyCard, then validate their arguments, then delegate to the
 * channel, copying list results into the caller's arrays. Certificate bytes are cached in static
 * fields keyed by algorithm and key type, and readCertInfo parses them with the X.509 certificate
 * classes into a TeIDCertInfo. After release drops the session, every public method except
 * openReader returns the checkState error code until openReader is called again.
 */
package cn.telvotec.mobile.opensdk.core.stdeid;

import cn.telvotec.mobile.opensdk.core.common.BytesUtil;
import cn.telvotec.mobile.opensdk.core.common.Logger;
import cn.telvotec.mobile.opensdk.core.stdeid.card.ReaderWrapper;
import cn.telvotec.mobile.opensdk.core.stdeid.card.StdEidCardCore;
import cn.telvotec.mobile.opensdk.core.stdeid.common.Hex;
import cn.telvotec.mobile.opensdk.core.stdeid.internal.KeyInfo;
import cn.telvotec.mobile.opensdk.core.stdeid.internal.KeyType;
import cn.telvotec.mobile.opensdk.core.stdeid.internal.RoleType;
import cn.telvotec.mobile.opensdk.defines.ApduResponse;
import cn.telvotec.mobile.opensdk.defines.CardInfo;
import cn.telvotec.mobile.opensdk.defines.CardLimits;
import cn.telvotec.mobile.opensdk.defines.CardState;
import cn.telvotec.mobile.opensdk.defines.Command;
import cn.telvotec.mobile.opensdk.defines.FinancialCardInfo;
import cn.telvotec.mobile.opensdk.defines.HashAlg;
import cn.telvotec.mobile.opensdk.defines.RandomLen;
import cn.telvotec.mobile.opensdk.openapi.asyn.defines.PinResult;
import cn.telvotec.mobile.opensdk.openapi.asyn.defines.TeIDCertInfo;
import cn.telvotec.mobile.opensdk.openapi.asyn.reader.CardReader;
import cn.telvotec.mobile.opensdk.openapi.resp.StringResult;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateFactory;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import javax.security.cert.X509Certificate;

/**
 * EID卡智能卡API
 */
public class EidCardApi {
    private static final String TAG = EidCardApi.class.getName();
    /**
     * Static, so every EidCardApi instance shares one certificate cache together with bufferKey,
     * which holds the hex of the algorithm bytes followed by the key type of the certificate now
     * stored. exportCertificate fills it through the channel and copies from it; openReader, reset
     * and exportCertificate itself empty it.
     */
    private static ArrayList<Byte> buffer = new ArrayList<Byte>();
    // 缓存证书的算法与类型
    private static String bufferKey = "";
    /**
     * 智能卡通道\应用会话
     */
    private StdEidCardCore cardChannel = null;
    /**
     * Set together with cardChannel in openReader and cleared together in release; checkState
     * treats either being null, or the channel having no application, as not connected.
     */
    private ReaderWrapper readerSession = null;
    /**
     * 证书信息，共用信息，非证书原数据
     */
    private class CertInfo {
        /**
         * Filled only by parseCertificate; issuer and subject keep the full distinguished-name
         * text, which readCertInfo splits afterwards.
         */
        public String issuer = "";// 颁发者
        public String subject = "";// 使用者
        public String serialNumber = "";// 序列号
        public String version = "";// 版本号
        public String notBefore = "";// 有效期，开始时间
        public String notAfter = "";// 有效期，结束时间
        public String sigAlgName = "";// 签名算法名称
        public String sigAlgOid = "";// 签名算法OID
        public String sigAlgParams = "";// 签名算法参数, Hex

    }

    /**
     * Skips a null or already empty list. bufferKey is left as is, but exportCertificate still
     * rereads because it also treats an empty buffer as a cache miss.
     */
    private static void clearBuffer() {
        // 清空证书缓存
        if (null != buffer && buffer.size() > 0) {
            buffer.clear();
        }
    }



    /**
     * 获取版本名称
     *
     * @param id
     *            版本id
     * @return 版本名称
     */
    private String versionName(int id) {
        // Maps ids 0, 1 and 2 to fixed labels and any other id to its decimal text, so an id of 3
        // yields "3"; ret starts as null so the check below catches every id outside the switch.
        String ret = null;
        switch (id) {
            case 0:
                ret = "";
                break;
            case 1:
                ret = "";
                break;
            case 2:
                ret = "";
                break;
        }
        if (null == ret) {
            ret = String.valueOf(id);
        }
        return ret;
    }

    /**
     * Returns false and leaves info untouched when either argument is null. Any exception from
     * parsing or date formatting is logged and also gives false, and since every assignment to
     * info comes after the last call that can throw, a false result never leaves info half filled.
     */
    private boolean parseCertificate(byte[] data, CertInfo info) {
        boolean result = false;
        if (null == data || null == info) {
            return result;
        }
        try {
            // 证书解读
            ByteArrayInputStream inStream = new ByteArrayInputStream(data);
            // The bytes are parsed by java.security.cert.CertificateFactory, re-encoded, then
            // parsed again into the javax.security.cert.X509Certificate type, whose getters supply
            // every value read below.
            X509Certificate cert = X509Certificate
                    .getInstance(CertificateFactory.getInstance(
                            "", "").generateCertificate(inStream).getEncoded());
            String version = versionName(cert.getVersion());// 证书版本
            String dateF = "";// 默认时间格式
            // One formatter with the CHINA locale handles both validity dates, so notBefore and
            // notAfter always share the same text format.
            SimpleDateFormat sdf = new SimpleDateFormat(dateF, Locale.CHINA);
            String startTime = sdf.format(cert.getNotBefore());
            String endTime = sdf.format(cert.getNotAfter());
            // BigInteger.toByteArray gives the two's-complement form, so a serial whose top bit is
            // set gains a leading zero byte; a serial of 128 becomes the bytes 00 80 before
            // encoding.
            String sn = Hex.encode(cert.getSerialNumber().toByteArray());// 获取序列号，十六进制
            String ansName = cert.getSigAlgName();
            String ansOID = cert.getSigAlgOID();
            byte[] ansParam = cert.getSigAlgParams();
            String des = cert.getSubjectDN().toString();
            String issuer = cert.getIssuerDN().toString();

            // 赋值全局信息对象
            info.version = version;
            info.serialNumber = sn;
            info.notBefore = startTime;
            info.notAfter = endTime;
            info.sigAlgOid = ansOID;
            // The name and parameters may be null and fall back to empty strings; parameters, when
            // present, are stored as hex text. The OID is copied as returned.
            info.sigAlgName = ansName == null ? "" : ansName;
            info.sigAlgParams = ansParam != null ? BytesUtil.toHex(ansParam) : "";
            info.issuer = issuer;
            info.subject = des;
            result = true;
        } catch (Exception e) {
            Logger.debug(e.toString());
        }
        return result;

    }

    /**
     * 当前卡状态校验
     * 
     * @return long(状态返回值，0时正常)
     */
    private long checkState() {
        // Checks only that the session objects exist and never talks to the card, so a card taken
        // out of the reader still passes here; verifyCard adds the live check.
        long ret = 0l;
        // 检查读卡器、卡通道\APP状态
        if (readerSession == null || cardChannel == null || cardChannel.application == null) {
            ret = 3759276053L;
            return ret;
        }
        return ret;
    }

    /**
     * 当前状态查询，失败时返回错误码
     * <p>
     * 读卡器和当前卡是否存在，状态情况
     * </p>
     * 
     * @return long
     */
    private long currentStatus() {
        // Adds nothing to checkState: its code is returned unchanged, 0 when the objects are in
        // place.
        long ret = 0L;
        long state = 0L;
        state = checkState();
        if (0L == state) {
            // success
        } else {
            ret = state;
        }
        return ret;

    }

    /**
     * 验证智能卡是否连接状态
     * 
     * @return 0(success)\其它(失败错误码)
     */
    long verifyCard() {
        // Chains the object check with a live card query. A nonzero getCardState status is
        // returned as is, and a successful query whose state is not ready gives 3759276096. Most
        // public operations call this before touching the channel.
        long ret = 0l;
        long state = 0l;

        state = currentStatus();
        if (0L == state) {// 读卡器连通正常时进行卡存在验证
            CardState cardState = new CardState();
            ret = cardChannel.getCardState(cardState);
            if (0l == ret) {
                if (cardState.ready) {
                    // success
                } else {
                    ret = 3759276096L;
                }
            }
        } else {
            ret = state;
        }
        return ret;
    }

    /**
     * 关闭原智能卡应用，使之后续的操作将不会生效 <b>谨慎使用</b>
     * 
     * @param override(验证状态，0时验证，其它不验证)
     * @return 0(success)\其它(失败错误码)
     */
    public long release(int override) {
        // The channel is closed with the caller's override before both references are dropped. The
        // certificate cache is not emptied here; openReader does that for the next session.
        long ret = 0l;
        long state = 0l;

        state = checkState();
        if (0L == state) {
            cardChannel.close(override);
            cardChannel = null;
            readerSession = null;
        } else {
            ret = state;
        }
        return ret;
    }

    /**
     * 验证pin码
     * 
     * @param role(个人口令用户类型)
     * @param pin(口令码)
     * @param result(口令结果数据，报文和口令错误次数)
     * @param override(验证状态，0时验证，其它不验证)
     * @return 0(success)\其它(失败错误码)
     */
    public long verifyPin(RoleType role, String pin, PinResult result, int override) {
        // Once the card is confirmed ready, role, pin, result and override go to the channel
        // unchanged and its status is returned.
        long ret = 0l;
        // 验证卡状态
        ret = verifyCard();
        // 验证应用状态
        if (0l == ret) {
            ret = cardChannel.verifyPin(role, pin, result, override);
        }
        return ret;
    }

    /**
     * ChangePin，修改pin码
     * 
     * @param role(个人口令用户类型)
     * @param oldPin
     *            (旧口令码)
     * @param newPin
     *            (新口令码)
     * @param result
     *            (口令结果数据，报文和口令错误次数)
     * @param override(验证状态，0时验证，其它不验证)
     * @return 0(success)\其它(失败错误码)
     */
    public long changePin(RoleType role, String oldPin, String newPin, PinResult result,
            int override) {
        long ret = 0l;

        ret = verifyCard();
        if (0l == ret) {
            // A null result is replaced by a throwaway PinResult so the channel always has an
            // object to fill; the caller then simply does not see the response or the remaining
            // tries.
            if (null == result) {
                PinResult data = new PinResult();
                ret = cardChannel.changePin(role, oldPin, newPin, data, override);
            } else {
                ret = cardChannel.changePin(role, oldPin, newPin, result, override);
            }
        }
        return ret;
    }

    /**
     * 卡类型检测
     * 
     * @param cardInfo(成功返回卡类型信息)
     * @param override(未使用)
     * @return 0(success)\其它(失败错误码)
     */
    public long detectCardType(FinancialCardInfo cardInfo, int override) {
        // Tries each application AID in turn and, once one selects, each type AID in order; the
        // index j of the first type that selects decides the card type, 0 debit, 1 credit, 2
        // semi-credit, 3 cash. Every transmit passes 0, so the override argument is never read.
        // For example, if the first AID selects and the third type AID is the first to succeed, j
        // is 2, the card is a semi-credit card and 0 is returned.
        long ret = 0l;
        long state = 0l;
        // 步骤1:检测卡状态
        state = currentStatus();
        if (0L != state) {
            ret = state;
            return ret;
        }
        // 3759276037 is the code every method here returns when an argument check fails.
        if (null == cardInfo) {// 入参校验
            ret = 3759276037L;
        }

        else {// 执行业务
            String cardAID01 = "";
            String cardAID02 = "";
            String[] cardAIDs = new String[] { cardAID01, cardAID02 };
            String cardBID01 = "";
            String cardBID02 = "";
            String cardBID03 = "";
            String cardBID04 = "";
            String[] cardBIDs = new String[] { cardBID01, cardBID02, cardBID03, cardBID04 };
            ApduResponse cmdResult = new ApduResponse();
            ApduResponse check = new ApduResponse();// 用于中间检测结果
            boolean isSuccess = false;
            // Cleared before any command is sent; only a successful type selection below calls
            // setValid(true) and sets a type.
            cardInfo.reset();
            // 步骤2:分别尝试2类AID
            for (int i = 0; i < cardAIDs.length && !isSuccess; ++i) {
                byte[] cardAIDArg = BytesUtil.hexToBytes(cardAIDs[i]);
                state = cardChannel.transmit(cardAIDArg, cmdResult, check, 0);
                if (state == 0L) {
                    // 选择成功
                } else {
                    // Only the low 16 bits are compared: 26368 is 0x6700, so any state ending in
                    // 6700 triggers one retry with a suffix added to the AID hex, and that retry
                    // is not repeated.
                    if ((0x0000FFFFL & state) == 26368L) {
                        // 返回6700时，追加后缀重试
                        byte[] cardAIDArg01 = BytesUtil.hexToBytes(cardAIDs[i]
                                + "");
                        state = cardChannel.transmit(cardAIDArg01, cmdResult, check, 0);
                    }
                    if (state != 0L) {
                        // Only a failure on the last AID is reported; earlier failures move on to
                        // the next AID with ret still 0.
                        if (i == cardAIDs.length - 1) {
                            // 都尝试过，仍失败，报错返回
                            ret = state;
                            break;
                        } else {
                            continue;
                        }
                    }

                }
                // AID选择成功后，依次尝试各卡类型
                for (int j = 0; j < cardBIDs.length; ++j) {
                    byte[] cardBIDArg = BytesUtil.hexToBytes(cardBIDs[j]);
                    state = cardChannel.transmit(cardBIDArg, cmdResult, check, 0);
                    if (state == 0L) {
                        // 选择成功
                    } else {
                        if ((0x0000FFFFL & state) == 26368L) {
                            // 返回6700时，追加后缀重试
                            byte[] cardAIDArg01 = BytesUtil.hexToBytes(cardBIDs[j]
                                    + "");
                            state = cardChannel.transmit(cardAIDArg01, cmdResult, check, 0);
                        }
                        if (state != 0L) {
                            // When the last type also fails its status is returned and isSuccess
                            // is set, so the outer loop stops instead of trying the next AID;
                            // setValid is not called on this path.
                            if (j == cardBIDs.length - 1) {
                                // 都尝试过，仍失败，报错返回
                                ret = state;
                                isSuccess = true;
                                break;
                            } else {
                                continue;
                            }
                        }

                    }
                    cardInfo.setValid(true);
                    if (j == 0) {
                        cardInfo.setCardType(FinancialCardInfo.CardType.TYPE_DEBIT_CARD);
                    } else if (j == 1) {
                        cardInfo.setCardType(FinancialCardInfo.CardType.TYPE_CREDIT_CARD);
                    } else if (j == 2) {
                        cardInfo.setCardType(FinancialCardInfo.CardType.TYPE_SEMI_CREDIT_CARD);
                    } else if (j == 3) {
                        cardInfo.setCardType(FinancialCardInfo.CardType.TYPE_CASH_CARD);
                    }
                    isSuccess = true;
                    break;
                }
            }

        }
        return ret;
    }

    /**
     * Init Hash
     * 
     * @param alg(算法)
     * @param override(验证状态，0时验证，其它不验证)
     * @return 0(success)\其它(失败错误码)
     */
    public long initHash(HashAlg alg, int override) {
        // The card check comes before the argument check, so with no ready card a null alg returns
        // the connection status, not 3759276037; the other checked methods share this order.
        long ret = 0l;
        // 验证卡状态
        ret = verifyCard();
        if (0l == ret) {
            if (null == alg) {
                ret = 3759276037L;
            } else {
                ret = cardChannel.initHash(alg, override);
            }
        }
        return ret;
    }

    /**
     * Update Hash
     * 
     * @param alg(算法)
     * @param data(Hash数据)
     * @return 0(success)\其它(失败错误码)
     */
    public long updateHash(HashAlg alg, byte[] data) {
        // No override is passed here; the algorithm and the data chunk go straight to the channel.
        // An empty data array is accepted, only null is rejected.
        long ret = 0l;
        // 验证卡状态
        ret = verifyCard();
        if (0l == ret) {
            if (null == alg || null == data) {
                ret = 3759276037L;
            } else {
                ret = cardChannel.updateHash(alg, data);
            }
        }
        return ret;
    }

    /**
     * Finish Hash
     * 
     * @param alg(算法)
     * @param data(Hash数据)
     * @param result(成功返回hash结果数据)
     * @return 0(success)\其它(失败错误码)
     */
    public long finishHash(HashAlg alg, byte[] data, ApduResponse result) {
        // result must arrive with a non-empty data array, not just a non-null object; a fresh
        // ApduResponse whose data is null or empty gets 3759276037 before anything is sent.
        long ret = 0l;
        // 验证卡状态
        ret = verifyCard();
        if (0l == ret) {
            if (null == alg || null == data || null == result || null == result.data
                    || result.data.length <= 0) {
                ret = 3759276037L;
            } else {
                ret = cardChannel.finishHash(alg, data, result);
            }
        }
        return ret;
    }

    /**
     * 产生随机数
     * 
     * @param len(随机数长度)
     * @param result(结果数据，字节数组+长度)
     * @param override(验证状态，0时验证，其它不验证)
     * @return 0(success)\其它(失败错误码)
     */
    public long generateRandom(RandomLen len, ApduResponse result, int override) {
        // The channel fills a list of boxed bytes, which is copied into a new result.data sized to
        // the list; on failure result.data keeps whatever it held before.
        long ret = 0l;
        // 验证卡状态
        ret = verifyCard();
        if (0l == ret) {
            if (null == len || null == result) {
                ret = 3759276037L;
            } else {
                ArrayList<Byte> data = new ArrayList<Byte>();
                ret = cardChannel.generateRandom(len, data, override);
                if (0l == ret) {// 返回结果转换
                    result.data = new byte[data.size()];
                    for (int i = 0; i < data.size(); ++i) {
                        result.data[i] = data.get(i);
                    }
                }
            }
        }
        return ret;
    }

    /**
     * 读写文件
     * 
     * @param cardInfo(智能卡信息)
     * @return 0(success)\其它(失败错误码)
     */
    public long processFile(CardInfo cardInfo) {
        // Only null is rejected here; anything further about cardInfo is left to the channel.
        long ret = 0l;
        // 验证卡状态
        ret = verifyCard();
        if (0l == ret) {
            if (null == cardInfo) {
                ret = 3759276037L;
            } else {
                ret = cardChannel.processFile(cardInfo);
            }
        }
        return ret;
    }

    /**
     * 透明通道命令传送
     * <p>
     * 将命令数据传入卡，作为透明通道命令传送至卡，结果将返回
     * </p>
     * 
     * @param cmdInfo(命令数据帧；成功返回执行结果)
     * @return 0(success)\其它(失败错误码)
     */
    public long processCommand(Command cmdInfo) {
        // Same pattern as processFile: readiness check, null check, then the channel receives
        // cmdInfo and its status is returned.
        long ret = 0l;
        // 验证卡状态
        ret = verifyCard();
        if (0l == ret) {
            if (null == cmdInfo) {
                ret = 3759276037L;
            } else {
                ret = cardChannel.processCommand(cmdInfo);
            }
        }
        return ret;
    }

    /**
     * 读取卡状态
     * 
     * @param cardState(智能卡状态信息)
     * @return 0(success)\其它(失败错误码)
     */
    public long readCardState(CardState cardState) {
        // Uses currentStatus rather than verifyCard, so a card that is present but not ready can
        // still have its state read instead of failing with 3759276096.
        long ret = 0l;
        ret = currentStatus();
        if (0l == ret) {// 状态正常
            if (null == cardState) {
                ret = 3759276037L;
            } else {
                ret = cardChannel.getCardState(cardState);
            }
        }
        return ret;
    }

    /**
     * 限额数据处理
     * 
     * @param limitData(限额数据)
     * 
     * @param override(验证状态，0时验证，其它不验证)
     * @return 0(success)\其它(失败错误码)
     */
    public long encryptData(CardLimits limitData, int override) {
        // limitData goes to the channel with the caller's override after the readiness and null
        // checks.
        long ret = 0l;
        // 验证卡状态
        ret = verifyCard();
        if (0l == ret) {
            if (null == limitData) {
                ret = 3759276037L;
            } else {
                ret = cardChannel.encryptData(limitData, override);
            }
        }
        return ret;
    }

    /**
     * 开启读卡器会话
     * 
     * @param reader(已连接的读卡器对象)
     * @param index(未使用)
     * @return 0(success)\其它(失败错误码)
     */
    public long openReader(CardReader reader, long index) {
        // Replaces any earlier readerSession and channel; index is not read. If openChannel
        // returns null, readerSession stays set but cardChannel is null, so this returns
        // 3759276035 and later calls get the checkState code.
        long ret = 0L;
        if (null == reader) {
            ret = 3759276037L;
        } else {
            // 启动会话、创建通道，上一张卡的证书缓存作废
            clearBuffer();
            readerSession = new ReaderWrapper(reader);
            cardChannel = readerSession.openChannel();
            if (null == cardChannel) {// 失败无通道
                ret = 3759276035L;
            }
        }
        return ret;
    }

    /**
     * 读取持卡人姓名
     * 
     * @param nameResult(结果数据，持卡人姓名)
     * @param override(验证状态，0时验证，其它不验证)
     * @return 0(success)\其它(失败错误码)
     */
    public long readHolderName(StringResult nameResult, int override) {
        // Works through template segments: each pass selects a segment, reads it and looks for a
        // length-prefixed name, trying a second read when the first yields nothing. The first
        // non-empty name found is returned at once.
        long ret = 0l;
        long state = 0l;
        // 步骤1:检测卡状态
        state = currentStatus();
        if (0L != state) {
            ret = state;
            return ret;
        }

        if (null == nameResult) {// 入参校验
            ret = 3759276037L;
            return ret;
        } else {// 执行业务
            // Cleared first so any path that finds no name leaves an empty string rather than a
            // value from an earlier call.
            nameResult.data = "";// 预值清零
            ApduResponse cmdResult = new ApduResponse();
            ApduResponse check = new ApduResponse();// 用于中间检测结果
            byte[] tempCmd = BytesUtil.hexToBytes("");// 模板指令
            byte[] cmdSegs = new byte[] {};
            String resultStr = "";
            for (int i = 0; i < cmdSegs.length; ++i) {
                // Each pass overwrites only the last byte of the template command, so one buffer
                // is reused for every segment selector.
                tempCmd[tempCmd.length - 1] = cmdSegs[i];
                state = cardChannel.transmit(tempCmd, cmdResult, check, override);
                if (state == 0L) {
                    // 切换模板指令后读取
                    byte[] readCmd = BytesUtil.hexToBytes("");
                    state = cardChannel.transmit(readCmd, cmdResult, check, override);
                    if (state == 0L) {
                        // 解析分段数据（判定错误时不返回，后续尝试）
                        resultStr = BytesUtil.toHex(cmdResult.data);
                        int headIndex = resultStr.indexOf("");
                        String nameData = "";// 默认
                        if (headIndex != -1) {// 字符串位置索引
                            // 判断长度是否大于20
                            int len = Integer.valueOf(resultStr.substring(headIndex + 2, headIndex + 4),
                                    16);
                            // A length above 20 bytes is taken as not a name and the loop moves to
                            // the next segment without trying the second read.
                            if (len > 20) {
                                continue;// 跳出下一轮
                            }
                            int lenIndex = headIndex + 4;// Hex字符串索引，数据起始位
                            int nameIndex = lenIndex + len * 2;// 数据结束位,Hex字符串索引
                            String segment = resultStr.substring(lenIndex, nameIndex);
                            // 去除尾部0
                            int index = segment.indexOf("");
                            if (index != -1) {
                                nameData = segment.substring(0, index);
                                if (!nameData.equals("")) {
                                    nameResult.data = nameData;
                                    return state;
                                }
                            }
                        }

                        // Fallback for an empty result: a second read command is sent and parsed
                        // the same way, except that a length over 20 falls through to the next
                        // segment instead of being skipped with continue.
                        if (nameData.equals("")) {
                            readCmd = BytesUtil.hexToBytes("");
                            state = cardChannel.transmit(readCmd, cmdResult, check, override);
                            if (state == 0L) {
                                // 解析分段数据（判定错误时不返回，后续尝试）
                                resultStr = BytesUtil.toHex(cmdResult.data);
                                int tagIndex = resultStr.indexOf("");
                                if (tagIndex != -1) {// 字符串位置索引
                                    // 判断长度是否大于20
                                    int len = Integer.valueOf(
                                            resultStr.substring(tagIndex + 2, tagIndex + 4), 16);
                                    if (len <= 20) {
                                        int lenIndex = tagIndex + 4;// Hex字符串索引，数据起始位
                                        int nameIndex = lenIndex + len * 2;// 数据结束位,Hex字符串索引
                                        String segment = resultStr.substring(lenIndex, nameIndex);
                                        // 去除尾部0
                                        String name = segment.substring(0, segment.indexOf(""));
                                        if (!name.equals("")) {
                                            nameResult.data = name;
                                            return state;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // With no name found, the status of the last command sent is returned, which can be 0
            // alongside an empty name.
            ret = state;
        }

        return ret;
    }

    /**
     * 传送密钥
     * 
     * @param randomData(随机数)
     * @param encryptedData(密钥数据)
     * @param keyType(密钥算法)
     * @param override(验证状态，0时验证，其它不验证)
     * @return 0(success)\其它(失败错误码)
     */
    public long loadKey(byte[] randomData, KeyType keyType, KeyInfo encryptedData, int override) {
        // Only encryptedData is checked for null; randomData and keyType go to the channel as
        // given.
        long ret = 0l;
        // 验证卡状态
        ret = verifyCard();
        if (0l == ret) {
            if (null == encryptedData) {
                ret = 3759276037L;
            } else {
                ret = cardChannel.loadKey(randomData, keyType, encryptedData, override);
            }
        }
        return ret;
    }

    /**
     * 导出证书
     * <p>
     * 返回证书数据，读取后缓存
     * </p>
     * 
     * @param alg(算法)
     * @param roleType(用户类型)
     * @param certData 证书数据
     * @param override(验证状态，0时验证，其它不验证)
     * @return 0(success)\其它(失败错误码)
     */
    public long exportCertificate(byte[] alg, KeyType roleType, ApduResponse certData, int override) {
        // A cache hit needs a non-empty buffer and a matching key made of the hex of alg followed
        // by roleType's string form, so alg {0x01} with a type whose string is X gives the key
        // "01X".
        long ret = 0l;

        // 验证卡状态
        ret = verifyCard();
        if (0l == ret) {
            if (null == alg || alg.length == 0 || null == roleType || null == certData) {
                ret = 3759276037L;
            } else {

                String key = BytesUtil.toHex(alg) + roleType;
                if (buffer.size() == 0 || !key.equals(bufferKey)) {// 证书缓存未初始化，或缓存的是另一证书
                    // On a miss the cache is emptied and refilled by the channel. bufferKey
                    // changes only after a successful read, so a failed read leaves an empty
                    // buffer that forces a reread next time, and certData is not touched.
                    clearBuffer();
                    ret = cardChannel.exportCertificate(alg, roleType, buffer, override);
                    if (0L != ret) {// 读取证书失败
                        return ret;
                    }
                    bufferKey = key;
                }
                // The caller receives a fresh copy of the cached bytes, so changing certData.data
                // later does not alter the cache.
                certData.data = new byte[buffer.size()];
                for (int i = 0; i < buffer.size(); ++i) {
                    certData.data[i] = buffer.get(i);
                }
            }
        }
        return ret;
    }

    /**
     * 读取EID卡证书所含信息
     * 
     * @param alg(算法)
     * @param roleType(证书类型，签名\加密)
     * @param certInfo(证书结果结构体)
     * @param override(未使用)
     * @return 0(success)\其它(失败错误码)
     */
    public long readCertInfo(byte[] alg, KeyType roleType, TeIDCertInfo certInfo, int override) {
        // Reads the certificate through exportCertificate with override 0, so the cache is reused
        // and the caller's override plays no part; roleType is not checked here, but
        // exportCertificate rejects a null one with 3759276037.
        long ret = 0l;

        // 验证卡状态
        ret = verifyCard();
        if (0l == ret) {
            if (null == alg || alg.length == 0 || null == certInfo) {
                ret = 3759276037L;
            } else {
                ApduResponse certData = new ApduResponse();
                // 读取证书数据
                ret = exportCertificate(alg, roleType, certData, 0);
                if (0l == ret) {// 读取证书成功
                    CertInfo info = new CertInfo();
                    if (!parseCertificate(certData.data, info)) {
                        // A parse failure returns 3759276115 with none of certInfo's fields set.
                        ret = 3759276115L;
                    } else {// 赋值公共证书信息,非证书原信息
                        certInfo.setSN(info.serialNumber);
                        certInfo.setVersion(info.version);
                        certInfo.setNotBefore(info.notBefore);
                        certInfo.setNotAfter(info.notAfter);
                        certInfo.setSigAlgName(info.sigAlgName);
                        certInfo.setSigAlgOID(info.sigAlgOid);
                        certInfo.setSigAlgParams(info.sigAlgParams);
                        // 单独解读证书相关信息
                        String issuer = info.issuer;
                        String subject = info.subject;

                        // The issuer name is split into parts, each then split into a label and a
                        // value. Fewer than two parts gives 3759276116, though the common fields
                        // above are already set on certInfo.
                        String[] temp = issuer.split("");
                        if (temp.length < 2) {
                            ret = 3759276116L;
                        } else {
                            String tempStr = "";
                            String issuerCN = "";
                            String issuerSN = "";
                            // Every part is checked, so a later matching attribute overwrites an
                            // earlier one; the two SN label checks are alternatives feeding the
                            // same variable.
                            for (int i = 0; i < temp.length; ++i) {
                                String[] split = temp[i].split("");
                                if (split[0].trim().equalsIgnoreCase("")) {
                                    issuerCN = split[1].trim();

                                }
                                if (split[0].trim().equalsIgnoreCase("")) {
                                    issuerSN = split[1].trim();
                                }
                                else if (split[0].trim().equalsIgnoreCase("")) {
                                    issuerSN = split[1].trim();
                                }
                            }
                            // 赋值
                            tempStr = issuerCN.length() > 0 ? issuerCN : issuer;
                            certInfo.setIssuer(tempStr);
                            tempStr = issuerSN.length() > 0 ? issuerSN : issuer;
                            certInfo.setIssuerSN(tempStr);

                            // 解读Cert-Subject相关信息
                            temp = subject.split("");

                            if (temp.length < 1) {
                                ret = 3759276117L;
                            } else {
                                String subjectCN = "";
                                int position = 0;
                                String title = "";
                                for (int i = 0; i < temp.length; ++i) {
                                    // Each part's label is the text before the separator; when the
                                    // trimmed label matches, the trimmed text after it becomes
                                    // subjectCN. Labels shorter than two characters are never
                                    // matched.
                                    position = temp[i].indexOf("");
                                    title = temp[i].substring(0, position);
                                    if (title.length() >= 2 && title.trim().equalsIgnoreCase("")) {
                                        subjectCN = temp[i].substring(position + 1).trim();
                                    }
                                }
                                // 赋值
                                tempStr = subjectCN.length() > 0 ? subjectCN : subject;
                                certInfo.setSubject(tempStr);
                            }
                        }
                    }
                }
            }
        }
        return ret;
    }

    /**
     * 卡内签名
     * 
     * @param alg(算法)
     * @param keyType(指令标识)
     * @param roleType(用户类型)
     * @param origin(原数据)
     * @param signResult(成功返回签名结果)
     * @param override(验证状态，0时验证，其它不验证)
     * @return 0(success)\其它(失败错误码)
     */
    public long signData(byte[] alg, boolean keyType, KeyType roleType, byte[] origin,
            byte[] signResult, int override) {
        // alg and origin go to the channel without a check here. signResult must be allocated by
        // the caller and be at least as long as the signature: a 64-byte signature into a 32-byte
        // array gives 3759276037 and nothing is copied. A null signResult passes only when the
        // card returns no bytes, and bytes past the signature keep their old values, so its length
        // is not reported back.
        long ret = 0l;
        ArrayList<Byte> data;
        ArrayList<Byte> result;
        ret = verifyCard();
        if (0l == ret) {
            data = BytesUtil.toByteArrayList(origin);
            result = new ArrayList<Byte>();
            ret = cardChannel.signData(alg, keyType, roleType, data, result, override);
            if (ret == 0l) {
                if ((null == signResult && result.size() > 0)
                        || (null != signResult && signResult.length < result.size())) {
                    ret = 3759276037L;
                } else {
                    for (int i = 0; i < result.size(); ++i) {
                        signResult[i] = result.get(i);
                    }
                }
            }
        }
        return ret;
    }

    /**
     * 重置智能卡
     * <p>
     * 重置内部进入卡会话读写上下文对象
     * </p>
     *
     * @return 0(success)\其它(失败错误码)
     */
    public long reset() {
        // Uses currentStatus, not verifyCard, so a card that is not ready can still be reset. The
        // certificate cache is emptied only when the reset succeeds, so a failed reset keeps it.
        long ret = 0l;
        long state = 0l;
        // 步骤1:检测卡状态
        state = currentStatus();
        if (0L != state) {
            ret = state;
            return ret;
        }

        ret = cardChannel.reset(0);
        if (0l == ret) {
            clearBuffer();
        }
        return ret;
    }

    /**
     * 读取余额
     *
     * @param override(验证状态，0时验证，其它不验证)
     * @return 0(success)\其它(失败错误码)
     */
    public long queryRemaining(int override) {
        // Checks only that the session objects exist, not that the card is ready, and returns the
        // channel status directly.
        long ret = 0L;
        long state = 0L;
        // 步骤1:检测卡状态
        state = checkState();
        if (0L != state) {
            // 失败
            ret = state;
            return ret;
        }
        ret = cardChannel.queryRemaining(override);
        return ret;
    }

    /**
     * 卡验签
     * 
     * @param alg
     *            (算法)
     * @param keyType
     *            (指令标识)
     * @param roleType
     *            (用户类型)
     * @param origin
     *            (原数据)
     * @param verifyResult
     *            (成功返回验签结果)
     * @param override
     *            (验证状态，0时验证，其它不验证)
     * @return 0(success)\其它(失败错误码)
     */
    public long verifySignature(byte[] alg, boolean keyType, KeyType roleType, byte[] origin,
            byte[] verifyResult, int override) {
        // Unlike signData, alg is checked for null, and after a successful card call a null
        // verifyResult is always rejected, even when the card returned no bytes.
        long ret = 0l;
        ArrayList<Byte> data;
        ArrayList<Byte> result;
        ret = verifyCard();
        if (0l == ret) {
            if (null == alg) {
                ret = 3759276037L;
            } else {
                data = BytesUtil.toByteArrayList(origin);
                result = new ArrayList<Byte>();
                ret = cardChannel.verifySignature(alg, keyType, roleType, data, result, override);
                if (ret == 0l) {
                    if (null == verifyResult || verifyResult.length < result.size()) {
                        ret = 3759276037L;
                    } else {
                        for (int i = 0; i < result.size(); ++i) {
                            verifyResult[i] = result.get(i);
                        }
                    }
                }

            }
        }
        return ret;
    }

    /**
     * 读取限额
     *
     * @param override(验证状态，0时验证，其它不验证)
     * @return 0(success)\其它(失败错误码)
     */
    public long queryLimit(int override) {
        // Same object-only check as queryRemaining, then the channel's queryLimit status is passed
        // back unchanged.
        long ret = 0L;
        long state = 0L;
        // 步骤1:检测卡状态
        state = checkState();
        if (0L != state) {
            // 失败
            ret = state;
            return ret;
        }
        ret = cardChannel.queryLimit(override);
        return ret;
    }

    /**
     * 读取状态
     *
     * @param override(验证状态，0时验证，其它不验证)
     * @return 0(success)\其它(失败错误码)
     */
    public long queryStatus(int override) {
        // Same object-only check as queryRemaining, then the channel's queryStatus result is
        // passed back unchanged.
        long ret = 0L;
        long state = 0L;
        // 步骤1:检测卡状态
        state = checkState();
        if (0L != state) {
            // 失败
            ret = state;
            return ret;
        }
        ret = cardChannel.queryStatus(override);
        return ret;
    }



    /**
     * 读文件
     *
     * @param override(验证状态，0时验证，其它不验证)
     * @return 0(success)\其它(失败错误码)
     */
    public long readFile(int override) {
        // Requires a ready card, then returns the channel's readFile status.
        long ret = 0L;
        // 验证卡状态
        ret = verifyCard();
        if (0l != ret) {
            // direct return(读取失败)
            return ret;
        } else {
            ret = cardChannel.readFile(override);
        }
        return ret;
    }

    /**
     * 读取金额
     *
     * @param override(验证状态，0时验证，其它不验证)
     * @return 0(success)\其它(失败错误码)
     */
    public long readBalance(int override) {
        // Uses currentStatus, so only the session objects are checked before the channel call, not
        // whether the card is ready.
        long ret = 0L;
        long state = 0L;
        // 步骤1:检测卡状态
        state = currentStatus();
        if (0L != state) {
            // 失败
            ret = state;
            return ret;
        }
        ret = cardChannel.close(override);
        return ret;
    }

}

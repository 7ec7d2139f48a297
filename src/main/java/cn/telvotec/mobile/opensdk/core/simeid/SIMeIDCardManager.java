/*
 * Manages one card channel, opened through TmKeyManager's OMA channel, and exchanges APDUs with
 * it. Results come back as long codes from SIMeIDResultCode, with a readable message kept in
 * lastError. openChannel opens the channel, parses the returned FCI text into the cached cardInfo
 * and records the channel. readCardInfo then selects a file and reads its bytes into version,
 * serial number and carrier type, and transmitApduWithPolling sends a command and keeps fetching
 * until a status word ends the exchange. Every exchange goes through sendApdu, which needs the
 * open channel, while releaseChannel closes it and clears the cached card data.
 */
package cn.telvotec.mobile.opensdk.core.simeid;

import android.content.Context;
import android.os.ConditionVariable;

import cn.telvotec.mobile.opensdk.core.oma.TmKeyManager;
import cn.telvotec.mobile.opensdk.core.common.Apdu;
import cn.telvotec.mobile.opensdk.defines.SIMeIDChannel;
import cn.telvotec.mobile.opensdk.defines.ApduResponse;
import cn.telvotec.mobile.opensdk.defines.FileId;
import cn.telvotec.mobile.opensdk.defines.ChannelHolder;
import cn.telvotec.mobile.opensdk.defines.CardInfo2;
import cn.telvotec.mobile.opensdk.core.common.BytesUtil;
import cn.telvotec.mobile.opensdk.core.common.Logger;
import cn.telvotec.mobile.opensdk.openapi.resp.StringResult;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * One instance holds a single channel, a cached CardInfo2 and a lastError string; most methods set
 * lastError to empty on success and fill it on failure, and all exchanges share the same response
 * and status buffers.
 */
public class SIMeIDCardManager {

    private static final byte[] EMPTY_BYTES = {};
    private static final String STR_EMPTY = "";
    private static final String STR_ERROR_MESSAGE_NOT_FOUND_TAG = "NOT find \"%s\"";
    private static final String STR_ERROR_MESSAGE_RESPONSE_NULL = "resp = null";
    private static final String STR_ERROR_MESSAGE_NOT_MATCH = "] NOT matched";

    private static final String TLV_TAG_CITIZEN = "";
    private static final String TLV_TAG_AID = "84";
    private static final String TLV_TAG_IDENTIFIER = "73";
    private static final String TLV_TAG_ACCELERATION_DATA = "92";
    private static final String TLV_TAG_BIT_MAP = "94";
    private static final String TLV_TAG_REGISTER_MAP = "91";
    private static final String TLV_TAG_STATUS = "95";

    private static final String AP_TYPE_SSE = "0002";
    private static final String AP_TYPE_SS = "0007";

    /**
     * Milliseconds slept between fetch polls when the card's carrier type is 0002 or 0007.
     */
    private static final int APDU_DELAY = 1000;
    /**
     * Milliseconds slept between polls for any other carrier type, used only on the 9501 and 9502
     * statuses.
     */
    private static final int APDU_DELAY_5M = 3000;

    private Context context = null;
    private byte[] responseBuffer = null;
    /**
     * Reused for every exchange and handed out as status.data, so a status array kept by a caller
     * is overwritten by the next sendApdu call.
     */
    private byte[] statusWord = null;
    private CardInfo2 cardInfo;
    private String lastError = STR_EMPTY;
    private ConditionVariable lock = null;
    /**
     * Stays null until openChannel succeeds; sendApdu and readCardInfo return RC_0F while it is
     * not CH_OMA.
     */
    private SIMeIDChannel channel = null;
    /**
     * Passed as the buffer size to every Apdu built here.
     */
    private long bufferSize = 4096;
    /**
     * Caps how many bytes one read-binary chunk counts for; with the 0x40-byte read in
     * readCardInfo the whole file fits one chunk.
     */
    private int maxChunkSize = 240;

    /**
     * Walks the FCI hex text with plain substring searches, so the first occurrence of each
     * two-character tag wins even when it is not aligned to a TLV boundary. Fields are written
     * into cardInfo as they are found, so a later failure leaves the earlier values in place.
     */
    private long parseFci(String fci) {
        Logger.debug("" + fci + "\"");
        String tag = TLV_TAG_CITIZEN;
        if (-1 == fci.indexOf(tag)) {
            Logger.debug("parseFCI - " + String.format(STR_ERROR_MESSAGE_NOT_FOUND_TAG, tag));
            this.formatError(
                    SIMeIDResultCode.RC_0B.getIndex(),
                    String.format(STR_ERROR_MESSAGE_NOT_FOUND_TAG, tag));
            return SIMeIDResultCode.RC_0B.getIndex();
        }

        //寻找 aid
        tag = TLV_TAG_AID;
        // Later searches run in subTag, which starts two characters after the position of the
        // first tag.
        int startPos = fci.indexOf(TLV_TAG_CITIZEN) + 2;
        String subTag = fci.substring(startPos);
        startPos = subTag.indexOf(tag);
        int endPos = startPos + tag.length();
        if (-1 == startPos) {
            Logger.debug("parseFCI - " + String.format(STR_ERROR_MESSAGE_NOT_FOUND_TAG, tag));
            this.formatError(
                    SIMeIDResultCode.RC_0B.getIndex(),
                    String.format(STR_ERROR_MESSAGE_NOT_FOUND_TAG, tag));
            return SIMeIDResultCode.RC_0B.getIndex();
        }

        //读 length 字段
        startPos = endPos + 2;
        // The AID value is taken as a fixed 16 hex characters (8 bytes) after the tag and its
        // two-character length; the length field itself is not read.
        int tlvLength = 16;
        //读取并比对 aid
        String aid = subTag.substring(startPos, startPos + tlvLength);
        // The AID is compared case-insensitively with the expected identifier constant, and a
        // mismatch returns RC_0C instead of RC_0B.
        if (!aid.equalsIgnoreCase(BytesUtil.toHex(EMPTY_BYTES))) {
            Logger.debug("" + aid + STR_ERROR_MESSAGE_NOT_MATCH);
            this.formatError(
                    SIMeIDResultCode.RC_0C.getIndex(),
                    "" + aid + STR_ERROR_MESSAGE_NOT_MATCH);
            return SIMeIDResultCode.RC_0C.getIndex();
        }

        //判断 identifier
        tag = TLV_TAG_IDENTIFIER;

        startPos = subTag.indexOf(tag);
        if (-1 == startPos) {
            Logger.debug("parseFCI - " + String.format(STR_ERROR_MESSAGE_NOT_FOUND_TAG, tag));
            this.formatError(
                    SIMeIDResultCode.RC_0B.getIndex(),
                    String.format(STR_ERROR_MESSAGE_NOT_FOUND_TAG, tag));
            return SIMeIDResultCode.RC_0B.getIndex();
        }

        //读acceleration data
        subTag = subTag.substring(startPos);
        // From here subTag starts at the identifier tag, so tags 92, 91, 94 and 95 are only looked
        // for after it.
        tag = TLV_TAG_ACCELERATION_DATA;
        startPos = subTag.indexOf(tag);
        if (-1 == startPos) {
            Logger.debug("parseFCI - " + String.format(STR_ERROR_MESSAGE_NOT_FOUND_TAG, tag));
            this.formatError(
                    SIMeIDResultCode.RC_0B.getIndex(),
                    String.format(STR_ERROR_MESSAGE_NOT_FOUND_TAG, tag));
            return SIMeIDResultCode.RC_0B.getIndex();
        }

        //读 Value
        startPos += tag.length() + 2;
        tlvLength = 4;
        // Skips the tag and its two-character length, then takes four hex characters; for example
        // "92021A2B" at index 10 gives startPos 14 and the value "1A2B".
        cardInfo.accelerationData = new FileId(subTag.substring(startPos, startPos + tlvLength));

        //regester map
        tag = TLV_TAG_REGISTER_MAP;
        startPos = subTag.indexOf(tag);
        if (-1 == startPos) {
            Logger.debug("parseFCI - " + String.format(STR_ERROR_MESSAGE_NOT_FOUND_TAG, tag));
            this.formatError(
                    SIMeIDResultCode.RC_0B.getIndex(),
                    String.format(STR_ERROR_MESSAGE_NOT_FOUND_TAG, tag));
            return SIMeIDResultCode.RC_0B.getIndex();
        }

        //读 Value
        startPos += tag.length() + 2;
        tlvLength = 4;
        // Same layout as the acceleration data: the tag, two length characters, then a
        // four-character value.
        cardInfo.registerMap = subTag.substring(startPos, startPos + tlvLength);

        //bit map 1
        tag = TLV_TAG_BIT_MAP;
        startPos = subTag.indexOf(tag);
        if (-1 == startPos) {
            Logger.debug("parseFCI - " + String.format(STR_ERROR_MESSAGE_NOT_FOUND_TAG, tag));
            this.formatError(
                    SIMeIDResultCode.RC_0B.getIndex(),
                    String.format(STR_ERROR_MESSAGE_NOT_FOUND_TAG, tag));
            return SIMeIDResultCode.RC_0B.getIndex();
        }

        //读 Value
        startPos += tag.length() + 2;
        tlvLength = 4;
        cardInfo.bitMap = subTag.substring(startPos, startPos + tlvLength);

        //status
        tag = TLV_TAG_STATUS;
        startPos = subTag.indexOf(tag);
        if (-1 == startPos) {
            Logger.debug("parseFCI - " + String.format(STR_ERROR_MESSAGE_NOT_FOUND_TAG, tag));
            this.formatError(
                    SIMeIDResultCode.RC_0B.getIndex(),
                    String.format(STR_ERROR_MESSAGE_NOT_FOUND_TAG, tag));
            return SIMeIDResultCode.RC_0B.getIndex();
        }

        //读 Value
        startPos += tag.length() + 2;
        tlvLength = 4;
        // The status tag is the last one needed, so reaching it means every field has been filled.
        cardInfo.status = subTag.substring(startPos, startPos + tlvLength);

        //读完信息，清空错误
        this.lastError = STR_EMPTY;
        return SIMeIDResultCode.RC_00.getIndex();
    }

    /**
     * Builds the five-byte command 00 CF 00 00 Le, where le 0 is sent first and later polls send
     * the length taken from a 61xx status.
     */
    private Apdu buildFetchApdu(byte le) {
        Apdu fetch = new Apdu(bufferSize, Apdu.CardType.EID_SMART_CARD);
        ArrayList<Byte> apdu = new ArrayList<Byte>();
        apdu.add((byte) (0x00));
        apdu.add((byte) (0xCF));
        apdu.add((byte) (0x00));
        apdu.add((byte) (0x00));
        apdu.add((byte) le);
        fetch.setData(apdu);
        return fetch;
    }

    /**
     * Stores the raw status in hex as the error text, so 0x6A82 becomes "6a82" in lowercase.
     */
    private String setErrorCode(long errorCode) {
        lastError = Long.toHexString(errorCode);
        return lastError;
    }

    /**
     * 设置错误信息并返回用户提示字符串
     */
    private String formatError(long errorCode, String message) {
        // The message is appended in parentheses to the result code's meaning, so a meaning "M"
        // with "resp = null" becomes "M(resp = null)"; an empty message leaves just the meaning.
        SIMeIDResultCode RC = SIMeIDResultCode.getEnum(errorCode);
        String meaning = RC.getMeaning();
        if (message.equals(STR_EMPTY))
            lastError = meaning;
        else {
            lastError = meaning + "(" + message + ")";
        }
        return lastError;
    }

    /**
     * Returns null when the channel is not CH_OMA or the hex transmit fails, and sendApdu maps
     * that null to RC_03.
     */
    private byte[] transmitOnChannel(SIMeIDChannel channel, String commandApdu) {
        byte[] ret = null;
        switch (channel) {
            case CH_OMA:
                TmKeyManager tkm;
                tkm = TmKeyManager.getInstance(context);
                if (!tkm.getOmaChannel().transmitHexData(commandApdu)) {
                    Logger.debug("transmitHexData failed");
                    break;
                }
                // The reply is read back as hex text from the same OMA channel and converted to
                // bytes, status word included.
                ret = BytesUtil.hexToBytes(tkm.getOmaChannel().receiveData());
                break;
            default:
                break;
        }
        return ret;
    }

    /**
     * Opens the channel through the TmKeyManager singleton, whose success message carries the FCI
     * that parseFci needs before the channel counts as usable.
     */
    private long openOmaChannel(ChannelHolder channelHolder) {
        long ret = SIMeIDResultCode.RC_00.getIndex();
        TmKeyManager tkm = TmKeyManager.getInstance(context);
        if (!tkm.openChannel()) {
            ret = SIMeIDResultCode.RC_0A.getIndex();
            this.formatError(ret, tkm.getErrorMessage());
            return ret;
        }

        //检测到eID卡片后，获取fci
        String fci = tkm.getSuccessMessage();

        Logger.debug("openOmaChannel - fci = \"" + fci + "\"");

        //解析fci
        ret = parseFci(fci);
        // The channel is closed on a parse failure so that it is not left open while this.channel
        // stays unset.
        if (ret != SIMeIDResultCode.RC_00.getIndex()) {
            tkm.closeChannel();
            return ret;
        }

        // The holder is filled here, while this.channel is only set by openChannel after this
        // method returns success.
        channelHolder.channels.add(SIMeIDChannel.CH_OMA);
        this.lastError = STR_EMPTY;
        return SIMeIDResultCode.RC_00.getIndex();
    }

    /**
     * Sets lastError to the bare meaning of the code and discards the returned string.
     */
    private String describeError(long errorCode) {
        return formatError(errorCode, STR_EMPTY);
    }

    /**
     * Both codes select the multi-part polling mode in transmitApduWithPolling.
     */
    private static boolean isCarrierCode(String carrierType) {
        return carrierType.equals(AP_TYPE_SS)
                || carrierType.equals(AP_TYPE_SSE);
    }

    private boolean isOmaChannelOpen() {
        if (null == channel || channel != SIMeIDChannel.CH_OMA)
            return false;
        return true;
    }

    /**
     * 关闭已打开的oma通道
     */
    private long closeActiveChannel() {
        // Closing with nothing open counts as success, so releaseChannel can be called more than
        // once.
        if (!isOmaChannelOpen()) {
            this.lastError = STR_EMPTY;
            return SIMeIDResultCode.RC_00.getIndex();
        }
        long ret = SIMeIDResultCode.RC_00.getIndex();
        switch (channel) {
            case CH_OMA:
                ret = closeOmaChannel();
                break;
            default:
                break;
        }
        if (ret == SIMeIDResultCode.RC_00.getIndex()) {
            // Clearing the cache makes the next readCardInfo after reopening read the file from
            // the card again.
            if (null != this.cardInfo)
                this.cardInfo.clear();
            this.lastError = STR_EMPTY;
            ret = SIMeIDResultCode.RC_00.getIndex();
        }
        return ret;
    }

    /**
     * Always reports success; the result of TmKeyManager.closeChannel is not checked.
     */
    private long closeOmaChannel() {
        TmKeyManager.getInstance(context).closeChannel();
        this.channel = null;

        this.lastError = STR_EMPTY;

        return SIMeIDResultCode.RC_00.getIndex();
    }

    /**
     * A failed close keeps the meaning of the close code in lastError and returns that code.
     */
    public long releaseChannel() {
        long ret = closeActiveChannel();
        if (ret != SIMeIDResultCode.RC_00.getIndex()) {
            Logger.debug("releaseChannel - closeChannel failed");
            describeError(ret);
            return ret;
        }
        this.lastError = STR_EMPTY;
        return SIMeIDResultCode.RC_00.getIndex();
    }

    /**
     * A null holder returns RC_01; otherwise its channel list is reset so it reports only what
     * this call opened.
     */
    public long openChannel(ChannelHolder channelHolder) {
        if (null == channelHolder) {
            long ret = SIMeIDResultCode.RC_01.getIndex();
            describeError(ret);
            return ret;
        }

        if (null == channelHolder.channels)
            channelHolder.channels = new ArrayList<SIMeIDChannel>();
        else
            channelHolder.channels.clear();

        // An already-open channel is reported again without reopening it or parsing the FCI again.
        if (this.channel == SIMeIDChannel.CH_OMA) {
            channelHolder.channels.add(SIMeIDChannel.CH_OMA);
            this.lastError = STR_EMPTY;
            return SIMeIDResultCode.RC_00.getIndex();
        }

        long ret = openOmaChannel(channelHolder);
        if (ret != SIMeIDResultCode.RC_00.getIndex())
            return ret;

        this.channel = SIMeIDChannel.CH_OMA;
        this.lastError = STR_EMPTY;
        return SIMeIDResultCode.RC_00.getIndex();
    }

    /**
     * Copies cached card data into ci when it is already loaded; otherwise it selects a file,
     * reads 0x40 bytes and decodes fixed offsets. It needs an open channel (RC_0F), a non-null ci
     * (RC_01) and a status of 9000 for every command (RC_04, with the hex status in lastError).
     */
    public long readCardInfo(CardInfo2 ci) {
        if (!this.isOmaChannelOpen()) {
            long ret = SIMeIDResultCode.RC_0F.getIndex();
            describeError(ret);
            return ret;
        }
        if (null == ci) {
            long ret = SIMeIDResultCode.RC_01.getIndex();
            describeError(ret);
            return ret;
        }

        if (null == this.cardInfo) {
            long ret = SIMeIDResultCode.RC_01.getIndex();
            describeError(ret);
            return ret;
        }

        // The acceleration, bit map, status and register map values come from parseFci at open
        // time and are copied on both paths.
        if (this.cardInfo.isLoaded()) {
            ci.version = this.cardInfo.version;
            ci.serialNumber = this.cardInfo.serialNumber;
            ci.carrierType = this.cardInfo.carrierType;

            ci.accelerationData = this.cardInfo.accelerationData;
            ci.bitMap = this.cardInfo.bitMap;
            ci.status = this.cardInfo.status;
            ci.registerMap = this.cardInfo.registerMap;

            this.lastError = STR_EMPTY;
            return SIMeIDResultCode.RC_00.getIndex();
        }

        // ci is cleared before reading, so it stays empty if the read fails.
        ci.clear();

        int ck = 0x02;
        ArrayList<Byte> dataToWrite = new ArrayList<Byte>();
        byte p1 = 0x00;
        byte p2 = 0x00;

        ApduResponse respData = new ApduResponse();
        ApduResponse respCode = new ApduResponse();
        ArrayList<Byte> date = BytesUtil.toByteList(0x00004000, ck);
        ArrayList<Byte> fileId = new ArrayList<Byte>();
        fileId.add((byte) 0x02);

        //select file (selcet EF)
        Apdu selectFile = new Apdu(bufferSize, Apdu.CardType.EID_SMART_CARD);
        // The select command is built from the file id byte 0x02 and the list made by
        // BytesUtil.toByteList from 0x00004000 and ck.
        selectFile.setCommandLists((byte) 0x00, (byte) 0xA4, p1, p2, fileId, date);
        long ret = sendApdu(selectFile.getBuffer(), respData, respCode);
        if (ret != SIMeIDResultCode.RC_00.getIndex())
            return ret;
        // Any status other than 9000 on the select stops before reading.
        int statusLost = BytesUtil.bytesToUnsignedShort(respCode.data);
        if (0x9000 != statusLost) {
            setErrorCode(statusLost);
            ret = SIMeIDResultCode.RC_04.getIndex();
            return ret;
        }

        //循环读取
        int memoryAddress = 0x00;
        // Total bytes to read: 0x40 = 64, which is less than maxChunkSize 240, so size is 64 and a
        // single read at address 0x0000 (addr_h 0, addr_l 0) ends the loop.
        int DataSize = 0x40;
        boolean readError = false;
        boolean statusError = false;
        for (; DataSize > 0; ) {
            byte addr_h = (byte) ((memoryAddress & 0xFF00) >> 8);
            byte addr_l = (byte) (memoryAddress & 0xFF);
            int size = 0x00;
            if (this.maxChunkSize < DataSize) {
                size = this.maxChunkSize;
            } else {
                size = DataSize;
            }

            //read binary
            byte[] noData = {};
            Apdu readBinary = new Apdu(bufferSize, Apdu.CardType.EID_SMART_CARD);
            readBinary.setCommandData((byte) 0x00, (byte) 0xB0, addr_h, addr_l, noData);
            // sendApdu only sets recv.data when the response has more than two bytes, so it is
            // reset to null here to tell an empty reply apart from the previous chunk.
            respData.data = null;
            ret = sendApdu(readBinary.getBuffer(), respData, respCode);
            if (ret != SIMeIDResultCode.RC_00.getIndex()) {
                readError = true;
                break;
            }
            statusLost = BytesUtil.bytesToUnsignedShort(respCode.data);
            if (0x9000 != statusLost) {
                statusError = true;
                setErrorCode(statusLost);
                ret = SIMeIDResultCode.RC_04.getIndex();
                break;
            }
            // 只有收到数据时才推进读取位置
            if (null != respData.data) {
                for (int i = 0; i < respData.data.length; i++) {
                    dataToWrite.add(respData.data[i]);
                }
                // The offset advances by the requested size, not by how many bytes actually came
                // back.
                memoryAddress += size & 0xFF;
                DataSize -= size & 0xFF;
            } else {
                ret = SIMeIDResultCode.RC_0D.getIndex();
                describeError(ret);
                readError = true;
                break;
            }
        }

        // readError covers both a failed send and an empty reply; in both cases ret already holds
        // the code to return.
        if (readError) {

            return ret;
        }

        if (statusError) {
            ret = SIMeIDResultCode.RC_04.getIndex();
            return ret;
        }

        byte[] temp = BytesUtil.toByteArray(dataToWrite);
        //解析读取到的数据
        byte[] buffer = new byte[2];
        // Bytes 6 and 7 are read as an unsigned big-endian number for the version, so 00 03 gives
        // "3"; the copy needs at least 8 bytes of data.
        System.arraycopy(temp, 6, buffer, 0, 2);
        int looseField = BytesUtil.bytesToUnsignedShort(buffer);
        this.cardInfo.version = Integer.toString(looseField, 10);

        buffer = new byte[8];
        // Bytes 8 to 15 are Base64-encoded into the serial number.
        System.arraycopy(temp, 8, buffer, 0, 8);
        this.cardInfo.serialNumber = BytesUtil.encodeBase64(buffer);

        buffer = new byte[2];
        // Bytes 19 and 20 as hex give the carrier type, for example "0007", which
        // transmitApduWithPolling compares with the two known types.
        System.arraycopy(temp, 19, buffer, 0, 2);
        this.cardInfo.carrierType = BytesUtil.toHex(buffer);

        // Only the version, serial number and carrier type are read from the card; the other
        // fields come from the FCI parse.
        ci.version = this.cardInfo.version;
        ci.serialNumber = this.cardInfo.serialNumber;
        ci.carrierType = this.cardInfo.carrierType;

        ci.accelerationData = this.cardInfo.accelerationData;
        ci.bitMap = this.cardInfo.bitMap;
        ci.status = this.cardInfo.status;
        ci.registerMap = this.cardInfo.registerMap;

        this.lastError = STR_EMPTY;
        return SIMeIDResultCode.RC_00.getIndex();
    }

    /**
     * Sends one command, puts the last two reply bytes in status.data and any bytes before them in
     * recv.data. recv.data is left unchanged when the reply is exactly two bytes, and exceptions
     * during the exchange are turned into RC_02 with their text in lastError.
     */
    public long sendApdu(byte[] cmd, ApduResponse recv, ApduResponse status) {
        //check channel state
        if (!this.isOmaChannelOpen()) {
            long ret = SIMeIDResultCode.RC_0F.getIndex();
            describeError(ret);
            return ret;
        }

        if (null == cmd || 0 == cmd.length || null == recv || null == status) {
            long ret = SIMeIDResultCode.RC_01.getIndex();
            describeError(ret);
            return ret;
        }

        try {
            // responseBuffer and statusWord were allocated by the constructor, and both are zeroed
            // before every exchange.
            Arrays.fill(responseBuffer, (byte) 0x00);
            Arrays.fill(statusWord, (byte) 0x00);

            Logger.debug("----------------------------");
            //send apdu cmd
            String str = BytesUtil.toHex(cmd);
            Logger.debug("sendApdu - cmd = \"" + str + "\"");
            byte[] resp = transmitOnChannel(channel, str);
            if (null == resp) {
                long ret = SIMeIDResultCode.RC_03.getIndex();
                this.formatError(ret, STR_ERROR_MESSAGE_RESPONSE_NULL);
                return ret;
            }

            // A reply with no room for a status word is reported as RC_03 with only the meaning of
            // the code.
            if (2 > resp.length) {
                long ret = SIMeIDResultCode.RC_03.getIndex();
                this.formatError(ret, STR_EMPTY);
                return ret;
            }

            //get status word
            int i = resp.length;
            // For example the reply 01 02 90 00 gives the status 90 00 and the data 01 02.
            statusWord[0] = resp[i - 2];
            statusWord[1] = resp[i - 1];
            status.data = statusWord;

            str = BytesUtil.toHex(status.data);

            Logger.debug("" + str + "\"");

            //get data
            if (2 < resp.length) {
                // Copies the reply minus its two status bytes.
                byte[] retCode = Arrays.copyOf(resp, resp.length - 2);
                recv.data = retCode;
                str = BytesUtil.toHex(recv.data);
                Logger.debug("sendApdu - recv = \"" + str + "\"");
            }
            Logger.debug("----------------------------");

            this.lastError = STR_EMPTY;
            return SIMeIDResultCode.RC_00.getIndex();
        } catch (Exception ex) {
            Logger.debug("" + ex.toString());
            long ret = SIMeIDResultCode.RC_02.getIndex();
            this.formatError(ret, ex.toString());
            return ret;
        }
    }

    /**
     * Reads the card info first to learn the carrier type, which decides how the fetch loop ends.
     * It then sends cmd and fetches again and again; the loop has no count limit and stops only on
     * a failed send or a status that ends it.
     */
    public long transmitApduWithPolling(byte[] cmd, StringResult recv) {
        if (null == cmd || 0 == cmd.length || null == recv) {
            long ret = SIMeIDResultCode.RC_01.getIndex();
            describeError(ret);
            return ret;
        }

        // readCardInfo also checks the channel, so a closed channel ends the call here with RC_0F.
        CardInfo2 ci = new CardInfo2();
        //get ss info
        long ret = readCardInfo(ci);
        if (SIMeIDResultCode.RC_00.getIndex() != ret)
            return ret;
        String carrierType = ci.carrierType;

        Logger.debug("sendApdu - carrierType = \"" + ci.carrierType + "\"");
        ApduResponse dat = new ApduResponse();
        ApduResponse status = new ApduResponse();

        //send cmd
        String str = BytesUtil.toHex(cmd);
        Logger.debug("sendApdu - cmd = \"" + str + "\"");
        ret = sendApdu(cmd, dat, status);
        if (ret != SIMeIDResultCode.RC_00.getIndex())
            return ret;

        //polling
        StringBuilder sb = new StringBuilder();
        sb.delete(0, sb.length());
        // Starts at 0 and is replaced only by the low byte of a 61xx status.
        byte le_fetch = 0x00;
        while (true) {
            Apdu fetch = buildFetchApdu(le_fetch);
            ApduResponse fetchDat = new ApduResponse();
            ApduResponse fetchStatus = new ApduResponse();
            //send fetch
            ret = sendApdu(fetch.getBuffer(), fetchDat, fetchStatus);
            if (ret != SIMeIDResultCode.RC_00.getIndex()) {
                Logger.debug("" + ret);
                break;
            }

            long respStatus = BytesUtil.bytesToUnsignedShort(fetchStatus.data);
            Logger.debug("" + Long.toHexString(respStatus));

            // Carrier types 0002 and 0007 collect 9000 chunks until 9502; other types return the
            // first 9000 reply and treat both 9501 and 9502 as "wait and poll again".
            if (isCarrierCode(carrierType)) {
                if (0x9501 == respStatus) {//STK handling and polling again
                    Logger.debug("sendApdu - FOUND 9501!");
                    Logger.debug("sendApdu - STK start to dealwith and polling again!");
                    try {
                        Thread.sleep(APDU_DELAY);
                    } catch (InterruptedException ex) {
                        Logger.debug(ex.toString());
                        continue;
                    }
                } else if (0x6100 == (respStatus & 0xff00)) {//STK data and polling again
                    Logger.debug("" + Long.toHexString(respStatus));
                    // 0x6110 gives le_fetch 0x10, so the next fetch asks for 16 bytes.
                    le_fetch = (byte) (respStatus & 0xff);

                    Logger.debug("sendApdu - LC updated! and LC = " + (int) le_fetch);
                    Logger.debug("sendApdu - STK data comes and polling again!");
                    try {
                        Thread.sleep(APDU_DELAY);
                    } catch (InterruptedException ex) {
                        Logger.debug(ex.toString());
                        continue;
                    }
                } else if (0x9000 == respStatus) {//继续waiting
                    // Each 9000 chunk is appended as hex, and polling continues after the delay.
                    String partData = BytesUtil.toHex(fetchDat.data);
                    Logger.debug("sendApdu - resp [part data] = \"" + partData + "\"");
                    sb.append(partData);
                    try {
                        Thread.sleep(APDU_DELAY);
                    } catch (InterruptedException ex) {
                        Logger.debug(ex.toString());
                        continue;
                    }
                } else if (0x9502 == respStatus) {
                    Logger.debug("sendApdu - FOUND 9502!");
                    Logger.debug("sendApdu - polling completed");
                    // 9502 ends the loop: the collected text is success when it is non-empty, and
                    // an empty result gives RC_0D with "9502" in lastError.
                    recv.data = sb.toString();
                    Logger.debug("sendApdu - resp = \"" + recv.data + "\"");
                    if (null != recv.data && !recv.data.equals(STR_EMPTY)) {
                        ret = SIMeIDResultCode.RC_00.getIndex();
                    } else {
                        this.setErrorCode(respStatus);
                        ret = SIMeIDResultCode.RC_0D.getIndex();
                    }
                    break;
                } else {
                    // Any other status ends the loop with RC_04 and stores the raw status as the
                    // error text.
                    this.setErrorCode(respStatus);
                    ret = SIMeIDResultCode.RC_04.getIndex();
                    break;
                }
            } else {
                // An interrupted sleep only logs and moves on to the next fetch, the same as a
                // full wait.
                if (0x9501 == respStatus || 0x9502 == respStatus) {//STK handling and polling again
                    Logger.debug("sendApdu - STK handling and will polling again!");
                    try {
                        Thread.sleep(APDU_DELAY_5M);
                    } catch (InterruptedException ex) {
                        Logger.debug(ex.toString());
                        continue;
                    }
                } else if (0x9000 == respStatus) {//获取传回的数据
                    // A 9000 reply with no data returns RC_0D.
                    if (null == fetchDat.data || fetchDat.data.equals(STR_EMPTY)) {
                        this.setErrorCode(respStatus);
                        ret = SIMeIDResultCode.RC_0D.getIndex();
                        break;
                    }
                    recv.data = BytesUtil.toHex(fetchDat.data);
                    Logger.debug("sendApdu - recv = \"" + recv.data + "\"");
                    ret = SIMeIDResultCode.RC_00.getIndex();
                    break;
                } else {
                    this.setErrorCode(respStatus);
                    ret = SIMeIDResultCode.RC_04.getIndex();
                    break;
                }
            }
        }

        // Success clears lastError; on failure lastError keeps whatever the failing step wrote.
        if (ret == SIMeIDResultCode.RC_00.getIndex()) {
            this.lastError = STR_EMPTY;
            return SIMeIDResultCode.RC_00.getIndex();
        }

        return ret;
    }

    /**
     * Keeps the application context for TmKeyManager lookups and allocates the response and status
     * buffers; channel starts null, so openChannel must succeed before any exchange.
     */
    public SIMeIDCardManager(Context context) {
        this.context = context.getApplicationContext();
        this.lastError = STR_EMPTY;
        this.cardInfo = new CardInfo2();
        this.channel = null;
        this.responseBuffer = new byte[1022];
        this.statusWord = new byte[2];
    }

    /**
     * Empty after the last call succeeded; otherwise it holds a code meaning, a meaning with
     * details in parentheses, or a hex status word.
     */
    public String getLastError() {
        return lastError;
    }
}

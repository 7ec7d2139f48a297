/*
 * Drives an eID smart card through a CardReader by building command APDUs, sending each with
 * cardReader.sendApdu and turning the two-byte status word into a long result. A result of 0 means
 * success. A nonzero transport code from the reader is passed back unchanged, and any status word
 * other than 0x9000 comes back as 0xE0100000 ORed with that word. readRecord selects a file first
 * and then reads it in chunks; applyConfig, setStatus and the file branch of signWithKey build on
 * selectFile and readRecord. The PIN methods read the static SecurityState channel settings and
 * fetch a fresh card challenge with readBinary just before they build an encrypted or
 * MAC-protected command. symmetricCrypt reads and rewrites the counter held in the SecurityState
 * object passed to it.
 */
package cn.telvotec.mobile.opensdk.core.stdeid.apdu;

import cn.telvotec.mobile.opensdk.core.common.Apdu;
import cn.telvotec.mobile.opensdk.core.common.BytesUtil;
import cn.telvotec.mobile.opensdk.core.common.Logger;
import cn.telvotec.mobile.opensdk.core.stdeid.command.CardOperationBase;
import cn.telvotec.mobile.opensdk.core.stdeid.common.BytesXor;
import cn.telvotec.mobile.opensdk.core.stdeid.common.DesUtil;
import cn.telvotec.mobile.opensdk.core.stdeid.common.crypto.CipherEngine;
import cn.telvotec.mobile.opensdk.core.stdeid.common.crypto.DesCipher;
import cn.telvotec.mobile.opensdk.core.stdeid.common.crypto.Sha1Digest;
import cn.telvotec.mobile.opensdk.core.stdeid.common.crypto.Sm3Digest;
import cn.telvotec.mobile.opensdk.core.stdeid.common.crypto.Sm4Cipher;
import cn.telvotec.mobile.opensdk.core.stdeid.internal.AsymmetricAlg;
import cn.telvotec.mobile.opensdk.core.stdeid.internal.EndianType;
import cn.telvotec.mobile.opensdk.core.stdeid.internal.ExportPublicKeyType;
import cn.telvotec.mobile.opensdk.core.stdeid.internal.KeyInfo;
import cn.telvotec.mobile.opensdk.core.stdeid.internal.RoleType;
import cn.telvotec.mobile.opensdk.core.stdeid.internal.SymmetricAlg;
import cn.telvotec.mobile.opensdk.defines.ApduResponse;
import cn.telvotec.mobile.opensdk.defines.CardInfo;
import cn.telvotec.mobile.opensdk.defines.CardLimits;
import cn.telvotec.mobile.opensdk.defines.HashAlg;
import cn.telvotec.mobile.opensdk.defines.SecurityState;
import cn.telvotec.mobile.opensdk.openapi.asyn.defines.PinResult;
import cn.telvotec.mobile.opensdk.openapi.asyn.reader.CardReader;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Each operation builds a fresh Apdu on channelHandle and decodes the response itself. The
 * inherited fields set in the constructor control chunk sizes and length-field widths, so changing
 * them changes the bytes sent by every method.
 */
public class StdEidCard extends CardOperationBase {

    /**
     * range 4..12 is what applyRange copies out. stateCode 240 caps each readRecord chunk.
     * channelHandle 4096 is passed to every Apdu. retryCount 1 is used as the byte width whenever
     * a length is built with toByteList, so those Lc fields are a single byte.
     */
    public StdEidCard(CardReader cardReader) {
        super(cardReader);
        range.min = 4;
        range.max = 12;
        // upperBound, maxSize, flags, sessionId, fileId and counter are not read directly by any
        // method in this class; checkUpperBound and checkMaxSize are inherited and are only called
        // from here.
        upperBound = 32767;
        maxSize = 65535;
        flags = 5;
        sessionId = 10;
        fileId = 5;
        counter = 0;
        retryCount = 1;
        channelHandle = 4096;
        stateCode = 240;
    }

    /**
     * Sends a command with CLA 0x00 and INS 0xA4, where P1 is the command argument and P2 is 0x00.
     * Command 0 sends the two bytes of fid with Lc 2 and ignores data. Command 4 sends data as the
     * body, with Lc set to its size cast to a byte. selectFile uses command 0 and writeData uses
     * command 4.
     */
    private long transmitApdu(byte command, int fid, ArrayList<Byte> data) {
        byte slen = (byte)2;
        ArrayList<Byte> slist = new ArrayList<Byte>();

        long ret = 0;
        // The same null-reader guard, returning 0xE0130019 before any command is built, opens most
        // methods in this class.
        if(cardReader == null) {
            return 0xE0130019L;
        }
        /*发送命令*/
        switch (command) {
            case 0:
                slist = BytesUtil.toByteList(fid, 2);
                break;
            case 4:
                slen = (byte)data.size();
                slist.addAll(data);
                break;
            default:
                // Any other command value returns 0xE0100005 without contacting the reader.
                return 0xE0100005L;
        }

        ArrayList<Byte> addapdulen = new ArrayList<Byte>();
        addapdulen.add(slen);

        Apdu apdu = new Apdu(channelHandle,Apdu.CardType.EID_SMART_CARD);
        apdu.setCommandLists((byte) 0x00, (byte) 0xA4, command, (byte) 0x00, addapdulen, slist);
        ApduResponse apduResponse = new ApduResponse();
        ApduResponse statusResponse = new ApduResponse();
        ret = cardReader.sendApdu(apdu.getBuffer(), apduResponse,statusResponse);

        // The status word is only read when transport succeeded. For example, a card answer of
        // 0x6A82 becomes 0xE0106A82, while a nonzero sendApdu code is returned as it is.
        if (ret == 0) {
            int sw = BytesUtil.bytesToUnsignedShort(statusResponse.data);
            if (sw != 0x9000) {
                ret = 0xE0100000L | sw;
            } else {
                ret = 0;
            }
        }
        return ret;
    }

    @Override
    public long selectFile(int sfid) {
        // Selection by a two-byte identifier. It returns 0 only when the card answers 0x9000, and
        // callers treat any other value as "not positioned" and stop.
        return transmitApdu((byte) 0, sfid, new ArrayList<Byte>());
    }

    @Override
    public long readRecord(int sfid, int offset, int total, ArrayList<Byte> data) {
        long ret = 0;
        if(cardReader == null) {
            return 0xE0130019L;
        }
        /*指定文件偏移位置*/
        ret = checkUpperBound(offset);
        if (ret != 0) {
            return ret;
        }
        ret = selectFile(sfid);
        if (ret != 0) {
            return ret;
        }
        Apdu apdu = null;
        int sw;
        byte[] tapdu = {};
        if (total == 0) {
            ret = readData(sfid, offset, 0, data);
        } else {
            /*发送命令*/
            while (total > 0) {
                // Only the low 16 bits of offset reach the card. For example, offset 0x0102 gives
                // P1 0x01 and P2 0x02.
                byte dataOffset = (byte)((offset & 0xff00) >> 8);
                byte dataByte = (byte)(offset & 0xff);
                // Each chunk is the smaller of stateCode and the remaining total. For example,
                // total 300 gives 240 and then 60. 240 fits a byte only as -16, so every later use
                // masks it with 0xff to get 240 back.
                byte lc = stateCode < total ? (byte)stateCode : (byte)total;

                apdu = new Apdu(channelHandle, Apdu.CardType.EID_SMART_CARD);
                // tapdu is empty and lc is not passed into the command. lc only moves offset and
                // total forward.
                apdu.setCommandData((byte) 0x00, (byte) 0xB0, dataOffset, dataByte, tapdu);
                ApduResponse apduResponse = new ApduResponse();
                ApduResponse statusResponse = new ApduResponse();
                ret = cardReader.sendApdu(apdu.getBuffer(),apduResponse,statusResponse);
                if (ret != 0) {
                    break;
                }
                sw = BytesUtil.bytesToUnsignedShort(statusResponse.data);
                if (sw != 0x9000) {
                    ret = 0xE0100000L | sw;
                    break;
                }
                // All returned bytes are appended, but offset and total move by lc, not by the
                // response length. A response with no body stops the loop with 0xE0100006.
                if (apduResponse.data != null) {
                    for (int i = 0; i < apduResponse.data.length; i++) {
                        data.add(apduResponse.data[i]);
                    }
                    offset += lc & 0xff;
                    total -= lc & 0xff;
                } else {
                    ret = 0xE0100006L;
                    break;
                }
            }
        }
        return ret;
    }

    @Override
    public long readBinary(int length, ArrayList<Byte> data) {
        long ret = 0;
        if (cardReader == null) {
            return 0xE0130019L;
        }
        Apdu apdu = new Apdu(channelHandle, Apdu.CardType.EID_SMART_CARD);
        byte[] arr = new byte[]{0x00, (byte) 0x84, 0x00, 0x00, 0x00};
        arr[4] = (byte)length;
        apdu.setData(arr);

        ApduResponse apduResponse = new ApduResponse();
        ApduResponse statusResponse = new ApduResponse();
        ret = cardReader.sendApdu(apdu.getBuffer(), apduResponse,statusResponse);
        if (ret != 0) {
            return ret;
        }
        int sw = BytesUtil.bytesToUnsignedShort(statusResponse.data);
        if (sw != 0x9000) {
            ret = 0xE0100000L | sw;
        } else {
            for (int i = 0; i < apduResponse.data.length; i++) {
                data.add(apduResponse.data[i]);
            }
            ret = 0;
        }
        return ret;
    }

    @Override
    public long signWithKey(AsymmetricAlg sigalg, int updfid, KeyInfo keyinfo,
                            int endfid, AsymmetricAlg encalg,
                            ExportPublicKeyType flag, HashAlg digest, ArrayList<Byte> sigdata) {
        long ret = 0;
        if(cardReader == null) {
            return 0xE0130019L;
        }

        ArrayList<Byte> data = new ArrayList<Byte>();
        Apdu apdu = new Apdu(channelHandle,Apdu.CardType.EID_SMART_CARD);

        // b_check is true only for TEID_EXPORT_PUBLIC_KEY,
        // TEID_EXPORT_PUBLIC_KEY_RANDOM_HASH_AND_SIGH and TEID_EXPORT_PUBLIC_KEY_RANDOM_HASH.
        boolean b_check = false;
        if(flag != null) {
            switch(flag){
                case TEID_EXPORT_PUBLIC_KEY:
                case TEID_EXPORT_PUBLIC_KEY_RANDOM_HASH_AND_SIGH:
                case TEID_EXPORT_PUBLIC_KEY_RANDOM_HASH:
                    b_check = true;
                    break;
                default:
                    b_check = false;
            }
        }

        /*指定文件偏移位置*/
        ret = checkMaxSize(updfid);

        if (ret != 0) {
            return ret;
        }

        if(b_check){
            //分两次执行命令：第一次的返回数据写入sigdata，第二次的返回数据写入keyinfo
            for (int i = 0; i < 2; ++i) {
                byte step;
                if (i == 0) {
                    step = (byte) 0x00;
                } else {
                    step = (byte) 0x80;
                }
                byte p2;
                int hashLen;
                switch (digest) {
                    case TEID_ALG_SM3: {
                        p2 = (byte) (step | 0x00);
                        hashLen = 32;
                        break;
                    }
                    case TEID_ALG_SHA1: {
                        p2 = (byte) (step | 0x01);
                        hashLen = 20;
                        break;
                    }
                    default:
                        return 0xE0100007L;
                }

                byte sigMode;
                int sigLen;
                // sigMode puts 0x80 into the key mode for SM2 and 0x00 for the RSA sizes. sigLen
                // is the byte count of the key material the second pass copies out.
                switch (sigalg) {
                    case TEID_ALG_RSA1024: {
                        sigMode = 0x00;
                        sigLen = 128;
                        break;
                    }
                    case TEID_ALG_RSA1280: {
                        sigMode = 0x00;
                        sigLen = 160;
                        break;
                    }
                    case TEID_ALG_RSA2048: {
                        sigMode = 0x00;
                        sigLen = 256;
                        break;
                    }
                    case TEID_ALG_SM2: {
                        sigMode = (byte) 0x80;
                        sigLen = 64;
                        break;
                    }
                    default:
                        return 0xE0100007L;
                }

                byte keyMode;
                int keyLen;
                int headLen;
                // keyMode adds the encalg bits (0x00, 0x01 or 0x02) to sigMode. headLen is the
                // number of leading response bytes the first pass drops: 3 for RSA and 2 for SM2.
                switch (encalg) {
                    case TEID_ALG_RSA1024: {
                        keyMode = (byte) (sigMode | 0x00);
                        keyLen = 128;
                        headLen = 3;
                        break;
                    }
                    case TEID_ALG_RSA1280: {
                        keyMode = (byte) (sigMode | 0x01);
                        keyLen = 160;
                        headLen = 3;
                        break;
                    }
                    case TEID_ALG_SM2: {
                        keyMode = (byte) (sigMode | 0x02);
                        keyLen = 64;
                        headLen = 2;
                        break;
                    }
                    default:
                        return 0xE0100007L;
                }

                if(flag == ExportPublicKeyType.TEID_EXPORT_PUBLIC_KEY_RANDOM_HASH){
                    headLen = 2;
                }
                // Example: sigalg SM2, encalg SM2, flag
                // TEID_EXPORT_PUBLIC_KEY_RANDOM_HASH_AND_SIGH and digest SHA1 give keyMode 0x82,
                // p1 0xA2 and P2 0x01 then 0x81. body is 2+64=66 on the first pass and 64+9=73 on
                // the second. Only the second pass sends body.
                byte p1;
                int body;
                switch (flag) {
                    case TEID_EXPORT_PUBLIC_KEY: {
                        p1 = (byte)(keyMode | 0x00);
                        if (i == 0) {
                            body = headLen + keyLen;
                        } else {
                            body = sigLen + 0x09;
                        }
                        break;
                    }
                    case TEID_EXPORT_PUBLIC_KEY_RANDOM_HASH_AND_SIGH: {
                        p1 = (byte)(keyMode | 0x20);
                        if (i == 0) {
                            body = headLen + keyLen;
                        } else {
                            body = sigLen + 0x09;
                        }
                        break;
                    }
                    case TEID_EXPORT_PUBLIC_KEY_RANDOM_HASH: {
                        p1 = (byte)(keyMode | 0x40);
                        if (i == 0) {
                            body = hashLen + headLen;
                        } else {
                            body = sigLen + 0x09;
                        }
                        break;
                    }
                    default:
                        return 0xE0100005L;
                }

                ArrayList<Byte> val = new ArrayList<Byte>();
                val.add((byte)0x80);
                val.add((byte)0xC9);
                val.add(p1);
                val.add(p2);

                // The first pass sends a one-byte length of 8 and then exactly 8 bytes: C0 02 with
                // updfid, and C2 02 with endfid.
                if(i == 0) {
                    val.addAll(BytesUtil.toByteList(8, retryCount));
                    val.add((byte) 0xC0);
                    val.add((byte) 0x02);
                    val.addAll(BytesUtil.toByteList(updfid, 2));
                    val.add((byte) 0xC2);
                    val.add((byte) 0x02);
                    // For TEID_EXPORT_PUBLIC_KEY_RANDOM_HASH the caller's endfid is replaced with
                    // 0xA0F2. Because endfid is a parameter, the change does not reach the caller.
                    if(flag == ExportPublicKeyType.TEID_EXPORT_PUBLIC_KEY_RANDOM_HASH) endfid = 0xA0F2;
                    val.addAll(BytesUtil.toByteList(endfid, 2));
                } else {
                    // The second pass carries only body as a one-byte value. The 0x00 added next
                    // ends the command on both passes.
                    val.addAll(BytesUtil.toByteList(body, retryCount));
                }
                val.add((byte)0x00);

                apdu.setData(val);
                ApduResponse apduResponse = new ApduResponse();
                ApduResponse statusResponse = new ApduResponse();
                ret = cardReader.sendApdu(apdu.getBuffer(), apduResponse, statusResponse);
                if (ret != 0) {
                    return ret;
                }
                int sw = BytesUtil.bytesToUnsignedShort(statusResponse.data);
                if (sw != 0x9000) {
                    ret = 0xE0100000L | sw;
                    return ret;
                }
                // keyinfo.algorithm records sigalg, not encalg, and is set again on each pass.
                keyinfo.algorithm = sigalg;
                if (i == 0) {
                    // The first response loses its headLen leading bytes. With an RSA encalg, the
                    // bytes from index 3 onward go to sigdata.
                    for (int j = headLen; j < apduResponse.data.length; j++) {
                        sigdata.add(apduResponse.data[j]);
                    }
                } else {
                    // The second response is read as 3 header bytes, sigLen modulus bytes, 2
                    // skipped bytes and 4 exponent bytes, which is why body is sigLen+9. For
                    // sigLen 128, modulus comes from indices 3 to 130 and exponent from 133 to
                    // 136.
                    for (int j = 3; j < sigLen + 3; j++) {
                        keyinfo.modulus[j-3] = apduResponse.data[j];
                    }
                    for (int j = sigLen + 3 + 2; j < sigLen + 3 + 2 + 4; j++) {
                        keyinfo.exponent[j - (sigLen + 3 + 2)] = apduResponse.data[j];
                    }
                }
            }
        } else {
            // Each RSA size is the modulus length plus 4 exponent bytes: 128+4=132, 160+4=164 and
            // 256+4=260. SM2 takes 64 bytes.
            int keySize;
            switch (sigalg) {
                case TEID_ALG_RSA1024:{
                    keySize = 132;
                    break;
                }
                case TEID_ALG_RSA1280:{
                    keySize = 164;
                    break;
                }
                case TEID_ALG_RSA2048:{
                    keySize = 260;
                    break;
                }
                case TEID_ALG_SM2: {
                    keySize = 64;
                    break;
                }
                default:
                    return 0xE0100007L;
            }

            //一次性读取公钥数据
            ret = readRecord(updfid,2,keySize,data);
            if (ret != 0) {
                return ret;
            }
            keyinfo.algorithm = sigalg;
            switch (sigalg) {
                case TEID_ALG_RSA1024:
                case TEID_ALG_RSA1280:
                case TEID_ALG_RSA2048: {
                    // For RSA, all bytes but the last four go to modulus and the last four to
                    // exponent. For RSA2048 that is data[0..255] and data[256..259].
                    for (int j=0; j<keySize-4; j++){
                        keyinfo.modulus[j] = data.get(j);
                    }
                    for (int j=keySize-4; j<keySize ; j++) {
                        keyinfo.exponent[j+4-keySize] = data.get(j);
                    }
                    break;
                }
                case TEID_ALG_SM2:{
                    // SM2 keeps all 64 bytes together in publicKey instead of splitting them.
                    for (int j=0; j<keySize; j++){
                        keyinfo.publicKey[j] = data.get(j);
                    }
                    break;
                }
                default:
                    return 0xE0100007L;
            }
        }

        // Both branches end here with 0 once every copy into sigdata and keyinfo is done.
        ret = 0;
        return ret;
    }

    @Override
    public long verifySignature(AsymmetricAlg sigalg, int sfid, ArrayList<Byte> signature, ArrayList<Byte> vdata) {
        long ret = 0;
        if (cardReader == null) {
            return 0xE0130019L;
        }

        Apdu apdu = new Apdu(channelHandle, Apdu.CardType.EID_SMART_CARD);

        /*指定文件偏移位置*/
        ret = checkMaxSize(sfid);
        if (ret != 0) {
            return ret;
        }
        boolean b_result = false;

        // The body is C0 02, the two bytes of sfid, then C1 with a length field equal to the
        // signature size, then the signature. The length field is 81 80 for 128, 81 A0 for 160, 82
        // 01 00 for 256 and 82 00 60 for 96.
        ArrayList<Byte> val = new ArrayList<Byte>();
        byte[] head = new byte[4];

        switch (sigalg) {
            case TEID_ALG_RSA1024: {
                if (signature.size() != 128) {
                    return 0xE0100006L;
                }

                head[0] = (byte) 0x80;
                head[1] = 0x46;
                head[2] = 0x40;
                head[3] = 0x00;

                val.add((byte) 0xC0);
                val.add((byte) 0x02);
                val.add((byte) ((sfid & 0xff00) >> 8));
                val.add((byte) (sfid & 0xff));
                val.add((byte) 0xC1);
                val.add((byte) 0x81);
                val.add((byte) 0x80);
                break;
            }
            case TEID_ALG_RSA1280: {
                if (signature.size() != 160) {
                    return 0xE0100006L;
                }

                head[0] = (byte) 0x80;
                head[1] = 0x46;
                head[2] = 0x40;
                head[3] = 0x01;

                val.add((byte) 0xC0);
                val.add((byte) 0x02);
                val.add((byte) ((sfid & 0xff00) >> 8));
                val.add((byte) (sfid & 0xff));
                val.add((byte) 0xC1);
                val.add((byte) 0x81);
                val.add((byte) 0xA0);
                break;
            }
            case TEID_ALG_RSA2048: {
                if (signature.size() != 256) {
                    return 0xE0100006L;
                }

                head[0] = (byte) 0x80;
                head[1] = 0x46;
                head[2] = 0x40;
                head[3] = 0x02;

                val.add((byte) 0xC0);
                val.add((byte) 0x02);
                val.add((byte) ((sfid & 0xff00) >> 8));
                val.add((byte) (sfid & 0xff));
                val.add((byte) 0xC1);
                val.add((byte) 0x82);
                val.add((byte) 0x01);
                val.add((byte) 0x00);
                break;
            }
            case TEID_ALG_SM2: {
                if (signature.size() != 96) {
                    return 0xE0100006L;
                }

                head[0] = (byte) 0x80;
                head[1] = 0x4C;
                head[2] = 0x00;
                head[3] = 0x00;
                val.add((byte) 0xC0);
                val.add((byte) 0x02);
                val.add((byte) ((sfid & 0xff00) >> 8));
                val.add((byte) (sfid & 0xff));
                val.add((byte) 0xC1);
                val.add((byte) 0x82);
                val.add((byte) 0x00);
                val.add((byte) 0x60);
                // b_result marks SM2, the only case whose command is built without the trailing
                // 0x00.
                b_result = true;
                break;
            }
            default:
                return 0xE0100007L;
        }

        // The signature goes after the fixed prefix, so Lc is the prefix plus the signature. For
        // RSA1024 that is 7+128=135 (0x87), and for SM2 it is 8+96=104.
        val.addAll(signature);

        if (!b_result) {
            apdu.setCommandFromArrayWithTrailer(head, BytesUtil.toByteList(val.size(), retryCount), val, (byte) 0x00);
        } else {
            apdu.setCommandFromArray(head, BytesUtil.toByteList(val.size(), retryCount), val);
        }
        ApduResponse apduResponse = new ApduResponse();
        ApduResponse statusResponse = new ApduResponse();
        ret = cardReader.sendApdu(apdu.getBuffer(), apduResponse, statusResponse);
        if (ret != 0) {
            return ret;
        }
        int sw = BytesUtil.bytesToUnsignedShort(statusResponse.data);
        if (sw != 0x9000) {
            ret = 0xE0100000L | sw;
            return ret;
        }
        if (apduResponse.data != null) {
            for (int i = 0; i < apduResponse.data.length; i++) {
                vdata.add(apduResponse.data[i]);
            }
        }
        ret = 0;
        return ret;
    }

    @Override
    public long verifyData(AsymmetricAlg sigalg, int sfid, ArrayList<Byte> data, ArrayList<Byte> vdata) {
        long ret = 0;
        if (cardReader == null) {
            return 0xE0130019L;
        }

        Apdu apdu = new Apdu(channelHandle, Apdu.CardType.EID_SMART_CARD);

        /*指定文件偏移位置*/
        ret = checkMaxSize(sfid);

        if (ret != 0) {
            return ret;
        }

        ArrayList<Byte> val = new ArrayList<Byte>();
        byte[] head = new byte[4];

        switch (sigalg) {
            case TEID_ALG_RSA1024: {
                if (data.size() != 128) {
                    return 0xE0100006L;
                }

                head[0] = (byte) 0x80;
                head[1] = 0x48;
                head[2] = 0x40;
                head[3] = 0x00;

                val.add((byte) 0xC2);
                val.add((byte) 0x02);
                val.add((byte) ((sfid & 0xff00) >> 8));
                val.add((byte) (sfid & 0xff));
                val.add((byte) 0xC1);
                val.add((byte) 0x81);
                val.add((byte) 0x80);
                break;
            }
            case TEID_ALG_RSA1280: {
                if (data.size() != 160) {
                    return 0xE0100006L;
                }

                head[0] = (byte) 0x80;
                head[1] = 0x48;
                head[2] = 0x40;
                head[3] = 0x01;

                val.add((byte) 0xC2);
                val.add((byte) 0x02);
                val.add((byte) ((sfid & 0xff00) >> 8));
                val.add((byte) (sfid & 0xff));
                val.add((byte) 0xC1);
                val.add((byte) 0x81);
                val.add((byte) 0xA0);
                break;
            }
            case TEID_ALG_RSA2048: {
                if (data.size() != 256) {
                    return 0xE0100006L;
                }

                head[0] = (byte) 0x80;
                head[1] = 0x48;
                head[2] = 0x40;
                head[3] = 0x02;

                val.add((byte) 0xC2);
                val.add((byte) 0x02);
                val.add((byte) ((sfid & 0xff00) >> 8));
                val.add((byte) (sfid & 0xff));
                val.add((byte) 0xC1);
                val.add((byte) 0x82);
                val.add((byte) 0x01);
                val.add((byte) 0x00);
                break;
            }
            case TEID_ALG_SM2: {
                if (data.size() != 32) {
                    return 0xE0100006L;
                }

                head[0] = (byte) 0x80;
                head[1] = 0x4E;
                head[2] = 0x00;
                head[3] = 0x00;

                val.add((byte) 0xC2);
                val.add((byte) 0x02);
                val.add((byte) ((sfid & 0xff00) >> 8));
                val.add((byte) (sfid & 0xff));
                val.add((byte) 0xC1);
                val.add((byte) 0x82);
                val.add((byte) 0x00);
                val.add((byte) 0x20);
                break;
            }
            default:
                return 0xE0100007L;
        }

        val.addAll(data);
        // Lc is the prefix plus data. For example, SM2 gives 8+32=40 (0x28), and RSA1280 gives
        // 7+160=167.
        apdu.setCommandFromArrayWithTrailer(head, BytesUtil.toByteList(val.size(), retryCount), val, (byte) 0x00);

        ApduResponse apduResponse = new ApduResponse();
        ApduResponse statusResponse = new ApduResponse();
        ret = cardReader.sendApdu(apdu.getBuffer(), apduResponse, statusResponse);
        if (ret != 0) {
            return ret;
        }
        int sw = BytesUtil.bytesToUnsignedShort(statusResponse.data);
        if (sw != 0x9000) {
            ret = 0xE0100000L | sw;
            return ret;
        }
        if (apduResponse.data != null) {
            for (int i = 0; i < apduResponse.data.length; i++) {
                vdata.add(apduResponse.data[i]);
            }
        }
        ret = 0;
        return ret;
    }

    @Override
    public long verifyPin(RoleType role, String pin, PinResult pinResult) {
        long ret = 0;
        if(cardReader == null){
            return 0xE0130019L;
        }
        if(role == null || pin == null){
            return 0xE0130005L;
        }

        // The length check runs before pinResult is reset, so a rejected length leaves pinResult
        // as the caller passed it.
        ret = checkRange((long)pin.length());
        if(ret != 0){
            return ret;
        }
        // pinResult is cleared here so that only the outcome of this call is reported. Later it is
        // only set on a failing status word.
        if(pinResult != null){
            pinResult.isLock = false;
            pinResult.retryNum = 0;
        }
        String mPin = new String(pin);
        if (mPin.length() % 2 == 1) {
            mPin = mPin + "";
        }
        // pinByte is computed in every mode because the 0x6A86 fallback sends it even when the
        // channel is enabled.
        byte[] pinByte = BytesUtil.hexToBytes(mPin);
        byte[] encryptBytes = null;

        byte st = (byte)0x00;

        // With the channel enabled, P1 becomes 0x01 and the body is the encrypted challenge.
        // Otherwise P1 stays 0x00 and the body is pinByte.
        if(SecurityState.channelConfig.isEnabled()){
            //判断出安全通道需要用到的对称算法
            ArrayList<Byte> arrList = new ArrayList<Byte>();
            if(SecurityState.channelType.getValue().equals("00")){
                //尝试获取安全通道密钥
                Sha1Digest sha1 = new Sha1Digest();
                sha1.init();

                // 传入待摘要的数据
                sha1.update(BytesUtil.hexToBytes(mPin));
                byte[] hashData = sha1.digest(); //SHA1计算过程
                byte[] hashData16 = new byte[16]; //新建数据取SHA1结果的前16Byte
                System.arraycopy(hashData, 0, hashData16, 0, 16);
                ret = readBinary(8,arrList);
                if(ret != 0){
                    return ret;
                }
                byte[] _1 = BytesUtil.toByteArray(arrList);
                hashData16 = DesUtil.expandKey(hashData16);
                try {
                    encryptBytes = CipherEngine.encryptTripleDes(_1,hashData16);
                } catch (Exception e) {
                    Logger.debug("encryptBytes: " + e.getMessage());
                }
            } else if(SecurityState.channelType.getValue().equals("01")){
                //尝试获取安全通道密钥
                Sm3Digest sm3Digest = new Sm3Digest();
                sm3Digest.reset();
                sm3Digest.update(BytesUtil.hexToBytes(mPin));
                byte[] hash = new byte[32];
                sm3Digest.doFinal(hash);
                byte[] key_16 = new byte[16]; //新建数据取SM3结果的前16Byte
                System.arraycopy(hash, 0, key_16, 0, 16);
                ret = readBinary(16,arrList);
                if(ret != 0){
                    return ret;
                }
                byte[] _1 = BytesUtil.toByteArray(arrList);
                Sm4Cipher sm4 = Sm4Cipher.getInstance();
                sm4.setKey(key_16);
                encryptBytes = sm4.encrypt(_1);
            }
            st = (byte)0x01;
        } else {
            encryptBytes = pinByte;
        }
        byte[] data = {}; //需要传入的参数，此处为空
        Apdu apdu = new Apdu(channelHandle,Apdu.CardType.EID_SMART_CARD);
        // The command is 00 20 st 00 with no extra data, and the PIN-dependent bytes form the
        // body.
        apdu.setCommandDataBytes((byte) 0x00, (byte) 0x20, (byte) st, (byte) 0x00, data, encryptBytes);//验证PIN
        ApduResponse apduResponse = new ApduResponse();
        ApduResponse statusResponse = new ApduResponse();
        ret = cardReader.sendApdu(apdu.getBuffer(), apduResponse, statusResponse);
        int sw;
        if(ret == 0){
            sw = BytesUtil.bytesToUnsignedShort(statusResponse.data);
            if (sw != 0x9000) {
                // On 0x6A86 the same Apdu and response objects are reused to send the plain PIN
                // with P1 0x00 and P2 0x81. A transport failure here returns at once and leaves
                // pinResult cleared.
                if ((0xffff & sw) == 0x6A86) {    //明文PIN一次验证
                    apdu.setCommandDataBytes((byte) 0x00, (byte) 0x20, (byte) 0x00, (byte) 0x81, data, pinByte);
                    ret = cardReader.sendApdu(apdu.getBuffer(), apduResponse,statusResponse);
                    if (ret != 0) {
                        return ret;
                    }
                }
            }else{
                return 0;
            }
            // The status word is re-read so that the fallback answer, when there was one, decides
            // the result.
            sw = BytesUtil.bytesToUnsignedShort(statusResponse.data);
            if ((0xffff & sw) != 0x9000){
                if(pinResult != null) {
                    // Example: 0x63C2 sets retryNum 2 and returns 0xE01063C2. 0x63C0 sets retryNum
                    // 0 and isLock true. 0x6983 or 0x6984 sets only isLock.
                    if((0xffff & sw) == 0x6983 || (0xffff & sw) == 0x6984){
                        pinResult.isLock = true;
                    } else if((0xfff0 & sw) == 0x63C0){
                        pinResult.retryNum = sw & 0x000f;
                        if(pinResult.retryNum == 0){
                            pinResult.isLock = true;
                        }
                    }
                }
                ret = sw | 0xE0100000L;
            }else{
                ret = 0;
            }

        }

        // If the first sendApdu failed, its code is returned and pinResult keeps the cleared
        // values.
        return ret;
    }
    @Override
    public long changePin(RoleType role, String oldPin, String newPin, PinResult pinResult) {
        long ret = 0;
        if(cardReader == null){
            return 0xE0130019L;
        }
        if(role == null || oldPin == null || newPin == null){
            return 0xE0130005L;
        }

        ret = checkRange((long)oldPin.length());
        if(ret != 0){
            return ret;
        }

        ret = checkRange((long)newPin.length());
        if(ret != 0){
            return ret;
        }
        if (pinResult != null) {
            pinResult.isLock = false;
            pinResult.retryNum = 0;
        }
        String mOldPin = new String(oldPin);
        String mNewPin = new String(newPin);
        if (mOldPin.length() % 2 == 1) {
            mOldPin = mOldPin + "";
        }
        if (mNewPin.length() % 2 == 1) {
            mNewPin = mNewPin + "";
        }
        byte[] oldPinByte = BytesUtil.hexToBytes(mOldPin);
        byte[] newPinByte = BytesUtil.hexToBytes(mNewPin);
        byte[] data = null;
        byte st = (byte)0x00;

        ArrayList<Byte> arrCMDData = new ArrayList<Byte>();
        if(SecurityState.channelConfig.isEnabled()){
            Logger.debug("2.0");
            st = (byte)0x84;
            //判断出安全通道需要用到的对称算法
            if(SecurityState.channelType.getValue().equals("00")){
                Logger.debug("");
                Logger.debug("");
                //尝试获取安全通道密钥
                Sha1Digest sha1 = new Sha1Digest();
                sha1.init();
                sha1.update(BytesUtil.hexToBytes(mOldPin));
                byte[] hashData = sha1.digest(); //SHA1计算过程

                byte[] hashData16 = new byte[16]; //新建数据取SHA1结果的前16Byte
                System.arraycopy(hashData, 0, hashData16, 0, 16);
                Logger.debug("对新密码加密 ECB");
                byte[] _2=null;
                try {
                    // The new PIN block is padded to a multiple of 8 with the false padding mode
                    // and encrypted as DESede in ECB mode with no padding, so its length must
                    // already be a multiple of 8.
                    byte[] _2_Before = BytesUtil.hexToBytes(String.format("", mNewPin.length() / 2)+mNewPin);
                    byte[] _2_before_padding = DesUtil.pad(_2_Before, 8, false);
                    _2 = CipherEngine.encryptWithAlgorithm(hashData16,_2_before_padding,"DESede","/ECB/NoPadding");
                    Logger.debugWithBytes("after 3DES, pinNewEncrypted",_2);
                } catch (Exception e) {
                    Logger.debug("encryptBytes: " + e.getMessage());
                }
                data = new byte[]{}; //此处为空
                Logger.debug("" + (_2.length + 4));
                // The MAC input starts with 84 5E 01 00, the same header later sent for st 0x84,
                // so the MAC covers the header exactly as transmitted, followed by the ciphertext.
                ArrayList<Byte> arrMacData = new ArrayList<Byte>();
                arrMacData.add((byte)0x84); //命令头
                arrMacData.add((byte)0x5E);
                arrMacData.add((byte)0x01);
                arrMacData.add((byte)0x00);
                arrMacData.addAll(BytesUtil.toByteArrayList(data));
                arrMacData.addAll(BytesUtil.toByteArrayList(_2));
                Logger.debug("");
                ArrayList<Byte> arrDEfine = new ArrayList<Byte>();
                //MAC计算过程
                ret = readBinary(8,arrDEfine);
                if(ret != 0){
                    return ret;
                }
                Logger.debugWithBytes("",BytesUtil.toByteArray(arrDEfine));
                Logger.debugWithBytes("命令报文数据",BytesUtil.toByteArray(arrMacData));

                //MAC填充
                byte[] _1;
                // The MAC input uses the true padding mode, unlike the false mode used for the PIN
                // block, and is padded to a multiple of 8.
                _1 = DesUtil.pad(BytesUtil.toByteArray(arrMacData),8,true);
                //生成MAC值
                ArrayList<Byte> _3_byte =new ArrayList<Byte>();
                DesCipher.computeMac(BytesUtil.toByteArray(arrDEfine),_1,hashData16,_3_byte);
                byte[] macByte=BytesUtil.toByteArray(_3_byte);
                Logger.debugWithBytes("mac",macByte);
                // The command body is the ciphertext followed by the MAC bytes.
                arrCMDData.addAll(BytesUtil.toByteArrayList(_2));
                arrCMDData.addAll(_3_byte);
            } else if(SecurityState.channelType.getValue().equals("01")){
                Logger.debug("");
                //尝试获取安全通道密钥
                Sm3Digest sm3Digest = new Sm3Digest();
                sm3Digest.reset();
                sm3Digest.update(BytesUtil.hexToBytes(mOldPin));
                byte[] hash = new byte[32];
                sm3Digest.doFinal(hash);
                byte[] hashData = new byte[16]; //新建数据取SM3结果的前16Byte
                System.arraycopy(hash, 0, hashData, 0, 16);

                // The SM4 key is the first 16 bytes of the SM3 digest of the old PIN. The new PIN
                // block is padded to a multiple of 16 before encryption.
                Sm4Cipher sm4 = Sm4Cipher.getInstance();
                sm4.setKey(hashData);

                byte[] _2_Before = BytesUtil.hexToBytes(String.format("", mNewPin.length() / 2)+mNewPin);
                byte[] _2_before_padding = DesUtil.pad(_2_Before, 16, false);

                byte[] _2 = sm4.encrypt(_2_before_padding); //_2=SM4ECB(_2_before_padding)
                Logger.debugWithBytes("SM4 ECB -> new PIN after ENCRYPTED",_2);
                data = new byte[]{}; //此处为空
                Logger.debug("" + (_2.length + 4));
                ArrayList<Byte> arrMacData = new ArrayList<Byte>();
                arrMacData.add((byte)0x84); //命令头
                arrMacData.add((byte)0x5E);
                arrMacData.add((byte)0x01);
                arrMacData.add((byte)0x00);
                arrMacData.addAll(BytesUtil.toByteArrayList(data));
                arrMacData.addAll(BytesUtil.toByteArrayList(_2));

                //MAC计算过程
                ArrayList<Byte> arrDEfine = new ArrayList<Byte>();
                // The 16-byte challenge is held as key_16 and passed as the first argument to
                // sm4.computeMac.
                ret = readBinary(16,arrDEfine);
                if(ret != 0){
                    return ret;
                }
                byte[] key_16 = BytesUtil.toByteArray(arrDEfine);

                sm4.setKey(hashData);
                byte[] _1 = BytesUtil.toByteArray(arrMacData);
                Logger.debugWithBytes("SM4->MAC dataIn",_1);
                byte[] _1_padding = DesUtil.pad(_1,16, true);
                Logger.debugWithBytes("",key_16);
                Logger.debugWithBytes("SM4->MAC dataIn after PADDING",_1_padding);

                byte[] encryptData_3 = sm4.computeMac(key_16,_1_padding);
                Logger.debugWithBytes("SM4->MAC macOut",encryptData_3);
                byte[] macOut_16 = new byte[16];
                // Bytes 16 to 31 of the MAC output are kept, so computeMac must return at least 32
                // bytes or arraycopy throws.
                System.arraycopy(encryptData_3, 16, macOut_16, 0, macOut_16.length);
                Logger.debugWithBytes("SM4->MAC macOut last 16",macOut_16);
                byte[] macOut1 = new byte[4];
                System.arraycopy(macOut_16, 0, macOut1, 0, 4);
                byte[] macOut2 = new byte[4];
                System.arraycopy(macOut_16, 4, macOut2, 0, 4);
                // The 16 bytes are folded into 4 by XORing four 4-byte words. For example,
                // 01020304, 10203040, 00000000 and 00000000 give 11223344.
                byte[] macOut12 = BytesXor.xor(macOut1,macOut2);
                Logger.debugWithBytes("macOut12",macOut12);
                byte[] macOut3 = new byte[4];
                System.arraycopy(macOut_16, 8, macOut3, 0, 4);
                byte[] macOut123 = BytesXor.xor(macOut12,macOut3);
                Logger.debugWithBytes("macOut123",macOut123);
                byte[] macOut4 = new byte[4];
                System.arraycopy(macOut_16, 12, macOut4, 0, 4);
                byte[] macOut1234 = BytesXor.xor(macOut123,macOut4); //4字节异或
                Logger.debugWithBytes("macOut1234",macOut1234);

                arrCMDData.addAll(BytesUtil.toByteArrayList(_2));
                arrCMDData.addAll(BytesUtil.toByteArrayList(macOut1234));
            } else {
                // For any other channel type, st is 0x84 but arrCMDData stays empty.
                st = (byte)0x84;
            }

        } else { //国密安全通道未开启，尝试明文口令方法
            // The plain body is the old PIN bytes, a 0xFF separator, then the new PIN bytes. Two
            // 3-byte PINs give a 7-byte body.
            st = (byte)0x80;
            data = new byte[]{};
            arrCMDData.addAll(BytesUtil.toByteArrayList(oldPinByte));
            arrCMDData.add((byte)0xFF);
            arrCMDData.addAll(BytesUtil.toByteArrayList(newPinByte));
        }
        Apdu apdu = new Apdu(channelHandle,Apdu.CardType.EID_SMART_CARD);
        // The command sent is st 5E 01 00, carrying whichever body the branch above built.
        apdu.setCommandDataList((byte) st, (byte) 0x5E, (byte) 0x01, (byte) 0x00, data,arrCMDData);//修改PIN
        ApduResponse apduResponse = new ApduResponse();
        ApduResponse statusResponse = new ApduResponse();
        ret = cardReader.sendApdu(apdu.getBuffer(), apduResponse,statusResponse);
        int sw;
        if(ret == 0){
            sw = BytesUtil.bytesToUnsignedShort(statusResponse.data);
            if (sw != 0x9000) {
                // On 0x6A86 the same body is resent with CLA 0x80 and P2 0x81, and the status word
                // is re-read before it is judged.
                if ((0xffff & sw) == 0x6A86) {
                    apdu.setCommandDataList((byte) 0x80, (byte) 0x5E, (byte) 0x01, (byte) 0x81, data, arrCMDData);
                    ret = cardReader.sendApdu(apdu.getBuffer(), apduResponse,statusResponse);
                    if (ret != 0) {
                        return ret;
                    }
                    sw = BytesUtil.bytesToUnsignedShort(statusResponse.data);
                }

                // Failing status words update pinResult exactly as in verifyPin, for example
                // 0x63C1 gives retryNum 1.
                if ((0xffff & sw) != 0x9000){
                    if(pinResult != null){
                        if((0xffff & sw) == 0x6983 || (0xffff & sw) == 0x6984){
                            pinResult.isLock = true;
                        } else if((0xfff0 & sw) == 0x63C0){
                            pinResult.retryNum = sw & 0x000f;
                            if(pinResult.retryNum == 0){
                                pinResult.isLock = true;
                            }
                        }
                    }
                    ret = sw | 0xE0100000L;
                    return ret;
                }else{
                    return 0;
                }

            }else{
                ret = 0;
            }
        }
        return ret;
    }

    @Override
    public long applyConfig(CardInfo info) {
        {
            ArrayList<Byte> arrayList = new ArrayList<Byte>();
            long statusCode = readRecord(0x4000,0,64,arrayList);
            if (0 != statusCode) {
                return statusCode;
            }
            byte[] apduResByte = BytesUtil.toByteArray(arrayList);
            {
                {
                    byte[] currentKeyCountData = new byte[1];
                    Arrays.fill(currentKeyCountData, (byte)0);
                    // Byte 16 is the key count, stored as a signed byte.
                    System.arraycopy(apduResByte, 16, currentKeyCountData, 0, 1);
                    info.keyCount = currentKeyCountData[0];
                }
                {
                    byte[] currentFREE_FILEData = new byte[2];
                    Arrays.fill(currentFREE_FILEData, (byte)0);
                    System.arraycopy(apduResByte, 19, currentFREE_FILEData, 0, 2);
                    // The two-byte counts at offsets 17, 19 and 21 are reversed before
                    // bytesToShort. Capacity, free space and used space at offsets 0, 2 and 4 are
                    // converted in stored order as unsigned values, so the two groups use opposite
                    // byte orders within the record.
                    info.freeFiles = BytesUtil.bytesToShort(BytesUtil.toByteArray(BytesUtil.reverseToList(currentFREE_FILEData,2)));
                }
                {
                    byte[] currentUSED_FILEData = new byte[2];
                    Arrays.fill(currentUSED_FILEData, (byte)0);
                    System.arraycopy(apduResByte, 21, currentUSED_FILEData, 0, 2);
                    info.usedFiles = BytesUtil.bytesToShort(BytesUtil.toByteArray(BytesUtil.reverseToList(currentUSED_FILEData, 2)));
                }
                {
                    byte[] currentPinCountData = new byte[1];
                    Arrays.fill(currentPinCountData, (byte)0);
                    System.arraycopy(apduResByte, 23, currentPinCountData, 0, 1);
                    info.pinCount = currentPinCountData[0];
                }

                {
                    byte[] currentFileCountData = new byte[2];
                    Arrays.fill(currentFileCountData, (byte)0);
                    System.arraycopy(apduResByte, 17, currentFileCountData, 0, 2);
                    info.fileCount = BytesUtil.bytesToShort(BytesUtil.toByteArray(BytesUtil.reverseToList(currentFileCountData,2)));
                }
                {
                    byte[] currentCapacityData = new byte[2];
                    Arrays.fill(currentCapacityData, (byte)0);
                    System.arraycopy(apduResByte, 0, currentCapacityData, 0, 2);
                    info.capacity = BytesUtil.bytesToUnsignedShort(currentCapacityData); //按无符号整数来解释
                }
                {
                    byte[] currentFreeSpaceData = new byte[2];
                    Arrays.fill(currentFreeSpaceData, (byte)0);
                    System.arraycopy(apduResByte, 2, currentFreeSpaceData, 0, 2);
                    info.freeSpace = BytesUtil.bytesToUnsignedShort(currentFreeSpaceData); //按无符号整数来解释
                }
                {
                    byte[] currentUsedSpaceData = new byte[2];
                    Arrays.fill(currentUsedSpaceData, (byte)0);
                    System.arraycopy(apduResByte, 4, currentUsedSpaceData, 0, 2);
                    info.usedSpace = BytesUtil.bytesToUnsignedShort(currentUsedSpaceData); //按无符号整数来解释
                }
                {
                    byte[] currentFlagsValueData = new byte[2];
                    Arrays.fill(currentFlagsValueData, (byte)0);
                    System.arraycopy(apduResByte, 24, currentFlagsValueData, 0, 2);
                    // Bytes 24 and 25 become flagsValue without reversal, as a signed short.
                    info.flagsValue = BytesUtil.bytesToShort(currentFlagsValueData);
                }
                {
                    // Byte 26 is sign-extended, so 0xFF becomes -1.
                    info.statusCode = (short)apduResByte[26];
                }

                // Bytes 6 and 7 go to serialPrefix, and bytes 8 to 15 go to serialNumber.
                System.arraycopy(apduResByte, 6, info.serialPrefix, 0, 2);
                System.arraycopy(apduResByte, 8, info.serialNumber, 0, 8);
            }
        }
        return 0;
    }

    @Override
    public long applyRange(CardLimits limits) {
        // Copies the bounds set in the constructor, 4 and 12, and does not contact the card.
        limits.max = range.max;
        limits.min = range.min;
        return 0;
    }

    /**
     * Sends the caller's bytes as the body of the command with P1 4. setStatus uses it to write
     * its status bytes.
     */
    public long writeData(ArrayList<Byte> data) {
        return transmitApdu((byte) 4, 0, data);
    }

    @Override
    public long symmetricCrypt(ArrayList<Byte> plainData, SymmetricAlg symmetricAlg, int kid, EndianType inputEndian,
                               SecurityState sd, AsymmetricAlg enFlag) {
        long ret = 0;
        if (cardReader == null) {
            return 0xE0130019L;
        }
        Apdu apdu = new Apdu(channelHandle, Apdu.CardType.EID_SMART_CARD);
        ArrayList<Byte> list = new ArrayList<Byte>();
        boolean b_kid = kid != 0;
        if (b_kid) {
            ret = checkMaxSize(kid);
            if (ret != 0) {
                return ret;
            }
        }

        byte type, keylen;

        // type becomes the command's P1. keylen is both the required plainData size when kid is 0
        // and a term in the SM2 Lc.
        switch (symmetricAlg) {

            case TEID_ALG_0XFF: {
                type = (byte) 0xff;
                keylen = 0;
                break;
            }
            case TEID_ALG_SSF33: {
                type = (byte) 0x02;
                keylen = 16;
                break;
            }
            case TEID_ALG_DES: {
                type = (byte) 0x04;
                keylen = 8;
                break;
            }
            case TEID_ALG_TDES: {
                type = (byte) 0x05;
                keylen = 16;
                break;
            }
            case TEID_ALG_TDES_192: {
                type = (byte) 0x06;
                keylen = 24;
                break;
            }
            default:
                return 0xE0100007L;
        }

        // This p1 is a mode value that is only folded into P2. Its bits are 0x80 for a key file,
        // 0x60, 0x20 or 0x00 for enFlag, and 0x10 for big-endian input.
        byte p1;

        if (b_kid) {
            p1 = (byte) 0x80;
        } else {
            p1 = (byte) 0x00;
        }
        if (b_kid) {
            switch (enFlag) {
                case TEID_ALG_RSA1024: {
                    p1 |= 0x00;
                    break;
                }
                case TEID_ALG_RSA2048: {
                    p1 |= 0x60;
                    break;
                }

                case TEID_ALG_SM2: {
                    p1 |= 0x20;
                    break;
                }
                default:
                    return 0xE0100007L;
            }
        }

        byte p2;
        if (inputEndian == null) {
            return 0xE0100005L;
        }
        switch (inputEndian) {
            case TEID_BIG_ORDER: {
                p1 |= (byte) 0x10;
                break;
            }

            case TEID_LITTLE_ORDER: {
                p1 |= (byte) 0x00;
                break;

            }

            default:
                return 0xE0100005L;
        }

        // P2 由模式位与计数器(或固定值0x01)组合而成
        switch (symmetricAlg) {
            case TEID_ALG_0XFF: {
                p2 = (byte) (p1 | (sd.counter & 0x07));
                break;
            }

            default:
                p2 = (byte) (p1 | 0x01);
                break;
        }
        byte lc;
        if (b_kid) {
            switch (enFlag) {
                case TEID_ALG_RSA1024: {

                    list.add((byte) 0xC2);
                    list.add((byte) 0x02);
                    list.add((byte) ((kid & 0xff00) >> 8));
                    list.add((byte) (kid & 0xff));
                    list.add((byte) 0xC1);
                    list.add((byte) 0x81);
                    list.add((byte) 0x80);
                    list.addAll(plainData);

                    // 0x87 is 135: the 7 prefix bytes plus 128 bytes of plainData.
                    lc = (byte) 0x87;
                    break;
                }
                case TEID_ALG_RSA2048: {

                    list.add((byte) 0xC2);
                    list.add((byte) 0x02);
                    list.add((byte) ((kid & 0xff00) >> 8));
                    list.add((byte) (kid & 0xff));
                    list.add((byte) 0xC1);
                    list.add((byte) 0x82);
                    list.add((byte) 0x01);
                    list.add((byte) 0x00);
                    list.addAll(plainData);

                    lc = (byte) 8;
                    break;
                }
                case TEID_ALG_SM2: {

                    list.add((byte) 0xC2);
                    list.add((byte) 0x02);
                    list.add((byte) ((kid & 0xff00) >> 8));
                    list.add((byte) (kid & 0xff));
                    list.add((byte) 0xC1);
                    list.add((byte) 0x82);
                    list.add((byte) ((plainData.size() & 0xff00) >> 8));
                    list.add((byte) (plainData.size() & 0x00ff));
                    list.addAll(plainData);

                    // For SM2 the length field inside the body follows plainData, while Lc is
                    // 104+keylen. For example, SSF33 with keylen 16 gives 120.
                    lc = (byte) (104 + keylen);
                    break;
                }
                default:
                    return 0xE0100007L;
            }
        } else {
            // Without a key file, plainData must be exactly keylen bytes, so TEID_ALG_0XFF
            // requires an empty list and sends Lc 0 with no body.
            if (keylen != plainData.size()) {
                return 0xE0100006L;
            }
            if (symmetricAlg == SymmetricAlg.TEID_ALG_0XFF) {
                lc = (byte) 0x00;
            } else {
                // The key is wrapped as C1, keylen, key. For example, DES with an 8-byte key gives
                // Lc 10.
                list.add((byte) 0xC1);
                list.add((byte) keylen);
                list.addAll(plainData);
                lc = (byte) (2 + keylen);
            }
        }
        // The command is 80 4A type P2, a one-byte Lc, the body and a trailing 0x00.
        apdu.setCommandListsWithTrailer((byte) 0x80, (byte) 0x4A,
                type, p2, BytesUtil.toByteList(lc, retryCount), list, (byte) 0x00);

        ApduResponse apduResponse = new ApduResponse();
        ApduResponse statusResponse = new ApduResponse();

        ret = cardReader.sendApdu(apdu.getBuffer(), apduResponse, statusResponse);

        if (ret != 0) {
            return ret;
        }
        int sw = BytesUtil.bytesToUnsignedShort(statusResponse.data);
        if (sw != 0x9000) {
            // Only TEID_ALG_0XFF gets a second attempt, sending the single data byte 0x00. Other
            // algorithms return 0xE0100000|sw at once.
            if (symmetricAlg.equals(SymmetricAlg.TEID_ALG_0XFF)) {
                Apdu apdu1 = new Apdu(channelHandle, Apdu.CardType.EID_SMART_CARD);
                apdu1.setCommandData((byte) 0x80, (byte) 0x4A, type, p2, new byte[]{0x00});
                ret = cardReader.sendApdu(apdu1.getBuffer(), apduResponse, statusResponse);
                if (ret != 0) {
                    return ret;
                }
                sw = BytesUtil.bytesToUnsignedShort(statusResponse.data);
            }
            if (sw != 0x9000) {
                return 0xE0100000L | sw;
            }
        }
        // The counter is zeroed on each success. For algorithms other than TEID_ALG_0XFF it is
        // then loaded from the response with bytesToIntLE, where a parse failure returns
        // 0xE010001F, and incremented. With no response body it ends at 1.
        sd.counter = 0;
        if (symmetricAlg != SymmetricAlg.TEID_ALG_0XFF) {
            if (apduResponse.data != null) {
                try {
                    sd.counter = BytesUtil.bytesToIntLE(apduResponse.data);
                } catch (IllegalArgumentException e) {
                    return 0xE010001FL;
                }
            }
            sd.counter++;
        }
        return 0;
    }

    @Override
    public long setFlag(boolean enable) {
        return setStatus(enable);
    }

    @Override
    public long disconnect() {
        long ret = setStatus(true);
        return ret;
    }

    @Override
    public long setStatus(boolean isEnable) {
        boolean isSuccess = false;
        {
            long ret = 0;
            if (!isEnable) {
                ret = selectFile(0x4000);
                if (ret == 0) {
                    isSuccess = true;
                }
            }
            {
                if ((isEnable == true)||(!isSuccess)) {
                    byte[] byteStatus = BytesUtil.hexToBytes("");
                    ret = writeData(BytesUtil.toByteArrayList(byteStatus));
                    if (ret != 0) {
                        ret = writeData(BytesUtil.toByteArrayList(byteStatus));
                        if (ret != 0) {
                            return ret;
                        }
                    }
                }
            }
        }
        return 0;
    }
}

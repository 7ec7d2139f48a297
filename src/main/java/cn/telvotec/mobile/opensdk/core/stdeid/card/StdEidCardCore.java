/*
 * Wraps a card adapter and its reader to give card-level operations: state probing, PIN handling,
 * hashing, random numbers, certificate export, signing and verifying with RSA or SM2 keys kept in
 * named containers. getCardState() (or reset()) must run first; it loads device info, picks the
 * file-system profile from it, reads the container count and reads the card's command info, and
 * later calls depend on those cached values. Key operations read three directory records into the
 * static buffers, parse them into a FileParser.ParsedFile, find a container by name and pass its
 * file ids to the adapter. Nearly every method returns 0 on success or a nonzero code, stopping at
 * the first failure.
 */
package cn.telvotec.mobile.opensdk.core.stdeid.card;

import cn.telvotec.mobile.opensdk.core.common.Apdu;
import cn.telvotec.mobile.opensdk.core.common.BytesUtil;
import cn.telvotec.mobile.opensdk.core.stdeid.command.CardOperationBase;
import cn.telvotec.mobile.opensdk.core.stdeid.internal.AsymmetricAlg;
import cn.telvotec.mobile.opensdk.core.stdeid.internal.EndianType;
import cn.telvotec.mobile.opensdk.core.stdeid.internal.FileSystem;
import cn.telvotec.mobile.opensdk.core.stdeid.internal.KeyHandle;
import cn.telvotec.mobile.opensdk.core.stdeid.internal.KeyInfo;
import cn.telvotec.mobile.opensdk.core.stdeid.internal.KeyType;
import cn.telvotec.mobile.opensdk.core.stdeid.internal.PaddingType;
import cn.telvotec.mobile.opensdk.core.stdeid.internal.RoleType;
import cn.telvotec.mobile.opensdk.core.stdeid.internal.SymmetricAlg;
import cn.telvotec.mobile.opensdk.core.stdeid.profile.ProfileBase;
import cn.telvotec.mobile.opensdk.core.stdeid.profile.impl.ExtendedProfile;
import cn.telvotec.mobile.opensdk.core.stdeid.profile.impl.StandardProfile;
import cn.telvotec.mobile.opensdk.defines.ApduResponse;
import cn.telvotec.mobile.opensdk.defines.CardCode;
import cn.telvotec.mobile.opensdk.defines.CardInfo;
import cn.telvotec.mobile.opensdk.defines.CardLimits;
import cn.telvotec.mobile.opensdk.defines.CardState;
import cn.telvotec.mobile.opensdk.defines.Command;
import cn.telvotec.mobile.opensdk.defines.HashAlg;
import cn.telvotec.mobile.opensdk.defines.RandomLen;
import cn.telvotec.mobile.opensdk.defines.RandomMode;
import cn.telvotec.mobile.opensdk.defines.SecurityState;
import cn.telvotec.mobile.opensdk.defines.VersionInfo;
import cn.telvotec.mobile.opensdk.openapi.asyn.defines.PinResult;
import cn.telvotec.mobile.opensdk.openapi.asyn.reader.CardReader;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;

public class StdEidCardCore {

    /**
     * Taken from the adapter in the constructor; device open, close, reset and raw APDU exchange
     * go through it.
     */
    public CardReader reader = null;
    protected CardOperationBase adapter = null;
    private CardInfo deviceInfo = null;
    /**
     * Cached card command info, filled by loadCardInfo() or importCardInfo() and set to null by
     * close(); generateRandom() fails while it is null.
     */
    public Command application = null;
    /**
     * Chosen by initFileSystem() from the device info; holds the directory file ids and
     * currentIndex, the container count that loadFileData() relies on.
     */
    protected ProfileBase fileSystemHandler = null;
    /**
     * verified holds the last probe result and checked says whether it is cached; getCardState()
     * returns the cached value while checked is true, and close() clears both.
     */
    private boolean verified = false;
    private boolean checked = false;
    private boolean initialized = false;
    /**
     * Key handles known to this instance; removeFileEntry() drops an entry once the adapter
     * accepts the removal, and close() tries to empty the list before closing the device.
     */
    ArrayList<KeyHandle> entries = new ArrayList<KeyHandle>();
    private static ArrayList<Byte> fileBuffer1 = new ArrayList<Byte>();
    private static ArrayList<Byte> fileBuffer2 = new ArrayList<Byte>();
    private static ArrayList<Byte> fileBuffer3 = new ArrayList<Byte>();


    /**
     * The adapter must be non-null, since its reader is fetched here with no check.
     */
    public StdEidCardCore(CardOperationBase adapter) {
        this.adapter = adapter;
        reader = adapter.getCardReader();
    }



    /**
     * Returns the record index whose container name matches code, or -1 when code is null, empty,
     * longer than 40 bytes, or matches nothing; only the first file.position records are searched.
     */
    private int matchKeyIndex(byte[] code, FileParser.ParsedFile file) {
        int index = -1;
        byte[] data = null;
        if (checkNotNull(code) != 0 || checkLength(code.length) != 0) {
            return index;
        }
        // shorter names are compared zero-padded to 40 bytes
        if (code.length < 40) {
            data = new byte[40];
            System.arraycopy(code, 0, data, 0, code.length);
        }

        // data is null only when code is exactly 40 bytes long, so this loop compares all 40 bytes
        // directly.
        if (data == null) {
            for (int i = 0; i < file.position; i++) {
                if ((code.length == 40 && BytesUtil.prefixEquals(code, file.records[i].containerName, 40))
                        || (code.length == file.records[i].containerName.length && BytesUtil.prefixEquals(code, file.records[i].containerName, code.length))) {
                    index = i;
                    break;
                }
            }
        } else {
            // Padded case: a 5-byte name becomes 40 bytes with 35 trailing zeros, so data.length
            // is always 40 and the first condition compares 40 bytes of the record's container
            // name.
            for (int i = 0; i < file.position; i++) {
                if ((data.length == 40 && BytesUtil.prefixEquals(data, file.records[i].containerName, 40))
                        || (data.length == file.records[i].containerName.length && BytesUtil.prefixEquals(data, file.records[i].containerName, code.length))) {
                    index = i;
                    break;
                }
            }
        }


        return index;
    }

    /**
     * Reads deviceInfo without a null check, so loadDeviceInfo() must have succeeded first; any
     * file-system value other than the two known ones gives an error and leaves the handler
     * unchanged.
     */
    private long initFileSystem() {
        long ret = 0;
        if(deviceInfo.fileSystem == FileSystem.TEID_FS_101.getValue()){
            fileSystemHandler = new StandardProfile();
        }else if(deviceInfo.fileSystem == FileSystem.TEID_FS_103.getValue()){
            fileSystemHandler = new ExtendedProfile();
        }else {
            ret = 3759210533L;
        }

        return ret;
    }

    /**
     * Gives the key's modulus length in bytes, which is used as the padding block size: 1024 bits
     * is 128 bytes, 2048 bits is 256. Any other algorithm gives 0.
     */
    private int keyLength(AsymmetricAlg type) {
        int length = 0;
        switch (type) {
            case TEID_ALG_RSA1024:
                length = 128;
                break;
            case TEID_ALG_RSA1280:
                length = 160;
                break;
            case TEID_ALG_RSA2048:
                length = 256;
                break;
            case TEID_ALG_SM2:
                length = 64;
                break;
            default:
                break;
        }
        return length;
    }



    /**
     * Turns the -1 from matchKeyIndex() into an error code; any other index passes.
     */
    private long checkIndexResult(long index){
        return index == -1 ? 3759210515L : 0;
    }

    /**
     * Fills file with chip info, header and container records; each buffer is read from the card
     * only while it is empty, so repeated calls reuse the shared data until clearBuffers() runs.
     */
    private long loadFileData(FileParser.ParsedFile file) {
        long ret = checkCoreNotNull();
        if (ret != 0) {
            // Card-level state for one reader: caches the device info, card info and file-system
            // profile, and tracks checked/verified flags. The three record buffers are static, so
            // every instance shares them until readFile() clears them.
            return ret;
        }
        // The profile supplies the file ids below, so it must be set, which getCardState() or
        // reset() does.
        ret = checkFileSystemNotNull();
        if (ret != 0) {
            return ret;
        }

        if (fileBuffer1.size() == 0) {
            ret = adapter.readRecord(fileSystemHandler.sizeAttr.fileId, 0, 24, fileBuffer1);
            // on status byte 0x86 the read is retried with length 0
            if (ret != 0 && (byte) (ret & 0xFFFF) == (byte) 0x86) {
                ret = adapter.readRecord(fileSystemHandler.sizeAttr.fileId, 0, 0, fileBuffer1);
            }
        }

        if (ret != 0) {
            return ret;
        }
        file.chipInfo.parse(fileBuffer1);
        if (fileBuffer2.size() == 0) {
            ret = adapter.readRecord(fileSystemHandler.typeAttr.fileId, 0, 2, fileBuffer2);
            if (ret != 0 && (byte) (ret & 0xFFFF) == (byte) 0x86) {
                ret = adapter.readRecord(fileSystemHandler.typeAttr.fileId, 0, 0, fileBuffer2);
            }
        }

        if (ret != 0) {
            return ret;
        }
        file.header.parse(fileBuffer2);
        if (fileBuffer3.size() == 0) {
            // The record file is read as currentIndex entries of 60 bytes each, e.g. a count of 4
            // asks for 240 bytes; loadKeyCount() must have set currentIndex.
            ret = adapter.readRecord(fileSystemHandler.flagAttr.fileId, 0, fileSystemHandler.currentIndex * 60, fileBuffer3);
            if (ret != 0 && (byte) (ret & 0xFFFF) == (byte) 0x86) {
                ret = adapter.readRecord(fileSystemHandler.flagAttr.fileId, 0, 0, fileBuffer3);
            }
        }

        if (ret != 0) {
            return ret;
        }
        // each bit of the header flags marks a used record of 60 bytes
        int position = 0;
        for (int i = 0; i < fileSystemHandler.currentIndex; i++) {
            // Tests bit i of the lowest byte of the flags: for i = 2 the mask is 0x04, so flags
            // 0x05 marks records 0 and 2 as used. For i of 8 or more the mask byte is 0.
            byte value = (byte) ((BytesUtil.intToBytesLE(file.header.flags)[0]) & (BytesUtil.intToBytesLE((int) Math.pow(2, i))[0]));
            if (value != 0) {
                // Record i starts at byte i * 60 of the buffer, e.g. record 2 at offset 120.
                file.records[i].parse(fileBuffer3, i * 60);
                position++;
            } else {
                // Records whose bit is clear are reset, so stale contents from an earlier parse of
                // a reused object cannot match a name.
                file.records[i].clear();
            }
        }
        // position counts used records, and matchKeyIndex() searches record indexes below it.
        file.position = position;
        return 0;
    }

    /**
     * SM2 keys are accepted only for the signing key type; RSA passes with either type.
     */
    private long checkAlgKeyType(AsymmetricAlg algType, KeyType keyType) {
        return algType == AsymmetricAlg.TEID_ALG_SM2 && keyType != KeyType.TEID_SIGN ? 3759210534L : 0;
    }

    /**
     * Only the exchange and signing key types are accepted; null or any other value gives the same
     * error.
     */
    private long checkKeyType(KeyType keyType) {
        long ret = 0;
        if (keyType != null) {
            switch (keyType) {
                case TEID_KEY_EXCHANGE:
                case TEID_SIGN:
                    break;
                default:
                    ret = 3759210513L;
                    break;
            }
        } else {
            ret = 3759210513L;
        }

        return ret;
    }

    /**
     * Only the user role is accepted; null or any other role is rejected.
     */
    private long checkRoleType(RoleType roleType) {
        long ret = 0;
        if (roleType != null) {
            switch (roleType) {
                case TEID_ROLE_USER:
                    break;
                default:
                    ret = 3759210508L;
                    break;
            }
        } else {
            ret = 3759210508L;
        }
        return ret;
    }

    private long checkNotNull(Object obj) {
        return obj == null ? 3759210501L : 0;
    }

    private long checkNotEmpty(String str) {
        return str == null || str.length() == 0 ? 3759210501L : 0;
    }

    /**
     * Builds a block of 0x00, block type (1 or 2), filler (0xFF for type 1, random nonzero bytes
     * for type 2), 0x00, then data. Data must leave
     * at least 11 bytes of overhead, e.g. size 128 allows up to 117 data bytes with 114 filler
     * bytes. The result is appended to list, not written to finalData.
     */
    private long padData(byte[] data, int size, PaddingType paddingType, ArrayList<Byte> list) {
        long ret = 3759210548L;
        byte[] finalData = new byte[size];
        if (paddingType == PaddingType.TEID_PADDING_TYPE_1 || paddingType == PaddingType.TEID_PADDING_TYPE_2) {
            if (data != null && data.length <= size - 11) {
                Arrays.fill(finalData, (byte) 0);
                // Filler length is size minus data minus the three fixed bytes, e.g. size 256 with
                // 35 data bytes gives 218 filler bytes.
                int padLen = size - data.length - 3;
                ArrayList<Byte> padding = new ArrayList<Byte>();
                SecureRandom random = new SecureRandom();
                for (int i = 0; i < padLen; i++) {
                    if (paddingType == PaddingType.TEID_PADDING_TYPE_1) {
                        padding.add((byte) 0xff);
                    } else {
                        byte b = 0;
                        // Random filler bytes are redrawn until nonzero, so the only 0x00 after
                        // the block type is the separator that unpadData() looks for.
                        while (b == 0) {
                            b = (byte) random.nextInt(256);
                        }
                        padding.add(b);
                    }
                }
                list.add((byte) 0);
                if (paddingType == PaddingType.TEID_PADDING_TYPE_1) {
                    list.add((byte) 1);
                } else {
                    list.add((byte) 2);
                }
                list.addAll(padding);
                list.add((byte) 0);
                list.addAll(BytesUtil.toByteArrayList(data));
                ret = 0;
            }
        } else {
            ret = 3759210547L;
        }
        return ret;
    }

    /**
     * Calls setStatus(false) before asking the adapter to fill a fresh CardInfo.
     */
    private long loadDeviceInfo() {

        long ret = checkCoreNotNull();
        if (0 != ret) { return ret; }
        ret = adapter.setStatus(false);
        if (0 != ret) { return ret; }
        CardInfo deviceInfo = new CardInfo();
        ret = adapter.applyConfig(deviceInfo);
        // A failed read clears the cached device info, so processFile() then reports it missing.
        if (0 != ret) {
            this.deviceInfo = null;
        } else {
            // A successful read is stored only when nothing is cached; the first stored info stays
            // until close() sets it to null.
            if (this.deviceInfo == null) {
                this.deviceInfo = deviceInfo;
            }
            ret = 0;
        }

        return ret;
    }

    /**
     * A PIN must be non-empty and contain only digits; both failures give the same code.
     */
    private long checkPinString(String pin){
        long ret = 0;
        ret = checkNotEmpty(pin);
        if(ret != 0){
            return ret;
        }else{
            if(!BytesUtil.isDigits(pin)){
                ret = 3759210501L;
            }
        }

        return ret;
    }


    /**
     * Reverses padData(): byte 0 must be 0 and byte 1 the block type, then everything after the
     * first 0x00 found from index 2 on is appended to list. For example 00 01 FF FF 00 AA BB
     * yields AA BB. With no separator it returns 53.
     */
    private long unpadData(byte[] data, int size, PaddingType paddingType, ArrayList<Byte> list) {
        long ret = 3759210548L;
        if (paddingType == PaddingType.TEID_PADDING_TYPE_1 || paddingType == PaddingType.TEID_PADDING_TYPE_2) {
            if (data == null) {
                ret = 3759210548L;
            } else {
                if (data[0] != 0) {
                    ret = 3759210549L;
                } else {
                    if (paddingType == PaddingType.TEID_PADDING_TYPE_1
                            && data[1] != 1) {
                        ret = 3759210549L;
                    } else if (paddingType == PaddingType.TEID_PADDING_TYPE_2
                            && data[1] != 2) {
                        ret = 3759210549L;
                    } else {
                        int index = 2;
                        while (index < data.length) {
                            if (data[index] == 0x00) {
                                break;
                            } else {
                                index++;
                            }
                        }
                        if (index == data.length) {
                            ret = 53L;
                        } else {
                            index++;
                            while (index < data.length) {
                                list.add(data[index]);
                                index++;
                            }
                            ret = 0;
                        }
                    }
                }
            }
        } else {
            ret = 3759210547L;
        }
        return ret;
    }

    /**
     * Copies every cached field into the caller's object; the two arrays go into info's own
     * arrays, so those must be at least as long as the cached ones.
     */
    private void copyDeviceInfo(CardInfo info) {
        info.version = deviceInfo.version;
        info.vendorId = deviceInfo.vendorId;
        info.cardType = deviceInfo.cardType;
        System.arraycopy(deviceInfo.serialNumber, 0, info.serialNumber, 0, deviceInfo.serialNumber.length);
        System.arraycopy(deviceInfo.issuerData, 0, info.issuerData, 0, deviceInfo.issuerData.length);
        info.hardwareVersion = deviceInfo.hardwareVersion;
        info.firmwareVersion = deviceInfo.firmwareVersion;
        info.symmetricCaps = deviceInfo.symmetricCaps;
        info.asymmetricCaps = deviceInfo.asymmetricCaps;
        info.hashCaps = deviceInfo.hashCaps;
        info.fileSystem = deviceInfo.fileSystem;
        info.totalSpace = deviceInfo.totalSpace;
        info.freeSpace = deviceInfo.freeSpace;
        return;
    }

    /**
     * Reads the container count once: the one-byte read happens only while currentIndex is -1, and
     * the signed first byte becomes the count.
     */
    private long loadKeyCount() {
        long ret = checkCoreNotNull();
        if (ret != 0) {
            return ret;
        }
        ret = checkFileSystemNotNull();
        if (ret != 0) {
            return ret;
        }
        ret = adapter.setStatus(false);
        if (ret != 0) {
            return ret;
        }
        ArrayList<Byte> buffer = new ArrayList<Byte>();
        if (fileSystemHandler.currentIndex == -1) {
            ret = adapter.readRecord(fileSystemHandler.aidAttr.fileId, 0, 1, buffer);
            if (ret != 0 && (byte) (0xFFFF & ret) == (byte) 0x86) {
                ret = adapter.readRecord(fileSystemHandler.aidAttr.fileId, 0, 0, buffer);
            }
            if(ret != 0){
                return ret;
            }else{
                // An empty but successful read is treated like a failed lookup and leaves
                // currentIndex at -1.
                if (buffer.size() < 1) {
                    ret = 3759210515L;
                }else {
                    fileSystemHandler.currentIndex = buffer.get(0).byteValue();
                }
            }
        }


        return ret;
    }

    /**
     * Reads the command info only once; on failure application goes back to null so the next call
     * reads again.
     */
    private long loadCardInfo() {
        long ret = checkCoreNotNull();
        if (ret != 0) {
            return ret;
        }
        if (application != null) {
            ret = 0;
        } else {
            application = new Command();
            ret = adapter.readCertificate(application);
            if (ret != 0) {
                application = null;
            }
        }

        return ret;
    }

    private long checkReaderNotNull(){
        return reader == null ? 3759210499L : 0;
    }

    private long checkCoreNotNull() {
        return adapter == null ? 3759210499L : 0;
    }

    private long checkCardInfoNotNull() {
        return application == null ? 3759210577L : 0;
    }

    /**
     * Accepts lengths 1 to 40, the size of a container name field.
     */
    private long checkLength(int length) {
        return length == 0 || length > 40 ? 3759210502L
                : 0;
    }


    private long checkDeviceInfoNotNull() {
        return deviceInfo == null ? 3759210531L : 0;
    }

    private long checkLengthNotZero(int length) {
        return length == 0 ? 3759210502L : 0;
    }

    private long checkFileSystemNotNull() {
        return fileSystemHandler == null ? 3759210533L : 0;
    }

    /**
     * Emptying the shared buffers makes the next loadFileData() in any instance read the directory
     * files from the card again.
     */
    private static void clearBuffers() {
        if (fileBuffer1 != null && fileBuffer1.size() > 0) {
            fileBuffer1.clear();
        }
        if (fileBuffer2 != null && fileBuffer2.size() > 0) {
            fileBuffer2.clear();
        }
        if (fileBuffer3 != null && fileBuffer3.size() > 0) {
            fileBuffer3.clear();
        }
    }



    /**
     * Opens the device only when its state is nonzero, and passes any select response to
     * importCardInfo(). The buffers are cleared only if these steps succeed or are skipped.
     */
    public long readFile(int timeout) {
        long ret = checkReaderNotNull();
        if (0 != ret) {
            return ret;
        }
        if (0L != reader.getDeviceState()) {
            ret = reader.openDevice();
            if (0L != ret) {
                return ret;
            }
            byte[] apdu = reader.getSelectResponse();
            if (null != apdu) {
                ret = importCardInfo(apdu);
                if (ret != 0) {
                    return ret;
                }
            }
        }
        clearBuffers();
        ret = 0;
        return ret;
    }



    /**
     * Checks run in order core, PIN format, role, then setFlag(false), so a bad PIN is rejected
     * without reaching the card.
     */
    public long verifyPin(RoleType role, String pin, PinResult result, int timeout){
        long ret = checkCoreNotNull();
        if (0 != ret) {
            return ret;
        }

        ret = checkPinString(pin);
        if(ret != 0){
            return ret;
        }

        ret = checkRoleType(role);
        if(ret != 0){
            return ret;
        }

        // result is optional here; when given it is reset so that only values from this attempt
        // are reported.
        if (null != result) {
            result.retryNum = 0;
            result.isLock = false;
        }

        ret = adapter.setFlag(false);
        if(ret != 0){
            return ret;
        }

        PinResult res = new PinResult();
        ret = adapter.verifyPin(role,pin,res);
        // On failure the caller gets either the lock flag or the retry count from the adapter,
        // never both.
        if(ret!=0){
            if(null != result){
                if(res.isLock){
                    result.isLock = true;
                }else{
                    result.retryNum = res.retryNum;
                }
            }
            // An 8-byte random is requested after the verify whether or not it succeeded; its
            // bytes and return code are not used, and generateRandom() returns early when
            // application is null.
            ArrayList<Byte> random = new ArrayList<Byte>();
            generateRandom(RandomLen.TEID_LENGTH_8,random,0);
            return ret;
        }else{
            ArrayList<Byte> random = new ArrayList<Byte>();
            generateRandom(RandomLen.TEID_LENGTH_8,random,0);
        }
        return 0;
    }

    /**
     * Unlike verifyPin(), result is required and the adapter writes into it directly; both PINs
     * must be non-empty digit strings.
     */
    public long changePin(RoleType role,String oldPin,String newPin,PinResult result,int timeout){
        long ret = checkCoreNotNull();
        if (0 != ret) {
            return ret;
        }

        ret = checkPinString(oldPin);
        if(ret != 0){
            return ret;
        }

        ret = checkPinString(newPin);
        if(ret != 0){
            return ret;
        }

        ret = checkNotNull(result);
        if(ret != 0){
            return ret;
        }

        ret = checkRoleType(role);
        if(ret != 0){
            return ret;
        }
        ret = adapter.setFlag(false);
        if(ret != 0){
            return ret;
        }
        result.retryNum = 0;
        result.isLock = false;

        // As in verifyPin(), an 8-byte random is requested after the adapter call in both
        // outcomes, and its result is ignored.
        ArrayList<Byte> random = new ArrayList<Byte>();
        ret = adapter.changePin(role,oldPin,newPin,result);
        if(ret!=0){
            generateRandom(RandomLen.TEID_LENGTH_8,random,0);
            return ret;
        }else{
            generateRandom(RandomLen.TEID_LENGTH_8,random,0);
            return 0;
        }
    }

    /**
     * The entry must be tracked in entries, matched by checkFileExists(), before the adapter is
     * called.
     */
    public long removeFileEntry(KeyHandle entry) {
        SecurityState secState = new SecurityState();
        long ret = checkCoreNotNull();
        if (0 != ret) {
            return ret;
        }
        ret = adapter.setStatus(false);
        if (0 != ret) {
            return ret;
        }
        ret = checkFileExists(entry);
        if (0 != ret) {
            return ret;
        }
        // The handle id is narrowed to int and passed to the adapter in secState; the algorithm
        // values are fixed arguments of this call.
        secState.keyId = (int)entry.id;
        ArrayList<Byte> buffer = new ArrayList<Byte>();
        ret = adapter.symmetricCrypt(buffer, SymmetricAlg.TEID_ALG_0XFF, 0, EndianType.TEID_LITTLE_ORDER, secState, AsymmetricAlg.TEID_ALG_RSA1024);
        if (0 != ret) {
            return ret;
        } else {
            // The entry leaves the list only after the adapter returns 0, so a failed removal
            // keeps it for close() to try again.
            entries.remove(entry);
        }

        return 0;
    }

    /**
     * Starts a hash on the card; updateHash() and finishHash() continue it with the same
     * algorithm, and only this first step calls setStatus(false).
     */
    public long initHash(HashAlg alg, int timeout) {
        long ret = checkCoreNotNull();
        if (0 != ret) {
            return ret;
        }
        ret = checkNotNull(alg);
        if (0 != ret) {
            return ret;
        }
        ret = adapter.setStatus(false);
        if (0 != ret) {
            return ret;
        }
        return adapter.hashInit(alg, timeout);
    }

    /**
     * Passes one data chunk to the hash started by initHash(); data may be empty but not null.
     */
    public long updateHash(HashAlg alg, byte[] data) {
        long ret = checkNotNull(alg);
        if (0 != ret) {
            return ret;
        }
        ret = checkNotNull(data);
        if (0 != ret) {
            return ret;
        }
        ret = checkCoreNotNull();
        if (0 != ret) {
            return ret;
        }
        return adapter.hashUpdate(alg, data);
    }

    /**
     * Sends the last data chunk and has the adapter place the digest in digest.
     */
    public long finishHash(HashAlg alg, byte[] data, ApduResponse digest) {
        long ret = checkNotNull(alg);
        if (0 != ret) {
            return ret;
        }
        ret = checkNotNull(data);
        if (0 != ret) {
            return ret;
        }
        ret = checkNotNull(digest);
        if (0 != ret) {
            return ret;
        }
        ret = checkCoreNotNull();
        if (0 != ret) {
            return ret;
        }
        return adapter.hashFinal(alg, data, digest);
    }

    /**
     * Needs the command info loaded by getCardState(), loadCardInfo() or importCardInfo();
     * otherwise it returns the missing-info code without touching the card.
     */
    public long generateRandom(RandomLen len, ArrayList<Byte> random, int timeout) {
        long ret = checkCoreNotNull();
        if (0 != ret) {
            return ret;
        }
        ret = checkCardInfoNotNull();
        if (0 != ret) {
            return ret;
        }
        ret = checkNotNull(len);
        if (0 != ret) {
            return ret;
        }
        ret = checkNotNull(random);
        if (0 != ret) {
            return ret;
        }
        ret = adapter.setStatus(false);
        if (0 != ret) {
            return ret;
        }
        // a valid card version fixes the allowed random length
        int value = RandomLen.TEID_LENGTH_8.getValue();
        if (application.version.isValid()) {
            // Mode "00" allows only 8 bytes and "01" only 16; asking for the other length fails.
            // Any other mode falls back to 8 bytes whatever len asks for.
            if (application.randomMode.getValue().equals("00")) {
                if (len != RandomLen.TEID_LENGTH_8) {
                    return 3759210578L;
                }
                value = RandomLen.TEID_LENGTH_8.getValue();
            } else if (application.randomMode.getValue().equals("01")) {
                if (len != RandomLen.TEID_LENGTH_16) {
                    return 3759210578L;
                }
                value = RandomLen.TEID_LENGTH_16.getValue();
            }
        } else {
            // Without a valid version the requested length is used as given.
            value = len.getValue();
        }
        return adapter.getRandom(value, random);
    }

    /**
     * Copies the device info cached by getCardState() or reset(); it does not read the card, and
     * fails until that info is loaded.
     */
    public long processFile(CardInfo info) {
        long ret = checkReaderNotNull();
        if (0 != ret) {
            return ret;
        }
        ret = checkNotNull(info);
        if (0 != ret) {
            return ret;
        }
        ret = checkDeviceInfoNotNull();
        if (0 != ret) {
            return ret;
        }
        info.clear();
        copyDeviceInfo(info);
        return 0;
    }

    /**
     * With cached command info the fields are copied only when its version is valid, still
     * returning 0 otherwise. Without a cache the certificate is read straight into info and is not
     * cached.
     */
    public long processCommand(Command info) {
        long ret = checkCoreNotNull();
        if (0 != ret) {
            return ret;
        }
        ret = checkNotNull(info);
        if (0 != ret) {
            return ret;
        }
        if (application != null) {
            if (application.version.isValid()) {
                info.version = new VersionInfo(application.version.toString());
                info.randomMode = new RandomMode(application.randomMode.getValue());
                info.code = new CardCode(application.code.getValue());
                info.options = application.options;
                info.status = application.status;
                info.features = application.features;
            }
            ret = 0;
        } else {
            ret = adapter.readCertificate(info);
        }
        return ret;
    }

    public long getCardState(CardState state) {
        long ret = checkReaderNotNull();
        if (0 != ret) {
            return ret;
        }
        ret = checkNotNull(state);
        if (0 != ret) {
            return ret;
        }
        // A cached result is returned without touching the card until close() clears checked.
        if (checked) {
            state.ready = verified;
            return 0;
        }
        state.ready = false;
        verified = false;
        ret = checkCoreNotNull();
        if (0 != ret) {
            return ret;
        }
        ret = adapter.setStatus(false);
        if (0 != ret) {
            // other failures mean the card is not usable, which is not an error here
            if (1L != (ret & 0xFFFFL) && 34L != (ret & 0xFFFFL) && 3759472640L != (~0xFFFFL & ret)) {
                state.ready = false;
                verified = false;
                checked = true;
                ret = 0;
            }
            return ret;
        }
        // Order matters: initFileSystem() reads the device info, loadKeyCount() needs the profile
        // it sets, and loadCardInfo() supplies application for the listener.
        ret = loadDeviceInfo();
        // A failure in these steps returns without setting checked, so the next call probes again.
        if (0 != ret) {
            return ret;
        }
        ret = initFileSystem();
        if (0 != ret) {
            return ret;
        }
        ret = loadKeyCount();
        if (0 != ret) {
            return ret;
        }
        ret = loadCardInfo();
        if (0 != ret) {
            return ret;
        }
        // The card counts as ready only after every step succeeded; the cached command info is
        // handed to the adapter's listener.
        adapter.setListener(application);
        state.ready = true;
        verified = true;
        checked = true;
        return 0;
    }

    /**
     * Clears limits, then has the adapter fill them through applyRange().
     */
    public long encryptData(CardLimits limits, int timeout) {
        long ret = checkCoreNotNull();
        if (0 != ret) {
            return ret;
        }
        ret = checkNotNull(limits);
        if (0 != ret) {
            return ret;
        }
        limits.clear();
        return adapter.applyRange(limits);
    }

    /**
     * Creates the command info if missing, then parses the response into it, so fields from an
     * earlier parse may stay if the parse does not overwrite them.
     */
    public long importCardInfo(byte[] response) {
        if (application == null) {
            application = new Command();
        }
        return adapter.parseResponse(response, application);
    }


    /**
     * Fills keyInfo with the public key of the named container's exchange or signing key; keyInfo
     * is cleared before the name length is checked.
     */
    public long loadKey(byte[] key, KeyType keyType, KeyInfo keyInfo, int timeout){
        long ret;
        FileParser.ParsedFile file = new FileParser.ParsedFile();
        short keyIndex = -1;
        AsymmetricAlg algType = null;

        ret = checkCoreNotNull();
        if (0 != ret) {
            return ret;
        }
        ret = adapter.setStatus(false);
        if (0 != ret) {
            return ret;
        }

        ret = checkNotNull(key);
        if(ret != 0){
            return ret;
        }

        ret = checkNotNull(keyInfo);
        if(ret!= 0){
            return ret;
        }

        keyInfo.clear();

        ret = checkLength(key.length);
        if(ret!= 0){
            return ret;
        }

        ret = checkKeyType(keyType);
        if(ret!= 0){
            return ret;
        }

        ret = loadFileData(file);
        if(ret != 0){
            return ret;
        }

        long index = matchKeyIndex(key, file);
        ret = checkIndexResult(index);
        if(0 != ret){
            return ret;
        }

        // The record supplies the public key file id and its algorithm for the chosen type; a file
        // id of 0 means the container has no such key.
        if(keyType == KeyType.TEID_KEY_EXCHANGE){
            keyIndex = file.records[(int)index].exchangePublicKey;
            algType = file.records[(int)index].exchangeAlg;
        }else if(keyType == KeyType.TEID_SIGN){
            keyIndex = file.records[(int)index].signPublicKey;
            algType = file.records[(int)index].signAlg;
        }
        if(keyIndex == 0){
            return 3759210509L;
        }
        ArrayList<Byte> signature = new ArrayList<Byte>();

        // Only the key id and keyInfo matter here; the other arguments are empty and the signature
        // list is discarded. The algorithm is set after the adapter fills keyInfo.
        ret = adapter.signWithKey(algType,keyIndex,keyInfo,0,null,null,null,signature);
        if(ret != 0){
            return ret;
        }
        keyInfo.algorithm = algType;
        return 0;
    }

    /**
     * Copies the certificate file of the named container's exchange or signing key into data; data
     * must be non-null, as the adapter appends to it.
     */
    public long exportCertificate(byte[] key, KeyType keyType, ArrayList<Byte> data, int timeout) {
        long ret;
        FileParser.ParsedFile file = new FileParser.ParsedFile();
        short keyIndex = -1;
        int dataLength = 0;
        ArrayList<Byte> buffer = new ArrayList<Byte>();
        ret = checkCoreNotNull();
        if (0 != ret) {
            return ret;
        }
        ret = adapter.setStatus(false);
        if (0 != ret) {
            return ret;
        }
        ret = checkNotNull(key);
        if(ret != 0){
            return ret;
        }
        ret = checkLength(key.length);
        if(ret != 0){
            return ret;
        }

        ret = checkKeyType(keyType);
        if(ret!= 0){
            return ret;
        }

        ret = loadFileData(file);
        if(ret != 0){
            return ret;
        }

        int index = matchKeyIndex(key, file);
        ret = checkIndexResult(index);
        if(0 != ret){
            return ret;
        }
        if(keyType == KeyType.TEID_KEY_EXCHANGE){
            keyIndex = file.records[index].exchangeCertFile;
        }else if(keyType == KeyType.TEID_SIGN){
            keyIndex = file.records[index].signCertFile;
        }
        if(keyIndex == 0){
            return 3759210509L;
        }

        // the first bytes hold the encoded length of the data
        ret = adapter.readRecord(keyIndex, 0, 0x08, buffer);
        if (ret != 0 && (byte) (0xFFFF & ret) == (byte) 0x86) {
            ret = adapter.readRecord(keyIndex, 0, 0, buffer);
        }
        if(ret != 0){
            return ret;
        }else{
            // Long form: for bytes 30 82 01 2C, lengthNum is 2 and dataLength is 2 + 2 + 0x012C =
            // 304. More than 8 length bytes gives 0, which the check below rejects.
            if((buffer.get(1) & 0x80) != 0){
                int lengthNum = buffer.get(1) & 0x7F;
                if(lengthNum < 0){
                    lengthNum += 0x100;
                }
                if(lengthNum > 8){
                    dataLength = 0;
                }else{
                    dataLength += lengthNum;
                    dataLength += 2;
                    for(int i = 0; i < lengthNum; i++){
                        int val = buffer.get(i+2) < 0 ? buffer.get(i+2) + 0x100 : buffer.get(i+2);
                        dataLength += (val << ((lengthNum-i-1)*8));
                    }
                }
            }else{
                // Short form: a length byte of 0x45 gives 0x45 + 2 = 71 bytes including the tag
                // and length bytes.
                dataLength = (buffer.get(1) & 0xFF) + 2;
            }
        }
        ret = checkLengthNotZero(dataLength);
        if(ret != 0){
            return ret;
        }
        // The whole encoding is then read into the caller's list; on status 0x86 it is read again
        // with length 0.
        ret = adapter.readRecord(keyIndex, 0, dataLength, data);
        if (ret != 0 && (byte) (0xFFFF & ret) == (byte) 0x86) {
            ret = adapter.readRecord(keyIndex, 0, 0, data);
        }
        if(ret != 0){
            return ret;
        }else{
            return 0;
        }
    }

    /**
     * Sends a raw command through the reader; a null or empty command fails before the reader is
     * used.
     */
    public long transmit(byte[] command, ApduResponse data, ApduResponse response, int timeout) {
        long ret = checkReaderNotNull();
        if (0 != ret) {
            return ret;
        }
        if (command == null || command.length == 0) {
            return 3759210501L;
        }
        Apdu apdu = new Apdu(command.length);
        apdu.setData(command);
        ret = reader.sendApdu(apdu.getBuffer(), data, response);
        if (0L == ret) {
            // any status word other than 9000 becomes an error code
            int statusWord = BytesUtil.bytesToUnsignedShort(response.data);
            if (statusWord != 0x9000) {
                // For example status 6A82 gives 0xE0106A82; a transport failure from sendApdu() is
                // returned unchanged.
                ret = 0xE0100000L | statusWord;
            }
        }
        return ret;
    }

    /**
     * Runs the adapter's private-key step with the named container's public key file id; with a
     * null key the file id is 0 and the algorithm stays RSA1024.
     */
    public long signData(byte[] key, boolean flag, KeyType keyType, ArrayList<Byte> data, ArrayList<Byte> signature, int timeout){
        long ret;
        FileParser.ParsedFile file = new FileParser.ParsedFile();
        short keyIndex = -1;
        AsymmetricAlg algType = AsymmetricAlg.TEID_ALG_RSA1024;
        ArrayList<Byte> tempBuffer = new ArrayList<Byte>();
        ArrayList<Byte> signBuffer = new ArrayList<Byte>();
        ArrayList<Byte> paddedBuffer = new ArrayList<Byte>();
        ArrayList<Byte> unpadBuffer = new ArrayList<Byte>();
        byte[] buffer = null;

        ret = checkCoreNotNull();
        if (0 != ret) {
            return ret;
        }
        ret = adapter.setStatus(false);
        if (0 != ret) {
            return ret;
        }
        ret = checkNotNull(data);
        if(ret != 0){
            return ret;
        }
        ret = checkNotNull(signature);
        if(ret != 0){
            return ret;
        }
        ret = loadFileData(file);
        if(ret != 0){
            return ret;
        }
        if(key == null){
            keyIndex = 0;
        }else{
            ret = checkLength(key.length);
            if(ret != 0){
                return ret;
            }
            long index = matchKeyIndex(key, file);
            ret = checkIndexResult(index);
            if(0 != ret){
                return ret;
            }
            ret = checkKeyType(keyType);
            if(ret!= 0){
                return ret;
            }
            // Runs before the record's algorithm is read, so it checks algType's initial RSA1024
            // value.
            ret = checkAlgKeyType(algType, keyType);
            if(ret != 0){
                return ret;
            }
            if(keyType == KeyType.TEID_KEY_EXCHANGE){
                keyIndex = file.records[(int)index].exchangePublicKey;
                algType = file.records[(int)index].exchangeAlg;
            }else if(keyType == KeyType.TEID_SIGN){
                keyIndex = file.records[(int)index].signPublicKey;
                algType = file.records[(int)index].signAlg;
            }
        }
        if(algType == null){
            return 3759210513L;
        }
        tempBuffer.addAll(data);
        int snLen = keyLength(algType);
        // When flag is set and the input is shorter than the modulus, RSA input gets block type 2
        // padding to the full length, e.g. 32 bytes become a 256-byte block for RSA2048.
        if((algType == AsymmetricAlg.TEID_ALG_RSA1024 || algType ==  AsymmetricAlg.TEID_ALG_RSA1280 || algType == AsymmetricAlg.TEID_ALG_RSA2048) && flag && data.size() < snLen){
            ret = padData(BytesUtil.toByteArray(data),snLen, PaddingType.TEID_PADDING_TYPE_2,paddedBuffer);
            if(ret != 0){
                return ret;
            }else{
                buffer = BytesUtil.toByteArray(paddedBuffer);
            }
        }else{
            buffer = BytesUtil.toByteArray(data);
        }
        ret = adapter.verifySignature(algType,keyIndex,BytesUtil.toByteArrayList(buffer),signBuffer);
        if(ret != 0){
            return ret;
        }

        // When flag is clear and the input fills the modulus, the output's block type 1 padding is
        // removed; a bad block becomes a single fixed error.
        if((algType == AsymmetricAlg.TEID_ALG_RSA1024 || algType ==  AsymmetricAlg.TEID_ALG_RSA1280 || algType == AsymmetricAlg.TEID_ALG_RSA2048) && !flag && data.size() == snLen){
            ret = unpadData(BytesUtil.toByteArray(signBuffer), snLen,PaddingType.TEID_PADDING_TYPE_1,unpadBuffer);
            if(ret != 0){
                return 3759210504L;
            }else{
                buffer = BytesUtil.toByteArray(unpadBuffer);
            }
        }else{
            buffer = BytesUtil.toByteArray(signBuffer);
        }
        for(int i = 0;i<buffer.length;i++){
            signature.add(buffer[i]);
        }

        return 0;
    }

    /**
     * Clears the cached state first, so the next getCardState() probes again even if closing
     * fails.
     */
    public long close(int timeout) {
        long ret;
        verified = false;
        checked = false;
        application = null;
        ret = checkReaderNotNull();
        if (0 != ret) {
            return ret;
        }
        if (0L >= entries.size()) {
            ret = 0;
        } else {
            ret = reader.openDevice();
            if (0 == ret) {
                // Removes up to five tracked entries, always the head of the list; a failed
                // removal leaves the head in place, so the next pass retries the same entry and
                // failures are not reported.
                for (int i = 0; i < 5 && !entries.isEmpty(); i++) {
                    removeFileEntry(entries.get(0));
                }
            }
        }
        // The device is closed even when opening it for removals failed; the cached profile and
        // device info are dropped only when closing succeeds.
        ret = reader.closeDevice();
        if (0 != ret) {
            return ret;
        }else{
            fileSystemHandler = null;
            deviceInfo = null;
            initialized = false;
            ret = 0;
        }

        return ret;
    }

    /**
     * An entry matches if it equals a tracked entry or has the same owner object and the same id;
     * a null entry or owner is rejected.
     */
    long checkFileExists(KeyHandle entry) {
        if (entry == null || entry.owner == null) {
            return 3759210506L;
        }
        int i = 0;
        while (i < entries.size()) {
            if (entry.equals(entries.get(i))) {
                return 0;
            }
            if ((entry.owner == entries.get(i).owner)
                    && (entry.id == entries.get(i).id)) {
                return 0;
            } else {
                i++;
            }
        }
        return 3759210506L;
    }

    /**
     * Runs the adapter's private-key step with the named container's private key file id and
     * appends the result to originData; key must be non-null, as its length is read without a
     * check.
     */
    public long verifySignature(byte[] key, boolean flag, KeyType keyType, ArrayList<Byte> data, ArrayList<Byte> originData, int timeout){

        long ret;
        FileParser.ParsedFile file = new FileParser.ParsedFile();
        short keyIndex = 0;
        AsymmetricAlg algType = AsymmetricAlg.TEID_ALG_RSA1024;
        ArrayList<Byte> paddedBuffer = new ArrayList<Byte>();
        ArrayList<Byte> unpadBuffer = new ArrayList<Byte>();
        byte[] buffer = null;
        ArrayList<Byte> tempBuffer = null;
        ret = checkCoreNotNull();
        if (0 != ret) {
            return ret;
        }
        ret = adapter.setStatus(false);
        if (0 != ret) {
            return ret;
        }
        ret = checkNotNull(data);
        if(ret != 0){
            return ret;
        }
        ret = checkNotNull(originData);
        if(ret != 0){
            return ret;
        }
        ret = checkLength(key.length);
        if(ret != 0){
            return ret;
        }

        ret = checkKeyType(keyType);
        if(ret!= 0){
            return ret;
        }

        ret = loadFileData(file);
        if(ret != 0){
            return ret;
        }

        int index = matchKeyIndex(key, file);
        ret = checkIndexResult(index);
        if(0 != ret){
            return ret;
        }

        if(keyType == KeyType.TEID_KEY_EXCHANGE){
            keyIndex = file.records[index].exchangePrivateKey;
            algType = file.records[index].exchangeAlg;
        }else if(keyType == KeyType.TEID_SIGN){
            keyIndex = file.records[index].signPrivateKey;
            algType = file.records[index].signAlg;
        }

        if(algType == null){
            return 3759210513L;
        }
        ret = checkAlgKeyType(algType, keyType);
        if(ret == 0){
            int snLen = keyLength(algType);
            // When flag is set and the input is shorter than the modulus, RSA input gets block
            // type 1 padding (0xFF filler) to the modulus length.
            if((algType == AsymmetricAlg.TEID_ALG_RSA1024 || algType ==  AsymmetricAlg.TEID_ALG_RSA1280 || algType == AsymmetricAlg.TEID_ALG_RSA2048) && flag && data.size() < snLen){
                ret = padData(BytesUtil.toByteArray(data),snLen, PaddingType.TEID_PADDING_TYPE_1,paddedBuffer);
                if(ret != 0){
                    return ret;
                }else{
                    buffer = BytesUtil.toByteArray(paddedBuffer);
                }
            }else{
                buffer = BytesUtil.toByteArray(data);
            }
            tempBuffer = new ArrayList<Byte>();
            ret = adapter.verifyData(algType,keyIndex,BytesUtil.toByteArrayList(buffer),tempBuffer);
            if(ret != 0){
                return ret;
            }

            // When flag is clear and the input fills the modulus, block type 2 padding is removed
            // from the result before it is appended.
            if((algType == AsymmetricAlg.TEID_ALG_RSA1024 || algType ==  AsymmetricAlg.TEID_ALG_RSA1280 || algType == AsymmetricAlg.TEID_ALG_RSA2048) && !flag && data.size() == snLen){
                ret = unpadData(BytesUtil.toByteArray(tempBuffer), snLen,PaddingType.TEID_PADDING_TYPE_2,unpadBuffer);
                if(ret != 0){
                    return ret;
                }else{
                    buffer = BytesUtil.toByteArray(unpadBuffer);
                }
            }else{
                buffer = BytesUtil.toByteArray(tempBuffer);
            }
            for(int i = 0;i<buffer.length;i++){
                originData.add(buffer[i]);
            }
        }else{
            return ret;
        }
        return 0;
    }

    /**
     * While initialized is false, loads device info, profile and container count as getCardState()
     * does, but not the command info, before resetting the reader.
     */
    public long reset(int timeout) {
        long ret = checkReaderNotNull();
        if (0 != ret) {
            return ret;
        }
        if (!initialized) {
            ret = checkCoreNotNull();
            if (0 != ret) {
                return ret;
            }
            ret = adapter.setStatus(false);
            if (0 != ret) {
                return ret;
            }
            ret = loadDeviceInfo();
            if (0 != ret) {
                return ret;
            }
            ret = initFileSystem();
            if (0 != ret) {
                return ret;
            }
            ret = loadKeyCount();
            if (0 != ret) {
                return ret;
            }
        }


        return reader.reset();
    }

    /**
     * Delegates to the reader's lock() once the reader is present.
     */
    public long queryRemaining(int timeout) {
        long ret = checkReaderNotNull();
        if (0 == ret) {
            ret = reader.lock();
        }
        return ret;
    }

    /**
     * Delegates to the reader's unlock() once the reader is present.
     */
    public long queryLimit(int timeout) {
        long ret = checkReaderNotNull();
        if (0 == ret) {
            ret = reader.unlock();
        }
        return ret;
    }

    /**
     * Delegates to the adapter's disconnect() and returns its code.
     */
    public long queryStatus(int timeout) {
        long ret = checkCoreNotNull();
        if (0 == ret) {
            ret = adapter.disconnect();
            if (0 == ret) {
                ret = 0;
            }
        }
        return ret;
    }


}

/*
 * Decodes fixed-layout byte lists into plain holder objects: ChipInfo takes twelve 16-bit words,
 * Header takes one flags word, and KeyRecord takes a container name, two algorithm codes, six
 * 16-bit values and a 32-bit offset, read from a position the caller gives. ParsedFile bundles one
 * ChipInfo, one Header and eight KeyRecords created up front, so each parse call fills an existing
 * object in place. Every 16-bit value goes through bytesToShort, which is little-endian, and the
 * offset goes through bytesToInt with its arguments reversed, so it is little-endian too. No
 * method checks the length of the list, so a list that is too short fails with
 * IndexOutOfBoundsException from ArrayList.get.
 */
package cn.telvotec.mobile.opensdk.core.stdeid.card;

import cn.telvotec.mobile.opensdk.core.stdeid.internal.AsymmetricAlg;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 文件解析
 */
public class FileParser {

    /**
     * Holds twelve 16-bit values read in order from the start of a byte list; the fields are
     * declared out of numeric order, but word0 through word11 map to consecutive byte pairs.
     */
    public static class ChipInfo {
        public short word0;
        public short word1;
        public short word10;
        public short word11;
        public short word2;
        public short word3;
        public short word4;
        public short word5;
        public short word6;
        public short word7;
        public short word8;
        public short word9;

        ChipInfo() {
            this.word0 = 0;
            this.word1 = 0;
            this.word2 = 0;
            this.word3 = 0;
            this.word4 = 0;
            this.word5 = 0;
            this.word6 = 0;
            this.word7 = 0;
            this.word8 = 0;
            this.word9 = 0;
            this.word10 = 0;
            this.word11 = 0;
        }

        public void parse(ArrayList<Byte> bytes) {
            // idx starts at 1, so word0 comes from bytes 0 and 1; each later index moves on by 2
            // (2, 4, … 22), so word11 comes from bytes 22 and 23 and the list needs at least 24
            // bytes.
            int idx = 0 + 1;
            this.word0 = FileParser.bytesToShort((byte) bytes.get(0).byteValue(), (byte) bytes.get(idx).byteValue());
            int idx2 = idx + 1;
            this.word1 = FileParser.bytesToShort((byte) bytes.get(idx2).byteValue(), (byte) bytes.get(idx2 + 1).byteValue());
            int idx3 = idx2 + 1 + 1;
            this.word2 = FileParser.bytesToShort((byte) bytes.get(idx3).byteValue(), (byte) bytes.get(idx3 + 1).byteValue());
            int idx4 = idx3 + 1 + 1;
            this.word3 = FileParser.bytesToShort((byte) bytes.get(idx4).byteValue(), (byte) bytes.get(idx4 + 1).byteValue());
            int idx5 = idx4 + 1 + 1;
            this.word4 = FileParser.bytesToShort((byte) bytes.get(idx5).byteValue(), (byte) bytes.get(idx5 + 1).byteValue());
            int idx6 = idx5 + 1 + 1;
            this.word5 = FileParser.bytesToShort((byte) bytes.get(idx6).byteValue(), (byte) bytes.get(idx6 + 1).byteValue());
            int idx7 = idx6 + 1 + 1;
            this.word6 = FileParser.bytesToShort((byte) bytes.get(idx7).byteValue(), (byte) bytes.get(idx7 + 1).byteValue());
            int idx8 = idx7 + 1 + 1;
            this.word7 = FileParser.bytesToShort((byte) bytes.get(idx8).byteValue(), (byte) bytes.get(idx8 + 1).byteValue());
            int idx9 = idx8 + 1 + 1;
            this.word8 = FileParser.bytesToShort((byte) bytes.get(idx9).byteValue(), (byte) bytes.get(idx9 + 1).byteValue());
            int idx10 = idx9 + 1 + 1;
            this.word9 = FileParser.bytesToShort((byte) bytes.get(idx10).byteValue(), (byte) bytes.get(idx10 + 1).byteValue());
            int idx11 = idx10 + 1 + 1;
            this.word10 = FileParser.bytesToShort((byte) bytes.get(idx11).byteValue(), (byte) bytes.get(idx11 + 1).byteValue());
            int i = idx11 + 1 + 1;
            this.word11 = FileParser.bytesToShort((byte) bytes.get(i).byteValue(), (byte) bytes.get(i + 1).byteValue());
        }
    }

    public static class Header {
        public short flags = 0;

        Header() {
        }

        /**
         * Needs at least two bytes; for example, [0x01, 0x80] gives 0x8001, which is -32767 as a
         * signed short.
         */
        public void parse(ArrayList<Byte> bytes) {
            this.flags = FileParser.bytesToShort((byte) bytes.get(0).byteValue(), (byte) bytes.get(1).byteValue());
        }
    }

    /**
     * One fixed-size key entry: the name, the algorithm codes and the six 16-bit values take 54
     * bytes from the start position p, and the offset is read from p+56 to p+59.
     */
    public static class KeyRecord {
        public short exchangePublicKey;
        public int offset;
        public short signPublicKey;
        public short exchangePrivateKey;
        public short signPrivateKey;
        public short signCertFile;

        /**
         * Copied as 40 raw bytes; unused trailing bytes keep whatever the card sent, and nothing
         * trims them.
         */
        public byte[] containerName = new byte[40];
        public AsymmetricAlg exchangeAlg;
        public short exchangeCertFile;
        public AsymmetricAlg signAlg;

        KeyRecord() {
            // Runs clear() so that a new record starts in the same state as a cleared one: null
            // algorithms, zero numbers and a zeroed name.
            clear();
        }

        public void clear() {
            Arrays.fill(containerName, (byte) 0);

            this.exchangeAlg = null;
            this.signAlg = null;
            this.exchangePublicKey = 0;
            this.exchangePrivateKey = 0;
            this.signPublicKey = 0;
            this.signPrivateKey = 0;
            this.exchangeCertFile = 0;
            this.signCertFile = 0;
            this.offset = 0;
        }

        /**
         * startPos is a local copy, so the caller's position does not move; to read consecutive
         * records, the caller must add the record size itself.
         */
        public void parse(ArrayList<Byte> bytes, int startPos) {
            for (int i = 0; i < 40; i++)
                containerName[i] = bytes.get(startPos + i);
            startPos = startPos + 40;
            // The byte at p+40 selects the exchange algorithm: 1, 2, 4 and 32 map to RSA1024,
            // RSA2048, SM2 and RSA1280; any other value, including negative bytes, gives null.
            // Every branch advances by one, so the later fields stay aligned.
            switch (bytes.get(startPos)) {
                case 1:
                    this.exchangeAlg = AsymmetricAlg.TEID_ALG_RSA1024;
                    startPos++;
                    break;
                case 2:
                    this.exchangeAlg = AsymmetricAlg.TEID_ALG_RSA2048;
                    startPos++;
                    break;
                case 4:
                    this.exchangeAlg = AsymmetricAlg.TEID_ALG_SM2;
                    startPos++;
                    break;
                case 32:
                    this.exchangeAlg = AsymmetricAlg.TEID_ALG_RSA1280;
                    startPos++;
                    break;
                default:
                    this.exchangeAlg = null;
                    startPos++;
                    break;
            }

            // The sign algorithm uses the same code table, read from the byte at p+41.
            switch (bytes.get(startPos)) {
                case 1:
                    this.signAlg = AsymmetricAlg.TEID_ALG_RSA1024;
                    startPos++;
                    break;
                case 2:
                    this.signAlg = AsymmetricAlg.TEID_ALG_RSA2048;
                    startPos++;
                    break;
                case 4:
                    this.signAlg = AsymmetricAlg.TEID_ALG_SM2;
                    startPos++;
                    break;
                case 32:
                    this.signAlg = AsymmetricAlg.TEID_ALG_RSA1280;
                    startPos++;
                    break;
                default:
                    this.signAlg = null;
                    startPos++;
                    break;
            }

            // The six 16-bit values fill p+42 to p+53 in the order exchange public, exchange
            // private, sign public, sign private, exchange certificate and sign certificate.
            exchangePublicKey = FileParser.bytesToShort((byte) bytes.get(startPos).byteValue(), (byte) bytes.get(startPos + 1).byteValue());
            startPos += 2;

            exchangePrivateKey = FileParser.bytesToShort((byte) bytes.get(startPos).byteValue(), (byte) bytes.get(startPos + 1).byteValue());
            startPos += 2;

            signPublicKey = FileParser.bytesToShort((byte) bytes.get(startPos).byteValue(), (byte) bytes.get(startPos + 1).byteValue());
            startPos += 2;

            signPrivateKey = FileParser.bytesToShort((byte) bytes.get(startPos).byteValue(), (byte) bytes.get(startPos + 1).byteValue());
            startPos += 2;

            exchangeCertFile = FileParser.bytesToShort((byte) bytes.get(startPos).byteValue(), (byte) bytes.get(startPos + 1).byteValue());
            startPos += 2;

            signCertFile = FileParser.bytesToShort((byte) bytes.get(startPos).byteValue(), (byte) bytes.get(startPos + 1).byteValue());
            // Advancing by 3 rather than 2 skips one byte after signCertFile.
            startPos += 3;
            // The reversed argument order makes this a little-endian int at startPos+1 to
            // startPos+4, which is p+56 to p+59, so p+54 and p+55 are never read; for example,
            // bytes 0x10, 0x00, 0x00, 0x00 give 16.
            offset = FileParser.bytesToInt(bytes.get(startPos + 4).byteValue(), bytes.get(startPos + 3).byteValue(), bytes.get(startPos + 2).byteValue(), bytes.get(startPos + 1).byteValue());
        }
    }

    /**
     * Groups the parse results; because all eight records exist from construction, callers can
     * parse into records[i] for i from 0 to 7 without null checks.
     */
    public static class ParsedFile {
        public ChipInfo chipInfo = new ChipInfo();
        public Header header = new Header();
        public long position;
        public KeyRecord[] records = new KeyRecord[8];

        public ParsedFile() {
            for (int i = 0; i < 8; i++) {
                this.records[i] = new KeyRecord();
            }
            this.position = 0;
        }
    }

    // b1 is the most significant byte
    private static int bytesToInt(byte b1, byte b2, byte b3, byte b4) {
        // Each byte is masked with 255 before shifting so that a negative byte does not
        // sign-extend into the higher bits; for example, (0x00, 0x00, 0x01, 0x02) gives 258.
        return (b4 & 255) | ((b3 & 255) << 8) | ((b2 & 255) << 16) | ((b1 & 255) << 24);
    }

    // little-endian: b1 is the low byte
    private static short bytesToShort(byte b1, byte b2) {
        // For example, (0x34, 0x12) gives 0x1234; without the mask, a byte of 0xFF would become -1
        // and set every bit of the result.
        return (short) ((b1 & 255) | ((b2 & 255) << 8));
    }
}

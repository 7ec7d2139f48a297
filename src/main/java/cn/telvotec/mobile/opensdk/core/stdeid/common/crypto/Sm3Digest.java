/*
 * Computes a 32-byte SM3-style hash using 64-byte blocks, message expansion to 68 words, and 64
 * compression rounds. Call reset, then update as often as needed, then doFinal. update compresses
 * every full block at once, keeps up to 63 leftover bytes in buffer, and keeps the chaining value
 * in savedState. finalizeBlock pads the leftover bytes with the total bit length and compresses
 * them starting from that value. Neither doFinal nor finalizeBlock writes any field, so reset must
 * run before a new message.
 */
package cn.telvotec.mobile.opensdk.core.stdeid.common.crypto;

public class Sm3Digest {
    int[] tempState = new int[8];
    /**
     * Initial chaining value, set by reset. Until reset runs it is all zero.
     */
    int[] vState = new int[8];
    /**
     * Rotated left by the round number in rounds 0–15; tConst2 takes this role in rounds 16–63.
     */
    int tConst1 = 2043430169;
    int tConst2 = 2055708042;
    /**
     * Holds the bytes left after update's last full block. bufferOffset counts them and stays in
     * 0–63.
     */
    byte[] buffer = new byte[64];

    int bufferOffset = 0;

    /**
     * Chaining value after the last block update compressed. It is read instead of vState once
     * blockCount is non-zero.
     */
    long[] savedState = new long[8];
    byte[] digestBuf = new byte[32];
    /**
     * Blocks compressed so far. finalizeBlock uses this count to work out the message bit length.
     */
    int blockCount = 0;

    /**
     * Logical right shift of the low 32 bits by count mod 32. toUint32 never yields a negative
     * value, so the first branch is the one taken.
     */
    long shiftRight(long value, long count) {
        value = this.toUint32(value);
        count = this.toUint32(count);
        return value >= 0L ? this.toUint32(value >> (int) (count % 32L)) : this.toUint32((value >> (int) (count)) + this.toUint32(2L << (int) (~count)));
    }

    long toUint32(long value) {
        return value & 4294967295L;
    }

    /**
     * Rotates a 32-bit word left. The mod 32 applied to 32 − count keeps the right shift in 0–31.
     * Example: count 40 shifts left by 8 and right by 24 (−8 mod 32), which is a rotation by 8.
     * Count 0 returns value itself.
     */
    long rotl(long value, long count) {
        value = this.toUint32(value);
        count = this.toUint32(count);
        long left = this.toUint32(value << (int) (count % 32L));
        long right = this.shiftRight(value, 32L - count);
        return left | right;
    }

    /**
     * x ^ rotl(x,9) ^ rotl(x,17). Each round applies it to tt2 to make the new e.
     */
    long p0(long value) {
        value = this.toUint32(value);
        long result = this.rotl(value, 9L) ^ value;
        return this.toUint32(this.rotl(value, 17L) ^ result);
    }

    /**
     * x ^ rotl(x,15) ^ rotl(x,23), used only in message expansion.
     */
    long p1(long value) {
        value = this.toUint32(value);
        long result = this.rotl(value, 15L) ^ value;
        return this.toUint32(this.rotl(value, 23L) ^ result);
    }

    /**
     * Three-way XOR on e, f, g for rounds 0–15. xor3 gives the same result for a, b, c.
     */
    long parity(long x, long y, long z) {
        return this.toUint32(this.toUint32(x) ^ this.toUint32(y) ^ this.toUint32(z));
    }

    long xor3(long x, long y, long z) {
        return this.toUint32(x ^ y ^ z);
    }

    /**
     * A bit is set where at least two of x, y, z have it. This is the a, b, c function for rounds
     * 16–63.
     */
    long majority(long x, long y, long z) {
        x = this.toUint32(x);
        y = this.toUint32(y);
        z = this.toUint32(z);
        return y & z | x & y | x & z;
    }

    /**
     * XOR with 0xFFFFFFFF is a 32-bit NOT, so each bit comes from y where x is 1 and from z where
     * x is 0. This is the e, f, g function for rounds 16–63.
     */
    long choose(long x, long y, long z) {
        x = this.toUint32(x);
        y = this.toUint32(y);
        z = this.toUint32(z);
        return this.toUint32((x ^ 4294967295L) & z | x & y);
    }

    long toUint8(long value) {
        return value & 255L;
    }

    /**
     * Loads the initial chaining value and clears the block count and buffer. savedState stays as
     * it is but is not read while blockCount is 0.
     */
    public void reset() {
        this.vState[0] = 1937774191;
        this.vState[1] = 1226093241;
        this.vState[2] = 388252375;
        this.vState[3] = -628488704;
        this.vState[4] = -1452330820;
        this.vState[5] = 372324522;
        this.vState[6] = -477237683;
        this.vState[7] = -1325724082;
        this.blockCount = 0;
        byte[] zeros = new byte[64];
        System.arraycopy(zeros, 0, this.buffer, 0, 64);
        this.bufferOffset = 0;
    }

    public void update(byte[] input) {
        if (input != null) {
            long[] state = new long[8];
            int inputLen = input.length;
            int total = this.bufferOffset + inputLen;
            // Below 64 bytes in total, the input is only appended to buffer and nothing is
            // compressed.
            if (total < 64) {
                System.arraycopy(input, 0, this.buffer, this.bufferOffset, inputLen);
                this.bufferOffset += inputLen;
            } else {
                // Example: bufferOffset 10 and 130 new bytes give total 140 and blockBytes 128.
                // The 10 buffered bytes plus new bytes 0–117 form two blocks, and new bytes
                // 118–129 become the 12-byte buffer.
                int blockBytes = total / 64 * 64;
                byte[] blocks = new byte[blockBytes + 1];
                System.arraycopy(this.buffer, 0, blocks, 0, this.bufferOffset);
                System.arraycopy(input, 0, blocks, this.bufferOffset, blockBytes - this.bufferOffset);
                byte[] zeros = new byte[64];
                System.arraycopy(zeros, 0, this.buffer, 0, 64);
                System.arraycopy(input, blockBytes - this.bufferOffset, this.buffer, 0, total % 64);
                this.bufferOffset = total % 64;
                // Later calls continue from savedState; the first block of a message starts from
                // vState.
                if (this.blockCount != 0) {
                    for (int n = 0; n < 8; n++) {
                        state[n] = this.savedState[n];
                    }
                } else {
                    for (int n = 0; n < 8; n++) {
                        state[n] = this.vState[n];
                    }
                }
                int offset = 0;
                while (offset < blockBytes) {
                    long[] w = new long[68];
                    long[] w1 = new long[64];

                    // Each block is read as 16 big-endian 32-bit words.
                    for (int n = 0; n < 16; n++) {
                        w[n] = toUint8(blocks[offset]) << 24 | toUint8(blocks[offset + 1]) << 16
                                | toUint8(blocks[offset + 2]) << 8 | toUint8(blocks[offset + 3]);
                        offset += 4;
                    }

                    // message expansion
                    for (int n = 16; n < 68; n++) {
                        w[n] = this.toUint32(this.p1(w[n - 16] ^ w[n - 9] ^ this.rotl(w[n - 3], 15L))
                                ^ this.rotl(w[n - 13], 7L) ^ w[n - 6]);
                    }

                    for (int n = 0; n < 64; n++) {
                        w1[n] = this.toUint32(w[n] ^ w[n + 4]);
                    }

                    // a–h may carry bits above bit 31 after unmasked additions. The helpers mask
                    // their arguments and the output keeps only bits 0–31, so the digest depends
                    // only on the low 32 bits.
                    long a = state[0];
                    long b = state[1];
                    long c = state[2];
                    long d = state[3];
                    long e = state[4];
                    long f = state[5];
                    long g = state[6];
                    long h = state[7];

                    // compression rounds 0..15
                    for (int n = 0; n < 16; n++) {
                        // Each round moves old a, c, e, g into b, d, f, h, and puts b and f
                        // rotated by 9 and 19 into c and g.
                        long rotA = this.rotl(a, 12L);
                        long ss1 = this.rotl(rotA + e + this.rotl(this.tConst1, n), 7L);
                        long ss2 = this.toUint32(rotA ^ ss1);
                        long tt1 = w1[n] + (d + this.xor3(a, b, c) + ss2);
                        long tt2 = this.parity(e, f, g) + h + ss1 + w[n];
                        long rotB = this.rotl(b, 9L);
                        long rotF = this.rotl(f, 19L);
                        f = e;
                        e = this.p0(tt2);
                        d = c;
                        c = rotB;
                        h = g;
                        g = rotF;
                        b = a;
                        a = tt1;
                    }
                    // compression rounds 16..63
                    for (int n = 16; n < 64; n++) {
                        // These rounds differ from rounds 0–15 only in tConst2, majority on a, b,
                        // c, and choose on e, f, g.
                        long rotA = this.rotl(a, 12L);
                        long ss1 = this.rotl(rotA + e + this.rotl(this.tConst2, n), 7L);
                        long ss2 = this.toUint32(rotA ^ ss1);
                        long tt1 = w1[n] + (d + this.majority(a, b, c) + ss2);
                        long tt2 = this.choose(e, f, g) + h + ss1 + w[n];
                        long rotB = this.rotl(b, 9L);
                        long rotF = this.rotl(f, 19L);
                        f = e;
                        e = this.p0(tt2);
                        d = c;
                        c = rotB;
                        h = g;
                        g = rotF;
                        b = a;
                        a = tt1;
                    }
                    // The new chaining value is the old one XORed with the final registers.
                    state[0] = this.toUint32(a ^ state[0]);
                    state[1] ^= b;
                    state[2] ^= c;
                    state[3] ^= d;
                    state[4] ^= e;
                    state[5] ^= f;
                    state[6] ^= g;
                    state[7] ^= h;
                    this.blockCount++;
                }

                // Stored so the next update or finalizeBlock resumes from here.
                for (int n = 0; n < 8; n++) {
                    this.savedState[n] = state[n];
                }
            }

        }
    }

    /**
     * Pads inputLen leftover bytes and compresses them from the saved chaining value, writing 32
     * digest bytes into out. It returns false only when input is null with a non-zero length.
     */
    boolean finalizeBlock(byte[] input, int inputLen, byte[] out) {
        if (input == null && inputLen != 0) {
            return false;
        }
        int totalBytes = this.blockCount * 64 + inputLen;
        long[] state = new long[8];
        long bitLength = totalBytes << 3;
        byte[] lengthBytes = new byte[8];
        int k;
        // k is the number of padding bits, 0x80 marker included, that brings the length to 448 mod
        // 512 so the 64-bit length fills out the block. Example: one block plus 3 bytes is 536
        // bits, and 536 mod 512 = 24, so k = 424 bits = 53 bytes and the message is 3 + 53 + 8 =
        // 64 bytes. With 56 leftover bytes k is 512 bits, giving two blocks.
        if (bitLength < 448) {
            k = (int) (448 - bitLength);
        } else if (bitLength <= 512) {
            k = (int) (512 - bitLength + 448);
        } else if (bitLength % 512 < 448) {
            k = (int) (448 - bitLength % 512);
        } else {
            k = (int) (512 - bitLength % 512 + 448);
        }
        k >>= 3;

        byte[] padding = new byte[k];
        byte[] message = new byte[inputLen + k + 8];
        padding[0] = -128;

        // Bit length as 8 big-endian bytes.
        lengthBytes[0] = ((byte) (int) (bitLength >> 56 & 0xFF));
        lengthBytes[1] = ((byte) (int) (bitLength >> 48 & 0xFF));
        lengthBytes[2] = ((byte) (int) (bitLength >> 40 & 0xFF));
        lengthBytes[3] = ((byte) (int) (bitLength >> 32 & 0xFF));
        lengthBytes[4] = ((byte) (int) (bitLength >> 24 & 0xFF));
        lengthBytes[5] = ((byte) (int) (bitLength >> 16 & 0xFF));
        lengthBytes[6] = ((byte) (int) (bitLength >> 8 & 0xFF));
        lengthBytes[7] = ((byte) (int) (bitLength >> 0 & 0xFF));
        if (inputLen != 0) {
            System.arraycopy(input, 0, message, 0, inputLen);
        }
        System.arraycopy(padding, 0, message, inputLen, padding.length);
        System.arraycopy(lengthBytes, 0, message, inputLen + padding.length, 8);
        int messageLen = message.length;
        if (this.blockCount != 0) {
            for (int i = 0; i < 8; i++) {
                state[i] = this.savedState[i];
            }
        } else {
            for (int i = 0; i < 8; i++) {
                state[i] = this.vState[i];
            }
        }
        int offset = 0;
        // Compresses the one or two padded blocks with the same rounds as update.
        while (offset < messageLen) {
            long[] w = new long[68];
            long[] w1 = new long[64];

            for (int n = 0; n < 16; n++) {
                w[n] = toUint8(message[offset]) << 24 | toUint8(message[offset + 1]) << 16
                        | toUint8(message[offset + 2]) << 8 | toUint8(message[offset + 3]);
                offset += 4;
            }

            // message expansion
            for (int n = 16; n < 68; n++) {
                w[n] = this.toUint32(p1(w[n - 16] ^ w[n - 9] ^ this.rotl(w[n - 3], 15L))
                        ^ this.rotl(w[n - 13], 7L) ^ w[n - 6]);
            }

            for (int n = 0; n < 64; n++) {
                w1[n] = w[n] ^ w[n + 4];
            }

            long a = state[0];
            long b = state[1];
            long c = state[2];
            long d = state[3];
            long e = state[4];
            long f = state[5];
            long g = state[6];
            long h = state[7];

            // compression rounds 0..15
            for (int n = 0; n < 16; n++) {
                long rotA = this.rotl(a, 12L);
                long ss1 = this.rotl(rotA + e + this.rotl(this.tConst1, n), 7L);
                // Same tt1 as in update, with ss2 written out as ss1 ^ rotA.
                long tt1 = this.xor3(a, b, c) + d + (ss1 ^ rotA) + w1[n];
                long tt2 = this.parity(e, f, g) + h + ss1 + w[n];
                long rotB = this.rotl(b, 9L);
                long rotF = this.rotl(f, 19L);
                long newE = this.p0(tt2);
                h = g;
                f = e;
                g = rotF;
                e = newE;
                b = a;
                a = tt1;
                d = c;
                c = rotB;
            }
            // compression rounds 16..63
            for (int n = 16; n < 64; n++) {
                long rotA = this.rotl(a, 12L);
                long ss1 = this.rotl(rotA + e + this.rotl(this.tConst2, n), 7L);
                long tt1 = this.majority(a, b, c) + d + (ss1 ^ rotA) + w1[n];
                long tt2 = this.choose(e, f, g) + h + ss1 + w[n];
                long rotB = this.rotl(b, 9L);
                long rotF = this.rotl(f, 19L);
                long newE = this.p0(tt2);
                h = g;
                f = e;
                g = rotF;
                e = newE;
                b = a;
                a = tt1;
                d = c;
                c = rotB;
            }
            state[0] = a ^ state[0];
            state[1] ^= b;
            state[2] ^= c;
            state[3] ^= d;
            state[4] ^= e;
            state[5] ^= f;
            state[6] ^= g;
            state[7] ^= h;
        }

        // Each state word is written big-endian. The byte casts keep bits 24–31, 16–23, 8–15 and
        // 0–7.
        for (int i = 0; i < 32; i += 4) {
            out[i] = ((byte) (int) ((state[i / 4] & ~0xffffffL) >> 24));
            out[(i + 1)] = ((byte) (int) ((state[i / 4] & 0xff0000L) >> 16));
            out[(i + 2)] = ((byte) (int) ((state[i / 4] & 0xff00L) >> 8));
            out[(i + 3)] = ((byte) (int) ((state[i / 4] & 0xffL) >> 0));
        }
        return true;
    }

    /**
     * Writes the digest into out, which needs room for 32 bytes. If nothing was hashed since reset
     * and out is large enough, the result is the hash of the empty message.
     */
    public void doFinal(byte[] out) {
        if ((this.blockCount != 0) || (this.bufferOffset != 0)) {
            if ((out == null) || (out.length < 32)) {
                out = new byte[32];
            }
            if ((this.blockCount == 0) && (this.bufferOffset != 0)) {
                finalizeBlock(this.buffer, this.bufferOffset, out);
            } else if (this.bufferOffset == 0) {
                // After whole blocks only, the padding block carries just the marker and the
                // length. Example: 64 bytes give 512 bits and 56 padding bytes.
                finalizeBlock(null, 0, out);
            } else {
                finalizeBlock(this.buffer, this.bufferOffset, out);
            }
        } else if ((out != null) && (out.length >= 32)) {
            finalizeBlock(null, 0, out);
        }
    }
}

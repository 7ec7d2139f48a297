/*
 * Wraps the Bouncy Castle SM4 block engine. encrypt runs ECB with the key stored by setKey, while
 * computeMac runs zero-IV CBC with its own key argument. Each call creates and initialises a new
 * engine, so no cipher state is carried between calls.
 */
package cn.telvotec.mobile.opensdk.core.stdeid.common.crypto;

import org.bouncycastle.crypto.engines.SM4Engine;
import org.bouncycastle.crypto.params.KeyParameter;

/**
 * SM4 分组密码(Bouncy Castle 的 SM4Engine)：ECB 加密，CBC(零向量)计算MAC
 */
public class Sm4Cipher {
    /**
     * Set by setKey and read only by encrypt. The caller's array is stored by reference, so setKey
     * must be called before encrypt.
     */
    private byte[] key;

    public static Sm4Cipher getInstance() {
        return new Sm4Cipher();
    }

    public void setKey(byte[] key) {
        this.key = key;
    }

    /**
     * SM4-ECB 加密，数据长度须为16的倍数
     */
    public byte[] encrypt(byte[] data) {
        SM4Engine engine = new SM4Engine();
        engine.init(true, new KeyParameter(key));
        byte[] out = new byte[data.length];
        // Each 16-byte block is encrypted independently. If the length is not a multiple of 16,
        // the last processBlock call has no full block to read and fails.
        for (int i = 0; i < data.length; i += 16) {
            engine.processBlock(data, i, out, i);
        }
        return out;
    }

    /**
     * SM4-CBC(初始向量为零)加密，返回全部密文，最后一个分组即MAC
     */
    public byte[] computeMac(byte[] macKey, byte[] data) {
        SM4Engine engine = new SM4Engine();
        engine.init(true, new KeyParameter(macKey));
        byte[] out = new byte[data.length];
        byte[] chain = new byte[16];
        for (int i = 0; i < data.length; i += 16) {
            for (int j = 0; j < 16; j++) {
                // XORs the next plaintext block into the previous ciphertext block, which is all
                // zeros the first time, as CBC chaining requires. A length not divisible by 16
                // runs data[i + j] out of bounds here.
                chain[j] ^= data[i + j];
            }
            engine.processBlock(chain, 0, out, i);
            System.arraycopy(out, i, chain, 0, 16);
        }
        // For 32 bytes of data the output is 32 bytes and the MAC is bytes 16 to 31; empty data
        // returns an empty array.
        return out;
    }
}

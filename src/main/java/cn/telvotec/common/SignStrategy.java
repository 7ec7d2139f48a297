/*
 * Base for signature strategies: explicit holds the data to sign and cipher the received
 * signature, which HmacStrategy reads only when verifying.
 */
package cn.telvotec.common;

/**
 * 签名算法接口，提供签名方式相关的接口
 *
 *
 */
public abstract class SignStrategy {
    protected byte[] explicit;
    protected byte[] cipher;


    public SignStrategy(byte[] explicit, byte[] cipher) {
        this.explicit = explicit;
        this.cipher = cipher;
    }


    public abstract byte [] createSign() throws CryptoException;


    public abstract boolean verifySign() throws CryptoException;

}

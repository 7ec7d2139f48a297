/*
 * Unchecked encoding failure that carries a message and a cause; subclassing IllegalStateException
 * means callers need not declare it.
 */
package cn.telvotec.mobile.opensdk.core.stdeid.common;

/**
 * 编码异常
 */
public class BC_EncoderException extends IllegalStateException {
    public BC_EncoderException(String msg, Throwable cause) {
        super(msg, cause);
    }
}

/*
 * Checked exception that carries a numeric error code alongside its message; the listed codes span
 * 0x100021 to 0x100028.
 */
package com.symetor.crypto.tp.tool;

import java.io.Serializable;

public class EScurityException extends Exception implements Serializable {
    public static final long UNVERIFIED = 0x100021;
    public static final long KEYTIME_FORMATE_ERROR = 0x100022;

    public static final long AES_ENCRIPT_GENERATE_TIME_ERROR = 0x100023;
    public static final long AES_ENCRIPT_ERROR = 0x100024;
    public static final long AES_DECRIPT_ERROR = 0x100025;
    public static final long AES_DECRIPT_OVERTIME_ERROR = 0x100026;
    public static final long CREATE_FILE_ERROR = 0x100027;
    public static final long NOTFINDID =0x100028;

    /**
     * Fixed so that serialized instances stay compatible if the class changes.
     */
    private static final long serialVersionUID = -8371413293567060814L;
    /**
     * Set only in the constructor; any long is accepted, not just the listed constants.
     */
    private long errorCode;
    public EScurityException(String msg, long errorCode)
    {
        super(msg);
        this.errorCode = errorCode;
    }

    public long getErrorCode()
    {
        return errorCode;
    }
}

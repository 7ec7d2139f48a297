/*
 * Checked exception for cryptographic failures; getMessage returns the message kept in its own
 * field, since the superclass is never given one.
 */
package cn.telvotec.common;

/**
 * 密码杆子导致的异常
 * 
 *
 */
public class CryptoException  extends Exception {
	private static final long serialVersionUID = 1L;
	private String message;
	
    /**
     * @param pMessage String
     */
    public CryptoException(String pMessage)
    {
    	this.message = pMessage;
    }
    
    @Override
    public String getMessage()
    {
    	return message;
    }
}

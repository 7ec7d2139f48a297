/*
 * Pins the edges of both validators with one case per rule, each just inside or just outside a
 * limit, plus null, which must return false rather than throw.
 */
package com.selbelix.paymd.utils;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The phone and login-password rules the account screens check before they call the server. */
public class AMUtilsTest {

    /**
     * Covers a prefix below 13, lengths of 10 and 12, and a trailing letter.
     */
    @Test
    public void aMobileIsElevenDigitsFrom13To19() {
        assertTrue(AMUtils.isMobile("13800138000"));
        assertTrue(AMUtils.isMobile("19912345678"));
        assertFalse(AMUtils.isMobile("12800138000"));
        assertFalse(AMUtils.isMobile("1380013800"));
        assertFalse(AMUtils.isMobile("138001380001"));
        assertFalse(AMUtils.isMobile("1380013800a"));
        assertFalse(AMUtils.isMobile(null));
    }

    /**
     * Covers lengths 5 and 17, letters only, digits only, and an embedded space.
     */
    @Test
    public void aLoginPasswordIsSixToSixteenLettersAndDigitsWithBoth() {
        assertTrue(AMUtils.isMatchLoginPassword("abc123"));
        assertTrue(AMUtils.isMatchLoginPassword("abcdefgh12345678"));
        assertFalse(AMUtils.isMatchLoginPassword("abc12"));
        assertFalse(AMUtils.isMatchLoginPassword("abcdefgh123456789"));
        assertFalse(AMUtils.isMatchLoginPassword("abcdefgh"));
        assertFalse(AMUtils.isMatchLoginPassword("12345678"));
        assertFalse(AMUtils.isMatchLoginPassword("abc 123"));
        assertFalse(AMUtils.isMatchLoginPassword(null));
    }
}

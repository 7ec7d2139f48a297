/*
 * Checks RegUtil.checkIDCard on the check digit alone. The first two numbers differ only in their
 * last digit, so at most one can match. X or x is expected to stand for ten, while an X on a
 * number whose check digit is a numeral is refused.
 */
package cn.quavevik.library.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The GB 11643 check digit of an 18-digit ID number. */
public class RegUtilTest {

    @Test
    public void acceptsNumberWithMatchingCheckDigit() {
        assertTrue(RegUtil.checkIDCard("320106198001010011"));
    }

    @Test
    public void refusesNumberWithWrongCheckDigit() {
        assertFalse(RegUtil.checkIDCard("320106198001010012"));
    }

    @Test
    public void takesXAsCheckDigitTenInEitherCase() {
        assertTrue(RegUtil.checkIDCard("11010519491231002X"));
        assertTrue(RegUtil.checkIDCard("11010519491231002x"));
        assertFalse(RegUtil.checkIDCard("32010619800101001X"));
    }
}

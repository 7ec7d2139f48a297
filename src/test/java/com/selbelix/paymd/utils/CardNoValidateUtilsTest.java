package com.selbelix.paymd.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CardNoValidateUtilsTest {

    @Test
    public void idCardNeedsItsCheckDigitAndARealPastBirthday() {
        assertTrue(CardNoValidateUtils.chekIdCard("11010519491231002X"));
        assertTrue(CardNoValidateUtils.chekIdCard("11010519491231002x"));
        assertTrue(CardNoValidateUtils.chekIdCard("440524188001010014"));
        // one digit changed: the check digit no longer fits
        assertFalse(CardNoValidateUtils.chekIdCard("440524188001010015"));
        assertFalse(CardNoValidateUtils.chekIdCard("11010519491231003X"));
        // check digit fits, but 31 February and a birthday in 2099 are refused
        assertFalse(CardNoValidateUtils.chekIdCard("110105194902310026"));
        assertFalse(CardNoValidateUtils.chekIdCard("110105209901010020"));
        // wrong length or letters
        assertFalse(CardNoValidateUtils.chekIdCard("11010519491231002"));
        assertFalse(CardNoValidateUtils.chekIdCard("1101051949123100AX"));
    }
}

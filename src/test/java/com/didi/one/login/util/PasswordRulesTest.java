package com.didi.one.login.util;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class PasswordRulesTest {

    @Test
    public void passwordsNeedSixToSixteenCharacters() {
        assertFalse(PasswordRules.isValid(null));
        assertFalse(PasswordRules.isValid(""));
        assertFalse(PasswordRules.isValid("12345"));
        assertTrue(PasswordRules.isValid("123456"));
        assertTrue(PasswordRules.isValid("1234567890abcdef"));
        assertFalse(PasswordRules.isValid("1234567890abcdefg"));
    }

    @Test
    public void longerPasswordsNeedEightCharacters() {
        assertFalse(PasswordRules.isValidLength("1234567", true));
        assertTrue(PasswordRules.isValidLength("12345678", true));
    }
}

package com.didi.one.login.util.format;

/**
 * Turns a raw phone number string into its display form for an input field.
 */
public interface PhoneFormatter {

    /**
     * format the phone.
     * @param input
     */
    public String format(String input);
}

package com.sdk.address.address;

/**
 * An address screen cannot be opened with the given parameters.
 */
public class AddressException extends Exception {

    public AddressException(String message) {
        super(message);
    }
}

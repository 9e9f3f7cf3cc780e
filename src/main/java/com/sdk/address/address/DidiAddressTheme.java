package com.sdk.address.address;

import java.io.Serializable;

/**
 * Colours of the address screens, handed to them by the picker.
 */
public class DidiAddressTheme implements Serializable {
    public int titleColor;
    public int confirmButtonColor;
}

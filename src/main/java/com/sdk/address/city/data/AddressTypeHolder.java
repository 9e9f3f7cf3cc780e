package com.sdk.address.city.data;

/**
 * The address type (start, end, home, company) the city screen was opened for.
 */
public class AddressTypeHolder {
    private static int addressType;

    public static void setAddressType(int type) {
        addressType = type;
    }

    public static int getAddressType() {
        return addressType;
    }
}

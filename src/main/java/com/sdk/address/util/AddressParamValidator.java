package com.sdk.address.util;

import com.sdk.address.address.AddressException;
import com.sdk.poibase.AddressParam;

/**
 * Checks an AddressParam before an address screen opens: a known address type (1 start, 2 end,
 * 3 home, 4 company) and a product.
 */
public class AddressParamValidator {

    public static void validate(AddressParam param) throws AddressException {
        if (param == null) {
            throw new AddressException("AddressParam is null");
        }
        if (param.addressType < 1 || param.addressType > 4) {
            throw new AddressException("unknown addressType " + param.addressType);
        }
        if (param.productid <= 0) {
            throw new AddressException("productid is not set");
        }
    }
}

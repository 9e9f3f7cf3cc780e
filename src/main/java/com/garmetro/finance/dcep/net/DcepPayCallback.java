/*
 * Gets a cashier call's parsed success, parsed error code or failure message.
 */
package com.garmetro.finance.dcep.net;

import com.garmetro.finance.dcep.net.response.DcepUnifyResponse;

public interface DcepPayCallback<T> {
    void onSuccess(DcepUnifyResponse<T> result);

    void onFailure(String err);

    void onError(DcepUnifyResponse<T> result);
}

/*
 * View side of a request flow: loading, network or business error, a result with an int code, and
 * the resend countdown.
 */
package com.garmetro.finance.dcep.view;

import com.garmetro.finance.dcep.net.response.DcepUnifyResponse;

public interface UnifyResultView {
    void showLoading();

    void showNetworkError();

    void showUnifyError(DcepUnifyResponse response, int code);

    void showUnifyResult(DcepUnifyResponse response, int code);

    void showResendCountdown(int countdown);
}

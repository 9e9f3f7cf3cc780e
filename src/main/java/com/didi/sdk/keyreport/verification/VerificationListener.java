package com.didi.sdk.keyreport.verification;

import com.didi.sdk.keyreport.verify.Callback;

/**
 * The host's listener of a road-event verification (ReportEntry.startVerification).
 */
public interface VerificationListener extends Callback {
}

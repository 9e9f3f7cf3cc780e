/*
 * Callback contract that hands a Completion to a listener; DefaultCompletionListener simply runs
 * it.
 */
package com.didi.payment.thirdpay.api;

import com.didi.payment.thirdpay.completion.Completion;

public interface CompletionListener {

    void onCompletion(Completion c);

}

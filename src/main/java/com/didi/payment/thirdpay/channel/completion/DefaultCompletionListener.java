/*
 * Runs the given Completion right away on the calling thread, and ignores a null one.
 */
package com.didi.payment.thirdpay.channel.completion;

import com.didi.payment.thirdpay.api.CompletionListener;
import com.didi.payment.thirdpay.completion.Completion;

public class DefaultCompletionListener implements CompletionListener {

    @Override
    public void onCompletion(Completion c) {
        if (c != null) {
            c.onComplete();
        }
    }

}

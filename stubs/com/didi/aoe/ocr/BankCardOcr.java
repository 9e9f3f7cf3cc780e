// Stand-in for the maker's on-device bank-card OCR model (AoE). No model can be loaded here, so
// init reports not ready and the callers hide their scan entry.
package com.didi.aoe.ocr;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.didi.aoe.core.AoeClient;

public class BankCardOcr {

    public BankCardOcr(Context context) {
    }

    public void init(boolean debug, final AoeClient.ReadyListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onReady(false);
            }
        });
    }

    public boolean isReady() {
        return false;
    }
}

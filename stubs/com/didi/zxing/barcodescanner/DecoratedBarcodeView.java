// Stand-in for the repackaged zxing-android-embedded scanner: the camera view. There is no camera on
// this machine, so it shows no preview; the torch state is kept and reported.
package com.didi.zxing.barcodescanner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class DecoratedBarcodeView extends FrameLayout {

    public interface TorchListener {
        void onTorchOn();

        void onTorchOff();
    }

    private TorchListener torchListener;
    private boolean torchOn;

    public DecoratedBarcodeView(Context context) {
        this(context, null);
    }

    public DecoratedBarcodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTorchListener(TorchListener listener) {
        torchListener = listener;
    }

    public void setTorchOn() {
        torchOn = true;
        if (torchListener != null) {
            torchListener.onTorchOn();
        }
    }

    public void setTorchOff() {
        torchOn = false;
        if (torchListener != null) {
            torchListener.onTorchOff();
        }
    }

    public boolean isTorchOn() {
        return torchOn;
    }
}

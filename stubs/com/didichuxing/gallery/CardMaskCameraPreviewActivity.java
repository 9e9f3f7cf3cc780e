// Stand-in for the maker's gallery SDK's masked camera screen (CardMaskCameraPreviewActivity): there is no camera here, so it answers cancelled.
package com.didichuxing.gallery;

import android.app.Activity;
import android.os.Bundle;

public class CardMaskCameraPreviewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}

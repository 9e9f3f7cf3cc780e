/*
 * Receives an activity result as a request code, a result code and a Bundle rather than an Intent.
 */
package com.didi.one.login;

import android.os.Bundle;

public interface ActivityResultListener {

    void onActivityResult(int requestCode, int resultCode, Bundle data);

}

// Stand-in for the payment base library's activity-result helper (com.didi.payment.base.router):
// the same job as ActivityResultRouter under the name some callers use.
package com.didi.payment.base.router;

import android.app.Activity;
import android.content.Intent;

public class ActivityResultHelper {

    public interface Callback {
        void onActivityResult(int resultCode, Intent data);
    }

    private final ActivityResultRouter router;

    private ActivityResultHelper(ActivityResultRouter router) {
        this.router = router;
    }

    public static ActivityResultHelper with(Activity activity) {
        return new ActivityResultHelper(ActivityResultRouter.with(activity));
    }

    public void startActivityForResult(Intent intent, final Callback callback) {
        router.startActivityForResult(intent, new ActivityResultRouter.ResultCallback() {
            @Override
            public void onResult(int resultCode, Intent data) {
                if (callback != null) {
                    callback.onActivityResult(resultCode, data);
                }
            }
        });
    }
}

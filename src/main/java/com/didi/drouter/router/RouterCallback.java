package com.didi.drouter.router;

import android.content.Intent;

/**
 * Result of a route; ActivityCallback also receives the started activity's result.
 */
public interface RouterCallback {

    void onResult(boolean found);

    abstract class ActivityCallback implements RouterCallback {
        @Override
        public void onResult(boolean found) {
        }

        public abstract void onActivityResult(int resultCode, Intent data);
    }
}

package com.didi.commoninterfacelib.web;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONObject;

/**
 * A web page of the platform container. It follows the same lifecycle its
 * {@link AbsPlatformWebPageProxy} hooks receive.
 */
public interface PlatformWebPage {

    /**
     * A function exported to the page's JavaScript.
     */
    interface JsFunction {

        void onCall(String function, JSONObject params);
    }

    void onAttach(Activity activity);

    void onStart();

    void onResume();

    void onSaveInstanceState(Bundle outState);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onPause();

    void onStop();

    void onDestroy();
}

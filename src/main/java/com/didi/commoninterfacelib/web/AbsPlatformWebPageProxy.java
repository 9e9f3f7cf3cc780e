package com.didi.commoninterfacelib.web;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;

/**
 * A business's hook into the platform web container: it follows the page's lifecycle and may
 * export JavaScript functions. Every callback does nothing by default.
 */
public abstract class AbsPlatformWebPageProxy extends Intent {

    protected Activity activity;

    public void onAttach(Activity activity) {
        this.activity = activity;
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
        activity = null;
    }

    /** The JavaScript functions this proxy exports, by name; none by default. */
    public HashMap<String, PlatformWebPage.JsFunction> getJsFunctions() {
        return null;
    }
}

// Stand-in for the maker's image gallery SDK (com.didichuxing.gallery): only remembers the application it was initialised with.
package com.didichuxing.gallery;

import android.app.Application;

public class GalleryManager {

    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static boolean isInitialized() {
        return application != null;
    }
}

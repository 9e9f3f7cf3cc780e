// Stand-in for the maker's safety one-SDK: the host activity hears the capture-requirement page.
package com.didi.safety.onesdk.ui;

public interface RequirePageListener {
    void onRequirePageShow();

    void onRequirePageHide();
}

/*
 * Receives slide-full actions; the presenter passes a null Bundle.
 */
package com.garvidor.didi.gsui.orderflow.common.component.bottombar.model;

import android.os.Bundle;

public interface BottomBarListener {
    void onAction(Bundle arg);
}

/*
 * Declares the click listener type that receives a clicked view together with its tag object.
 */
package com.garvidor.didi.gsui.main.homepage.component.servicelabelcomp.presenter;

import android.view.View;

public interface ItemClickContract {

    interface ItemClickListener {
        void onClick(View view, Object tag);
    }

}

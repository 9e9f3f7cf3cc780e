/*
 * Base fragment that holds the PayContract callback set by the host and a typed reference to the
 * host DcepPayInfoActivity. The reference is set in onAttach and cleared in onDetach, so it is
 * null outside that window.
 */
package com.garmetro.finance.dcep.fragment;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.garmetro.finance.dcep.DcepPayInfoActivity;

public class BaseDcepFragment extends Fragment {

    protected PayContract callback;
    protected DcepPayInfoActivity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to any other context throws ClassCastException.
        this.activity = (DcepPayInfoActivity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.activity = null;
    }

    public void setCallback(PayContract callback) {
        this.callback = callback;
    }
}

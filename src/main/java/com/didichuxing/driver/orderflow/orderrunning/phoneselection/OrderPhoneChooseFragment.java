/*
 * Shows a title-less dialog with two call options for the running order, and starts a
 * number-protected call through NumberProtectorFacade with the NumProtectParams passed under
 * "num_protect_params". onCreate reads the params, onCreateView inflates the layout, and bindViews
 * gives both options one shared click listener. On a tap, that listener tracks the choice, binds
 * protection, dismisses the dialog and uploads the call log for the params' order id.
 */
package com.didichuxing.driver.orderflow.orderrunning.phoneselection;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.didichuxing.driver.sdk.R;
import com.didichuxing.driver.sdk.app.NumberProtectorFacade;
import com.didichuxing.driver.sdk.util.AppUtil;
import com.garvidor.didi.model.NumProtectParams;
import com.garvidor.didi.util.PassengerEventTracker;

public class OrderPhoneChooseFragment extends DialogFragment {

    View contactPassengerView;
    View callerView;

    NumProtectParams protectParams;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        // The arguments must carry the params as a Serializable, and the click listener acts only
        // when this is non-null.
        protectParams = (NumProtectParams) getArguments().getSerializable("num_protect_params");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        getDialog().setCanceledOnTouchOutside(true);
        View view = inflater.inflate(R.layout.driver_sdk_dialog_order_call, container);
        bindViews(view);
        return view;
    }

    private View bindViews(View view) {
        contactPassengerView = view
                .findViewById(R.id.driver_sdk_dialog_order_call_contact_passenger);
        callerView = view.findViewById(R.id.driver_sdk_dialog_order_call_caller);

        callerView.setOnClickListener(clickListener);
        contactPassengerView.setOnClickListener(clickListener);
        return view;
    }

    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Without params, nothing is tracked or dialed and the dialog stays open.
            if (protectParams == null) {
                return;
            }
            int id = v.getId();
            if (id == R.id.driver_sdk_dialog_order_call_contact_passenger) {
                PassengerEventTracker.trackCallRidePassengerClick();
                // The two options differ only in the tracked event and in the boolean passed to
                // bindProtection: false here, true for the caller option.
                NumberProtectorFacade.getInstance().bindProtection(getActivity(), protectParams, false);
            } else if (id == R.id.driver_sdk_dialog_order_call_caller) {
                PassengerEventTracker.trackCallSendPassengerClick();
                NumberProtectorFacade.getInstance().bindProtection(getActivity(), protectParams, true);
            }
            // dismissAllowingStateLoss lets the dismissal go through even when the host's state
            // has already been saved.
            dismissAllowingStateLoss();
            AppUtil.uploadCallLog(protectParams.mOrderId);
        }
    };

}

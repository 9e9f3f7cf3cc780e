/*
 * Full-page captcha screen for the driver login flow, built on CaptchaBaseFragment. It inflates
 * its own layout, hands the image, input and refresh view ids to the base class, and adds a back
 * button and a toast when verification fails.
 */
package com.didi.one.login.fullpagedriver;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.didi.one.login.fullpagedriver.base.CaptchaBaseFragment;
import com.didi.one.login.log.LoginLogger;
import com.didi.one.login.publiclib.R;
import com.didi.one.login.util.OmegaTracker;
import com.didi.sdk.util.ToastHelper;

public class CaptchaDriverFragment extends CaptchaBaseFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LoginLogger.log("CaptchaFragment4Driver ----------> onCreateView");
        View view = inflater.inflate(R.layout.one_login_layout_f_captcha_full_page_driver, container, false);
        // initViews must run here, before onViewCreated, because onViewCreated uses the base
        // class's codeInputView.
        initViews(view, R.id.captcha_image, R.id.captcha_input, R.id.tv_captcha_refresh);

        ImageView ivBack = (ImageView) view.findViewById(R.id.image_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getActivity returns null once the fragment is detached, so a back click is
                // ignored then.
                if (isAdded()) {
                    getActivity().onBackPressed();
                    LoginLogger.log("CaptchaFragment4Driver back button click");
                    OmegaTracker.trackEventWithoutParams("tone_d_x_fullcode_back_ck");
                }
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        codeInputView.setFocus(1);
    }

    @Override
    protected void onVerifyFail(String message) {
        super.onVerifyFail(message);
        // The base handler runs first, then the server's message is shown as a toast.
        ToastHelper.showMessage(getContext(), message);
    }

    @Override
    protected void onVerifySuccess() {
        super.onVerifySuccess();
    }


}

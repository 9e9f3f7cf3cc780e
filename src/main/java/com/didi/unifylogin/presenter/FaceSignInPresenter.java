/*
 * Signs the user in by face. It builds a request from the messenger's country id and auth token
 * plus the configured face types, sends it through LoginModel, and branches on the response errno.
 * Errno 0 stores the login info in LoginSession before calling handleLoginSuccess. Errno 41000
 * switches to STATE_CODE, and errno 41030 saves the session id and raises a listener event. Any
 * other errno sends a failure track event and returns false, which leaves the error to the
 * callback.
 */
package com.didi.unifylogin.presenter;

import android.content.Context;

import com.didi.unifylogin.api.LoginApi;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.pojo.request.SignInByFaceParam;
import com.didi.unifylogin.base.net.pojo.response.SignInByFaceResponse;
import com.didi.unifylogin.base.presenter.BasePresenter2;
import com.didi.unifylogin.base.view.contract.LoginBaseView;
import com.didi.unifylogin.listener.LoginListenerRegistry;
import com.didi.unifylogin.listener.LoginListeners;
import com.didi.unifylogin.listener.event.EventParams;
import com.didi.unifylogin.store.LoginSession;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.TrackEvent;
import com.didi.unifylogin.utils.callback.LoginNetCallback;
import com.google.gson.JsonArray;

public class FaceSignInPresenter extends BasePresenter2<LoginBaseView> {

    public FaceSignInPresenter(LoginBaseView view, Context context) {
        super(view, context);
    }

    public void signInByFace() {
        SignInByFaceParam param = new SignInByFaceParam(context, getSceneId())
                .setCountryId(messenger.getCountryId())
                .setAuthToken(messenger.getAuthToken())
                ;

        // A face type of -1 is treated as unset and left out, so the array holds zero, one or two
        // entries; for example, primary 2 and secondary -1 gives [2].
        JsonArray values = new JsonArray();
        if (LoginApi.getPrimaryFaceType() != -1) {
            values.add(LoginApi.getPrimaryFaceType());
        }
        if (LoginApi.getSecondaryFaceType() != -1) {
            values.add(LoginApi.getSecondaryFaceType());
        }
        param.setFaceTypes(values);
        view.resetView();
        LoginModel.getInstance(context).signInByFace(param, new LoginNetCallback<SignInByFaceResponse>(view, this,
                true) {
            @Override
            protected boolean checkResponse(SignInByFaceResponse response) {
                switch (response.errno) {
                    case 0:
                        LoginSession.getInstance().setLoginInfo(response
                                .getLoginInfo());
                        handleLoginSuccess(response);
                        return true;

                    case 41000:
                        onLoginState(LoginState.STATE_CODE);
                        return true;

                    case 41030:
                        handleVerifyRequired(response);
                        return true;

                    // Only unlisted codes return false. The three handled codes return true, so
                    // LoginNetCallback does no further error handling for them.
                    default:
                        TrackEvent.send("tone_p_x_login_face_failtoast");
                        return false;
                }
            }
        });
    }

    /**
     * Keeps the server session id on the messenger, then passes the response's access token as
     * page name and its session id as channel to registered listeners under event code 30008, with
     * an empty callback.
     */
    private void handleVerifyRequired(SignInByFaceResponse response) {
        messenger.setSessionId(response.sessionId);

        EventParams eventParams = new EventParams();
        eventParams.setPageName(response.accessToken);
        eventParams.setChannel(response.sessionId);
        eventParams.setCode(30008);
        LoginListenerRegistry.getInstance().notifyEvent(eventParams,
                new LoginListeners.EventCallback() {});
    }
}

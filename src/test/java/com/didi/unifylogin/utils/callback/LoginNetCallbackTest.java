package com.didi.unifylogin.utils.callback;

import android.app.Application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.didi.unifylogin.base.net.pojo.response.BaseLoginSuccessResponse;
import com.didi.unifylogin.base.presenter.PresenterContract;
import com.didi.unifylogin.base.view.contract.LoginBaseView;
import com.didi.unifylogin.store.LoginSession;
import com.didi.unifylogin.utils.LoginState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginNetCallbackTest {

    private final List<LoginState> states = new ArrayList<>();
    private boolean checked;

    private final PresenterContract presenter = new PresenterContract() {
        @Override
        public int getSceneId() {
            return 1;
        }

        @Override
        public void onLoginState(LoginState state) {
            states.add(state);
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onStop() {
        }
    };

    /** A view that answers null/false to everything. */
    private static LoginBaseView quietView() {
        return (LoginBaseView) Proxy.newProxyInstance(LoginBaseView.class.getClassLoader(),
                new Class<?>[]{LoginBaseView.class},
                (proxy, method, args) -> method.getReturnType() == boolean.class ? false : null);
    }

    @Test
    public void severalIdentitiesKeepTheUidAndOpenTheIdentityPage() {
        LoginNetCallback<BaseLoginSuccessResponse> callback =
                new LoginNetCallback<BaseLoginSuccessResponse>(quietView(), presenter, false) {
                    @Override
                    protected boolean checkResponse(BaseLoginSuccessResponse response) {
                        checked = true;
                        return true;
                    }
                };
        BaseLoginSuccessResponse response = new BaseLoginSuccessResponse();
        response.errno = 41071;
        response.uid = 4242L;

        callback.onSuccess(response);

        assertEquals(4242L, LoginSession.getInstance().getUid());
        assertEquals(1, states.size());
        assertEquals(LoginState.STATE_MULTI_IDENTITY, states.get(0));
        assertFalse("the errno is handled before the page's own check", checked);
    }
}

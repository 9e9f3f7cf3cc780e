package com.didi.unifylogin.listener.event;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.didi.one.login.LoginFacade;
import com.didi.one.login.LoginParams;
import com.didi.one.login.publiclib.R;
import com.didi.one.login.view.CodeInputView;
import com.didi.sdk.numsecurity.api.Model.BindData;
import com.didi.sdk.numsecurity.api.Model.NsBindData;
import com.didi.sdk.numsecurity.api.Model.NsCall;
import com.didi.sdk.numsecurity.api.NumSecuritySDK;
import com.didi.sdk.numsecurity.utils.BindDataHelper;
import com.didi.unifylogin.base.view.VerifyCodeActivity;
import com.garvidor.backend.LoginEndpoints;
import com.garvidor.backend.StandInBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Number protection's "change number": the verify-code page hands back the checked number (VerifyCodeModel). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VerifyCodeRebindTest {

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    @Test
    public void onlyTheCodeSentToTheNewNumberRebindsTheOrder() throws Exception {
        StandInBackend.startForApp();
        Application app = RuntimeEnvironment.getApplication();
        LoginFacade.setupSdk(app, new LoginParams());
        NsBindData bind = new NsBindData();
        bind.oid = "order-9";
        bind.token = "token-9";
        bind.tel = "51234567";
        bind.bindData = new BindData(1, "17000000009", "enc-9", 2, null);
        BindDataHelper.getInstance().putNsBindDatas("order-9", bind);
        NsCall call = new NsCall();
        call.oriderId = "order-9";
        call.callerMobileNum = "51234567";

        NumSecuritySDK.showRebindDialog(Robolectric.buildActivity(FragmentActivity.class).setup().get(), call);
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(VerifyCodeActivity.class.getName(), page.getComponent().getClassName());
        final VerifyCodeActivity verify = Robolectric.buildActivity(VerifyCodeActivity.class, page).setup().get();

        final String newPhone = "59876543";
        ((EditText) verify.findViewById(R.id.actv_phone_number)).setText(newPhone);
        verify.findViewById(R.id.tv_phone_next_step).performClick();
        waitFor(() -> LoginEndpoints.sentCode(newPhone) != null);
        String sent = LoginEndpoints.sentCode(newPhone);
        final CodeInputView code = verify.findViewById(R.id.code_input);
        waitFor(() -> code.isShown());

        code.setCode(sent.equals("0000") ? "1111" : "0000");
        waitFor(() -> "Wrong verification code".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(BindDataHelper.getInstance().getModifyTel("order-9"));

        code.setCode(sent);
        waitFor(() -> newPhone.equals(BindDataHelper.getInstance().getModifyTel("order-9")));
        waitFor(verify::isFinishing);
    }
}

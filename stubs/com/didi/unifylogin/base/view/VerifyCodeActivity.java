// Stand-in for the unify-login SDK's verify-code page (the page LoginState2.verifyCode opens): the
// driver types a phone number, the passport sends it an SMS code, the driver types the code, the
// passport checks it, and the caller's listener hears the checked number and code (VerifyCodeModel).
package com.didi.unifylogin.base.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.didi.one.login.model.ResponseInfo;
import com.didi.one.login.publiclib.R;
import com.didi.one.login.store.Callback;
import com.didi.one.login.store.CountryRuleManager;
import com.didi.one.login.store.LoginStore;
import com.didi.one.login.view.CodeInputView;
import com.didi.unifylogin.api.LoginPrompt;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.net.pojo.request.VerifyCodeParam;
import com.didi.unifylogin.base.net.pojo.response.VerifyCodeResponse;
import com.didi.unifylogin.listener.LoginListeners;
import com.didi.unifylogin.listener.event.VerifyCodeModel;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

public class VerifyCodeActivity extends FragmentActivity {

    private static LoginListeners.VerifyCodeListener pendingListener;

    private LoginListeners.VerifyCodeListener listener;
    private EditText phoneInput;
    private CodeInputView codeInput;
    private String tel;

    /** The listener of the page about to open. */
    public static void setListener(LoginListeners.VerifyCodeListener listener) {
        pendingListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listener = pendingListener;
        pendingListener = null;

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (24 * getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        layout.addView(text(LoginPrompt.getTitle(), 22));
        layout.addView(text(LoginPrompt.getDesc(), 15));
        phoneInput = new EditText(this);
        phoneInput.setId(R.id.actv_phone_number);
        phoneInput.setHint(LoginPrompt.getHint());
        layout.addView(phoneInput);
        TextView send = text(getString(R.string.one_login_str_next_step), 17);
        send.setId(R.id.tv_phone_next_step);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCode();
            }
        });
        layout.addView(send);
        codeInput = new CodeInputView(this);
        codeInput.setId(R.id.code_input);
        codeInput.setVisibility(View.GONE);
        codeInput.setInputCompleteListener(new CodeInputView.InputCompleteListener() {
            @Override
            public void onInputComplete(String code) {
                checkCode(code);
            }
        });
        layout.addView(codeInput);
        setContentView(layout);

        if (listener != null) {
            listener.onActivityCreated(this);
        }
    }

    private TextView text(String value, int size) {
        TextView view = new TextView(this);
        view.setText(value);
        view.setTextSize(size);
        return view;
    }

    private void sendCode() {
        final String phone = phoneInput.getText().toString().replace(" ", "");
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, R.string.one_login_str_phone_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        LoginStore.getInstance().fetchSmsCodeDefault(this, phone, 0, new Callback<ResponseInfo>() {
            @Override
            public void onSuccess(ResponseInfo info) {
                if ("0".equals(info.getErrno())) {
                    tel = phone;
                    codeInput.setVisibility(View.VISIBLE);
                } else {
                    show(info.getError());
                }
            }

            @Override
            public void onError(Throwable t) {
                show(getString(R.string.one_login_str_send_faild));
            }
        });
    }

    private void checkCode(final String code) {
        VerifyCodeParam param = new VerifyCodeParam(this, LoginScene.SCENE_UNDEFINED).setCell(tel).setCode(code);
        LoginModel.getInstance(this).verifyCode(param, new RpcService.Callback<VerifyCodeResponse>() {
            @Override
            public void onSuccess(VerifyCodeResponse response) {
                if (response != null && response.errno == 0) {
                    if (listener != null) {
                        listener.onSuccess(new VerifyCodeModel(VerifyCodeActivity.this, code, tel,
                                CountryRuleManager.getInstance().getCountryCode(VerifyCodeActivity.this)));
                    }
                } else {
                    codeInput.clearCode();
                    show(response == null ? null : response.error);
                }
            }

            @Override
            public void onFailure(IOException e) {
                codeInput.clearCode();
                show(getString(R.string.one_login_str_net_work_fail));
            }
        });
    }

    private void show(String message) {
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (listener != null) {
            listener.onActivityDestroy();
        }
    }
}

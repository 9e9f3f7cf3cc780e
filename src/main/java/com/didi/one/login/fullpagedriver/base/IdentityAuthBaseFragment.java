package com.didi.one.login.fullpagedriver.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.didi.one.login.log.LoginLogger;
import com.didi.one.login.model.IdentityAuthParam;
import com.didi.one.login.model.ResponseInfo;
import com.didi.one.login.publiclib.R;
import com.didi.one.login.store.Callback;
import com.didi.one.login.store.LoginStore;
import com.didi.one.login.view.DialogHelper;
import com.didi.sdk.util.NetworkUtil;
import com.didi.sdk.util.ToastHelper;

/**
 * Base screen for the identity check: phone number plus ID number, sent with the SMS code the code
 * page passed in "key_identity_code". Subclasses bind their views with bindViews and handle the
 * reply in handleAuthResult.
 */
public class IdentityAuthBaseFragment extends Fragment {

    protected Context context;

    protected EditText phoneInput;

    protected EditText idCardInput;

    /**
     * Role type picked in the role dialog; sent as "selected" once set.
     */
    protected String selectedRole;

    protected IdentityAuthType authType = IdentityAuthType.DRIVER;

    /**
     * SMS code carried over from the code page.
     */
    protected String code;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context.getApplicationContext();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            if (args.getSerializable("key_identity_auth_type") != null) {
                authType = (IdentityAuthType) args.getSerializable("key_identity_auth_type");
            }
            code = args.getString("key_identity_code");
        }
    }

    /**
     * All three ids must exist in root: the phone input, the ID number input and the verify button.
     */
    protected void bindViews(View root, int phoneId, int idCardId, int verifyId) {
        phoneInput = (EditText) root.findViewById(phoneId);
        idCardInput = (EditText) root.findViewById(idCardId);
        root.findViewById(verifyId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    protected void submit() {

    }

    protected void handleAuthResult(ResponseInfo info) {

    }

    protected void verifyIdentity(String phone, String idNumber) {
        if (!isAdded()) {
            LoginLogger.log("IdentityAuthBaseFragment verifyIdentity !isAdded");
            return;
        }
        if (!NetworkUtil.isNetworkConnected(context)) {
            ToastHelper.showError(context, R.string.one_login_str_net_work_fail);
            return;
        }
        DialogHelper.showDialog(getActivity(), getString(R.string.one_login_str_checking_please_wait), false);
        IdentityAuthParam param = IdentityAuthParam.createWithSelected(context, phone, idNumber, code, selectedRole);
        LoginStore.getInstance().identityAuthForDriver(param, new Callback<ResponseInfo>() {
            @Override
            public void onSuccess(ResponseInfo result) {
                if (!isAdded()) {
                    DialogHelper.dismissDialog();
                    return;
                }
                handleAuthResult(result);
            }

            @Override
            public void onError(Throwable e) {
                DialogHelper.dismissDialog();
                ToastHelper.showError(context, R.string.one_login_str_send_faild);
            }
        });
    }

    public enum IdentityAuthType {
        DRIVER
    }
}

/*
 * Hosts the driver full-page login: one container holds the current page, and pages call
 * onActivityResult(fromState, toState, bundle) on this activity to switch. States are 1 code, 2
 * phone, 3 password, 4 set password, 5 captcha and 6 identity auth. Forward moves replace the
 * current page and add to the back stack, while some returns from the captcha page pop it instead.
 * The launching intent's DriverLoginParam is saved in LoginStore and copied into the phone,
 * password and code pages' arguments. onComplete notifies the LoginStore finish listener, sets
 * RESULT_OK and finishes.
 */
package com.didi.one.login.fullpagedriver;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.didi.one.login.ActionCallback;
import com.didi.one.login.ActivityResultListener;
import com.didi.one.login.fullpagedriver.base.CaptchaBaseFragment;
import com.didi.one.login.fullpagedriver.base.IdentityAuthBaseFragment;
import com.didi.one.login.fullpagedriver.base.PasswordLoginBaseFragment;
import com.didi.one.login.fullpagedriver.base.SetPasswordBaseFragment;
import com.didi.one.login.log.LoginLogger;
import com.didi.one.login.param.DriverLoginParam;
import com.didi.one.login.publiclib.R;
import com.didi.one.login.store.LoginFinishListener;
import com.didi.one.login.store.LoginStore;
import com.didi.one.login.util.OmegaTracker;
import com.didi.one.login.util.PhoneHistory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FullPage4DriverLoginActivity extends FragmentActivity implements ActionCallback, ActivityResultListener {

    /**
     * These tags register the password and code pages in the fragment manager, and their lookups
     * use them to reuse a page that already exists; the phone page uses its own literal tag.
     */
    private static String passwordLoginFragmentTag = "PasswordLoginFragment4Driver";
    private static String codeFragmentTag = "CodeFragment4Driver";
    private static String identityAuthFragmentTag = "IdentityAuthFragment4Driver";
    private static String captchaFragmentTag = "CaptchaFragment4Driver";
    private static String setPasswordFragmentTag = "SetPasswordFragment4Driver";
    /**
     * Parameters from the launching intent; null when there are no extras or no
     * key_driver_login_param, and fragments are then built without them.
     */
    private DriverLoginParam driverLoginParam;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OmegaTracker.trackEventWithoutParams("tone_d_x_pspt_fulllogin_sw");
        LoginLogger.log("FullPage4DriverLoginActivity ----------> onCreate");
        setContentView(R.layout.one_login_layout_a_login_full_page_driver);
        // Parsing must come before the first page is built, because getPhoneFragment copies
        // driverLoginParam into the new fragment's arguments.
        parseLoginParam();
        initLoginUtils();
        // start on the phone page
        onActivityResult(-1, 2, (Bundle) null);
    }

    private void initLoginUtils() {
        PhoneHistory.loadPhoneHistory(this);
        // Seeds PhoneHistory with the phone saved in LoginStore; the code page later shows it
        // through PhoneHistory.getPhone.
        PhoneHistory.setPhone(LoginStore.getPhone());
    }

    private void parseLoginParam() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            driverLoginParam = bundle != null ? (DriverLoginParam) bundle.getSerializable("key_driver_login_param") : null;
            if (driverLoginParam != null) {
                // lat and lng are written to LoginStore as strings, and only when a param was
                // supplied.
                LoginStore.getInstance().putString(getApplicationContext(), "lat", String.valueOf(driverLoginParam.getLat()));
                LoginStore.getInstance().putString(getApplicationContext(), "lng", String.valueOf(driverLoginParam.getLng()));
                LoginLogger.log("FullPage4DriverLoginActivity: mParam, mParam.lat:" + driverLoginParam.getLat() + ", mParam.Lng:" + driverLoginParam.getLng());
            }
        }
    }


    /**
     * This overload comes from ActivityResultListener and is distinct from the framework's
     * onActivityResult(int, int, Intent); onCreate casts null to Bundle so its call resolves to
     * this one.
     */
    @Override
    public void onActivityResult(int fromState, int toState, Bundle bundle) {
        LoginLogger.log("FullPage4DriverLoginActivity: fromState:" + fromState + ", toState:" + toState);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // Default animations slide the new page in from the right and slide back on pop. The phone
        // case overrides them with enter animation 0, so the first page appears without sliding.
        fragmentTransaction.setCustomAnimations(R.anim.one_login_anim_right_slide_in, R.anim.one_login_anim_left_side_out, R.anim.one_login_anim_slide_back_in, R.anim.one_login_anim_slide_back_out);

        Fragment tempFragment;
        switch (toState) {
            case 2: // phone page
                tempFragment = getPhoneFragment(fragmentManager, bundle);
                fragmentTransaction = fragmentTransaction.setCustomAnimations(0, R.anim.one_login_anim_left_side_out, R.anim.one_login_anim_slide_back_in, R.anim.one_login_anim_slide_back_out);
                // The phone page is added, not replaced, and kept off the back stack. Back pressed
                // there finds an empty back stack, so the framework finishes the activity.
                fragmentTransaction.add(R.id.fl_fragment, tempFragment, "PhoneFragment4Driver");
                break;

            case 3: // password page
                // Any fromState other than 2 or 5 leaves the transaction empty, so nothing
                // changes.
                if (fromState == 2) {
                    tempFragment = getPasswordFragment(fragmentManager, bundle);
                    fragmentTransaction.replace(R.id.fl_fragment, tempFragment, passwordLoginFragmentTag);
                    fragmentTransaction.addToBackStack(null);
                } else if (fromState == 5) {
                    // Returning from the captcha page: popping its transaction reveals the
                    // password page already on the back stack. The auto-login flag is merged into
                    // that page's existing arguments first, and no new transaction is added.
                    tempFragment = getPasswordFragment(fragmentManager, bundle);
                    Bundle tempBundle = new Bundle();
                    tempBundle.putBoolean("key_auto_login_by_pw", true);
                    Bundle argument = tempFragment.getArguments();
                    if (argument != null) {
                        argument.putAll(tempBundle);
                    }
                    fragmentManager.popBackStack();
                }
                break;

            case 1: // code page
                // The lookup returns the existing code page when there is one, so the countdown
                // flag below goes into its arguments rather than a new fragment's.
                tempFragment = getCodeFragment(fragmentManager, bundle);
                if (fromState == 5) {
                    fragmentManager.popBackStack();
                    // Example: code page, then captcha (5), then back to code. The pop restores
                    // the code page, which is still registered, so only the flag is set. If the
                    // captcha page came from elsewhere, a new code page replaces it and goes on
                    // the back stack.
                    if (hasCodeFragment(fragmentManager)) {
                        Bundle tempBundle = new Bundle();
                        tempBundle.putBoolean("key_code_start_count_down", true);
                        Bundle argument = tempFragment.getArguments();
                        if (argument != null) {
                            argument.putAll(tempBundle);
                        } else {
                            // An existing code page without arguments gets the caller's bundle as
                            // its arguments, as is.
                            tempFragment.setArguments(bundle);
                        }
                    } else {
                        fragmentTransaction.replace(R.id.fl_fragment, tempFragment, codeFragmentTag);
                        fragmentTransaction.addToBackStack(null);
                    }
                } else {
                    fragmentTransaction.replace(R.id.fl_fragment, tempFragment, codeFragmentTag);
                    fragmentTransaction.addToBackStack(null);
                }
                if (fromState == 3) {
                    // Arriving from the password page (3) is tracked with from 1.
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("from", 1);
                    OmegaTracker.trackEvent("tone_d_x_fullcode_text_sw", map);

                }
                break;

            case 5: // captcha page
                tempFragment = getCaptchaFragment(fragmentManager, bundle);
                fragmentTransaction.replace(R.id.fl_fragment, tempFragment, captchaFragmentTag);
                fragmentTransaction.addToBackStack(null);
                Map<String, Object> mapParam = new HashMap<String, Object>();
                // Example: from the password page (3) this logs from 1; from the code page or any
                // other state it logs 2.
                mapParam.put("from", (fromState == 3) ? 1 : 2);
                OmegaTracker.trackEvent("tone_d_x_fulllogin_code_sw", mapParam);
                break;

            case 4: // set password page
                tempFragment = getSetPasswordFragment(fragmentManager, bundle);
                fragmentTransaction.replace(R.id.fl_fragment, tempFragment, setPasswordFragmentTag);
                fragmentTransaction.addToBackStack(null);
                break;

            case 6: // identity auth page
                tempFragment = getIdentityAuthFragment(fragmentManager, bundle);
                fragmentTransaction.replace(R.id.fl_fragment, tempFragment, identityAuthFragmentTag);
                fragmentTransaction.addToBackStack(null);
                break;
        }

        fragmentTransaction.commitAllowingStateLoss();
    }


    /**
     * Reuses a phone fragment already added under its tag. Otherwise it builds one with the login
     * param and then merges the caller's bundle, whose keys override earlier ones.
     */
    private DriverPhoneFragment getPhoneFragment(FragmentManager fragmentManager, Bundle bundle) {
        List<Fragment> list = fragmentManager.getFragments();
        if (null != list && !list.isEmpty()) {
            for (Fragment f : list) {
                if (null != f && "PhoneFragment4Driver".equals(f.getTag())) {
                    return (DriverPhoneFragment) f;
                }
            }
        }
        DriverPhoneFragment fragment = new DriverPhoneFragment();
        Bundle argument = new Bundle();
        if (driverLoginParam != null) {
            argument.putSerializable("key_driver_login_param", driverLoginParam);
        }
        if (bundle != null) {
            argument.putAll(bundle);
        }
        fragment.setArguments(argument);
        return fragment;
    }


    private PasswordLoginDriverFragment getPasswordFragment(FragmentManager fragmentManager, Bundle bundle) {
        // Under the captcha page the password page is on the back stack, which getFragments() leaves out.
        Fragment onBackStack = fragmentManager.findFragmentByTag(passwordLoginFragmentTag);
        if (onBackStack instanceof PasswordLoginDriverFragment) {
            return (PasswordLoginDriverFragment) onBackStack;
        }
        List<Fragment> list = fragmentManager.getFragments();
        if (null != list && !list.isEmpty()) {
            for (Fragment f : list) {
                if (null != f && passwordLoginFragmentTag.equals(f.getTag())) {
                    return (PasswordLoginDriverFragment) f;
                }
            }
        }
        PasswordLoginDriverFragment fragment = new PasswordLoginDriverFragment();
        Bundle argument = new Bundle();
        // The password page learns its login type here; since the caller's bundle is merged last,
        // it can override this key.
        argument.putSerializable("key_password_login_type", PasswordLoginBaseFragment.PasswordLoginType.FULL_PAGE_DRIVER);
        if (driverLoginParam != null) {
            argument.putSerializable("key_driver_login_param", driverLoginParam);
        }
        if (bundle != null) {
            argument.putAll(bundle);
        }
        fragment.setArguments(argument);
        return fragment;
    }

    private CodeDriverFragment getCodeFragment(FragmentManager fragmentManager, Bundle bundle) {
        // Under the captcha page the code page is on the back stack, which getFragments() leaves out.
        Fragment onBackStack = fragmentManager.findFragmentByTag(codeFragmentTag);
        if (onBackStack instanceof CodeDriverFragment) {
            return (CodeDriverFragment) onBackStack;
        }
        List<Fragment> list = fragmentManager.getFragments();
        if (null != list && !list.isEmpty()) {
            for (Fragment f : list) {
                if (null != f && codeFragmentTag.equals(f.getTag())) {
                    return (CodeDriverFragment) f;
                }
            }
        }
        CodeDriverFragment fragment = new CodeDriverFragment();
        Bundle argument = new Bundle();
        // New code pages start their countdown by default; a caller bundle holding
        // key_code_start_count_down false wins, because putAll runs after this line.
        argument.putBoolean("key_code_start_count_down", true);
        if (driverLoginParam != null) {
            argument.putSerializable("key_driver_login_param", driverLoginParam);
        }
        if (bundle != null) {
            argument.putAll(bundle);
        }
        fragment.setArguments(argument);
        return fragment;
    }


    /**
     * Captcha, identity-auth and set-password pages are always new instances, built with their
     * type key first and the caller's bundle merged over it.
     */
    private CaptchaDriverFragment getCaptchaFragment(FragmentManager fragmentManager, Bundle bundle) {
        CaptchaDriverFragment fragment = new CaptchaDriverFragment();
        Bundle argument = new Bundle();
        argument.putSerializable("key_captcha_type", CaptchaBaseFragment.CaptchaType.FULL_PAGE_DRIVER);
        if (bundle != null) {
            argument.putAll(bundle);
        }
        fragment.setArguments(argument);
        return fragment;
    }


    private IdentityAuthDriverFragment getIdentityAuthFragment(FragmentManager fragmentManager, Bundle bundle) {
        IdentityAuthDriverFragment fragment = new IdentityAuthDriverFragment();
        Bundle argument = new Bundle();
        argument.putSerializable("key_identity_auth_type", IdentityAuthBaseFragment.IdentityAuthType.DRIVER);
        if (bundle != null) {
            argument.putAll(bundle);
        }
        fragment.setArguments(argument);
        return fragment;
    }


    private DriverSetPasswordFragment getSetPasswordFragment(FragmentManager fragmentManager, Bundle bundle) {
        DriverSetPasswordFragment fragment = new DriverSetPasswordFragment();
        Bundle argument = new Bundle();
        argument.putSerializable("key_set_password_type", SetPasswordBaseFragment.SetPasswordType.FULL_PAGE_DRIVER);
        if (bundle != null) {
            argument.putAll(bundle);
        }
        fragment.setArguments(argument);
        return fragment;
    }

    /**
     * True if a code page exists under codeFragmentTag, found by tag (including back-stack pages)
     * or among the currently added fragments.
     */
    private boolean hasCodeFragment(FragmentManager fragmentManager) {
        if (fragmentManager.findFragmentByTag(codeFragmentTag) instanceof CodeDriverFragment) {
            return true;
        }
        List<Fragment> list = fragmentManager.getFragments();
        if (null != list && !list.isEmpty()) {
            for (Fragment f : list) {
                if (null != f && codeFragmentTag.equals(f.getTag())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // Reads whichever page is currently shown in the container.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_fragment);
        if (null != fragment && fragment instanceof DriverSetPasswordFragment) {
            // back is ignored on the set password page

        } else {
            // On other pages the framework pops the back stack, or finishes the activity once only
            // the phone page remains.
            super.onBackPressed();
        }
    }

    @Override
    public void onComplete() {
        LoginLogger.log("FullPage4DriverLoginActivity ----------> finishOrJump");
        // The finish listener runs before setResult and finish, while the activity is still open.
        LoginFinishListener loginFinishListener = LoginStore.getInstance().getLoginFinishListener();
        if (null != loginFinishListener) {
            loginFinishListener.onLoginFinish(this);
        }
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // super is not called, so no state is saved
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.e("login_debug", "keyCode:" + keyCode);
        // Every key press is logged at error level, and the framework's handling and return value
        // are kept.
        return super.onKeyDown(keyCode, event);
    }
}

/*
 * Keeps one process's login session. A lazily built singleton stores the token, uid, pid, role,
 * phone and flags in a persistent key-value cache, and it sends the passport, SMS and captcha
 * RPCs. Each request method builds an RPC callback, creates its services on demand, then picks the
 * test or online service from LoginConfig.isDevMode at call time. On success most handlers write
 * the returned ticket and identity fields into the cache before passing the result on, usually
 * through HandlerUtil.post, and some also drive the page and phone listener queues.
 * ensureDiskCache must supply the Context before the singleton is first created, because the RPC
 * client and every cache read and write use that static field.
 */
package com.didi.one.login.store;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.didi.one.login.io.BitmapDeserializer;
import com.didi.one.login.log.LoginLogger;
import com.didi.one.login.model.CaptchaGetParam;
import com.didi.one.login.model.CaptchaVerifyParam;
import com.didi.one.login.model.DriverResetPasswordParam;
import com.didi.one.login.model.GetCodeParam;
import com.didi.one.login.model.GetKeeperParam;
import com.didi.one.login.model.GetPublicKeyParam;
import com.didi.one.login.model.GetServerCode4Test;
import com.didi.one.login.model.GetServerCodeParam;
import com.didi.one.login.model.GetTokenParamV2;
import com.didi.one.login.model.IdentityAuthParam;
import com.didi.one.login.model.PasswordParam;
import com.didi.one.login.model.PasswordVerifyParam;
import com.didi.one.login.model.ResponseInfo;
import com.didi.one.login.model.SetPasswordParam;
import com.didi.one.login.net.LoginConfig;
import com.didi.one.login.net.LoginRpcApis;
import com.didi.one.login.util.CountryUtil;
import com.didi.sdk.store.PersistentCache;
import com.didi.sdk.util.HandlerUtil;
import com.didi.sdk.util.StringHelper;
import com.didichuxing.foundation.rpc.RpcClient;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.omega.sdk.init.OmegaSDK;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

public class LoginStore extends PersistentCache {

    /**
     * Used by every cache read, write and removal. Only ensureDiskCache sets it, and it is null
     * until then.
     */
    private static Context context = null;

    /**
     * Held in memory only, so it returns to 0 in each new process.
     */
    private int verifyType = 0;

    /**
     * Defaults to "1" and, like verifyType, is never persisted.
     */
    private String source = "1";

    private String lastLoginType = "1";
    /**
     * User-type flag from the last fetchWay response that carried a non-empty usertype.
     * setPassword compares it with "0" to choose which analytics event to send. It is held in
     * memory only and starts at "0".
     */
    private String flag = "0";

    private String appName = "didi";

    /**
     * Only one listener of each kind is kept, and setting a new one replaces the previous one.
     */
    private FurtherAuthListener furtherAuthListener;
    private LoginFinishListener loginFinishListener;

    /**
     * Built from the static context at the moment the singleton is constructed. A context that
     * ensureDiskCache sets later does not reach this client.
     */
    private final RpcClient rpcFactory = new RpcClient(context);
    /**
     * These services are created lazily by initOnlineServices and initSmsServices. The online ones
     * read their URL from LoginConfig once, at creation, so later changes to LoginConfig do not
     * reach them.
     */
    private LoginRpcApis.LoginApi onlineService;
    private LoginRpcApis.LoginApi testService;
    /**
     * The ticket services are separate instances, and loginOut is the only method here that uses
     * them.
     */
    private LoginRpcApis.LoginApi onlineTicketService;
    private LoginRpcApis.LoginApi testTicketService;
    private LoginRpcApis.SmsCodeApi smsGateway;
    private LoginRpcApis.LoginApi testServerCodeService;

    /**
     * The captcha services return a decoded image result rather than a ResponseInfo.
     */
    private LoginRpcApis.CaptchaImageApi captchaService;
    private LoginRpcApis.CaptchaImageApi testCaptchaService;

    /**
     * Page listeners get onNext after a successful password login or token fetch, and onPrevious
     * after a failed one. Token listeners get the ticket or onBack from fetchTokenV2. Concurrent
     * queues let the RPC callbacks iterate while other threads add or remove listeners, with no
     * ConcurrentModificationException.
     */
    private final ConcurrentLinkedQueue<LoginListeners2.PageCallback> loginListeners = new ConcurrentLinkedQueue<LoginListeners2.PageCallback>();
    private final ConcurrentLinkedQueue<LoginListeners2.PhoneCallback> tokenListeners = new ConcurrentLinkedQueue<LoginListeners2.PhoneCallback>();

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * object.
     */
    private static volatile LoginStore instance;

    private LoginStore() {
        // Passes a fixed cache name to PersistentCache, and every key used below lives under it.
        super("com.didi.sdk.login.c.j");
    }

    public static LoginStore getInstance() {
        // The first check skips the lock once the instance exists. The second check, taken under
        // the class lock, stops two racing threads from each building an instance.
        if (instance == null) {
            synchronized (LoginStore.class) {
                if (instance == null) {
                    instance = new LoginStore();
                }
            }
        }
        return instance;
    }

    /**
     * Stored as the text "true" or "false" rather than a boolean, which is the form isLawChecked
     * reads back.
     */
    public void setLawChecked (boolean tag) {
        if (tag) {
            LoginStore.getInstance().putString("is_law_checked", "true");
        } else {
            LoginStore.getInstance().putString("is_law_checked", "false");
        }
    }

    public boolean isLawChecked () {
        String value = LoginStore.getInstance().getStringValue("is_law_checked");
        // Only the exact text "true" counts as checked. A missing key or any other value reads as
        // not checked.
        return (!StringHelper.isEmpty(value)) && ("true".equals(value));
    }

    /**
     *设置是否设置密码
     */
    public void setPasswordSet(boolean isPasswordSet) {
        // Persisted as text so that isPasswordSet can tell a stored "false" apart from a key that
        // was never written.
        if (isPasswordSet) {
            LoginStore.getInstance().putString("is_set_password","true");
        } else {
            LoginStore.getInstance().putString("is_set_password","false");
        }
        String tp = LoginStore.getInstance().getStringValue("is_set_password");
    }

    /**
     * 返回用户是否设置密码,默认是设置过的
     */
    public boolean isPasswordSet() {
        String value = LoginStore.getInstance().getStringValue("is_set_password");
        // Only an explicit "false" means unset. A missing or empty value, or any other text,
        // counts as set. Example: on a fresh install with no key, this returns true.
        return StringHelper.isEmpty(value)||(!"false".equals(value));
    }

    public String getAppName() {
        return appName;
    }

    /**
     * These static accessors go through the singleton, so they also depend on ensureDiskCache
     * having supplied the context. A missing key returns null.
     */
    public static String getLat() {
        return getInstance().getStringValue("lat");
    }

    public static String getLng() {
        return getInstance().getStringValue("lng");
    }

    public static String getPhone() {
        return getInstance().getStringValue("phone");
    }

    public static String getCountryCode() {
        return LoginStore.getInstance().getStringValue("country_code");
    }

    public static void setCountryCode(String countryCode) {
        LoginStore.getInstance().putString("country_code", countryCode);
    }

    /**
     * Holds the ticket written by setPassword, passwordLogin, identityAuthForDriver and
     * fetchTokenV2. loginOut sends it as the "ticket" parameter.
     */
    public static String getToken() {
        return getInstance().getStringValue("Token");
    }

    /**
     * Written by passwordLogin and fetchTokenV2, and by identityAuthForDriver when its response
     * has a non-empty uid.
     */
    public static String getUid() {
        return getInstance().getStringValue("uid");
    }

    /**
     * Written by identityAuthForDriver and fetchTokenV2, and removed by passwordLogin.
     */
    public static String getPop() {
        return getInstance().getStringValue("pop");
    }

    /**
     * Returns the in-memory usertype flag, not a cached value, so it reads "0" until fetchWay has
     * updated it in this process.
     */
    public static String getFlag() {
        return getInstance().flag;
    }

    /**
     * Two separate stores are involved. The in-memory cachedRole takes only the first role ever
     * given, and the persisted "role" is written only while no token is stored. Example:
     * setRole(2) with no token sets cachedRole to 2 and stores "2". A later setRole(3), after a
     * token exists, changes neither.
     */
    public void setRole(int role) {
        if (this.cachedRole == -1) {
            this.cachedRole = role;
        }
        if (TextUtils.isEmpty(getToken())) {
            putString("role", String.valueOf(role));
        }
    }

    /**
     * -1 means no role has been given in this process. getRole returns it when nothing usable is
     * stored.
     */
    private int cachedRole = -1;

    /**
     * The persisted role takes precedence over cachedRole. An empty or non-numeric stored value
     * falls back to cachedRole. Example: a stored "x" with cachedRole 1 logs the parse error and
     * returns 1.
     */
    public int getRole() {
        String strRole = getStringValue("role");

        int role = cachedRole;

        if (!TextUtils.isEmpty(strRole)) {
            try {
                role = Integer.parseInt(strRole);
            } catch (NumberFormatException e) {
                Log.d("LoginStore", "", e);
            }
        }

        return role;
    }

    public void setDoubleIdentity(boolean haveDouble) {
        putString("double_identity", String.valueOf(haveDouble));
    }

    public boolean isDoubleIdentity() {
        // parseBoolean reads a missing key as false and matches "true" without regard to case.
        return Boolean.parseBoolean(getStringValue("double_identity"));
    }

    public void setVerifyType(int type) {
        this.verifyType = type;
    }

    public int getVerifyType() {
        return verifyType;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * loginOut reads the current token synchronously while it builds its request, so the ticket is
     * captured before clearToken runs on the next lines. The local cleanup does not wait for the
     * server's reply and does not depend on its outcome.
     */
    public void logout() {
        loginOut(new Callback<ResponseInfo>() {
            @Override
            public void onSuccess(ResponseInfo result) {
                Log.d("LoginStore", "loginOut onNotify onSuccess: " + result);
            }

            @Override
            public void onError(Throwable t) {
                Log.d("LoginStore", "loginOut onNotify onFail: " + t);
            }
        });
        clearToken();
        clearUserInfo();
        clearIdentity();
    }

    /**
     * Removes both token keys. Of the two, only "Token" is written anywhere in this class.
     */
    public void clearToken() {
        remove("Token");
        remove("kd_token");
    }

    /**
     * logout leaves phone, pop, skip, country_code and token_refresh_time in the cache.
     */
    public void clearUserInfo() {
        remove("uid");
        remove("pid");
        remove("kd_pid");
        remove("kd_uid");
    }

    /**
     * After this, getRole falls back to cachedRole, which logout does not reset.
     */
    public void clearIdentity() {
        remove("double_identity");
        remove("role");
    }

    /**
     * A cached value may come back as a byte[] or a String. Byte arrays are decoded with the
     * platform's default charset. A missing key yields null, and a stored object of any other type
     * makes the cast throw ClassCastException.
     */
    private String getStringValue(String key) {
        Object object = LoginStore.getInstance().getValue(key);
        String value;
        value = object instanceof byte[] ? new String((byte[])object) : (String) object;

        return value;
    }

    /**
     * Must run before the first getInstance call for the RPC client to see the context. Cache
     * reads and writes read the field on every call.
     */
    public static void ensureDiskCache(Context ctx) {
        context = ctx;
    }

    /**
     * Reads through PersistentCache with the static context, which stays null until
     * ensureDiskCache runs.
     */
    private Object getValue(String key) {
        return get(context, key);
    }

    /**
     * Only stores the phone under "phone". That is the value getPhone returns, and failed
     * passwordLogin, identityAuthForDriver and fetchTokenV2 calls remove it.
     */
    public static void checkCacheDirName(String phone) {
        LoginStore.getInstance().putString("phone", phone);
    }

    /**
     * Synchronized so that concurrent callers create each service at most once. After the first
     * call every null check fails and the method only takes the lock. Test and online services are
     * both built here, and each request picks one from LoginConfig.isDevMode at call time.
     */
    private synchronized void initOnlineServices() {
        if (onlineService == null) {
            onlineService = rpcFactory.create(LoginRpcApis.LoginApi.class, LoginConfig.getPassportUrl());
        }
        if (testService == null) {
            testService = rpcFactory.create(LoginRpcApis.LoginApi.class, "http://passport.qatest.example/passport");
        }

        if (onlineTicketService == null) {
            onlineTicketService = rpcFactory.create(LoginRpcApis.LoginApi.class, LoginConfig.getPassportUrl());
        }

        if (testTicketService == null) {
            testTicketService = rpcFactory.create(LoginRpcApis.LoginApi.class, "http://passport.qatest.example/passport");
        }

        if (captchaService == null) {
            captchaService = rpcFactory.create(LoginRpcApis.CaptchaImageApi.class, LoginConfig.getRiskCaptchaUrl());
        }

        if (testCaptchaService == null) {
            testCaptchaService = rpcFactory.create(LoginRpcApis.CaptchaImageApi.class,
                    "http://test-bj-pic.intra.example/risk-pic/verification-code/img/create-get.htm");
        }
    }

    /**
     * These services are built only for fetchServerCode. The SMS gateway uses SmsCodeApi, while
     * the test server-code service is a LoginApi on the test passport host.
     */
    private synchronized void initSmsServices() {
        if (smsGateway == null) {
            smsGateway = rpcFactory.create(LoginRpcApis.SmsCodeApi.class, "https://smsgw.example");
        }

        if (testServerCodeService == null) {
            testServerCodeService = rpcFactory.create(LoginRpcApis.LoginApi.class, "http://passport.qatest.example/passport");
        }
    }

    public FurtherAuthListener getFurtherAuthListener() {
        return furtherAuthListener;
    }

    public void setFurtherAuthListener(FurtherAuthListener furtherAuthListener) {
        this.furtherAuthListener = furtherAuthListener;
    }

    public LoginFinishListener getLoginFinishListener() {
        return loginFinishListener;
    }

    public void setLoginFinishListener(LoginFinishListener loginFinishListener) {
        this.loginFinishListener = loginFinishListener;
    }

    /**
     * Writes and removals use the same static context as reads; without ensureDiskCache having
     * run, reads, writes and removals all get a null context.
     */
    private void putString(String key, String value) {
        super.putString(LoginStore.context, key, value);
    }

    private void remove(String key) {
        super.remove(LoginStore.context, key);
    }

    /**
     * Asks the gatekeeper endpoint with the given param. Besides handing the response to the
     * caller, it may update flag.
     */
    public void fetchWay(final GetKeeperParam param, final Callback<ResponseInfo> callback) {
        Log.d("LoginStore", "fetchWay param: " + param);
        LoginLogger.log("fetchWay param: " + param);

        final RpcService.Callback<ResponseInfo> rpcCallback = new RpcService.Callback<ResponseInfo>() {

            @Override
            public void onSuccess(final ResponseInfo responseInfo) {
                Log.d("LoginStore", "fetchWay success: " + responseInfo);
                LoginLogger.log("fetchWay success: " + responseInfo);
                // A null response or a null callback drops the result silently, and in that case
                // flag is not updated either.
                if (responseInfo != null && callback != null) {
                    // An empty usertype keeps the previous flag, so the value from an earlier call
                    // survives.
                    if (!TextUtils.isEmpty(responseInfo.getUsertype())) {
                        flag = responseInfo.getUsertype();
                    }
                    // Handed to HandlerUtil.post rather than called directly.
                    // identityAuthForDriver, resetPassword and passwordVerify differ: they call
                    // back on the RPC callback's own thread.
                    HandlerUtil.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(responseInfo);
                        }
                    });
                }
            }

            @Override
            public void onFailure(final IOException e) {
                Log.d("LoginStore", "fetchWay onFailure: " + e.getMessage());
                LoginLogger.log("fetchWay onFailure: " + e);
                e.printStackTrace();
                if (callback != null) {
                    HandlerUtil.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(e);
                        }
                    });
                }
            }
        };

        initOnlineServices();
        if (LoginConfig.isDevMode()) {
            testService.requestGatekeeper(param, rpcCallback);
        } else {
            onlineService.requestGatekeeper(param, rpcCallback);
        }

    }

    /**
     * Same callback shape as fetchWay, but it changes no stored state.
     */
    public void fetchPublicKey(final GetPublicKeyParam param, final Callback<ResponseInfo> callback) {
        Log.d("LoginStore", "fetchPublicKey param: " + param);
        LoginLogger.log("fetchPublicKey Request：" + param);

        final RpcService.Callback<ResponseInfo> rpcCallback = new RpcService.Callback<ResponseInfo>() {

            @Override
            public void onSuccess(final ResponseInfo responseInfo) {
                Log.d("LoginStore", "fetchPublicKey success: " + responseInfo);
                LoginLogger.log("fetchPublicKey success: " + responseInfo);
                if (responseInfo != null && callback != null) {
                    HandlerUtil.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(responseInfo);
                        }
                    });
                }
            }

            @Override
            public void onFailure(final IOException e) {
                Log.d("LoginStore", "fetchPublicKey onFailure: " + e);
                LoginLogger.log("fetchPublicKey onFailure: " + e);
                e.printStackTrace();
                if (callback != null) {
                    HandlerUtil.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(e);
                        }
                    });
                }
            }
        };

        initOnlineServices();
        if (LoginConfig.isDevMode()) {
            testService.requestPublicKey(param, rpcCallback);
        } else {
            onlineService.requestPublicKey(param, rpcCallback);
        }
    }

    public void setPassword(final SetPasswordParam param, final Callback<ResponseInfo> callback) {
        Log.d("LoginStore", "setPassword request");
        LoginLogger.log("setPassword Request");

        final RpcService.Callback<ResponseInfo> rpcCallback = new RpcService.Callback<ResponseInfo>() {

            @Override
            public void onSuccess(final ResponseInfo responseInfo) {
                Log.d("LoginStore", "setPassword success " + responseInfo);
                LoginLogger.log("setPassword success " + responseInfo);

                // Status 1 marks success here, and status 0 marks it in onFailure. The event name
                // depends on flag from fetchWay: "0" selects the plain set-password event, and any
                // other value selects the relief one.
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("status", 1);
                if ("0".equals(LoginStore.getFlag())) {
                    OmegaSDK.trackEvent("tone_p_x_psptset_ok_ck","",params);
                } else {
                    OmegaSDK.trackEvent("tone_p_x_reliefpsptset_ok_ck","",params);
                }

                // The new ticket and its refresh time are stored only when a callback was given.
                // With a null callback the response is discarded.
                if (responseInfo != null && callback != null) {
                    putString("Token", responseInfo.getTicket());
                    putString("token_refresh_time", String.valueOf(System.currentTimeMillis()));
                    HandlerUtil.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(responseInfo);
                        }
                    });
                    
                }
            }

            @Override
            public void onFailure(final IOException e) {
                Log.d("LoginStore", "setPassword onFailure: " + e);
                LoginLogger.log("setPassword onFailure: " + e);

                Map<String, Object> params = new HashMap<String, Object>();
                params.put("status", 0);
                if ("0".equals(LoginStore.getFlag())) {
                    OmegaSDK.trackEvent("tone_p_x_psptset_ok_ck","",params);
                } else {
                    OmegaSDK.trackEvent("tone_p_x_reliefpsptset_ok_ck","",params);
                }

                e.printStackTrace();
                if (callback != null) {
                    HandlerUtil.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(e);
                        }
                    });
                }
            }
        };

        // Dev mode is read on every call, so switching it takes effect from the next request.
        initOnlineServices();
        if (LoginConfig.isDevMode()) {
            testService.setPassword(param, rpcCallback);
        } else {
            onlineService.setPassword(param, rpcCallback);
        }
    }

    /**
     * Logs in with a password through the setDriverPassword endpoint, stores the returned session,
     * and moves the page listeners forward or back.
     */
    public void passwordLogin(final PasswordParam param, final Callback<ResponseInfo> callback) {
        Log.d("LoginStore", "passwordLogin request");
        LoginLogger.log("passwordLogin Request");

        final RpcService.Callback<ResponseInfo> rpcCallback = new RpcService.Callback<ResponseInfo>() {

            @Override
            public void onSuccess(final ResponseInfo responseInfo) {
                Log.d("LoginStore", "passwordLogin success " + responseInfo);
                LoginLogger.log("passwordLogin success： " + responseInfo);

                Map<String, Object> params = new HashMap<String, Object>();
                // An empty errno is treated as -1, and a non-numeric one makes parseInt throw out
                // of this callback. Example: errno "-414" records status 0 plus the wrong-password
                // event, "0" records status 1, and "5" records status -1.
                int errno = Integer.parseInt(TextUtils.isEmpty(responseInfo.getErrno()) ? "-1" : responseInfo.getErrno());
                if (errno == 0) {
                    params.put("status", 1);
                } else if (errno == -414) {
                    params.put("status", 0);
                    OmegaSDK.trackEvent("tone_p_x_pswd_false_sw");//验证失败
                } else {
                    params.put("status", -1);
                }
                OmegaSDK.trackEvent("tone_p_x_pswd_login_ck","",params);

                if (responseInfo != null && callback != null) {
                    // The role is taken only on errno 0, but the ticket, uid and pid below are
                    // written whatever the errno.
                    if(errno == 0) {
                        setRole(responseInfo.getRole());
                    }
                    // Called after setRole, so on a first login the role is persisted before Token
                    // exists to block it.
                    putString("Token", responseInfo.getTicket());
                    putString("token_refresh_time", String.valueOf(System.currentTimeMillis()));
                    putString("uid", responseInfo.getUid());
                    putString("pid", responseInfo.getPid());
                    // Clears any pop left by identityAuthForDriver or fetchTokenV2.
                    remove("pop");
                    HandlerUtil.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(responseInfo);
                        }
                    });

                    // The loop variable named callback hides the outer callback. Listeners are
                    // called inline on the RPC thread, while the caller's callback was only
                    // posted, so the listeners may run first.
                    Iterator iterator = loginListeners.iterator();
                    while (iterator.hasNext()) {
                        LoginListeners2.PageCallback callback = (LoginListeners2.PageCallback) iterator.next();
                        callback.onNext();
                    }
                }
            }

            @Override
            public void onFailure(final IOException e) {
                Log.d("LoginStore", "passwordLogin onFailure " + e);
                LoginLogger.log("passwordLogin onFailure: " + e);

                Map<String, Object> params = new HashMap<String, Object>();
                params.put("status", -1);
                OmegaSDK.trackEvent("tone_p_x_pswd_login_ck","",params);

                // A failed request removes the stored phone and token, so getPhone and getToken
                // return null afterwards.
                remove("phone");
                remove("Token");
                e.printStackTrace();
                if (callback != null) {
                    HandlerUtil.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(e);
                        }
                    });
                }
                // Page listeners step back with onPrevious. This runs even when callback is null.
                Iterator iterator = loginListeners.iterator();
                while (iterator.hasNext()) {
                    LoginListeners2.PageCallback callback = (LoginListeners2.PageCallback) iterator.next();
                    callback.onPrevious();
                }
            }
        };
        initOnlineServices();
        if (LoginConfig.isDevMode()) {
            testService.setDriverPassword(param, rpcCallback);
        } else {
            onlineService.setDriverPassword(param, rpcCallback);
        }
    }



    /**
     * Verifies identity and, on errno 0, stores the session. Unlike most methods here, it calls
     * callback directly on the RPC callback's thread instead of posting it.
     */
    public void identityAuthForDriver(final IdentityAuthParam param, final Callback<ResponseInfo> callback) {
        Log.d("LoginStore", "identityAuth4Driver param: " + param);
        LoginLogger.log("identityAuth4Driver Request: " + param);

        final RpcService.Callback<ResponseInfo> rpcCallback = new RpcService.Callback<ResponseInfo>() {
            @Override
            public void onSuccess(final ResponseInfo responseInfo) {
                Log.d("LoginStore", "identityAuth4Driver success " + responseInfo);
                LoginLogger.log("identityAuth4Driver success:" + responseInfo);
                if (responseInfo != null) {
                    // Integer.valueOf needs a numeric errno, and a null or non-numeric one throws.
                    // The callback still receives responses with a non-zero errno, so callers must
                    // check errno themselves.
                    if (Integer.valueOf(responseInfo.getErrno()) == 0) { // successful
                        // setRole runs before Token is written, so a first login still persists
                        // the role.
                        setRole(responseInfo.getRole());
                        putString("Token", responseInfo.getTicket());
                        putString("token_refresh_time", String.valueOf(System.currentTimeMillis()));
                        // An empty uid keeps the previously stored one rather than blanking it.
                        if (!TextUtils.isEmpty(responseInfo.getUid())) {
                            putString("uid", responseInfo.getUid());
                        }
                        putString("pop", responseInfo.getPop());
                    }
                    if (callback != null) {
                        callback.onSuccess(responseInfo);
                    }
                }
            }

            @Override
            public void onFailure(final IOException e) {
                Log.d("LoginStore", "identityAuth4Driver onFailure " + e);
                LoginLogger.log("identityAuth4Driver onFailure:" + e);
                // Same cleanup as a failed password login: the phone and the token are removed.
                remove("phone");
                remove("Token");
                e.printStackTrace();
                if (callback != null) {
                    callback.onError(e);
                }
            }
        };

        initOnlineServices();
        if (LoginConfig.isDevMode()) {
            testService.verifyIdentity(param, rpcCallback);
        } else {
            onlineService.verifyIdentity(param, rpcCallback);
        }
    }


    /**
     * Requests an SMS code. The sms flag selects requestSmsCode when true and requestSmsCodeNcu
     * when false.
     */
    public void fetchSmsCode(final Context context, final String phone, final int smsType, final boolean sms,
                             final Callback<ResponseInfo> callback) {

        // assert runs only when assertions are enabled, and otherwise a null context goes straight
        // into GetCodeParam. Inside this method the context parameter hides the static cache
        // context.
        assert context != null;
        final GetCodeParam param = new GetCodeParam(context, phone, smsType);

        LoginLogger.log("fetchSMSCode Request: " + param);

        // The request carries both the param object and its JSON form run through
        // CountryUtil.encode. Both are built from the same param before sending, so they describe
        // the same values.
        String data = new Gson().toJson(param);

        final RpcService.Callback<ResponseInfo> rpcCallback = new RpcService.Callback<ResponseInfo>() {
            @Override
            public void onSuccess(final ResponseInfo responseInfo) {
                Log.d("LoginStore", "fetchSMSCode: onResponse: " + responseInfo);
                LoginLogger.log("fetchSMSCode: onSuccess: " + responseInfo);
                if (responseInfo != null && callback != null) {
                    HandlerUtil.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(responseInfo);
                        }
                    });
                }
            }

            @Override
            public void onFailure(final IOException e) {
                Log.d("LoginStore", "fetchSMSCode: onErrorResponse: " + e);
                LoginLogger.log("fetchSMSCode: onFailure: " + e);
                e.printStackTrace();
                if (callback != null) {
                    HandlerUtil.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(e);
                        }
                    });
                }
            }
        };

        initOnlineServices();

        if (LoginConfig.isDevMode()) {
            if (sms) {
                testService.requestSmsCode(param, CountryUtil.encode(data), rpcCallback);
            } else {
                testService.requestSmsCodeNcu(param, CountryUtil.encode(data), rpcCallback);
            }
            
        } else {
            if (sms) {
                onlineService.requestSmsCode(param, CountryUtil.encode(data), rpcCallback);
            } else {
                onlineService.requestSmsCodeNcu(param, CountryUtil.encode(data), rpcCallback);
            }
        }
    }


    /**
     * Like fetchSmsCode, but it adds extraInfo to the param and always uses the requestSmsCode
     * route. The fourth constructor argument is passed as null.
     */
    public void fetchSmsCodeWithExtra(final Context context, final String phone,
                             final int smsType, final String extraInfo,
                             final Callback<ResponseInfo> callback) {

        assert context != null;
        final GetCodeParam param = new GetCodeParam(context, phone, smsType, null, extraInfo);

        String data = new Gson().toJson(param);

        Log.d("LoginStore", "fetchSMSCode: onResponse: " + param);
        LoginLogger.log("fetchSMSCode Request: " + param);

        final RpcService.Callback<ResponseInfo> rpcCallback = new RpcService.Callback<ResponseInfo>() {
            @Override
            public void onSuccess(final ResponseInfo responseInfo) {
                Log.d("LoginStore", "fetchSMSCode: onResponse: " + responseInfo);
                LoginLogger.log("fetchSMSCode: onSuccess: " + responseInfo);
                if (responseInfo != null && callback != null) {
                    HandlerUtil.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(responseInfo);
                        }
                    });
                }
            }

            @Override
            public void onFailure(final IOException e) {
                Log.d("LoginStore", "fetchSMSCode: onErrorResponse: " + e);
                LoginLogger.log("fetchSMSCode: onFailure: " + e);
                e.printStackTrace();
                if (callback != null) {
                    HandlerUtil.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(e);
                        }
                    });
                }
            }
        };


        initOnlineServices();
        if (LoginConfig.isDevMode()) {
            testService.requestSmsCode(param, CountryUtil.encode(data), rpcCallback);
        } else {
            onlineService.requestSmsCode(param, CountryUtil.encode(data), rpcCallback);
        }
    }

    /**
     * Convenience form that sends no extra info, and so also always uses the requestSmsCode route.
     */
    public void fetchSmsCodeDefault(final Context context, final String phone, final int smsType, final Callback<ResponseInfo> callback) {
        fetchSmsCodeWithExtra(context, phone, smsType, null, callback);
    }

    /**
     * Same as fetchSmsCode with sms false: it always uses the requestSmsCodeNcu route.
     */
    public void fetchSmsCodeAlt(final Context context, final String phone, final int smsType, final Callback<ResponseInfo> callback) {

        assert context != null;
        final GetCodeParam param = new GetCodeParam(context, phone, smsType);

        LoginLogger.log("fetchSMSCode Request: " + param);
        String data = new Gson().toJson(param);

        final RpcService.Callback<ResponseInfo> rpcCallback = new RpcService.Callback<ResponseInfo>() {
            @Override
            public void onSuccess(final ResponseInfo responseInfo) {
                Log.d("LoginStore", "fetchSMSCode: onResponse: " + responseInfo);
                LoginLogger.log("fetchSMSCode: onSuccess: " + responseInfo);
                if (responseInfo != null && callback != null) {
                    HandlerUtil.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(responseInfo);
                        }
                    });
                }
            }

            @Override
            public void onFailure(final IOException e) {
                Log.d("LoginStore", "fetchSMSCode: onErrorResponse: " + e);
                LoginLogger.log("fetchSMSCode: onFailure: " + e);
                e.printStackTrace();
                if (callback != null) {
                    HandlerUtil.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(e);
                        }
                    });
                }
            }
        };

        initOnlineServices();
        if (LoginConfig.isDevMode()) {
            testService.requestSmsCodeNcu(param, CountryUtil.encode(data), rpcCallback);
        } else {
            onlineService.requestSmsCodeNcu(param, CountryUtil.encode(data), rpcCallback);
        }
    }

    /**
     * Exchanges the param for a token, stores the full session, then notifies both listener
     * queues.
     */
    public void fetchTokenV2(final GetTokenParamV2 param,
                              final Callback<ResponseInfo> callback) {

        Log.d("LoginStore", "fetchTokenV2 param: " + param);
        LoginLogger.log("fetchTokenV2 Request: " + param);

        final RpcService.Callback<ResponseInfo> rpcCallback = new RpcService.Callback<ResponseInfo>() {

            @Override
            public void onSuccess(final ResponseInfo responseInfo) {
                Log.d("LoginStore", "fetchTokenV2: onResponse: " + responseInfo);
                LoginLogger.log("fetchTokenV2: onSuccess: " + responseInfo);
                // Everything is stored whenever a response arrives, without checking errno and
                // even when callback is null. Whatever the server returned replaces the cached
                // values for all six keys.
                if (responseInfo != null) {
                    // Called before the ticket is stored, so a first login persists the role. Once
                    // Token is set, later calls leave the stored role alone.
                    setRole(responseInfo.getRole());
                    putString("Token", responseInfo.getTicket());
                    putString("token_refresh_time", String.valueOf(System.currentTimeMillis()));
                    putString("pop", responseInfo.getPop());
                    putString("skip", responseInfo.getSkip());
                    putString("uid", responseInfo.getUid());
                    putString("pid", responseInfo.getPid());

                    if (callback != null) {
                        HandlerUtil.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(responseInfo);
                            }
                        });

                    }
                    
                    // Token listeners get the new ticket first, then page listeners get onNext.
                    // Both loops run inline on the RPC thread, and their loop variables hide the
                    // outer callback.
                    Iterator iterator = tokenListeners.iterator();
                    while (iterator.hasNext()) {
                        LoginListeners2.PhoneCallback callback = (LoginListeners2.PhoneCallback) iterator.next();
                        callback.onPhoneEntered(responseInfo.getTicket());
                    }

                    Iterator pageIterator = loginListeners.iterator();
                    while (pageIterator.hasNext()) {
                        LoginListeners2.PageCallback callback = (LoginListeners2.PageCallback) pageIterator.next();
                        callback.onNext();
                    }

                }
            }

            @Override
            public void onFailure(final IOException e) {
                Log.d("LoginStore", "fetchTokenV2: onErrorResponse: " + e);
                LoginLogger.log("fetchTokenV2: onFailure: " + e);
                // Only the phone is removed here. Unlike the password and identity failures, the
                // stored token is kept.
                remove("phone");
                e.printStackTrace();
                if (callback != null) {
                    HandlerUtil.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(e);
                        }
                    });
                }

                // Token listeners are told onBack before the page listeners go back to the
                // previous page.
                Iterator iterator = tokenListeners.iterator();
                while (iterator.hasNext()) {
                    LoginListeners2.PhoneCallback callback = (LoginListeners2.PhoneCallback) iterator.next();
                    callback.onBack();
                }
                Iterator pageIterator = loginListeners.iterator();
                while (pageIterator.hasNext()) {
                    LoginListeners2.PageCallback callback = (LoginListeners2.PageCallback) pageIterator.next();
                    callback.onPrevious();
                }
            }
        };

        initOnlineServices();
        if (LoginConfig.isDevMode()) {
            testService.requestToken(param, rpcCallback);
        } else {
            onlineService.requestToken(param, rpcCallback);
        }
    }

    /**
     * Passes the response through unchecked, straight to callback on the RPC thread, and stores
     * nothing.
     */
    public void resetPassword(final DriverResetPasswordParam param,
                              final Callback<ResponseInfo> callback) {
        Log.d("LoginStore", "resetpassword request");

        final RpcService.Callback<ResponseInfo> rpcCallback = new RpcService.Callback<ResponseInfo>() {

            @Override
            public void onSuccess(final ResponseInfo responseInfo) {
                Log.d("LoginStore", "resetpassword: onResponse: " + responseInfo);
                LoginLogger.log("resetpassword: onSuccess: " + responseInfo);
                if (callback != null) {
                    callback.onSuccess(responseInfo);
                }
            }

            @Override
            public void onFailure(final IOException e) {
                Log.d("LoginStore", "resetpassword: onErrorResponse: " + e);
                LoginLogger.log("resetpassword: onFailure: " + e);
                if (callback != null) {
                    callback.onError(e);
                }
            }
        };

        initOnlineServices();
        if (LoginConfig.isDevMode()) {
            testService.resetPassword(param, rpcCallback);
        } else {
            onlineService.resetPassword(param, rpcCallback);
        }
    }

    /**
     * Revokes the current ticket on the server through the ticket services. The cached session is
     * left for the caller to clear, as logout does.
     */
    public void loginOut(final Callback<ResponseInfo> callback) {
        initOnlineServices();

        LoginRpcApis.LoginApi _onlineService = LoginConfig.isDevMode() ? testTicketService : onlineTicketService;

        Map<String, String> params = new HashMap<String, String>();
        // A missing token is sent as a null value, which HashMap accepts.
        params.put("ticket", LoginStore.getToken());
        _onlineService.logout(params, new RpcService.Callback<ResponseInfo>() {

            @Override
            public void onSuccess(final ResponseInfo responseInfo) {
                Log.d("LoginStore", "loginOut onSuccess: " + responseInfo);
                LoginLogger.log("loginOut onSuccess: " + responseInfo);
                if (callback != null) {
                    HandlerUtil.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(responseInfo);
                        }
                    });
                }
            }

            @Override
            public void onFailure(final IOException e) {
                Log.d("LoginStore", "loginOut onFailure: " + e);
                LoginLogger.log("loginOut onFailure: " + e);
                if (callback != null) {
                    HandlerUtil.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(e);
                        }
                    });
                }
            }
        });
    }

    /**
     * Fetches a verification code. In dev mode it asks the test passport service, sending the
     * phone and the current role. Otherwise ParamFactory builds a gateway request, which goes to
     * the SMS gateway.
     */
    public void fetchServerCode(final Context context, final String phone,
                                final Callback<ResponseInfo> callback) {

        assert context != null;
        initSmsServices();
        initOnlineServices();
        if (LoginConfig.isDevMode()) {
            GetServerCode4Test testParam = new GetServerCode4Test();
            testParam.setPhone(phone);
            // getRole gives -1 here when no role was ever given or stored.
            testParam.setRole(getRole());
            testServerCodeService.requestTestServerCode(testParam, new RpcService.Callback<ResponseInfo>() {

                @Override
                public void onSuccess(final ResponseInfo responseInfo) {
                    if (responseInfo != null && callback != null) {
                        HandlerUtil.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(responseInfo);
                            }
                        });

                    }
                }

                @Override
                public void onFailure(final IOException e) {
                    if (callback != null) {
                        HandlerUtil.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onError(e);
                            }
                        });
                    }
                }
            });
        } else {
            // Only the gateway branch logs its request and results through LoginLogger.
            GetServerCodeParam param = ParamFactory.buildServerCodeParam(context, phone);
            LoginLogger.log("fetchServerCode Request: " + param);
            smsGateway.fetchSmsCode(param, new RpcService.Callback<ResponseInfo>() {

                @Override
                public void onSuccess(final ResponseInfo responseInfo) {
                    LoginLogger.log("fetchServerCode onSuccess:" + responseInfo);
                    if (responseInfo != null && callback != null) {
                        HandlerUtil.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(responseInfo);
                            }
                        });

                    }
                }

                @Override
                public void onFailure(final IOException e) {
                    LoginLogger.log("fetchServerCode onFailure:" + e);
                    if (callback != null) {
                        HandlerUtil.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onError(e);
                            }
                        });
                    }
                }
            });
        }
    }


    /**
     * Fetches a captcha image built from the phone, action, device id and client type. The decoded
     * result is posted to callback only when it is non-null.
     */
    public void getCaptcha (final Context context, final String phone, final String action,
                            final String deviceId, final String clientType,
                            final Callback<BitmapDeserializer.DecodeResult> callback) {
        assert context != null;
        CaptchaGetParam param = ParamFactory.buildCaptchaParam(context, phone, action, deviceId, clientType);

        final RpcService.Callback<BitmapDeserializer.DecodeResult> rpcCallback = new RpcService.Callback<BitmapDeserializer.DecodeResult>() {
            @Override
            public void onSuccess(final BitmapDeserializer.DecodeResult responseInfo) {
                LoginLogger.log("getCaptcha onSuccess");
                if (responseInfo != null && callback != null) {
                    HandlerUtil.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(responseInfo);
                        }
                    });
                }
            }

            @Override
            public void onFailure(final IOException e) {
                LoginLogger.log("getCaptcha onFailure:" + e);
                e.printStackTrace();
                if (callback != null) {
                    HandlerUtil.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(e);
                        }
                    });
                }
            }
        };

        initOnlineServices();

        Log.d("LoginStore", "getCaptcha param: " + param);

        // Uses the fixed test captcha URL in dev mode, and otherwise the risk captcha URL
        // LoginConfig gave when the service was created.
        if (LoginConfig.isDevMode()) {
            testCaptchaService.fetchCaptchaImage(param, rpcCallback);
        } else {
            captchaService.fetchCaptchaImage(param, rpcCallback);
        }
    }

    /**
     * Checks a password. callback runs directly on the RPC thread with the response unchecked, and
     * nothing is stored.
     */
    public void passwordVerify(final Context context, final PasswordVerifyParam param, final Callback<ResponseInfo> callback) {
        final RpcService.Callback<ResponseInfo> rpcCallback = new RpcService.Callback<ResponseInfo>() {
            @Override
            public void onSuccess(final ResponseInfo responseInfo) {
                Log.i("LoginStore", "passwordVerify: onSuccess: " + responseInfo);
                LoginLogger.log("passwordVerify: onSuccess: " + responseInfo);
                if (callback != null) {
                    callback.onSuccess(responseInfo);
                }
            }

            @Override
            public void onFailure(final IOException e) {
                Log.i("LoginStore", "passwordVerify: onFailure: " + e);
                LoginLogger.log("passwordVerify: onFailure: " + e);
                if (callback != null) {
                    callback.onError(e);
                }
            }
        };

        Log.d("LoginStore", "passwordVerify: request");

        initOnlineServices();
        if (LoginConfig.isDevMode()) {
            testService.verifyPassword(param, rpcCallback);
        } else {
            onlineService.verifyPassword(param, rpcCallback);
        }
    }

    /**
     * Checks a captcha answer through the passport LoginApi, not the image service that getCaptcha
     * uses. Non-null responses and all failures are posted, as in fetchWay.
     */
    public void verifyCaptcha(CaptchaVerifyParam param, final Callback<ResponseInfo> callback) {
        Log.d("LoginStore", "verifyCaptcha param: " + param);

        LoginLogger.log("verifyCaptcha Request: " + param);


        final RpcService.Callback<ResponseInfo> rpcCallback = new RpcService.Callback<ResponseInfo>() {
            @Override
            public void onSuccess(final ResponseInfo responseInfo) {
                Log.d("LoginStore", "verifyCaptcha: onResponse: " + responseInfo);
                LoginLogger.log("verifyCaptcha: onSuccess: " + responseInfo);
                if (responseInfo != null && callback != null) {
                    HandlerUtil.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(responseInfo);
                        }
                    });
                }
            }

            @Override
            public void onFailure(final IOException e) {
                Log.d("LoginStore", "verifyCaptcha: onErrorResponse: " + e);
                LoginLogger.log("verifyCaptcha: onFailure: " + e);
                e.printStackTrace();
                if (callback != null) {
                    HandlerUtil.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(e);
                        }
                    });
                }
            }
        };
        initOnlineServices();

        if (LoginConfig.isDevMode()) {
            testService.verifyCaptcha(param, rpcCallback);
        } else {
            onlineService.verifyCaptcha(param, rpcCallback);
        }
    }

}

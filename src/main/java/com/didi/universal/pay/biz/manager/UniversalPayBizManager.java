package com.didi.universal.pay.biz.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.didi.universal.pay.biz.manager.listener.IUniversalPayBizManager;
import com.didi.universal.pay.biz.model.PayStatusModel;
import com.didi.universal.pay.biz.model.PollState;
import com.didi.universal.pay.biz.model.UniversalViewModel;
import com.didi.universal.pay.biz.ui.IUniversalPayView;
import com.didi.universal.pay.sdk.method.internal.PayMethod;
import com.didi.universal.pay.sdk.method.internal.PayMethodFactory;
import com.didi.universal.pay.sdk.method.model.BillDetail;
import com.didi.universal.pay.sdk.method.model.PayParamObject;
import com.didi.universal.pay.sdk.method.model.PreGuaranty;
import com.didi.universal.pay.sdk.method.model.PrepayInfo;
import com.didi.universal.pay.sdk.model.ThirdPayResult;
import com.didi.universal.pay.sdk.model.UniversalPayParams;
import com.didi.universal.pay.sdk.net.model.Error;
import com.didi.universal.pay.sdk.util.LogUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The cashier's business side behind the pay managers: fetches the pay info of the order from the
 * cashier server, asks it to prepay the chosen channel, hands the prepay info to that channel's
 * PayMethod and, when the channel is done, asks the server whether the order is paid.
 * <p>
 * Pay errors use the codes the managers read: 1 cancelled, 2 not supported, 3 not paid yet (re-poll),
 * 5 failed.
 */
public class UniversalPayBizManager implements IUniversalPayBizManager {

    static final String HOST = "https://pay.example";
    static final String PATH_PAY_INFO = "/unipay/cashier/getPayInfo";
    static final String PATH_PREPAY = "/unipay/cashier/prepay";
    static final String PATH_PAY_STATUS = "/unipay/cashier/getPayStatus";

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Gson GSON = new Gson();

    private final Context mContext;
    private final UniversalPayParams mParams;
    private final IUniversalPayView mView;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final List<BizResultListener> mListeners = new ArrayList<>();

    private int mChannelId;
    private String mCardIndex = "";
    private String mCouponId;
    private int mEnterprisePayType;
    private String mDeductionId;
    private int mAutoUseCard;
    private int mChangeType;
    private int mGuarantyType;
    private UniversalViewModel mViewModel;
    private String mFeeDetail;
    private PayMethod mPayMethod;
    private volatile boolean mQuit;

    public UniversalPayBizManager(Context context, UniversalPayParams params, IUniversalPayView view) {
        mContext = context;
        mParams = params;
        mView = view;
    }

    @Override
    public void addCallBack(BizResultListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    @Override
    public void doGetPayInfo() {
        loadPayInfo(IUniversalPayView.Action.GET_PAY_INFO, Action.GET_PAY_INFO, false);
    }

    @Override
    public void doGetGuarantyInfo() {
        loadPayInfo(IUniversalPayView.Action.GET_GUARANTY_INFO, Action.GET_GUARANTY_INFO, true);
    }

    @Override
    public void changePayInfo(int type) {
        mChangeType = type;
        loadPayInfo(IUniversalPayView.Action.GET_PAY_INFO, Action.GET_PAY_INFO, false);
    }

    @Override
    public void changeGuarantyInfo(int payType) {
        mGuarantyType = payType;
        loadPayInfo(IUniversalPayView.Action.GET_GUARANTY_INFO, Action.GET_GUARANTY_INFO, true);
    }

    private void loadPayInfo(IUniversalPayView.Action viewAction, final Action action, final boolean guaranty) {
        showLoading(viewAction);
        final JsonObject body = baseBody();
        body.addProperty("change_type", mChangeType);
        body.addProperty("guaranty", guaranty);
        body.addProperty("guaranty_type", mGuarantyType);
        request(PATH_PAY_INFO, body, action, new Answer() {
            @Override
            public void onData(JsonObject data) {
                UniversalViewModel model = toViewModel(data);
                model.isGuarantyView = guaranty;
                mViewModel = model;
                mFeeDetail = data.has("fee_detail") ? data.get("fee_detail").toString() : null;
                if (mChannelId == 0 && model.paychannelsModel != null) {
                    for (com.didi.universal.pay.biz.model.UniversalPayItemModel item : model.paychannelsModel) {
                        if (item.selectStatus == 1) {
                            mChannelId = item.id;
                        }
                    }
                }
                mView.showContent();
                for (BizResultListener l : listeners()) {
                    l.onViewModel(model);
                    l.onViewModelChanged(model);
                }
            }
        });
    }

    @Override
    public void doPay(IUniversalPayView.Action action) {
        // the view shows the wait where the user acted (a pay click only turns the button)
        showLoading(action);
        final JsonObject body = baseBody();
        body.addProperty("channel_id", mChannelId);
        request(PATH_PREPAY, body, Action.PAY, new Answer() {
            @Override
            public void onData(JsonObject data) {
                int channelId = data.has("channel_id") ? data.get("channel_id").getAsInt() : mChannelId;
                PrepayInfo info = data.has("prepay_info")
                        ? GSON.fromJson(data.get("prepay_info"), PrepayInfo.class) : new PrepayInfo();
                PayParamObject param = new PayParamObject();
                param.channelId = channelId;
                startChannel(PayMethodFactory.getMethod(mContext, param), channelId, info, Action.PAY);
            }
        });
    }

    @Override
    public void preGuaranty() {
        showLoading(IUniversalPayView.Action.PRE_GUARANTY);
        final JsonObject body = baseBody();
        body.addProperty("guaranty", true);
        body.addProperty("guaranty_type", mGuarantyType);
        request(PATH_PREPAY, body, Action.PRE_GUARANTY, new Answer() {
            @Override
            public void onData(JsonObject data) {
                PreGuaranty guaranty = new PreGuaranty();
                guaranty.pay_channel = data.has("channel_id") ? data.get("channel_id").getAsInt() : mGuarantyType;
                PrepayInfo info = data.has("prepay_info")
                        ? GSON.fromJson(data.get("prepay_info"), PrepayInfo.class) : new PrepayInfo();
                startChannel(PayMethodFactory.getMethod(mContext, guaranty), guaranty.pay_channel, info, Action.PRE_GUARANTY);
            }
        });
    }

    /**
     * Hands the prepay info to the channel; whatever the channel says, the server decides paid or not.
     * A channel without its prepay data, or whose app can't pay here, is reported as not supported.
     */
    private void startChannel(PayMethod method, final int channelId, PrepayInfo info, final Action action) {
        mPayMethod = method;
        if (!method.isAvailable(info) || !method.isSupported(info)) {
            error(action, new Error(2, null));
            return;
        }
        method.setCallBack(new PayMethod.PayCallBack() {
            @Override
            public void onSuccess() {
                channelDone(channelId);
            }

            @Override
            public void onFailed(int status, String msg) {
                // the channels give 1 for a user who backed out, anything else is a failure
                error(action, new Error(status == 1 ? 1 : 5, msg));
            }

            @Override
            public void onCancel() {
                error(action, new Error(1, null));
            }

            @Override
            public void onToken(String token) {
                mPayMethod.setToken(token);
            }

            @Override
            public void onActivityResult(Intent intent, int code) {
                for (BizResultListener l : listeners()) {
                    l.onHandleIntent(intent, code);
                    l.onStartActivity(intent, code);
                    l.onStartActivityForResult(intent, code);
                }
            }

            @Override
            public void onResult(ThirdPayResult result) {
                // the channels also tell paid/cancelled/failed through the calls above; only
                // "not supported" comes this way alone
                LogUtil.fi("bizManager channel " + channelId + " result " + result);
                if (result == ThirdPayResult.NOT_SUPPORT) {
                    error(action, new Error(2, null));
                }
            }
        });
        method.pay(info);
    }

    private void channelDone(int channelId) {
        if (mQuit) {
            return;
        }
        for (BizResultListener l : listeners()) {
            l.onThirdPayComplete(channelId);
            l.onPollCode(channelId);
        }
    }

    @Override
    public void doPoll(IUniversalPayView.Action action) {
        doPoll(action, null);
    }

    @Override
    public void doPoll(IUniversalPayView.Action action, final PollState state) {
        showLoading(action);
        final Action bizAction = state == PollState.GUARANTY ? Action.POLL_GUARANTY : Action.PAY;
        request(PATH_PAY_STATUS, baseBody(), bizAction, new Answer() {
            @Override
            public void onData(JsonObject data) {
                int status = data.has("pay_status") ? data.get("pay_status").getAsInt() : 0;
                PayStatusModel model = new PayStatusModel();
                for (BizResultListener l : listeners()) {
                    l.onPayStatus(bizAction, model);
                    l.onPayStatusChanged(bizAction, model);
                }
                if (status == 2) {
                    for (BizResultListener l : listeners()) {
                        l.onPaySuccess();
                        l.onSuccess();
                    }
                } else {
                    String msg = data.has("status_msg") ? data.get("status_msg").getAsString() : null;
                    error(bizAction, new Error(3, msg));
                }
            }
        });
    }

    @Override
    public void setPayMethod(int channelId, String cardIndex) {
        mChannelId = channelId;
        mCardIndex = cardIndex;
    }

    @Override
    public void setCouponID(String couponId) {
        mCouponId = couponId;
    }

    @Override
    public void setEnterprisePayType(int type) {
        mEnterprisePayType = type;
    }

    @Override
    public void setMonthlyCardIDandDeduction(String deductionId, int selectType) {
        mDeductionId = deductionId;
        mAutoUseCard = selectType;
    }

    @Override
    public int getChannelMode() {
        return mChannelId;
    }

    @Override
    public void getBillDetail(BillDetailCallback callback) {
        if (callback == null) {
            return;
        }
        if (mFeeDetail == null) {
            callback.onFailure();
            return;
        }
        BillDetail detail = new BillDetail();
        detail.feeDetailList = GSON.fromJson(mFeeDetail,
                new com.google.gson.reflect.TypeToken<List<com.didi.universal.pay.sdk.method.model.FeeDetail2>>() { }.getType());
        callback.onSuccess(detail);
    }

    @Override
    public void doOmegaEvent(String event) {
        doOmegaEvent(event, null);
    }

    @Override
    public void doOmegaEvent(String event, Map<String, Object> params) {
        LogUtil.fi("omega " + event + (params == null ? "" : " " + params));
    }

    @Override
    public void doQuit(boolean success) {
        mQuit = true;
        if (mPayMethod != null) {
            mPayMethod.setCallBack(null);
        }
        mListeners.clear();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.fi("bizManager onActivityResult " + requestCode + " " + resultCode);
    }

    private JsonObject baseBody() {
        JsonObject body = new JsonObject();
        body.addProperty("oid", mParams.oid);
        body.addProperty("out_trade_id", mParams.outTradeId);
        body.addProperty("bid", mParams.bid);
        body.addProperty("terminal_id", mParams.terminalId);
        body.addProperty("biz_content", mParams.bizContent);
        body.addProperty("sign", mParams.sign);
        body.addProperty("sign_type", mParams.signType);
        body.addProperty("channel_id", mChannelId);
        body.addProperty("card_index", mCardIndex);
        body.addProperty("coupon_id", mCouponId);
        body.addProperty("enterprise_pay_type", mEnterprisePayType);
        body.addProperty("deduction_id", mDeductionId);
        body.addProperty("auto_use_card", mAutoUseCard);
        return body;
    }

    static UniversalViewModel toViewModel(JsonObject data) {
        JsonObject copy = data.deepCopy();
        copy.remove("mShowPayFee");
        UniversalViewModel model = GSON.fromJson(copy, UniversalViewModel.class);
        if (data.has("mShowPayFee")) {
            model.mShowPayFee = data.get("mShowPayFee").getAsString();
        }
        return model;
    }

    private void showLoading(final IUniversalPayView.Action action) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!mQuit) {
                    mView.showLoading(action, null);
                }
            }
        });
    }

    private void error(final Action action, final Error error) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (BizResultListener l : listeners()) {
                    l.onError(action, error);
                }
            }
        });
    }

    private List<BizResultListener> listeners() {
        return mQuit ? new ArrayList<BizResultListener>() : new ArrayList<>(mListeners);
    }

    private interface Answer {
        void onData(JsonObject data);
    }

    /** Posts the body as JSON; errno 0 gives data to the answer on the main thread, else an error. */
    private void request(final String path, final JsonObject body, final Action action, final Answer answer) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final JsonObject response;
                try {
                    response = JsonParser.parseString(post(path, body.toString())).getAsJsonObject();
                } catch (Exception e) {
                    LogUtil.fi("bizManager " + path + " failed: " + e);
                    error(action, new Error(-1, null));
                    return;
                }
                int errno = response.has("errno") ? response.get("errno").getAsInt() : -1;
                if (errno != 0) {
                    String msg = response.has("errmsg") ? response.get("errmsg").getAsString() : null;
                    error(action, new Error(errno, msg));
                    return;
                }
                final JsonObject data = response.has("data") && response.get("data").isJsonObject()
                        ? response.getAsJsonObject("data") : new JsonObject();
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!mQuit) {
                            answer.onData(data);
                        }
                    }
                });
            }
        });
    }

    private static String post(String path, String json) throws java.io.IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("driver.backend", HOST) + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        connection.setRequestProperty("Content-Type", "application/json");
        OutputStream out = connection.getOutputStream();
        out.write(json.getBytes(StandardCharsets.UTF_8));
        out.close();
        InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while (in != null && (n = in.read(chunk)) > 0) {
            buffer.write(chunk, 0, n);
        }
        connection.disconnect();
        return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
    }
}

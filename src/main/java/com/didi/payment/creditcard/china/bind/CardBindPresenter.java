/*
 * Drives binding a card: bindCard sends "master" cards through the MPGS gateway and all other
 * cards through public-key encryption, and both paths end in submitBind's withhold-sign request.
 * Each path needs data fetched first, by fetchSession or fetchPublicKey. When that data is
 * missing, a bind call only starts the fetch and returns, so the user must bind again. A
 * successful sign response is kept in signResult and either sends the view to a signing page,
 * whose return calls handleActivityResult, or starts polling at once. Polling runs on a
 * CountDownTimer that queries the bind status on each tick until it gets a final status, an error,
 * or the last attempt.
 */
package com.didi.payment.creditcard.china.bind;

import android.os.CountDownTimer;
import android.text.TextUtils;

import com.didi.payment.base.view.ToastHelper;
import com.didi.payment.creditcard.R;
import com.didi.payment.creditcard.china.contract.BindContract;
import com.didi.payment.creditcard.china.util2.MpgsGatewayManager;
import com.didi.payment.creditcard.china.model.CardFormData;
import com.didi.payment.creditcard.china.model.CreditCardApi;
import com.didi.payment.creditcard.china.model.bean.MpgsSessionResp;
import com.didi.payment.creditcard.china.model.bean.PollResult;
import com.didi.payment.creditcard.china.model.bean.PublicKeyInfo;
import com.didi.payment.creditcard.china.model.bean.SignResult;
import com.didi.payment.creditcard.china.track.EventTracker;
import com.didi.sdk.util.StringHelper;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;
import java.util.HashMap;

public class CardBindPresenter {

    private BindContract.BindView view;
    private CreditCardApi repository;
    private String publicKey;
    /**
     * MPGS session, set only from a response with errNo 0; bindMpgs goes ahead only while it is
     * non-null.
     */
    private MpgsSessionResp session;
    /**
     * Last errMsg from any non-null session response, including successful ones; it is shown when
     * a bind is tried before a session exists.
     */
    private String errorMessage;
    private String cardType;
    /**
     * Latest sign response; startPolling reads its pollingTimes and pollingFrequency, so it must
     * be set before polling can start.
     */
    private SignResult signResult;
    private CountDownTimer pollTimer;
    /**
     * Set true just before the timer's final query, so that query can end the wait on a pending
     * status.
     */
    private boolean pollFinished;

    public CardBindPresenter(BindContract.BindView view, String bindType, String cardType) {
        this.view = view;
        this.cardType = cardType;
        int businessType;
        // The "master" card type selects business type 192 and every other type 150; the same
        // string later routes bindCard to the MPGS path.
        if ("master".equals(cardType)) {
            businessType = 192;
        } else {
            businessType = 150;
        }
        // view.getContext() is called here, so the view must already supply a context when the
        // presenter is built.
        repository = new CreditCardApi(view.getContext(), bindType, businessType);
    }

    public void startPolling() {
        // Without a sign result, or with a zero or negative count or frequency, nothing happens:
        // no loading, no timer and no query.
        if(signResult != null && signResult.pollingTimes > 0 && signResult.pollingFrequency > 0){
            final int totalTimes = signResult.pollingTimes;
            final int intervalMs = signResult.pollingFrequency * 1000; // convert to milliseconds

            // 1. Show Loading
            view.showLoading(view.getContext().getString(R.string.one_payment_creditcard_querying_result));

            // 2. Start Timer
            if(pollTimer != null) pollTimer.cancel();
            // The earlier timer was cancelled first, so two timers from this presenter don't poll
            // at once; the flag is reset so the new run starts as non-final.
            pollFinished = false;

            // The timer spans totalTimes intervals; for example, 3 polls every 2 s give a 6000 ms
            // timer that ticks every 2000 ms.
            pollTimer = new CountDownTimer(totalTimes * intervalMs, intervalMs) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Map millisUntilFinished back to attempt count
                    int attemptsDone = (int) (millisUntilFinished / intervalMs);
                    // The whole intervals remaining are subtracted from the total to get the
                    // attempt number: with about 3999 ms left, 3999 / 2000 = 1, so tryCount is 3 -
                    // 1 = 2.
                    queryBindStatus(totalTimes - attemptsDone);
                }

                @Override
                public void onFinish() {
                     // The flag is set before the query so that queryBindStatus captures it and
                     // treats this response as the last.
                     pollFinished = true;
                     queryBindStatus(totalTimes);
                }
            }.start();
        }
    }

    /** Back from the signing or 3-D Secure page: poll the bind result. */
    public void handleActivityResult() {
        startPolling();
    }

    private void queryBindStatus(int tryCount) {
        // The session id is null when no MPGS session has been fetched.
        String sessionId = this.session != null ? this.session.sessionId : null;
        // Captured now rather than read in the callback, so only the query issued from onFinish
        // counts as the last poll.
        final boolean lastPoll = pollFinished;

        repository.queryPolling(sessionId, tryCount, new RpcService.Callback<PollResult>() {
            @Override
            public void onSuccess(PollResult result) {
                // Statuses other than 1 and 2 leave the timer running, so the next tick polls
                // again; after the final poll they end the wait with an error.
                if (result != null && result.errNo == 0) {
                    switch (result.status) {
                        case 1: // Success
                             // Status 1 stops the timer, shows the server hint as a toast,
                             // notifies the view and reports the success event.
                             view.hideLoading();
                             pollTimer.cancel(); // Stop loop
                             ToastHelper.showSuccess(view.getContext(), result.hintMsg);
                             view.onBindSuccess();
                             EventTracker.trackEvent("tone_p_x_wpay_suc_ck");
                             break;
                        case 2: // Failed
                             view.hideLoading();
                             pollTimer.cancel();
                             // On status 2, a message already on the view takes precedence over
                             // the server's hint.
                             String msg = StringHelper.isEmpty(view.getCurrentMessage()) ? result.hintMsg : view.getCurrentMessage();
                             view.showError(msg);
                             break;
                        default:
                             if (lastPoll) {
                                 view.hideLoading();
                                 view.showError(view.getContext().getString(R.string.one_payment_creditcard_error_bind_failed));
                             }
                             break;
                    }
                } else {
                    // A null response or a non-zero errNo stops polling at once with the generic
                    // bind-failed message, the same as a network failure.
                    view.hideLoading();
                    pollTimer.cancel();
                    view.showError(view.getContext().getString(R.string.one_payment_creditcard_error_bind_failed));
                }
            }
            @Override
            public void onFailure(IOException e) {
                view.hideLoading();
                pollTimer.cancel();
                view.showError(view.getContext().getString(R.string.one_payment_creditcard_error_bind_failed));
            }
        });
    }

    public void fetchPublicKey(){
        repository.queryPublicKey(new RpcService.Callback<PublicKeyInfo>() {
            @Override public void onSuccess(PublicKeyInfo publicKeyInfo) {
                // Only a response with errNo 0 stores the key; failures are ignored and leave
                // publicKey empty, so the next public-key bind fetches it again instead of
                // submitting.
                if(publicKeyInfo!=null&&publicKeyInfo.errNo==0){
                    publicKey = publicKeyInfo.publicKey;
                }
            }
            @Override public void onFailure(IOException e) {}
        });
    }

    public void fetchSession(){
        repository.queryMpgsSession(new RpcService.Callback<MpgsSessionResp>() {
            @Override
            public void onSuccess(MpgsSessionResp mpgsSessionResp) {
                if(mpgsSessionResp!=null){
                    errorMessage = mpgsSessionResp.errMsg;
                }
                if(mpgsSessionResp!=null&&mpgsSessionResp.errNo==0){
                    session = mpgsSessionResp;
                    // The gateway is set up with the session's merchant id before any card is
                    // submitted through it.
                    MpgsGatewayManager.getInstance().initGateway(session.merchantId);
                }
            }
            @Override
            public void onFailure(IOException e) {}
        });
    }

    public void bindCard(CardFormData formData) {
        if ("master".equals(cardType)) {
            bindMpgs(formData);
        } else {
            bindWithPublicKey(formData);
        }
    }

    private void bindWithPublicKey(CardFormData formData){
        // With no key yet, the method only starts the fetch and returns; the bind must be started
        // again once the key has arrived.
        if(StringHelper.isEmpty(publicKey)){
            fetchPublicKey();
            return;
        }
        if(formData == null) return;
        String signParams = formData.buildRequest(view.getContext());
        String cardExpires = formData.buildEncryptedExpiry();
        String cardNum = formData.encryptData(publicKey); // Encrypt now

        // The encrypted card number is sent with an empty session id, the reverse of the MPGS
        // path.
        submitBind(formData.bindType, cardNum, signParams, cardExpires, "", formData.cardOrg, formData.cardType);
    }

    private void bindMpgs(CardFormData formData){
        // With no session, the last session error is shown and the session is requested again;
        // nothing is submitted.
        if(session==null){
            view.showError(errorMessage);
            fetchSession();
            return;
        }
        if(formData == null) return;

        String signParams = formData.buildRequest(view.getContext());
        String cardExpires = formData.buildEncryptedExpiry();

        MpgsGatewayManager.CardInfo info = new MpgsGatewayManager.CardInfo();
        info.sessionId = session.sessionId;
        info.merchantId = session.merchantId;
        info.apiVersion = session.apiVersion;
        info.cardNumber = formData.keyId;
        info.expiry = formData.expiryRaw;
        info.securityCode = formData.publicKey;

        // Loading stays up through the gateway call; onError hides it, and on success submitBind
        // shows it again and hides it when the response arrives.
        view.showLoading(view.getContext().getString(R.string.one_payment_creditcard_loading));

        MpgsGatewayManager.getInstance().submitCard(info, new MpgsGatewayManager.MpgsCallback() {
            @Override public void onSuccess() {
                // The bind is sent only after the gateway accepts the card, carrying the session
                // id and an empty card number.
                submitBind(formData.bindType, "", signParams, cardExpires, session.sessionId, formData.cardOrg, formData.cardType);
            }
            @Override public void onError(String msg) {
                view.hideLoading();
                // An empty gateway message falls back to the generic bind-failed text.
                if(TextUtils.isEmpty(msg)) msg = view.getContext().getString(R.string.one_payment_creditcard_error_bind_failed);
                view.showError(msg);
            }
        });
    }

    private void submitBind(int bindType, String cardNum, String signParams, String cardExpires, String session, int cardOrg, int cardType) {
        view.showLoading(view.getContext().getString(R.string.one_payment_creditcard_loading));
        repository.withholdSign(bindType, cardNum, signParams, cardExpires, session, cardOrg, cardType, new RpcService.Callback<SignResult>() {
            @Override
            public void onSuccess(SignResult result) {
                view.hideLoading();
                // Loading is hidden on every response; a null result is dropped without showing an
                // error.
                if(result == null) return;
                // Stored before branching so that startPolling, called here or after the signing
                // page returns, reads this response's polling settings.
                signResult = result;
                if(result.errNo == 0){
                    // A sign URL means the user must sign first; the view opens it, and polling
                    // waits for handleActivityResult.
                    if(!StringHelper.isEmpty(result.signUrl)){
                        view.onSignRequired(result.signUrl, result.signParam, result.backUrl);
                    } else {
                         startPolling();
                    }
                } else if(result.errNo == 10608){
                     startPolling();
                } else if(result.errNo == 10416){
                    // Code 10416 shows the 3-D Secure page when HTML is present; without HTML the
                    // response ends with no message.
                    if(!TextUtils.isEmpty(result.check3DHtml)){
                        view.showCheck3DHtml(result.check3DHtml);
                    }
                } else {
                    // Any other code shows the server's errMsg and reports the bind-error event.
                    view.showError(result.errMsg);
                    HashMap<String,Object> params = new HashMap<>();
                    params.put("errMsg", result.errMsg);
                    EventTracker.trackEvent("tong_p_x_international_credit_card_bind_error");
                }
            }
            @Override
            public void onFailure(IOException e) {
                view.hideLoading();
                view.showError(view.getContext().getString(R.string.one_payment_creditcard_error_bind_failed));
                HashMap<String,Object> params = new HashMap<>();
                params.put("errMsg", e.toString());
                EventTracker.trackEvent("tong_p_x_international_credit_card_bind_error");
            }
        });
    }
}

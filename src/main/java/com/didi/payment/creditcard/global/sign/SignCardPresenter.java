/*
 * Runs the card binding flow for CardView. saveParam and isValidParam fetch the encryption public
 * key when the business parameters need one. submitCard then builds the encrypted or plain card
 * body and the signed request through SignDataBuilder and sends them. Depending on the reply, the
 * presenter opens a signing page, asks for OCR verification, shows a failure dialog or toast, or
 * starts a CountDownTimer that polls the signing status until it reports success or failure or the
 * time runs out. mSignResult holds the last sign reply and supplies both the polling schedule and
 * the card index used by each poll.
 */
package com.didi.payment.creditcard.global.sign;

import android.os.CountDownTimer;
import android.text.TextUtils;

import com.didi.payment.creditcard.R;
import com.didi.payment.creditcard.global.contract.CardContract;
import com.didi.payment.creditcard.global.track.CardTracker;
import com.didi.payment.creditcard.global.helper.SignDataBuilder;
import com.didi.payment.creditcard.global.model.CreditCardApi;
import com.didi.payment.creditcard.global.model.SignCardParam;
import com.didi.payment.creditcard.global.model.bean.PollResult;
import com.didi.payment.creditcard.global.model.bean.PublicKeyInfo;
import com.didi.payment.creditcard.global.model.bean.SignResult;
import com.didi.sdk.util.StringHelper;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

/**
 * This class is the presenter of {@code CardContract.CardView}
 * <p>
 * Data model: {@link CreditCardApi}
 * <p>
 */
public class SignCardPresenter implements CardContract.Presenter {
    /**
     * Only one polling timer runs at a time; starting a new countdown cancels the previous one.
     */
    private CountDownTimer mTimer;
    private CardContract.CardView mCardView;
    private SignResult mSignResult;
    private CreditCardApi cardApi;
    private String mPublicKey;
    /**
     * Marks the start of the interval reported as the binding duration. It is set at construction
     * and reset after each submit, so a second submit measures the time since the first.
     */
    private long mStartTime;
    private long mElapsedTime;
    /**
     * Saved by requestSign so that reportSignResult can tag the tracking event, including from the
     * failure callback.
     */
    private int mBindType;
    /**
     * Passed unchanged to the public-key and polling requests.
     */
    private int requestTimeout = 150;
    
    public SignCardPresenter(CardContract.CardView cardView) {
        this.mCardView = cardView;
        cardApi = new CreditCardApi(mCardView.getContext());
        mStartTime = System.currentTimeMillis();
    }
    
    /**
     * Get public key.
     *
     * @param param The parameters passed by business side
     */
    @Override
    public void saveParam(SignCardParam param) {
        // A null param counts as needing a key, so the fetch runs.
        if (param != null && !param.needPublicKey()) {
            return;
        }
        cardApi.requestPublicKey(requestTimeout, new RpcService.Callback<PublicKeyInfo>() {
            @Override
            public void onSuccess(PublicKeyInfo keyInfo) {
                // An error reply shows a toast but its publicKey is still stored. That can leave
                // mPublicKey empty, so isValidParam keeps returning false.
                if (keyInfo.errno != 0) {
                    mCardView.showToast(mCardView.getContext().getString(R.string.one_payment_creditcard_global_net_connerror));
                }
                mPublicKey = keyInfo.publicKey;
            }
            
            @Override
            public void onFailure(IOException ex) {
                mCardView.showToast(mCardView.getContext().getString(R.string.one_payment_creditcard_global_net_connerror));
            }
        });
    }
    
    /**
     * Check whether the added parameter is valid.<br>
     * If the parameter is valid, return true; otherwise, retrieve the public key.
     *
     * @param param The parameters passed by business side
     * @return Whether the parameter is valid
     */
    @Override
    public boolean isValidParam(SignCardParam param) {
        if (param != null && !param.needPublicKey()) {
            return true;
        }
        // Returns false right after starting the fetch. The key arrives asynchronously, so the
        // caller has to check again once it is stored.
        if (TextUtils.isEmpty(mPublicKey)) {
            saveParam(param);
            return false;
        }
        return true;
    }
    
    /**
     * Start countdown, and query the binding status<br>
     */
    @Override
    public void onConfirm() {
        // Does nothing before the first sign reply arrives.
        if (mSignResult != null) {
            startCountDown(mSignResult.pollingTimes, mSignResult.pollingFrequency);
        }
    }
    
    /**
     * Submit the card information for binding
     *
     * @param card       The card number user input
     * @param date       The validity of the user input card
     * @param cvv        The confidential information of the user input card
     * @param param      The configuration parameters of the business side
     */
    @Override
    public void submitCard(String card, String date, String cvv, int type, int thirdParty, boolean input, String path, SignCardParam param) {
        // Milliseconds since construction or since the previous submit.
        mElapsedTime = System.currentTimeMillis() - mStartTime;
        String key = SignDataBuilder.getInstance().getSecret();
        String body;
        // Like isValidParam, a null param is treated as needing a public key.
        if (param == null || param.needPublicKey()) {
            body = SignDataBuilder.getInstance().encryptCardData(mPublicKey, card, date, cvv);
        } else {
            body = SignDataBuilder.getInstance().buildCardPayload(card, date, cvv);
        }
        String sign = SignDataBuilder.getInstance().buildSignParams(mCardView.getContext(), card, date, cvv, type, input, path, mElapsedTime, param);
        // The same default of 5 that buildSignParams writes into the signed request.
        int bindType = (param != null && param.bindType > 0) ? param.bindType : 5;
        requestSign(body, sign, key, thirdParty, type, bindType, param != null ? param.vendorType : null, param != null && param.isSupportOcrVerify);
        // Reset after sending rather than on reply, so the next duration counts from this submit.
        mStartTime = System.currentTimeMillis();
    }
    
    private void requestSign(String body, String sign, String key, int thirdParty, int type, int bindType, String vendorType, final boolean supportOCR) {
        // Must be set before the request so that the callbacks' tracking uses this bind type.
        mBindType = bindType;
        mCardView.showLoading(mCardView.getContext().getString(R.string.one_payment_creditcard_global_net_querying));
        cardApi.signCard(body, sign, key, thirdParty, type, bindType, vendorType, new RpcService.Callback<SignResult>() {
            @Override
            public void onSuccess(SignResult result) {
                // Tracked as success only for errNo 0. A 10608 reply counts as a failure even
                // though polling follows.
                reportSignResult(result.errNo == 0);
                // Stored before branching so that onConfirm and pollSignStatus read this reply's
                // polling settings and card index.
                mSignResult = result;
                if (result.errNo == 0) {
                    // With a non-empty sign URL, the user finishes on a separate page. Otherwise
                    // polling starts and the loading indicator stays visible.
                    if (!StringHelper.isEmpty(result.newSginUrl)) {
                        mCardView.dismissLoading();
                        mCardView.openSignPage(result.newSginUrl, result.signParam, result.backUrl);
                    } else {
                        onConfirm();
                    }
                } else if (result.errNo == 10407) {
                    // For errNo 10407, the OCR verify screen is shown only when the business side
                    // enabled it; otherwise the server message is shown.
                    mCardView.dismissLoading();
                    if (supportOCR) {
                        mCardView.showOcrVerify();
                    } else {
                        mCardView.showToast(result.errMsg);
                    }
                } else if (result.errNo == 10608) {
                    // errNo 10608 also starts polling, just like a success without a sign URL.
                    onConfirm();
                } else if (result.errNo == 100010) {
                    mCardView.dismissLoading();
                    // errNo 100010 shows a dialog using the server's title, message and button
                    // texts.
                    mCardView.showFailureDialog(result.dialogTitle, result.errMsg, result.dialogConfirmBtn, result.dialogCancelBtn);
                } else {
                    mCardView.dismissLoading();
                    mCardView.showToast(result.errMsg);
                }
            }
            
            @Override
            public void onFailure(IOException ex) {
                reportSignResult(false);
                mCardView.dismissLoading();
                mCardView.showToast(mCardView.getContext().getString(R.string.one_payment_creditcard_global_net_serverbusy));
            }
        });
    }
    
    private void startCountDown(final int time, final int frequency) {
        // A non-positive time or frequency starts nothing, and the loading indicator stays shown.
        if (time > 0 && frequency > 0) {
            if (mTimer != null) {
                mTimer.cancel();
            }
            // Seconds are converted to milliseconds. For example, pollingTimes 30 and
            // pollingFrequency 3 give a 30000 ms countdown that ticks about every 3000 ms.
            mTimer = new CountDownTimer(time * 1000, frequency * 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Each poll sends the whole seconds remaining; for example, 21999 ms becomes
                    // 21.
                    int seconds = (int) (millisUntilFinished / 1000);
                    pollSignStatus(seconds);
                }
                
                @Override
                public void onFinish() {
                    mCardView.dismissLoading();
                    // The final poll passes the full countdown length rather than 0. The loading
                    // indicator is closed first, whatever that poll returns.
                    pollSignStatus(time);
                }
            }.start();
        }
    }
    
    private void pollSignStatus(int time) {
        if (mSignResult == null) {
            return;
        }
        cardApi.pollSignResult(requestTimeout, mSignResult.cardIndex, time, new RpcService.Callback<PollResult>() {
            @Override
            public void onSuccess(PollResult result) {
                // Null results, a non-zero errNo and statuses other than 1 and 2 are ignored, so
                // the next tick polls again.
                if (result != null && result.errNo == 0) {
                    switch (result.sign_status) {
                        case 1:
                            mCardView.dismissLoading();
                            mCardView.showToast(result.hint_msg);
                            // Status 1 reports the card index as signed and stops the timer, so no
                            // further polls go out.
                            mCardView.onSignSuccess(mSignResult.cardIndex);
                            mTimer.cancel();
                            break;
                        case 2:
                            mCardView.dismissLoading();
                            // Status 2 ends polling with the view's custom hint when it has one;
                            // otherwise the server's hint is shown.
                            if (!StringHelper.isEmpty(mCardView.getCustomHint())) {
                                mCardView.showToast(mCardView.getCustomHint());
                            } else {
                                mCardView.showToast(result.hint_msg);
                            }
                            mTimer.cancel();
                            break;
                        default:
                            break;
                    }
                }
            }
            
            // Network failures are ignored; the next tick retries.
            @Override
            public void onFailure(IOException ex) {
            
            }
        });
    }
    
    private void reportSignResult(boolean success) {
        CardTracker.trackAddCardResult(mCardView.getContext(), mBindType, success ? 1 : 0);
    }
}

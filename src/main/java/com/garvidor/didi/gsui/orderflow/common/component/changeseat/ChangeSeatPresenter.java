/*
 * Drives a seat-count picker for one order. loadOrder requests the allowed seat counts and
 * default, and reads the cached order for the passenger name. The response sets a min/max range
 * and the starting count, and the presenter then refreshes the view's text and buttons. Increment
 * and decrement move the count inside that range. Confirm either dismisses when the count equals
 * the default or sends a save request. Outcomes reach the caller only through Callback, set via
 * setCallback, so without one they are silently dropped.
 */
package com.garvidor.didi.gsui.orderflow.common.component.changeseat;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.didichuxing.driver.orderflow.OrderServingClient;
import com.didichuxing.driver.orderflow.common.net.model.NOrderInfo;
import com.didichuxing.driver.orderflow.common.net.model.NSeatIndexResponse;
import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.driver.sdk.mvp.IPresenter;
import com.didichuxing.driver.sdk.util.StringUtils;
import com.garvidor.didi.gsui.R;
import com.garvidor.didi.gsui.orderflow.common.component.changeseat.request.SeatCallback;
import com.garvidor.didi.gsui.orderflow.common.component.changeseat.request.SeatRequests;
import com.garvidor.didi.util.OmegaEventTracker;
import com.garvidor.didi.util.ToastUtil2;

import java.util.List;

public class ChangeSeatPresenter extends IPresenter<ChangeSeatView> {

    /**
     * onLoaded fires after a range is applied, and onCancel on user cancel or a failed index
     * request. onDismiss fires on an unchanged confirm, a successful save or the special error
     * code, and onError on a failed save.
     */
    public interface Callback {
        void onLoaded(Object response);

        void onCancel();

        void onDismiss();

        void onError();
    }

    private String orderId;
    private String source;

    /**
     * All three stay 0 until a seat index response is parsed.
     */
    private int seatCount;
    private int minSeats;
    private int maxSeats;

    private NOrderInfo orderInfo;

    private NSeatIndexResponse seatIndexResponse;

    private Callback callback;

    public ChangeSeatPresenter(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // Links the view back to this presenter; the view's click handlers need it before any user
        // input.
        view.setPresenter(this);
    }

    public void loadOrder(String orderId, String source) {
        this.orderId = orderId;
        this.source = source;

        // getContext() must be an Activity, otherwise this cast throws ClassCastException.
        SeatRequests.loadSeatIndex((Activity) getContext(), this.orderId, seatIndexListener);

        this.orderInfo = OrderServingClient.getOrderById(this.orderId);
        if (this.orderInfo != null) {
            view.setPassengerName(this.orderInfo.mCarPoolPsgNickName);
        }
    }

    private void dismiss() {
        if (callback != null) {
            callback.onDismiss();
        }
    }

    private void applySeatRange(List<String> seats, String defSelected) {
        parseSeatRange(seats, defSelected);
        refreshSeatViews();
    }

    private void parseSeatRange(List<String> seats, String defSelected) {
        // A null list or empty default leaves the previous range untouched, although
        // applySeatRange still refreshes the views.
        if (null == seats || StringUtils.isEmpty(defSelected)) {
            return;
        }
        try {
            this.seatCount = Integer.valueOf(defSelected);
            int length = seats.size();
            // The first and last list entries become the bounds, e.g. ["1","2","3"] with default
            // "2" gives min 1, max 3, count 2. A non-numeric entry or empty list throws inside the
            // try and is swallowed. Fields assigned before the failure keep their new values.
            this.minSeats = Integer.valueOf(seats.get(0));
            this.maxSeats = Integer.valueOf(seats.get(length - 1));
            // Forces max ≥ min, e.g. ["4","2"] gives min 4 and max 4.
            this.maxSeats = this.maxSeats < this.minSeats ? this.minSeats : this.maxSeats;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void refreshSeatViews() {
        // Clamps to the range: with min 1 and max 3, a count of 5 becomes 3 and 0 becomes 1.
        // Before any response both bounds are 0, so the count is forced to 0.
        this.seatCount = seatCount > maxSeats ? maxSeats : seatCount;
        this.seatCount = seatCount < minSeats ? minSeats : seatCount;

        view.setNumText(StringUtils.formatString(context, R.string.carpool_seats_number, seatCount));
        // Buttons are disabled at the bounds, so the user cannot step past them.
        view.setMinusEnabled(this.seatCount > this.minSeats);
        view.setAddEnabled(this.seatCount < this.maxSeats);
    }

    public void cancel() {
        if (callback != null) {
            callback.onCancel();
        }
    }

    public void decrement() {
        // No bounds check here; refreshSeatViews clamps it back, e.g. 1 → 0 → 1 when min is 1.
        this.seatCount--;
        refreshSeatViews();
        OmegaEventTracker.trackCarpoolSubSeatClick(orderId, source);
    }

    public void increment() {
        this.seatCount++;
        refreshSeatViews();
        OmegaEventTracker.trackCarpoolAddSeatClick(orderId, source);
    }

    public void confirm() {
        int status = orderInfo == null ? -1 : orderInfo.mStatus;
        Logger.getInstance().error(" --- Selected =" + seatCount + " status= " + status);
        OmegaEventTracker.trackCarpoolConfirmChangeSeatClick(orderId, source, selectedCountString());
        if (StringUtils.isEmpty(selectedCountString())) {
            ToastUtil2.showInfo(R.string.carpool_seats_need_select_num);
            return;
        }

        // A count equal to the server default needs no request, so the dialog just dismisses.
        if (this.seatIndexResponse != null
                && selectedCountString().equals(this.seatIndexResponse.default_count)) {
            dismiss();
            return;
        }

        // Only a changed count reaches the save request; its result arrives in seatListener.
        SeatRequests.saveSeat((Activity) getContext(), orderId, selectedCountString(), seatListener);
    }

    private String selectedCountString() {
        return String.valueOf(seatCount);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    private SeatCallback seatListener = new SeatCallback() {
        @Override
        public void onSuccess(Object response) {
            if (callback != null) {
                dismiss();
            }
        }

        @Override
        public void onFailure() {
            if (callback != null) {
                callback.onError();
            }
        }
    };

    private SeatCallback seatIndexListener = new SeatCallback() {
        @Override
        public void onSuccess(Object response) {
            if (response instanceof NSeatIndexResponse) {
                seatIndexResponse = (NSeatIndexResponse) response;
                // This specific error code closes the dialog without applying any range.
                if (seatIndexResponse.getErrorCode() == 51000000) {
                    dismiss();
                    return;
                }

                // A missing seat list returns without calling onLoaded, so the caller gets no
                // callback for this response.
                if (seatIndexResponse.config_pool_seat == null) {
                    return;
                }

                applySeatRange(seatIndexResponse.config_pool_seat, seatIndexResponse.default_count);
                if (null != callback) {
                    callback.onLoaded(response);
                }
            }
        }

        @Override
        public void onFailure() {
            if (callback != null) {
                // A failed index request is reported as a cancel, not as an error.
                callback.onCancel();
            }
        }
    };
}

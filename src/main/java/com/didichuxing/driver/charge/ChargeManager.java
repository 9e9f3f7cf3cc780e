/*
 * Process-wide facade for fare tracking. It is a lazily created singleton that forwards tracking
 * calls to one ChargeImpl and listener registration to one ChargeReceiverManager, whose
 * constructor registers the push listeners.
 */
package com.didichuxing.driver.charge;

public final class ChargeManager {
    private final ChargeController controller = new ChargeImpl();
    private final ChargeReceiverManager receiver = new ChargeReceiverManager();

    public static final ChargeManager getInstance() {
        return Holder.instance;
    }

    /**
     * This class is initialised on the first getInstance call, so the manager and its push
     * registrations are created then, under JVM class-initialisation locking.
     */
    private static final class Holder {
        static final ChargeManager instance = new ChargeManager();
    }

    private ChargeManager() {
    }

    /**
     * 开始计费
     *
     * @param travelMode true:计顺风车费用，false:表示计派单费用
     */
    public void setTracking(boolean travelMode) {
        controller.setTracking(travelMode);
    }

    /**
     * 暂停计费
     */
    public void stopTracking() {
        controller.stopTracking();
    }

    public void uploadTrack() {
        controller.uploadTrack();
    }

    public void flushPoints() {
        controller.flushPoints();
    }

    public void removePoints(String id) {
        controller.removePoints(id);
    }

    public void addFeeListener(ChargeFeeListener feeListener) {
        receiver.addFeeListener(feeListener);
    }

    public void removeFeeListener(ChargeFeeListener feeListener) {
        receiver.removeFeeListener(feeListener);
    }
}

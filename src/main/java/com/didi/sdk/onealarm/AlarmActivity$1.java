package com.didi.sdk.onealarm;

class AlarmActivity$1 implements Runnable {
    AlarmActivity activity;

    @Override
    public void run() {
        if(AlarmCenter.getInstance().getAlarmState() == 1) {
            activity.refreshSendSmsView();
        }
    }
}

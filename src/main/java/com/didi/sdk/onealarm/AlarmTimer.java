/*
 * Drives a one-second tick with java.util.Timer. start schedules TickTask and reports onStart at
 * once on the caller's thread, while onTick runs on the Timer's background thread. stop cancels
 * and clears both, and repeated calls do nothing extra. The listener is read at each event, so
 * setListener takes effect immediately.
 */
package com.didi.sdk.onealarm;

import java.util.Timer;
import java.util.TimerTask;

public class AlarmTimer {
    private Timer timer;
    private TickTask task;

    TimerListener listener;

    void start(){
        timer=new Timer();
        task=new TickTask();
        // The first tick comes 1000 ms after start, then one every 1000 ms.
        timer.schedule(task, 1000, 1000);
        task.notifyStart();
    }

    void stop(){
        if(timer!=null){
            timer.cancel();
            timer.purge();
        }
        timer=null;
        if(task!=null){
            task.cancel();
        }
        task=null;
    }
    private class TickTask extends TimerTask {

        @Override
        public void run() {
            if(listener!=null){
                listener.onTick();
            }
        }

        public void notifyStart(){
            if(listener!=null){
                listener.onStart();
            }
        }
    }
    public void setListener(TimerListener listener) {
        this.listener = listener;
    }


    interface TimerListener{
        public void onTick();
        public void onStart();
    }
}

/*
 * Ties the background traffic thread to the map's lifecycle. start registers for map-ready and
 * map-stable events and launches one worker. Those events wake the worker early by notifying on
 * its monitor, and map-ready wakeups are throttled to the configured interval. stop unregisters
 * and terminates the worker. The latch is counted down when the worker exits or when stop finds
 * none, so awaitLatch waits at most 500 ms.
 */
package com.didi.map.animation;

import com.didi.map.common.ApolloHawaii;
import com.didi.map.core.base.OnMapStabledListener;
import com.didi.map.core.base.impl.MapEvent;
import com.didi.map.core.base.impl.MapGlRenderer;
import com.didi.map.core.base.impl.OnMapReadyListener;
import com.didi.map.core.callback.TaskListener;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class TrafficManager implements OnMapStabledListener, OnMapReadyListener {

    /**
     * Minimum milliseconds between map-ready wakeups, read once when the class loads.
     */
    private static final long trafficUpdateInterval = ApolloHawaii.getTrafficUpdateInterval();
    private final MapGlRenderer map;
    private TrafficUpdateThread worker = null;
    private long lastNotifyTime = -1;
    private TaskListener dataLoader = null;
    /**
     * Single-use: once counted down, later awaitLatch calls return at once, even after a new
     * start.
     */
    private final CountDownLatch latch = new CountDownLatch(1);

    public TrafficManager(MapGlRenderer map, TaskListener dataLoader) {
        this.map = map;
        this.dataLoader = dataLoader;
    }

    public synchronized void start() {
        map.getMapContext().addMapReadyListener((OnMapReadyListener)this);
        map.getMapContext().addMapStabledListener((OnMapStabledListener)this);
        // A second start keeps the running worker.
        if (worker == null) {
            worker = new TrafficUpdateThread(map, dataLoader, latch);
            try {
                worker.start();
            }
            catch (Exception e) {
            }
        }
    }

    public synchronized void pause() {
        if (worker != null) {
            worker.pause();
        }
    }

    public synchronized void resume() {
        if (worker != null) {
            worker.resumeThread();

            // Wakes the worker so a refresh runs now instead of after the rest of its wait.
            onStable();
        }
    }

    public synchronized void stop() {
        map.getMapContext().removeMapReadyListener((OnMapReadyListener)this);
        map.getMapContext().removeMapStabledListener((OnMapStabledListener)this);
        if (worker != null) {
            worker.terminate();
            worker = null;
        }
        else {
            latch.countDown();
        }
    }

    public void destroy() {
        stop();
    }

    @Override
    public void onMapReady(MapEvent event) {
        TrafficUpdateThread current = this.worker;
        if (current != null) {
            synchronized (current) {
                long currentTime = System.currentTimeMillis();
                // lastNotifyTime starts at -1, so the first map-ready event passes this check.
                if (currentTime - lastNotifyTime >= trafficUpdateInterval) {
                    // Holding the worker's monitor is required for notify and is the same lock its
                    // wait runs under.
                    current.notify();
                    lastNotifyTime = currentTime;
                }
            }
        }
    }
    
    @Override
    public void onStable() {
        TrafficUpdateThread current = this.worker;
        if (current != null) {
            synchronized (current) {
                current.notify();
            }
        }
    }

    public void awaitLatch() {
        try {
            latch.await(500, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
    
}

/*
 * Background loop that refreshes traffic data for the visible map. Each pass gets the tiles
 * covering the current bounds from the native map, builds a query string, fetches data through the
 * weakly held loader, passes the bytes back to the native map and asks the renderer to redraw. The
 * reply sets the next wait, clamped to 3-120 seconds; the first wait is 500 ms. The loop ends on
 * terminate, on interrupt or once the renderer is collected, and counts the shared latch down as
 * it leaves.
 */
package com.didi.map.animation;

import android.graphics.Rect;
import android.os.SystemClock;

import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.TrafficReporter;
import com.didi.map.MapApolloHawaii;
import com.didi.map.common.utils.StringUtils;
import com.didi.map.core.base.impl.MapGlRenderer;
import com.didi.map.core.callback.TaskListener;
import com.didichuxing.omega.sdk.Omega;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class TrafficUpdateThread extends Thread {
    /**
     * Held weakly so the thread keeps neither the renderer nor the loader alive; a collected
     * renderer ends the loop.
     */
    private WeakReference<MapGlRenderer> mapRef = null;
    private volatile boolean paused = false;
    private volatile boolean stopped = false;
    /**
     * Wait between passes in milliseconds; starts at 30 s and is replaced after each non-empty
     * response.
     */
    private int refreshGap = 30 * 1000;
    private long lastRefreshTime = -1;
    private WeakReference<TaskListener> dataLoaderRef = null;
    /**
     * True until the first wait, which is cut to 500 ms; it also silences the begin and end logs
     * of the first pass.
     */
    private boolean firstRun = true;
    private List<Object> items;
    private final CountDownLatch latch;

    private class TilePoint {
        public int x;
        public int y;
    }

    static public class TileInfo {
        public String key;
        public Rect bounds;
        public int tileX;
        public int tileY;
        public int level;
    }

    public TrafficUpdateThread(MapGlRenderer glRenderer, TaskListener loader, CountDownLatch latch) {
        super("dmap-traffic");
        mapRef = new WeakReference<MapGlRenderer>(glRenderer);
        dataLoaderRef = new WeakReference<TaskListener>(loader);
        items = new ArrayList<Object>();
        this.latch = latch;
    }

    /**
     * When the interrupt switch is on, every other thread of this type in the caller's group is
     * interrupted and an analytics event is logged for each. The array is twice the active count
     * so late starters still fit; unused slots stay null and fail instanceof.
     */
    @Override
    public synchronized void start() {
        super.start();
        if (MapApolloHawaii.isTrafficInterrupt()) {
            //杀掉以前的线程
            ThreadGroup group = Thread.currentThread().getThreadGroup();
            Thread[] threads = new Thread[group.activeCount() * 2];

            group.enumerate(threads);
            for (int i = 0; i < threads.length; i++) {
                if (threads[i] instanceof TrafficUpdateThread) {
                    if (threads[i] != this) {
                        threads[i].interrupt();

                        Omega.trackEvent("hawaii_traffic_thread_interrupt");
                    }
                }
            }
        }
    }

    //将日志类设置为可控制的源
    private void log(boolean enable, String message) {
        if (enable) {
            HWLog.log(1, "dmap-traffic",message);
        }
    }

    /**
     * Pausing only skips the refresh; the loop still wakes on schedule. A notify from the manager
     * ends the wait early, while an interrupt during the wait counts the latch down and exits.
     */
    @Override
    public void run() {
        super.run();
        Thread.currentThread().setName(("HAWAII SDK BaseMap TrafficUpdateService" + Thread.currentThread().getName()));
        while (!stopped) {
            if (!paused) {
                MapGlRenderer renderer = mapRef.get();
                if (renderer != null) {
                    log(!firstRun, "refresh traffic begin");
                    refreshTraffic();
                    log(!firstRun, "refresh traffic end and wait time =" + refreshGap);
                    renderer = mapRef.get();
                    if (renderer != null) {
                        renderer.updateRenderer();
                    }
                } else {
                    break;
                }
            }
            // terminate sets stopped before interrupting, so a stop during a refresh exits here
            // without waiting.
            if (stopped) {
                break;
            }

            try {
                synchronized (this) {
                    if(firstRun) {
                        wait(500);
                        firstRun = false;
                    } else {
                        wait(refreshGap);
                    }
                }
            } catch (InterruptedException e) {
                latch.countDown();
                e.printStackTrace();
                break;
            }
        }

        // Normal exits count the latch down here; the interrupt path already did so above.
        if(latch.getCount() > 0) {
            latch.countDown();
        }
    }

    public void pause() {
        paused = true;
    }

    public void resumeThread() {
        paused = false;
    }

    public void terminate() {
        stopped = true;
        interrupt();
    }

    /**
     * Completion is reported even when the pass sent no request because no tiles were found.
     */
    private void refreshTraffic() {
        WeakReference<MapGlRenderer> rendererRef = mapRef;
        if (rendererRef == null) {
            return;
        }
        String beginTime = currentTimeString();

        downloadTraffic();

        long cost = SystemClock.elapsedRealtime();
        TrafficReporter.reportDone("");
    }

    /**
     * Asks for at most 32 tiles, then passes the same buffer and tile count back to the native map
     * with the response. No tiles, or a null or empty response, leave refreshGap unchanged;
     * exceptions are reported and swallowed, so the loop carries on.
     */
    private void downloadTraffic() {
        String stringBuffer;
        byte[] tileList = new byte[15616];
        //地图区域内缓存数据
        TileInfo[] tiles = readTileList(32, tileList);
        //缓存数据处理转换
        stringBuffer = buildQueryString(tiles);

        if ((stringBuffer == null) || stringBuffer.length() == 0) {
            return;
        }

        try {
            String dt = currentTimeString();
            byte[] result = requestTraffic(stringBuffer);
            if ((result != null) && (result.length > 0)) {
                String et = currentTimeString();

                MapGlRenderer renderer = mapRef.get();
                if (renderer != null) {
                    // Returns the next interval in seconds; it is clamped and turned into
                    // milliseconds below.
                    refreshGap = renderer.getNativeMap().queryTrafficStatus(result, result.length, tileList, tiles.length);
                    HWLog.print("", "refreshTraffic:" + result.length + " mRefreshGap:" + refreshGap);
                }
                HWLog.print("", " mRefreshGap:" + refreshGap);
                // range from 3s to 120s
                refreshGap = Math.max(refreshGap, 3);
                refreshGap = Math.min(120, refreshGap);
                refreshGap *= 1000;
                String p = currentTimeString();
            }
        } catch (Exception e) {
            TrafficReporter.reportError("");
            e.printStackTrace();
        }
    }

    /**
     * A collected loader gives null, which the caller treats like an empty response.
     */
    private byte[] requestTraffic(String stringBuffer) throws Exception {
        byte[] result;

        TaskListener dataLoader = dataLoaderRef.get();
        if (dataLoader == null) {
            return null;
        }

        result = dataLoader.loadData(stringBuffer);

        return result;
    }

    @SuppressWarnings("unused")
    private TileInfo[] readTileList(int maxSize, byte[] tileBuffer) {
        int bufferSize = 0;
        WeakReference<MapGlRenderer> rendererRef = mapRef;
        if (rendererRef == null) {
            return null;
        }

        MapGlRenderer mapGlRenderer = rendererRef.get();
        if (mapGlRenderer != null) {
            int level = mapGlRenderer.getMapContext().getZoomLevel() - 1;// 只拉取MW zoomlevel - 1的数据
            Rect mapRect = mapGlRenderer.getMapContext().getGeoBounds();

            double minLat = mapRect.left / 1e6F;
            double minLon = mapRect.bottom / 1e6F;
            double maxLat = mapRect.right / 1e6F;
            double maxLon = mapRect.top / 1e6F;

            TilePoint minPoint = projectToTile(minLat, minLon);
            TilePoint maxPoint = projectToTile(maxLat, maxLon);

            // Min and max are taken per axis because the projection flips y: a larger latitude
            // gives a smaller tile y.
            mapGlRenderer.getNativeMap().setTileRegion(level,
                    Math.min(minPoint.x, maxPoint.x),
                    Math.min(minPoint.y, maxPoint.y),
                    Math.max(maxPoint.x, minPoint.x),
                    Math.max(maxPoint.y, minPoint.y));

            bufferSize = mapGlRenderer.getNativeMap().getTileDownloadArray(maxSize, tileBuffer);
            HWLog.debug("debug", "3333 getTileDownloadArr num=" + bufferSize);
        }
        TileInfo[] tiles = new TileInfo[bufferSize];
        int offset = 0;
        byte[] size = new byte[4];
        Arrays.fill(size, (byte) 0);
        for (int i = 0; i < bufferSize; i++) {
            {
                tiles[i] = new TileInfo();
                System.arraycopy(tileBuffer, offset, size, 0, 4);
                offset += 4;
                tiles[i].tileX = StringUtils.bytesToInt(size);
                System.arraycopy(tileBuffer, offset, size, 0, 4);
                offset += 4;
                tiles[i].tileY = StringUtils.bytesToInt(size);
                System.arraycopy(tileBuffer, offset, size, 0, 4);
                offset += 4;
                tiles[i].level = StringUtils.bytesToInt(size);

                System.arraycopy(tileBuffer, offset, size, 0, 4);
                offset += 4;
                tiles[i].bounds = new Rect();
                tiles[i].bounds.left = StringUtils.bytesToInt(size);
                System.arraycopy(tileBuffer, offset, size, 0, 4);
                offset += 4;
                tiles[i].bounds.top = StringUtils.bytesToInt(size);
                System.arraycopy(tileBuffer, offset, size, 0, 4);
                offset += 4;
                tiles[i].bounds.right = StringUtils.bytesToInt(size);
                System.arraycopy(tileBuffer, offset, size, 0, 4);
                offset += 4;
                tiles[i].bounds.bottom = StringUtils.bytesToInt(size);

                byte[] md5Bytes = new byte[33];
                System.arraycopy(tileBuffer, offset, md5Bytes, 0, 33);
                offset += 33 + 3;

                String md5 = new String();
                md5 = StringUtils.bytesToString(md5Bytes);
                tiles[i].key = md5;
            }
        }
        return tiles;
    }

    /**
     * A fixed prefix followed by one x,y,level,key; entry per tile. An empty key is sent as 0 and
     * a null key as the text null; no tiles give null.
     */
    private String buildQueryString(TileInfo[] list) {
        if ((list == null) || (list.length == 0)) {
            return null;
        }

        String result = new String();

        int len = list.length;
        for (int i = 0; i < len; i++) {
            int x = list[i].tileX;
            int y = list[i].tileY;
            int type = list[i].level;
            String key = list[i].key;
            if (key != null && 0 >= key.length()) {
                key = "0";
            }

            if (result.length() <= 0) {
                result = "&op=mult_vevtor_tile&tiles=";
                result = result + x + "," + y + "," + type + "," + key + ";";
            } else {
                result += x + "," + y + "," + type + "," + key + ";";
            }
        }

        return result;
    }

    /**
     * Spherical Mercator onto a grid 2^28 units wide, rounded to nearest; y grows southward.
     * Example: longitude 0 and latitude 0 both map to 134217728.
     */
    private TilePoint projectToTile(double longitude, double latitude) {
        double r = latitude * 3.1415926 / 180.0;
        double l = (180.0 - (Math.log((1 + Math.sin(r)) / (1 - Math.sin(r))) * 180.0 / 6.2831852)) / 360.0 * (1 << 28);
        TilePoint result = new TilePoint();
        result.x = (int) ((longitude + 180.0) / 360.0 * (1 << 28) + 0.5);
        result.y = (int) (l + 0.5);
        return result;
    }

    private String currentTimeString() {
        return new SimpleDateFormat("yyyy年MM月dd日    HH:mm:ss").format(new Date(System.currentTimeMillis()));
    }
}

/*
 * Base map layer that prepares storage folders, schedules a resource update, and passes the engine
 * a data-source provider plus a CachedTileLoader through loadMap. The provider returns three
 * default parts kept in fields. The first gives the cache, config and style paths. The second is a
 * network downloader that builds tile URLs, can rewrite .jpg tile URLs, and records success and
 * failure. The third is a bitmap provider that tries the marker pool, then a shared bitmap cache,
 * then style files, assets or resources. The delayed resource update is posted to the main thread
 * and cancelled by releaseRenderer.
 */
package com.didi.map.animation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.net.NetUtil;
import com.didi.hawaii.utils.FileUtil;
import com.didi.hawaii.utils.NetStateRecorder;
import com.didi.map.MapApolloHawaii;
import com.didi.map.alpha.adapt.MapUtil;
import com.didi.map.alpha.maps.internal.DownloadHistory;
import com.didi.map.alpha.maps.internal.MapStorage;
import com.didi.map.common.utils.EventTracker;
import com.didi.map.common.utils.ResourceStreamUtil;
import com.didi.map.constant.HostConstant;
import com.didi.map.core.DataSourceProvider;
import com.didi.map.core.TileBitmapProvider;
import com.didi.map.core.base.impl.BaseLayer;
import com.didi.map.core.base.impl.MapEngine;
import com.didi.map.core.base.impl.MapPathProvider;
import com.didi.map.core.base.impl.MarkerManager;
import com.didi.map.core.callback.TaskListener;
import com.didi.map.core.point.GeoPoint;
import com.didi.util.ErrorReporter;

import java.io.File;
import java.io.InputStream;

public class MapTileLayer extends BaseLayer {

    /**
     * Advanced on each rewritten URL, giving 1, 2, 3, 0 and so on.
     */
    private int serverIndex = 0;
    /**
     * When true, .jpg tile URLs go through rewriteTileUrl.
     */
    private boolean googleEnabled = false;
    /**
     * Simple class name of the constructing context, used for the mark info appended to URLs.
     */
    private String className = "UNKNOWN";
    /**
     * Consulted before each fetch and updated after each success.
     */
    private DownloadHistory downloadHistory = new DownloadHistory();
    /**
     * Main-thread handler; releaseRenderer removes everything still pending on it.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());

    public MapTileLayer(Context ctx) {
        super(ctx);
        className = ctx.getClass().getSimpleName();
    }

    /**
     * Creates the cache, config and style directories and initializes ResourceManager. It then
     * delays the resource update by 10 seconds on the main thread; releaseRenderer cancels the
     * update if it is still pending.
     */
    public void init() {
        final Context appcxt = getContext().getApplicationContext();
        final MapStorage storage = MapStorage.getInstance(appcxt);
        FileUtil.ensureDir(storage.getCachePath());
        FileUtil.ensureDir(storage.getConfigPath());
        FileUtil.ensureDir(storage.getStylePath());
        MapEngine.useResPack = MapApolloHawaii.isMapResPack();

        ResourceManager.getInstance().init(appcxt);

        try {
            int postTime = 10 * 1000; //10 sec
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ResourceManager.getInstance().update(appcxt, storage);
                }
            }, postTime);
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
        // dataSources and the provider fields it returns are set by field initializers, so they
        // already exist when init runs.
        loadMap(dataSources, new CachedTileLoader());
        HWLog.info("DMap", "version=5796");
    }

    /**
     * Reads the current field on each call, so reassigning cachePaths, downloader or
     * bitmapProvider changes what later calls return.
     */
    public DataSourceProvider dataSources = new DataSourceProvider() {
        @Override
        public MapPathProvider getPathProvider() {
            return cachePaths;
        }

        @Override
        public TaskListener getDownloader() {
            return downloader;
        }

        @Override
        public TileBitmapProvider getBitmapProvider() {
            return bitmapProvider;
        }
    };

    /**
     * the default implementation.
     */
    MapPathProvider cachePaths = new MapPathProvider() {

        private MapStorage storage = MapStorage.getInstance(getContext());

        // For language 1 or 2, this drops one trailing slash and creates the directory when it is
        // missing; mkdir makes only the last level. For example, /a/cache/ becomes /a/cache. Any
        // other value returns the storage path unchanged.
        @Override
        public String getCachePath() {
            if (language == 1) {
                String orgi = storage.getCachePath();
                String trimmedPath = (orgi.endsWith("/") ? orgi.substring(0, orgi.length() - 1) : orgi) + "";
                File f = new File(trimmedPath);
                if (!f.exists()) {
                    f.mkdir();
                }
                return trimmedPath;
            }
            else if (language == 2) {
                String orgi = storage.getCachePath();
                String trimmedPath = (orgi.endsWith("/") ? orgi.substring(0, orgi.length() - 1) : orgi) + "";
                File f = new File(trimmedPath);
                if (!f.exists()) {
                    f.mkdir();
                }
                return trimmedPath;
            }
            else {
                return storage.getCachePath();
            }
        }

        @Override
        public String getConfigPath() {
            return storage.getConfigPath();
        }

        @Override
        public String getStylePath() {
            return storage.getStylePath();
        }
    };

    /**
     * the default implementation.
     */
    TaskListener downloader = new TaskListener() {
        @Override
        public byte[] download(String url) {
            NetUtil.NetResponse netRes;
            if (!url.endsWith("")) {
                // Relative paths get the download host prefix. A URL the history rejects returns
                // null before any request is made.
                if (!url.startsWith("http")) {
                    url = HostConstant.getDownMapUrl() + url;
                }
                if (!downloadHistory.shouldDownload(url))
                    return null;
                // Non-.jpg URLs get mark info for className appended; .jpg URLs are rewritten only
                // when googleEnabled is set.
                if (!url.endsWith(".jpg")) {
                    url += MapUtil.getUrlMarkInfo(className);
                } else {
                    if (googleEnabled) {
                        url = rewriteTileUrl(url);
                    }
                }
                try {
                    // The version query is appended last, after any rewrite.
                    netRes = NetUtil.doGet(url + "&" + HostConstant.getVersion());
                } catch (Exception e) {
                    NetStateRecorder.onFailure("");
                    EventTracker.track("NAV_NET_FAILED", "GLMapViewer MapDownloadExecutor", "exception:" + e.getMessage(), url, 1);
                    return null;
                }
            } else {
                // This branch ignores the url passed in and fetches the map host root.
                url = HostConstant.getMapHOST() + "/";
                try {
                    netRes = NetUtil.doGet(url);
                } catch (Exception e) {
                    e.printStackTrace();
                    NetStateRecorder.onFailure("");
                    EventTracker.track("NAV_NET_FAILED", "GLMapViewer MapDownloadExecutor", "exception:" + e.getMessage(), url, 1);
                    return null;
                }
            }

            // A null response is logged as a failure and returns null.
            if (netRes == null) {
                NetStateRecorder.onFailure("");
                EventTracker.track("NAV_NET_FAILED", "GLMapViewer MapDownloadExecutor", "reponse data is Null", url, 1);
                return null;
            }
            if (netRes.bytResponse == null || netRes.bytResponse.length == 0) {
                NetStateRecorder.onFailure("");
                EventTracker.track("NAV_NET_FAILED", "GLMapViewer MapDownloadExecutor", "reponse data is Null", url, 1);
            }
            NetStateRecorder.onSuccess("");
            downloadHistory.recordSuccess(url);
            EventTracker.track("NAV_NET_SUCCESS", "GLMapViewer MapDownloadExecutor", "download map tile success", url, 1);
            return netRes.bytResponse;
        }

        @Override
        public byte[] downloadWithData(String oldFileName, byte[] data) {
            return new byte[0];
        }

    };


    /**
     * the default implementation.
     */
    TileBitmapProvider bitmapProvider = new BaseBitmapProvider() {

        // A negative getResourceId means the bitmap is found by name instead of id. Sources are
        // tried in order: marker pool, shared cache, then a decode. Null comes back when all of
        // them fail.
        @Override
        public Bitmap getBitmap(String id) {
            Bitmap bmp = null;
            String resName = "";
            int resRid = getResourceId(id);
            if (resRid < 0) {
                resName = getResourceName(id);
            } else {
                resName = Integer.toString(resRid);
            }

            //如果指定了图层为动态生成的，优先使用。
            bmp = MarkerManager.loadBitmap(id);

            if (bmp == null) {
                //如果图层池中没有，则尝试从缓存中加载
                bmp = MapUtil.bimMapCach.get(id);
                // 虽然图层池里指定了KEY，但因为图层被释放回收了。因此也需要从缓存和资源中加载。
                if (bmp != null) {
                    if (bmp.isRecycled()) {
                        bmp = null;
                        MapUtil.bimMapCach.remove(id);
                    }
                }
            }

            if (bmp == null) {
                try {
                    bmp = (resRid < 0) ? decodeTile(getContext(), resName, id) :
                            MapUtil.decodeBitmapFromRes(getContext(), resRid);
                } catch (OutOfMemoryError e) {
                    //先捕获OutOfMemoryError防止Crash
                }
            }
            return bmp;
        }

        @Override
        public String getPointKey(GeoPoint point) {
            return null;
        }

    };

    /**
     * Tries a file at the style path plus url, then an asset, then a resource named resName. An
     * empty name or no stream gives null, and BitmapFactory yields null for data it cannot decode.
     * The stream is closed after decoding.
     */
    private Bitmap decodeTile(Context context, String resName, String url) {
        if (TextUtils.isEmpty(resName)) {
            return null;
        }
        MapStorage storage = MapStorage.getInstance(context);
        InputStream is = FileUtil.openStream(storage.getStylePath() + url);

        if (is == null)
            is = ResourceStreamUtil.openAssetStream(context, resName);
        if (is == null) {
            is = ResourceStreamUtil.openResourceStream(context, resName);
        }
        if (is == null) {
            return null;
        }
        Bitmap result = BitmapFactory.decodeStream(is);
        FileUtil.closeQuietly(is);
        return result;
    }

    public void setGoogleEnable(boolean enable) {
        this.googleEnabled = enable;
    }

    private String rewriteTileUrl(String url) {
        if (url == null) {
            return null;
        }
        String tempUrl = url.trim();
        if (tempUrl.length() == 0) {
            return null;
        }
        tempUrl = tempUrl.replace("http://", "");
        String[] strs = tempUrl.split("/");
        if (strs == null || (strs != null && strs.length != 6)) {
            return null;
        }
        String level = strs[2];
        String xArg = strs[5];
        xArg = xArg.replace(".jpg", "");
        String[] coords = xArg.split("_");
        if (coords == null || (coords != null && coords.length == 0)) {
            return null;
        }
        return buildMtUrl(level, coords[0], coords[1]);
    }

    /**
     * serverIndex is advanced before use, so the first call uses 1. The y index is flipped within
     * 2^level rows: level 2 and y 1 give 4 - 1 - 1 = 2. Non-numeric parts throw
     * NumberFormatException.
     */
    private String buildMtUrl(String levelStr, String xArg, String yArg) {

        int iLevel = Integer.parseInt(levelStr);
        int iXArg = Integer.parseInt(xArg);
        int iYArg = Integer.parseInt(yArg);

        serverIndex += 1;
        if (serverIndex > 3) {
            serverIndex = 0;
        }

        int serNum = (serverIndex <= 3 ? serverIndex : 3);

        int sub = (int) Math.pow(2D, iLevel);
        String url = "http://mt" + serNum + "" + iXArg + "" + (sub - 1 - iYArg) + "" + iLevel + "&s=Gali";

        return url;
    }

    @Override
    public void releaseRenderer() {
        // Also removes every pending callback on mainHandler, including the delayed resource
        // update.
        super.releaseRenderer();
        mainHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Static, so it holds no reference to the layer. Tile data comes from TileDataLoader, and any
     * exception is printed and becomes null.
     */
    private static class CachedTileLoader implements TaskListener {

        @Override
        public byte[] download(String url) {
            try {
                return TileDataLoader.getInstance().load(url);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public byte[] downloadWithData(String oldFileName, byte[] data) {
            return new byte[0];
        }
    }

}

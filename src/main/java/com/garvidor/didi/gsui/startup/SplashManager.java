/*
 * Caches server-supplied splash screens and serves the one valid now. Storage, decoding and
 * downloads run on a "worker" HandlerThread that acts on message codes. loadSplash posts 1, which
 * picks a saved entity whose time segment covers the current time, then 2, which decodes its
 * cached image and reports ready or unavailable on the main thread. refreshIfDue fetches at most
 * every three hours. The response arrives as 3, which saves it, prunes unused images and downloads
 * new ones, then queues 4 ten seconds later to stop the thread. ensureWorkerHandler starts the
 * thread again after a stop.
 */
package com.garvidor.didi.gsui.startup;

import android.app.Application;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.driver.sdk.storage.AppStorage;
import com.didichuxing.driver.sdk.util.StringUtils;
import com.didichuxing.foundation.util.IoUtil;
import com.didichuxing.foundation.util.FileSizeUtil;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.garvidor.didi.gsui.base.AppContextHolder;
import com.garvidor.didi.gsui.request.SplashRequest;
import com.garvidor.didi.nmodel.NSplashResponse;
import com.garvidor.didi.tnet.NBaseResponse;
import com.garvidor.didi.tnet.ResponseListener;
import com.garvidor.didi.util.ScreenUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ListIterator;

/**
 * Writes and reads splash data using {@link AppStorage}.
 */
public class SplashManager {

    private static final String TAG = "SplashManager";
    /**
     * Despite its name, this key stores the time of the last refresh in milliseconds, not an
     * interval.
     */
    private static final String SPLASH_REFRESH_INTERVAL = "splash_refresh_interval";
    private static final String SPLASH_DATA = "splash_data";
    // 3 hours
    private static final long refreshInterval = 10800000L;

    private static class InstanceHolder {
        public static final SplashManager instance = new SplashManager();
    }

    /**
     * This is filled from InstanceHolder on the first getInstance. The holder class loads lazily,
     * so the constructor runs on the thread that first asks for the instance.
     */
    private static SplashManager instance;

    /**
     * Field initializers run before this body, so mainHandler and lastRefreshTime are already set
     * when the worker thread starts.
     */
    private SplashManager() {
        ensureCacheDir();
        startWorkerThread();
    }

    private File picCacheDir;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private SplashCallback callback;
    private HandlerThread workerThread;
    private Handler workerHandler;
    /**
     * Read from storage so the three-hour window carries across restarts. A value of 0, meaning
     * never refreshed, makes isRefreshDue true.
     */
    private long lastRefreshTime = getPrefs().getLong(SPLASH_REFRESH_INTERVAL, 0);
    private NSplashResponse.Entity currentEntity;

    private void ensureCacheDir() {
        // The cache uses the external "Pic" directory when available and the internal files
        // directory otherwise. A failed mkdirs is only logged, so later reads and writes simply
        // fail per file.
        picCacheDir = AppContextHolder.getApplication().getExternalFilesDir("Pic");
        if (picCacheDir == null) {
            picCacheDir = new File(AppContextHolder.getApplication().getFilesDir(), "/splash/pic/");
        }
        if (!picCacheDir.exists()) {
            boolean flag = picCacheDir.mkdirs();
            Logger.getInstance().log(TAG, "setup splashImgCacheDir " + (flag ? "succeed." : "failed."));
        }
    }

    /**
     * Starts a worker thread which is used to set the splash image asynchronously
     * as well as loads and saves splash data.
     * <p>A message containing the splash data (an instance of NSplashResponse.Entity)
     * could be sent to the worker thread, which will invoke {@link SplashCallback}
     * specified in {@link SplashManager#loadSplash(SplashCallback)}.
     * <p>this thread will be finished after refreshing the splash data completes.
     */
    private void startWorkerThread() {
        // This is a no-op while the thread runs. After message 4 stops it, the next call creates a
        // new thread and a new workerHandler.
        if (workerThread != null && workerThread.isAlive()) {
            return;
        }
        workerThread = new HandlerThread("worker");		//工作线程
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    //1、page会发送SplashManager，预加载当前展示闪屏, 判断闪屏广告展示限制，
                    case 1: {
                        // Message 1 resolves the entity from storage and hands it to message 2 on
                        // the same queue. This keeps all storage and image work off the caller's
                        // thread.
                        NSplashResponse.Entity entity = loadCurrentEntity();
                        if (entity == null) {
                            notifyUnavailable();
                        } else {
                            currentEntity = entity;
                            //发送消息请求加载当前展示闪屏
                            sendMessage(obtainMessage(2, entity));
                        }
                        break;
                    }

                    //2、加载指定闪屏缓存.若存在，通知splash展示。
                    case 2: {
                        NSplashResponse.Entity entity = (NSplashResponse.Entity) msg.obj;
                        // An entity without a cache key has no image file to look up, so it is
                        // reported as unavailable.
                        if (entity == null || StringUtils.isEmpty(entity.getCacheKey())) {
                            notifyUnavailable();
                            break;
                        }
                        // loadBitmap blocks on Glide's get(), which is why it runs here and not on
                        // the main thread.
                        Bitmap bitmap = loadBitmap(entity.getCacheKey());
                        //通知展示splash
                        if (bitmap != null) {
                            notifyReady(entity, bitmap);
                        } else {
                            notifyUnavailable();
                        }
                        break;
                    }

                    //3、闪屏的数据的请求回调后，缓存闪屏，主要是图片. 缓存当前闪屏
                    case 3: {
                        // The refresh time is recorded before saving and downloading. A failure in
                        // the later steps still waits the full three hours before the next fetch.
                        markRefreshed();
                        NSplashResponse resp = (NSplashResponse) msg.obj;

                        //保存获取的闪屏
                        saveSplashData(resp);
                        // 删除不再使用的缓存文件
                        List<NSplashResponse.Entity> needToDownloadEntities = pruneCache(resp);

                        // 下载图片
                        preDownloadImages(needToDownloadEntities);
                        //10秒后 stop Splash worker thread
                        sendEmptyMessageDelayed(4, 10000);
                        break;
                    }

                    //4、结束 worker thread
                    case 4: {
                        stopWorkerThread();
                        break;
                    }

                    default:
                        break;
                }
            }

            private void notifyReady(final NSplashResponse.Entity entity, final Bitmap bitmap) {
                if (mainHandler == null) {
                    return;
                }
                // The callback field is read when the runnable runs on the main thread. Calling
                // clearCallback or loadSplash before then changes who is notified, or whether
                // anyone is.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onSplashReady(entity, bitmap);
                        }
                    }
                });
            }

            private void notifyUnavailable() {
                if (mainHandler == null) {
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onSplashUnavailable();
                        }
                    }
                });
            }
        };
    }

    private void stopWorkerThread() {
        // The fields are cleared so ensureWorkerHandler builds a fresh thread next time.
        // removeCallbacksAndMessages(null) drops every pending message first. quitSafely still
        // lets messages that are already due finish, while quit on older APIs drops them.
        Handler theHandler = workerHandler;
        HandlerThread theThread = workerThread;

        Logger.getInstance().log(TAG, "stopWorkerThread");
        if (theHandler != null) {
            theHandler.removeCallbacksAndMessages(null);
            workerHandler = null;
        }
        if (theThread != null) {
            if (theThread.isAlive()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    theThread.quitSafely();
                } else {
                    theThread.quit();
                }
            }
            workerThread = null;
        }
    }

    /**
     * Both methods are always called on the main thread, and for one load only one of them is
     * called.
     */
    public interface SplashCallback {

        /**
         * 有有效的闪屏，展示之
         */
        void onSplashReady(final NSplashResponse.Entity entity, final Bitmap bitmap);

        /**
         * 无闪屏，去主页面
         */
        void onSplashUnavailable();
    }

    public static SplashManager getInstance() {

        if (instance == null) {
            instance = InstanceHolder.instance;
        }
        return instance;
    }

    /**
     * Only the latest callback is kept. Removing a pending message 1 first folds repeated calls
     * into one load.
     */
    public void loadSplash(SplashCallback splashCallback) {

        callback = splashCallback;
        Handler handler = ensureWorkerHandler();
        handler.removeMessages(1);
        handler.sendEmptyMessage(1);
    }

    /**
     * 1.加载已保存的闪屏数据
     * 2.解析生成当前Entity。
     */
    private NSplashResponse.Entity loadCurrentEntity() {
        NSplashResponse response = readSavedResponse();
        return response != null ? selectActiveEntity(response) : null;
    }

    /**
     * Missing data gives Gson an empty string, which yields null. Malformed JSON is logged and
     * also yields null, so both cases end in onSplashUnavailable.
     */
    private NSplashResponse readSavedResponse() {
        String json = getPrefs().getString(SPLASH_DATA, "");
        NSplashResponse response = null;
        try {
            response = new Gson().fromJson(json, NSplashResponse.class);
        } catch (JsonParseException je) {
            Logger.getInstance().log(TAG, "Failed to loadSplashData.", je);
        }
        return response;
    }

    private NSplashResponse.Entity selectActiveEntity(NSplashResponse response) {

        // The time is in seconds, not milliseconds, so TimeSegment.contains is compared against
        // epoch seconds.
        long currentTimeMills = System.currentTimeMillis() / 1000;
        NSplashResponse.Entity availableEntity = null;
        boolean needSave = false;

        if (response.entities == null) {
            return null;
        }

        ListIterator<NSplashResponse.Entity> entityIterator = response.entities.listIterator();
        // The loop stops at the first entity with a segment covering now. With entities [A without
        // segments, B covering now, C without segments], A is removed, B is returned, and C stays
        // until a later scan reaches it.
        while (availableEntity == null && entityIterator.hasNext()) {
            NSplashResponse.Entity entity = entityIterator.next();
            List<NSplashResponse.Entity.TimeSegment> timeSegmentList = entity.timeSegments;
            if (timeSegmentList == null) {
                entityIterator.remove();
                needSave = true;
                continue;
            }

            for (int i = 0; i < timeSegmentList.size(); i++) {
                NSplashResponse.Entity.TimeSegment timeSegment = timeSegmentList.get(i);
                if (timeSegment.contains(currentTimeMills)) {
                    availableEntity = entity;
                    break;
                }
            }
        }
        // The response is saved again only when entities were dropped, so the next load skips
        // them.
        if (needSave) {
            saveSplashData(response);
        }
        return availableEntity;
    }

    private Bitmap loadBitmap(String file) {

        Bitmap bitmap = null;
        try {
            // The file is decoded at screen size. Any failure, such as a missing cache file, is
            // logged and returns null, which the caller reports as unavailable.
            bitmap = Glide.with(AppContextHolder.getApplication())
                          .load(splashImageFile(file))
                          .asBitmap()
                          .priority(Priority.HIGH)
                          .into(ScreenUtil.getScreenWidth(), ScreenUtil.getScreenHeight())
                          .get();
        } catch (Exception e) {
            Logger.getInstance().log(TAG, "Failed to loadFileAsBitmap.", e);
        }
        return bitmap;
    }

    /**
     * Generates a file in the cache directory which is used to save a splash image.
     * <p>Returns null if the cache directory is not set.</p>
     */
    private File splashImageFile(String key) {

        // The entity's cache key is used directly as the file name inside the cache directory.
        return (picCacheDir != null) ? new File(picCacheDir.getAbsolutePath(), key) : null;
    }

    /* ************** refresh splash cache ******************************* */


    /**
     * Sends out a request to the server if the cache is due for refresh, and saves the response.
     */
    public void refreshIfDue() {
        if (isRefreshDue()) {
            fetchSplashFromServer();
            Logger.getInstance().log(TAG, "start refresh splash cache.");
        } else {
            Logger.getInstance().log(TAG, "skip refresh splash cache.");
        }
    }

    private boolean isRefreshDue() {

        // With the last refresh at time T, a fetch is due once now ≥ T + 10,800,000 ms.
        return lastRefreshTime == 0 || System.currentTimeMillis() - lastRefreshTime >= refreshInterval;
    }

    private void markRefreshed() {
        lastRefreshTime = System.currentTimeMillis();
        getPrefs().putLong(SPLASH_REFRESH_INTERVAL, lastRefreshTime);
    }

    private void fetchSplashFromServer() {

        new SplashRequest().fetchSplash(new ResponseListener<NSplashResponse>() {
            @Override
            public void onError(String s, NBaseResponse nBaseResponse) {
                // Errors are only logged. lastRefreshTime stays unchanged, so the next
                // refreshIfDue call tries again right away.
                if (nBaseResponse != null) {
                    String msg = TextUtils.isEmpty(nBaseResponse.getErrorMessage()) ? "empty" : nBaseResponse.getErrorMessage();
                    Logger.getInstance().log(TAG, "Splash pic: update picture err. msg is " + nBaseResponse.getErrorCode() + ", msg = " + msg);
                }
            }
            @Override
            public void onSuccess(String s, final NSplashResponse nSplashResponse) {
                if (nSplashResponse == null) {
                    Logger.getInstance().log(TAG, "Splash pic: update picture exception.");
                    return;
                }
                Logger.getInstance().log(TAG, "requestSplash resp: " + nSplashResponse);
                //保存闪屏数据信息、并删除不在使用及过时的缓存、下载图片
                Handler handler = ensureWorkerHandler();
                handler.sendMessage(handler.obtainMessage(3, nSplashResponse));
            }
        });
    }

    /**
     * Saves splash information to storage.
     */
    private void saveSplashData(NSplashResponse response) {
        Logger.getInstance().log(TAG, "saveSplashData");
        // When the response has no entities, the stored data is removed, so a later load finds
        // nothing and reports unavailable.
        if (!response.hasEntities()) {
            // clear previous data
            getPrefs().remove(SPLASH_DATA);
            return;
        }

        String json = new Gson().toJson(response);
        getPrefs().putString(SPLASH_DATA, json);
    }

    private AppStorage getPrefs() {
        return AppStorage.open("SplashSetting");
    }

    private Handler ensureWorkerHandler() {
        startWorkerThread();
        return workerHandler;
    }

    /**
     * Compares previous and new splash entities, and deletes images which is no longer used.
     * @param response The new splash response.
     */
    private List<NSplashResponse.Entity> pruneCache(final NSplashResponse response) {

        Logger.getInstance().log(TAG, "clearSplashImgCache");
        // An empty response deletes the whole image cache, and nothing needs downloading.
        if (!response.hasEntities()) {
            // clear image cache
            FileSizeUtil.deleteDir(picCacheDir);
            return null;
        }

        String[] files = picCacheDir.list();
        // When the cache is empty or unreadable, every entity is downloaded.
        if (files == null || files.length == 0) {
            return response.entities;
        }

        // Arrays.asList is fixed-size but allows set, so matched names become null in place. The
        // names left over are the stale files. For example, with cache files k1 and k2 and new
        // keys k2 and k3, k1 is deleted and only k3 is downloaded.
        final List<String> cachedNames = Arrays.asList(files);
        List<NSplashResponse.Entity> needToDownload = null;

        for (NSplashResponse.Entity newEntity : response.entities) {

            int index = cachedNames.indexOf(newEntity.getCacheKey());
            if (index != -1) {
                // 之前有缓存过
                cachedNames.set(index, null);
            } else {
                // 之前没有缓存过
                if (needToDownload == null) {
                    needToDownload = new ArrayList<>();
                }
                needToDownload.add(newEntity);
            }
        }

        // 删除不再使用的缓存
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // use IdleHandler to delete old files, when executed on API 23 or later
            ensureWorkerHandler().getLooper().getQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                @Override
                public boolean queueIdle() {
                    deleteCachedFiles(cachedNames);
                    // Returning false makes the idle handler run only once, on the first time the
                    // worker queue is empty.
                    return false;
                }
            });
        } else {
            // Before API 23 the deletion is posted as an ordinary message, so it runs after case 3
            // returns.
            ensureWorkerHandler().post(new Runnable() {
                @Override
                public void run() {
                    deleteCachedFiles(cachedNames);
                }
            });
        }
        return needToDownload;
    }

    /**
     * Deletes cached images which is no longer used according to the server's response.
     */
    private void deleteCachedFiles(List<String> cachedNames) {

        Logger.getInstance().log(TAG, "start clear splash image cache.");
        int size = cachedNames.size();
        for (int i = 0; i < size; i++) {
            // Null entries were matched to entities that are still current, and they are skipped.
            String oldName = cachedNames.get(i);
            if (oldName != null) {
                deleteFile(splashImageFile(oldName));
            }
        }
    }

    /**
     * Deletes file with the specified name.
     * @param file The file to be deleted.
     */
    private void deleteFile(File file) {

        if (file != null && file.exists()) {
            file.delete();
        }
    }

    /**
     * Downloads images to cache directory.
     * @param entityList The entities containing splash image URL.
     */
    private void preDownloadImages(List<NSplashResponse.Entity> entityList) {
        if (entityList == null || entityList.isEmpty()) {
            return;
        }
        Application application = AppContextHolder.getApplication();
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();

        StringBuilder sb = new StringBuilder();
        //策略预加载图片
        for (int i = 0; i < entityList.size(); i++) {

            NSplashResponse.Entity entity = entityList.get(i);
            // Each entity has its own try block, so one failed download does not stop the rest.
            try {
                Logger.getInstance().log(TAG, "preDownloadSplashImage: " + entity.imageUrl);
                Bitmap bitmap = Glide.with(application)
                                     .load(entity.imageUrl)
                                     .asBitmap()
                                     .skipMemoryCache(true)
                                     .priority(Priority.LOW)
                                     .centerCrop()
                                     .into(displayMetrics.widthPixels, displayMetrics.heightPixels)
                                     .get();
                //预下载文件名
                File destination = splashImageFile(entity.getCacheKey());

                // The image is written to "<destination>.tmp" and renamed only after the write.
                // loadBitmap therefore never opens a half-written file under the cache key. The
                // shared builder is cleared after each use.
                String tempFile = sb.append(destination.getAbsolutePath())
                                    .append(".tmp")
                                    .toString();

                sb.delete(0, sb.length());
                if (saveBitmap(bitmap, tempFile, Bitmap.CompressFormat.PNG)) {
                    new File(tempFile).renameTo(destination);
                }
            } catch (Exception e) {
                Logger.getInstance().log(TAG, "Failed to preDownloadSplashImage " + entity.imageUrl, e);
            }
        }
    }

    private static boolean saveBitmap(Bitmap bitmap, String path, Bitmap.CompressFormat format) {
        // Returns false without writing for a null or recycled bitmap or an empty path, and also
        // when the file stream cannot be opened.
        if (bitmap != null && !bitmap.isRecycled() && !TextUtils.isEmpty(path)) {
            FileOutputStream fOut = null;

            try {
                fOut = new FileOutputStream(path);
                bitmap.compress(format, 100, fOut);
                return true;
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                IoUtil.closeQuietly(fOut);
            }
        }
        return false;
    }

    /**
     * 清除回调引用。
     */
    public void clearCallback() {
        // Main-thread notifications that are already queued find a null callback and are dropped.
        callback = null;
    }

}

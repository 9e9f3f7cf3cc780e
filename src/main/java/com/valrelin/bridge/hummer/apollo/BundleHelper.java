/*
 * Chooses which JavaScript bundle to load: the copy shipped in the app assets, a copy unpacked
 * earlier under the bundle root directory, or a fresh download. Bundle metadata comes from a
 * remote config looked up by bundle key, and a remote bundle counts as new only when its dotted
 * version beats both the installed info file and the version in the asset file name. Downloads are
 * checked for name containment and MD5, then the old directory is removed, the zip unpacked and
 * the info file written while the class monitor is held. Results reach callers through
 * BundleCallback or LoadedCallback, either synchronously or from the download callback.
 */
package com.valrelin.bridge.hummer.apollo;

import android.content.Context;
import android.text.TextUtils;

import com.didi.function.base.download.DownloadCallback;
import com.didi.function.base.download.Downloader;
import com.didichuxing.apollo.sdk.ApolloClient;
import com.didichuxing.apollo.sdk.ApolloConfig;
import com.didichuxing.apollo.sdk.ApolloParams;
import com.google.gson.Gson;
import com.valrelin.bridge.hummer.apollo.util.FileUtils;
import com.valrelin.bridge.hummer.apollo.util.Logger;
import com.valrelin.bridge.hummer.apollo.util.Md5Utils;
import com.valrelin.bridge.hummer.apollo.util.ZipUtils;

import java.io.File;
import java.io.IOException;

public class BundleHelper {

    private static final String TAG = "BundleHelper";

    /**
     * onSuccess can receive null from fetchJsBundle when no enabled remote config exists; onError
     * carries download, name, MD5 or unpack failures.
     */
    public interface BundleCallback {
        void onSuccess(BundleInfo info);
        void onError(Exception e);
    }

    /**
     * Downloads only when the remote bundle is both newer and forced; otherwise it reads the
     * installed or asset copy at once, so the callback may get null when readBundle finds neither.
     */
    public static void load(final Context context, String bundleKey, final String bundleName, final String assetsDir, final LoadedCallback callback) {
        BundleInfo info = fetchBundleInfo(bundleKey);
        // hasNewJsBundle returns false for null info, so the short-circuit keeps info.forceMode
        // from being read on null.
        if (hasNewJsBundle(context, info) && info.forceMode) {
            loadServerJs(context, info, new BundleCallback() {
                @Override
                public void onSuccess(BundleInfo info) {
                    info.localJs = readLocalJs(context, bundleName);
                    if (callback != null) {
                        callback.onBundleLoaded(info);
                    }
                }

                @Override
                public void onError(Exception e) {
                    // A failed forced download yields an empty BundleInfo, not the installed or
                    // asset copy.
                    if (callback != null) {
                        callback.onBundleLoaded(new BundleInfo());
                    }
                }
            });
        } else {
            BundleInfo localInfo = readBundle(context, bundleName, assetsDir);
            if (callback != null) {
                callback.onBundleLoaded(localInfo);
            }
        }
    }

    /**
     * 判断是否需要更新离线化包
     *
     * @param context context
     * @param bundleKey 离线化包的key
     * @return 是否需要更新离线化包
     */
    public static boolean isForceUpdate(Context context, String bundleKey) {
        BundleInfo info = fetchBundleInfo(bundleKey);
        if (info == null) {
            return false;
        }
        return hasNewJsBundle(context, info) && info.forceMode;
    }

    /**
     * Returns the text of the first .js entry in the order File.list gives, which is unspecified,
     * or null when the directory is missing or holds no .js file.
     */
    private static String readLocalJs(Context context, String bundleName) {
        String bundleDir = getBundleRootDir(context) + "/" + bundleName;
        File dir = new File(bundleDir);

        String[] fileList = dir.list();
        if (fileList == null) {
            return null;
        }

        String[] files = fileList;
        int length = fileList.length;

        String jsFile = null;
        for(int i = 0; i < length; ++i) {
            String file = files[i];
            if (file.endsWith(".js")) {
                jsFile = bundleDir + "/" + file;
                break;
            }
        }

        String jsContent = null;
        if (!TextUtils.isEmpty(jsFile)) {
            jsContent = FileUtils.readFile(jsFile);
        }
        return jsContent;

    }

    public static BundleInfo readBundle(Context context, String bundleName, String jsAssetsDir) {
        Logger.log(TAG, "readJs <<<< bundleName = " + bundleName);
        BundleInfo info = null;
        if (bundleExists(context, bundleName)) {
            info = loadLocalInfo(context, bundleName);
        }

        // With no installed info and no asset directory there is nothing to read, so null is
        // returned.
        if (info == null && TextUtils.isEmpty(jsAssetsDir)) {
            Logger.log(TAG, "readJs 111");
            return info;
        }
        String assetsVersion = readAssetsVersion(context, bundleName, jsAssetsDir);
        // The installed copy is used only when strictly newer: installed 1.3 against assets 1.2
        // gives 1 and reads the local JS, while equal versions take the asset branch. With no
        // asset directory assetsVersion is null, so any non-empty installed version wins.
        if (info != null && compareVersion(info.version, assetsVersion) == 1) {
            Logger.log(TAG, "readJs 222");
            info.localJs = readLocalJs(context, bundleName);
        } else {
            Logger.log(TAG, "readJs 333");
            String js = readAssetsJs(context, bundleName, jsAssetsDir);
            info = new BundleInfo();
            info.bundleName = bundleName;
            info.bundleUrl = "assets";
            info.version = assetsVersion;
            info.localJs = js;
        }
        Logger.log(TAG, "readJs >>>> info = " + info);
        return info;
    }

    // The version is the part of the first .js file name between the last '_' and ".js".
    private static String readAssetsVersion(Context context, String bundle, String jsAssetsDir) {
        if (TextUtils.isEmpty(jsAssetsDir)) {
            return null;
        } else {
            String version = null;
            try {
                String path = jsAssetsDir + "/" + bundle;
                String[] fileList = context.getAssets().list(path);
                if (fileList != null) {
                    String[] files = fileList;
                    int length = fileList.length;

                    for(int i = 0; i < length; ++i) {
                        String file = files[i];
                        if (file.endsWith(".js")) {
                            // For index_1.2.3.js this yields 1.2.3; a name without '_' keeps its
                            // whole stem, so main.js yields main, which compareVersion cannot
                            // parse and so returns 0 against any other non-empty version.
                            version = file.substring(file.lastIndexOf("_") + 1, file.lastIndexOf(".js"));
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                // Listing errors are only logged, leaving the version null, which
                // isNewerThanAssets treats as no asset copy.
                e.printStackTrace();
            }

            Logger.log(TAG, "readAssetsBundleVersion, version: " + version);
            return version;
        }
    }

    /**
     * Finds the first .js entry the same way readAssetsVersion does; the path passed to
     * readAssetFile is relative to the assets root, and a listing error leaves it null.
     */
    private static String readAssetsJs(Context context, String bundle, String jsAssetsDir) {
        if (TextUtils.isEmpty(jsAssetsDir)) {
            return null;
        } else {
            String jsFile = null;

            String jsContent;
            try {
                String path = jsAssetsDir + "/" + bundle;
                String[] fileList = context.getAssets().list(path);
                if (fileList == null) {
                    return null;
                }

                String[] files = fileList;
                int length = fileList.length;

                for(int i = 0; i < length; ++i) {
                    String file = files[i];
                    if (file.endsWith(".js")) {
                        jsFile = path + "/" + file;
                        break;
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            jsContent = null;
            if (!TextUtils.isEmpty(jsFile)) {
                jsContent = FileUtils.readAssetFile(context, jsFile);
            }

            return jsContent;
        }
    }

    /**
     * Downloads only a newer bundle that is not forced, leaving forced ones to load. In every
     * other case the callback gets the remote info, possibly null, with nothing downloaded.
     */
    public static void fetchJsBundle(Context context, String bundleKey, BundleCallback callback) {
        Logger.log(TAG, "fetchJsBundle, bundleKey = " + bundleKey);
        BundleInfo info = fetchBundleInfo(bundleKey);
        if (hasNewJsBundle(context, info)) {
            if (info != null && !info.forceMode) {
                loadServerJs(context, info, callback);
                return;
            }

            if (callback != null) {
                callback.onSuccess(info);
            }
        } else if (callback != null) {
            callback.onSuccess(info);
        }

    }

    private static void loadServerJs(final Context context, final BundleInfo info, final BundleCallback callback) {
        if (info != null && !TextUtils.isEmpty(info.bundleUrl)) {
            Downloader.download(HttpClientHolder.getHttpClient(context), info.bundleUrl, new DownloadCallback() {
                @Override
                public void onSuccess(byte[] bytes) {
                    String sign = Md5Utils.md5(bytes);
                    Logger.log(TAG, "loadServerJs, md5 = " + sign);
                    // The name is checked before anything is deleted or written, because
                    // deleteBundleDir, saveBundle and saveInfo all build paths from it.
                    if (!BundleHelper.isInBundleRoot(context, info.bundleName)) {
                        if (callback != null) {
                            callback.onError(new RuntimeException("download bundle failed. invalid bundle name"));
                        }
                    } else if (!TextUtils.isEmpty(info.bundleSign) && info.bundleSign.toUpperCase().equals(sign)) {
                        boolean saved;
                        // Static synchronized methods lock this same class monitor, so the nested
                        // calls re-enter it, and loadLocalInfo or another download cannot run
                        // between deleting the old directory and writing the new info.
                        synchronized(BundleHelper.class) {
                            BundleHelper.deleteBundleDir(context, info.bundleName);
                            saved = BundleHelper.saveBundle(context, info, bytes);
                            // The info file, which isRemoteNewer and readBundle rely on, is
                            // written only for a bundle that unpacked without error.
                            if (saved) {
                                BundleHelper.saveInfo(context, info);
                            }
                        }

                        if (callback != null && saved) {
                            callback.onSuccess(info);
                        } else if (callback != null) {
                            callback.onError(new RuntimeException("download bundle failed. unzip failed"));
                        }
                    } else if (callback != null) {
                        // An empty configured sign also ends here, so a bundle without a sign is
                        // never installed.
                        callback.onError(new RuntimeException("download bundle failed. md5 not match"));
                    }

                }

                @Override
                public void onProgress(int progress) {
                }

                @Override
                public void onFailure() {
                    if (callback != null) {
                        callback.onError(new Exception("download bundle fail"));
                    }

                }
            });
        } else if (callback != null) {
            callback.onError(new RuntimeException("fetch bundle info failed. bundle info is null"));
        }

    }

    /**
     * Writes the whole info, URL and sign included, as JSON into the bundle directory; write
     * errors are only logged, so the download still reports success.
     */
    private static synchronized void saveInfo(Context context, BundleInfo info) {
        String infoPath = getBundleRootDir(context) + "/" + info.bundleName + "/info";

        try {
            FileUtils.writeFile(infoPath, (new Gson()).toJson(info));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private static boolean hasNewJsBundle(Context context, BundleInfo info) {
        Logger.log(TAG, "hasNewJsBundle: 1");
        if (info == null) {
            Logger.log(TAG, "hasNewJsBundle: 2");
            return false;
        } else {
            Logger.log(TAG, "hasNewJsBundle: 3");
            if (needsUpdate(context, info)) {
                Logger.log(TAG, "hasNewJsBundle: 6");
                return true;
            } else {
                Logger.log(TAG, "hasNewJsBundle: 7");
                return false;
            }
        }
    }

    private static boolean bundleExists(Context context, String bundleName) {
        String bundlePath = getBundleRootDir(context) + "/" + bundleName;
        File bundle = new File(bundlePath);
        return bundle.exists();
    }

    /**
     * A remote bundle is new only when it beats both the installed copy and the copy shipped in
     * assets, so a remote version no newer than the asset build is never downloaded.
     */
    private static boolean needsUpdate(Context context, BundleInfo remoteInfo) {
        boolean remoteNewer = isRemoteNewer(context, remoteInfo);
        return remoteNewer && isNewerThanAssets(context, remoteInfo);
    }

    private static boolean isRemoteNewer(Context context, BundleInfo remoteInfo) {
        if (remoteInfo == null) {
            return false;
        }

        // A missing directory, or an info file that yields no info, means nothing usable is
        // installed, so any remote version counts as newer.
        if (!bundleExists(context, remoteInfo.bundleName)) {
            return true;
        }

        BundleInfo localInfo = loadLocalInfo(context, remoteInfo.bundleName);
        if (localInfo == null) {
            return true;
        }

        Logger.log(TAG, "checkBundleVersion, remoteInfo: " + remoteInfo);
        Logger.log(TAG, "checkBundleVersion, localInfo: " + localInfo);
        // A version that fails to parse compares as 0, which here means not newer.
        int compareRet = compareVersion(remoteInfo.version, localInfo.version);
        Logger.log(TAG, "checkBundleVersion, compareRet: " + compareRet);
        if (compareRet > 0) {
            return true;
        }
        return false;
    }

    private static boolean isNewerThanAssets(Context context, BundleInfo remoteInfo) {
        if (remoteInfo == null) {
            return false;
        }

        // The asset directory here is always the fixed name "JsBundles", whatever directory
        // callers pass to readBundle or load.
        String assetsVersion = readAssetsVersion(context, remoteInfo.bundleName, "JsBundles");
        if (TextUtils.isEmpty(assetsVersion)) {
            return true;
        }
        if (compareVersion(remoteInfo.version, assetsVersion) > 0) {
            return true;
        }

        return false;
    }

    private static String getBundleRootDir(Context context) {
        File dir = FileUtils.getDir(context, "JsBundles");
        // When no directory is returned the root is an empty string, so bundle paths become "/"
        // plus the bundle name.
        return dir != null ? dir.getAbsolutePath() : "";
    }

    /**
     * Resolves both paths canonically and requires the bundle to lie strictly below the root: with
     * root /r, "app" gives /r/app and passes, "../x" gives /x and fails the prefix test, "." gives
     * /r and fails the length test.
     */
    private static boolean isInBundleRoot(Context context, String bundleName) {
        if (TextUtils.isEmpty(bundleName)) {
            return false;
        }
        String root = getBundleRootDir(context);
        try {
            String rootPath = new File(root + "/").getCanonicalPath();
            String bundlePath = new File(root + "/" + bundleName).getCanonicalPath();
            // Appending the separator keeps a sibling such as /r2 from matching root /r.
            String prefix = rootPath.endsWith(File.separator) ? rootPath : rootPath + File.separator;
            return bundlePath.startsWith(prefix) && bundlePath.length() > prefix.length();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    // Compares dot-separated numeric versions; returns 1, 0 or -1 (0 on parse errors).
    public static int compareVersion(String v1, String v2) {
        if (TextUtils.isEmpty(v1) && TextUtils.isEmpty(v2)) {
            return 0;
        }
        if (TextUtils.isEmpty(v1)) {
            return -1;
        }
        if (TextUtils.isEmpty(v2)) {
            return 1;
        }
        if (v1.equals(v2)) {
            return 0;
        }

        String[] parts1 = v1.split("\\.");
        String[] parts2 = v2.split("\\.");

        try {
            int i;
            int ret = 0;

            // Common parts compare numerically, so 1.10 against 1.9 gives 10 - 9 and returns 1.
            for(i = 0; i < Math.min(parts1.length, parts2.length); ++i) {
                ret = Integer.parseInt(parts1[i]) - Integer.parseInt(parts2[i]);
                if (ret != 0) {
                    break;
                }
            }

            // Extra parts count only when non-zero: 1.2.0 against 1.2 returns 0, 1.2.1 against 1.2
            // returns 1. Only one of the two loops can run, since i already equals the shorter
            // length.
            if (ret == 0) {
                for(; i < parts1.length; ++i) {
                    if (Integer.parseInt(parts1[i]) > 0) {
                        return 1;
                    }
                }

                for(; i < parts2.length; ++i) {
                    if (Integer.parseInt(parts2[i]) > 0) {
                        return -1;
                    }
                }

                return 0;
            } else {
                return ret > 0 ? 1 : -1;
            }
        } catch (Exception e) {
            // Any part that is not an integer, such as the 2a in 1.2a, lands here and compares as
            // equal.
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * The archive is written next to the bundle root, unpacked into the bundle directory, and
     * deleted only if unpacking succeeds; a failed unpacking removes the bundle directory.
     */
    private static synchronized boolean saveBundle(Context context, BundleInfo info, byte[] bytes) {
        // Both the zip name and the target directory come from info.bundleName, which loadServerJs
        // has already checked lies inside the bundle root.
        String zipPath = getZipDir(context) + "/" + info.bundleName + ".zip";
        FileUtils.writeFile(zipPath, bytes);
        String dstDir = getBundleRootDir(context) + "/" + info.bundleName;
        File dstDirFile = new File(dstDir);
        if (!dstDirFile.exists()) {
            dstDirFile.mkdirs();
        }

        try {
            // loadServerJs deletes the old directory first, so unpacked files do not mix with an
            // earlier version's.
            ZipUtils.unzip(zipPath, dstDir);
            FileUtils.deleteFile(zipPath);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            deleteBundleDir(context, info.bundleName);
            return false;
        }

    }

    private static String getZipDir(Context context) {
        File dir = FileUtils.getDir(context, null);
        return dir != null ? dir.getAbsolutePath() : "";
    }

    private static synchronized void deleteBundleDir(Context context, String bundle) {
        String bundlePath = getBundleRootDir(context) + "/" + bundle;
        FileUtils.deleteFile(bundlePath);
    }

    /**
     * Returns null when the key is empty, the config is missing or disabled, or it has no params;
     * otherwise missing params default to empty strings, and only a force_mode of exactly "1"
     * turns forced mode on.
     */
    private static BundleInfo fetchBundleInfo(String bundleKey) {
        if (!TextUtils.isEmpty(bundleKey)) {
            ApolloConfig config = ApolloClient.getConfig(bundleKey);
            if (config != null && config.isEnabled()) {
                ApolloParams params = config.getParams();
                if (params != null) {
                    BundleInfo info = new BundleInfo();
                    info.forceMode = "1".equals(params.getString("force_mode", ""));
                    info.bundleName = params.getString("bundle_name", "");
                    info.bundleUrl = params.getString("bundle_url", "");
                    info.bundleSign = params.getString("bundle_sign", "");
                    info.version = params.getString("version", "");
                    return info;
                }
            }
        }
        return null;
    }

    /**
     * Parse errors are logged and yield null, which isRemoteNewer treats as nothing installed and
     * readBundle as a reason to use the asset copy.
     */
    private static synchronized BundleInfo loadLocalInfo(Context context, String bundle) {
        String localInfoPath = getBundleRootDir(context) + "/" + bundle + "/info";
        String content = FileUtils.readFile(localInfoPath);
        BundleInfo localBundle = null;

        try {
            localBundle = (new Gson()).fromJson(content, BundleInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return localBundle;
    }

    /**
     * load passes the downloaded info with its JS, an empty BundleInfo after a failed forced
     * download, or the result of readBundle, which may be null.
     */
    public interface LoadedCallback {
        /**
         * bundle加载完毕
         *
         * @param info info
         */
        void onBundleLoaded(BundleInfo info);
    }
}

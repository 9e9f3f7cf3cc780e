/*
 * Supplies a JavaScript bundle by choosing among a copy downloaded to app storage, a copy packed
 * in the APK assets, and a fresh download. Bundle metadata (name, url, sign, version, force flag)
 * comes from a remote toggle keyed by bundleKey. hasNewJsBundle compares that metadata with the
 * info JSON stored beside the local bundle. downloadServerJs fetches the zip, checks its MD5
 * against the sign, then replaces the bundle directory and its info file. readJsBundle picks
 * between local storage and assets by version, using compareVersion to order dotted numeric
 * versions.
 */
package com.didi.hummerx;

import android.content.Context;
import android.text.TextUtils;

import com.didi.hummerx.bundle.archive.FileUtils;
import com.didi.hummerx.bundle.archive.Md5Utils;
import com.didi.hummerx.bundle.archive.ReportStub;
import com.didi.hummerx.bundle.archive.ZipExtractor;
import com.didi.hummerx.bundle.data.BundleInfo;
import com.didi.hummerx.bundle.download.BundleDownloader;
import com.didi.hummerx.bundle.download.DownloadCallback;
import com.didichuxing.apollo.sdk.ApolloParams;
import com.didichuxing.apollo.sdk.ApolloConfig;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;

public class BundleHelper {

    /**
     * Held while a downloaded bundle replaces the old one, so two downloads cannot interleave
     * their delete, extract and info-write steps. The synchronized static methods lock on the
     * class object, which is a different monitor.
     */
    private static final Object LOCK = new Object();

    /**
     * Asynchronous path. Without remote info the callback gets an error. Otherwise loadBundle
     * either downloads, or hands back the remote info unchanged with no script text filled in.
     */
    public static void fetchJsBundle(final Context context, String bundleKey, final LoadCallback callback) {
        ReportStub.report("BundleHelper", "fetchJsBundle, bundleKey = " + bundleKey);
        final BundleInfo info = getBundleInfoFromApollo(bundleKey);
        if (info != null) {
            loadBundle(context, info, callback);
        } else if (callback != null) {
            callback.onError(new RuntimeException("fetch bundle info failed"));
        }
    }

    /**
     * Synchronous path with no network. A local bundle is used only when its stored info parses
     * and its version is strictly greater than the assets version. For example, local 1.10 against
     * assets 1.2 compares 10 with 2, returns 1 and keeps local; local 1.2 against assets 1.2.0
     * returns 0, so the assets copy wins. With neither local info nor an assetsPath, the result
     * carries only whatever script text the local directory holds, possibly null.
     */
    public static BundleInfo readJsBundle(Context context, String bundleName, String assetsPath) {
        ReportStub.report("BundleHelper", "readJs <<<< bundleName = " + bundleName);
        BundleInfo info = null;
        if (hasLocalBundle(context, bundleName)) {
            info = readLocalInfo(context, bundleName);
        }
        if (info == null && TextUtils.isEmpty(assetsPath)) {
            ReportStub.report("BundleHelper", "readJs 111");
            // 没有本地bundle，也没有assets内置的bundle
            info = new BundleInfo();
            info.strJs = readLocalJs(context, bundleName);
        } else {
            String assetsVersion = readAssetsVersion(context, bundleName, assetsPath);
            // Reached when info is null but assetsPath is set, or when local info exists. A null
            // assetsVersion makes compareVersion return 1 for any non-empty local version, which
            // keeps the local copy.
            if (info == null || compareVersion(info.version, assetsVersion) != 1) {
                ReportStub.report("BundleHelper", "readJs 333");
                // 1. 只有assets内置的bundle
                // 2. assets版本号大于等于本地版本
                // 返回assets内置的bundle
                String strJs = readAssetsJs(context, bundleName, assetsPath);
                info = new BundleInfo();
                info.bundleName = bundleName;
                info.bundleUrl = "assets";
                info.version = assetsVersion;
                info.strJs = strJs;
            } else {
                ReportStub.report("BundleHelper", "readJs 222");
                // 1. 有本地bundle，可能有/没有assets内置的bundle
                // 2. assets版本号小于本地版本
                // 返回本地bundle
                info.strJs = readLocalJs(context, bundleName);
            }
        }

        ReportStub.report("BundleHelper", "readJs >>>> info = " + info);
        return info;
    }

    /**
     * Uses the network only when the remote info points to a newer or altered bundle and also has
     * force mode set; otherwise it falls back to readJsBundle. hasNewJsBundle runs before the
     * force check, so a sign mismatch deletes the local bundle even when force mode is off. A
     * failed forced download yields an empty BundleInfo, not the local or assets copy.
     */
    public static void loadJsBundle(final Context context, String bundleKey, final String bundleName,
                                    String assetsPath, final SimpleCallback callback) {
        final BundleInfo info = getBundleInfoFromApollo(bundleKey);
        if (!hasNewJsBundle(context, info) || !info.forceMode) {
            BundleInfo bundle = readJsBundle(context, bundleName, assetsPath);
            if (callback != null) {
                callback.onLoaded(bundle);
            }
            return;
        }

        downloadServerJs(context, info, new LoadCallback() {
            @Override
            public void onSuccess(BundleInfo info) {
                // Script text is read from the directory named by the bundleName argument, not by
                // the bundleName in the downloaded info.
                info.strJs = readLocalJs(context, bundleName);
                if (callback != null) {
                    callback.onLoaded(info);
                }
            }

            @Override
            public void onError(Exception e) {
                if (callback != null) {
                    callback.onLoaded(new BundleInfo());
                }
            }
        });
    }

    /**
     * Returns null when the key is empty, the toggle is off, or the toggle has no experiment
     * parameters. Missing parameters default to empty strings, and force mode is on only when
     * force_mode equals 1.
     */
    private static BundleInfo getBundleInfoFromApollo(String bundleKey) {
        BundleInfo info = null;
        if (!TextUtils.isEmpty(bundleKey)) {
            ApolloConfig config = com.didichuxing.apollo.sdk.ApolloClient.getToggle(bundleKey);
            if (config != null && config.isAllow()) {
                ApolloParams params = config.getExperiment();
                if (params != null) {
                    info = new BundleInfo();
                    info.forceMode = (params.getParam("force_mode", 0) == 1);
                    info.bundleName = params.getParam("bundle_name", "");
                    info.bundleUrl = params.getParam("bundle_url", "");
                    info.bundleSign = params.getParam("bundle_sign", "");
                    info.version = params.getParam("version", "");
                }
            }
        }

        return info;
    }

    private static void loadBundle(final Context context, final BundleInfo info, final LoadCallback callback) {
        // download
        if (hasNewJsBundle(context, info)) {
            downloadServerJs(context, info, callback);
        } else if (callback != null) {
            // 缓存
            callback.onSuccess(info);
        }
    }

    /**
     * Order matters. A missing directory, missing or unparseable local info, or a version
     * differing in either direction counts as new before signs are compared. Equal versions with
     * differing signs delete the local bundle as a side effect, so calling this is not read-only.
     */
    private static boolean hasNewJsBundle(Context context, BundleInfo info) {
        ReportStub.report("BundleHelper", "hasNewJsBundle: 1");
        if (info == null) {
            ReportStub.report("BundleHelper", "hasNewJsBundle: 2");
            return false;
        } else {
            ReportStub.report("BundleHelper", "hasNewJsBundle: 3");
            if (!hasLocalBundle(context, info.bundleName)) {
                ReportStub.report("BundleHelper", "hasNewJsBundle: 4");
                return true;
            }
            ReportStub.report("BundleHelper", "hasNewJsBundle: 5");
            if (!isLocalVersionSame(context, info)) {
                ReportStub.report("BundleHelper", "hasNewJsBundle: 6");
                return true;
            }

            ReportStub.report("BundleHelper", "hasNewJsBundle: 7");
            if (!isLocalSignSame(context, info)) {
                ReportStub.report("BundleHelper", "hasNewJsBundle: 8");
                // version相同，但是sign不同，以远程为准， 此时本地可能被篡改了，删除本地bundle，返回true触发重新下载
                deleteBundle(context, info.bundleName);
                return true;
            }
            ReportStub.report("BundleHelper", "hasNewJsBundle: 9");
        }

        return false;
    }

    /**
     * Takes the first entry ending in .js under assetsPath/bundleName, so the listing order
     * decides which one is used when several exist. Returns null when assetsPath is empty, listing
     * fails, or no script is found.
     */
    private static String readAssetsJs(Context context, String bundleName, String assetsPath) {
        if (TextUtils.isEmpty(assetsPath)) {
            return null;
        }

        String jsPath = null;
        try {
            assetsPath = assetsPath + "/" + bundleName;
            String[] jsFiles = context.getAssets().list(assetsPath);
            if (jsFiles != null) {
                for (String f : jsFiles) {
                    if (f.endsWith(".js")) {
                        jsPath = assetsPath + "/" + f;
                        break;
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(jsPath)) {
            return null;
        }
        return FileUtils.readAssetFile(context, jsPath);
    }

    /**
     * Uses the same first-.js rule as readAssetsJs but under the bundles directory. A missing
     * directory gives a null list and a null result.
     */
    private static String readLocalJs(Context context, String bundleName) {
        String bundlePath = getBundlesDir(context) + "/" + bundleName;
        String[] fileList = new File(bundlePath).list();
        if (fileList == null) {
            return null;
        }

        String jsPath = null;
        for (String f : fileList) {
            if (f.endsWith(".js")) {
                jsPath = bundlePath + "/" + f;
                break;
            }
        }
        if (TextUtils.isEmpty(jsPath)) {
            return null;
        }
        return FileUtils.readFile(jsPath);
    }

    private static void downloadServerJs(final Context context, final BundleInfo info, final LoadCallback callback) {
        BundleDownloader downloader = new BundleDownloader();
        downloader.download(info.bundleUrl, new DownloadCallback() {
            @Override
            public void onSuccess(byte[] data) {
                // The download is accepted only when a sign was given and, upper-cased, equals the
                // MD5 of the received bytes. Otherwise nothing on disk changes and the callback
                // gets an error.
                String md5 = Md5Utils.md5(data);
                ReportStub.report("BundleHelper", "loadServerJs, md5 = " + md5);
                if (TextUtils.isEmpty(info.bundleSign) || !info.bundleSign.toUpperCase().equals(md5)) {
                    if (callback != null) {
                        callback.onError(new RuntimeException("download bundle failed"));
                    }
                    return;
                }

                // The old bundle is deleted before extraction. If extraction fails, the callback
                // gets the error and neither the old nor the new bundle remains. The info file is
                // written last, only after extraction succeeded.
                synchronized (LOCK) {
                    // 删除旧的
                    deleteBundle(context, info.bundleName);
                    // 保存zip
                    try {
                        saveBundleZip(context, info, data);
                    } catch (RuntimeException e) {
                        if (callback != null) {
                            callback.onError(e);
                        }
                        return;
                    }
                    // 保存info
                    saveBundleInfo(context, info);
                }
                if (callback != null) {
                    callback.onSuccess(info);
                }
            }

            @Override
            public void onFailure(Exception e) {
                e.printStackTrace();
                if (callback != null) {
                    callback.onError(e);
                }
            }
        });
    }

    /**
     * The version comes from the first script file name: the text between the last underscore and
     * .js, so app_1.2.3.js gives 1.2.3. With no underscore, the whole name before .js is used.
     * Returns null when assetsPath is empty or nothing is found.
     */
    private static String readAssetsVersion(Context context, String bundleName, String assetsPath) {
        if (TextUtils.isEmpty(assetsPath)) {
            return null;
        }

        String version = null;
        try {
            assetsPath = assetsPath + "/" + bundleName;
            String[] jsFiles = context.getAssets().list(assetsPath);
            if (jsFiles != null) {
                for (String f : jsFiles) {
                    if (f.endsWith(".js")) {
                        version = f.substring(f.lastIndexOf("_") + 1, f.lastIndexOf(".js"));
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        ReportStub.report("BundleHelper", "readAssetsBundleVersion, version: " + version);
        return version;
    }

    /**
     * Parses the info JSON written by saveBundleInfo. A parse failure is logged and gives null,
     * which callers treat as having no usable local info.
     */
    private static synchronized BundleInfo readLocalInfo(Context context, String bundleName) {
        BundleInfo info = null;

        String bundlePath = getBundlesDir(context) + "/" + bundleName;
        // 读info并解析
        String infoPath = bundlePath + "/info";
        String infoStr = FileUtils.readFile(infoPath);

        try {
            info = new Gson().fromJson(infoStr, BundleInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return info;
    }

    private static synchronized void saveBundleInfo(Context context, BundleInfo info) {
        String bundlePath = getBundlesDir(context) + "/" + info.bundleName;
        // info写到本地
        String infoPath = bundlePath + "/info";
        try {
            FileUtils.writeString(infoPath, new Gson().toJson(info));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The zip is written to the base directory, extracted into the bundle's own directory, then
     * removed. On an extraction IOException the output directory is removed too, and the error is
     * rethrown unchecked so downloadServerJs can report it and skip writing info.
     */
    private static synchronized void saveBundleZip(Context context, BundleInfo info, byte[] data) {
        // zip包写到本地
        String zipPath = getZipDir(context) + "/" + info.bundleName + ".zip";
        FileUtils.writeBytes(zipPath, data);
        // 解压
        String outputDir = getBundlesDir(context) + "/" + info.bundleName;
        File dir = new File(outputDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        try {
            ZipExtractor.extract(zipPath, outputDir);
            FileUtils.delete(zipPath);
        } catch (IOException e) {
            e.printStackTrace();
            FileUtils.delete(outputDir);
            throw new RuntimeException("extract bundle failed", e);
        }
    }

    private static String getZipDir(Context context) {
        String path = "";
        File dir = FileUtils.getDirectory(context, null);
        if (dir != null) {
            path = dir.getAbsolutePath();
        }
        return path;
    }

    private static String getBundlesDir(Context context) {
        String path = "";
        File dir = FileUtils.getDirectory(context, "JsBundles");
        if (dir != null) {
            path = dir.getAbsolutePath();
        }
        return path;
    }

    private static synchronized void deleteBundle(Context context, String bundleName) {
        String bundlePath = getBundlesDir(context) + "/" + bundleName;
        FileUtils.delete(bundlePath);
    }

    private static boolean hasLocalBundle(Context context, String bundleName) {
        String bundlePath = getBundlesDir(context) + "/" + bundleName;
        // Only the directory's existence is checked, so an empty or partly filled directory still
        // counts as a local bundle.
        return new File(bundlePath).exists();
    }

    private static boolean isLocalVersionSame(Context context, BundleInfo remoteInfo) {
        boolean ret = false;
        BundleInfo localInfo = readLocalInfo(context, remoteInfo.bundleName);
        if (localInfo == null) {
            return ret;
        }
        ReportStub.report("BundleHelper", "checkBundleVersion, remoteInfo: " + remoteInfo);
        ReportStub.report("BundleHelper", "checkBundleVersion, localInfo: " + localInfo);
        // Only an exact 0 counts as the same. A remote version lower than the local one therefore
        // still marks the bundle as new and triggers a download.
        int compareRet = compareVersion(remoteInfo.version, localInfo.version);
        ReportStub.report("BundleHelper", "checkBundleVersion, compareRet: " + compareRet);
        if (compareRet == 0) {
            ret = true;
        }
        return ret;
    }

    private static boolean isLocalSignSame(Context context, BundleInfo remoteInfo) {
        BundleInfo localInfo = readLocalInfo(context, remoteInfo.bundleName);
        // A null local sign never matches, so a bundle saved without a sign always counts as
        // changed when versions are equal.
        return localInfo != null && localInfo.bundleSign != null && localInfo.bundleSign.equals(remoteInfo.bundleSign);
    }

    /**
     * Returns 1, 0 or -1, and an empty version sorts below any non-empty one. Segments are
     * compared numerically from left to right. When the shared prefix is equal, extra trailing
     * segments matter only if one is above zero, so 1.2.0 equals 1.2 and 1.2.1 exceeds 1.2. If a
     * non-numeric segment such as 2-beta is reached, parsing throws, the error is caught and the
     * method returns 0, treating the versions as equal.
     */
    public static int compareVersion(String version1, String version2) {
        if (TextUtils.isEmpty(version1) && TextUtils.isEmpty(version2)) {
            return 0;
        } else if (TextUtils.isEmpty(version1)) {
            return -1;
        } else if (TextUtils.isEmpty(version2)) {
            return 1;
        } else if (version1.equals(version2)) {
            return 0;
        }

        try {
            String[] arr1 = version1.split("\\.");
            String[] arr2 = version2.split("\\.");
            int index = 0;
            int minLen = Math.min(arr1.length, arr2.length);
            int diff = 0;
            for (; index < minLen; index++) {
                diff = Integer.parseInt(arr1[index]) - Integer.parseInt(arr2[index]);
                if (diff != 0) {
                    break;
                }
            }

            if (diff != 0) {
                return diff > 0 ? 1 : -1;
            }

            for (int i = index; i < arr1.length; i++) {
                if (Integer.parseInt(arr1[i]) > 0) {
                    return 1;
                }
            }

            for (int i = index; i < arr2.length; i++) {
                if (Integer.parseInt(arr2[i]) > 0) {
                    return -1;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * Receives the result of the asynchronous fetch. onSuccess gets the bundle info; onError gets
     * the reason the info lookup, download, sign check or extraction failed.
     */
    public interface LoadCallback {
        void onSuccess(BundleInfo bundle);
        void onError(Exception e);
    }

    /**
     * loadJsBundle reports through onLoaded on failure as well, passing an empty BundleInfo in
     * that case.
     */
    public interface SimpleCallback {
        void onLoaded(BundleInfo bundle);
    }

}

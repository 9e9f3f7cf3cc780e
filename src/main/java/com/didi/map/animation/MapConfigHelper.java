/*
 * Keeps the map SDK's local configuration files in step with bundled assets and a config server,
 * and reports which file changed. updateLocalFiles fills the config directory from assets. It
 * copies everything again when needsUpdate finds the stored config version older than the SDK's.
 * checkConfigUpdate builds a ConfigFiles table of known names and versions and posts it as a
 * protobuf request. In the background it checks each returned file's MD5 and stages it as a temp
 * file, then swaps the staged files in, saves the new versions through ConfigFiles.save and tells
 * Observers the local file name. After each swap pass it re-reads sdk_config.json to push GPS
 * reporting intervals into MapStorage.
 */
package com.didi.map.animation;

import android.content.Context;
import android.util.Log;

import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.net.NetUtil;
import com.didi.hawaii.task.MapTask;
import com.didi.hawaii.utils.MD5Util;
import com.didi.hawaii.utils.ResultTracker;
import com.didi.hawaii.utils.StringUtil;
import com.didi.map.alpha.adapt.MapUtil;
import com.didi.map.alpha.maps.internal.MapStorage;
import com.didi.map.common.utils.ConfigFileUtil;
import com.didi.map.common.utils.DisplayUtils;
import com.didi.map.common.utils.ErrorReporter;
import com.didi.map.constant.HostConstant;
import com.didi.map.constant.MapConstant;
import com.didi.map.core.base.impl.MapEngine;
import com.didi.map.outer.map.MapDebugView;
import com.google.protobuf.InvalidProtocolBufferException;

import didi_map_config_proto.DidiMapConfigProtoMapConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Observable;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Observers registered on the singleton receive, as a String, the local file name of every config
 * file that checkConfigUpdate replaces.
 */
public class MapConfigHelper extends Observable {
    private static MapConfigHelper instance;

    private final String tempSuffixName;

    private MapConfigHelper() {
        tempSuffixName = "map_temp_uffix_name";
    }

    /**
     * Creates the single instance lazily under the class lock, so concurrent first calls cannot
     * build two; the instance is then returned outside the lock.
     */
    public static MapConfigHelper getInstance() {

        synchronized (MapConfigHelper.class) {
            if (instance == null) {
                instance = new MapConfigHelper();
            }
        }

        return instance;
    }

    /**
     * When this is set, checkConfigUpdate returns at once; it is set as a check starts.
     */
    private static boolean configUpdating = false;

    /**
     * Starts one asynchronous update round. context supplies the IMEI and is later used to read
     * sdk_config.json; storage supplies the config directory and the stored file table.
     */
    public void checkConfigUpdate(final Context context, final MapStorage storage) {
        synchronized (MapConfigHelper.class) {
            if (configUpdating) {
                return;
            }
        }
        configUpdating = true;
        // Snapshot of known files and their versions; the same object is passed to the task,
        // filled in the background and saved afterwards.
        final ConfigFiles configFiles = new ConfigFiles(storage);
        DidiMapConfigProtoMapConfig.MapDataUpdateReq.Builder req = DidiMapConfigProtoMapConfig.MapDataUpdateReq.newBuilder();
        // Every entry is sent with method 1 and carries the name and the version currently
        // recorded for it.
        for (Map.Entry<String, ConfigFile> v : configFiles.files.entrySet()) {
            DidiMapConfigProtoMapConfig.MapDataInfo file = DidiMapConfigProtoMapConfig.MapDataInfo.newBuilder()
                    .setName(v.getKey())
                    .setVersion(v.getValue().version)
                    .setMethod(1).build();
            req.addLocalDatas(file);
        }

        String imei = MapUtil.getIMei(context);
        // A missing or empty IMEI is replaced by a fixed placeholder, so the request field is
        // always set.
        if (imei == null || imei.length() == 0) {
            imei = "test";
        }
        DidiMapConfigProtoMapConfig.MapDataUpdateReq request = req.setSdkVersion("0.0.5").setImei(imei)
                .setDevice("andriod ").build();

        final String url = HostConstant.getCONFIG_UPDATE_URL();
        // doInBackground reads its inputs by position, so the execute arguments at the end must
        // stay in the order url, request bytes, ConfigFiles.
        new MapTask() {
            ConfigFiles configFiles;

            @Override
            protected Object doInBackground(Object[] objects) {
                try {
                    configFiles = (ConfigFiles) objects[2];
                    byte[] data = (byte[]) (objects[1]);
                    String url = (String) (objects[0]);
                    HWLog.debug("", "checkConfigUpdate url");
                    NetUtil.NetResponse networkResponse = NetUtil.doPost(url, data);
                    // A null response, a null body or a zero-length body ends the round: returning
                    // null makes onPostExecute skip swapping, saving and the sdk_config re-read.
                    if (networkResponse == null || networkResponse.bytResponse == null || networkResponse.bytResponse.length == 0) {
                        ErrorReporter.report("NAV_NET_FAILED", "MapConfigHelper checkConfigUpdate", "reponse data is Null", url, 3);
                        Log.w("", "doPost failed:" + url);
                        return null;
                    }

                    DidiMapConfigProtoMapConfig.MapDataUpdateRes res = null;
                    try {
                        // A parse failure is reported and leaves res null, which ends the round
                        // the same way an empty response does.
                        res = DidiMapConfigProtoMapConfig.MapDataUpdateRes.parseFrom(networkResponse.bytResponse);
                    } catch (InvalidProtocolBufferException e) {
                        ErrorReporter.report("NAV_NET_FAILED", "MapConfigHelper checkConfigUpdate", "reponse parse error", url, 3);
                        e.printStackTrace();
                    }

                    if (res == null) {
                        return null;
                    }
                    // Ret 0 is the only status that processes files; any other value is reported,
                    // and onPostExecute then runs with nothing staged.
                    if (res.getRet() == 0) {
                        for (DidiMapConfigProtoMapConfig.MapDataFile file : res.getUpdateFilesList()) {
                            // Files the request did not list are ignored, since there is no
                            // ConfigFile entry to record their version against.
                            ConfigFile configFile = configFiles.files.get(file.getName());
                            if (configFile == null) {
                                continue;
                            }
                            byte[] body = file.getFilebody().toByteArray();
                            String md5 = MD5Util.md5Hex(body);
                            try {
                                // Both digests are lower-cased, so a server MD5 in upper-case hex
                                // still matches; on a mismatch nothing is written and dataFile
                                // stays null, so that file is left as it is.
                                if (md5.toLowerCase().equals(file.getMd5().toLowerCase())) {
                                    //update file data
                                    ConfigFileUtil.writeTempFile(configFiles.storage.getConfigDir(), configFile.name + "", body);
                                    HWLog.info("", "update config file :" + file.getName());
                                    configFile.dataFile = file;
                                } else {
                                    ErrorReporter.report("NAV_NET_FAILED", "MapConfigHelper checkConfigUpdate", "failed by md5 md5 calc by data is:" + md5 + ",md5 server return is:" + file.getMd5() + ",when update config file :" + configFiles.storage.getConfigDir(), url, 3);
                                    HWLog.info("", "failed by md5 md5 calc by data is:" + md5 + ",md5 server return is:" + file.getMd5() + ",when update config file :" + configFiles.storage.getConfigDir());
                                }

                            } catch (Exception e) {
                                ErrorReporter.report("NAV_NET_FAILED", "MapConfigHelper checkConfigUpdate", "exception:" + e.getMessage(), url, 3);
                                e.printStackTrace();
                            }
                        }
                    } else {
                        ErrorReporter.report("NAV_NET_FAILED", "MapConfigHelper checkConfigUpdate", "parse result data is Null", url, 3);
                    }
                } catch (Exception e) {
                    // Any other failure is reported, but configFiles is still returned, so files
                    // staged before the failure are still swapped in.
                    ErrorReporter.report("NAV_NET_FAILED", "MapConfigHelper checkConfigUpdate", "exception:" + e.getMessage(), url, 3);
                    e.printStackTrace();
                }

                return configFiles;

            }

            @Override
            protected void onPostExecute(Object o) {
                super.onPostExecute(o);
                // Null means the round ended early; nothing is saved and sdk_config.json is not
                // re-read.
                if (o == null) {
                    return;
                }

                for (Map.Entry<String, ConfigFile> v : configFiles.files.entrySet()) {
                    ConfigFile file = v.getValue();
                    try {
                        // Only entries staged in doInBackground carry a dataFile; the rest keep
                        // their version.
                        if (file.dataFile == null) {
                            continue;
                        }
                        String localName = ConfigFiles.localNameFor(file.name);
                        // Version and MD5 come from the server file only when the swap succeeds,
                        // and clearing dataFile then keeps the entry from being swapped again. If
                        // the swap returns false, the entry keeps its old version and its staged
                        // dataFile.
                        if (ConfigFileUtil.replaceWithTempFile(configFiles.storage.getConfigDir(), file.name + "", localName)) {
                            file.version = file.dataFile.getVersion();
                            file.md5 = file.dataFile.getMd5();
                            file.dataFile = null;
                            // Observable delivers notifyObservers only after setChanged and clears
                            // that flag once delivered, so each replaced file needs the pair.
                            MapConfigHelper.getInstance().setChanged();
                            MapConfigHelper.getInstance().notifyObservers(localName);
                            HWLog.debug("MapConfigHelper", "update success" + file.toString() + "localFileName=" + localName);
                            ResultTracker.trackSuccess("");
                        }
                    } catch (Exception e) {
                        ResultTracker.trackFailure("");
                        e.printStackTrace();
                        HWLog.log(1, "MapConfigHelper", "error=" + e.getMessage());
                    }
                }

                // Saving stores the table with the versions updated above, so the next request
                // reports them; re-reading sdk_config.json applies a config that may just have
                // been replaced.
                configFiles.save();
                readSdkConfig(context, configFiles.storage);
            }
        }.execute(url, request.toByteArray(), configFiles);

    }

    /**
     * Loads sdk_config.json from the config directory and applies each entry of its sdk_cfg array
     * whose version_android test admits SDK version 0.0.5. If the file is missing, an asset copy
     * is tried and the method returns without reading, so the values only apply on a later call.
     */
    private static void readSdkConfig(final Context context, final MapStorage storage) {
        InputStreamReader inputReader = null;
        try {
            inputReader = new InputStreamReader(new FileInputStream(new File(storage.getConfigDir(), "sdk_config.json")));
        } catch (FileNotFoundException e) {
            ConfigFileUtil.copyAssetIfAbsent(context, storage.getConfigDir(), "", "");
        }
        if (inputReader == null) {
            return;
        }
        String jsonString = new String();
        char[] buf = new char[1024];
        int len = -1;
        try {
            JSONObject o = null;
            // Reads up to 1024 chars per pass and appends them until read signals end of stream
            // with -1.
            while ((len = inputReader.read(buf, 0, 1024)) >= 0) {
                String ps = new String(buf, 0, len);
                jsonString += ps;
            }
            o = new JSONObject(jsonString);

            JSONArray a = o.getJSONArray("sdk_cfg");

            if (a == null) {
                return;
            }

            int length = a.length();

            // Every matching entry is applied in array order, so when several match, the values of
            // the last one are the ones left in storage.
            for (int i = 0; i < length; i++) {
                JSONObject s = a.getJSONObject(i);
                JSONArray v = s.getJSONArray("version_android");
                // With two elements, the first test passes when "0.0.5" sorts at or after v1 under
                // String.compareTo (for example v1 "0.0.3" gives 2). The second test passes when
                // compareTo against v2 is at most 2 (for example v2 "0.0.8" gives -3).
                if (v.length() >= 2) {
                    String v1 = v.getString(0);
                    String v2 = v.getString(1);
                    if (v1 != null && v2 != null) {
                        if ("0.0.5".compareTo(v1) >= 0 && "0.0.5".compareTo(v2) <= 2) {
                            applyOmegaGpsConfig(context, s);
                        }
                    }
                } else if (v.length() == 1) {
                    String v1 = v.getString(0);
                    if (v1 != null) {
                        if ("0.0.5".compareTo(v1) >= 0) {
                            applyOmegaGpsConfig(context, s);
                        }
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Once the reader is open, it is closed on every path, including after a parse error.
            if (inputReader != null) {
                try {
                    inputReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Copies two ints into the MapStorage singleton for context. If omega_gps_state_interval is
     * missing or not a number, neither setter runs; if only omega_gps_state_span is bad, the
     * interval is still stored.
     */
    private static void applyOmegaGpsConfig(Context context, JSONObject s) {
        try {
            MapStorage storage = MapStorage.getInstance(context);
            int t = s.getInt("omega_gps_state_interval");
            storage.setOmegaGpsStateInterval(t);
            t = s.getInt("omega_gps_state_span");
            storage.setOmegaGpsStateSpan(t);
        } catch (JSONException e) {
        }
    }

    /**
     * Copies bundled assets into the config directory: all of them, overwriting, when needsUpdate
     * holds, and otherwise only the missing ones. A null context does nothing.
     * MapConstant.isDriver chooses which data-file asset is used.
     */
    public void updateLocalFiles(final Context context) {
        if (context == null) {
            return;
        }

        DisplayUtils.init(context);
        MapStorage storage = MapStorage.getInstance(context);
        if (needsUpdate(storage)) {
            ConfigFileUtil.copyAsset(context, storage.getConfigDir(), "rtt_config.json", "rtt_config.json");
            ConfigFileUtil.copyAsset(context, storage.getConfigDir(), "sdk_config.json", "sdk_config.json");
            if(MapConstant.isDriver){
                ConfigFileUtil.copyAsset(context, storage.getConfigDir(), "", "");
            } else {
                ConfigFileUtil.copyAsset(context, storage.getConfigDir(), "", "mpcf_passenger2018.dt");
            }
            ConfigFileUtil.copyAsset(context, storage.getConfigDir(), "", "");
            ConfigFileUtil.copyAsset(context, storage.getConfigDir(), "", "");
            ConfigFileUtil.copyAsset(context, storage.getConfigDir(), "", "");
            ConfigFileUtil.copyAsset(context, storage.getConfigDir(), "", "");
            ConfigFileUtil.copyAsset(context, storage.getConfigDir(), "", "");
            ConfigFileUtil.copyAsset(context, storage.getConfigDir(), "", "");
            ConfigFileUtil.copyAsset(context, storage.getConfigDir(), "", "");

            ConfigFileUtil.copyAsset(context, storage.getConfigDir(), "", "");
            ConfigFileUtil.copyAsset(context, storage.getConfigDir(), "", "");
            ConfigFileUtil.copyAsset(context, storage.getConfigDir(), "", "p_ic_dkv2_driver.png");
            ConfigFileUtil.copyAsset(context, storage.getConfigDir(), "", "");
            ConfigFileUtil.copyAsset(context, storage.getConfigDir(), "", "p_ic_nvv2_driver.png");
            ConfigFileUtil.copyAsset(context, storage.getConfigDir(), "", "");
            ConfigFileUtil.copyAsset(context, storage.getConfigDir(), "", "p_icv2_driver.png");
            ConfigFileUtil.copyAsset(context, storage.getConfigDir(), "", "");
            ConfigFileUtil.copyAsset(context, storage.getConfigDir(), "", "");
            ConfigFileUtil.copyAsset(context, storage.getConfigDir(), "", "");
            ConfigFileUtil.copyAsset(context, storage.getConfigDir(), "", "");

            // The version is recorded only after every copy, so if the process stops midway,
            // needsUpdate still holds and the full copy runs again next time.
            storage.setConfigVersion("0.0.5");
        } else {
            ConfigFileUtil.copyAssetIfAbsent(context, storage.getConfigDir(), "", "");
            ConfigFileUtil.copyAssetIfAbsent(context, storage.getConfigDir(), "", "");
            if(MapConstant.isDriver) {
                ConfigFileUtil.checkAndCopyAsset(context, storage.getConfigDir(), "", "");
            } else {
                ConfigFileUtil.checkAndCopyAsset(context, storage.getConfigDir(), "", "mpcf_passenger2018.dt");
            }
            ConfigFileUtil.copyAssetIfAbsent(context, storage.getConfigDir(), "", "");
            ConfigFileUtil.copyAssetIfAbsent(context, storage.getConfigDir(), "", "");
            ConfigFileUtil.copyAssetIfAbsent(context, storage.getConfigDir(), "", "");
            ConfigFileUtil.copyAssetIfAbsent(context, storage.getConfigDir(), "", "");
            ConfigFileUtil.copyAssetIfAbsent(context, storage.getConfigDir(), "", "");
            ConfigFileUtil.copyAssetIfAbsent(context, storage.getConfigDir(), "", "");
            ConfigFileUtil.copyAssetIfAbsent(context, storage.getConfigDir(), "", "");

            ConfigFileUtil.copyAssetIfAbsent(context, storage.getConfigDir(), "", "");
            ConfigFileUtil.copyAssetIfAbsent(context, storage.getConfigDir(), "", "");
            ConfigFileUtil.copyAssetIfAbsent(context, storage.getConfigDir(), "", "");
            ConfigFileUtil.copyAssetIfAbsent(context, storage.getConfigDir(), "", "");
            ConfigFileUtil.copyAssetIfAbsent(context, storage.getConfigDir(), "", "");
            ConfigFileUtil.copyAssetIfAbsent(context, storage.getConfigDir(), "", "");
            ConfigFileUtil.copyAssetIfAbsent(context, storage.getConfigDir(), "", "");
            ConfigFileUtil.copyAssetIfAbsent(context, storage.getConfigDir(), "", "");
            ConfigFileUtil.copyAssetIfAbsent(context, storage.getConfigDir(), "", "");
            ConfigFileUtil.copyAssetIfAbsent(context, storage.getConfigDir(), "", "");
            ConfigFileUtil.copyAssetIfAbsent(context, storage.getConfigDir(), "", "");
        }
    }

    /**
     * One row of the saved file table, stored as the string "name,version,md5"; toString writes
     * that form and parse reads it back.
     */
    static class ConfigFile {
        String name;
        int version = 0;
        String md5;

        @Override
        public String toString() {
            // A null md5 is written as the text null: name "x", version 1 and no md5 give
            // "x,1,null", and parse then sets md5 to the string "null".
            return name + "," + version + "," + md5;
        }

        public void parse(String s) {
            if (s == null || s.length() == 0) {
                return;
            }

            // Fields are read by position, so a shorter line leaves the rest untouched: "x,3" sets
            // name and version and keeps the current md5. A non-numeric version keeps the current
            // value.
            String[] d = s.split(",");
            if (d.length >= 1) {
                name = d[0];
            }
            if (d.length >= 2) {
                try {
                    version = Integer.parseInt(d[1]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (d.length >= 3) {
                md5 = d[2];
            }
        }

        /**
         * Server file staged by checkConfigUpdate; it is non-null from a verified download until a
         * successful swap.
         */
        public DidiMapConfigProtoMapConfig.MapDataFile dataFile = null;
    }

    /**
     * In-memory table of config files keyed by server name. It is built from fixed defaults
     * overlaid with the table stored in MapStorage, and save writes it back.
     */
    static class ConfigFiles {
        /**
         * Static and shared by every instance; each run of the constructor rewrites slot 0 and,
         * under MapEngine.useResPack, slots 1 to 3.
         */
        final static String[] fileNames = new String[]{"", "", "", "",
                "", "", "", "",
                "", "", "", "",
                "", "", "", ""};
        /**
         * Same length as fileNames; every version starts at 0, and only slot 0 is set to 1 by the
         * constructor.
         */
        final static int[] fileVersions = new int[fileNames.length];

        HashMap<String, ConfigFile> files;
        MapStorage storage;

        /**
         * Maps a name the server uses to the file name used on disk and in observer notifications;
         * a name with no match is returned unchanged.
         */
        static String localNameFor(String serverName) {
            String name = serverName;
            if (serverName.equals("") || serverName.equals(
                    "mpcf_passenger2018.dt")) {
                name = "";
            } else if (serverName.equals(
                    "")) {
                name = "";
            } else if (serverName.equals(
                    "")) {
                name = "";
            } else if (serverName.equals(
                    "")) {
                name = "";
            } else if (serverName.equals(
                    "")) {
                name = "";
            } else if (serverName.equals(
                    "p_ic_dkv2_driver.png")) {
                name = "";
            } else if (serverName.equals(
                    "")) {
                name = "";
            } else if (serverName.equals(
                    "p_ic_nvv2_driver.png")) {
                name = "";
            } else if (serverName.equals(
                    "")) {
                name = "";
            } else if (serverName.equals(
                    "p_icv2_driver.png")) {
                name = "";
            } else if (serverName.equals(
                    "")) {
                name = "";
            } else if (serverName.equals(
                    "")) {
                name = "";
            } else if (serverName.equals(
                    "")) {
                name = "";
            } else if (serverName.equals(
                    "")) {
                name = "";
            }
            return name;
        }

        /**
         * Defaults go in first so that stored rows can override them by name; a null storage
         * leaves only the defaults.
         */
        ConfigFiles(MapStorage storage) {
            files = new HashMap<String, ConfigFile>();
            if(MapConstant.isDriver) {
                fileNames[0] = "";
                fileVersions[0] = 1;
            } else {
                fileNames[0] = "mpcf_passenger2018.dt";
                fileVersions[0] = 1;
            }
            if(MapEngine.useResPack){
                fileNames[1] = "";
                fileNames[2] = "";
                fileNames[3] = "";
            }
            this.storage = storage;
            for (int i = 0; i < fileNames.length; i++) {
                add(fileNames[i], fileVersions[i]);
            }
            if (this.storage == null) {
                return;
            }
            Set<String> cfgs = null;
            // When the stored config version is outdated, the stored table is replaced by an empty
            // set and only the defaults are used, so the request reports default versions.
            if (needsUpdate(storage)) {
                cfgs = new HashSet<String>();
                this.storage.setConfigFiles(cfgs);
                return;
            }

            cfgs = storage.getConfigFiles();
            if (cfgs == null) {
                return;
            }
            Iterator<String> ix = cfgs.iterator();
            while (ix.hasNext()) {
                String line = ix.next();
                ConfigFile c = new ConfigFile();
                HWLog.info("","read file cfg:"+line);
                c.parse(line);
                // A stored row replaces the default with the same name; a row whose name is not
                // among the defaults is added as a new entry.
                files.put(c.name, c);
            }
        }

        void add(String fileName, int ver) {
            ConfigFile file = new ConfigFile();
            file.name = fileName;
            file.version = ver;
            // put replaces any earlier entry with the same name.
            files.put(fileName, file);
        }

        /**
         * Rebuilds the stored set from every entry in the map, replacing what was stored before; a
         * null storage saves nothing.
         */
        void save() {
            if (storage == null) {
                return;
            }
            Set<String> cfgs = new HashSet<String>();
            Iterator<Map.Entry<String, ConfigFile>> ix = files.entrySet().iterator();
            while (ix.hasNext()) {
                Map.Entry<String, ConfigFile> v = ix.next();
                cfgs.add(v.getValue().toString());
            }
            MapDebugView.notifiedDebugView("type_config_files", null);
            storage.setConfigFiles(cfgs);
        }

    }

    // True when no config version is stored yet or the stored one is older than this SDK version.
    private static boolean needsUpdate(MapStorage storage) {
        if (StringUtil.isEmpty("0.0.5")) {
            return false;
        }
        String configVersion = storage.getConfigVersion();
        if (StringUtil.isEmpty(configVersion)) {
            return true;
        }
        // Lexicographic, case-insensitive comparison: a stored "0.0.4" gives a positive result and
        // so true, while a stored "0.0.5" gives 0 and so false.
        return "0.0.5".compareToIgnoreCase(configVersion) > 0;
    }

}

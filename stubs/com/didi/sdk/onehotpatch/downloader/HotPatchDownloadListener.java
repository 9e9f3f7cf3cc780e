// Stand-in for the OnePatch SDK's download listener: remembers the downloaded patch files (they are never loaded here).
package com.didi.sdk.onehotpatch.downloader;

import android.content.Context;

import com.didi.dynamic.manager.DynamicModuleManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HotPatchDownloadListener implements DynamicModuleManager.DownloadListener {

    private final Context context;
    private final List<File> downloaded = new ArrayList<>();

    public HotPatchDownloadListener(Context context) {
        this.context = context;
    }

    @Override
    public void onDownloaded(String moduleName, File file) {
        synchronized (downloaded) {
            downloaded.add(file);
        }
    }

    public List<File> getDownloaded() {
        synchronized (downloaded) {
            return new ArrayList<>(downloaded);
        }
    }
}

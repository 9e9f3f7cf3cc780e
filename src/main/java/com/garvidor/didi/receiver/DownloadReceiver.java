package com.garvidor.didi.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garvidor.didi.gsui.base.AppContextHolder;
import com.garvidor.didi.util.download.DownloadService;

/**
 * 下载进程控制：退出时停止DownloadService
 */
public class DownloadReceiver extends BroadcastReceiver {

    public static final String ACTION_STOP_DOWNLOAD = "com.garvidor.didi.action.STOP_DOWNLOAD";

    public static void stopDownload() {
        Context context = AppContextHolder.getApplication();
        context.stopService(new Intent(context, DownloadService.class));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && ACTION_STOP_DOWNLOAD.equals(intent.getAction())) {
            stopDownload();
        }
    }
}

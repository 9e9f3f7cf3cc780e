/*
 * Routes any uncaught exception in the process into the app's logs before the platform's normal
 * crash handling runs. install creates a single instance, and its constructor saves the previously
 * installed default handler before putting itself in that handler's place. On a crash,
 * uncaughtException logs the exception and builds a report for Logger from the thread, package,
 * exception type, message and trace. It then hands the exception to the saved handler, or kills
 * the process when no handler was saved. If building the report throws, the saved handler still
 * receives the original exception.
 */
package com.garvidor.didi.gsui.base;

import android.content.Context;
import android.util.Log;

import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.omega.sdk.common.utils.CommonUtil;
import com.didichuxing.omega.sdk.common.utils.OLog;

/**
 * 未捕获异常处理
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    
    private final Context          context;
    
    private Thread.UncaughtExceptionHandler defaultHandler;

    private static CrashHandler instance;

    private CrashHandler(Context context) {
        this.context = context;

        // Read before replacing; otherwise the saved handler would be this object and chaining
        // would loop back into itself.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }
    
    /**
     * Only the first call installs; later calls change nothing, even when they pass another
     * Context.
     */
    public static void install(Context context) {
        if (instance == null) {
            instance = new CrashHandler(context);
        }
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        try {
            OLog.i("caught a " + e.getClass().getName() + " from " + context.getPackageName() + ".");
            OLog.d(Log.getStackTraceString(e));
            reportCrash(t, e);
        } catch (Throwable th) {
            OLog.e("Crashed again in handle exception!!!", th);
            if (defaultHandler != null) {
                defaultHandler.uncaughtException(t, e);
            }
        }
    }

    private void reportCrash(Thread t, Throwable e) {
        if (t == null || e == null) {
            OLog.e("WHY! handleException got a null Throwable.");
        }
        // save error info
        final StringBuffer buffer = new StringBuffer();

        // Names the thread running the handler, which for a default handler is the thread that
        // crashed.
        buffer.append("FATAL EXCEPTION:").append(Thread.currentThread().getName()).append("\r\n");
        if (context != null) {
            buffer.append("Process:").append(context.getApplicationContext().getPackageName())
                    .append("\r\n");
        }

        buffer.append(e.getClass().getName()).append("\r\n");
        buffer.append(e.getMessage()).append("\r\n");
        buffer.append(CommonUtil.getTraceInfo(e));

        Logger.getInstance().e(buffer.toString());

        // 传给Android缺省异常处理器
        passToDefault(t, e);
    }

    /**
     * 事件传给Android的缺省未捕获异常处理器
     */
    public void passToDefault(Thread t, Throwable e) {
        // With no earlier handler the process ends itself: killProcess first, then System.exit as
        // a second attempt.
        if (null == defaultHandler) {
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(10);
            // 一般不会到这里
            OLog.w("WHY!!!!!!!!!");
        } else {
            defaultHandler.uncaughtException(t, e);
        }
    }
}

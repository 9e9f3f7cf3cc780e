/*
 * Application object for the driver app. The constructor publishes the instance for getInstance.
 * Each framework lifecycle callback is forwarded by name to LifecycleHandler: the base-context
 * attach in every process, the others only when isMainProcess holds. A lazily built PackageInfo is
 * cached and backs getConfig's manifest meta-data lookups and the version name.
 */
package com.didichuxing.driver.sdk;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import androidx.multidex.MultiDexApplication;

import com.didi.sdk.onehotpatch.ONEPatchFacade;
import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.driver.sdk.util.MarketChannelHelper;
import com.garvidor.didi.lib.SecurityLib;

import java.lang.reflect.Method;
import java.util.List;

public final class DriverApplication extends MultiDexApplication implements
		AppContext {
	private static DriverApplication instance;
	/**
	 * Filled at most once by getPackageInfo; it stays null after a failed lookup, so the next call
	 * retries.
	 */
	private volatile PackageInfo packageInfo;

	/**
	 * isInForeground is true whenever this is above zero; this class only reads it.
	 */
	public volatile int activeCount;

	public static DriverApplication getInstance() {
		return instance;
	}

	public DriverApplication() {
		instance = this;
	}

	@Override
	protected void attachBaseContext(Context base) {
		try {
			// A RuntimeException from the framework attach is swallowed so the patch setup and the
			// dispatch below still run.
			super.attachBaseContext(base);
		} catch (RuntimeException e) {

		}
		// The patch whitelist is set up before any listener hears onAttachBaseContext.
		initPatchWhitelist();
		LifecycleHandler.getInstance().dispatchLifecycle("onAttachBaseContext",
				this, base);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Builds the PackageInfo cache before listeners receive onCreate.
		getPackageInfo();
		if (isMainProcess()) {
			LifecycleHandler.getInstance().dispatchLifecycle("onCreate", this);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (isMainProcess()) {
			LifecycleHandler.getInstance().dispatchLifecycle(
					"onConfigurationChanged", this, newConfig);
		}
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		if (isMainProcess()) {
			LifecycleHandler.getInstance().dispatchLifecycle("onLowMemory",
					this);
		}
	}

	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
		if (isMainProcess()) {
			LifecycleHandler.getInstance().dispatchLifecycle("onTrimMemory",
					this, level);
		}
	}

	@Override
	public void onTerminate() {

		super.onTerminate();
		if (isMainProcess()) {
			LifecycleHandler.getInstance().dispatchLifecycle("onTerminate",
					this);
		}
	}

	public boolean isDebuggable() {
		ApplicationInfo appInfo = getApplicationInfo();
		return appInfo != null
				&& (appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}

	/**
	 * Returns null when the package info, its application info, its meta-data or the key is
	 * missing. The cast is unchecked, so a value of another type fails at the caller's assignment
	 * rather than inside this try block.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public <T> T getConfig(String key) {
		PackageInfo pkgInfo = getPackageInfo();
		if (pkgInfo == null) {
			return null;
		}
		ApplicationInfo appInfo = pkgInfo.applicationInfo;
		if (appInfo == null) {
			return null;
		}
		Bundle bundle = appInfo.metaData;
		if (bundle == null) {
			return null;
		}
		T result = null;
		try {
			Object o = bundle.get(key);
			result = (T) o;
		} catch (Exception e) {
			Logger.getInstance().logMessage(Log.getStackTraceString(e));
		}
		return result;
	}

	public String getChannel() {
		return MarketChannelHelper.getChannelID();
	}

	public String getSecurityDeviceId() {
		return SecurityLib.getDeviceId(this);
	}

	public String getVersionName() {
		PackageInfo pkgInfo = getPackageInfo();
		return pkgInfo != null ? pkgInfo.versionName : null;
	}

	public boolean isInForeground() {
		return activeCount > 0;
	}

	@Override
	public boolean isMainProcess() {
		String pkg = getPackageName();
		ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		// Each call queries ActivityManager. The result is false when the list is null or no entry
		// has both the package name and this pid, as in a secondary process whose name carries a
		// suffix.
		List<ActivityManager.RunningAppProcessInfo> processes = am
				.getRunningAppProcesses();
		if (processes != null) {
			int pid = android.os.Process.myPid();
			for (ActivityManager.RunningAppProcessInfo info : processes) {
				if (pkg.equals(info.processName) && info.pid == pid) {
					return true;
				}
			}
		}
		return false;
	}

	private synchronized PackageInfo getPackageInfo() {
		if (packageInfo == null) {
			try {
				PackageManager pm = getPackageManager();
				// Requests every listed flag in one call, including the meta-data that getConfig
				// reads. On failure it logs the error and returns null.
				PackageInfo pi = pm.getPackageInfo(getPackageName(),
						PackageManager.GET_ACTIVITIES
								| PackageManager.GET_CONFIGURATIONS
								| PackageManager.GET_INSTRUMENTATION
								| PackageManager.GET_PERMISSIONS
								| PackageManager.GET_PROVIDERS
								| PackageManager.GET_RECEIVERS
								| PackageManager.GET_SERVICES
								| PackageManager.GET_SIGNATURES
								| PackageManager.GET_META_DATA
								| PackageManager.GET_INTENT_FILTERS
								| PackageManager.GET_GIDS
								| PackageManager.GET_SHARED_LIBRARY_FILES
								| PackageManager.GET_URI_PERMISSION_PATTERNS);
				packageInfo = pi;
			} catch (Exception e) {
				Logger.getInstance().logError("DriverApplication", e.getLocalizedMessage(), e);
			}
		}
		return packageInfo;
	}

	private void initPatchWhitelist() {
		try {
			ONEPatchFacade.launch(this);

			ClassLoader classLoader = getClassLoader();
			// getDeclaredMethod looks only at the loader's own class. If that class lacks
			// addWhiteClassName, an exception is thrown and this step is skipped silently after
			// the patch launch; otherwise the four named classes are added.
			Method method = classLoader.getClass().getDeclaredMethod(
					"addWhiteClassName", String.class);
			if (method != null) {
				method.invoke(classLoader, DriverApplication.class.getName());
				method.invoke(classLoader, LifecycleHandler.class.getName());
				method.invoke(classLoader, AppContext.class.getName());
				method.invoke(classLoader,
						ProcessExitReceiver.class.getName());
			}
		} catch (Exception e) {

		}
	}

	@Override
	public Application getApplication() {
		return this;
	}
}

/*
 * Sets up the logging SDK and sets it up again whenever a login-success broadcast arrives.
 * initLoggerSdk builds a LoggerConfig, hands it to LoggerFactory.init and then registers
 * loginReceiver with the app's LocalBroadcastManager; the receiver repeats the same init for each
 * matching action. The user id attached to logs is read through a supplier, so it reflects
 * whatever phone SessionInfoFacade holds at the moment it is asked.
 */
package com.didichuxing.driver.log;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.didi.sdk.logging.LoggerConfig;
import com.didi.sdk.logging.LoggerFactory;
import com.didi.sdk.logging.util.Supplier;
import com.didichuxing.driver.sdk.DriverApplication;
import com.didichuxing.driver.sdk.app.SessionInfoFacade;
import com.didichuxing.driver.sdk.log.Logger;

/**
 * 日志管理
 */
public final class LoggerManager {
	/**
	 * Created lazily in getInstance; because that method is synchronized, two threads cannot each
	 * build their own instance.
	 */
	private static LoggerManager instance;

	/**
	 * Resolved when the singleton is constructed, so DriverApplication must already have an
	 * instance by the first getInstance call.
	 */
	private final androidx.localbroadcastmanager.content.LocalBroadcastManager localBroadcastManager = androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(DriverApplication.getInstance().getApplicationContext());

	private LoggerManager() {
		Logger.getInstance().debug("LoggerManager: LoggerManager");
	}

	/**
	 * 获取 LoggerManager 实例
	 */
	public synchronized static LoggerManager getInstance() {
		if (null == instance) {
			instance = new LoggerManager();
		}
		Logger.getInstance().debug("LoggerManager: getInstance");
		return instance;
	}

	/**
	 * 初始化日志 Sdk
	 */
	public void initLoggerSdk(Context context) {
		Logger.getInstance().debug("LoggerManager: initLoggerSdk_before");
		initLogger(context);
		initReceiver();
		Logger.getInstance().debug("LoggerManager: initLoggerSdk_after");
	}

	/**
	 * 初始化日志
	 */
	private void initLogger(Context context) {
		// Storage is capped at 576716800 bytes (550 × 1048576, so 550 MiB) and each file at
		// 5242880 bytes (5 MiB); debug output and Logcat printing are both on.
		LoggerConfig config = new LoggerConfig.Builder()
				.setUploadUrl("https://log-upload.example/")
				.setMaxStorageSize(576716800L)
				.setMaxFileSize(5242880L)
				.setDebug(true)
				.setPrintLogcat(true)
				.setUserIdSupplier(new Supplier<Object>() {
					// get runs whenever the SDK asks for an id, not at build time, and returns the
					// driver phone held by the session at that moment.
					@Override
					public Object get() {
						return getUserId();
					}

					public String getUserId() {
						return SessionInfoFacade.getInstance().getDriverPhone();
					}
				}).build();

		LoggerFactory.init(context, config);
	}

	private final BroadcastReceiver loginReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Logger.getInstance().debug("LoggerManager: onReceive_before");
			String action = null;
			if (null != intent) {
				action = intent.getAction();
			}
			// Only the exact login-success action matches; a null intent leaves action null and is
			// ignored.
			if (!TextUtils.isEmpty(action) && "didi.intent.action.login_success".equals(action)) {
				Logger.getInstance().debug("LoggerManager: ACTION_ACCOUNT_LOGIN_SUCCESS");
				initLogger(context);
			}
			
		}
	};

	/**
	 * Registers with the local manager, so only broadcasts sent in-process through
	 * LocalBroadcastManager reach loginReceiver.
	 */
	private void initReceiver() {
		Logger.getInstance().debug("LoggerManager: initReceiver");
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("didi.intent.action.login_success");
		localBroadcastManager.registerReceiver(loginReceiver,
				intentFilter);
	}

}

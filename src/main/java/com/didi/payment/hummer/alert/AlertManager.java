/*
 * Shows simple and message dialogs for Hummer scripts and reports button clicks back to the
 * script. The given context is kept only weakly, so a dialog appears only while that context is
 * still alive and is a FragmentActivity. The message variant can also fall back to another
 * activity and reads a cancelable option.
 */
package com.didi.payment.hummer.alert;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.didi.payment.base.log.PayLogger;
import com.didi.payment.base.view.DialogHelper;

import java.lang.ref.WeakReference;
import java.util.Map;

public class AlertManager {
	/**
	 * Weak, so that holding the manager does not keep the activity from being collected.
	 */
	private WeakReference<Context> context;

	public AlertManager(final Context context) {
		this.context = new WeakReference<>(context);
	}

	public void showAlert(Object title, Object buttonTitle) {
		// Needs a live FragmentActivity; otherwise only a warning is logged and nothing is shown.
		if (context != null && context.get() != null && context.get() instanceof FragmentActivity) {
			PayLogger.info("HummerBase", "UPAlertManager", "show alert, title: " + title + ", button: " + buttonTitle);
			DialogHelper.showSimpleDialog((FragmentActivity) context.get(), title.toString(), buttonTitle.toString(), null);
		} else {
			PayLogger.warn("HummerBase", "UPAlertManager", "alert failed, sContext not valid.");
		}
	}

	/**
	 * Delegates with null options, so this dialog is always cancelable.
	 */
	public void showConfirmAlert(Object title, Object msg, Object buttonTitle, final com.didi.hummer.core.engine.JSCallback callback) {
		showAlertOptions(title, msg, buttonTitle, null, callback);
	}

	public void showAlertOptions(Object title, Object msg, Object buttonTitle, Map<String, Object> options, final com.didi.hummer.core.engine.JSCallback callback) {
	    // Defaults to true; only a Boolean under the cancelable key changes it, so a string such
	    // as "false" is ignored.
	    boolean cancelable = true;
	    if (options != null) {
	        Object value = options.get("cancelable");
	        if (value instanceof Boolean) {
	            cancelable = (Boolean) value;
	        }
        }
		if (context != null && context.get() != null && context.get() instanceof FragmentActivity) {
			PayLogger.info("HummerBase", "UPAlertManager", "show alert, title: " + title + ", button: " + buttonTitle);
			DialogHelper.showMessageDialog((FragmentActivity) context.get(), title.toString(),
					msg.toString(), buttonTitle.toString(), cancelable, new DialogHelper.DialogCallback() {
						@Override
						public void onClick() {
							if (callback != null) {
								// The script receives "1" when the button is pressed.
								callback.call("1");
							}
						}
					});
		} else {
			// When the held context cannot show the dialog, this falls back to the navigator's
			// current activity, but only if it is a FragmentActivity that is neither finishing nor destroyed.
			Activity activity = com.didi.hummer.adapter.navigator.impl.a_2.a().b();
			if (activity instanceof FragmentActivity && !activity.isFinishing() && !activity.isDestroyed()) {
				PayLogger.info("HummerBase", "UPAlertManager", "show alert, title: " + title + ", button: " + buttonTitle);
				// Uses the fallback activity's own support fragment manager, because the held
				// context could not be used.
				DialogHelper.showMessageDialogWithManager(activity, ((FragmentActivity) activity).getSupportFragmentManager(), title.toString(),
						msg.toString(), buttonTitle.toString(), cancelable, new DialogHelper.DialogCallback() {
							@Override
							public void onClick() {
								if (callback != null) {
									callback.call("1");
								}
							}
						});
			} else {
				PayLogger.warn("HummerBase", "UPAlertManager", "alert failed, sContext not valid.");
			}
		}
	}
}

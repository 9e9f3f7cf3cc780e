/*
 * Sends a login SMS through the system messaging app and then watches the SMS provider for a new
 * message. sendSms records the current message count and the latest message date as a baseline,
 * adds the caller's listener, and registers a content observer. When the provider changes,
 * SmsContentObserver checks the READ_SMS permission and calls checkSmsState on the singleton.
 * checkSmsState compares the provider against the baseline and gives each listener a cursor on the
 * newest message. The baseline and the listener list are shared singleton state, so callers must
 * remove their listener and unregister their observer when they finish.
 */
package com.didi.one.login.util;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class LoginSmsManager {

    public interface SmsCursorListener {

        void onSmsCursor(Cursor cursor);
    }

    Uri smsUri = Uri.parse("content://sms");
    Uri mmsConversationUri = Uri.parse("content://mms-sms/conversations");

    /**
     * smsCount and maxSmsDate form the baseline. They are assigned only in sendSms, and only when
     * READ_SMS is granted, so every later change is measured against the same snapshot.
     */
    int smsCount = 0;
    long maxSmsDate = 0;

    /**
     * The list's own monitor guards it, and both mutators and checkSmsState synchronize on it. The
     * list can hold the same listener twice, and such a listener is then called twice.
     */
    private List<SmsCursorListener> listeners = new ArrayList<SmsCursorListener>();

    private LoginSmsManager() {}

    public static LoginSmsManager getInstance() {
        return com.didi.sdk.util.SingletonHolder.getInstance(LoginSmsManager.class);
    }

    public static class SmsContentObserver extends ContentObserver {
        private Context context;
        private Handler handler;

        public SmsContentObserver(Context c, Handler h) {
            super(h);
            context = c;
            handler = h;
        }

        /**
         * A ContentObserver built with a Handler runs onChange on that handler's thread, so the
         * provider queries in checkSmsState run there too.
         */
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);

            if (LoginSmsManager.getInstance().hasPermission(context, Manifest.permission.READ_SMS)) {
                LoginSmsManager.getInstance().checkSmsState(context);
            }
        }
    }

    /**
     * The listener and the observer are added before the baseline is taken, and the baseline is
     * taken before the compose screen opens. Each call registers the observer again.
     */
    public void sendSms(Context context, String phoneNumber, String content, SmsContentObserver smsObserver, SmsCursorListener listener) {
        addListener(listener);
        registerObserver(context, smsObserver);

        if (hasPermission(context, Manifest.permission.READ_SMS)) {
            smsCount = getSmsCount(context);
            maxSmsDate = getLatestSmsDate(context);
            Log.d("LoginSmsMgr", "[sendSms] mSmsCount: " + smsCount + ", mMaxDate: " + maxSmsDate);
        }

        Uri smsToUri = Uri.parse("smsto:" + phoneNumber);
        Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
        intent.putExtra("sms_body", content);
        // The intent needs a new task when it is started from a non-Activity context such as an
        // application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void registerObserver(Context context, ContentObserver smsObserver) {
        // The observer also hears changes under descendant URIs of the conversations URI, because
        // notifyForDescendants is true.
        context.getContentResolver().registerContentObserver(mmsConversationUri, true, smsObserver);
    }

    public void unregisterObserver(Context context, ContentObserver smsObserver) {
        ContentResolver resolver = context.getContentResolver();
        if (null != resolver) {
            resolver.unregisterContentObserver(smsObserver);
        }
    }

    public void addListener(SmsCursorListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    public void removeListener(SmsCursorListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    public void checkSmsState(Context context) {
        // The variable named latestId holds the newest message's date. -1 means the query returned
        // no cursor, and in that case nothing fires. For example, with a baseline of date 1000 and
        // count 5, a new row with date 1200 triggers the callbacks.
        long latestId = getLatestSmsDate(context);
        int nextSmsCount = getSmsCount(context);
        Log.d("LoginSmsMgr", "[checkSmsState] id: " + latestId + ", count: " + nextSmsCount);
        if (latestId != -1) {
            if (latestId > maxSmsDate || nextSmsCount > smsCount) {
                Log.d("LoginSmsMgr", "[checkSmsState] mListeners called.");
                synchronized (listeners) {
                    // The listeners are iterated over a copy, so a listener that calls
                    // removeListener from its callback does not break the loop. The lock is
                    // reentrant, so that call does not deadlock.
                    ArrayList<SmsCursorListener> copyList = new ArrayList<SmsCursorListener>();
                    copyList.addAll(listeners);
                    for (SmsCursorListener listener : copyList) {
                        // Each listener gets its own cursor, already at the first (newest) row.
                        // This method does not close the cursor, so the listener owns it.
                        Cursor smsCursor = querySmsCursor(context);
                        if (smsCursor != null && smsCursor.getCount() != 0) {
                            smsCursor.moveToFirst();
                            listener.onSmsCursor(smsCursor);
                        }
                    }
                }
            }
        }
    }

    public boolean hasPermission(Context context, String permissionName) {
        PackageManager pck = context.getPackageManager();
        return pck.checkPermission(permissionName, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
    }

    public long getLatestSmsDate(Context context) {
        // The limit is passed through the sort-order clause, so at most the row with the highest
        // _id comes back. The method returns 0 for an empty table and -1 when no cursor is
        // returned.
        Cursor cursor = context.getContentResolver().query(smsUri, new String[]{"date"}, null, null, "_id DESC limit 1");
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex("date");
                long date = cursor.getLong(columnIndex);
                cursor.close();
                return date;
            }
            cursor.close();
            return 0;
        } else {
            return -1;
        }
    }

    public int getSmsCount(Context context) {
        int count = 0;
        try {
            // Only rows with an address are counted. Any exception, such as a denied permission,
            // is swallowed, and the method then returns 0.
            Cursor cur = context.getContentResolver().query(smsUri, null, "address is not null", null, "date DESC");
            if (cur != null) {
                count = cur.getCount();
                cur.close();
            }
        } catch (Exception e) {
        }

        return count;
    }

    public Cursor querySmsCursor(Context context) {
        return context.getContentResolver().query(smsUri, null, null, null, "_id DESC limit 1");
    }
}

/*
 * Watches for content changes and, when one arrives, reads the newest SMS inbox message. If that
 * message contains a fixed marker text, the observer passes each four-digit run in it to
 * SmsCodeCallback. The caller supplies the Handler, context and callback, and registers the
 * observer.
 */
package com.didi.one.login.store;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import com.didi.sdk.util.SystemUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

// 用于自动获取短信验证码
public class SmsCodeObserver extends ContentObserver {

    private Context context;
    private SmsCodeCallback callback;

    public interface SmsCodeCallback {
        void onCodeReceived(String code);
    }

    /**
     * A null context or callback is accepted; onChange then skips the work or the notification.
     */
    public SmsCodeObserver(Handler handler, Context context, SmsCodeCallback callback) {
        super(handler);

        Log.d("LoginCodeGetter", "LoginCodeGetter created : " + this);
        this.context = context;
        this.callback = callback;
    }

    /**
     * Any change triggers a fresh read of the newest message, so the same code can be delivered
     * more than once.
     */
    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);

        Log.d("LoginCodeGetter", "[LoginCodeGetter] onChange");
        if (context == null) {
            return;
        }

        Uri uri = Uri.parse("content://sms/inbox");
        String[] projection = new String[]{"body"};

        // Without READ_SMS permission it returns quietly, with no error sent to the callback.
        if (!SystemUtil.checkPermission(context, "android.permission.READ_SMS")) {
            return;
        }

        Cursor cursor = null;
        try {
            // Sorting by _id descending puts the newest message in the first row.
            cursor = context.getContentResolver().query(uri, projection, null, null, "_id desc");
            if (cursor == null) {
                Log.d("LoginCodeGetter", "[LoginCodeGetter] cursor is nil.");

                return;
            }

            if (cursor.getColumnCount() < 1) {
                Log.d("LoginCodeGetter", "[LoginCodeGetter] cursor.getColumnCount < 1");

                return;
            }

            // The result of moveToNext is not checked. With an empty inbox, getString throws, and
            // the catch below absorbs it.
            cursor.moveToNext();
            String content = cursor.getString(cursor.getColumnIndex("body"));

            // A message without this marker is ignored, even if it holds digits.
            if (content.contains("\u793a\u4f8b\u9a8c\u8bc1\u7801")) {
                // find returns non-overlapping four-digit runs, so "123456" yields only "1234",
                // and a message with two runs calls the callback twice.
                Matcher matcher = Pattern.compile("(\\d){4}").matcher(content);
                while (matcher.find()) {
                    String code = matcher.group();
                    if (callback != null) {
                        callback.onCodeReceived(code);
                    }

                    Log.d("LoginCodeGetter", "[LoginCodeGetter] code: " + code);
                }
            }

        } catch (Throwable ignored) {
        } finally {
            // Closing in finally releases the cursor on every path, including the early returns
            // and caught errors.
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}

/*
 * Gives app code one shared entry point for asynchronous ContentResolver work by wrapping a single
 * AsyncSqliteHandler built from the application context's resolver. Each operation method forwards
 * to the matching enqueue call, and results come back through the listener interfaces declared
 * here.
 */
package com.didichuxing.driver.sdk.asyncsqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.didichuxing.driver.sdk.asyncsqlite.AsyncSqliteHandler.AsyncSqliteRequest;

/**
 * Lazy singleton. The application context of the first call is the only one used.
 */
public final class AsyncSqliteHelper {
    private static AsyncSqliteHelper instance;

    private final AsyncSqliteHandler sqliteHandler;

    /**
     * The handler is created here, so every listener callback runs on the Looper of whichever
     * thread first calls getInstance.
     */
    private AsyncSqliteHelper(Context context) {
        sqliteHandler = new AsyncSqliteHandler(context.getApplicationContext().getContentResolver());
    }

    public synchronized static AsyncSqliteHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AsyncSqliteHelper(context);
        }
        return instance;
    }

    /**
     * Called instead of the success method when the operation threw, the resolver was gone, or the
     * result was null or, for delete and update, negative.
     */
    public interface AsyncCallback {
        void onFailure();
    }

    public interface OnInsertListener extends AsyncCallback {
        void onInsertComplete(int token, Object cookie, Uri result);
    }

    public interface OnDeleteListener extends AsyncCallback {
        void onDeleteComplete(int token, Object cookie, int result);
    }

    public interface OnUpdateListener extends AsyncCallback {
        void onUpdateComplete(int token, Object cookie, int result);
    }

    public interface OnQueryListener extends AsyncCallback {
        void onQueryComplete(int token, Object cookie, Cursor result);
    }

    /**
     * The token passed is the operation code and the cookie is null, so an insert listener, for
     * example, receives token 2 and a null cookie.
     */
    public void insert(Uri uri, ContentValues initialValues, OnInsertListener listener) {
        sqliteHandler.enqueueInsert(AsyncSqliteRequest.INSERT, null, uri, initialValues, listener);
    }

    public void delete(Uri uri, String where, String[] selectionArgs, OnDeleteListener listener) {
        sqliteHandler.enqueueDelete(AsyncSqliteRequest.DELETE, null, uri, where, selectionArgs, listener);
    }

    public void update(Uri uri, ContentValues values, String where, String[] selectionArgs, OnUpdateListener listener) {
        sqliteHandler.enqueueUpdate(AsyncSqliteRequest.UPDATE, null, uri, values, where, selectionArgs, listener);
    }

    public void query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder, OnQueryListener listener) {
        sqliteHandler.enqueueQuery(AsyncSqliteRequest.QUERY, null, uri, projection, selection, selectionArgs, sortOrder, listener);
    }
}

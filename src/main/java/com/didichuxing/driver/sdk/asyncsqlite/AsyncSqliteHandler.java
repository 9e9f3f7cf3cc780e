/*
 * Runs ContentResolver insert, delete, update and query calls away from the caller's thread and
 * hands the outcome back through listeners. Each enqueue method packs its arguments into an
 * AsyncSqliteRequest, puts the operation in arg1 and the caller's token in what, and sends it to a
 * worker Handler on one HandlerThread that every instance shares. The worker runs the call, stores
 * the outcome in the request's result and posts the same request back to this handler.
 * handleMessage then picks the listener method by operation. Because there is a single worker
 * looper, requests from all instances run one at a time in the order they were sent.
 */
package com.didichuxing.driver.sdk.asyncsqlite;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.didichuxing.driver.sdk.log.Logger;

import java.lang.ref.WeakReference;

class AsyncSqliteHandler extends Handler {
    /**
     * Held weakly so that queued requests do not keep the resolver alive; the worker reads it
     * again for each message.
     */
    final WeakReference<ContentResolver> resolverRef;
    private Handler workerHandler;
    /**
     * Static and created lazily under the class lock, so the first instance starts the thread and
     * later instances reuse its looper; the thread is never quit.
     */
    private static Looper workerLooper;

    /**
     * The implicit super() binds this handler to the calling thread's Looper, so replies and
     * listener callbacks run on that thread; a thread with no Looper makes construction throw.
     */
    public AsyncSqliteHandler(ContentResolver resolver) {
        resolverRef = new WeakReference<>(resolver);
        synchronized (AsyncSqliteHandler.class) {
            if (workerLooper == null) {
                HandlerThread thread = new HandlerThread("AsyncSqliteHandler");
                thread.start();
                workerLooper = thread.getLooper();
            }
        }
        // Each instance gets its own worker Handler, but all of them share one looper, so work
        // from separate instances is still serialized.
        workerHandler = createWorkerHandler(workerLooper);
    }

    /**
     * Overridable hook for the worker. A replacement must post each request back to replyTo with
     * what and arg1 unchanged, because handleMessage reads the token and the operation from those
     * fields.
     */
    protected Handler createWorkerHandler(Looper looper) {
        return new AsyncSqliteWorker(looper);
    }


    public final void enqueueInsert(int token, Object cookie, Uri uri, ContentValues initialValues, AsyncSqliteHelper.OnInsertListener listener) {
        // obtainMessage(token) stores the caller's token in what, which travels to the worker and
        // back to the listener unchanged.
        Message msg = workerHandler.obtainMessage(token);
        // arg1 carries the operation so both handleMessage methods can switch on it; the request
        // itself has no mode field.
        msg.arg1 = AsyncSqliteRequest.INSERT;
        AsyncSqliteRequest request = new AsyncSqliteRequest();
        // replyTo is where the worker posts the finished request; every enqueue method sets it to
        // this handler.
        request.replyTo = this;
        request.uri = uri;
        request.cookie = cookie;
        request.values = initialValues;
        request.callback = listener;
        msg.obj = request;
        workerHandler.sendMessage(msg);
    }

    public final void enqueueDelete(int token, Object cookie, Uri uri, String selection, String[] selectionArgs, AsyncSqliteHelper.OnDeleteListener listener) {
        Message msg = workerHandler.obtainMessage(token);
        msg.arg1 = AsyncSqliteRequest.DELETE;
        AsyncSqliteRequest request = new AsyncSqliteRequest();
        request.replyTo = this;
        request.uri = uri;
        request.cookie = cookie;
        request.selection = selection;
        request.selectionArgs = selectionArgs;
        request.callback = listener;
        msg.obj = request;
        workerHandler.sendMessage(msg);
    }

    public final void enqueueUpdate(int token, Object cookie, Uri uri, ContentValues values, String selection, String[] selectionArgs, AsyncSqliteHelper.OnUpdateListener listener) {
        Message msg = workerHandler.obtainMessage(token);
        msg.arg1 = AsyncSqliteRequest.UPDATE;
        AsyncSqliteRequest request = new AsyncSqliteRequest();
        request.replyTo = this;
        request.uri = uri;
        request.cookie = cookie;
        request.values = values;
        request.selection = selection;
        request.selectionArgs = selectionArgs;
        request.callback = listener;
        msg.obj = request;
        workerHandler.sendMessage(msg);
    }

    /**
     * Unlike the other enqueue methods this one is not final, so subclasses may override it.
     */
    public void enqueueQuery(int token, Object cookie, Uri uri, String[] projection, String selection, String[] selectionArgs, String orderBy, AsyncSqliteHelper.OnQueryListener listener) {
        Message msg = workerHandler.obtainMessage(token);
        msg.arg1 = AsyncSqliteRequest.QUERY;
        AsyncSqliteRequest request = new AsyncSqliteRequest();
        request.replyTo = this;
        request.uri = uri;
        request.projection = projection;
        request.selection = selection;
        request.selectionArgs = selectionArgs;
        request.sortOrder = orderBy;
        request.cookie = cookie;
        request.callback = listener;
        msg.obj = request;
        workerHandler.sendMessage(msg);
    }


    @Override
    public void handleMessage(Message msg) {
        // The same request object that went to the worker comes back here, with result filled in
        // or left null.
        AsyncSqliteRequest request = (AsyncSqliteRequest) msg.obj;

        // A message that carries no request is dropped without any callback.
        if (request == null) {
            return;
        }
        int token = msg.what;
        int mode = msg.arg1;

        switch (mode) {
            case AsyncSqliteRequest.DELETE:
                if (request.callback != null) {
                    // A null result means the call threw or the resolver was gone, and a negative
                    // count is also reported as failure. For example, a delete that removed 3 rows
                    // calls onDeleteComplete with 3, and 0 rows still counts as success.
                    if (request.result != null && (((Integer) request.result) >= 0)) {
                        ((AsyncSqliteHelper.OnDeleteListener) request.callback).onDeleteComplete(token, request.cookie, (Integer) request.result);
                    } else {
                        request.callback.onFailure();
                    }
                }
                break;
            case AsyncSqliteRequest.UPDATE:
                if (request.callback != null) {
                    if (request.result != null && (((Integer) request.result) >= 0)) {
                        ((AsyncSqliteHelper.OnUpdateListener) request.callback).onUpdateComplete(token, request.cookie, (Integer) request.result);
                    } else {
                        request.callback.onFailure();
                    }
                }
                break;
            case AsyncSqliteRequest.INSERT:
                if (request.callback != null) {
                    // Insert and query check only for null, so a null Uri or Cursor returned by
                    // the provider also ends in onFailure.
                    if (request.result != null) {
                        ((AsyncSqliteHelper.OnInsertListener) request.callback).onInsertComplete(token, request.cookie, (Uri) request.result);
                    } else {
                        request.callback.onFailure();
                    }
                }
                break;
            case AsyncSqliteRequest.QUERY:
                if (request.callback != null) {
                    // The delivered Cursor passes to the listener; nothing here closes it.
                    if (request.result != null) {
                        ((AsyncSqliteHelper.OnQueryListener) request.callback).onQueryComplete(token, request.cookie, (Cursor) request.result);
                    } else {
                        request.callback.onFailure();
                    }
                }
                break;
        }
    }


     /**
      * Runs on the worker thread. If the resolver has been collected, the request is not run and
      * the reply carries no result, so the caller gets onFailure.
      */
     protected class  AsyncSqliteWorker extends Handler {
        public AsyncSqliteWorker(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            ContentResolver resolver = resolverRef.get();
            if (resolver == null) {
                // The reply keeps what and arg1 so handleMessage can still route it to the right
                // listener's onFailure.
                Message reply = ((AsyncSqliteRequest) msg.obj).replyTo.obtainMessage(msg.what);
                reply.obj = msg.obj;
                reply.arg1 = msg.arg1;
                reply.sendToTarget();
                return;
            }
            AsyncSqliteRequest request = (AsyncSqliteRequest) msg.obj;
            int token = msg.what;
            int mode = msg.arg1;
            Cursor cursor;
            switch (mode) {
                case AsyncSqliteRequest.INSERT:
                    try {
                        // If the call throws, result stays null, which handleMessage turns into
                        // onFailure; delete and update below work the same way.
                        request.result = resolver.insert(request.uri, request.values);
                    } catch (Exception e) {
                        Logger.getInstance().logException("AsyncSqliteHandler", "Exception thrown during handling EVENT_ARG_INSERT", e);
                    }
                    break;
                case AsyncSqliteRequest.DELETE:
                    try {
                        request.result =resolver.delete(request.uri, request.selection, request.selectionArgs);
                    } catch (Exception e) {
                        Logger.getInstance().logException("AsyncSqliteHandler", "Exception thrown during handling EVENT_ARG_DELETE", e);
                    }
                    break;
                case AsyncSqliteRequest.UPDATE:
                    try {
                        request.result = resolver.update(request.uri, request.values, request.selection, request.selectionArgs);
                    } catch (Exception e) {
                        Logger.getInstance().logException("AsyncSqliteHandler", "Exception thrown during handling EVENT_ARG_UPDATE", e);
                    }
                    break;
                case AsyncSqliteRequest.QUERY:
                    try {
                        // If the query throws, cursor is reset to null so the reply reports
                        // failure.
                        cursor = resolver.query(request.uri, request.projection, request.selection, request.selectionArgs, request.sortOrder);
                        if (cursor != null) {
                            cursor.getCount(); /* load the data to cursor window by force*/
                        }
                    } catch (Exception e) {
                        Logger.getInstance().logException("AsyncSqliteHandler", "Exception thrown during handling EVENT_ARG_QUERY", e);
                        cursor = null;
                    }
                    request.result = cursor;
                    break;
            }
            // A reply is sent whether the call succeeded or not, so every request that has a
            // listener gets a callback.
            Message reply = request.replyTo.obtainMessage(token);
            reply.obj = request;
            reply.arg1 = msg.arg1;
            reply.sendToTarget();
        }
    }

    /**
     * Mutable carrier for one operation, passed between the caller's thread and the worker. Only
     * the fields that operation uses are set, and the worker writes result before it sends the
     * reply.
     */
    protected static final class AsyncSqliteRequest {
        /**
         * Operation codes placed in Message.arg1; AsyncSqliteHelper also passes them as tokens.
         */
        public static final int QUERY = 1;
        public static final int INSERT = 2;
        public static final int UPDATE = 3;
        public static final int DELETE = 4;

        public Handler replyTo;
        public Object cookie;
        public Uri uri;
        public String[] projection;
        public ContentValues values;
        public String selection;
        public String[] selectionArgs;
        public String sortOrder;
        /**
         * A Uri for insert, an Integer row count for delete and update, a Cursor for query, or
         * null on failure.
         */
        public Object result;

        /**
         * handleMessage casts this to the listener type of the operation, so the enqueue method
         * called decides which interface the callback must implement.
         */
        public AsyncSqliteHelper.AsyncCallback callback;
    }


}

/*
 * Keeps announcements for the current driver in the tbl_announce provider table and hands them to
 * registered listeners on the main thread. Reads go through AsyncSqliteHelper queries whose
 * callbacks refill the shared lists and then post message 2 or 3 to a main-looper handler, which
 * calls every listener that is still reachable. Writes post message 1 once they complete, which
 * asks each listener to call loadAnnounces again, so any change is followed by a reload. Type
 * codes 0 to 4 map to announce subclasses in both directions, and rows whose did does not match
 * the current driver phone are dropped when read.
 */
package com.garvidor.didi.database;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.SparseArray;

import com.didichuxing.driver.config.ServerConfigAccess;
import com.didichuxing.driver.sdk.asyncsqlite.AsyncSqliteHelper;
import com.didichuxing.driver.sdk.storage.AppStorage;
import com.didichuxing.driver.sdk.util.StringUtils;
import com.didichuxing.driver.sdk.util.TimeUtil;
import com.didichuxing.foundation.util.FileSizeUtil;
import com.garvidor.didi.config.ImConfig;
import com.garvidor.didi.model.BaseAnnounce;
import com.garvidor.didi.model.BroadcastAnnounce;
import com.garvidor.didi.model.ImageAnnounce;
import com.garvidor.didi.model.OrderAnnounce;
import com.garvidor.didi.model.TextAnnounce;
import com.garvidor.didi.model.TopAnnounce;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;

public class AnnounceStore {

    /**
     * Same authority and path that DataProvider matches to its announce table.
     */
    private static final Uri ANNOUNCE_URI = Uri
            .parse("content://com.didi.gf.driver/tbl_announce");

    private static AnnounceStore instance;

    /**
     * Listeners receive this list object itself, not a copy, so the next load clears and refills
     * what they already hold; the same holds for searchResults.
     */
    final ArrayList<BaseAnnounce> announces = new ArrayList<BaseAnnounce>();
    final ArrayList<BaseAnnounce> topAnnounces = new ArrayList<BaseAnnounce>();   // 置顶
    final ArrayList<BaseAnnounce> searchResults = new ArrayList<BaseAnnounce>();
    private final Context appContext;
    /**
     * Keyed by the listener's hashCode, so two listeners with equal hash codes replace each other.
     * Soft references let a listener be collected; cleared entries are skipped by the handler but
     * stay in the map.
     */
    private SparseArray<SoftReference<AnnounceListener>> listeners = new SparseArray<SoftReference<AnnounceListener>>();
    /**
     * Message codes: 1 asks each listener to reload, 2 delivers the announce list, 3 delivers
     * search results. Because it runs on the main looper, listener callbacks always happen on the
     * main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            int size = listeners.size();
            for (int index = 0; index < size; index++) {
                SoftReference<AnnounceListener> announceListenerSoftReference = listeners
                        .valueAt(index);
                if (announceListenerSoftReference != null) {
                    AnnounceListener listener = announceListenerSoftReference.get();
                    if (listener != null) {
                        if (msg.what == 1) {
                            listener.loadAnnounces();
                        } else if (msg.what == 2) {
                            listener.onAnnouncesLoaded(announces);
                        } else if (msg.what == 3) {
                            listener.onSearchResultsLoaded(searchResults);
                        }
                    }
                }
            }
        }
    };

    private AnnounceStore(Context context) {
        this.appContext = context.getApplicationContext();
    }

    /**
     * Creates the single instance on first call; the context passed on later calls is ignored.
     */
    public static synchronized AnnounceStore getInstance(Context context) {
        if (instance == null) {
            instance = new AnnounceStore(context);
        }

        return instance;
    }

    public void addListener(AnnounceListener listener) {
        if (listener != null) {
            listeners.put(listener.hashCode(), new SoftReference<AnnounceListener>(listener));
        }
    }

    public void removeListener(AnnounceListener listener) {
        if (listener != null) {
            listeners.remove(listener.hashCode());
        }
    }

    /**
     * Selects only rows with read = 0, newest push_time first. Both lists are cleared before the
     * null check, so a null cursor leaves them empty and sends no message; a failed query changes
     * nothing.
     */
    public void loadAnnounces() {
        AsyncSqliteHelper.getInstance(appContext).query(ANNOUNCE_URI, null,
                "read = 0", null, "push_time DESC", new AsyncSqliteHelper.OnQueryListener() {
                    @Override
                    public void onQueryComplete(int traceId, Object o, Cursor cursor) {
                        topAnnounces.clear();
                        announces.clear();
                        if (cursor != null) {
                            while (cursor.moveToNext()) {
                                BaseAnnounce item = cursorToAnnounce(cursor);
                                if (item != null) {
                                    if (item instanceof TopAnnounce) {
                                        topAnnounces.add(item);
                                    } else {
                                        announces.add(item);
                                    }
                                }
                            }

                            // Top announces are moved to the front as a block. Example: rows T1
                            // (top), A, B, T2 (top) give announces [A, B] and topAnnounces [T1,
                            // T2], so listeners get [T1, T2, A, B], each group still newest first.
                            if (topAnnounces != null && topAnnounces.size() > 0) {
                                announces.addAll(0, topAnnounces);
                            }

                            handler.sendEmptyMessage(2);
                        }
                        if (cursor != null)
                            cursor.close();
                    }

                    @Override
                    public void onFailure() {

                    }
                });
    }

    /**
     * The where string is used as the raw selection with no arguments. Expired rows are requested
     * for deletion first; the limit of 1000 rows rides inside the sort order string.
     */
    public void queryAnnounces(String where) {
        deleteExpired();
        AsyncSqliteHelper.getInstance(appContext).query(ANNOUNCE_URI, null,
                where, null, "push_time DESC limit 1000", new AsyncSqliteHelper.OnQueryListener() {
                    @Override
                    public void onQueryComplete(int traceId, Object o, Cursor cursor) {
                        searchResults.clear();
                        if (cursor != null) {
                            while (cursor.moveToNext()) {
                                BaseAnnounce item = cursorToAnnounce(cursor);
                                if (item != null) {
                                    searchResults.add(item);
                                }
                            }

                            handler.sendEmptyMessage(3);
                        }
                        if (cursor != null)
                            cursor.close();
                    }

                    @Override
                    public void onFailure() {

                    }
                });
    }

    /**
     * Returns null for rows stored under another driver phone (compared case-insensitively), rows
     * with an empty did, and unknown type codes, so both loaders skip them.
     */
    private BaseAnnounce cursorToAnnounce(Cursor cursor) {
        if (cursor == null) {
            return null;
        }
        BaseAnnounce item = null;

        String did = cursor.getString(cursor.getColumnIndex("did"));
        if (StringUtils.isEmpty(did) ||
                !did.equalsIgnoreCase(ImConfig.getInstance().getDriverPhone())) {
            return null;
        }

        int index = cursor.getInt(cursor.getColumnIndex("_id"));
        int type = cursor.getInt(cursor.getColumnIndex("type"));
        String value = cursor.getString(cursor.getColumnIndex("data"));
        String extendValue = cursor.getString(cursor.getColumnIndex("extend_value"));
        // Codes must match those written by saveAnnounce: 0 top, 1 order, 2 text, 3 broadcast, 4
        // image.
        if (type == 1) {
            item = new OrderAnnounce(value);
        } else if (type == 2) {
            item = new TextAnnounce(value);
        } else if (type == 3) {
            item = new BroadcastAnnounce(value);
        } else if (type == 4) {
            item = new ImageAnnounce(value);
        } else if (type == 0) {
            item = new TopAnnounce(value);
        }
        if (item != null) {
            item.setIndex(index);
            // read_flag 1 means played; the read column (1 or not) drives the read state
            // separately.
            int readFlag = cursor.getInt(cursor.getColumnIndex("read_flag"));
            item.setPlayed(readFlag == 1);
            int readStatus = cursor.getInt(cursor.getColumnIndex("read"));
            if (readStatus == 1) {
                item.setRead(true);
            } else {
                item.setRead(false);
            }
            item.setExtendValue(extendValue);
        }
        return item;
    }

    /**
     * Inserts synchronously through the ContentResolver rather than AsyncSqliteHelper. Any
     * subclass not listed below is rejected with -1 before anything is written.
     */
    public int saveAnnounce(BaseAnnounce item) {

        ContentValues values = new ContentValues();
        // Text announces also store bc_type and h5_txt; the other types keep everything in the
        // JSON data column.
        if (item instanceof TopAnnounce) {
            values.put("type", 0);
        } else if (item instanceof OrderAnnounce) {
            values.put("type", 1);
        } else if (item instanceof TextAnnounce) {
            values.put("type", 2);
            values.put("bc_type", item.getBcType());
            values.put("h5_txt", item.getH5Text());
        } else if (item instanceof BroadcastAnnounce) {
            values.put("type", 3);
        } else if (item instanceof ImageAnnounce) {
            values.put("type", 4);
        } else {
            return -1;
        }

        values.put("portal_type", item.getPortalType());
        values.put("push_time", item.getPushTime());
        values.put("expire_time", item.getExpireTime());
        values.put("data", item.toJson());
        // Stamped with the current driver phone, which cursorToAnnounce compares on every read.
        values.put("did", ImConfig.getInstance().getDriverPhone());
        values.put("read_flag", item.isPlayed() ? 1 : 0);
        values.put("msg_id", item.getMsgId());
        // Stored inverted: an item that needs showing gets read = 0, which is the filter
        // loadAnnounces uses.
        values.put("read", item.isNeedShow() ? 0 : 1);
        values.put("extend_value", item.getExtendValue());

        // The row is inserted before returning, so the id is the new row's own (from its uri),
        // or -1 when the insert failed.
        int id = -1;
        try {
            Uri uri = appContext.getContentResolver().insert(ANNOUNCE_URI, values);
            Log.d("TAG", "url=" + uri);
            if (uri != null) {
                id = (int) ContentUris.parseId(uri);
                // Listeners are asked to reload only after a successful insert.
                notifyListeners();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return id;
    }

    /**
     * Rewrites only the JSON data column of the row whose _id equals the item's index; listeners
     * reload after the update completes, and a failed update is silent.
     */
    public void updateBroadcast(BroadcastAnnounce item) {
        try {
            ContentValues values = new ContentValues();
            values.put("data", item.toJson());

            AsyncSqliteHelper.getInstance(appContext).update(ANNOUNCE_URI, values, "_id=" + item.getIndex(), null, new AsyncSqliteHelper.OnUpdateListener() {
                @Override
                public void onUpdateComplete(int traceId, Object cookie, int result) {
                    notifyListeners();
                }

                @Override
                public void onFailure() {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Setting read = 1 removes the row from the next loadAnnounces result.
     */
    public void markReadById(int id) {
        try {
            ContentValues values = new ContentValues();
            values.put("read", 1);

            AsyncSqliteHelper.getInstance(appContext).update(ANNOUNCE_URI, values, "_id=" + id, null, new AsyncSqliteHelper.OnUpdateListener() {
                @Override
                public void onUpdateComplete(int traceId, Object cookie, int result) {
                    notifyListeners();
                }

                @Override
                public void onFailure() {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * now is device seconds plus the server offset, and 24 * 30 * 60 * 60 = 2,592,000 seconds, or
     * 30 days. Example: now = 3,000,000 deletes rows with push_time below 408,000. No listener is
     * notified and errors are swallowed.
     */
    private void deleteExpired() {
        try {
            long now = TimeUtil.currentTimeSeconds() + ServerConfigAccess.getInstance().getServerTimeOffset();
            long expiredBefore = now - 24 * 30 * 60 * 60;
            AsyncSqliteHelper.getInstance(appContext).delete(ANNOUNCE_URI, "push_time < " + expiredBefore, null, null);
        } catch (Exception e) {
        }
    }

    /**
     * Marks the row as played; the null callback means listeners are not notified.
     */
    public void markReadFlag(BaseAnnounce item) {
        if (item == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("read_flag", 1);
        AsyncSqliteHelper.getInstance(appContext).update(ANNOUNCE_URI, values, "_id=" + item.getIndex(), null, null);
    }

    private void notifyListeners() {
        handler.sendEmptyMessage(1);
    }

    /**
     * Uses an empty selection, which SQLite's delete treats as no WHERE clause, so rows of every
     * driver go. Only after the delete completes are listeners notified and the announce directory
     * under the storage root removed.
     */
    public void clearAll() {
        try {
            AsyncSqliteHelper.getInstance(appContext).delete(ANNOUNCE_URI, "", null, new AsyncSqliteHelper.OnDeleteListener() {
                @Override
                public void onDeleteComplete(int traceId, Object cookie, int result) {
                    notifyListeners();
                    FileSizeUtil.deleteFile(new File(AppStorage.getRootDir(), "announce"));
                }

                @Override
                public void onFailure() {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * loadAnnounces acts as the change signal, while the other two deliver the store's shared
     * lists.
     */
    public interface AnnounceListener {
        void loadAnnounces();

        void onAnnouncesLoaded(ArrayList<BaseAnnounce> announces);

        void onSearchResultsLoaded(ArrayList<BaseAnnounce> searchResults);
    }
}

/*
 * Stores a list of places in one of two provider tables, chosen by DataBaseType. getInstance keeps
 * one instance per type and resets that instance's table URI on every call, and every later read
 * or write uses that URI. replacePois deletes all rows and then inserts each place, while loadPois
 * reads every row back into new PlaceInfo objects. All calls run synchronously on the
 * ContentResolver, and write errors are swallowed.
 */
package com.garvidor.didi.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.garvidor.didi.model.PlaceInfo;

import java.util.ArrayList;

/**
 * Reads and writes POI history through the provider. Each table has its own shared instance,
 * chosen by the type passed to getInstance.
 */
public class PoiHistoryHelper {

    private static PoiHistoryHelper instance;
    private static PoiHistoryHelper hotMapInstance;
    private final Context appContext;
    /**
     * Starts on the POI history table; getInstance selects the table again on every call anyway.
     */
    private Uri tableUri = Uri.parse("content://com.didi.gf.driver/tbl_poi_history");

    public static enum DataBaseType {
        POI_HISTORY,
        HOTMAP_POI_HISTORY

    }

    private PoiHistoryHelper(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * Each table type has its own shared instance, so a caller that holds on to an instance stays
     * on the table it asked for.
     */
    public static synchronized PoiHistoryHelper getInstance(Context context, DataBaseType type) {
        // Any type other than HOTMAP_POI_HISTORY, including null, gets the POI history instance
        // and table.
        if (type == DataBaseType.HOTMAP_POI_HISTORY) {
            if (hotMapInstance == null) {
                hotMapInstance = new PoiHistoryHelper(context);
            }
            hotMapInstance.selectTable(type);
            return hotMapInstance;
        }
        if (instance == null) {
            instance = new PoiHistoryHelper(context);
        }
        instance.selectTable(type);
        return instance;
    }

    /**
     * Public, so it can also repoint an existing instance; the URI set here is used by every later
     * insert, load and delete on that instance.
     */
    public void selectTable(DataBaseType type) {
        if (type == DataBaseType.HOTMAP_POI_HISTORY) {
            tableUri = Uri.parse("content://com.didi.gf.driver/hot_map_poi_history");
        } else {
            tableUri = Uri.parse("content://com.didi.gf.driver/tbl_poi_history");
        }

    }

    /**
     * 插入poi记录
     */
    private void insertPoi(PlaceInfo lbsPoiInfo) {
        // Only null places are rejected; field values are written as they are.
        if (!isValidPoi(lbsPoiInfo)) {
            return;
        }

        ContentValues contentValues = new ContentValues();
        contentValues.put("coType", lbsPoiInfo.getCoType());
        contentValues.put("poiCity", lbsPoiInfo.getCity());
        contentValues.put("poiName", lbsPoiInfo.getName());
        contentValues.put("longitude", lbsPoiInfo.getLongitude());
        contentValues.put("latitude", lbsPoiInfo.getLatitude());
        contentValues.put("poiAddress", lbsPoiInfo.getAddress());

        // A failed insert is dropped silently, so a replace can leave fewer rows than the list it
        // was given.
        try {
            appContext.getContentResolver().insert(tableUri, contentValues);
        } catch (Exception e) {
        }
    }

    private PlaceInfo readPoi(Cursor cursor) {
        if (cursor == null) {
            return null;
        }

        PlaceInfo lbsPoiInfo = new PlaceInfo();
        lbsPoiInfo.setCoType(cursor.getInt(cursor.getColumnIndex("coType")));
        lbsPoiInfo.setCity(cursor.getString(cursor.getColumnIndex("poiCity")));
        lbsPoiInfo.setName(cursor.getString(cursor.getColumnIndex("poiName")));
        lbsPoiInfo.setLongitude(cursor.getDouble(cursor.getColumnIndex("longitude")));
        lbsPoiInfo.setLatitude(cursor.getDouble(cursor.getColumnIndex("latitude")));
        lbsPoiInfo.setAddress(cursor.getString(cursor.getColumnIndex("poiAddress")));
        return lbsPoiInfo;
    }

    /**
     * A null or empty list leaves the table untouched, so this cannot be used to clear it.
     * Otherwise the delete and each insert are separate provider calls, made in list order.
     */
    public void replacePois(ArrayList<PlaceInfo> pois) {
        if (pois == null || pois.isEmpty()) {
            return;
        }
        deleteAllPois();
        for (PlaceInfo poi : pois) {
            insertPoi(poi);
        }
    }

    /**
     * No sort order is given, so rows come back in the table's default order. Always returns a
     * list, which is empty on a null cursor or an exception.
     */
    public ArrayList<PlaceInfo> loadPois() {
        ArrayList<PlaceInfo> placeInfos = new ArrayList<PlaceInfo>();

        Cursor cursor = null;
        try {
            cursor = appContext.getContentResolver().query(tableUri, null, null, null, null);
            if (cursor == null) {
                return placeInfos;
            }
            while (cursor.moveToNext()) {
                PlaceInfo placeInfo = readPoi(cursor);
                if (placeInfo != null)
                    placeInfos.add(placeInfo);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return placeInfos;
    }

    /**
     * A null selection deletes every row in the selected table.
     */
    private void deleteAllPois() {
        try {
            appContext.getContentResolver().delete(tableUri, null, null);
        } catch (Exception ex) {
        }
    }

    private boolean isValidPoi(PlaceInfo poi) {
        return poi != null;
    }
}

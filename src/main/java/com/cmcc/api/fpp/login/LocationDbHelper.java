/*
 * Stores collected cell and Wi-Fi samples, plus a history of resolved positions, in a local SQLite
 * database. The sample table is capped at 500 rows and the history table at 1000. Each method
 * opens the writable database and closes it before returning. Public methods are synchronized on
 * the instance, and inserts and position deletes also lock the class. collectionCount caches the
 * sample row count: insertCell sets it, deleteCells and clearCells adjust it, and getCellCount
 * recounts only when it is zero. The history keeps one row per (LAC, CELLID) pair, because
 * insertPosition first removes any older row for that pair.
 */
package com.cmcc.api.fpp.login;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cmcc.api.fpp.bean.CellRecord;
import com.cmcc.api.fpp.bean.PositionRecord;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class LocationDbHelper extends SQLiteOpenHelper
{
    private static final String CELL_DATA_TABLE         = "PLUGIN_COLLECTION_DATA_T";
    private static final String LOCATION_HISTORY_TABLE  = "PLUGIN_LOCATION_HISTORY_T";
    private String              tag                     = "DBHandler";
    private static final String DATABASE_NAME           = "CmccLocationDBForPlugIn";
    /**
     * Raising this value makes onUpgrade drop and recreate both tables, discarding all stored
     * rows.
     */
    private static final int    DATA_VERSION            = 4;
    /**
     * Cached sample count. Zero is treated as unknown, so getCellCount recounts whenever it is
     * zero, including when the table really is empty.
     */
    private int                 collectionCount         = 0;
    private int                 pendingCount            = 0;
    private AtomicInteger       writeCount              = new AtomicInteger();
    private static LocationDbHelper instance            = null;

    public static synchronized LocationDbHelper getInstance(Context context) {
        if (null == instance) {
            instance = new LocationDbHelper(context);
        }
        return instance;
    }

    LocationDbHelper(Context context) {
        // Passes the application context, so the long-lived singleton keeps that context rather
        // than the caller's.
        super(context.getApplicationContext(), DATABASE_NAME, null, DATA_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTables(db);
    }

    /**
     * Builds a one-line, field-by-field text of a sample, or "" when the sample is null.
     */
    private String describeCell(CellRecord cell) {
        StringBuffer cellDesc = new StringBuffer();
        if (cell==null) return "";

        cellDesc.append("CellId = ").append(cell.getCellId())
                .append("; Lac = ").append(cell.getLac())
                .append("; Sid = ").append(cell.getSid())
                .append("; Neighbor = ").append(cell.getNeighborCell())
                .append("; Time = ").append(cell.getTime())
                .append("; Ua = ").append(cell.getUserAgent())
                .append("; Mcc = ").append(cell.getMcc())
                .append("; Mnc = ").append(cell.getMnc())
                .append("; Lat = ").append(cell.getLatitude())
                .append("; Lon = ").append(cell.getLongitude())
                .append("; Imei = ").append(cell.getImei())
                .append("; Imsi = ").append(cell.getImsi())
                .append("; Relex = ").append(cell.getRelex())
                .append("; Wifi_Mac = ").append(cell.getWifiMac())
                .append("; Signal_strengh = ").append(cell.getSignalStrength())
                .append("; Ssid = ").append(cell.getSsid());

        return cellDesc.toString();
    }

    private boolean isInvalidPosition(PositionRecord pos) {
        double latitude, longitude;
        boolean isInvalid = true;

        latitude = pos.getLatitude();
        longitude = pos.getLongitude();

        // Rejects the position when either coordinate is below 0.1. For example, (39.9, 116.4) is
        // kept, while (0.0, 116.4) or (39.9, -0.5) is rejected.
        if (latitude < 0.1 || longitude < 0.1) {
            isInvalid = true;
        }
        else {
            isInvalid = false;
        }

        return isInvalid;
    }

    /**
     * insert one record
     * @param cell the CellRecord to be taken in
     * @return the total number of records in the database, or -1 if the cell is null.
     */
    public synchronized int insertCell (CellRecord cell) {
        // Stays -1 only for a null cell. Otherwise it becomes the row count after the insert,
        // counted before any trimming.
        int total = -1;

        if (null == cell) return total;

        SQLiteDatabase db = null;
        ContentValues values = null;

        values = new ContentValues();
        values.put("CELLID", cell.getCellId());
        values.put("LAC", cell.getLac());
        values.put("SID", cell.getSid());
        values.put("NEIGHCELL", cell.getNeighborCell());
        values.put("TIME", cell.getTime());
        values.put("USERAGENT", cell.getUserAgent());
        values.put("MNC", cell.getMnc());
        values.put("MCC", cell.getMcc());
        values.put("LATITUDE", cell.getLatitude());
        values.put("LONGITUDE", cell.getLongitude());
        values.put("IMEI", cell.getImei());
        values.put("IMSI", cell.getImsi());
        values.put("RELEX", cell.getRelex());
        values.put("WIFI_MAC", cell.getWifiMac());
        values.put("SIGNAL_STRENGTH", cell.getSignalStrength());
        values.put("SSID", cell.getSsid());
        values.put("DataType", cell.getDataType());

        // The class lock keeps insert, count and trim together as one step with respect to the
        // other class-locked sections.
        synchronized (LocationDbHelper.class) {
            db = getWritableDatabase();
            // SQLiteDatabase.insert returns -1 instead of throwing on a constraint conflict. A
            // sample repeating an existing (CELLID, LAC, SID, TIME) key is therefore dropped, and
            // the count stays the same.
            db.insert(CELL_DATA_TABLE, null, values);

            total = countCells();
            // Example: 503 rows after the insert leads to trimCells(500, 503), which deletes 3
            // rows. The cache becomes 500, but the method still returns 503.
            if (total > 500) {
                trimCells(500, total);
                this.collectionCount = 500;
            }
            else {
                this.collectionCount = total;
            }

            db.close();
        }
        return total;
    }

    public synchronized int deleteCells(ArrayList<CellRecord> cells) {
        int count = -1;
        // Returns -1 for a null or empty list.
        if (null==cells || cells.isEmpty()) return count;

        SQLiteDatabase db = null;
        CellRecord cell = null;
        count = cells.size();
        db = getWritableDatabase();

        int deletedCount = 0;
        for (int i=0; i<count; i++) {
            cell = cells.get(i);
            if (cell==null) continue;

            // Matches the full primary key. The numeric parts are concatenated into the SQL, and
            // TIME, a text column, is bound as a parameter.
            db.execSQL("DELETE FROM " + CELL_DATA_TABLE + " WHERE CELLID = " + cell.getCellId()
                    + " AND LAC = " + cell.getLac()
                    + " AND SID = " + cell.getSid()
                    + " AND TIME = ?", new Object[]{ String.valueOf(cell.getTime()) });
            // Counts every non-null entry processed, whether or not a row matched. The return
            // value is therefore entries handled, not rows removed.
            deletedCount++;
        }

        // The cache drops by entries processed, so an entry that matched no row still lowers it.
        this.collectionCount -= deletedCount;
        db.close();
        return deletedCount;
    }

    public synchronized PositionRecord getLastPosition() {
        PositionRecord lastPos = null;
        SQLiteDatabase db = getWritableDatabase();
        // TIME is a TEXT column, so "newest" means the greatest string in text order.
        Cursor cursor = db.rawQuery("SELECT * FROM " + LOCATION_HISTORY_TABLE
                + " ORDER BY TIME DESC",
                null);
        if (null == cursor) {
            db.close();
            return lastPos;
        }

        // An empty history table yields null.
        if (!cursor.moveToFirst()) {
            // no stored position yet
            cursor.close();
            db.close();
            return lastPos;
        }
        lastPos = new PositionRecord();
        lastPos.setLac(cursor.getInt(cursor.getColumnIndex("LAC")));
        lastPos.setCellId(cursor.getInt(cursor.getColumnIndex("CELLID")));
        lastPos.setSid(cursor.getInt(cursor.getColumnIndex("SID")));
        lastPos.setTime(cursor.getString(cursor.getColumnIndex("TIME")));
        lastPos.setMcc(cursor.getString(cursor.getColumnIndex("MCC")));
        lastPos.setMnc(cursor.getString(cursor.getColumnIndex("MNC")));
        lastPos.setLatitude(cursor.getDouble(cursor.getColumnIndex("LATITUDE")));
        lastPos.setLongitude(cursor.getDouble(cursor.getColumnIndex("LONGITUDE")));
        lastPos.setAccuracy(cursor.getDouble(cursor.getColumnIndex("ACCURACY")));

        cursor.close();
        db.close();

        return lastPos;
    }

    /**
     * Returns at most limit samples, largest TIME first. The list is empty when the table is
     * empty, and null only when no cursor comes back.
     */
    public synchronized ArrayList<CellRecord> queryRecentCells(int limit) {
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM " + CELL_DATA_TABLE
                + " ORDER BY "
                + "TIME DESC LIMIT ?",
                new String[]{ String.valueOf(limit) });
        if (null == cursor) {
            db.close();
            return null;
        }

        ArrayList<CellRecord> recentCells = new ArrayList<CellRecord>();
        CellRecord record = null;

        // On an empty result, isAfterLast is already true after moveToFirst, so the loop body
        // never runs.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            record = new CellRecord();
            record.setCellId(cursor.getInt(cursor.getColumnIndex("CELLID")));
            record.setLac(cursor.getInt(cursor.getColumnIndex("LAC")));
            record.setSid(cursor.getInt(cursor.getColumnIndex("SID")));
            record.setNeighborCell(cursor.getString(cursor.getColumnIndex("NEIGHCELL")));
            record.setTime(cursor.getString(cursor.getColumnIndex("TIME")));
            record.setUserAgent(cursor.getString(cursor.getColumnIndex("USERAGENT")));
            record.setMnc(cursor.getString(cursor.getColumnIndex("MNC")));
            record.setMcc(cursor.getString(cursor.getColumnIndex("MCC")));
            // In the sample table, LATITUDE and LONGITUDE are TEXT and are read back as strings.
            // The history table stores them as REAL.
            record.setLatitude(cursor.getString(cursor.getColumnIndex("LATITUDE")));
            record.setLongitude(cursor.getString(cursor.getColumnIndex("LONGITUDE")));
            record.setImei(cursor.getString(cursor.getColumnIndex("IMEI")));
            record.setImsi(cursor.getString(cursor.getColumnIndex("IMSI")));
            record.setRelex(cursor.getInt(cursor.getColumnIndex("RELEX")));
            record.setWifiMac(cursor.getString(cursor.getColumnIndex("WIFI_MAC")));
            record.setSignalStrength(cursor.getString(cursor.getColumnIndex("SIGNAL_STRENGTH")));
            record.setSsid(cursor.getString(cursor.getColumnIndex("SSID")));
            record.setDataType(cursor.getString(cursor.getColumnIndex("DataType")));
            recentCells.add(record);
            cursor.moveToNext();
        }

        cursor.close();
        db.close();

        return recentCells;
    }

    public synchronized void trimCells (int count, long totalCount){
        SQLiteDatabase db = getWritableDatabase();
        // Number of rows to remove. With totalCount 503 and count 500, the offset is 3.
        long offset = totalCount-count;
        // The subquery has no ORDER BY, so the rows chosen follow SQLite's scan order. Any other
        // row sharing a chosen TIME value is deleted too.
        db.execSQL("DELETE FROM " + CELL_DATA_TABLE + " WHERE TIME IN (SELECT TIME FROM " + CELL_DATA_TABLE + " LIMIT " + offset + ")");
        db.close();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Runs for any version change and discards all stored samples and history.
        db.execSQL("DROP TABLE IF EXISTS " + CELL_DATA_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + LOCATION_HISTORY_TABLE);
        createTables(db);
    }

    public void createTables (SQLiteDatabase db){
        // Any error while creating, such as a table that already exists, is swallowed.
        try{
            // The composite primary key makes a repeated sample fail to insert. MNC, MCC and RELEX
            // must be non-null, or the insert fails.
            db.execSQL("CREATE TABLE " + CELL_DATA_TABLE + " (LAC INTEGER, CELLID INTEGER, SID INTEGER,"
                    + "NEIGHCELL TEXT, TIME TEXT, USERAGENT TEXT,"
                    + "MNC TEXT NOT NULL, MCC TEXT NOT NULL, LATITUDE TEXT, LONGITUDE TEXT, ALTITUDE TEXT, ACCURACY TEXT, "
                    + "IMEI TEXT, IMSI TEXT, RELEX TEXT NOT NULL, WIFI_MAC TEXT, SIGNAL_STRENGTH TEXT,SSID TEXT, DataType TEXT,"
                    + "CONSTRAINT pk_col_data PRIMARY KEY(CELLID, LAC, SID, TIME)"
                    + ");");

            db.execSQL("CREATE TABLE " + LOCATION_HISTORY_TABLE + " (LAC INTEGER, CELLID INTEGER, SID INTEGER, "
                    + "TIME TEXT, MCC TEXT, MNC TEXT, "
                    + "LATITUDE REAL, LONGITUDE REAL, ACCURACY REAL, "
                    + "CONSTRAINT pk_pos_data PRIMARY KEY(LAC, CELLID, SID, TIME)"
                    + ");");
        }
        catch(Exception e){
        }
    }

    public synchronized void insertPosition(PositionRecord pos) {

        // Null positions and positions with invalid coordinates are ignored without notice.
        if (null == pos || isInvalidPosition(pos)) return;

        // Replaces any stored row with the same LAC and CELLID, whatever its SID and TIME.
        if (hasPosition(pos)) {
            deletePosition(pos);
        }

        SQLiteDatabase db = null;
        ContentValues values = new ContentValues();
        int count = -1;

        values.put("LAC", pos.getLac());
        values.put("CELLID", pos.getCellId());
        values.put("SID", pos.getSid());
        values.put("TIME", pos.getTime());
        values.put("MCC", pos.getMcc());
        values.put("MNC", pos.getMnc());
        values.put("LATITUDE", pos.getLatitude());
        values.put("LONGITUDE", pos.getLongitude());
        values.put("ACCURACY", pos.getAccuracy());

        synchronized (LocationDbHelper.class) {
            count = countPositions();
            // At 1000 or more rows, one row is removed before the insert, which holds the table at
            // about 1000.
            if (count >= 1000) {
                trimPositions(1);
            }

            db = getWritableDatabase();
            db.insert(LOCATION_HISTORY_TABLE, null, values);

             db.close();
        }
    }

    public synchronized int countCells() {
        int count = -1;

        SQLiteDatabase db = getWritableDatabase();
        // Selecting COUNT(*) returns a single row, so moveToFirst and column 0 give the total.
        Cursor cursor = db.query(CELL_DATA_TABLE, new String[] {"COUNT(*)"}, null, null, null, null, null);
        if (null == cursor) {
            db.close();
            return count;
        }

        cursor.moveToFirst();
        count = cursor.getInt(0);

        cursor.close();
        db.close();

        return count;
    }

    /**
     * Scans every history row in Java and returns a copy of the first row whose LAC and CELLID
     * equal those of pos. Returns null when there is no match. pos is read only while rows remain.
     */
    public synchronized PositionRecord findPosition(PositionRecord pos) {
        PositionRecord record = null;
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.query(LOCATION_HISTORY_TABLE, null, null, null, null, null, null);
        if (null == cursor) {
            db.close();
            return record;
        }

        int lac = -1;
        int cellId = -1;

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            lac = cursor.getInt(cursor.getColumnIndex("LAC"));
            cellId = cursor.getInt(cursor.getColumnIndex("CELLID"));
            if (lac==pos.getLac() && cellId==pos.getCellId()) {
                record = new PositionRecord();
                record.setLac(cursor.getInt(cursor.getColumnIndex("LAC")));
                record.setCellId(cursor.getInt(cursor.getColumnIndex("CELLID")));
                record.setSid(cursor.getInt(cursor.getColumnIndex("SID")));
                record.setTime(cursor.getString(cursor.getColumnIndex("TIME")));
                record.setMcc(cursor.getString(cursor.getColumnIndex("MCC")));
                record.setMnc(cursor.getString(cursor.getColumnIndex("MNC")));
                record.setLatitude(cursor.getDouble(cursor.getColumnIndex("LATITUDE")));
                record.setLongitude(cursor.getDouble(cursor.getColumnIndex("LONGITUDE")));
                record.setAccuracy(cursor.getDouble(cursor.getColumnIndex("ACCURACY")));

                cursor.close();
                db.close();

                return record;
            }
            cursor.moveToNext();
        }

        cursor.close();
        db.close();

        return record;
    }


    public int getCellCount() {
        // A zero cache is treated as stale and refreshed from the table.
        if (this.collectionCount==0) {
            this.collectionCount = countCells();
        }
        return this.collectionCount;
    }

    /**
     * Uses the same LAC and CELLID match as findPosition and stops at the first hit.
     */
    public synchronized boolean hasPosition(PositionRecord pos) {
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.query(LOCATION_HISTORY_TABLE, null, null, null, null, null, null);
        if (null == cursor) {
            db.close();
            return false;
        }

        boolean isExist = false;
        int lac = -1;
        int cellId = -1;

        cursor.moveToFirst();
        while (! cursor.isAfterLast()) {
            lac = cursor.getInt(cursor.getColumnIndex("LAC"));
            cellId = cursor.getInt(cursor.getColumnIndex("CELLID"));
            if (lac==pos.getLac() && cellId==pos.getCellId()) {
                isExist = true;
                cursor.close();
                db.close();
                return isExist;
            }
            cursor.moveToNext();
        }

        cursor.close();
        db.close();

        return isExist;
    }

    public synchronized int countPositions() {
		int count = -1;

		SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.query(LOCATION_HISTORY_TABLE, new String[] {"COUNT(*)"}, null, null, null, null, null);
        if (null == cursor) {
            db.close();
            return count;
        }

        cursor.moveToFirst();
        count = cursor.getInt(0);

        cursor.close();
        db.close();

        return count;
	}

    public synchronized void trimPositions(int count) {
        SQLiteDatabase db = getWritableDatabase();

        db.execSQL("DELETE FROM " + LOCATION_HISTORY_TABLE + " WHERE TIME IN (SELECT TIME FROM " + LOCATION_HISTORY_TABLE + " LIMIT " + count + ")");

        db.close();
    }

    /**
     * Removes all cell rows and returns how many were deleted. The cached collectionCount is reset
     * to 0 here.
     */
    public synchronized long clearCells() {
        long count = -1;

        SQLiteDatabase db = getWritableDatabase();
        // A null where clause deletes every row, and the call returns how many were removed.
        count = db.delete(CELL_DATA_TABLE,
                null,
                null);
        this.collectionCount = 0;

        db.close();
        return count;
    }

    public synchronized void deletePosition(PositionRecord pos) {
        // Removes every row for this LAC and CELLID pair, whatever its SID and TIME.
        String sqlString = "DELETE FROM " + LOCATION_HISTORY_TABLE
                + " WHERE CELLID = " + pos.getCellId()
                + " AND LAC = " + pos.getLac();

        synchronized (LocationDbHelper.class) {
            SQLiteDatabase db = getWritableDatabase();
            db.execSQL(sqlString);
            db.close();
        }
    }

}

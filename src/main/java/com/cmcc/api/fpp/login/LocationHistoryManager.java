/*
 * Thin front over LocationDbHelper for the position history, kept as one shared instance.
 * getInstance rejects a null helper with NullPointerException on every call. The helper from the
 * first successful call is kept, and later helpers are ignored.
 */
package com.cmcc.api.fpp.login;

import com.cmcc.api.fpp.bean.PositionRecord;

public class LocationHistoryManager {
    private LocationDbHelper            dbHelper        = null;
    private static LocationHistoryManager instance      = null;

    private LocationHistoryManager(LocationDbHelper helper) {
        dbHelper = helper;
    }

    public static LocationHistoryManager getInstance(LocationDbHelper helper) throws NullPointerException {
        if (null==helper) throw new NullPointerException();
        if (null==instance) {
            instance = new LocationHistoryManager(helper);
        }
        return instance;
    }

    public PositionRecord getLastPosition() {
        if (this.dbHelper==null) return null;
        return this.dbHelper.getLastPosition();
    }

    /**
     * Null positions stop here. Invalid coordinates, and replacing an earlier row for the same
     * cell, are handled by insertPosition.
     */
    public void savePosition(final PositionRecord pos) {
        if (dbHelper == null || pos == null) return;

        dbHelper.insertPosition(pos);
    }
    
    public boolean hasPosition(PositionRecord position){
	    return dbHelper.hasPosition(position);
    }
    
    public PositionRecord findPosition(PositionRecord position){
		 	return dbHelper.findPosition(position);
    }
}

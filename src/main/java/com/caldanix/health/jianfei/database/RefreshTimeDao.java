/*
 * Records the last refresh time, in epoch milliseconds, per string key in TCategoryRefreshTime.
 * updateRefreshTime stores the current time. isRefreshDue compares the elapsed whole hours against
 * a threshold, and getRefreshTime returns the stored value. All three are static synchronized, so
 * they lock on the class. The lookup and the insert in updateRefreshTime cannot interleave with
 * another call to these methods.
 */
package com.caldanix.health.jianfei.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class RefreshTimeDao {
	
	public static String getCreateSql(){
		// refreshKey has no unique constraint. One row per key holds as long as rows are written
		// only through updateRefreshTime's update-or-insert.
		String sql = "CREATE TABLE IF NOT EXISTS TCategoryRefreshTime (refreshKey TEXT, refreshTime INTEGER DEFAULT 0)";
		return sql;
	}
	
	private static ContentValues buildValues(String refreshKey,long refreshTime){
		ContentValues values = new ContentValues();
		values.put("refreshKey", refreshKey);
		values.put("refreshTime", refreshTime);
		return values;
	}

	public synchronized static void updateRefreshTime(String refreshKey){
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		Cursor cs = db.query("TCategoryRefreshTime", null, "refreshKey = ?", new String[]{refreshKey}, null, null, null);
		// moveToNext is true when at least one row exists for the key.
		boolean isExist = cs.moveToNext();
		cs.close();
		ContentValues values = buildValues(refreshKey,System.currentTimeMillis());
		if(isExist){
			// The update rewrites every row with this key, so it also collapses any duplicates to
			// the same time.
			db.update("TCategoryRefreshTime", values, "refreshKey = ?", new String[]{refreshKey});
		}else{
			db.insert("TCategoryRefreshTime", null, values);
		}
		
		DatabaseManager.getInstance().closeDatabase();
	}
	
	/**距上次刷新是否已满hours小时**/
	public synchronized static boolean isRefreshDue(String refreshKey,int hours){
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		Cursor cs = db.query("TCategoryRefreshTime", null, "refreshKey = ?", new String[]{refreshKey}, null, null, null);
		// A key that was never stored keeps 0. The elapsed time is then the whole current epoch
		// time, so the refresh is due for any threshold up to that many hours.
		long refreshTime = 0;
		if(cs.moveToNext()){
			int index = cs.getColumnIndex("refreshTime");
			refreshTime = cs.getLong(index);
		}
		cs.close();
		// Integer division truncates, so 5,399,000 ms gives 1 hour, and with hours 2 the refresh is
		// not yet due.
		long elapsedHours = (System.currentTimeMillis() - refreshTime)/1000/60/60;//转换为小时
		boolean due = elapsedHours >= hours;
		DatabaseManager.getInstance().closeDatabase();
		return due;
	}
	
	public synchronized static long getRefreshTime(String refreshKey){
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		Cursor cs = db.query("TCategoryRefreshTime", null, "refreshKey = ?", new String[]{refreshKey}, null, null, null);
		// The result is 0 when the key has no row, the same default isRefreshDue uses.
		long refreshTime = 0;
		if(cs.moveToNext()){
			int index = cs.getColumnIndex("refreshTime");
			refreshTime = cs.getLong(index);
		}
		cs.close();
		DatabaseManager.getInstance().closeDatabase();
		return refreshTime;
	}
}

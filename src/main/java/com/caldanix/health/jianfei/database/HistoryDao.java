/*
 * Keeps a table of text entries, with each text stored once: addIfAbsent checks for an exact match
 * before inserting. Every method opens and releases the shared connection through DatabaseManager
 * around its own query.
 */
package com.caldanix.health.jianfei.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class HistoryDao {

  public static String createTableSql() {
    return "CREATE TABLE IF NOT EXISTS history (" + "History_id"
        + " INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,"
        + "History_text" + " TEXT NOT NULL)";
  }

  public static void addIfAbsent(String text) {
    if (exists(text)) {
      return;
    }
    insertHistory(text);
  }

  public static ArrayList<String> listHistory() {
    SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
    ArrayList<String> rst = new ArrayList<String>();

    // No ordering is given, so entries come back in whatever order SQLite returns them.
    Cursor c =
        db.query("history", null, null, null, null, null, null);

    while (c.moveToNext()) {
      rst.add(c.getString(c.getColumnIndex("History_text")));
    }

    c.close();
    DatabaseManager.getInstance().closeDatabase();

    return rst;
  }

  public static boolean exists(String key) {
    SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
    Cursor c =
        db.query("history", null, "History_text"
            + "=?", new String[] {key}, null, null, null);

    // Any number of matching rows counts as present, and the connection is released on both paths
    // so the reference count stays balanced.
    int count = c.getCount();
    c.close();

    if (count <= 0) {
      DatabaseManager.getInstance().closeDatabase();
      return false;
    } else {
      DatabaseManager.getInstance().closeDatabase();
      return true;
    }
  }

  public static int clearHistory() {
    SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
    int res = db.delete("history", null, null);
    DatabaseManager.getInstance().closeDatabase();

    return res;
  }

  private static long insertHistory(String text) {
    SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
    ContentValues cv = new ContentValues();
    cv.put("History_text", text);
    // Returns the new row id, or -1 if the insert fails.
    long res = db.insert("history", null, cv);
    DatabaseManager.getInstance().closeDatabase();

    return res;
  }
}

/*
 * Defines the SQLite database file, at schema version 3, that all the DAO classes share. Its
 * tables are built from each DAO's create statement, and an upgrade runs those statements again
 * and then empties the Tnews news cache.
 */
package com.caldanix.health.jianfei.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

  private DatabaseHelper(final Context context,
      final String databaseFileName,
      final SQLiteDatabase.CursorFactory factory,
      final int version) {

    super(context, databaseFileName, factory, version);
  }

  /**
   * This is the only way to build the helper; DatabaseManager calls it once, when its singleton is
   * constructed.
   */
  public static DatabaseHelper create(Context context) {

    return new DatabaseHelper(context, "yelonghealth.db", null, 3);
  }


  @Override
  public void onCreate(SQLiteDatabase db) {

    db.execSQL(RefreshTimeDao.getCreateSql());
    db.execSQL(CollectDao.getCreateSql());
    db.execSQL(HistoryDao.createTableSql());
    db.execSQL(NewsDao.createTableSql());
    db.execSQL(UserDao.createTableSql());
    db.execSQL(ChannelListDao.getCreateSql());
    db.execSQL(HotChannelDao.getCreateSql());
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    // tables are only created if missing; cached news is dropped
    onCreate(db);
    db.delete("Tnews", null, null);
  }
}

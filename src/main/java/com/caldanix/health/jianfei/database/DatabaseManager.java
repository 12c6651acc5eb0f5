/*
 * Shares one writable SQLite connection among all DAO calls by counting references. The first
 * openDatabase gets the database from the helper, and the last matching closeDatabase closes it.
 * Every open must therefore be paired with a close. The lazily built singleton owns both the
 * helper and the count.
 */
package com.caldanix.health.jianfei.database;

import android.annotation.SuppressLint;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;

import com.caldanix.health.jianfei.app.RKApplication;

import java.util.concurrent.atomic.AtomicInteger;

public class DatabaseManager {

  private static DatabaseManager instance;
  private AtomicInteger refCount;

  private static DatabaseHelper helper;
  private SQLiteDatabase database;

  private DatabaseManager() {
    this.refCount = new AtomicInteger();
    helper = DatabaseHelper.create(RKApplication.getInstance().getApplicationContext());
  }

  public synchronized static DatabaseManager getInstance() {

    if(instance == null) {
      synchronized (DatabaseManager.class) {
        if(instance == null) {
          instance = new DatabaseManager();
        }
      }
    }
    return instance;
  }

  @SuppressLint("NewApi") public synchronized SQLiteDatabase openDatabase() {

    // With two overlapping callers the count goes 1 then 2, so only the first open fetches the
    // connection and enables write-ahead logging, on API 11 and later.
    if(refCount.incrementAndGet() == 1) {
      this.database = helper.getWritableDatabase();
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) { 
        this.database.enableWriteAheadLogging();
      }
    }
    return this.database;
  }

  public synchronized void closeDatabase() {
    if(refCount.decrementAndGet() == 0) {
      this.database.close();
      this.database = null;
    }
  }
}

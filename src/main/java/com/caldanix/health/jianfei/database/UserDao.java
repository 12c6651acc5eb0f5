/*
 * Stores user records in the Tuser table, where lookups go by username. Record fields map to
 * columns: key to userid, value to username, group to nickname and label to usericon. saveUser
 * inserts or updates by that username, findUser reads the row back, and updateNickname changes one
 * column in place. Each call opens and closes the shared connection.
 */
package com.caldanix.health.jianfei.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.caldanix.health.jianfei.model.Record;

public class UserDao {

  /**
   * Returns an empty Record when no row matches. Columns are read by position, relying on the
   * table order kid, userid, username, nickname, usericon, so index 1 is userid and index 4 is
   * usericon. This must stay in step with the create statement.
   */
  public static Record findUser(String name) {

    SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

    Cursor cursor =
        db.query("Tuser", null, "username" + " = ?", new String[] {name}, null, null,
            null);

    Record userModel = new Record();

    if (cursor.moveToNext()) {
      userModel.key =
          cursor.getString(1);
      userModel.value =
              cursor.getString(2);
      userModel.group =
              cursor.getString(3);
      userModel.label =
              cursor.getString(4);
    }
    cursor.close();
    DatabaseManager.getInstance().closeDatabase();

    return userModel;

  }

  public static String createTableSql() {

    return "CREATE TABLE IF NOT EXISTS Tuser (" 
        + "kid" + " INTEGER PRIMARY KEY AUTOINCREMENT,"
        + "userid" + " TEXT, "
        + "username" + " TEXT,"
        + "nickname" + " TEXT,"
        + "usericon" + " TEXT"
        + ")";
  }


  public static void saveUser(Record user) {

    boolean updated = false;
    SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
    Cursor cursor = db.query("Tuser", null, "username" + " = ?", new String[] {user.value}, null, null, null);
    if(cursor.moveToNext()){
      updated = true;
    }
    cursor.close();

    ContentValues cv = toContentValues(user);

    // Because the match is on username, a record whose username changed is stored as a new row
    // rather than replacing the old one.
    if (updated) {

      db.update("Tuser", cv, "username" + " = ?", new String[] {user.value});

    } else {
      db.insert("Tuser", null, cv);
    }
    DatabaseManager.getInstance().closeDatabase();
  }

  public static void updateNickname(String name, String nickname) {
    updateField("nickname", nickname, name);
  }
  
 
  /**
   * Only existing rows are changed; with no user of that name the update affects nothing.
   */
  private static void updateField(String field, String value, String name) {

    SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
    ContentValues cv = new ContentValues();
    cv.put(field, value);
    db.update("Tuser", cv, "username" + " = ?", new String[] {name});
    DatabaseManager.getInstance().closeDatabase();
  }

  private static ContentValues toContentValues(Record user) {

    ContentValues cv = new ContentValues();
    cv.put("userid", user.key);
    cv.put("username", user.value);
    cv.put("nickname", user.group);
    cv.put("usericon", user.label);

    return cv;
  }


  public static boolean exists(String name) {
    SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

    Cursor cursor =
        db.query("Tuser", null, "username" + " = ?",
            new String[] {name}, null, null, null);
    boolean res = cursor.moveToNext();
    cursor.close();
    DatabaseManager.getInstance().closeDatabase();

    return res;
  }

}

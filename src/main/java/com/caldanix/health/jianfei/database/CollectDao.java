/*
 * Stores the user's favorite articles in Tcollect, one row per aid and userid. A logged-in user's
 * rows use record.key as userid. Rows saved without a user use the fixed key weidengluyonghu.
 * insertCollect flattens up to three icon URLs into separate columns based on the article type,
 * and queryByUser rebuilds the list the same way. Each data method opens the database through
 * DatabaseManager and closes it when it is done.
 */
package com.caldanix.health.jianfei.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.caldanix.health.jianfei.model.Article;
import com.caldanix.health.jianfei.model.Record;

import java.util.ArrayList;

/**
 * 文章收藏Dao
 */
public class CollectDao {

    /*	文章收藏创建数据库语句
     *	aid 文章id
     * 	userid 用户的唯一标示符，两种userid id或者weidengluyonghu未登录用户
     *	typeid 一级频道的id
     *	tagid 二级频道的id
     * 	title 文章的标题
     * 	type 文章类型，等于2的保存一张图片，等于3的保存三张图片，其余不保存图片
     * 	iconUrl1 文章的第一张缩略图
     * 	iconUrl2 文章的第二张缩略图
     * 	iconUrl3 文章的第三张缩略图
     * 	source 文章来源
     * 	shareUrl 文章分享路径
     * 	replycount 文章的评论数
     */
    public static String getCreateSql(){
        // There is no key or unique constraint, so inserting the same aid for the same user twice
        // stores two rows. existsArticle can tell whether a row is already there.
        String sql = "CREATE TABLE IF NOT EXISTS Tcollect (" +
                "aid TEXT, " +
                "userid TEXT, "+
                "tagid TEXT, " +
                "typeid TEXT, " +
                "title TEXT, " +
                "iconUrl1 TEXT, " +
                "iconUrl2 TEXT," +
                "iconUrl3 TEXT, " +
                "source TEXT," +
                "shareUrl TEXT, " +
                "publistime INTEGER," +
                "replycount INTEGER, " +
                "body TEXT,"+
                "type INTEGER" +
                ")";
        return sql;
    }

    public static void insertCollect(Article article) {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        ContentValues values = new ContentValues();

        // A null userId files the row under the not-logged-in key, which existsArticle,
        // queryByUser and deleteArticle use for a null record.
        if(article.userId == null){
            values.put("userid", "weidengluyonghu");
        }else{
            values.put("userid", article.userId);
        }
        values.put("aid", article.articleId);
        values.put("tagid", article.tagId);
        values.put("typeid", article.typeId);
        values.put("title", article.title);
        values.put("source", article.source);
        values.put("shareUrl", article.shareUrl);
        values.put("type", article.type);
        values.put("body", article.body);
        values.put("publistime", article.publishTime);
        values.put("replycount",article.replyCount);

        ArrayList<String> iconUrls = article.iconUrls;
        // Type 2 needs at least one icon URL and type 3 at least three. Fewer makes get throw
        // IndexOutOfBoundsException. Other types leave all three icon columns NULL.
        if (article.type == 2) {
            values.put("iconUrl1", iconUrls.get(0));
        } else if (article.type == 3) {
            values.put("iconUrl1", iconUrls.get(0));
            values.put("iconUrl2", iconUrls.get(1));
            values.put("iconUrl3", iconUrls.get(2));
        }
        db.insert("Tcollect", null, values);
        DatabaseManager.getInstance().closeDatabase();
    }

    /**
     * 根据用户名删除当前用户的所有的收藏的文章
     * @param record 为null未登录，反之为登录
     */
    public static void deleteByUser(Record record) {
        // A null record deletes nothing, so rows stored under the not-logged-in key are never
        // removed by this method.
        if (null != record && existsForUser(record.key)) {
                DatabaseManager.getInstance().openDatabase()
                        .delete("Tcollect", "userid = ?",
                                new String[]{record.key});
                DatabaseManager.getInstance().closeDatabase();
        }
    }

    /**
     * 判断user用户是否存在收藏
     */

    public static boolean existsForUser(String user) {
        // A null user becomes the text "null" through String.valueOf, so it matches no row unless
        // one holds that text.
        Cursor cursor =  DatabaseManager.getInstance().openDatabase().rawQuery("select * from Tcollect where userid = ?",new String[]{String.valueOf(user)});
        boolean isExistence = false;
        if(cursor.getCount() >0){
            isExistence = true;
        }
        cursor.close();
        DatabaseManager.getInstance().closeDatabase();
        return isExistence;
    }

    public static boolean existsArticle(String aid,Record record){
        String userId = "weidengluyonghu";
        // With no record, the lookup uses the not-logged-in key.
        if(null != record){
            userId = record.key;
        }
        Cursor cursor = DatabaseManager.getInstance().openDatabase().rawQuery("select * from Tcollect where aid = ? and userid = ?", new String[]{String.valueOf(aid), String.valueOf(userId)});
        boolean isExistence = false;
        if (cursor.getCount() > 0) {
            isExistence = true;
        }
        cursor.close();
        DatabaseManager.getInstance().closeDatabase();
        return isExistence;
    }

    public static ArrayList<Article> queryByUser(Record record){
        String userId = "weidengluyonghu";
        if(null != record){
            userId = record.key;
            // A logged-in user with no rows of their own gets the not-logged-in favorites instead.
            // For example, key K with zero rows runs the query for weidengluyonghu.
            if(!existsForUser(userId)){
                userId = "weidengluyonghu";
            }
        }
        Cursor cursor = DatabaseManager.getInstance().openDatabase().rawQuery("select * from Tcollect where userid = ?", new String[]{String.valueOf(userId)});
        ArrayList<Article> articles = new ArrayList<>();
        while (cursor.moveToNext()) {
            Article article = new Article();
            article.articleId = cursor.getString(cursor.getColumnIndex("aid"));
            article.tagId = cursor.getString(cursor.getColumnIndex("tagid"));
            article.typeId = cursor.getString(cursor.getColumnIndex("typeid"));
            article.title = cursor.getString(cursor.getColumnIndex("title"));
            article.source = cursor.getString(cursor.getColumnIndex("source"));
            article.shareUrl = cursor.getString(cursor.getColumnIndex("shareUrl"));
            article.type = cursor.getInt(cursor.getColumnIndex("type"));
            article.body = cursor.getString(cursor.getColumnIndex("body"));
            // The column is named publistime, both here and in the create statement.
            article.publishTime = cursor.getLong(cursor.getColumnIndex("publistime"));
            article.replyCount = cursor.getInt(cursor.getColumnIndex("replycount"));
            ArrayList<String> icons = new ArrayList<>();
            // The type read just above chooses the icon columns. Type 2 yields one URL, type 3
            // yields three, and any other type yields an empty list, not null.
            if (article.type == 2) {
                icons.add(cursor.getString(cursor.getColumnIndex("iconUrl1")));
            } else if (article.type == 3) {
                icons.add(cursor.getString(cursor.getColumnIndex("iconUrl1")));
                icons.add(cursor.getString(cursor.getColumnIndex("iconUrl2")));
                icons.add(cursor.getString(cursor.getColumnIndex("iconUrl3")));
            }
            article.iconUrls = icons;
            articles.add(article);
        }
        cursor.close();
        DatabaseManager.getInstance().closeDatabase();
        return articles;
    }

    public static void deleteArticle(String aid, Record record){
        String userId = "weidengluyonghu";
        // There is no fallback as in queryByUser. A logged-in record matches only rows stored
        // under its own key.
        if(null != record){
            userId = record.key;
        }
        DatabaseManager.getInstance().openDatabase().delete("Tcollect", "aid = ? and userid = ?", new String[]{aid, userId});
        DatabaseManager.getInstance().closeDatabase();
    }

}

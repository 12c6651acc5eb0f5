/*
 * Caches hot channels in Thotchannellist. A type column separates rows: type 0 rows come back as
 * Article objects from queryPrimaryChannels, and type 1 rows come back as Category objects from
 * querySecondaryChannels. insertHotChannel skips a row whose tagid, type and typeid already exist.
 * Each data method opens the database through DatabaseManager and calls closeDatabase afterwards.
 */
package com.caldanix.health.jianfei.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.caldanix.health.jianfei.model.Article;
import com.caldanix.health.jianfei.model.Category;

import java.util.ArrayList;

/**
 * 热门频道Dao
 */
public class HotChannelDao {

	/*	用户频道管理创建数据库语句
	 * 	kid 自增的唯一记录Id
	 *  type 标识一级频道或者二级频道的标示符
	 *  tagid 频道的code码
	 *  typeid 频道的二级id
	 * 	tagname 频道的icon或者一级频道名字
	 * 	typename 二级频道名字
	 * */
	public static String getCreateSql(){
		// The table has no unique constraint. Duplicate rows are avoided only by the
		// existsHotChannel check before each insert.
		String sql = "CREATE TABLE IF NOT EXISTS Thotchannellist (" +
				"kid INTEGER PRIMARY KEY AUTOINCREMENT," +
				"type INTEGER, " +
				"tagid TEXT," +
				"typeid TEXT, " +
				"tagname TEXT, " +
				"typename TEXT" +
				")";
		return sql;
	}

	//插入频道
	public static void insertHotChannel(Category category){
		//检验该频道是否已经存在,不重复的插入
		if(!existsHotChannel(category.code, category.typeId,category.type)){
			// existsHotChannel has already opened and closed the database, so it is opened again
			// here for the insert.
			SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
			ContentValues values = new ContentValues();
			values.put("type", category.type);
			values.put("tagid", category.code);
			values.put("typeid", category.typeId);
			// Category.icon is stored in the tagname column. querySecondaryChannels reads it back
			// into icon, and queryPrimaryChannels reads it into Article.tagName.
			values.put("tagname", category.icon);
			values.put("typename", category.typeName);
			db.insert("Thotchannellist", null, values);
			DatabaseManager.getInstance().closeDatabase();
		}

	}

	//判断频道是否存在
	public static boolean existsHotChannel(String tagId,String typeId,int type){
		boolean isExistence = false;
		Cursor cs = DatabaseManager.getInstance().openDatabase()
				.rawQuery("select * from Thotchannellist where tagid = ? and type = ? and typeid = ?",
						new String[]{String.valueOf(tagId), String.valueOf(type), String.valueOf(typeId)});
		if(cs.getCount() > 0){
			isExistence = true;
		}
		cs.close();
		DatabaseManager.getInstance().closeDatabase();
		return isExistence;
	}

	public static ArrayList<Article> queryPrimaryChannels(){
		Cursor cs = DatabaseManager.getInstance().openDatabase()
				.query("Thotchannellist", null, null, null, null, null, null);
		ArrayList<Article> articles = new ArrayList<Article>();
		while(cs.moveToNext()){
			int type = cs.getInt(cs.getColumnIndex("type"));
			// Only type 0 rows are kept. The filter runs in Java over a full table scan.
			if (type == 0) {
				Article article = new Article();
				article.type = cs.getInt(cs.getColumnIndex("type"));
				article.typeId = cs.getString(cs.getColumnIndex("typeid"));
				article.tagId = cs.getString(cs.getColumnIndex("tagid"));
				article.tagName = cs.getString(cs.getColumnIndex("tagname"));
				article.typeName = cs.getString(cs.getColumnIndex("typename"));
				articles.add(article);
			}
		}
		cs.close();
		DatabaseManager.getInstance().closeDatabase();
		return articles;
	}

	public static ArrayList<Category> querySecondaryChannels(){
		Cursor cs = DatabaseManager.getInstance().openDatabase()
				.query("Thotchannellist", null, null, null, null, null, null);
		ArrayList<Category> categories = new ArrayList<>();
		while(cs.moveToNext()){
			int type = cs.getInt(cs.getColumnIndex("type"));
			// Only type 1 rows are kept, mapped back into the same Category fields
			// insertHotChannel reads from.
			if (type == 1) {
				Category category = new Category();
				category.type = cs.getInt(cs.getColumnIndex("type"));
				category.typeId = cs.getString(cs.getColumnIndex("typeid"));
				category.code = cs.getString(cs.getColumnIndex("tagid"));
				category.icon = cs.getString(cs.getColumnIndex("tagname"));
				category.typeName = cs.getString(cs.getColumnIndex("typename"));
				categories.add(category);
			}
		}
		cs.close();
		DatabaseManager.getInstance().closeDatabase();
		return categories;
	}

	//清除Thotchannellist表
	public static void clearAll(){
		// Removes the hot rows (type 0) only; the categories (type 1) stay. The AUTOINCREMENT kid
		// keeps counting from its previous maximum.
		DatabaseManager.getInstance().openDatabase().delete("Thotchannellist", "type = ?", new String[]{"0"});
		DatabaseManager.getInstance().closeDatabase();
	}

}

/*
 * Keeps the user's channel list in the Tchannellist table. Rows are split by loginStatus: 1 when a
 * Record (logged-in user) is passed and 0 when it is null. Reads fetch the whole table and filter
 * the rows in Java. Each data method opens the database through DatabaseManager and calls
 * closeDatabase when it is done. insertChannel and deleteChannel first call existsChannel, which
 * opens and closes the database on its own.
 */
package com.caldanix.health.jianfei.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.caldanix.health.jianfei.model.Record;
import com.caldanix.health.jianfei.model.Tag;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChannelListDao {

	/*	用户频道管理创建数据库语句
	 * 	kid 自增的唯一记录Id
	 *  loginStatus 登录登出状态
	 *  tagid 频道的code码
	 *  typeid 频道的二级id
	 * 	tagname 频道名字	
	 * */
	public static String getCreateSql(){
		// The table has no unique constraint on tagid, typeid and loginStatus. Duplicates are kept
		// out only by the existsChannel check in insertChannel.
		String sql = "CREATE TABLE IF NOT EXISTS Tchannellist (" +
				"kid INTEGER PRIMARY KEY AUTOINCREMENT," +
				"loginStatus INTEGER," +
				"tagid TEXT," +
				"typeid TEXT, " +
				"tagname TEXT" +
				")";
		return sql;
	}	
	
	//查询已经登录或者未登录的频道列表
	public static ArrayList<Tag> queryByLoginStatus(Record record) {
		//二进制表示，1为登录建立频道，0为未登录建立频道
		int loginStatus = (null != record) ? 1 : 0;
		//查询用户频道列表
		Cursor cs = DatabaseManager.getInstance().openDatabase()
				.query("Tchannellist", null, null, null, null, null, null);
		ArrayList<Tag> tags = new ArrayList<Tag>();
		while(cs.moveToNext()){
			int status = cs.getInt(cs.getColumnIndex("loginStatus"));
			// Every row is read, and only rows matching the caller's status are kept. For example,
			// a null record gives 0, so rows stored with 1 are skipped.
			if (status == loginStatus) {
				Tag tag = new Tag();
				// Tag.type carries the loginStatus value, and insertChannel writes it back to that
				// column, so a queried tag keeps its status when re-inserted.
				tag.type = cs.getInt(cs.getColumnIndex("loginStatus"));
				tag.typeId = cs.getString(cs.getColumnIndex("typeid"));
				tag.tagId = cs.getString(cs.getColumnIndex("tagid"));
				tag.tagName = cs.getString(cs.getColumnIndex("tagname"));
				tags.add(tag);
			}
		}
		cs.close();
		DatabaseManager.getInstance().closeDatabase();
		return tags;
	}

	
	//插入频道
	public static void insertChannel(Tag tag){
		//检验该频道是否已经存在,不重复的插入
		if(!existsChannel(tag.tagId, tag.typeId,tag.type)){
			SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
			ContentValues values = new ContentValues();
			values.put("loginStatus", tag.type);
			values.put("typeid", tag.typeId);
			values.put("tagid", tag.tagId);
			values.put("tagname", tag.tagName);
			db.insert("Tchannellist", null, values);
			DatabaseManager.getInstance().closeDatabase();
		}
		
	}
	
	//插入频道集合
	public static void insertChannels(List<HashMap<String, Tag>> tags){
		// One open covers the whole batch. There is no existence check here, so inserting the same
		// tag twice stores two rows.
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		for(int index = 0;index < tags.size();index++){
			// Each map must hold its Tag under the key item_text. A map without that entry gives
			// null, and reading tag.type then throws NullPointerException.
			Tag tag = tags.get(index).get("item_text");
			ContentValues values = new ContentValues();
			values.put("loginStatus", tag.type);
			values.put("typeid", tag.typeId);
			values.put("tagid", tag.tagId);
			values.put("tagname", tag.tagName);
			db.insert("Tchannellist", null, values);
		}
		DatabaseManager.getInstance().closeDatabase();
	}
	
	//判断频道是否存在
	public static boolean existsChannel(String tagId,String typeId,int loginStatus){
		boolean isExistence = false;
		Cursor cs = DatabaseManager.getInstance().openDatabase()
				.rawQuery("select * from Tchannellist where tagid = ? and typeid = ? and loginStatus = ?", 
				new String[]{String.valueOf(tagId), String.valueOf(typeId), String.valueOf(loginStatus)});
		if(cs.getCount() > 0){
			isExistence = true;
		}
		cs.close();
		DatabaseManager.getInstance().closeDatabase();
		return isExistence;
	}
	
	//清除Tchannellist表
	public static void clearAll(){
		DatabaseManager.getInstance().openDatabase()
		.delete("Tchannellist", null, null);
		DatabaseManager.getInstance().closeDatabase();
	}

	public static void deleteByLoginStatus(Record record) {
		// Uses the same mapping as queryByLoginStatus: a non-null record means "1" and null means
		// "0".
		String loginStatus = (null != record) ? "1" : "0";
		DatabaseManager.getInstance().openDatabase()
				.delete("Tchannellist", "loginStatus = ?", new String[]{loginStatus});
		DatabaseManager.getInstance().closeDatabase();
	}
	
	//删除频道
	public static void deleteChannel(String tagId,String typeId,int loginStatus){
		if(existsChannel(tagId, typeId,loginStatus)){
			DatabaseManager.getInstance().openDatabase()
				.delete("Tchannellist", "tagid = ? and typeid = ? and loginStatus = ?",
						new String[]{tagId,typeId,loginStatus+""});
			DatabaseManager.getInstance().closeDatabase();
		}			
	}	
}

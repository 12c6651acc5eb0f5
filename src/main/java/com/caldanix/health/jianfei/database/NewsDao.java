/*
 * Caches news articles in the Tnews table, grouped by tag id and type id. Lists arrive through
 * saveNewsAsync, which hands them to a background NewsSaveTask; that task calls replaceNews to
 * swap out the stored rows. listNews and findById read rows back, and updateArticle rewrites one
 * article. Related articles and tags are stored as raw JSON strings. Up to three icon URLs are
 * held in separate columns, chosen by the article type. Each public method opens and closes the
 * shared connection itself.
 */
package com.caldanix.health.jianfei.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nooice.library.util.LogUtil;
import com.caldanix.health.jianfei.model.Article;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新闻缓存
 * 
 */
public class NewsDao {

  /**
   * Returns a new Article even when no row has that id, with its fields as constructed. If several
   * rows share the id, one per tag and type, each overwrites the last and the final row read wins.
   */
  public static Article findById(String newsId) {

    SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

    Cursor cursor =
        db.query("Tnews", null, "aid" + " = ?", new String[] {newsId}, null, null,
            null);
    Article article = new Article();

    while (cursor.moveToNext()) {
      article.articleId =
          cursor.getString(cursor.getColumnIndex("aid"));
      article.nextId =
          cursor.getString(cursor.getColumnIndex("nextId"));
      
      article.summary =
          cursor.getString(cursor.getColumnIndex("summary"));
      article.tagId =
          cursor.getString(cursor.getColumnIndex("tagid"));
      article.typeId =
          cursor.getString(cursor.getColumnIndex("typeid"));
      article.title =
          cursor.getString(cursor.getColumnIndex("title"));
      article.source =
          cursor.getString(cursor.getColumnIndex("source"));
      article.shareUrl =
          cursor.getString(cursor.getColumnIndex("shareUrl"));
      article.type =
          cursor.getInt(cursor.getColumnIndex("type"));
      article.publishTime =
          cursor.getLong(cursor.getColumnIndex("publistime"));
      article.replyCount =
          cursor.getInt(cursor.getColumnIndex("replycount"));
      article.aboutJson =
          cursor.getString(cursor.getColumnIndex("aboutlist"));
      ArrayList<Article> aboutList = new ArrayList<>();
      // Related articles take only id and title from the JSON and inherit this article's tag and
      // type. On a parse error the entries read so far are kept and the rest are dropped.
      if (article.aboutJson != null) {
        try {
          JSONArray newsArr = new JSONArray(article.aboutJson);
          for (int i = 0; i < newsArr.length(); i++) {
            Article related = new Article();
            JSONObject entry = newsArr.getJSONObject(i);
            related.articleId = entry.getString("aid");
            related.tagId = article.tagId;
            related.typeId = article.typeId;
            related.title = entry.getString("title");
            aboutList.add(related);
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
      article.relateArticles = aboutList;
      article.tagsJson =
          cursor.getString(cursor.getColumnIndex("tagslist"));
      ArrayList<Article> tagList = new ArrayList<Article>();
      // Each tag entry needs tagName, tagId and typeid keys. A missing key raises JSONException
      // and ends the loop, keeping the earlier tags.
      if (article.tagsJson != null) {
        try {
          JSONArray tagArr = new JSONArray(article.tagsJson);
          for (int i = 0; i < tagArr.length(); i++) {
            Article tag = new Article();
            JSONObject entry = tagArr.getJSONObject(i);
            tag.tagName = entry.getString("tagName");
            tag.tagId = entry.getString("tagId");
            tag.typeId = entry.getString("typeid");
            tagList.add(tag);
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
      article.relatedTags = tagList;
      article.body =
          cursor.getString(cursor.getColumnIndex("body"));
      ArrayList<String> iconUrls = new ArrayList<String>();
      // Type 2 carries one icon and type 3 carries three. For other types iconUrls is not assigned
      // and keeps whatever the new Article holds.
      if (article.type == 2) {
        iconUrls.add(cursor.getString(cursor
            .getColumnIndex("iconUrl1")));
        article.iconUrls = iconUrls;
      } else if (article.type == 3) {
        iconUrls.add(cursor.getString(cursor
            .getColumnIndex("iconUrl1")));
        iconUrls.add(cursor.getString(cursor
            .getColumnIndex("iconUrl2")));
        iconUrls.add(cursor.getString(cursor
            .getColumnIndex("iconUrl3")));
        article.iconUrls = iconUrls;
      }
    }
    
    cursor.close();
    DatabaseManager.getInstance().closeDatabase();

    return article;
  }

  /**
   * 文章数据表结构
   */
  public static String createTableSql() {

    // No column is a key or unique, so the same aid can be stored once for each tag and type pair.
    return "CREATE TABLE IF NOT EXISTS Tnews ("

        + "aid" + " TEXT,"

        + "nextId" + " TEXT, "

        + "tagid" + " TEXT,"

        + "typeid" + " TEXT, "

        + "title" + " TEXT, "

        + "iconUrl1" + " TEXT, "

        + "iconUrl2" + " TEXT,"

        + "iconUrl3" + " TEXT, "

        + "source" + " TEXT,"

        + "shareUrl" + " TEXT,"

        + "summary" + " TEXT, "

        + "publistime" + " INTEGER,"

        + "replycount" + " INTEGER,"

        + "type" + " INTEGER, "

        + "body" + " TEXT,"

        + "aboutlist" + " TEXT,"

        + "tagslist" + " TEXT" + ")";
  }


  /**
   * Only replaceNews calls this, after deleting this pair's rows, so the lookup finds a match only
   * when the same aid appeared earlier in the list being saved. On a match the update rewrites
   * every row with that aid, of any tag or type; otherwise a new row is inserted.
   */
  private static void upsertArticle(SQLiteDatabase db, Article article, String tagId, String typeId) {

    Cursor cursor = db.query("Tnews", null, "aid" + " = ? and "+"tagid"+"=? and "+"typeid"+"=?", 
        new String[] {article.articleId, tagId, typeId}, null, null, null);

    boolean updated = cursor.moveToNext();
    cursor.close();

    ContentValues cv = toContentValues(article);
    if (updated) {

      db.update("Tnews", cv, "aid" + " = ?", new String[] {article.articleId});

    } else {
      db.insert("Tnews", null, cv);
    }
  }

  /**
   * Rewrites every row whose aid matches, whatever its tag and type. If none matches, nothing is
   * stored, since no insert follows.
   */
  public static void updateArticle(Article article) {

    SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
    db.update("Tnews", toContentValues(article), "aid" + " = ?",
        new String[] {article.articleId});

    DatabaseManager.getInstance().closeDatabase();
  }

  /**
   * Starts a new thread per call and returns at once. replaceNews is synchronized on the class, so
   * overlapping saves run one after another.
   */
  public static void saveNewsAsync(ArrayList<Article> items, String tagId, String typeId) {

    new Thread(new NewsSaveTask(items, tagId, typeId)).start();
  }

  /**
   * True when at least one article is cached for this tag and type pair.
   */
  public static boolean existsNews(String tagId, String typeId) {
    SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

    Cursor cursor =
        db.query("Tnews", null, "tagid" + " = ? and " + "typeid" + " = ?",
            new String[] {tagId, typeId}, null, null, null);
    boolean res = cursor.moveToNext();
    cursor.close();
    DatabaseManager.getInstance().closeDatabase();

    return res;
  }

  /**
   * body, tagid and typeid are only put when non-null, so an update keeps the stored ones. Type 2
   * needs at least one entry in iconUrls and type 3 at least three, or get() throws.
   */
  private static ContentValues toContentValues(Article article) {

    ContentValues cv = new ContentValues();
    cv.put("aid", article.articleId);
    cv.put("nextId", article.nextId);
    if (article.typeId != null)
      cv.put("typeid", article.typeId);
    if (article.tagId != null)
      cv.put("tagid", article.tagId);
    cv.put("title", article.title);
    cv.put("source", article.source);
    cv.put("shareUrl", article.shareUrl);
    cv.put("summary", article.summary);
    cv.put("type", article.type);
    cv.put("publistime", article.publishTime);
    cv.put("replycount", article.replyCount);
    cv.put("aboutlist", article.aboutJson);
    
    cv.put("tagslist", article.tagsJson);
    if (article.body != null)
      cv.put("body", article.body);
    ArrayList<String> iconUrls = article.iconUrls;
    // For other types no icon columns are put, so an update keeps the stored icon URLs and an
    // insert leaves them null.
    if (article.type == 2) {
      cv.put("iconUrl1", iconUrls.get(0));
    } else if (article.type == 3) {
      cv.put("iconUrl1", iconUrls.get(0));
      cv.put("iconUrl2", iconUrls.get(1));
      cv.put("iconUrl3", iconUrls.get(2));
    }
    return cv;
  }


  /**
   * 查询列表（最多10条，按发布时间倒序）
   */
  public static ArrayList<Article> listNews(String tagId, String typeId) {
    // LIMIT 0,10 skips no rows and returns at most ten, newest publistime first; for example,
    // fifteen cached rows give the ten latest.
    SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

    /* 查询 */
    Cursor cursor = db.rawQuery("SELECT * FROM " + "Tnews" + " WHERE "+ "tagid" + "=? and "+ "typeid" +"=? ORDER BY "
        + "publistime" + " DESC" + " LIMIT 0,10", new String[] {tagId,typeId});

    ArrayList<Article> articleList = new ArrayList<Article>();
    Article article;
    while (cursor.moveToNext()) {

      article = new Article();

      article.articleId =
          cursor.getString(cursor.getColumnIndex("aid"));
      article.nextId =
              cursor.getString(cursor.getColumnIndex("nextId"));
      article.tagId =
              cursor.getString(cursor.getColumnIndex("tagid"));
      article.title =
          cursor.getString(cursor.getColumnIndex("title"));
      article.typeId= 
          cursor.getString(cursor.getColumnIndex("typeid"));
      article.source =
          cursor.getString(cursor.getColumnIndex("source"));
      article.summary =
          cursor.getString(cursor.getColumnIndex("summary"));
      article.shareUrl =
          cursor.getString(cursor.getColumnIndex("shareUrl"));
      article.type =
          cursor.getInt(cursor.getColumnIndex("type"));
      article.replyCount =
          cursor.getInt(cursor.getColumnIndex("replycount"));
      article.publishTime =
              cursor.getLong(cursor.getColumnIndex("publistime"));
      // Unlike findById, this leaves the about and tag JSON unparsed, so relateArticles and
      // relatedTags are not filled.
      article.aboutJson =
              cursor.getString(cursor.getColumnIndex("aboutlist"));
      article.tagsJson =
          cursor.getString(cursor.getColumnIndex("tagslist"));
      article.body =
          cursor.getString(cursor.getColumnIndex("body"));
      ArrayList<String> iconUrls = new ArrayList<String>();
      if (article.type == 2) {
        iconUrls.add(cursor.getString(cursor
            .getColumnIndex("iconUrl1")));
        article.iconUrls = iconUrls;
      } else if (article.type == 3) {
        iconUrls.add(cursor.getString(cursor
            .getColumnIndex("iconUrl1")));
        iconUrls.add(cursor.getString(cursor
            .getColumnIndex("iconUrl2")));
        iconUrls.add(cursor.getString(cursor
            .getColumnIndex("iconUrl3")));
        article.iconUrls = iconUrls;
      }
      articleList.add(article);

    }
    cursor.close();
    DatabaseManager.getInstance().closeDatabase();

    return articleList;
  }

  /**
   * 删除该标签和类型下的旧数据后保存列表
   * 
   * @param items
   */
  synchronized static void replaceNews(ArrayList<Article> items, String tagId, String typeId) {

    SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
    // A null or empty list leaves the existing cache for this tag and type untouched instead of
    // clearing it. The connection is still opened and closed once either way.
    if (items != null && items.size() > 0) {

      // Old rows for this pair are removed before any are written, so stale articles do not linger
      // beside the new list. The stored tagid and typeid come from each Article when set, not from
      // these parameters.
      db.delete("Tnews", "tagid" + "=? and "+ "typeid" +"=?", new String[] { tagId,typeId});
      for (Article n : items) {
        upsertArticle(db, n,tagId,typeId);
        LogUtil.log("正在保存数据到DB：" + tagId);
      }
    }
    DatabaseManager.getInstance().closeDatabase();
  }
}

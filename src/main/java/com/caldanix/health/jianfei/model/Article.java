/*
 * Serializable holder passed between screens as the "news" intent extra; its fields carry
 * articles, channels (tagId, typeId, tagName) or push messages, so each use fills only some of
 * them.
 */
package com.caldanix.health.jianfei.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 文章实体类，也用作频道和相关标签的载体
 */
public class Article implements Serializable{

	public String articleId;
	public String title;
	public String source;
	// 发布时间（秒）
	public long publishTime;
	// 1 无图，2 一张图，3 三张图；推送消息里是推送类型
	public int type;
	public int readCount;
	public ArrayList<String> iconUrls;
	public String body;
	public String summary;
	public String tagName;
	public String tagId;
	public String typeId;
	public String typeName;
	public ArrayList<Article> relatedTags;
	public String tagsJson;
	public ArrayList<Article> relateArticles;
	public String aboutJson;
	public String userId;
	public String nextId;
	public String shareUrl;
	public int replyCount;
	// 推送内容
	public String content;

	/**
	 * 刷新时间的键，与 NewsListFragment 的 tagId + "_" + typeId 相同
	 */
	public String getKey() {
		// Null parts become the text "null": tagId "-1" with a null typeId gives "-1_null", while
		// the home all-channel tab gives "-1_-1".
		return tagId + "_" + typeId;
	}
}

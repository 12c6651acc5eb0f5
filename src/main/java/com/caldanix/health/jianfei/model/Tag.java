/*
 * Serializable channel entry; tagId and typeId together select the articles that NewsListFragment
 * loads.
 */
package com.caldanix.health.jianfei.model;

import java.io.Serializable;

/**
 * 标签实体类
 */
public class Tag implements Serializable{

	public String tagId;
	// 标签栏目的ID
	public String typeId;

	public String tagName;

	public int type;	
}

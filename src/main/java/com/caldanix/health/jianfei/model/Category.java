package com.caldanix.health.jianfei.model;

import java.io.Serializable;

/**
 * Filled only with type 1, typeId and typeName when parsed from the channel sublist.
 */
public class Category implements Serializable{
	public String typeId;
	public String typeName;
	public String code;
	public String icon;
	public int type;
}

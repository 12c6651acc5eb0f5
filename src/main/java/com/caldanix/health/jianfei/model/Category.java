package com.caldanix.health.jianfei.model;

import java.io.Serializable;

/**
 * Filled only with typeId, typeName and type 1 when parsed from the channel sublist.
 */
public class Category implements Serializable{
	public String typeId;
	public String typeName;
	public String code;
	public String icon;
	public int type;
}

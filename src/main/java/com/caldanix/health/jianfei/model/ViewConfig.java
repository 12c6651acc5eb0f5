/*
 * Mutable holder for one displayed item: title and subtitle, icon URL, summary, link, a count, a
 * cell height, a tab index and an ItemActionListener. The fields are private and are set through
 * plain setters, and nothing checks the values, so null strings and zero or negative numbers are
 * stored as given. The values are returned through getters, and listener holds the action handler
 * for the item.
 */
package com.caldanix.health.jianfei.model;

import com.nooice.library.util.listener.ItemActionListener;

public class ViewConfig {

	/**
	 * tab选项卡标识标号
	 */
	private int tabIndex;
	/**
	 * 标签标题
	 */
	private String label;
	/**
	 * 标签副标题
	 */
	private String subtitle;

	/**
	 * 图标url
	 */
	private String iconUrl;

	/**
	 * 描述
	 */
	private String summary;

	/**
	 * 跳转链接
	 */
	private String link;

	/**
	 * 数字
	 */
	private int count;

	/**
	 * 单元高度
	 */
	private int height;
	
	/**
	 * 事件监听
	 */
	private ItemActionListener listener;

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public ItemActionListener getListener() {
		return listener;
	}

	public void setTabIndex(int tabIndex){
		this.tabIndex = tabIndex;
	}

	public void setListener(ItemActionListener listener) {
		this.listener = listener;
	}
}

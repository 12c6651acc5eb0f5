package com.caldanix.health.jianfei.widgets;

/**
 * ActionSheet点击回调接口
 * 
 * 
 */
public interface ActionSheetListener {
	/**
	 * 
	 * @param actionSheet 弹出框
	 * @param which 点击按钮
	 * */
	void onItemClick(ActionSheet actionSheet, int which);
}

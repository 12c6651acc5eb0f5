package com.caldanix.health.jianfei.widgets;

/**
 * 分享菜单点击回调
 * 
 * 
 */
public interface ShareTypeListener {
	
	/** 分享类型选中 */
	void onShareTypeSelected(ShareType which);
}

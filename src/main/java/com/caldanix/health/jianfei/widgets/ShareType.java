package com.caldanix.health.jianfei.widgets;

/** 分享类型 */
public enum ShareType {
	
	/** QQ空间 */
	TYPE_QZONE,
	/** QQ好友 */
	TYPE_QFRIEND,
	/** 微信好友 */
	TYPE_WECHAT_FRIEND,
	/** 微信朋友圈 */
	TYPE_WECHAT_ZONE,
	
}

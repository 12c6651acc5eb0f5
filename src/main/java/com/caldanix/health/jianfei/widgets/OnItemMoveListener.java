package com.caldanix.health.jianfei.widgets;

/**
 * 节点移动监听
 * 
 */
public interface OnItemMoveListener {
	/**
	 * 交换2节点回调
	 * 
	 * @param fromIndex
	 *            移动的节点
	 * @param toIndex
	 *            目标节点
	 */
	void onMove(int fromIndex, int toIndex);
}

/*
 * Scrolls the DragGridView while a drag is held beyond its top or bottom boundary, re-posting
 * grid.dragRunnable every 25 ms until the pointer is back between the boundaries.
 */
package com.caldanix.health.jianfei.widgets;

import android.view.View;

/**
 * 自动滚屏
 * 
 */
class AutoScrollRunnable implements Runnable {
	final DragGridView grid;
	
	AutoScrollRunnable(DragGridView grid) {
		this.grid = grid;
	}
	
	@Override
	public void run() {
		int offset = 0;
		if (grid.moveY > grid.bottomBoundary) {
			offset = -50;
			grid.handler.postDelayed(grid.dragRunnable, 25);
		} else if (grid.moveY < grid.topBoundary) {
			offset = 50;
			grid.handler.postDelayed(grid.dragRunnable, 25);
		} else {
			offset = 0;
			grid.handler.removeCallbacks(grid.dragRunnable);
		}
		grid.moveDragItem(grid.moveX, grid.moveY);
		View dragItemView = grid.getChildAt(grid.dragPosition
				- grid.getFirstVisiblePosition());
		if (dragItemView != null) {
			// Places the dragged item's top offset px from where it is now: a top of 120 with the
			// pointer below the bottom boundary targets 70, which scrolls the content up 50 px.
			grid.smoothScrollToPositionFromTop(grid.dragPosition,
					dragItemView.getTop() + offset);
		}
	}
}

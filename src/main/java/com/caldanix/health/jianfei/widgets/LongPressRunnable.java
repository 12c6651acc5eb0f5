/*
 * A task run on a DragGridView that starts a drag when the grid's dragPosition is above zero. It
 * marks the grid as dragging, vibrates for 50 ms and hides the pressed item view if there is one.
 * It then builds the floating drag image from the grid's bitmap at the recorded touch-down point.
 */
package com.caldanix.health.jianfei.widgets;

import android.view.View;

class LongPressRunnable implements Runnable {

    final DragGridView grid;

    LongPressRunnable(DragGridView g) {
        grid = g;
    }

    public void run() {
        if (grid.dragPosition > 0) {
        	grid.isDragging = true;
            grid.vibrator.vibrate(50);
            if (grid.dragItemView != null) {
				grid.dragItemView.setVisibility(View.INVISIBLE);
            }
            // 在按下的地方建立dragImageView图像
            grid.createDragImage(grid.dragBitmap, grid.downX, grid.downY);
        }
    }
}

/*
 * GridView whose items can be reordered by long press and drag. On each down, dispatchTouchEvent
 * records the touched position, the finger's offset inside the item and the grid's screen offset,
 * snapshots the item as a bitmap and posts longPressRunnable after dragResponseMs; leaving the
 * item or lifting the finger removes it. While isDragging is true and a drag image exists,
 * onTouchEvent consumes the events. Moves shift the floating snapshot window and swap items
 * through moveDragItem, which reports each step to OnItemMoveListener. Up shows the item again and
 * removes the window.
 */
package com.caldanix.health.jianfei.widgets;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import java.lang.reflect.Field;

/**
 * 可拖动排序的GridView
 */
@SuppressLint("NewApi")
public class DragGridView extends GridView {
	/** 用于切换正在拖动模式和正常模式，为true的时候为拖动模式 */
	boolean					isDragging	= false;
	/** 用于拖动的屏幕快照 */
	private ImageView		dragImageView;
	/** 系统震动服务 */
	Vibrator				vibrator;
	/** 系统窗口服务 */
	private WindowManager	windowManager;
	/** 拖动快照所在窗口的布局参数 */
	private WindowManager.LayoutParams	windowParams;
	/** 当前拖动item的位置索引 */
	int						dragPosition;
	int						downX;
	int						downY;
	int						moveX;
	int						moveY;
	View					dragItemView = null;
	/** 拖动时检测的上下边界 */
	int						bottomBoundary;
	/**
	 * Set on each down to a quarter and three quarters of the grid height; for example, 200 and
	 * 600 for an 800 px grid.
	 */
	int						topBoundary;
	/** 拖动项的屏幕快照 */
	Bitmap					dragBitmap;
	/** 发送和接收GridView拖动事件回调的接口 */
	private OnItemMoveListener	dragListener;
	Handler					handler		= new Handler();
	/**
	 * Posted after dragResponseMs on every down, and removed on up or when the finger leaves the
	 * item.
	 */
	private Runnable			longPressRunnable	= new LongPressRunnable(this);
	Runnable				dragRunnable= new AutoScrollRunnable(this);
	/** 初始化系统窗口的状态栏的高度 */
	private int	statusBarHeight;
	/** 手指按下屏幕的位置相对于GridViewItem的Y偏移 */
	private int	offsetY;
	/** 手指按下屏幕的位置相对于GridViewItem的X偏移 */
	private int	offsetX;
	/** 手机按下屏幕后的windows左上角Y坐标 */
	private int	windowOffsetY;
	/** 手机按下屏幕后的windows左上角X坐标 */
	private int	windowOffsetX;
	/**定义拖动项长按响应的时间,默认是1秒,可以配置*/
	private long	dragResponseMs = 1000;

	public DragGridView(Context context) {
		this(context, null);
	}

	public DragGridView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DragGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// 获取震动对象
		vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		// 获取窗口服务
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		// 获取状态栏高度，拖动时需要更具这个参数对拉起来的截图进行移动，否则会发现，截图和屏幕上的移动不同步
		statusBarHeight = getStatusBarHeight(context);
	}

	/**
	 * The context must be an Activity, as it is cast to one. When the visible frame's top is 0,
	 * the framework's status_bar_height dimension is read by reflection instead, and any failure
	 * there leaves 0.
	 */
	private static int getStatusBarHeight(Context context) {
		int statusBarHeight = 0;
		Rect frame = new Rect();
		((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		statusBarHeight = frame.top;
		if (statusBarHeight == 0) {
			try {
				Class<?> c = Class.forName("com.android.internal.R$dimen");
				Object obj = c.newInstance();
				Field field = c.getField("status_bar_height");
				int x = Integer.parseInt(field.get(obj).toString());
				statusBarHeight = context.getResources().getDimensionPixelSize(x);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return statusBarHeight;
	}

	private void removeDragImage() {
		if (dragImageView != null) {
			windowManager.removeView(dragImageView);
			// Cleared so that a second call does nothing.
			dragImageView = null;
		}
	}

	private void updateDragPosition(int x, int y) {
		// 更新dragImageView的位置与用户手指的按下位置保持一致
		windowParams.x = x - offsetX + windowOffsetX;
		windowParams.y = y - offsetY + windowOffsetY - statusBarHeight;
		windowManager.updateViewLayout(dragImageView, windowParams);
		// 交换item位置
		moveDragItem(x, y);
		// dragRunnable is posted again on every move; ACTION_UP in dispatchTouchEvent removes it.
		handler.post(dragRunnable);
	}

	void createDragImage(Bitmap bitmap, int downX, int downY) {
		windowParams = new WindowManager.LayoutParams();
		windowParams.format = PixelFormat.TRANSLUCENT; // 图片之外的其他地方透明
		windowParams.gravity = Gravity.TOP | Gravity.LEFT;
		windowParams.x = downX - offsetX + windowOffsetX;
		windowParams.y = downY - offsetY + windowOffsetY - statusBarHeight;
		windowParams.alpha = 0.6f;
		windowParams.width = LayoutParams.WRAP_CONTENT;
		windowParams.height = LayoutParams.WRAP_CONTENT;
		// Neither focusable nor touchable, so touches pass through the snapshot window to the grid
		// beneath.
		windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
		// 初始化被拖动的“截屏”dragImageView
		dragImageView = new ImageView(getContext());
		// 设置拖动的drawingCache
		dragImageView.setImageBitmap(bitmap);
		// 显示正在拖动的窗体
		windowManager.addView(dragImageView, windowParams);
	}

	private boolean isTouchInView(View view, int x, int y) {
		// A null view counts as touched, so the long-press timer is not cancelled when no item was
		// hit. The edges count as inside.
		if (view == null) {
			return true;
		}
		int left = view.getLeft();
		int top = view.getTop();
		if (x < left || x > left + view.getWidth() || y < top || y > top + view.getHeight()) {
			return false;
		}
		return true;
	}

	private void stopDrag() {
		// The dragged item must still be on screen, since its child index is derived from the
		// first visible position.
		getChildAt(dragPosition - getFirstVisiblePosition()).setVisibility(View.VISIBLE);
		removeDragImage();
	}

	/**
	 * 交换item,并且控制item之间的显示与隐藏效果
	 */
	final void moveDragItem(int x, int y) {
		int newPosition = pointToPosition(x, y);
		// 如果选定位置发生改变，则互换位置，并通过显示与隐藏的切换更新UI界面
		if (newPosition != 0 && newPosition != dragPosition && newPosition != AdapterView.INVALID_POSITION) {
			// The cell under the finger is hidden and the previous one is shown again. The
			// listener then gets the old and new positions before dragPosition follows the finger.
			getChildAt(newPosition - getFirstVisiblePosition()).setVisibility(View.INVISIBLE);
			getChildAt(dragPosition - getFirstVisiblePosition()).setVisibility(View.VISIBLE);
			if (dragListener != null) {
				dragListener.onMove(dragPosition, newPosition);
			}
			dragPosition = newPosition;
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// 开始计时
			handler.postDelayed(longPressRunnable, dragResponseMs);
			downX = (int) ev.getX();
			downY = (int) ev.getY();
			dragPosition = pointToPosition(downX, downY);
			// 位置无效时交给父类处理
			if (dragPosition == AdapterView.INVALID_POSITION) {
				return super.dispatchTouchEvent(ev);
			}
			// 获取当前拖动的itemView对象
			dragItemView = getChildAt(dragPosition - getFirstVisiblePosition());
			// 手指按下View时的Y,X值
			offsetY = downY - dragItemView.getTop();
			offsetX = downX - dragItemView.getLeft();
			// windowOffsetY相对与height的偏移量为rawY-downY,X同理
			windowOffsetY = (int) (ev.getRawY() - downY);
			windowOffsetX = (int) (ev.getRawX() - downX);
			// 拖动检测在屏幕的上下边界
			topBoundary = getHeight() / 4;
			bottomBoundary = getHeight() * 3 / 4;
			dragItemView.setDrawingCacheEnabled(true);
			// 创建dragItemView的帧数缓存，并且转换成bitmap格式
			dragBitmap = Bitmap.createBitmap(dragItemView.getDrawingCache());
			dragItemView.destroyDrawingCache();
			break;
		case MotionEvent.ACTION_MOVE:
			int currentX = (int) ev.getX();
			int currentY = (int) ev.getY();
			if (!isTouchInView(dragItemView, currentX, currentY)) {
				// 移出长按Item取消定时器
				handler.removeCallbacks(longPressRunnable);
			}
			break;
		case MotionEvent.ACTION_UP:
			handler.removeCallbacks(longPressRunnable);
			handler.removeCallbacks(dragRunnable);
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// A very large AT_MOST height lets GridView report the full height of all its rows instead
		// of fitting its parent.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean result;
		// While dragging, every event is consumed here, so GridView neither scrolls nor clicks for
		// them.
		if (isDragging && dragImageView != null) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_MOVE:
				moveX = (int) ev.getX();
				moveY = (int) ev.getY();
				updateDragPosition(moveX, moveY);
				break;
			case MotionEvent.ACTION_UP:
				stopDrag();
				isDragging = false;
				break;
			}
			result = true;
		} else {
			result = super.onTouchEvent(ev);
		}
		return result;
	}

	/**
	 * 设置长按响应的时间
	 */
	public void setDragResponseMS(long dragResponseMS) {
		// Delay in milliseconds before a press counts as long; it is read on the next down.
		this.dragResponseMs = dragResponseMS;
	}

	/**
	 * 设置回调接口
	 */
	public void setOnChangeListener(OnItemMoveListener dragListener) {
		this.dragListener = dragListener;
	}
}

// Stand-in for the app's base library (com.nooice.library): ListView with pull-to-refresh and load-more.
package com.nooice.library.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class RKXListView extends ListView implements AbsListView.OnScrollListener {
	private final TextView header, footer;
	private final int threshold;
	private RKXListViewListener listener;
	private boolean pullRefresh = true, pullLoad, refreshing, loading, pulled;
	private float lastY = -1;
	private long refreshTime;

	public RKXListView(Context context) {
		this(context, null);
	}

	public RKXListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		threshold = (int) (60 * context.getResources().getDisplayMetrics().density);
		header = new TextView(context);
		header.setGravity(Gravity.CENTER);
		LinearLayout headerBox = new LinearLayout(context);
		headerBox.addView(header, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
		addHeaderView(headerBox, null, false);
		footer = new TextView(context);
		footer.setGravity(Gravity.CENTER);
		footer.setPadding(0, threshold / 4, 0, threshold / 4);
		footer.setVisibility(GONE);
		footer.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				startLoadMore();
			}
		});
		LinearLayout footerBox = new LinearLayout(context);
		footerBox.addView(footer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		addFooterView(footerBox, null, false);
		setOnScrollListener(this);
	}

	public void setRKXListViewListener(RKXListViewListener listener) {
		this.listener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefresh = enable;
		if (!enable)
			setHeaderHeight(0);
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoad = enable;
		loading = false;
		footer.setText("查看更多");
		footer.setVisibility(enable ? VISIBLE : GONE);
	}

	public void setRefreshTime(long millis) {
		refreshTime = millis;
	}

	/** Shows the refresh header and calls onRefresh. */
	public void startRefresh() {
		refreshing = true;
		setHeaderHeight(threshold);
		header.setText("正在刷新...");
		if (listener != null)
			listener.onRefresh();
	}

	/** Ends a refresh or a load-more. */
	public void stopLoading() {
		refreshing = false;
		loading = false;
		setHeaderHeight(0);
		footer.setText("查看更多");
	}

	private void startLoadMore() {
		if (pullLoad && !loading && !refreshing) {
			loading = true;
			footer.setText("正在加载...");
			if (listener != null)
				listener.onLoadMore();
		}
	}

	private void setHeaderHeight(int height) {
		header.getLayoutParams().height = Math.max(0, height);
		header.requestLayout();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			pulled = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			int height = header.getLayoutParams().height;
			if (pullRefresh && !refreshing && getFirstVisiblePosition() == 0 && (height > 0 || dy > 0)) {
				setHeaderHeight(height + (int) (dy / 1.8f));
				header.setText((height > threshold ? "松开刷新" : "下拉刷新") + (refreshTime > 0
						? "\n最后更新: " + new SimpleDateFormat("MM-dd HH:mm").format(new Date(refreshTime)) : ""));
				setSelection(0);
				pulled = true;
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (!refreshing && pullRefresh && header.getLayoutParams().height > threshold)
				startRefresh();
			else if (!refreshing)
				setHeaderHeight(0);
			if (pulled)
				ev.setAction(MotionEvent.ACTION_CANCEL);
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() >= getCount() - 1)
			startLoadMore();
	}

	@Override
	public void onScroll(AbsListView view, int first, int visible, int total) {
	}
}

// Stand-in for the app's base library (com.nooice.library): frame showing loading, fail, no-data or its content.
package com.nooice.library.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nooice.library.http.LoadState;

public class RKLoadLayout extends FrameLayout {
	private final View loadingView;
	private final TextView failView, emptyView;
	private OnReloadListener listener;
	private LoadState state = LoadState.LOADING;

	public RKLoadLayout(Context context) {
		this(context, null);
	}

	public RKLoadLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		loadingView = new ProgressBar(context);
		failView = text("加载失败，点击重试");
		failView.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (listener != null) {
					setState(LoadState.LOADING);
					listener.onReload();
				}
			}
		});
		emptyView = text("暂无数据");
		for (View v : new View[] { loadingView, failView, emptyView })
			addView(v, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
	}

	private TextView text(String s) {
		TextView t = new TextView(getContext());
		t.setText(s);
		t.setPadding(40, 40, 40, 40);
		return t;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		setState(state);
	}

	public void setListener(OnReloadListener listener) {
		this.listener = listener;
	}

	/** SUCCESS shows the content children; the other states show their own view instead. */
	public void setState(LoadState state) {
		this.state = state;
		for (int i = 0; i < getChildCount(); i++) {
			View c = getChildAt(i);
			boolean show = c == loadingView ? state == LoadState.LOADING : c == failView ? state == LoadState.LOAD_FAIL
					: c == emptyView ? state == LoadState.NODATA : state == LoadState.SUCCESS;
			c.setVisibility(show ? VISIBLE : GONE);
		}
	}

	/** Once content was loaded, it stays shown whatever the state. */
	public void setState(LoadState state, boolean loaded) {
		setState(loaded ? LoadState.SUCCESS : state);
	}
}

/*
 * Shows a list of recommended apps fetched from the server and opens a web page for the one the
 * user picks. The "getapp" response is parsed into ViewConfig entries, and each entry gets its own
 * DownloadTask that reports back to this activity with the entry's list position. The download
 * callbacks change that entry's count (and its height, for progress) and refresh the adapter. A
 * package add/remove receiver is registered while the views are set up and unregistered in
 * onDestroy.
 */
package com.caldanix.health.jianfei.activitys;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.nooice.library.http.HttpResult;
import com.nooice.library.http.LoadState;
import com.nooice.library.util.download.DownloadListener;
import com.nooice.library.util.download.DownloadTask;
import com.nooice.library.widgets.OnReloadListener;
import com.nooice.library.widgets.RKLoadLayout;
import com.nooice.library.widgets.ToastUtils;
import com.caldanix.health.jianfei.R;
import com.caldanix.health.jianfei.adapter.AppAdapter;
import com.caldanix.health.jianfei.base.BaseActivity;
import com.caldanix.health.jianfei.model.ViewConfig;
import com.caldanix.health.jianfei.model.theme.ThemeHelper;
import com.yelong.libbaidupush.PushWebActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推荐应用
 *
 */
public class RecommendAppActivity extends BaseActivity implements OnClickListener,
		OnItemClickListener, DownloadListener, OnReloadListener {

	/**
	 * 应用列表
	 */
	ArrayList<ViewConfig> apps;
	/**
	 * 应用列表适配器
	 */
	AppAdapter adapter;

	/**
	 * Switches between loading, success, no-data and failure states, and calls onReload when the
	 * user asks to retry.
	 */
	private RKLoadLayout loadLayout;

	/** 最后更新的下载进度 */
	private int lastProgress;

	/** 用于监听应用安装状态的广播接收器 */
	private BroadcastReceiver packageReceiver = new PackageChangeReceiver(
			RecommendAppActivity.this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ThemeHelper.applyTheme(this);
		setContentView(R.layout.activity_recommend);
		setGestureEnabled(true);
		// The adapter and list must exist before initViews hands the adapter to the ListView, and
		// loadApps needs loadLayout from initViews, so these three calls must stay in this order.
		initAdapter();
		initViews();
		loadApps();
	}

	@Override
	protected void onDestroy() {
		// 注销安装包状态监听器
		unregisterReceiver(packageReceiver);

		// 清空下载监听器
		if (apps != null) {
			// Detaching each task's listener stops downloads that keep running from calling back
			// into this destroyed activity and its adapter.
			for (ViewConfig app : apps) {
				DownloadTask listener = (DownloadTask) app.getListener();
				if (listener != null) {
					listener.setDownloadListener(null);
				}
			}
		}
		super.onDestroy();
	}

	/**
	 * 解析应用列表
	 * 
	 * @param json
	 */
	private void parseAppList(String json) throws JSONException {
		JSONObject obj = new JSONObject(json);
		JSONArray datas = obj.getJSONArray("data");
		// Any earlier entries are dropped, so a reload replaces the list rather than appending to
		// it. A missing key makes getInt or getString throw, and onResponse then shows the failure
		// state.
		apps.clear();
		if (datas.length() != 0) {
			for (int i = 0; i < datas.length(); i++) {
				JSONObject data = datas.getJSONObject(i);
				ViewConfig app = new ViewConfig();
				app.setTabIndex(data.getInt("appId"));
				app.setLabel(data.getString("appName"));
				app.setSubtitle(data.getString("downloadUrl"));
				app.setIconUrl(data.getString("iconUrl"));
				app.setSummary(data.getString("packageName"));
				app.setLink(data.getString("describe"));
				DownloadTask listener = new DownloadTask(this, app.getSubtitle());
				// The index is the entry's position in apps, and the download callbacks use it
				// with apps.get(index), so entries must not be reordered or removed while
				// downloads run.
				listener.setIndex(i);
				listener.setDownloadListener(this);
				app.setListener(listener);
				apps.add(app);
			}
			resetItemStates();
			adapter.setApps(apps);
		} else {
			// With an empty array the adapter is not updated and the no-data state replaces the
			// success state that onResponse already set.
			loadLayout.setState(LoadState.NODATA);
		}
	}

	private void initAdapter() {
		adapter = new AppAdapter(this);
		apps = new ArrayList<ViewConfig>();
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		loadLayout = (RKLoadLayout) this.findViewById(R.id.load_layout);
		loadLayout.setListener(this);

		this.findViewById(R.id.back).setOnClickListener(this);
		ListView lv = (ListView) this.findViewById(R.id.apps_list);
		lv.setOnItemClickListener(this);
		lv.setAdapter(adapter);

		registerPackageReceiver();
	}

	/**
	 * 注册app安装状态广播接收器
	 */
	private void registerPackageReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.intent.action.PACKAGE_ADDED");
		filter.addAction("android.intent.action.PACKAGE_REMOVED");
		filter.addDataScheme("package");
		this.registerReceiver(packageReceiver, filter);
	}

	/**
	 * 加载应用列表
	 */
	private void loadApps() {
		loadLayout.setState(LoadState.LOADING);

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("m", "getapp");
		sendRequest(params);
	}

	/**
	 * 重置所有item下载状态
	 */
	private void resetItemStates() {
		for (ViewConfig app : apps) {
			app.setCount(1);
		}
	}

	@Override
	public void onReload() {
		loadApps();
	}

	@Override
	public void onResponse(HttpResult response) {
		// 请求并加载数据成功
		if (response.getState() == LoadState.SUCCESS) {
			try {
				// Success is set before parsing so that parseAppList can still switch the layout
				// to no-data. Any exception thrown while parsing switches it to the failure state.
				loadLayout.setState(LoadState.SUCCESS);
				parseAppList(response.getContent());
			} catch (Exception e) {
				loadLayout.setState(LoadState.LOAD_FAIL);
				e.printStackTrace();
			}
		}
		// 请求或加载数据失败
		else {
			loadLayout.setState(LoadState.LOAD_FAIL);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ViewConfig app = (ViewConfig) parent.getAdapter().getItem(position);
		// 打开浏览器下载应用
		Intent intent = new Intent(RecommendAppActivity.this,
				PushWebActivity.class);
		// The download URL from the item's subtitle is opened in PushWebActivity instead of
		// starting the DownloadTask.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("url", app.getSubtitle());
		startActivity(intent);
	}

	@Override
	public void onDownloadProgress(int index, String url, int percent) {
		// Refreshes on the first report after a reset, or once percent is more than 5 above the
		// last refresh. For example, with lastProgress at 10, a report of 15 is skipped and a
		// report of 16 refreshes.
		if ((percent - lastProgress) > 5 || lastProgress == 0) {
			apps.get(index).setCount(5);
			apps.get(index).setHeight(percent);
			adapter.notifyDataSetChanged();
			lastProgress = percent;
		}
	}

	@Override
	public void onDownloadFailed(int index, String url, String filePath) {
		ViewConfig app = apps.get(index);
		app.setCount(4);
		lastProgress = 0;
		adapter.notifyDataSetChanged();
		// The toast names the app from its label.
		ToastUtils.getInstance().show(app.getLabel() + "下载失败");
	}

	@Override
	public void onDownloadComplete(int index, String url, String filePath) {
		apps.get(index).setCount(3);
		lastProgress = 0;
		adapter.notifyDataSetChanged();
	}
}

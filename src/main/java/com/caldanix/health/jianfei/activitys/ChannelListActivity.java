/*
 * Shows the article list for a single channel, received as a serialized Article under the "news"
 * extra or restored from saved state. loadData shows cached rows from NewsDao when there are any,
 * and otherwise requests the current page from the server. Server replies arrive in onResponse
 * under request code 1, and parseArticleList turns them into Article objects. Page 1 replaces the
 * list and is cached, while later pages are appended. The shared page field is reset by onRefresh,
 * raised by onLoadMore and rolled back on failure. The favorite icon adds or removes the channel
 * in ChannelListDao for the current login state.
 */
package com.caldanix.health.jianfei.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nooice.library.http.HttpResult;
import com.nooice.library.http.LoadState;
import com.nooice.library.util.NetworkUtils;
import com.nooice.library.widgets.OnReloadListener;
import com.nooice.library.widgets.RKLoadLayout;
import com.nooice.library.widgets.RKXListView;
import com.nooice.library.widgets.RKXListViewListener;
import com.nooice.library.widgets.ToastUtils;
import com.caldanix.health.jianfei.HomeActivity;
import com.caldanix.health.jianfei.R;
import com.caldanix.health.jianfei.adapter.FeedAdapter;
import com.caldanix.health.jianfei.app.RKApplication;
import com.caldanix.health.jianfei.base.BaseActivity;
import com.caldanix.health.jianfei.database.ChannelListDao;
import com.caldanix.health.jianfei.database.NewsDao;
import com.caldanix.health.jianfei.database.RefreshTimeDao;
import com.caldanix.health.jianfei.model.Article;
import com.caldanix.health.jianfei.model.Record;
import com.caldanix.health.jianfei.model.Tag;
import com.caldanix.health.jianfei.model.theme.ThemeHelper;
import com.caldanix.health.jianfei.setting.AppSettings;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChannelListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
		OnReloadListener, RKXListViewListener {
	private ImageView favIcon;
	private FeedAdapter adapter;
	/**
	 * Channel descriptor: only tagId, typeId, tagName and getKey are read, and initViews and
	 * loadData dereference it directly.
	 */
	private Article news;
	/**
	 * Null when logged out; every ChannelListDao call passes 0 in that case and 1 otherwise, so
	 * subscriptions are kept separately per login state.
	 */
	private Record user;
	private RKXListView listView;
	private RKLoadLayout loadLayout;
	private boolean nightMode;
	/**
	 * Page last requested from the server; starts at 1 and is never set below 1.
	 */
	private int page = 1;
	/**
	 * Hours after which the cached list is refreshed (RefreshTimeDao.isRefreshDue).
	 */
	private static int refreshHours = 3;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ThemeHelper.applyTheme(this);
		setContentView(R.layout.activity_channel_list);
		
		// Has to run before initViews and loadData, which read news and adapter.
		initData(savedInstanceState);
		
		initViews();
		loadData();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only a fallback: initData prefers the intent extra and reads this key only when the
		// extra is null.
		outState.putSerializable("news", news);
	}
	
	/**
	 * Returns whether a channel was found.
	 */
	private boolean initData(Bundle savedInstanceState) {
		user = ((RKApplication) getApplication()).getCurrentUser();
		nightMode = AppSettings.getInstance(this).isNightModel();
		adapter = new FeedAdapter(this);
		news = (Article) getIntent().getSerializableExtra("news");
		if (news == null && savedInstanceState != null) {
			news = (Article) savedInstanceState.getSerializable("news");
		}
		return news != null;
	}
	
	private void initViews() {
		TextView title = (TextView) findViewById(R.id.channelTitleBar);
		title.setText(news.tagName);
		TextView text = (TextView) findViewById(R.id.searchBtn);
		text.setText(news.tagName);
		title.setOnClickListener(this);
		favIcon = (ImageView) findViewById(R.id.favoriteBtn);
		// The third argument is the login-state flag (0 logged out, 1 logged in), the same value
		// used by onClick and when inserting.
		boolean subscribed = ChannelListDao.existsChannel(news.tagId, news.typeId, null == user ? 0 : 1);
		if (subscribed) {
			if (nightMode)
				favIcon.setImageResource(R.drawable.ic_add_light);
			else
				favIcon.setImageResource(R.drawable.ic_selected);
		} else {
			if (nightMode)
				favIcon.setImageResource(R.drawable.ic_unselected_light);
			else
				favIcon.setImageResource(R.drawable.ic_add);
		}
		favIcon.setOnClickListener(this);
		
		findViewById(R.id.channelBackBtn).setOnClickListener(this);
		loadLayout = (RKLoadLayout) findViewById(R.id.loaderLayout);
		loadLayout.setListener(this);
		listView = (RKXListView) findViewById(R.id.newsListView);
		listView.setOnItemClickListener(this);
		listView.setPullRefreshEnable(true);
		// Load-more stays off until data exists; loadCachedArticles turns it on, and
		// parseArticleList sets it from totalPage.
		listView.setPullLoadEnable(false);
		listView.setRKXListViewListener(this);
		listView.setAdapter(adapter);
	}
	
	@Override
	public void onReload() {
		loadData();
	}
	
	/**
	 * With cached rows nothing is requested unless the refresh time is due; with none, the current
	 * page is fetched. onReload also comes through here.
	 */
	private void loadData() {
		boolean cached = NewsDao.existsNews(news.tagId, news.typeId);
		if (cached) {
			loadCachedArticles();
		} else {
			requestArticles();
		}
	}
	
	private void requestArticles() {
		HashMap<String, String> map = new HashMap<>();
		map.put("m", "getArticleList");
		map.put("tagid", news.tagId);
		map.put("typeid", news.typeId);
		map.put("page", String.valueOf(page));
		// Request code 1 is what onResponse matches to route the reply to parseArticleList.
		sendRequest(map, 1);
	}
	
	private void loadCachedArticles() {
		ArrayList<Article> articles = NewsDao.listNews(news.tagId, news.typeId);
		// Enabled unconditionally because the cache does not record totalPage.
		listView.setPullLoadEnable(true);
		loadLayout.setState(LoadState.SUCCESS);
		showArticles(articles);
		listView.setRefreshTime(RefreshTimeDao.getRefreshTime(news.getKey()));
		
		// When RefreshTimeDao reports the stored time older than refreshHours (3), the list view's
		// refresh is started, so the cached rows stay visible until new data arrives.
		boolean isDue = RefreshTimeDao.isRefreshDue(news.getKey(), refreshHours);
		if (isDue) {
			listView.startRefresh();
		}
	}
	
	private void parseArticleList(String jsonData) throws JSONException {
		JSONObject dataObject = new JSONObject(jsonData).getJSONObject("data");
		final int totalPage = dataObject.getInt("totalPage");
		// Example: page 2 with totalPage 3 keeps load-more on; page 3 with totalPage 3 turns it
		// off.
		if (page < totalPage) {
			listView.setPullLoadEnable(true);
		} else {
			listView.setPullLoadEnable(false);
		}
		JSONArray array = dataObject.getJSONArray("artlist");
		int type;
		JSONArray images;
		ArrayList<String> list;
		ArrayList<Article> articles = new ArrayList<>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject object = array.getJSONObject(i);
			Article article = new Article();
			article.articleId = object.getString("aid");
			article.tagId = news.tagId;
			article.typeId = news.typeId;
			article.title = object.getString("title");
			// "publistime" is read exactly as the key the server sends.
			article.publishTime = object.getLong("publistime");
			article.source = object.getString("source");
			article.type = object.getInt("type");
			article.readCount = object.getInt("readnumber");
			list = new ArrayList<>();
			images = object.getJSONArray("imageslist");
			type = article.type;
			// type 1 has no images, type 2 one image, type 3 three images
			if (type == 1) {
			} else if (type == 2) {
				list.add(images.getString(0));
			} else if (type == 3) {
				list.add(images.getString(0));
				list.add(images.getString(1));
				list.add(images.getString(2));
			}
			article.iconUrls = list;
			articles.add(article);
		}
		// Only page 1 is written to the cache and stamps the refresh time; later pages are only
		// appended in the adapter, so the cache holds the first page.
		if (page == 1) {
			showArticles(articles);
			NewsDao.saveNewsAsync(articles, news.tagId, news.typeId);
			RefreshTimeDao.updateRefreshTime(news.getKey());
			listView.setRefreshTime(System.currentTimeMillis());
		} else {
			adapter.addItems(articles);
		}
		loadLayout.setState(LoadState.SUCCESS);
	}
	
	private void showArticles(ArrayList<Article> articles) {
		adapter.setItems(articles);
	}
	
	@Override
	public void onResponse(HttpResult response) {
		// Request code 1 marks the article-list request built in requestArticles.
		if (response.getRequestCode() == 1) {
			if (response.getState() == LoadState.SUCCESS) {
				try {
					parseArticleList(response.getContent());
				} catch (Exception e) {
					e.printStackTrace();
					loadLayout.setState(LoadState.LOAD_FAIL);
					if (page > 1)
						page--;
				}
			} else {
				loadLayout.setState(LoadState.LOAD_FAIL);
				if (page > 1)
					page--;
			}
			// Runs on success and failure alike, so the refresh or load-more indicator always
			// stops.
			listView.stopLoading();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.channelBackBtn:
				finish();
				break;
			case R.id.channelTitleBar:
				// The title bar opens search and closes this channel screen.
				startActivity(new Intent(this, SearchViewActivity.class));
				finish();
				break;
			case R.id.favoriteBtn:
				// Toggling needs a network connection; without one, neither the database nor the
				// icon changes and only a toast is shown.
				if (NetworkUtils.isNetworkAvailable(this)) {
					boolean subscribed = ChannelListDao.existsChannel(news.tagId, news.typeId, null == user ? 0 : 1);
					if (subscribed) {
						ChannelListDao.deleteChannel(news.tagId, news.typeId, null == user ? 0 : 1);
						// Tells HomeActivity its channel set changed.
						HomeActivity.needSync = true;
						if (nightMode)
							favIcon.setImageResource(R.drawable.ic_unselected_light);
						else
							favIcon.setImageResource(R.drawable.ic_add);
					} else {
						Tag tag = new Tag();
						tag.tagId = news.tagId;
						tag.typeId = news.typeId;
						tag.tagName = news.tagName;
						// Stored with the same login-state flag used by existsChannel, so the
						// lookup finds it later.
						tag.type = (null == user ? 0 : 1);
						ChannelListDao.insertChannel(tag);
						if (nightMode)
							favIcon.setImageResource(R.drawable.ic_add_light);
						else
							favIcon.setImageResource(R.drawable.ic_selected);
						
						// Reports the new subscription to the server; it is sent without request
						// code 1, so onResponse ignores its reply.
						HashMap<String, String> map = new HashMap<>();
						map.put("m", "setsubcount");
						map.put("tagid", news.tagId);
						sendRequest(map);
						
						HomeActivity.needSync = true;
					}
				} else {
					ToastUtils.getInstance().show("网络异常");
				}
				break;
		}
	}
	
	@Override
	public void onRefresh() {
		// A pull refresh always restarts from the first page, which lets parseArticleList replace
		// the list and the cache.
		page = 1;
		requestArticles();
	}
	
	@Override
	public void onLoadMore() {
		// Raised before the request; onResponse lowers it again if the request fails.
		page++;
		requestArticles();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Adapter adapter = parent.getAdapter();
		Article article = (Article) adapter.getItem(position);
		
		Intent intent = new Intent(this, NewsDetailActivity.class);
		intent.putExtra("news", article);
		startActivity(intent);
	}
}

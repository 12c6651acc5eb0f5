/*
 * Shows one tag's article list with pull-to-refresh and paging, reading the local cache when it
 * has articles and the server otherwise. setUserVisibleHint schedules the first load through
 * DelayedLoader, and loadData then picks loadCachedArticles or requestArticles. The server reply
 * is handled in onResponse, which hands successful content to parseArticleList. The inherited
 * loading flag blocks overlapping requests, and loaded records that articles have been shown. Page
 * 1 replaces the list and rewrites the cache and refresh time, while later pages are appended.
 */
package com.caldanix.health.jianfei.fragments;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.nooice.library.http.LoadState;
import com.nooice.library.http.HttpResult;
import com.nooice.library.widgets.OnReloadListener;
import com.nooice.library.widgets.RKLoadLayout;
import com.nooice.library.widgets.RKXListView;
import com.nooice.library.widgets.RKXListViewListener;
import com.caldanix.health.jianfei.R;
import com.caldanix.health.jianfei.activitys.NewsDetailActivity;
import com.caldanix.health.jianfei.adapter.FeedAdapter;
import com.caldanix.health.jianfei.base.BaseFragment;
import com.caldanix.health.jianfei.database.NewsDao;
import com.caldanix.health.jianfei.database.RefreshTimeDao;
import com.caldanix.health.jianfei.model.Article;
import com.caldanix.health.jianfei.model.Tag;
import com.caldanix.health.jianfei.model.theme.ThemeHelper;
import com.caldanix.health.jianfei.model.theme.ThemeListener;
import com.caldanix.health.jianfei.model.theme.ThemeManager;
import com.caldanix.health.jianfei.model.theme.ThemeMode;
import com.caldanix.health.jianfei.setting.AppSettings;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsListFragment extends BaseFragment implements
		OnItemClickListener, OnReloadListener, RKXListViewListener, ThemeListener {
	/**
	 * Key for the Tag in arguments and saved state, and for the Article extra passed to
	 * NewsDetailActivity.
	 */
	private static final String KEY_NEWS = "news";

	private com.nooice.library.widgets.RKXListView listView;
	private RKLoadLayout loadLayout;
	private FeedAdapter adapter;

	/**
	 * Its tagId and typeId select the articles, form the cache key and are sent with every
	 * request.
	 */
	private Tag tag;

	/**
	 * Hours after which cached articles trigger an auto refresh (RefreshTimeDao.isRefreshDue).
	 */
	private static int REFRESH_HOURS = 3;
	/**
	 * Counts from 1; onRefresh resets it, onLoadMore increments it before requesting, and a failed
	 * load-more steps it back.
	 */
	private int page = 1;
	private boolean nightMode;

	public static NewsListFragment newInstance(Tag tag) {
		NewsListFragment fragment = new NewsListFragment();
		Bundle args = new Bundle();
		args.putSerializable(KEY_NEWS, tag);
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public void onReload() {
		loadData();
	}

	@Override
	public void onThemeChanged(int newTheme) {
		// Only a change to DAY repaints; any other value leaves the views as they are.
		if (newTheme == ThemeMode.DAY) {
			applyTheme();
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onResponse(HttpResult result) {
		// loading is the in-flight flag set by requestArticles; clearing it lets the next
		// request go out.
		loading = false;

		// A failed request and a parse error are handled the same way: LOAD_FAIL is shown and the
		// page is stepped back, so the next load-more asks for the same page again. For example,
		// if page 3 fails, page returns to 2 and the next onLoadMore requests 3.
		if (result.getState() == LoadState.SUCCESS) {
			try {
				parseArticleList(result.getContent());
			} catch (Exception e) {
				e.printStackTrace();
				loadLayout.setState(LoadState.LOAD_FAIL, loaded);
				if (page > 1)
					page--;
			}

		} else {
			loadLayout.setState(LoadState.LOAD_FAIL, loaded);
			if (page > 1)
				page--;
		}

		// Ends the pull animation in every outcome.
		listView.stopLoading();
	}

	@Override
	public void onRefresh() {
		// While a request is in flight requestArticles sends nothing, so the page stays that
		// request's.
		if (!loading)
			page = 1;
		requestArticles();
	}

	@Override
	public void onLoadMore() {
		if (!loading)
			page++;
		requestArticles();
	}

	@Override
	protected void loadData() {
		// Cached articles are shown first; the server is asked only when none are stored for this
		// tag and type.
		if (NewsDao.existsNews(tag.tagId, tag.typeId)) {
			loadCachedArticles();
		} else {
			requestArticles();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 matches onItemClick, so the list is redrawn on return from the detail
		// screen.
		if (requestCode == 1) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When arguments are set they replace the saved-state bundle, so the tag comes from the
		// Bundle built in newInstance.
		if (getArguments() != null) {
			savedInstanceState = getArguments();
		}
		if (savedInstanceState != null) {
			tag = (Tag) savedInstanceState.getSerializable(KEY_NEWS);
		}
		// The adapter is made here, before onCreateView, so that bindViews can attach it.
		initAdapter();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_news_list, container, false);
		bindViews(rootView);
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		ThemeManager.getInstance().removeListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Article article = (Article) parent.getAdapter().getItem(position);
		Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
		intent.putExtra(KEY_NEWS, article);
		startActivityForResult(intent, 1);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable(KEY_NEWS, tag);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Each time the page becomes visible before any articles are shown, a load is scheduled
		// 200 ms later.
		if (isVisibleToUser && !loaded) {
			Handler handler = new Handler();
			handler.postDelayed(new DelayedLoader(this), 200);
		}
	}

	private void bindViews(ViewGroup rootView) {
		loadLayout = (RKLoadLayout) rootView.findViewById(R.id.layout_load);
		loadLayout.setListener(this);
		listView = (RKXListView) rootView.findViewById(R.id.list);
		listView.setOnItemClickListener(this);
		listView.setPullRefreshEnable(true);
		// Load-more starts off; it is turned on when the cache holds ten or more articles or when
		// the server reports further pages.
		listView.setPullLoadEnable(false);
		listView.setRKXListViewListener(this);
		listView.setAdapter(adapter);

		// The divider and the load-layout background follow the night setting as it stands when
		// the views are made.
		nightMode = AppSettings.getInstance(getActivity()).isNightModel();
		Drawable listDivider;

		if (nightMode) {
			listDivider = getResources().getDrawable(R.drawable.list_line_night);
			loadLayout.setBackgroundResource(R.color.color_text_day);
		} else {
			listDivider = getResources().getDrawable(R.drawable.list_line_daytime);
			loadLayout.setBackgroundResource(R.color.common_time_background);
		}

		listView.setDivider(listDivider);
		listView.setDividerHeight(1);
	}

	private void initAdapter() {
		// Registers with the shared ThemeManager; onDestroy removes it again.
		ThemeManager.getInstance().addListener(this);
		adapter = new FeedAdapter(getActivity());
	}

	private void requestArticles() {
		// Sends at most one request at a time; while loading is true nothing is sent, and
		// onResponse clears the flag.
		if (!loading) {
			loading = true;

			HashMap<String, String> parameters = new HashMap<String, String>();
			parameters.put("m", "getArticleList");
			parameters.put("tagid", tag.tagId);
			parameters.put("typeid", tag.typeId);
			// page is 1 after onRefresh and is raised by one for each onLoadMore.
			parameters.put("page", String.valueOf(page));

			sendRequest(parameters);
		}
	}

	private void loadCachedArticles() {
		if (!loading) {
			loading = true;
			ArrayList<Article> list = NewsDao.listNews(tag.tagId, tag.typeId);

			loadLayout.setState(LoadState.SUCCESS, loaded);
			// Ten or more cached articles turn load-more on; nine or fewer turn it off.
			if (list.size() > 9) {
				listView.setPullLoadEnable(true);
			} else {
				listView.setPullLoadEnable(false);
			}
			showArticles(list);

			// The flag is cleared before the due-refresh check, so a refresh started below is not
			// blocked by it.
			loading = false;

			listView.setRefreshTime(RefreshTimeDao.getRefreshTime(tag.tagId
					+ "_" + tag.typeId));
			// The key is tagId and typeId joined by an underscore; for example, tag 5 with type 2
			// gives 5_2.
			boolean isRefreshDue = RefreshTimeDao.isRefreshDue(tag.tagId + "_"
					+ tag.typeId, REFRESH_HOURS);
			if (isRefreshDue) {
				listView.startRefresh();
			}
		}
	}

	private void parseArticleList(String result) throws JSONException {
		JSONObject jsonObject = new JSONObject(result).getJSONObject("data");

		int totalPage = jsonObject.getInt("totalPage");
		// Load-more stays on while page is below totalPage; for example, page 2 of 3 keeps it on
		// and page 3 of 3 turns it off.
		if (page < totalPage) {
			listView.setPullLoadEnable(true);
		} else {
			listView.setPullLoadEnable(false);
		}
		JSONArray array = jsonObject.getJSONArray("artlist");
		ArrayList<Article> list = new ArrayList<Article>();

		for (int i = 0; i < array.length(); i++) {
			JSONObject obj = array.getJSONObject(i);

			Article article = new Article();
			article.articleId = obj.getString("aid");
			article.tagId = tag.tagId;
			article.typeId = tag.typeId;
			article.title = obj.getString("title");
			article.publishTime = obj.getLong("publistime");
			article.source = obj.getString("source");
			article.type = obj.getInt("type");
			article.readCount = obj.getInt("readnumber");
			ArrayList<String> imgUrls = new ArrayList<String>();
			JSONArray imageArray = obj.getJSONArray("imageslist");
			// The number of images follows type: type 1 and unknown types get none, type 2 gets
			// the first and type 3 gets the first three. getJSONArray throws when imageslist is
			// missing, even for type 1.
			if (article.type != 1) {
				if (article.type == 2) {
					imgUrls.add(imageArray.getString(0));
				} else if (article.type == 3) {
					imgUrls.add(imageArray.getString(0));
					imgUrls.add(imageArray.getString(1));
					imgUrls.add(imageArray.getString(2));
				}
			}
			article.iconUrls = imgUrls;
			list.add(article);
		}

		// Only page 1 is written to the cache and given a new refresh time; later pages are kept
		// in the adapter only.
		if (page == 1) {
			showArticles(list);
			NewsDao.saveNewsAsync(list, tag.tagId, tag.typeId);
			RefreshTimeDao.updateRefreshTime(tag.tagId + "_" + tag.typeId);
			listView.setRefreshTime(System.currentTimeMillis());
		} else {
			adapter.addItems(list);
		}

		loadLayout.setState(LoadState.SUCCESS);
	}

	private void showArticles(ArrayList<Article> list) {
		adapter.setItems(list);
		// Setting loaded stops setUserVisibleHint from scheduling further loads.
		loaded = true;
	}

	/**
	 * Rereads the night setting and resets the load-layout background and the list divider.
	 */
	private void applyTheme() {
		boolean isNightModel = AppSettings.getInstance(getActivity()).isNightModel();
		ThemeHelper.setViewBackgroundByTheme(isNightModel, loadLayout,
				R.color.day_main_bg, R.color.color_text_day);
		ThemeHelper.setListDivider(isNightModel, listView, getResources()
				.getDrawable(R.drawable.list_line_daytime),
				getResources().getDrawable(R.drawable.list_line_night));
	}

}

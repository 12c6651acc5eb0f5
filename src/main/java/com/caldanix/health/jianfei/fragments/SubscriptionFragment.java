/*
 * Shows a paged list of subscription tags for one type id. That id comes in under the "id" key,
 * from the arguments or from saved state. Requests go through BaseFragment's sendRequest with
 * request code 1. onResponse parses the JSON into Article items: page 1 replaces the list, later
 * pages append to it, and pull-to-load-more stays enabled while more pages remain. The inherited
 * loading flag allows one list request at a time. The inherited loaded flag, set once the first
 * page is shown, stops setUserVisibleHint from scheduling another load. Tapping a row opens
 * ChannelListActivity with request code 2, and the list is redrawn when it returns.
 */
package com.caldanix.health.jianfei.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.nooice.library.http.LoadState;
import com.nooice.library.http.HttpResult;
import com.nooice.library.widgets.OnReloadListener;
import com.nooice.library.widgets.RKLoadLayout;
import com.nooice.library.widgets.RKXListView;
import com.nooice.library.widgets.RKXListViewListener;
import com.caldanix.health.jianfei.R;
import com.caldanix.health.jianfei.adapter.OnSubscribeListener;
import com.caldanix.health.jianfei.adapter.SubscribeAdapter;
import com.caldanix.health.jianfei.activitys.ChannelListActivity;
import com.caldanix.health.jianfei.base.BaseFragment;
import com.caldanix.health.jianfei.model.Article;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubscriptionFragment extends BaseFragment implements
		AdapterView.OnItemClickListener, OnReloadListener,
		RKXListViewListener, OnSubscribeListener {
	/**
	 * Created in onCreate so that initViews, called later from onCreateView, can attach it to the
	 * list.
	 */
	private SubscribeAdapter adapter;
	private RKXListView listView;
	private RKLoadLayout loadLayout;
	/**
	 * One-based number of the page being requested. onRefresh resets it to 1, onLoadMore raises
	 * it, and a failed load-more steps it back without going below 1.
	 */
	private int page = 1;
	/**
	 * Sent as the "typeid" request parameter and copied into every parsed Article.
	 */
	private String typeId;

	/**
	 * The fragment registers itself for reload, item-click and pull callbacks. Load-more starts
	 * disabled until a response reports that further pages exist.
	 */
	private void initViews(ViewGroup root) {
		this.loadLayout = ((RKLoadLayout) root.findViewById(R.id.loadinglayout));
		this.loadLayout.setListener(this);
		this.listView = ((RKXListView) root.findViewById(R.id.listView));
		this.listView.setPullRefreshEnable(true);
		this.listView.setOnItemClickListener(this);
		this.listView.setPullLoadEnable(false);
		this.listView.setAdapter(this.adapter);
		this.listView.setRKXListViewListener(this);
	}

	/**
	 * Used only for page 1: it replaces the adapter's items and marks the fragment as loaded.
	 */
	private void showItems(ArrayList<Article> items) {
		this.adapter.setItems(items);
		this.loaded = true;
	}

	public static SubscriptionFragment newInstance(String typeId) {
		SubscriptionFragment f = new SubscriptionFragment();
		Bundle args = new Bundle();
		args.putString("id", typeId);
		f.setArguments(args);
		return f;
	}

	/**
	 * Reads data.totalPage and data.arclist; a missing key or wrong type throws JSONException,
	 * which onResponse catches as a failed load.
	 */
	private void parseResponse(String response) throws JSONException {
		JSONObject pageObject = new JSONObject(response).getJSONObject("data");
		int totalPage = pageObject.getInt("totalPage");
		// For example, with totalPage 3, pages 1 and 2 enable load-more and page 3 disables it.
		if (this.page < totalPage) {
			this.listView.setPullLoadEnable(true);
		} else {
			this.listView.setPullLoadEnable(false);
		}
		JSONArray arclist = pageObject.getJSONArray("arclist");
		ArrayList<Article> items = new ArrayList<Article>();
		for (int i = 0; i < arclist.length(); i++) {
			JSONObject item = arclist.getJSONObject(i);
			Article article = new Article();
			article.tagId = item.getString("tagid");
			article.typeId = this.typeId;
			article.tagName = item.getString("tagName");
			article.readCount = item.getInt("readycount");
			items.add(article);
		}
		// A refresh (page 1) replaces the list; any later page is appended to the rows already
		// shown.
		if (this.page == 1) {
			showItems(items);
		} else {
			this.adapter.addItems(items);
		}
		this.loadLayout.setState(LoadState.SUCCESS);
	}
	
	private void initAdapter() {
    	this.adapter = new SubscribeAdapter(getActivity());
    	this.adapter.setListener(this);
    }

	@Override
	public void onReload() {
		loadData();
	}

	@Override
	public void onResponse(HttpResult response) {
		// request code 1 is the subscription list request
		if (response.getRequestCode() == 1) {
			this.loading = false;
			if (response.getState() == LoadState.SUCCESS) {
				try {
					parseResponse(response.getContent());
				} catch (Exception e) {
					e.printStackTrace();
					this.loadLayout.setState(LoadState.LOAD_FAIL, loaded);
					// Stepping back means the next onLoadMore asks for the same page again: if
					// page 3 fails, page becomes 2, and the next load-more requests 3 again.
					if (page > 1)
						page--;
				}
			} else {
				this.loadLayout.setState(LoadState.LOAD_FAIL, loaded);
				if (page > 1)
					page--;
			}
			// Runs on both the success and failure paths, so the list's refresh or load-more state
			// always ends.
			this.listView.stopLoading();
		}
	}

	@Override
	public void onSubscribe(String tagId) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("m", "setsubcount");
		params.put("tagid", tagId);
		// Sent through the one-argument sendRequest, unlike loadData, which passes request code 1.
		super.sendRequest(params);
	}

	@Override
	public void onRefresh() {
		// While a request is in flight loadData sends nothing, so the page stays that request's.
		if (!loading)
			page = 1;
		loadData();
	}

	@Override
	public void onLoadMore() {
		// The page number advances before the request is sent, so parseResponse sees page > 1 and
		// appends; a failed load-more steps it back.
		if (!loading)
			page++;
		loadData();
	}
	
	@Override
	protected void loadData() {
    	// The loading flag blocks a new request while one is still in flight. onResponse clears it
    	// for request 1, whether that request succeeded or failed.
    	if (!loading) {
        	loading = true;
    		HashMap<String, String> params = new HashMap<String, String>();
    		params.put("m", "getSubscription");
    		params.put("typeid", typeId);
    		// The current page, whether reset by onRefresh or raised by onLoadMore, goes out as a
    		// decimal string.
    		params.put("page", String.valueOf(page));
    		super.sendRequest(params, 1);
    	}
    }

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// request code 2 returns from the channel list
		if (requestCode == 2) {
			this.adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			// When arguments exist they replace the saved-state bundle, so "id" comes from the
			// arguments; saved state is read only when there are no arguments.
			savedInstanceState = getArguments();
        }
        if (savedInstanceState != null) {
        	this.typeId = savedInstanceState.getString("id");
        }
		this.initAdapter();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ViewGroup root = (ViewGroup) inflater.inflate(
				R.layout.mainlist_item_collect_item, container, false);
		// The adapter already exists from onCreate, so initViews can set it on the list.
		initViews(root);
		return root;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Adapter adapter = parent.getAdapter();
		Article item = (Article) adapter.getItem(position);
		Intent intent = new Intent(getActivity(), ChannelListActivity.class);
		// The whole Article goes to ChannelListActivity as the "news" extra.
		intent.putExtra("news", item);
		// Code 2 matches onActivityResult, which redraws the list whatever result code comes back.
		startActivityForResult(intent, 2);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stored under the same "id" key that onCreate reads back.
		outState.putString("id", this.typeId);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser && !this.loaded) {
			// A new Handler binds to the calling thread's looper, so the load runs on that thread
			// about 200 ms later. Every visible call made before the first page arrives posts
			// another runnable.
			new Handler().postDelayed(new LoadRunnable(this), 200);
		}
	}
	
}

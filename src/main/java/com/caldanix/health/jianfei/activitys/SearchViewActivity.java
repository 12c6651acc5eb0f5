/*
 * Lets the user search for channels by keyword. Hot tags come from HotChannelDao and past searches
 * from HistoryDao, and both are shown as labels in flow layouts. Non-empty typed text sends a
 * "searcharc" request, whose "data" array is turned into Article items for the result list.
 * Picking a result saves its name to history and opens ChannelListActivity. previousText and
 * currentText carry the trimmed text from beforeTextChanged to afterTextChanged, so only real
 * changes trigger a search.
 */
package com.caldanix.health.jianfei.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nooice.library.http.HttpResult;
import com.nooice.library.http.LoadState;
import com.nooice.library.util.StringUtils;
import com.nooice.library.widgets.OnReloadListener;
import com.nooice.library.widgets.RKLoadLayout;
import com.caldanix.health.jianfei.R;
import com.caldanix.health.jianfei.adapter.TextAdapter;
import com.caldanix.health.jianfei.base.BaseActivity;
import com.caldanix.health.jianfei.database.HistoryDao;
import com.caldanix.health.jianfei.database.HotChannelDao;
import com.caldanix.health.jianfei.model.Article;
import com.caldanix.health.jianfei.model.theme.ThemeHelper;
import com.caldanix.health.jianfei.utils.FlowLayout;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索栏目页面
 */
public class SearchViewActivity extends BaseActivity implements TextWatcher,
		OnClickListener, OnItemClickListener, OnReloadListener {

	/** 搜索的输入框 */
	private EditText searchInput;
	/**
	 * Set up as a click target only. A click on it reaches onClick, which just hides the keyboard.
	 */
	private LinearLayout searchPanel;
	/** 标签栏 */
	private FlowLayout tagFlow;
	/** 历史标签栏 */
	private FlowLayout historyFlow;
	/** 历史搜索面板 */
	private LinearLayout historyPanel;
	/** 搜索列表 */
	private ListView resultList;
	/** 搜索列表适配器 */
	private TextAdapter resultAdapter;
	/** 请求加载列表 */
	private RKLoadLayout loadLayout;
	/** 输入框内容变化前后的文字 */
	private String previousText, currentText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ThemeHelper.applyTheme(this);
		setContentView(R.layout.activity_search);
		setGestureEnabled(true);
		initViews();
		initHotTags();
	}

	/**
	 * 加载热门标签
	 */
	private void initHotTags() {
		LayoutInflater inflater = LayoutInflater.from(this);
		ArrayList<Article> channelMenus = HotChannelDao.queryPrimaryChannels();
		for (int i = 0; i < channelMenus.size(); i++) {
			TextView label = (TextView) inflater.inflate(R.layout.item_tag,
					tagFlow, false);
			// Each hot tag label shows the channel's tagName, and its click is handled by a
			// SearchItemClickListener built with this activity and that channel.
			label.setText(channelMenus.get(i).tagName);
			Article news = channelMenus.get(i);
			label.setOnClickListener(new SearchItemClickListener(this, news));
			tagFlow.addView(label);
		}

		// Focus goes to the search box, and the history panel is filled and shown under the tags.
		searchInput.requestFocus();
		showHistory();
	}

	/**
	 * 解析关键字数据
	 * 
	 * @param json
	 * @throws JSONException
	 */
	private void parseTags(String json) throws JSONException {
		ArrayList<Article> channels = new ArrayList<Article>();
		JSONObject obj = new JSONObject(json);
		JSONArray datas = obj.getJSONArray("data");
		for (int i = 0; i < datas.length(); i++) {
			Article channel = new Article();
			JSONObject data = datas.getJSONObject(i);
			channel.tagId = data.getString("tagid");
			channel.typeId = data.getString("typeid");
			channel.tagName = data.getString("tag");
			channels.add(channel);
		}
		// The list passed on is never null here, so showResults only picks between no-data and
		// success for it.
		showResults(channels);
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		searchInput = (EditText) findViewById(R.id.search_input);
		searchInput.addTextChangedListener(this);

		findViewById(R.id.cancel_search).setOnClickListener(this);
		findViewById(R.id.search_back).setOnClickListener(this);
		findViewById(R.id.clear_history).setOnClickListener(this);
		tagFlow = (FlowLayout) findViewById(R.id.tag_flow);
		historyFlow = (FlowLayout) findViewById(R.id.history_flow);
		historyPanel = (LinearLayout) findViewById(R.id.history_panel);
		searchPanel = (LinearLayout) findViewById(R.id.empty_view);
		loadLayout = (RKLoadLayout) findViewById(R.id.search_load_layout);
		// The result area stays hidden until text is typed.
		loadLayout.setVisibility(View.GONE);
		loadLayout.setListener(this);
		// The load layout and the empty panel get this click listener so that tapping them hides
		// the keyboard. They have no case in onClick.
		loadLayout.setOnClickListener(this);
		searchPanel.setOnClickListener(this);

		resultAdapter = new TextAdapter(this);
		resultList = (ListView) findViewById(R.id.search_list);
		resultList.setAdapter(resultAdapter);
		resultList.setOnItemClickListener(this);
	}

	/**
	 * 加载历史栏目
	 */
	private void showHistory() {
		ArrayList<String> histories = HistoryDao.listHistory();
		LayoutInflater inflater = LayoutInflater.from(this);
		// Removing the old labels first means a refresh after clearing or adding history does not
		// show duplicates.
		historyFlow.removeAllViews();
		for (int i = 0; i < histories.size(); i++) {
			TextView label = (TextView) inflater.inflate(R.layout.item_tag,
					tagFlow, false);
			label.setText(histories.get(i));
			// History labels are shown as text only. No click listener is attached to them here.
			historyFlow.addView(label);
		}
		historyPanel.setVisibility(View.VISIBLE);
	}

	/**
	 * 隐藏键盘
	 */
	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
	}

	@Override
	public void onClick(View v) {
		// Runs for every click before the switch, so views with no case of their own still close
		// the keyboard.
		hideKeyboard();
		switch (v.getId()) {
		case R.id.cancel_search:
		case R.id.search_back:
			finish();
			break;
		case R.id.clear_history:
			HistoryDao.clearHistory();
			showHistory();
			break;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		previousText = s.toString().trim();
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		currentText = s.toString().trim();
		// Trimmed texts are compared, so a change that only adds or removes outer spaces, such as
		// "abc" to "abc ", sends no request.
		if (!previousText.equals(currentText)) {
			// 搜索内容为空时
			if (StringUtils.isEmpty(currentText)) {
				// When the box is cleared, the results are hidden and the history is reloaded.
				historyPanel.setVisibility(View.VISIBLE);
				loadLayout.setVisibility(View.GONE);
				showHistory();
			} else {
				historyPanel.setVisibility(View.GONE);
				loadLayout.setVisibility(View.VISIBLE);
				searchChannels(currentText);
			}
		}
	}

	@Override
	public void onResponse(HttpResult response) {
		// 请求并加载数据成功
		if (response.getState() == LoadState.SUCCESS) {
			// An empty body and a body that fails to parse both show no-data. Only a failed
			// request shows the failure state.
			if (!StringUtils.isEmpty(response.getContent())) {
				try {
					parseTags(response.getContent());
				} catch (Exception e) {
					e.printStackTrace();
					loadLayout.setState(LoadState.NODATA);
				}
			} else {
				loadLayout.setState(LoadState.NODATA);
			}
		}
		// 请求或加载数据失败
		else {
			loadLayout.setState(LoadState.LOAD_FAIL);
		}
	}

	/**
	 * 通过关键字搜索栏目
	 * 
	 * @param key
	 */
	protected void searchChannels(String key) {
		loadLayout.setState(LoadState.LOADING);
		HashMap<String, String> paras = new HashMap<String, String>();
		paras.put("m", "searcharc");
		paras.put("key", key);
		sendRequest(paras);
	}

	/**
	 * 展示搜索结果
	 * 
	 * @param channels
	 */
	public void showResults(ArrayList<Article> channels) {
		// A null list shows the failure state and an empty list shows no-data. Only a non-empty
		// list reaches the adapter.
		if (channels == null) {
			loadLayout.setState(LoadState.LOAD_FAIL);
		} else if (channels.size() == 0) {
			loadLayout.setState(LoadState.NODATA);
		} else {
			loadLayout.setState(LoadState.SUCCESS);
			resultAdapter.setItems(channels);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		int parentId = parent.getId();
		if (parentId == R.id.search_list) {
			Article article = (Article) parent.getAdapter().getItem(position);
			// The name is added to history only if it is not already there.
			HistoryDao.addIfAbsent(article.tagName);
			// Only tagId, typeId and tagName are copied into a new Article. Passing it through
			// putExtra needs Article to be Serializable or Parcelable.
			Article column = new Article();
			column.tagId = article.tagId;
			column.typeId = article.typeId;
			column.tagName = article.tagName;
			openChannel(column);
		}

	}

	/**
	 * 打开栏目列表
	 * 
	 * @param news
	 */
	void openChannel(Article news) {
		Intent intent = new Intent(SearchViewActivity.this,
				ChannelListActivity.class);
		intent.putExtra("news", news);
		startActivity(intent);
		// The search screen closes, so going back from the channel list skips it.
		finish();
	}

	@Override
	public void onReload() {
		searchChannels(currentText);
	}

}

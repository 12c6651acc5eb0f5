/*
 * Lists the current user's saved articles from CollectDao in a swipeable table. Tapping a row
 * opens NewsDetailActivity for a result with request code 1, and on return the favorites are
 * reloaded from the database. A removal reported by the adapter deletes the article from
 * CollectDao, sets HomeActivity.needSync and sends a DAY theme change through ThemeManager.
 */
package com.caldanix.health.jianfei.activitys;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.nooice.library.http.HttpResult;
import com.nooice.library.widgets.slidelistview.RKTableView;
import com.caldanix.health.jianfei.HomeActivity;
import com.caldanix.health.jianfei.R;
import com.caldanix.health.jianfei.adapter.FeedAdapter;
import com.caldanix.health.jianfei.adapter.OnRemoveListener;
import com.caldanix.health.jianfei.app.RKApplication;
import com.caldanix.health.jianfei.base.BaseActivity;
import com.caldanix.health.jianfei.database.CollectDao;
import com.caldanix.health.jianfei.model.Article;
import com.caldanix.health.jianfei.model.Record;
import com.caldanix.health.jianfei.model.theme.ThemeManager;
import com.caldanix.health.jianfei.model.theme.ThemeMode;

import java.util.ArrayList;

public class MyCollectActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, OnRemoveListener {
	private FeedAdapter favAdapter;
	private Record user;
	private RKTableView listView;
	/**
	 * Loaded when the activity is created and replaced on every return from the detail screen.
	 */
	private ArrayList<Article> favorites;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		com.caldanix.health.jianfei.model.theme.ThemeHelper.applyTheme(this);
		setContentView(R.layout.activity_my_collect);
		setGestureEnabled(true);
		initData();
		initViews();
	}
	
	private void initData() {
		user = ((RKApplication) getApplication()).getCurrentUser();
		favAdapter = new FeedAdapter(this);
		// user may be null when logged out; it is passed as is to CollectDao.
		favorites = CollectDao.queryByUser(user);
	}
	
	private void initViews() {
		Button button = (Button) findViewById(R.id.backBtn);
		Drawable backIcon = getResources().getDrawable(R.drawable.ic_back);
		button.setText("返回");
		button.setCompoundDrawablesWithIntrinsicBounds(backIcon, null, null, null);
		button.setOnClickListener(this);
		TextView title = ((TextView) findViewById(R.id.titleBar));
		title.setText("我的收藏");
		listView = (RKTableView) findViewById(R.id.listView);
		listView.setOnItemClickListener(this);
		favAdapter.setListener(this);
		// With no favorites the list is hidden, but the adapter is still attached below.
		if (favorites.size() == 0) {
			listView.setVisibility(View.GONE);
		} else {
			listView.setVisibility(View.VISIBLE);
			favAdapter.setItems(favorites);
		}
		listView.setAdapter(favAdapter);
	}
	
	@Override
	public void onResponse(HttpResult response) {
	
	}
	
	@Override
	public void onRemove(int position) {
		// The article is looked up by position first, because the deletion is keyed by its
		// articleId together with the user.
		Article article = (Article) favAdapter.getItem(position);
		CollectDao.deleteArticle(article.articleId, user);
		
		// Tells HomeActivity that saved content changed.
		HomeActivity.needSync = true;
		
		ThemeManager.getInstance().notifyThemeChanged(ThemeMode.DAY);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Code 1 matches startActivityForResult in onItemClick; resultCode is not checked, so
		// every return from the detail screen reloads the list.
		if (requestCode == 1) {
			favorites = CollectDao.queryByUser(user);
			favAdapter.setItems(favorites);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.backBtn:
				finish();
				break;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Adapter adapter = parent.getAdapter();
		Article article = (Article) adapter.getItem(position);
		
		Intent intent = new Intent(this, NewsDetailActivity.class);
		intent.putExtra("news", article);
		startActivityForResult(intent, 1);
	}
	

}

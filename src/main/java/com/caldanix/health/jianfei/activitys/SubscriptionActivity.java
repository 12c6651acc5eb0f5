/*
 * Shows the secondary channels from HotChannelDao as pages of a ViewPager with a tab indicator,
 * under a title bar whose back button closes the screen and whose search button opens
 * SearchViewActivity. onCreate applies the theme and layout, then runs loadData before initViews.
 * That order is required because initViews hands the loaded channel list to the adapter that
 * loadData creates.
 */
package com.caldanix.health.jianfei.activitys;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nooice.library.http.HttpResult;
import com.caldanix.health.jianfei.R;
import com.caldanix.health.jianfei.adapter.CategoryPagerAdapter;
import com.caldanix.health.jianfei.base.BaseSimpleActivity;
import com.caldanix.health.jianfei.database.HotChannelDao;
import com.caldanix.health.jianfei.model.Category;
import com.caldanix.health.jianfei.model.theme.ThemeHelper;
import com.caldanix.health.jianfei.widgets.TabPageIndicator;

import java.util.ArrayList;

/**
 * 订阅管理
 */
public class SubscriptionActivity extends BaseSimpleActivity implements
		View.OnClickListener {

	private ArrayList<Category> channels;
	private ViewPager viewPager;
	private CategoryPagerAdapter adapter;
	private TabPageIndicator tabIndicator;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ThemeHelper.applyTheme(this);
		setContentView(R.layout.layout_subscription);
		loadData();
		initViews();
		setupListeners();
	}

	/**
	 * The adapter is built on the support fragment manager and has no pages until initViews calls
	 * setPages.
	 */
	private void loadData() {
		channels = HotChannelDao.querySecondaryChannels();
		adapter = new CategoryPagerAdapter(getSupportFragmentManager());
	}

	private void initViews() {
		Button button = (Button) findViewById(R.id.btn_back);
		Drawable drawable = getResources().getDrawable(R.drawable.icon_back);
		button.setText("返回");
		button.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null,
				null);

		TextView textView = (TextView) findViewById(R.id.txt_title);
		textView.setText("订阅");
		Drawable searchDrawable = getResources().getDrawable(R.drawable.search);
		Button searchBtn = (Button)findViewById(R.id.btn_search);
		searchBtn.setCompoundDrawablesWithIntrinsicBounds(searchDrawable, null, null, null);
		// Pages are set before the adapter is attached to the ViewPager below, so the pager starts
		// with the full channel list.
		adapter.setPages(channels);

		viewPager = (ViewPager) findViewById(R.id.ff_category_pager);
		tabIndicator = (TabPageIndicator) findViewById(R.id.ff_category_indicator);

		viewPager.setAdapter(adapter);
		// The indicator is bound only after the pager has its adapter, so the pager it reads
		// already holds its pages.
		tabIndicator.setViewPager(viewPager);
		
		button.setOnClickListener(this);
		searchBtn.setOnClickListener(this);
	}

	private void setupListeners() {
		
	}

	@Override
	public void onResponse(HttpResult response) {
		
	}

	/**
	 * Search starts SearchViewActivity on top of this screen without finishing it, so returning
	 * from search comes back here.
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_search:
			startActivity(new Intent(this, SearchViewActivity.class));
			break;
		default:
			break;
		}
	}
}

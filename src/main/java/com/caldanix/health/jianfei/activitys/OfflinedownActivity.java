/*
 * Offline-download settings screen. It copies the download count, the mobile-data flag and the
 * picture flag from AppSettings into fields, shows them on a text view and two switches, and
 * writes each switch change straight back to AppSettings. The save-photo checkbox pushes its state
 * to the toggle adapter, and tapping the path text toggles a shared popup anchored on the path
 * row. initSettings must run before bindViews, because it creates the adapter and the values
 * bindViews uses.
 */
package com.caldanix.health.jianfei.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nooice.library.http.HttpResult;
import com.nooice.library.widgets.CJListView;
import com.caldanix.health.jianfei.R;
import com.caldanix.health.jianfei.adapter.ToggleAdapter;
import com.caldanix.health.jianfei.base.BaseActivity;
import com.caldanix.health.jianfei.model.theme.ThemeHelper;
import com.caldanix.health.jianfei.setting.AppSettings;
import com.caldanix.health.jianfei.widgets.OfflineDownPopup;
import com.caldanix.health.jianfei.widgets.switchbutton.UISwitchButton;

/**
 * 离线下载
 * 
 */
public class OfflinedownActivity extends BaseActivity implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	private AppSettings settings;
	private CJListView listView;
	private ToggleAdapter listAdapter;
	private RelativeLayout pathContainer;
	private TextView pathView;
	private String downloadCount;
	private boolean mobileDownload;
	private boolean downloadPictures;

	private void initSettings() {
		settings = AppSettings.getInstance(this);
		downloadCount = settings.getDownCounts();
		mobileDownload = settings.isMobileModel();
		downloadPictures = settings.isDownPictureModel();
		listAdapter = new ToggleAdapter(this);
	}

	private void bindViews() {
		listView = (CJListView) findViewById(R.id.listview);
		listView.setAdapter(listAdapter);
		((CheckBox) findViewById(R.id.ckb_savePhoto)).setOnCheckedChangeListener(this);
		pathContainer = (RelativeLayout) findViewById(R.id.rl_path);
		UISwitchButton mobileSwitch = (UISwitchButton) findViewById(R.id.sb_20gprs);
		UISwitchButton pictureSwitch = (UISwitchButton) findViewById(R.id.sb_Auto);
		// Initial states are set before the listeners are attached, so restoring them does not
		// trigger onCheckedChanged or rewrite the settings.
		mobileSwitch.setChecked(mobileDownload);
		pictureSwitch.setChecked(downloadPictures);
		mobileSwitch.setOnCheckedChangeListener(this);
		pictureSwitch.setOnCheckedChangeListener(this);
		pathView = (TextView) findViewById(R.id.tv_path);
		pathView.setOnClickListener(this);
		findViewById(R.id.btn_back).setOnClickListener(this);
		pathView.setText(downloadCount);
	}
	
	private void setupExtras() {
		
	}
	
	/**
	 * Updates the label and persists the value together, so the screen and the stored count stay
	 * the same.
	 */
	public void updateDownCounts(String counts) {
		pathView.setText(counts);
		settings.setDownCounts(counts);
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.ckb_savePhoto: {
			// The adapter is told the new state and redrawn so every row reflects it.
			listAdapter.setChecked(isChecked);
			listAdapter.notifyDataSetChanged();
			break;
		}
		case R.id.sb_Auto: {
			settings.setDownPictureModel(isChecked);
			break;
		}
		case R.id.sb_20gprs: {
			settings.setMobileModel(isChecked);
			break;
		}
		default:
			break;
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back: {
			finish();
			break;
		}
		case R.id.tv_path: {
			// The popup is a shared instance, so each tap toggles the same popup.
			OfflineDownPopup.getInstance(this).toggle(pathContainer);
			break;
		}
		default:
			break;
		}
	}
	
	@Override
	public void onResponse(HttpResult response) {
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ThemeHelper.applyTheme(this);
		setContentView(R.layout.activity_offlinedown);
		
		initSettings();
		bindViews();
		setupExtras();
	}
	
}

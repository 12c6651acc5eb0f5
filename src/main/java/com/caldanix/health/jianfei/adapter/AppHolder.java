/*
 * Holds the icon, title, summary and install-button views of one AppAdapter row, looked up once
 * and kept in the row's tag.
 */
package com.caldanix.health.jianfei.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.caldanix.health.jianfei.widgets.InstallTextView;

class AppHolder {

	final AppAdapter adapter;

	ImageView icon;
	TextView title;
	TextView summary;
	InstallTextView installButton;

	AppHolder(AppAdapter appAdapter) {
		adapter = appAdapter;
	}

}

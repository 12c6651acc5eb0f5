/*
 * Shows each Article's title as one text row in a list.
 */
package com.caldanix.health.jianfei.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caldanix.health.jianfei.R;
import com.caldanix.health.jianfei.model.Article;

import java.util.ArrayList;

public class TextItemAdapter extends BaseAdapter {

	private ArrayList<Article> items = new ArrayList<Article>();

	private Context context;

	public TextItemAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Copies the given articles into this adapter's own list, replacing the old ones, and redraws.
	 */
	public void setItems(ArrayList<Article> items) {
		this.items.clear();
		this.items.addAll(items);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView textView;
		// The TextView itself is stored as the row tag, so recycled rows skip the lookup and only
		// get the new title.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.text_item, null);
			textView = (TextView) convertView.findViewById(R.id.iconText);
			convertView.setTag(textView);
		} else {
			textView = (TextView) convertView.getTag();
		}
		textView.setText(items.get(position).title);
		return convertView;
	}
}

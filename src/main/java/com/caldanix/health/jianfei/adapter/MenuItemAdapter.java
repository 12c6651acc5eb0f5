/*
 * Lists Tags for editing, each stored in a map under the item_text key, with optional delete
 * icons. getView reads night mode from the settings on every call and attaches an
 * ItemClickListener to each row's icon, which reports that row's Tag to the listener given to
 * setListener.
 */
package com.caldanix.health.jianfei.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldanix.health.jianfei.R;
import com.caldanix.health.jianfei.model.Tag;
import com.caldanix.health.jianfei.setting.AppSettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MenuItemAdapter extends BaseAdapter {
	List<HashMap<String, Tag>> items = new ArrayList<HashMap<String, Tag>>();

	ItemSelectListener listener;

	private Context context;

	private boolean showDelete;

	private boolean nightMode;

	public MenuItemAdapter(Context context) {
		this.context = context;
	}

	public void setListener(ItemSelectListener listener) {
		this.listener = listener;
	}

	public void setItems(List<HashMap<String, Tag>> items) {
		this.items.clear();
		this.items.addAll(items);
		notifyDataSetChanged();
	}

	/**
	 * Does not redraw; rows change only when the list is drawn again, for example after setItems
	 * or notifyDataSetChanged.
	 */
	public void setShowDelete(boolean show) {
		showDelete = show;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	/**
	 * Returns the Tag, not the map.
	 */
	@Override
	public Object getItem(int position) {
		return items.get(position).get("item_text");
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		nightMode = AppSettings.getInstance(context).isNightModel();
		MenuItemHolder holder = new MenuItemHolder(this);
		// A recycled row already carries its holder as its tag, so views are looked up only for
		// new rows.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.edit_channel_item,
					null);
			holder.textView = (TextView) convertView.findViewById(R.id.text);
			holder.deleteIcon = (ImageView) convertView
					.findViewById(R.id.deleteIcon);
			convertView.setTag(holder);
		} else {
			holder = (MenuItemHolder) convertView.getTag();
		}
		holder.textView.setText(items.get(position).get("item_text").tagName);

		// Row 0 never shows a delete icon. In delete mode it gets the red background by day; every
		// other row uses the plain day background, and all rows use the night one at night.
		if (showDelete && position != (0)) {
			holder.deleteIcon.setVisibility(View.VISIBLE);
			holder.textView.setBackgroundResource(nightMode ? R.drawable.menu_item_background_night
					: R.drawable.menu_item_background_day);
		} else if (showDelete && position == (0)) {
			holder.deleteIcon.setVisibility(View.GONE);
			if (nightMode) {
				holder.textView
						.setBackgroundResource(R.drawable.menu_item_background_night);
			} else {
				holder.textView
						.setBackgroundResource(R.drawable.menu_item_background_red);
			}
		} else {
			if (nightMode) {
				holder.textView
						.setBackgroundResource(R.drawable.menu_item_background_night);
			} else {
				holder.textView
						.setBackgroundResource(R.drawable.menu_item_background_day);
			}
			holder.deleteIcon.setVisibility(View.GONE);
		}
		// A new listener on each bind keeps the reported position in step with the row a recycled
		// view now shows.
		holder.deleteIcon.setOnClickListener(new ItemClickListener(this, position));
		return convertView;
	}
}

/*
 * Shows a single row with a label and a checkbox whose checked state is driven by setChecked.
 * getCount always reports one row, independent of the items list. getView applies the stored state
 * each time the row is drawn.
 */
package com.caldanix.health.jianfei.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.caldanix.health.jianfei.R;
import com.caldanix.health.jianfei.model.Article;

import java.util.ArrayList;

/**
 * 开关adapter
 * 
 */
public class ToggleAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<Article> items;
	private int checkedState = 0; // 0 表示初始，1表示选中，2表示没被选中

	public ToggleAdapter(Context context) {
		mContext = context;
		items = new ArrayList<Article>();
	}

	/**
	 * Only records the state; the checkbox changes the next time getView draws the row.
	 */
	public void setChecked(boolean selected) {
		if (selected) {
			this.checkedState = 1;
		} else {
			this.checkedState = 2;
		}

	}

	@Override
	public int getCount() {
		return 1;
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
		ToggleHolder holder = new ToggleHolder(this);
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_toggle, null);
			holder.label = (TextView) convertView.findViewById(R.id.tv_label);
			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.cb_toggle);
			convertView.setTag(holder);
		} else {
			holder = (ToggleHolder) convertView.getTag();
		}
		// State 0 sets nothing, leaving the checkbox as the layout inflated it or as it was last
		// left.
		if (this.checkedState == 1) {
			holder.checkBox.setChecked(true);
		}

		if (this.checkedState == 2) {
			holder.checkBox.setChecked(false);
		}
		return convertView;
	}
}

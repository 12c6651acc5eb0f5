/*
 * Backs a sliding list of Record rows. newView inflates a row and stores an ArticleHolder as its
 * tag, and bindView later fills that holder from the record at the same position. Times are shown
 * as relative text by formatTime.
 */
package com.caldanix.health.jianfei.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nooice.library.util.image.ImageLoader;
import com.nooice.library.widgets.RKCircleImageView;
import com.caldanix.health.jianfei.R;
import com.caldanix.health.jianfei.model.Record;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class ArticleListAdapter extends
		com.nooice.library.widgets.slidelistview.SlideBaseAdapter {
	private ArrayList<Record> items = new ArrayList<Record>();

	public ArticleListAdapter(Context context) {
		super(context);
	}

	@Override
	public View newView(LayoutInflater inflater, int position) {
		ArticleHolder holder = new ArticleHolder(this);
		View view = inflater.inflate(R.layout.list_sub_item, null);
		holder.imageView = (RKCircleImageView) view
				.findViewById(R.id.avatarView);
		holder.nameView = (TextView) view.findViewById(R.id.nameText);
		holder.timeView = (TextView) view.findViewById(R.id.sourceText);
		holder.contentView = (TextView) view.findViewById(R.id.timeText);
		view.setTag(holder);
		return view;
	}

	/**
	 * Takes a time in seconds, not milliseconds. A gap under a minute, or a future time whose gap
	 * is negative, gives the just-now text; under an hour gives whole minutes and under a day
	 * whole hours. Anything older gives a yyyy/MM/dd date in the default time zone. Example: a gap
	 * of 7300 s gives 2 with the hours suffix, and 90000 s gives a date.
	 */
	public String formatTime(long timestamp) {
		String time = "";
		long now = System.currentTimeMillis() / 1000;
		long gap = now - timestamp;
		if (gap < 60) {
			time = "刚刚";
		} else if (gap >= 60 && gap < 60 * 60) {
			time = gap / (60) + "分钟之前";
		} else if (gap >= 60 * 60 && gap < 60 * 60 * 24) {
			time = gap / (60 * 60) + "小时之前";
		} else {
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(timestamp * 1000);
			time = formatter.format(calendar.getTime());
		}
		return time;
	}

	@Override
	public void removeItem(int position) {
	}

	@Override
	public void bindView(Object tag, int position) {
		Record comment = items.get(position);
		// The argument must be the ArticleHolder stored as the row tag in newView.
		ArticleHolder holder = (ArticleHolder) tag;
		
		holder.nameView.setText(comment.group);
		holder.timeView.setText(formatTime(comment.timestamp));
		holder.contentView.setText(comment.note);
		ImageLoader.getInstance().display(comment.label, holder.imageView,
				R.drawable.icon_profile_default_avatar);
	}

	/**
	 * Appends and redraws; setItems below replaces the list instead.
	 */
	public void addItems(ArrayList<Record> items) {
		this.items.addAll(items);
		notifyDataSetChanged();
	}

	public void setItems(ArrayList<Record> items) {
		this.items.clear();
		this.items.addAll(items);
		notifyDataSetChanged();
	}

	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	/**
	 * Ids are positions, so they shift when rows are added or replaced.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}
}

// Stand-in for the app's base library (com.nooice.library): adapter base for RKTableView rows.
package com.nooice.library.widgets.slidelistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public abstract class SlideBaseAdapter extends BaseAdapter {
	private final LayoutInflater inflater;

	public SlideBaseAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	/** Builds a row and stores its holder as the view's tag. */
	public abstract View newView(LayoutInflater inflater, int position);

	/** Binds the row whose tag is holder. */
	public abstract void bindView(Object holder, int position);

	/** Called when the row at position is swiped away. */
	public abstract void removeItem(int position);

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView : newView(inflater, position);
		bindView(view.getTag(), position);
		return view;
	}
}

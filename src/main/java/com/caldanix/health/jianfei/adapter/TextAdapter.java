/*
 * Shows each Article's tagName in an item_category row. setItems replaces the list, and getView
 * keeps the row's TextView itself as the view tag instead of a holder, since it is the only view
 * filled.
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

public class TextAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<Article> items;

    public TextAdapter(Context context) {
        mContext = context;
        items = new ArrayList<Article>();
    }

    /**
     * Copies the entries, so later changes to the caller's list do not alter the rows.
     */
    public void setItems(ArrayList<Article> list) {
        items.clear();
        items.addAll(list);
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
        TextView tv = null;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_category, null);
            tv = (TextView) convertView.findViewById(R.id.tv_category_name);
            convertView.setTag(tv);
        } else {
            tv = (TextView) convertView.getTag();
        }
        Article article = items.get(position);
        // Set on every call because a reused row still shows the text of its earlier position.
        tv.setText(article.tagName);
        return convertView;
    }
}

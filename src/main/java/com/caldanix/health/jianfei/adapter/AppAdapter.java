/*
 * Binds a list of ViewConfig entries to item_recommended rows, filling each row's icon, title,
 * summary and install button from the entry at its position. setApps replaces the whole list and
 * redraws. getView inflates a row only when no reusable one is passed in, then refills every field
 * on each call. Each bind also attaches a new AppClickListener for the entry to the button.
 */
package com.caldanix.health.jianfei.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nooice.library.util.image.ImageLoader;
import com.caldanix.health.jianfei.R;
import com.caldanix.health.jianfei.model.ViewConfig;
import com.caldanix.health.jianfei.widgets.InstallTextView;

import java.util.ArrayList;

/**
 * Lists ViewConfig entries with an icon, a title, a summary and an install button that starts the
 * row's download. Row views are reused through the holder kept in the tag.
 */
public class AppAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<ViewConfig> apps;

    public AppAdapter(Context context) {
        mContext = context;
        apps = new ArrayList<ViewConfig>();
    }

    /**
     * Copies the given entries into the adapter's own list, so later changes to the caller's list
     * show only after setApps is called again.
     */
    public void setApps(ArrayList<ViewConfig> results) {
        apps.clear();
        apps.addAll(results);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public Object getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AppHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_recommended, null);
            holder = new AppHolder(this);
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_app_icon);
            holder.title = (TextView) convertView.findViewById(R.id.tv_app_title);
            holder.summary = (TextView) convertView.findViewById(R.id.tv_app_summary);
            holder.installButton = (InstallTextView) convertView.findViewById(R.id.itv_action_button);
            convertView.setTag(holder);
        } else {
            holder = (AppHolder) convertView.getTag();
        }

        ViewConfig app = apps.get(position);
        ImageLoader.getInstance().display(app.getIconUrl(), holder.icon,  R.drawable.bg_default_img);
        holder.title.setText(app.getLabel());
        // The summary is parsed as HTML from the entry's link value, so markup in it is rendered
        // rather than shown as literal text.
        holder.summary.setText(Html.fromHtml(app.getLink()));
        // The button's state comes from the entry's count value and its progress from its height
        // value; both are set on every bind because the row may be a reused one.
        holder.installButton.setState(app.getCount());
        holder.installButton.setProgress(app.getHeight());
        // A fresh listener is bound each time so a recycled button acts on the entry it now shows,
        // not the one it first displayed.
        holder.installButton.setOnClickListener(new AppClickListener(app));
        return convertView;
    }
}

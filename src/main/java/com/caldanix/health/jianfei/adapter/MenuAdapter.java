/*
 * Fills the side menu with five fixed entries whose icons and labels come from parallel day and
 * night arrays indexed by row position. getView reads night mode from AppSettings on every call
 * and picks the matching icon, label, background and text color. Redrawing the list after a theme
 * change therefore switches every row.
 */
package com.caldanix.health.jianfei.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caldanix.health.jianfei.R;
import com.caldanix.health.jianfei.setting.AppSettings;

public class MenuAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * The four arrays must keep the same length and order: getCount uses dayIcons' length, and
     * getView indexes all of them by position.
     */
    private int[] dayIcons = {R.drawable.drawer_favourite, R.drawable.drawer_recommendation_tools,
            R.drawable.drawer_feedback, R.drawable.drawer_theme, R.drawable.drawer_settings};
    private int[] nightIcons = {
            R.drawable.drawer_favourite_night_mode, R.drawable.drawer_recommendation_tools_night_mode,
            R.drawable.drawer_feedback_night_mode, R.drawable.drawer_theme_night_mode,
            R.drawable.drawer_settings_night_mode
    };

    /**
     * Only the fourth label differs between the arrays, offering the switch to the other mode:
     * 夜间模式 by day and 白天模式 by night.
     */
    private String[] dayLabels = {"收藏", "推荐工具", "反馈", "夜间模式", "设置"};
    private String[] nightLabels = {"收藏", "推荐工具", "反馈", "白天模式", "设置"};


    public MenuAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return dayIcons.length;
    }

    @Override
    public Object getItem(int i) {
        // Returns null for every row, so no data object can be read back through getItem.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        // A holder is built on every call but is replaced by the tagged one when the row is
        // reused.
        MenuHolder holder = new MenuHolder(this);
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_tag_list, null);
            holder.label = (TextView) convertView.findViewById(R.id.tv_menu_title);
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.container = (RelativeLayout)convertView.findViewById(R.id.content_layout);
            convertView.setTag(holder);
        } else {
            holder = (MenuHolder)convertView.getTag();
        }

        boolean isNightModel = AppSettings.getInstance(mContext).isNightModel();
        if (isNightModel) {
            holder.icon.setImageResource(nightIcons[position]);
            holder.container.setBackgroundResource(R.color.night_main_bg);
            holder.label.setTextColor(Color.parseColor("#a2aec7"));
            holder.label.setText(nightLabels[position]);
        } else {
            holder.label.setText(dayLabels[position]);
            holder.icon.setImageResource(dayIcons[position]);
            holder.container.setBackgroundResource(R.color.day_main_bg);
            holder.label.setTextColor(Color.parseColor("#333333"));
        }
        return convertView;
    }
}

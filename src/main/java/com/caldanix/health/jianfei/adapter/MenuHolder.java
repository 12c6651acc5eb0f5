/*
 * Keeps the label, icon and background layout of one MenuAdapter row, stored in the row's tag.
 */
package com.caldanix.health.jianfei.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class MenuHolder {

    TextView label;
    ImageView icon;
    RelativeLayout container;
    final MenuAdapter adapter;

    MenuHolder(MenuAdapter adapter) {
        this.adapter = adapter;
    }

}

/*
 * TextView used as one tab, styled at construction from AppSettings. Night mode takes precedence
 * over the theme id, and each branch sets a matching background and text colour list. The
 * constructor does not set index, so it stays 0 until assigned, and TabClickListener reads it
 * through getIndex.
 */
package com.caldanix.health.jianfei.widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.widget.TextView;

import com.nooice.library.util.DensityUtils;
import com.caldanix.health.jianfei.R;
import com.caldanix.health.jianfei.setting.AppSettings;

/** 选项按钮 */
class TabView extends TextView {
	
	int index;
	final TabPageIndicator indicator;
	
	public TabView(TabPageIndicator indicator, Context context) {
		super(context);
		this.indicator = indicator;
		setGravity(Gravity.CENTER);
		boolean night = AppSettings.getInstance(context).isNightModel();
		int selectedId = AppSettings.getInstance(context).getThemeId();
		ColorStateList stateList = null;
		if (night) {
			setBackgroundResource(R.drawable.tab_backgroud_night);
			stateList = context.getResources().getColorStateList(R.color.tab_color_night);
		} else {
			switch (selectedId) {
			case R.id.theme_red:
				setBackgroundResource(R.drawable.tab_backgroud_pink);
				stateList = context.getResources().getColorStateList(R.color.tab_color_pink);
				break;
			case R.id.theme_bule:
				setBackgroundResource(R.drawable.tab_backgroud_blue);
				stateList = context.getResources().getColorStateList(R.color.tab_color_blue);
				break;
			// Green is also the default theme's, for an id that names none of the three.
			case R.id.theme_green:
			default:
				setBackgroundResource(R.drawable.tab_backgroud_green);
				stateList = context.getResources().getColorStateList(R.color.tab_color_green);
				break;
			}
		}
		
		// 15 dp left and right and 14 dp top and bottom, converted to pixels for setPadding.
		int paddingH = DensityUtils.dip2px(context, 15.0f);
		int paddingV = DensityUtils.dip2px(context, 14.0f);
		setPadding(paddingH, paddingV, paddingH, paddingV);
		setSingleLine(true);
		// A plain float size is read as scaled pixels, so this is 18 sp.
		setTextSize(18.0f);
		// A colour state list makes the text colour follow the view's state, as the chosen
		// resource defines it.
		setTextColor(stateList);
	}

	public int getIndex(){
		return index;
	}
}

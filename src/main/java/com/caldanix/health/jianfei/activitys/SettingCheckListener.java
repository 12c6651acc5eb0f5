package com.caldanix.health.jianfei.activitys;

import android.widget.RadioGroup;

import com.caldanix.health.jianfei.model.theme.ThemeManager;
import com.caldanix.health.jianfei.model.theme.ThemeMode;

class SettingCheckListener
  implements RadioGroup.OnCheckedChangeListener
{
  final SettingActivity activity;

  SettingCheckListener(final SettingActivity paramSettingActivity)
  {
    this.activity = paramSettingActivity;
  }

  public void onCheckedChanged(RadioGroup paramRadioGroup, int paramInt)
  {
    this.activity.settings.setThemeId(paramInt);
    this.activity.applyTheme(paramInt);
    ThemeManager.getInstance().notifyThemeChanged(ThemeMode.NIGHT);
  }
}

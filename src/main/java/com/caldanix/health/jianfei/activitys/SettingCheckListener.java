/*
 * Reacts to a theme radio button being chosen: the checked button's view id is stored as the theme
 * id, applied to the settings screen, and then broadcast through the theme manager.
 */
package com.caldanix.health.jianfei.activitys;

import android.widget.RadioGroup;

import com.caldanix.health.jianfei.model.theme.ThemeManager;
import com.caldanix.health.jianfei.model.theme.ThemeMode;

class SettingCheckListener
  implements RadioGroup.OnCheckedChangeListener
{
  final SettingActivity activity;

  SettingCheckListener(final SettingActivity activity)
  {
    this.activity = activity;
  }

  public void onCheckedChanged(RadioGroup group, int checkedId)
  {
    this.activity.settings.setThemeId(checkedId);
    this.activity.applyTheme(checkedId);
    ThemeManager.getInstance().notifyThemeChanged(ThemeMode.NIGHT);
  }
}

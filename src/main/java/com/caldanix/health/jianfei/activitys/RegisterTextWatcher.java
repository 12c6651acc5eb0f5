/*
 * Enables the registration submit button only when the form is complete and swaps its background
 * to match, re-checking on every text change of a watched field.
 */
package com.caldanix.health.jianfei.activitys;

import android.text.Editable;
import android.text.TextWatcher;

import com.caldanix.health.jianfei.R;
import com.caldanix.health.jianfei.model.theme.ThemeHelper;

class RegisterTextWatcher
  implements TextWatcher
{
  final RegistActivity activity;

  RegisterTextWatcher(RegistActivity activity)
  {
    this.activity = activity;
  }

  public void afterTextChanged(Editable s)
  {
  }

  public void beforeTextChanged(CharSequence s, int start, int count, int after)
  {
  }

  public void onTextChanged(CharSequence s, int start, int before, int count)
  {
    // All three must hold: phone text exactly 11 characters, authCode set, and a non-empty code
    // field; a 10-character phone keeps the button disabled.
    if (this.activity.phoneInput.getText().toString().length() == 11 && this.activity.authCode != null && this.activity.codeInput.getText().length() > 0)
    {
      this.activity.submitButton.setEnabled(true);
      // The enabled look picks among four drawables by night mode and theme id, while the disabled
      // look below picks only by night mode.
      ThemeHelper.setButtonBackground(this.activity.nightMode, this.activity.themeId, this.activity.submitButton, R.drawable.shape_corner_regist_selected_green, R.drawable.shape_corner_regist_selected_red, R.drawable.shape_corner_regist_selected_bule, R.drawable.shape_corner_regist_selected_night);
      return;
    }
    this.activity.submitButton.setEnabled(false);
    ThemeHelper.setButtonBackgroundByTheme(this.activity.nightMode, this.activity.submitButton, R.drawable.shape_corner_regist_normal, R.drawable.shape_corner_regist_normal_night);
  }
}

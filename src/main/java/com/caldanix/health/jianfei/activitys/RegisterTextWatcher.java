package com.caldanix.health.jianfei.activitys;

import android.text.Editable;
import android.text.TextWatcher;

import com.caldanix.health.jianfei.R;
import com.caldanix.health.jianfei.model.theme.ThemeHelper;

class RegisterTextWatcher
  implements TextWatcher
{
  final RegistActivity activity;

  RegisterTextWatcher(RegistActivity paramRegistActivity)
  {
    this.activity = paramRegistActivity;
  }

  public void afterTextChanged(Editable paramEditable)
  {
  }

  public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
  }

  public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
    if (this.activity.phoneInput.getText().toString().length() == 11 && this.activity.authCode != null && this.activity.codeInput.getText().length() > 0)
    {
      this.activity.submitButton.setEnabled(true);
      ThemeHelper.setButtonBackground(this.activity.autoLogin, this.activity.loginType, this.activity.submitButton, R.drawable.shape_corner_regist_selected_green, R.drawable.shape_corner_regist_selected_red, R.drawable.shape_corner_regist_selected_bule, R.drawable.shape_corner_regist_selected_night);
      return;
    }
    this.activity.submitButton.setEnabled(false);
    ThemeHelper.setButtonBackgroundByTheme(this.activity.autoLogin, this.activity.submitButton, R.drawable.shape_corner_regist_normal, R.drawable.shape_corner_regist_normal_night);
  }
}

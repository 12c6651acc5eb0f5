package com.caldanix.health.jianfei.activitys;

import android.text.Editable;
import android.text.TextWatcher;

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
      ThemeHelper.setButtonBackground(this.activity.autoLogin, this.activity.loginType, this.activity.submitButton, 2130837687, 2130837689, 2130837686, 2130837688);
      return;
    }
    this.activity.submitButton.setEnabled(false);
    ThemeHelper.setButtonBackgroundByTheme(this.activity.autoLogin, this.activity.submitButton, 2130837684, 2130837685);
  }
}

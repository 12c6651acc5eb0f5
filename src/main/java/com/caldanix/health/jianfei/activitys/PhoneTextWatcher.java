package com.caldanix.health.jianfei.activitys;

import android.text.Editable;
import android.text.TextWatcher;

class PhoneTextWatcher
  implements TextWatcher
{
  final RegistActivity activity;

  PhoneTextWatcher(RegistActivity paramRegistActivity)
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
    // 11 位手机号才能获取验证码
    if (paramCharSequence.length() == 11)
    {
      this.activity.authButton.setState(2);
      return;
    }
    this.activity.authButton.setState(1);
  }
}

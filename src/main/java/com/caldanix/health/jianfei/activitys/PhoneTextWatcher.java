/*
 * Switches the registration screen's auth button on every text change: state 2 when the text is
 * exactly 11 characters long, state 1 for any other length.
 */
package com.caldanix.health.jianfei.activitys;

import android.text.Editable;
import android.text.TextWatcher;

class PhoneTextWatcher
  implements TextWatcher
{
  final RegistActivity activity;

  PhoneTextWatcher(RegistActivity activity)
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
    // 11 位手机号才能获取验证码
    if (s.length() == 11)
    {
      this.activity.authButton.setState(2);
      return;
    }
    // Any other length, 0 or 12 included, falls back to state 1; the characters themselves are not
    // checked.
    this.activity.authButton.setState(1);
  }
}

/*
 * Logs a user in with a phone number and a code sent by text message. Request 1 asks the server
 * for a code, and request 2 sends the phone number and the entered code. onResponse separates the
 * two replies by request code. After a successful login the user is written to the database, the
 * application and the session, then SyncActivity opens and this screen closes.
 */
package com.caldanix.health.jianfei.activitys;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.nooice.library.http.HttpResult;
import com.nooice.library.http.LoadState;
import com.nooice.library.widgets.LoadingDialog;
import com.nooice.library.widgets.ToastUtils;
import com.caldanix.health.jianfei.R;
import com.caldanix.health.jianfei.app.RKApplication;
import com.caldanix.health.jianfei.base.BaseActivity;
import com.caldanix.health.jianfei.database.UserDao;
import com.caldanix.health.jianfei.model.Record;
import com.caldanix.health.jianfei.model.theme.ThemeHelper;
import com.caldanix.health.jianfei.setting.AppSettings;
import com.caldanix.health.jianfei.setting.UserSession;
import com.caldanix.health.jianfei.widgets.RKRegistButton;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户注册或登录
 * 
 */
public class RegistActivity extends BaseActivity implements OnClickListener {
	/** 手机号码输入框 */
	EditText phoneInput;
	/** 验证码输入框 */
	EditText codeInput;
	/** 提交登录/注册按钮 */
	Button submitButton;

	/** 验证码请求按钮 */
	RKRegistButton authButton;

	/** 验证码已发送后不为空（验证码由服务器校验） */
	String authCode;
	/** 主题样式 */
	int themeId;
	/** 是否夜间模式 */
	boolean nightMode;

	/** 进度加载框 */
	private LoadingDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ThemeHelper.applyTheme(this);
		setContentView(R.layout.activity_login);
		setGestureEnabled(true);
		loadSettings();
		initViews();
	}

	/**
	 * 加载系统设置
	 */
	private void loadSettings() {
		AppSettings settings = AppSettings.getInstance(this);
		// The night mode and theme values are read here but are not used anywhere else in this
		// class.
		nightMode = settings.isNightModel();
		themeId = settings.getThemeId();
	}

	/**
	 * 保存用户
	 * 
	 * @param user
	 */
	private void saveUser(Record user) {
		// 保存用户到数据库
		UserDao.saveUser(user);
		RKApplication app = (RKApplication) this.getApplication();
		// A user already held by the application is kept, so only the database and the session
		// always receive the new login.
		if (!app.hasUser()) {
			app.setUser(user);
		}

		// 更新用户登录会话状态
		UserSession session = UserSession.getInstance(this);
		session.setAutoLogin(true);
		// The session stores the "username" value from the login reply, which saveUser receives as
		// user.value.
		session.setUsername(user.value);
	}

	/** 初始化视图 */
	private void initViews() {
		Button closeButton = (Button) this.findViewById(R.id.close);
		closeButton.setText("取消");
		Drawable drawable = this.getResources().getDrawable(
				R.drawable.abc_ic_ab_back_holo_dark);
		closeButton.setCompoundDrawablesWithIntrinsicBounds(drawable, null,
				null, null);
		closeButton.setOnClickListener(this);

		TextView title = ((TextView) this.findViewById(R.id.activity_title));
		title.setText("登录");

		// 清除输入框
		this.findViewById(R.id.clear_code).setOnClickListener(this);
		submitButton = (Button) this.findViewById(R.id.regist_button);
		// Stays disabled at first. Nothing in this class enables it, so the text watchers attached
		// below must do that.
		submitButton.setEnabled(false);
		submitButton.setOnClickListener(this);
		authButton = (RKRegistButton) this.findViewById(R.id.auth_button);
		authButton.setOnClickListener(this);
		phoneInput = (EditText) this.findViewById(R.id.phone_input);
		phoneInput.addTextChangedListener(new PhoneTextWatcher(this));
		codeInput = (EditText) this.findViewById(R.id.regist_input);
		codeInput.addTextChangedListener(new RegisterTextWatcher(this));

	}

	/**
	 * 提交登录或注册请求
	 */
	private void submitLogin() {
		// Sends the phone and code fields exactly as typed, with no local checks, as request code
		// 2 so that onResponse treats the reply as a login.
		HashMap<String, String> paras = new HashMap<String, String>();
		paras.put("m", "login");
		paras.put("username", phoneInput.getText().toString());
		paras.put("code", codeInput.getText().toString());
		sendRequest(paras, 2);
	}

	/** 进行验证码请求按钮响应，并改变按钮 */
	private void onAuthButtonClick() {
		// State 2 requests a code and moves the button to state 3, and state 3 only requests
		// again. Any other state, such as 4, which is set once a code is sent, ignores the click.
		switch (authButton.getState()) {
		// 获取验证码
		case 2:
			requestAuthCode();
			authButton.setState(3);
			break;
		// 重新获取验证码
		case 3:
			requestAuthCode();
			break;
		}
	}

	/**
	 * 请求数据返回
	 */
	@Override
	public void onResponse(HttpResult response) {
		// The shared loading dialog is hidden for every reply, whether it succeeded or failed.
		if (progressDialog != null) {
			progressDialog.hide();
		}
		switch (response.getRequestCode()) {
		// 获取验证码
		case 1:
			if (response.getState() == LoadState.SUCCESS) {
				try {
					JSONObject obj = new JSONObject(response.getContent());
					int status = obj.getInt("status");
					// optString yields an empty string when "code" is missing. When status is not
					// positive, this value is shown as the error message.
					String result = obj.optString("code");
					if (status > 0) {
						authCode = result;
						ToastUtils.getInstance().show("验证码已发送至您的手机");
						authButton.setState(4);
					} else {
						ToastUtils.getInstance().show(result);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					ToastUtils.getInstance().show("网络异常");
				}
			} else {
				ToastUtils.getInstance().show("网络异常");
			}
			break;
		// 提交登录或注册
		case 2:
			if (response.getState() == LoadState.SUCCESS) {
				try {
					JSONObject obj = new JSONObject(response.getContent());
					// A status of zero or less shows the server's "code" text, and the break
					// leaves the switch without logging in.
					if (obj.getInt("status") <= 0) {
						ToastUtils.getInstance().show(obj.getString("code"));
						break;
					}
					JSONObject data = obj.getJSONObject("data");
					Record user = new Record();
					// getString throws if any of these four keys is missing, and the catch below
					// then shows the network error toast.
					user.key = data.getString("userid");
					user.value = data.getString("username");
					user.group = data.getString("nickname");
					user.label = data.getString("usericon");
					saveUser(user);
					startActivity(new Intent(this, SyncActivity.class));
					finish();
				} catch (JSONException e) {
					e.printStackTrace();
					ToastUtils.getInstance().show("网络异常");
				}
			} else {
				ToastUtils.getInstance().show("网络异常");
			}
			break;
		}
	}

	/**
	 * 请求验证码
	 */
	private void requestAuthCode() {
		// Clears any earlier code so that a value from a previous request is not kept while the
		// new request is pending.
		authCode = null;
		// One dialog is created lazily and reused for every code request.
		if (progressDialog == null) {
			progressDialog = new LoadingDialog(this);
		}
		progressDialog.setMessage("加载中");
		progressDialog.show();
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("m", "getAuthCode");
		param.put("phone", phoneInput.getText().toString());
		sendRequest(param, 1);
	}

	@Override
	protected void onDestroy() {
		if (progressDialog != null) {
			// Dismissing here stops a dialog that is still showing from outliving the activity's
			// window.
			progressDialog.dismiss();
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 关闭按钮
		case R.id.close:
			onBackPressed();
			break;
		// 清除验证码按钮
		case R.id.clear_code:
			codeInput.setText("");
			break;
		// 验证码请求按钮
		case R.id.auth_button:
			onAuthButtonClick();
			break;
		// 提交按钮
		case R.id.regist_button:
			submitLogin();
			break;
		}
	}
}

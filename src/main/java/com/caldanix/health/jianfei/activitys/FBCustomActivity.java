/*
 * Feedback form built on the Umeng feedback SDK. It keeps the default conversation from
 * FeedbackAgent and syncs it on open and after each sent reply. It also enables Umeng push when
 * created. Sending requires both the content field and the contact field to be non-empty, and the
 * contact is appended to the content before the reply is added.
 */
package com.caldanix.health.jianfei.activitys;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.nooice.library.http.HttpResult;
import com.nooice.library.widgets.ToastUtils;
import com.caldanix.health.jianfei.R;
import com.caldanix.health.jianfei.base.BaseActivity;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.Conversation;
import com.umeng.message.PushAgent;

public class FBCustomActivity extends BaseActivity implements View.OnClickListener {
	private EditText contentInput;
	private EditText contactInput;
	private FeedbackAgent feedbackAgent;
	private Conversation conversation;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		com.caldanix.health.jianfei.model.theme.ThemeHelper.applyTheme(this);
		setContentView(R.layout.activity_fb_custom);
		// Push is enabled and the app start is reported before the views are set up.
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.enable();
		PushAgent.getInstance(this).onAppStart();
		initViews();
		feedbackAgent = new FeedbackAgent(this);
		// conversation has to be assigned before syncConversation, which uses it right away.
		conversation = feedbackAgent.getDefaultConversation();
		syncConversation();
	}
	
	private void initViews() {
		Button button = (Button) findViewById(R.id.backBtn);
		Drawable backIcon = getResources().getDrawable(R.drawable.ic_back);
		button.setText("返回");
		button.setCompoundDrawablesWithIntrinsicBounds(backIcon, null, null, null);
		TextView title = ((TextView) findViewById(R.id.titleBar));
		title.setText(R.string.title_fb_deployer);
		contentInput = (EditText) findViewById(R.id.contentInput);
		contactInput = (EditText) findViewById(R.id.contactInput);
		button.setOnClickListener(this);
		findViewById(R.id.sendBtn).setOnClickListener(this);
	}
	
	private void syncConversation() {
		// Sync results go to FeedbackSyncListener, which is given this activity.
		conversation.sync(new FeedbackSyncListener(this));
	}
	
	public void hideKeyboard() {
		InputMethodManager inputMethodManager = (InputMethodManager)
				getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(contentInput.getWindowToken(),
				0);
	}
	
	/**
	 * Left empty: this screen sends no requests through sendRequest.
	 */
	@Override
	public void onResponse(HttpResult response) {
	
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.backBtn:
				finish();
				break;
			case R.id.sendBtn:
				String content = contentInput.getText().toString();
				String contact = contactInput.getText().toString();
				// Example: content "x" and contact "y" are sent as "x（联系：y）". The fields are
				// cleared only after both strings have been copied.
				if (!TextUtils.isEmpty(content) && !TextUtils.isEmpty(contact)) {
					contentInput.getEditableText().clear();
					contactInput.getEditableText().clear();
					content = content + "（联系：" + contact + "）";
					conversation.addUserReply(content);
					syncConversation();
				} else {
					ToastUtils.getInstance().show("内容和联系方式不为空!");
				}
				// The keyboard is hidden whether or not the reply was sent.
				hideKeyboard();
				break;
		}
	}
	

}

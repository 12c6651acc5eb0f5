/*
 * Bar under an article that switches between an action row (collect, comment, show comments,
 * share) and an input row with a text field and a send button. It registers with RKApplication as
 * an ItemListener, so the item callbacks keep currentUser in step with the logged-in user, and it
 * unregisters when detached. Collect clicks toggle a CollectDao record for the bound article and
 * user and set HomeActivity.needSync. Sending, showing comments and sharing are handed to the
 * ResultListener set through setCommentBarListener.
 */
package com.caldanix.health.jianfei.widgets;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caldanix.health.jianfei.HomeActivity;
import com.caldanix.health.jianfei.R;
import com.caldanix.health.jianfei.activitys.RegistActivity;
import com.caldanix.health.jianfei.app.RKApplication;
import com.caldanix.health.jianfei.database.CollectDao;
import com.caldanix.health.jianfei.model.Article;
import com.caldanix.health.jianfei.model.ItemListener;
import com.caldanix.health.jianfei.model.Record;
import com.caldanix.health.jianfei.setting.AppSettings;

/**
 * 文章评论组件【点赞、评论、分享】
 */
public class CommentBar extends LinearLayout implements ItemListener, TextWatcher, View.OnClickListener {
	/**
	 * Read once in initViews; a theme change after construction does not alter the icons this bar
	 * picks.
	 */
	private boolean nightMode;
	private ImageView likeButton;
	private EditText commentInput;
	private TextView replyCountView;
	private TextView sendButton;
	private LinearLayout inputBar;
	private RelativeLayout actionBar;
	private Article article;
	/**
	 * Null when nobody is logged in; the ItemListener callbacks replace it or clear it.
	 */
	private Record currentUser;
	private RKApplication app;
	/**
	 * Optional; while it is null, send, show-comments and share clicks do nothing.
	 */
	private ResultListener commentListener;

	public CommentBar(Context context) {
		super(context);
		initViews();
	}

	public CommentBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	private void initViews() {
		setOrientation(VERTICAL);
		nightMode = AppSettings.getInstance(getContext()).isNightModel();

		LayoutInflater.from(getContext()).inflate(R.layout.layout_comment_bar, this);
		replyCountView = (TextView) findViewById(R.id.textview_replycount);
		actionBar = (RelativeLayout) findViewById(R.id.layout_actionbar);
		inputBar = (LinearLayout) findViewById(R.id.layout_commentbar);
		sendButton = (TextView) findViewById(R.id.button_send);
		likeButton = (ImageView) findViewById(R.id.button_like);
		likeButton.setOnClickListener(this);

		commentInput = (EditText) findViewById(R.id.edittext_comment);
		// The watcher shows the send button only while the field holds text.
		commentInput.addTextChangedListener(this);
		sendButton.setOnClickListener(this);
		
		findViewById(R.id.button_share).setOnClickListener(this);
		findViewById(R.id.button_comment).setOnClickListener(this);
		findViewById(R.id.button_cancel).setOnClickListener(this);
		findViewById(R.id.button_close).setOnClickListener(this);
		
		app = (RKApplication) getContext().getApplicationContext();
		app.addListener(this);
		// Only the user present now is taken; later logins and logouts arrive through the
		// ItemListener callbacks.
		if (app.hasUser()) {
			currentUser = app.getCurrentUser();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// The bar leaves the window with its screen; the application then lets go of it.
		app.removeListener(this);
	}

	public void hideKeyboard() {
		InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(commentInput.getWindowToken(), 0);
	}

	/**
	 * Must run before the like button is used, because the click handler reads article.articleId.
	 */
	public void bindArticle(Article article) {
		this.article = article;
		// 设置点赞按钮显示状态
		boolean collected = CollectDao.existsArticle(article.articleId, currentUser);
		if (collected) {
			if (nightMode) {
				likeButton.setImageResource(R.drawable.ic_collect_true_night);
			} else {
				likeButton.setImageResource(R.drawable.ic_collect_true);
			}
		} else {
			if (nightMode) {
				likeButton.setImageResource(R.drawable.ic_collect_false_night);
			} else {
				likeButton.setImageResource(R.drawable.ic_collect_false);
			}
		}
	}


	@Override
	public void onItemAdded(Record item) {
		currentUser = item;
	}

	@Override
	public void afterTextChanged(Editable editable) {
		// Any character counts, so a field holding only spaces still shows the send button.
		if (editable.toString().length() > 0) {
			sendButton.setVisibility(VISIBLE);
		} else {
			sendButton.setVisibility(GONE);
		}
	}

	public void toggleKeyboard() {
		InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// Toggles, so it opens the keyboard when hidden and closes it when shown.
		inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	@Override
	public void onItemRemoved(Record item) {
		currentUser = null;
	}

	@Override
	public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
	}

	@Override
	public void onItemUpdated(Record item) {
		currentUser = item;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.button_comment:
			// Commenting needs a user; without one, the registration screen opens instead of the
			// input row.
			if (currentUser != null) {
				replyCountView.setVisibility(GONE);
				commentInput.requestFocus();
				inputBar.setVisibility(VISIBLE);
				actionBar.setVisibility(GONE);
				toggleKeyboard();
			} else {
				getContext().startActivity(new Intent(getContext(), RegistActivity.class));
			}
			break;
		case R.id.button_like:
			// Each click flips the state: an existing collect record is deleted, otherwise one is
			// inserted. The icon is switched before the database call.
			if (CollectDao.existsArticle(article.articleId, currentUser)) {
				if (nightMode) {
					likeButton.setImageResource(R.drawable.ic_collect_false_night);
				} else {
					likeButton.setImageResource(R.drawable.ic_collect_false);
				}
				// 删除收藏
				CollectDao.deleteArticle(article.articleId, currentUser);
			} else {
				if (nightMode) {
					likeButton.setImageResource(R.drawable.ic_collect_true_night);
				} else {
					likeButton.setImageResource(R.drawable.ic_collect_true);
				}
				// 添加收藏
				if (currentUser == null) {
					// With no user, the record is saved under a fixed literal userId. Either way,
					// the bound Article object itself is changed before insertCollect.
					article.userId = "weidengluyonghu";
				} else {
					article.userId = currentUser.key;
				}
				CollectDao.insertCollect(article);
			}
			// 标记数据已变化
			HomeActivity.needSync = true;
			hideKeyboard();
			break;
		case R.id.button_close:
			hideKeyboard();
			// Clearing the text also hides the send button through afterTextChanged.
			commentInput.setText("");
			inputBar.setVisibility(GONE);
			actionBar.setVisibility(View.VISIBLE);
			break;
		case R.id.button_send:
			// Needs both a listener and a user; otherwise the click is ignored and the typed text
			// stays. The listener receives the text and the user's key.
			if (commentListener != null && currentUser != null) {
				commentListener.onResult(commentInput.getText().toString(), currentUser.key);
				commentInput.setText("");
				inputBar.setVisibility(GONE);
				actionBar.setVisibility(View.VISIBLE);
				hideKeyboard();
			}
			break;
		case R.id.button_cancel:
			// Hides the reply count and asks the listener to show the comments.
			if (commentListener != null) {
				replyCountView.setVisibility(GONE);
				commentListener.onShowComments();
			}
			break;
		case R.id.button_share:
			// The share button only forwards to onShare; with no listener it does nothing.
			if (commentListener != null) {
				commentListener.onShare();
				hideKeyboard();
			}
		}
	}

	@Override
	public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
	}

	public void setCommentBarListener(ResultListener listener) {
		commentListener = listener;
	}

	public void setreplycount(int replycount) {
		// Counts of 0 or less hide the badge; for example, 3 shows "3".
		if (replycount > 0) {
			replyCountView.setText(replycount + "");
			replyCountView.setVisibility(VISIBLE);
		} else {
			replyCountView.setVisibility(GONE);
		}
	}
}

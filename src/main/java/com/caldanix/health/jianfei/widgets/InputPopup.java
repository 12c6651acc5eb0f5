/*
 * Shows a full-window text-entry popup that slides up from the bottom and hands the typed text to
 * an InputSubmitListener. The constructor wires the buttons, the editor's Done action and both
 * animations, and setMaxLength, setHint, setText and setListener configure it before show().
 * Submitting by the commit button or by Done calls the listener first. Then hide() starts the
 * slide-out, and InputPopupAnimListener dismisses the window 100 ms after it ends. onDismiss then
 * hides the keyboard and clears the text.
 */
package com.caldanix.health.jianfei.widgets;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.caldanix.health.jianfei.R;

/**
 * 支持回调的输入框弹出窗口
 * 
 * 
 */
public class InputPopup implements TextWatcher,View.OnClickListener,PopupWindow.OnDismissListener,TextView.OnEditorActionListener {
	/** 上下文 */
	private Context context;
	private View anchor;

	PopupWindow popupWindow;
	private View contentView;
	private InputSubmitListener listener;

	private EditText editText;
	private TextView countView;
	private Animation showAnim;
	private Animation hideAnim;
	private int maxLength;
	
	public InputPopup(Context context,View anchor) {
		this.context = context;
		this.anchor = anchor;
		initViews();
	}

	private void initViews(){
		contentView = View.inflate(context, R.layout.popup_input, null);
		contentView.findViewById(R.id.actionSheetRoot).setOnClickListener(this);
		// The listener makes this view clickable, but its id falls to the switch default, so a tap
		// on it does nothing.
		contentView.findViewById(R.id.empty_view).setOnClickListener(this);
		contentView.findViewById(R.id.cancelBtn).setOnClickListener(this);
		contentView.findViewById(R.id.commitBtn).setOnClickListener(this);
		editText = (EditText)contentView.findViewById(R.id.actionSheetInput);
		editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
		editText.setOnEditorActionListener(this);
		countView = (TextView)contentView.findViewById(R.id.text_length);
		// The counter stays hidden until setMaxLength gives it a limit to show.
		countView.setVisibility(View.GONE);
		showAnim = AnimationUtils.loadAnimation(context, R.anim.sliding_in_bottom);
		hideAnim = AnimationUtils.loadAnimation(context, R.anim.sliding_out_bottom);
		hideAnim.setAnimationListener(new InputPopupAnimListener(this));
		popupWindow = createPopupWindow();
	}

	/** 创建PopupWindow */
	private PopupWindow createPopupWindow() {
		PopupWindow popupWindow = new PopupWindow(contentView,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		popupWindow.setBackgroundDrawable(context.getResources().getDrawable(
				R.drawable.grey));
		popupWindow.setFocusable(true);
		popupWindow.setTouchable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setOnDismissListener(this);
		// ADJUST_RESIZE lets the window shrink when the keyboard opens, keeping the
		// bottom-anchored input above it.
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		return popupWindow;
	}
	
	private void hideKeyboard(){
		InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}

	/** 显示 */
	public void show() {
		if (!popupWindow.isShowing()) {
			popupWindow.update();
			popupWindow.showAtLocation(anchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			contentView.startAnimation(showAnim);
		}
	}
	
	/** 设置最大长度 */
	public void setMaxLength(int len){
		// Trace for len 20: the counter shows 0/20, the LengthFilter cuts longer input to 20
		// characters, and typing 5 characters moves the counter to 5/20. setFilters replaces every
		// earlier filter, and each call registers this watcher again.
		maxLength = len;
		countView.setText("0/" + len);
		countView.setVisibility(View.VISIBLE);
		editText.addTextChangedListener(this);
		InputFilter[] filters = new InputFilter[1];
		filters[0] = new InputFilter.LengthFilter(len);
		editText.setFilters(filters);
	}
	
	/** 设置监听 */
	public void setListener(InputSubmitListener listener) {
		this.listener = listener;
	}
	
	/** 设置默认文本 */
	public void setHint(String hintText){
		editText.setHint(hintText);
	}


	@Override
	public void afterTextChanged(Editable s) {
		
	}


	/** 隐藏 */
	public void hide() {
		contentView.startAnimation(hideAnim);
	}
	
	public void setText(String text){
		// onDismiss wipes text set here, so it must be set again before each show().
		editText.setText(text);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancelBtn:
		case R.id.actionSheetRoot:
			hide();
			break;
		case R.id.commitBtn:
			if (listener != null) {
				// The text is read before hide(), because it is only cleared on dismissal, after
				// the animation and the delay.
				listener.onSubmit(this, editText.getText().toString());
			}
			hide();
			break;
		default:
			break;
		}
	}

	@Override
	public void onDismiss() {
		hideKeyboard();
		// Clearing the text also fires onTextChanged, which resets the counter to 0/max for the
		// next show when a limit was set.
		editText.setText("");
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			if (listener != null) {
				listener.onSubmit(this, editText.getText().toString());
			}
			hide();
			// Returning true consumes Done, so the editor's default action does not also run.
			return true;
		}
		return false;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		int len = editText.getText().toString().length();
		countView.setText(len + "/" + maxLength);
	}
}

/*
 * Shows a full-window popup whose buttons slide up from the bottom, and reports which one was
 * tapped. The constructor inflates the layout, builds the PopupWindow and loads both animations,
 * so addButtons and setListener can run before show(). Each tap goes through hide(), which only
 * starts the slide-out. ActionSheetAnimListener reacts to the end of that animation by posting
 * ActionSheetDismissTask, which dismisses popupWindow 100 ms later.
 */
package com.caldanix.health.jianfei.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;

import com.caldanix.health.jianfei.R;
import com.caldanix.health.jianfei.setting.AppSettings;

/**
 * iPhone 底部选择菜单
 * 
 * 
 */
public class ActionSheet implements View.OnClickListener {
	/** 上下文 */
	private Context context;
	/** 锚 */
	private View anchor;

	PopupWindow popupWindow;
	/** 选择菜单监听 */
	private ActionSheetListener listener;
	private Animation showAnim;
	private Animation hideAnim;
	/** 自定义界面 */
	private View contentView;
	private LinearLayout buttonContainer;

	public ActionSheet(Context context, View anchor) {
		this.context = context;
		this.anchor = anchor;
		initViews();
	}
	
	/**
	 * Converts dp to whole pixels by adding 0.5 before truncating. For example, 8 dp at density
	 * 1.33 gives 10.64 + 0.5 = 11.14, so 11 px.
	 */
	private int dpToPx(int dp){
		Resources r = context.getResources();
		return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()) + 0.5f);
	}
	
	private Button createButton(String title,int index){
		Button btn = new Button(context);
		btn.setText(title);
		if (AppSettings.getInstance(context).isNightModel()) {
			btn.setBackgroundResource(R.drawable.bg_dialog_button_bule_night_selector);
			btn.setTextColor(0xff0981ce);
		} else {
			btn.setBackgroundResource(R.drawable.bg_dialog_button_bule_selector);
			btn.setTextColor(0xff0095f0);
		}
		int padding = dpToPx(8);
		btn.setPadding(0, padding, 0, padding);
		btn.setTextSize(16);
		btn.setOnClickListener(this);
		// The tag holds the index that onClick unboxes and passes to the listener.
		btn.setTag(index);
		return btn;
	}

	private void initViews() {
		contentView = View.inflate(context, R.layout.popup_action_sheet, null);
		// 触摸透明区域消失
		contentView.findViewById(R.id.actionSheetRoot).setOnClickListener(this);
		// Cancel gets tag 0 like any button, but onClick never reports it because it filters on
		// this id.
		Button cancelButton = (Button) contentView.findViewById(R.id.cancelBtn);
		cancelButton.setText("取消");
		cancelButton.setTag(0);
		cancelButton.setOnClickListener(this);
		buttonContainer = (LinearLayout) contentView.findViewById(R.id.actionSheetContainer);
		popupWindow = createPopupWindow();
		showAnim = AnimationUtils.loadAnimation(context, R.anim.sliding_in_bottom);
		hideAnim = AnimationUtils.loadAnimation(context, R.anim.sliding_out_bottom);
		hideAnim.setAnimationListener(new ActionSheetAnimListener(this));
	}
	
	private LayoutParams createButtonParams(){
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		int margin = dpToPx(10);
		params.setMargins(margin, margin, margin, margin);
		return params;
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
		return popupWindow;
	}

	/** 显示 */
	public void show() {
		// The guard keeps a repeated call from restarting the slide-in. The anchor only supplies
		// its window, and the content is placed at that window's bottom centre.
		if (!popupWindow.isShowing()) {
			popupWindow.update();
			popupWindow.showAtLocation(anchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			contentView.startAnimation(showAnim);
		}
	}

	/**
	 * 设置监听
	 * 
	 * @param listener
	 *            监听
	 */
	public void setListener(ActionSheetListener listener) {
		this.listener = listener;
	}

	/**
	 * 添加按钮列表
	 * */
	public void addButtons(String text1, String text2){
		// text2 goes into the container before text1, but the tags keep each index tied to its
		// argument: a tap on text1 reports 1 and a tap on text2 reports 2.
		Button btn1 = createButton(text2, 2);
		buttonContainer.addView(btn1, createButtonParams());
		
		Button btn2 = createButton(text1, 1);
		buttonContainer.addView(btn2, createButtonParams());
	}

	/** 隐藏 */
	public void hide() {
		// This only starts the slide-out, and the window stays open until the delayed dismiss task
		// runs. Meanwhile isShowing() still answers true, so show() does nothing.
		contentView.startAnimation(hideAnim);
	}


	@Override
	public void onClick(View v) {
		hide();
		// The root area has no tag, so it is filtered out before the tag is unboxed, which would
		// throw on a null tag. A tap there only hides the sheet.
		if (v.getId() != R.id.actionSheetRoot) {
//			按钮编号
			int btnIndex = (Integer) v.getTag();
			if (listener != null && v.getId() != R.id.cancelBtn) {
				listener.onItemClick(this, btnIndex);
			}
		}
	}
}

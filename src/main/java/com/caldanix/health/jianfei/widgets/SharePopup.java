/*
 * Bottom menu of four share targets plus cancel that reports the chosen ShareType. It animates
 * through a window animation style, so hide() dismisses at once, with no delayed task. show()
 * toggles, so a call while the menu is open closes it. Each tap closes the menu first, then maps
 * the tapped view's id to a ShareType for the listener.
 */
package com.caldanix.health.jianfei.widgets;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.caldanix.health.jianfei.R;

/**
 * 分享类型菜单,类似ActionSheet
 * 
 * 
 */
public class SharePopup implements View.OnClickListener {
	/** 上下文 */
	private Context context;
	/** 锚 */
	private View anchor;

	private PopupWindow popupWindow;
	private View contentView;
	
	private ShareTypeListener listener;
	
	public SharePopup(Context context,View anchor) {
		this.context = context;
		this.anchor = anchor;
		initViews(context);
	}

	private void initViews(Context context) {
		contentView = View.inflate(context, R.layout.popup_share, null);
		contentView.findViewById(R.id.shareOQzone).setOnClickListener(this);
		contentView.findViewById(R.id.shareQZone).setOnClickListener(this);
		contentView.findViewById(R.id.shareWechat).setOnClickListener(this);
		contentView.findViewById(R.id.shareWechatCircle).setOnClickListener(this);
		contentView.findViewById(R.id.shareCancelBtn).setOnClickListener(this);
		popupWindow = createPopupWindow();
	}
	
	/** 创建PopupWindow */
	private PopupWindow createPopupWindow() {
		// The window is built from the context and then given its content and full-window size. No
		// focus is requested, so PopupWindow's default of not focusable applies.
		PopupWindow popupWindow = new PopupWindow(context);
		popupWindow.setContentView(contentView);
		popupWindow
				.setBackgroundDrawable(
						context.getResources().getDrawable(R.drawable.alpha_bg));
		popupWindow.setWidth(LayoutParams.MATCH_PARENT);
		popupWindow.setHeight(LayoutParams.MATCH_PARENT);
		popupWindow.setTouchable(true);
		popupWindow.setAnimationStyle(R.style.share_popup_style);
		return popupWindow;
	}

	/** 显示 */
	public void show() {
		if (!popupWindow.isShowing()) {
			popupWindow.update();
			popupWindow.showAtLocation(anchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		} else {
			hide();
		}
	}
	
	public void setListener(ShareTypeListener listener) {
		this.listener = listener;
	}
	
	/** 隐藏 */
	public void hide(){
		popupWindow.dismiss();
	}

	@Override
	public void onClick(View v) {
		// Closing comes before the listener check, so a tap always closes the menu even when no
		// listener is set.
		hide();
		if (listener == null) {
			return;
		}
		switch (v.getId()) {
		case R.id.shareWechat:
			listener.onShareTypeSelected(ShareType.TYPE_WECHAT_FRIEND);
			break;
		case R.id.shareWechatCircle:
			listener.onShareTypeSelected(ShareType.TYPE_WECHAT_ZONE);
			break;
		case R.id.shareQZone:
			listener.onShareTypeSelected(ShareType.TYPE_QZONE);
			break;
		case R.id.shareOQzone:
			listener.onShareTypeSelected(ShareType.TYPE_QFRIEND);
			break;
		// shareCancelBtn lands here, so it only closes the menu.
		default:
			break;
		}
	}
}

/*
 * Posted after the slide-out ends; it dismisses the popup's window, which triggers
 * InputPopup.onDismiss.
 */
package com.caldanix.health.jianfei.widgets;

class InputPopupDismissTask implements Runnable {
	final InputPopupAnimListener listener;
	InputPopupDismissTask(InputPopupAnimListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void run() {
		listener.popup.popupWindow.dismiss();
	}
}

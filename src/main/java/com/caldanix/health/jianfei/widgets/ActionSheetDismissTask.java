/*
 * Posted after the slide-out ends; it dismisses the sheet's popup window through the listener's
 * reference.
 */
package com.caldanix.health.jianfei.widgets;

class ActionSheetDismissTask implements Runnable {
	final ActionSheetAnimListener listener;
	ActionSheetDismissTask(ActionSheetAnimListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void run() {
		listener.actionSheet.popupWindow.dismiss();
	}
}

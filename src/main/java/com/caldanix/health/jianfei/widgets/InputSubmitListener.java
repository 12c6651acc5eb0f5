/*
 * Receives the InputPopup and its text when the user commits or presses Done.
 */
package com.caldanix.health.jianfei.widgets;

/**
 * 输入框回调接口
 */
public interface InputSubmitListener {
	
	void onSubmit(InputPopup popup,String text);
}

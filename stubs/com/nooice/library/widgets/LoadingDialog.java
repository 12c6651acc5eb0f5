// Stand-in for the app's base library (com.nooice.library): dialog with a spinner and a message.
package com.nooice.library.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadingDialog extends Dialog {
	private final TextView message;

	public LoadingDialog(Context context) {
		this(context, "加载中");
	}

	public LoadingDialog(Context context, String text) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout box = new LinearLayout(context);
		box.setOrientation(LinearLayout.VERTICAL);
		box.setGravity(Gravity.CENTER);
		box.setPadding(48, 48, 48, 48);
		box.addView(new ProgressBar(context));
		message = new TextView(context);
		message.setText(text);
		box.addView(message);
		setContentView(box);
		setCanceledOnTouchOutside(false);
	}

	public void setMessage(String text) {
		message.setText(text);
	}

	public void setCanceledOnTouch(boolean cancel) {
		setCanceledOnTouchOutside(cancel);
	}
}

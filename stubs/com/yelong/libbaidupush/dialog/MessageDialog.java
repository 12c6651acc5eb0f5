// Stands in for the push library's message dialog: a title, a message and an OK button.
package com.yelong.libbaidupush.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MessageDialog extends Dialog {
	private final TextView titleText;
	private final TextView messageText;

	public MessageDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(40, 30, 40, 20);
		titleText = new TextView(context);
		titleText.setTextSize(18);
		messageText = new TextView(context);
		messageText.setPadding(0, 20, 0, 20);
		Button okButton = new Button(context);
		okButton.setText("确定");
		okButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});
		layout.addView(titleText);
		layout.addView(messageText);
		layout.addView(okButton);
		setContentView(layout);
	}

	public void setTitleText(CharSequence title) {
		titleText.setText(title);
	}

	public void setMessageText(CharSequence message) {
		messageText.setText(message);
	}
}

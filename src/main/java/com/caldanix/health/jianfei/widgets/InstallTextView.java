/*
 * A text view used as a download and install button. setState maps five numbered states onto one
 * of three backgrounds, a label and a text color. setProgress shows a clamped percentage, but only
 * while the state is 5. init loads the colors and labels and then enters state 1, so every
 * constructor leaves the view showing the download label. The last progress value is kept, so
 * going back to state 5 shows it again.
 */
package com.caldanix.health.jianfei.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.caldanix.health.jianfei.R;

/**
 * 安装按钮
 */
public class InstallTextView extends TextView {
	public InstallTextView(Context context) {
		super(context);
		init();
	}

	public InstallTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public InstallTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private int progress;
	private int[] backgroundIds;
	private int normalTextColor;
	private int activeTextColor;
	private String downloadText;
	private String openText;
	private String installText;

	private void init() {
		// Index 0 (ring) serves states 1 and 2, index 1 (filled circle) serves states 3 and 5, and
		// index 2 (pause icon) serves state 4.
		backgroundIds = new int[] { R.drawable.shape_ring_install, R.drawable.shape_circle_install, R.drawable.icon_install_pause };

		// ARGB with full alpha: green text on the ring background, white text on the filled one.
		normalTextColor = 0xff54d44a;
		activeTextColor = 0xffffffff;
		downloadText = getContext().getString(R.string.label_download);
		openText = getContext().getString(R.string.label_open);
		installText = getContext().getString(R.string.label_install);
		progress = 0;
		// state still holds its default 0 here, so the same-state check in setState lets this call
		// through and the initial look is applied.
		setState(1);
	}

	/**
	 * 设置进度文字
	 */
	public void setProgress(int v) {
		// only shown while downloading
		if (state == 5) {
			// Clamps to 0..100, so setProgress(150) shows "100%" and stores 100.
			if (v < 0)
				v = 0;
			if (v > 100)
				v = 100;
			setText(v + "%");
			// Stored so that setState(5) can re-show the last percentage later.
			progress = v;
		}
	}

	private int state;

	/**
	 * 设置状态
	 * 
	 * @param state 1 to download, 2 installed, 3 downloaded, 4 failed, 5 downloading
	 */
	public void setState(int state) {
		// Repeating the current state does nothing, so calling setState(5) twice does not refresh
		// the text; use setProgress for that.
		if (this.state == state)
			return;
		this.state = state;
		switch (state) {
		case 1:
			setBackgroundResource(backgroundIds[0]);
			setText(downloadText);
			setTextColor(normalTextColor);
			break;
		case 5:
			setBackgroundResource(backgroundIds[1]);
			// Works only because this.state was set to 5 just above; otherwise setProgress would
			// ignore the call.
			setProgress(progress);
			setTextColor(activeTextColor);
			break;
		case 3:
			setBackgroundResource(backgroundIds[1]);
			setText(installText);
			setTextColor(activeTextColor);
			break;
		case 2:
			setBackgroundResource(backgroundIds[0]);
			setText(openText);
			setTextColor(normalTextColor);
			break;
		case 4:
			setBackgroundResource(backgroundIds[2]);
			// Only the text is cleared; the text color stays as the previous state left it.
			setText("");
			break;
		}
	}

}

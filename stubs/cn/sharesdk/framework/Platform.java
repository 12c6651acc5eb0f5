// Stands in for ShareSDK's platform base: records what is shared and answers through the listener.
package cn.sharesdk.framework;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Platform {
	public static final int SHARE_WEBPAGE = 4;
	public static final int ACTION_SHARE = 9;

	private final List<ShareParams> shared = new ArrayList<ShareParams>();
	private PlatformActionListener listener;

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public void SSOSetting(boolean disabled) {
	}

	public void share(ShareParams params) {
		shared.add(params);
		if (listener != null) {
			listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
		}
	}

	/** What was shared through this platform, oldest first. */
	public List<ShareParams> getShared() {
		return shared;
	}

	public static class ShareParams {
		public String title;
		public String titleUrl;
		public String text;
		public String imageUrl;
		public String url;
		public String site;
		public String siteUrl;
		public int shareType;
	}
}

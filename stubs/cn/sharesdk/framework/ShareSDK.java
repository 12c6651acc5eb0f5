// Stands in for ShareSDK's entry point: hands out the four share platforms, one instance each.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {
	private static final HashMap<String, Platform> platforms = new HashMap<String, Platform>();

	static {
		platforms.put(QQ.NAME, new QQ());
		platforms.put(QZone.NAME, new QZone());
		platforms.put(Wechat.NAME, new Wechat());
		platforms.put(WechatMoments.NAME, new WechatMoments());
	}

	public static void initSDK(Context context) {
	}

	public static Platform getPlatform(String name) {
		return platforms.get(name);
	}
}

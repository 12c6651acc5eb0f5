/*
 * Shares an Article through ShareSDK to QZone, QQ, WeChat friends or WeChat Moments. Each method
 * fills that platform's ShareParams from the article, looks the platform up by name, attaches the
 * caller's listener, calls SSOSetting(false) and then calls share. The outcome reaches the caller
 * only through the PlatformActionListener. All four send the summary followed by "..." as text,
 * along with the same fixed image URL.
 */
package com.caldanix.health.jianfei.utils;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.caldanix.health.jianfei.R;
import com.caldanix.health.jianfei.model.Article;

/**
 * 分享文章涉及到的工具类
 */
public class ShareUtils {
	/**
	 * 分享到qqzone
	 */
	public static void shareToQZone(Context context, Article article, PlatformActionListener listener) {
		QZone.ShareParams sp = new QZone.ShareParams();
		sp.title = article.title;
		sp.titleUrl = article.shareUrl;
		// If summary is null, string concatenation yields the text "null..." rather than failing.
		sp.text = article.summary + "...";
		// The context is needed only here, to put the app name in the site field.
		sp.site = context.getString(R.string.app_name);
		sp.siteUrl = article.shareUrl;
		sp.imageUrl = "http://media.example/uploads/defaut_jkys.png";

		Platform qzone = ShareSDK.getPlatform(QZone.NAME);
		qzone.setPlatformActionListener(listener);
		qzone.SSOSetting(false);
		qzone.share(sp);
	}

	/** 分享到QQ */
	public static void shareToQQ(Article article, PlatformActionListener listener) {
		String content = article.summary + "...";
		final QQ.ShareParams sp = new QQ.ShareParams();
		sp.title = article.title;
		sp.text = content;
		sp.imageUrl = "http://media.example/uploads/defaut_jkys.png";
		// QQ and QZone carry the link in titleUrl; the WeChat methods use url instead.
		sp.titleUrl = article.shareUrl;

		Platform qq = ShareSDK.getPlatform(QQ.NAME);
		qq.setPlatformActionListener(listener); // 设置分享事件回调
		qq.SSOSetting(false);
		qq.share(sp); // 执行图文分享
	}

	/** 分享到微信 */
	public static void shareToWechat(Article article, PlatformActionListener listener) {
		String content = article.summary + "...";
		final Wechat.ShareParams sp = new Wechat.ShareParams();
		sp.title = article.title;
		sp.text = content;
		sp.imageUrl = "http://media.example/uploads/defaut_jkys.png";
		sp.url = article.shareUrl;
		// Sent as a web page share, with url as the link.
		sp.shareType = Platform.SHARE_WEBPAGE;

		Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
		wechat.setPlatformActionListener(listener); // 设置分享事件回调
		wechat.SSOSetting(false);
		wechat.share(sp); // 执行图文分享
	}

	/**
	 * 分享到微信朋友圈
	 */
	public static void shareToWechatMoments(Article article, PlatformActionListener listener) {
		String content = article.summary + "...";
		final WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
		sp.title = article.title;
		sp.text = content;
		sp.shareType = Platform.SHARE_WEBPAGE;
		sp.imageUrl = "http://media.example/uploads/defaut_jkys.png";
		sp.url = article.shareUrl;

		Platform moments = ShareSDK.getPlatform(WechatMoments.NAME);
		moments.setPlatformActionListener(listener); // 设置分享事件回调
		moments.SSOSetting(false);
		moments.share(sp); // 执行图文分享
	}
}

/*
 * Shows a single article. It takes the Article from the launching intent or from saved state, then
 * renders its body either from the NewsDao cache or from a network fetch. The body is shown in a
 * WebView through an HTML asset template, and the title, source, time, tags and related list are
 * filled in around it. Requests go out through sendRequest with code 1 for article content, 2 for
 * a comment page and 3 for posting a comment, and onResponse branches on that code. The comment
 * list, share panel, swipe hint and scroll-to-top button all hang off the views bound in
 * bindViews, so onCreate must run readArguments, then bindViews, then loadArticle.
 */
package com.caldanix.health.jianfei.activitys;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.baidu.mobads.AdView;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nooice.library.http.HttpResult;
import com.nooice.library.http.LoadState;
import com.nooice.library.util.AssetUtils;
import com.nooice.library.util.NetworkUtils;
import com.nooice.library.util.StringUtils;
import com.nooice.library.widgets.CJListView;
import com.nooice.library.widgets.LoadingDialog;
import com.nooice.library.widgets.OnReloadListener;
import com.nooice.library.widgets.RKLoadLayout;
import com.nooice.library.widgets.RKXCJListView;
import com.nooice.library.widgets.RKXListViewListener;
import com.nooice.library.widgets.ToastUtils;
import com.caldanix.health.jianfei.R;
import com.caldanix.health.jianfei.adapter.ArticleListAdapter;
import com.caldanix.health.jianfei.adapter.TextItemAdapter;
import com.caldanix.health.jianfei.base.BaseActivity;
import com.caldanix.health.jianfei.database.NewsDao;
import com.caldanix.health.jianfei.model.Article;
import com.caldanix.health.jianfei.model.Record;
import com.caldanix.health.jianfei.model.theme.ThemeHelper;
import com.caldanix.health.jianfei.setting.AppSettings;
import com.caldanix.health.jianfei.utils.FlowLayout;
import com.caldanix.health.jianfei.utils.ShareUtils;
import com.caldanix.health.jianfei.widgets.CommentBar;
import com.caldanix.health.jianfei.widgets.MyScrollView;
import com.caldanix.health.jianfei.widgets.OnIntSelectListener;
import com.caldanix.health.jianfei.widgets.PhotoSaveDialog;
import com.caldanix.health.jianfei.widgets.ResultListener;
import com.caldanix.health.jianfei.widgets.SharePopup;
import com.caldanix.health.jianfei.widgets.ShareType;
import com.caldanix.health.jianfei.widgets.ShareTypeListener;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新闻详情
 * 
 */
public class NewsDetailActivity extends BaseActivity implements
		View.OnClickListener, OnReloadListener, RKXListViewListener, ResultListener,
		OnIntSelectListener, ShareTypeListener {
	// 分享布局
	private View shareButtonArea;
	/**
	 * Created lazily on the first call to showShareDialog and reused after that, anchored to
	 * shareButtonArea.
	 */
	private SharePopup sharePanel;
	// 加载失败布局
	private RKLoadLayout loadLayout;
	// 顶部标题
	private TextView titleView;
	// 信息点
	private View infoArea;
	private TextView sourceView;
	private TextView timeView;
	// 阅读量
	TextView readCountView;
	// 摘要
	TextView summaryView;
	private FlowLayout tagLayout;
	// 内容
	private WebView contentWebView;
	// 相关
	TextItemAdapter relatedAdapter;
	CJListView relatedListView;
	// 提示
	private ImageView hintImage;
	// 评论
	TextView emptyCommentView;
	private ImageView toTopButton;
	RKXCJListView commentListView;
	ArticleListAdapter commentAdapter;
	CommentBar commentBar;
	
	private RelativeLayout adContainer;
	
	GestureDetector gestureDetector;
	MyScrollView scrollView;
	
	// Values
	// 页数
	private int commentPage = 1;
	
	// Data cache
	Article article;
	/**
	 * Set true once showArticle has started rendering; nothing in this class sets it back to
	 * false.
	 */
	boolean articleShown;
	
	// Settings
	private boolean nightMode;
	/**
	 * Copied from AppSettings.isGotoDetail; when true, showArticle plays the swipe hint once and
	 * clears the setting so later opens skip it.
	 */
	private boolean autoHint;
	private AppSettings settings;
	
	// Animation
	private ObjectAnimator translateAnimator;
	
	// Share listener
	LoadingDialog shareDialog;
	private ShareCallback shareListener;
	
	/**
	 * Converts a Unix time in seconds to milliseconds, then formats it in the device's default
	 * time zone with two spaces between date and time; a new formatter is built on every call, so
	 * no formatter state is shared between calls.
	 */
	@SuppressLint({ "SimpleDateFormat" })
	public String formatTime(long timeInSeconds) {
		DateFormat format = new SimpleDateFormat("yyyy-MM-dd  HH:mm");
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(1000L * timeInSeconds);
		return format.format(calendar.getTime());
	}
	
	Handler uiHandler = new Handler(new NewsDetailMessageCallback(this));

	@SuppressLint("HandlerLeak")
	Handler shareHandler = new NewsDetailHandler(this);

	/**
	 * Enables JavaScript so the onClick attribute that showArticle injects into each img tag can
	 * reach the bridge registered as "obj"; that name must match the "window.obj.imageLoad" string
	 * built in showArticle.
	 */
	@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
	private void configureWebView(WebView webView) {
		WebSettings settings = webView.getSettings();
		settings.setAppCacheMaxSize(8 * 1024 * 1024);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setJavaScriptEnabled(true);
		// Local file access is turned off for content shown in this view.
		settings.setAllowFileAccess(false);
		webView.addJavascriptInterface(new JsImageBridge(this), "obj");
		webView.setWebChromeClient(new NewsDetailChromeClient(this));
	}

	/**
	 * 再次加载评论的延迟
	 */
	private void scheduleCommentLoad(boolean loaded) {
		// Hands the outcome of a comment request to CommentUpdater after one second: true after a
		// page parsed successfully, false on a server status of zero or less, a JSON error or a
		// failed request.
		emptyCommentView.postDelayed(new CommentUpdater(this, loaded), 1000);
	}

	private View.OnTouchListener touchListener = new NewsDetailTouchListener(this);

	/**
	 * Also creates settings and commentAdapter, which bindViews uses, so it must run first. The
	 * intent extra "news" takes priority over the saved bundle; a false return makes onCreate
	 * finish the activity.
	 */
	private boolean readArguments(Bundle bundle) {
		settings = AppSettings.getInstance(this);
		nightMode = settings.isNightModel();
		autoHint = settings.isGotoDetail();
		commentAdapter = new ArticleListAdapter(this);
		article = (Article) getIntent().getSerializableExtra("news");
		if (article == null && bundle != null) {
			article = (Article) bundle.getSerializable("news");
		}
		return (article != null);
	}

	private void bindViews() {
		shareButtonArea = findViewById(R.id.btnShare);
		shareButtonArea.setOnClickListener(this);
		gestureDetector = new GestureDetector(this, new SwipeGestureListener(this));
		scrollView = (MyScrollView) findViewById(R.id.scrollview);
		// Scroll positions arrive in onSelect, which toggles the scroll-to-top button.
		scrollView.setOnScrollListener(this);
		scrollView.setOnTouchListener(touchListener);
		scrollView.setGestureDetector(gestureDetector);
		// 提示
		hintImage = (ImageView) findViewById(R.id.iv_hint);
		hintImage.setOnClickListener(this);
		// 到顶按钮
		toTopButton = (ImageView) findViewById(R.id.bt_Totop);
		toTopButton.setOnClickListener(this);
		// 返回按钮
		Button backButton = (Button) findViewById(R.id.btnLeft);
		Drawable backIcon = getResources().getDrawable(R.drawable.ic_back);
		backButton.setText("返回");
		backButton.setCompoundDrawablesWithIntrinsicBounds(backIcon, null,
				null, null);
		backButton.setOnClickListener(this);
		//评论View
		commentListView = (RKXCJListView) findViewById(R.id.commentlist);
		// Pull refresh and pull load are off; only the click-to-load state is changed, in
		// onResponse, depending on whether more comment pages exist.
		commentListView.setPullRefreshEnable(false);
		commentListView.setPullLoadEnable(false);
		commentListView.setClickEnable(false);
		commentListView.setRKXListViewListener(this);
		commentListView.setAdapter(commentAdapter);
		// 评论栏
		commentBar = (CommentBar) findViewById(R.id.comment_bar);
		commentBar.setCommentBarListener(this);
		// 评论文字
		emptyCommentView = (TextView) findViewById(R.id.tv_emptycomment);
		// 内容
		titleView = (TextView) findViewById(R.id.tv_news_content_title);
		sourceView = (TextView) findViewById(R.id.tv_source);
		timeView = (TextView) findViewById(R.id.tv_time);
		readCountView = (TextView) findViewById(R.id.tv_readnumber);
		summaryView = (TextView) findViewById(R.id.news_content_summary);
		infoArea = findViewById(R.id.rl_news_content_info);
		tagLayout = (FlowLayout) findViewById(R.id.fl_content_tags);
		// 相关频道
		relatedAdapter = new TextItemAdapter(this);
		relatedListView = (CJListView) findViewById(R.id.lv_related);
		relatedListView.setAdapter(relatedAdapter);
		relatedListView.setOnItemClickListener(new NewsDetailItemClickListener(this));
		//加载失败view
		loadLayout = (RKLoadLayout) findViewById(R.id.cj_load_container);
		loadLayout.setListener(this);
		// 内容
		contentWebView = (WebView) findViewById(R.id.web_view);
		configureWebView(contentWebView);
	}
	
	/**
	 * A cached article with a non-empty body is shown at once without a request; otherwise request
	 * code 1 fetches the content and onResponse fills the article and calls showArticle.
	 */
	private void loadArticle() {
		loadLayout.setState(LoadState.LOADING);
		Article cached = NewsDao.findById(article.articleId);
		if (StringUtils.isEmpty(cached.body)) {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("m", "getArticleContent");
			params.put("aid", article.articleId);
			sendRequest(params, 1);
		} else {
			this.article = cached;
			showArticle();
		}
	}
	
	/**
	 * Requests the page held in commentPage with code 2; onLoadMore increments the page before
	 * calling this, while onRefresh reuses the current page.
	 */
	private void loadComments() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("m", "getreply");
		params.put("aid", article.articleId);
		params.put("page", String.valueOf(commentPage));
		sendRequest(params, 2);
	}
	
	/**
	 * Hides the load layout's loading or error state, renders the body and metadata, and only then
	 * requests the first comment page.
	 */
	private void showArticle() {
		loadLayout.setState(LoadState.SUCCESS);
		if (autoHint) {
			startHintAnimation();
			hintImage.setVisibility(View.VISIBLE);
			settings.setGotoDetail(false);
		}
		articleShown = true;
		String htmlString = "";
		try {
			// The template is picked by the nightMode flag read once in readArguments, so a theme
			// change needs the activity to be recreated before it applies.
			if (this.nightMode) {
				htmlString = AssetUtils.readText(
						"Night_DetailTemplet.html", this);
			} else {
				htmlString = AssetUtils.readText(
						"DetailTemplet.html", this);
			}
			// The body replaces the "#body#" placeholder. For example, <img src="x"> becomes <img
			// onClick="window.obj.imageLoad(this.src)" src="x">, and each "<a" becomes "<sb" so
			// links are no longer anchor tags.
			String content = htmlString.replace(
					"#body#",
					article.body.replace("<img",
							"<img onClick=\"window.obj.imageLoad(this.src)\"")
							.replace("<a", "<sb"));
			contentWebView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
			LayoutInflater inflater = LayoutInflater.from(this);
			ArrayList<Article> relatedTags = article.relatedTags;
			// Each related tag becomes a TextView whose click goes to ChannelClickListener with
			// that tag; the flow layout is made visible only when at least one tag exists.
			for (int i = 0; i < relatedTags.size(); i++) {
				final Article tag = relatedTags.get(i);
				TextView view = (TextView) inflater.inflate(R.layout.news_detail_tag_item, tagLayout, false);
				view.setBackgroundResource(R.drawable.tag_bg);
				view.setText(tag.tagName);
				view.setTextColor(Color.parseColor("#6a91ca"));
				view.setOnClickListener(new ChannelClickListener(this, tag));
				tagLayout.addView(view);
				tagLayout.setVisibility(View.VISIBLE);
			}
			Log.e("NewsDetail++++", tagLayout.getHeight() + "");
			// The related-article list is handled by ShowContentRunnable one second later, and
			// only when there is at least one related article.
			if (article.relateArticles.size() > 0) {
				relatedListView.postDelayed(new ShowContentRunnable(this),
						1 * 1000);
			}
			titleView.setText(article.title);
			sourceView.setText(article.source);
			timeView.setText(formatTime(article.publishTime));	
			infoArea.setVisibility(View.VISIBLE);
			// The comment bar gets the article before it is shown, so posting and sharing act on
			// the article currently displayed.
			commentBar.bindArticle(article);
			commentBar.setVisibility(View.VISIBLE);
			loadComments();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void startHintAnimation() {
		// Keyframes are width-40, 0, width+40, 0 over one second. For example, a width of 80 gives
		// 40, 0, 120, 0. The animation repeats forever in reverse, so it runs until the hint is
		// tapped or onDestroy cancels it.
		translateAnimator = ObjectAnimator.ofFloat(hintImage, "translationX", new float[] { hintImage.getWidth() - 40,
				0, hintImage.getWidth() + 40, 0 }).setDuration(1000);
		translateAnimator.setInterpolator(new LinearInterpolator());
		translateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
		translateAnimator.setRepeatMode(ObjectAnimator.REVERSE);
		translateAnimator.start();
	}

	// 显示分享dialog
	private void showShareDialog() {
		if (sharePanel == null) {
			sharePanel = new SharePopup(this, shareButtonArea);
			sharePanel.setListener(this);
		}
		sharePanel.show();
	}

	/**
	 * The ad view is always added to the container; the container is shown only if the network is
	 * available at this moment and is not rechecked later.
	 */
	private void loadAd() {
		adContainer = (RelativeLayout) findViewById(R.id.rl_ad_container);
		AdView adView = new AdView(this);
		adView.setListener(new AdListener(this));
		adContainer.addView(adView);
		if(NetworkUtils.isNetworkAvailable(this)){
			adContainer.setVisibility(View.VISIBLE);	
		}else{
			adContainer.setVisibility(View.GONE);
		}
	}

	@Override
	public void onReload() {
		loadArticle();
	}
	
	@Override
	public void onSelect(int scrollY) {
		// The button shows once the scroll offset passes one viewport height. For example, with a
		// height of 1000, a scrollY of 1200 shows it and 800 hides it.
		if (scrollY > scrollView.getHeight()) {
			toTopButton.setVisibility(View.VISIBLE);
		} else {
			toTopButton.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onResponse(HttpResult response) {
		// Code 1 is the article content. All fields come from the "data" object, and a missing key
		// throws and ends in LOAD_FAIL below.
		if (response.getRequestCode() == 1) {
			if (response.getState() == LoadState.SUCCESS) {
				loadLayout.setState(LoadState.SUCCESS);
				try {
					JSONObject object = new JSONObject(response.getContent()).getJSONObject("data");
					article.nextId = object.getString("nextId");
					article.body = object.getString("body");
					article.title = object.getString("title");
					article.source = object.getString("source");
					article.summary = object.getString("summary");
					article.shareUrl = object.getString("shareUrl");
					article.publishTime = object.getLong("publistime");
					article.type = object.getInt("type");
					article.readCount = object.getInt("readnumber");
					
					ArrayList<String> tempImages = new ArrayList<>();
					JSONArray array = object.getJSONArray("imageslist");
					// The type decides how many image URLs are taken: none for 1, the first for 2,
					// the first three for 3, and none for any other type. An array shorter than
					// needed throws and fails the load.
					if (article.type == 1) {
						
					} else if (article.type == 2) {
						tempImages.add(array.getString(0));
					} else if (article.type == 3) {
						tempImages.add(array.getString(0));
						tempImages.add(array.getString(1));
						tempImages.add(array.getString(2));
					}
					
					article.iconUrls = tempImages;
					// 相关标签
					JSONArray aboutTags = new JSONObject(response.getContent()).getJSONArray("aboutTag");
					ArrayList<Article> tempTags = new ArrayList<>();
					for (int i = 0; i < aboutTags.length(); i++) {
						Article tag = new Article();
						object = aboutTags.getJSONObject(i);
						tag.tagName = object.getString("tagName");
						tag.tagId = object.getString("tagId");
						tag.typeId = object.getString("typeid");
						tempTags.add(tag);
					}
					article.tagsJson = aboutTags.toString();
					article.relatedTags = tempTags;
					// 文章列表
					JSONArray articles = new JSONObject(response.getContent()).getJSONArray("arclist");
					ArrayList<Article> tempArticles = new ArrayList<>();
					for (int i = 0; i < articles.length(); i++) {
						Article related = new Article();
						object = articles.getJSONObject(i);
						related.articleId = object.getString("aid");
						// Related items inherit tagId and typeId from the current article because
						// the response does not carry them.
						related.tagId = article.tagId;
						related.typeId = article.typeId;
						related.title = object.getString("title");
						tempArticles.add(related);
					}
					article.aboutJson = articles.toString();
					article.relateArticles = tempArticles;
					
					// Saved before display, so the next open of this article takes the cached path
					// in loadArticle.
					NewsDao.updateArticle(article);
					
					showArticle();
				} catch (Exception e) {
					loadLayout.setState(LoadState.LOAD_FAIL);
					e.printStackTrace();
				}
			} else {
				loadLayout.setState(response.getState());
			}
		}
		if (response.getRequestCode() == 2) {
			// 评论
			if (response.getState() == LoadState.SUCCESS) {
				try {
					JSONObject result = new JSONObject(response.getContent());
					// A status above zero means success; otherwise the updater is told that
					// loading failed.
					if (result.getInt("status") > 0) {
						// 分页限制
						int totalPage = result.getJSONObject("data").getInt("totalPage");
						// Load-more stays enabled while pages remain. For example, page 1 of 3
						// enables it and page 3 of 3 disables it.
						if (commentPage < totalPage) {
							commentListView.setClickEnable(true);
						} else {
							commentListView.setClickEnable(false);
						}
						// 数据
						JSONArray records = result.getJSONObject("data").getJSONArray("replylist");
						ArrayList<Record> tempRecords = new ArrayList<>();
						for (int i = 0; i < records.length(); i++) {
							JSONObject object = records.getJSONObject(i);
							Record record = new Record();
							record.key = object.getString("userid");
							record.group = object.getString("nickname");
							record.label = object.getString("usericon");
							record.timestamp = object.getLong("replytime");
							record.note = object.getString("content");
							tempRecords.add(record);
						}
						// The first page replaces the adapter's items; later pages are appended
						// after them.
						if (commentPage == 1) {
							commentAdapter.setItems(tempRecords);
						} else {
							commentAdapter.addItems(tempRecords);
						}
						scheduleCommentLoad(true);
					} else {
						scheduleCommentLoad(false);
					}
				} catch (JSONException e) {
					scheduleCommentLoad(false);
					e.printStackTrace();
				}
			} else {
				scheduleCommentLoad(false);
			}
		}
		// Code 3 is a posted comment. The returned reply is appended to the end of the list, the
		// empty-comment text is hidden, and the view scrolls down to the comments.
		if (response.getRequestCode() == 3) {
			if (response.getState() == LoadState.SUCCESS) {
				try {
					JSONObject object = new JSONObject(response.getContent()).getJSONObject("data");
					ArrayList<Record> tempRecord = new ArrayList<>();
					Record record = new Record();
					record.key = object.getString("userid");
					record.group = object.getString("nickname");
					record.label = object.getString("usericon");
					record.timestamp = object.getLong("replytime");
					record.note = object.getString("content");
					tempRecord.add(record);
					emptyCommentView.setVisibility(View.GONE);
					commentListView.setVisibility(View.VISIBLE);
					commentAdapter.addItems(tempRecord);
					ToastUtils.getInstance().show("评论成功");	
					onShowComments();
				} catch (JSONException e) {
					e.printStackTrace();
					ToastUtils.getInstance().show("评论失败");
				}
			} else {
				ToastUtils.getInstance().show("评论失败");
			}
		}
	}
	
	@Override
	public void onShareTypeSelected(ShareType type) {
		ShareSDK.initSDK(this);
		if (shareListener == null) {
			shareListener = new ShareCallback(this);
		}
		if (shareDialog == null) {
			shareDialog = new LoadingDialog(this, "正在分享");
			shareDialog.setCanceledOnTouch(true);
		}
		shareDialog.show();
		
		switch (type) {
		case TYPE_QZONE:
			ShareUtils.shareToQZone(this, article, shareListener);
			break;
		case TYPE_QFRIEND:
			ShareUtils.shareToQQ(article, shareListener);
			break;
		case TYPE_WECHAT_FRIEND:
			ShareUtils.shareToWechat(article, shareListener);
			break;
		case TYPE_WECHAT_ZONE:
			ShareUtils.shareToWechatMoments(article, shareListener);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Builds a new dialog for each image source and starts loading it before showing it.
	 */
	public void showPhotoDialog(String src) {
		PhotoSaveDialog photoDialog = new PhotoSaveDialog(this);
		photoDialog.loadImage(src);
		photoDialog.show();
	}
	
	@Override
	public void onResult(String content, String userId) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("m", "setreply");
		params.put("aid", article.articleId);
		params.put("userid", userId);
		params.put("content", content);
		sendRequest(params, 3);
	}

	@Override
	public void onRefresh() {
		loadComments();
	}

	@Override
	public void onLoadMore() {
		commentPage += 1;
		loadComments();
	}
	
	public void hideSoftInput() {
		// The decor view can be null before the window is set up, so the keyboard is hidden only
		// when it exists.
		View view = getWindow().peekDecorView();
		if (view != null) {
			((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}
	
	@Override
	public void onShowComments() {
		// Posted to the scroll view so the scroll runs after pending layout, including newly added
		// comment rows.
		scrollView.post(new ScrollDownRunnable(this));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ThemeHelper.applyTheme(this);
		setContentView(R.layout.activity_news_detail);
		setGestureEnabled(true);
		if (readArguments(savedInstanceState)) {
			loadAd();
			bindViews();
			loadArticle();
		} else {
			finish();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The hint animator repeats forever, so a running one is cancelled here.
		if (translateAnimator != null && translateAnimator.isRunning()) {
			translateAnimator.cancel();
		}
		System.gc();
	}
	
	@Override
	protected void onResume() {
		// Hides the share progress dialog when the user returns from the sharing app.
		super.onResume();
		if (shareDialog != null) {
			shareDialog.hide();
		}
	}
	
	@Override
	public void onShare() {
		showShareDialog();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("news", article);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnLeft: {
			onBackPressed();
			break;
		}
		// Dismissing the hint also clears the setting, so the hint is not shown again even if its
		// animation never finished.
		case R.id.iv_hint: {
			if (translateAnimator != null && translateAnimator.isRunning()) {
				translateAnimator.cancel();
			}
			hintImage.setVisibility(View.GONE);
			settings.setGotoDetail(false);
			break;
		}
		case R.id.bt_Totop: {
			hideSoftInput();
			scrollView.fullScroll(View.FOCUS_UP);
			toTopButton.setVisibility(View.GONE);
			break;
		}
		case R.id.btnShare:
			hideSoftInput();
			showShareDialog();
			break;
		default:
			break;
		}
	}

}

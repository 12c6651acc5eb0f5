/*
 * Drives the login screen and the sync screen under Robolectric against the stub API server, and
 * checks widgets, toasts, the local stores and the session. Each test sets a current user through
 * user(), seeds the collection and channel stores with article() and tag(), and reads them back
 * through ids(). Server state comes from the login flow itself or from a setsynchron form posted
 * straight to the API before the sync screen starts.
 */
package com.caldanix.health.jianfei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.caldanix.health.jianfei.activitys.RegistActivity;
import com.caldanix.health.jianfei.activitys.SyncActivity;
import com.caldanix.health.jianfei.app.RKApplication;
import com.caldanix.health.jianfei.database.ChannelListDao;
import com.caldanix.health.jianfei.database.CollectDao;
import com.caldanix.health.jianfei.database.UserDao;
import com.caldanix.health.jianfei.model.Article;
import com.caldanix.health.jianfei.model.Tag;
import com.caldanix.health.jianfei.setting.UserSession;
import com.caldanix.health.jianfei.widgets.RKRegistButton;
import com.caldanix.stubserver.ApiServer;
import com.nooice.library.http.HttpUtils;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Login (RegistActivity) and the sync after it (SyncActivity). */
@RunWith(RobolectricTestRunner.class)
public class LoginSyncTest {
	private ApiServer server;
	private RKApplication app;

	@Before
	public void setUp() throws Exception {
		// Taken again before every test; the login tests read the codes the server issues through
		// lastCode.
		server = AppRun.server();
		app = (RKApplication) RuntimeEnvironment.getApplication();
	}

	/**
	 * Builds and installs the current user for a phone number. For example, "13900003333" gives
	 * key "u13900003333" and group "用户3333", because substring(7) of an 11-digit number keeps its
	 * last four digits. A number shorter than seven characters throws.
	 */
	private com.caldanix.health.jianfei.model.Record user(String phone) {
		com.caldanix.health.jianfei.model.Record u = new com.caldanix.health.jianfei.model.Record();
		u.key = "u" + phone;
		u.value = phone;
		u.group = "用户" + phone.substring(7);
		app.setUser(u);
		return u;
	}

	/**
	 * Makes a collected article owned by userId; the tests pass a null userId for logged-out data.
	 */
	private static Article article(String aid, String userId) {
		Article a = new Article();
		a.articleId = aid;
		a.title = "标题" + aid;
		a.source = "来源";
		a.type = 1;
		a.userId = userId;
		return a;
	}

	/**
	 * The login status goes into the tag's type field; the tests use 1 for a user's channel and 0
	 * for a logged-out one.
	 */
	private static Tag tag(String tagId, int loginStatus) {
		Tag t = new Tag();
		t.tagId = tagId;
		t.typeId = "1";
		t.tagName = "频道" + tagId;
		t.type = loginStatus;
		return t;
	}

	/**
	 * Article ids come first, then channel names, each in the order the stores return them, so the
	 * assertions check order as well as content.
	 */
	private static List<String> ids(com.caldanix.health.jianfei.model.Record u) {
		List<String> out = new ArrayList<String>();
		for (Article a : CollectDao.queryByUser(u))
			out.add(a.articleId);
		for (Tag t : ChannelListDao.queryByLoginStatus(u))
			out.add(t.tagName);
		return out;
	}

	@Test
	public void loginFromHomeMenu() throws Exception {
		HomeActivity home = AppRun.start(HomeActivity.class, null);
		home.findViewById(R.id.loginButton).performClick();
		final Activity login = AppRun.next(home);
		EditText phone = (EditText) login.findViewById(R.id.phone_input);
		EditText code = (EditText) login.findViewById(R.id.regist_input);
		Button submit = (Button) login.findViewById(R.id.regist_button);
		phone.setText("13800138000");
		login.findViewById(R.id.auth_button).performClick();
		// The code request counts as done only once the server has issued a code for the number
		// and the sent toast is the latest one.
		assertTrue(AppRun.until(() -> server.lastCode("13800138000") != null
				&& "验证码已发送至您的手机".equals(ShadowToast.getTextOfLatestToast())));
		// The server checks the code at login: a wrong one is refused there.
		code.setText("x" + server.lastCode("13800138000"));
		assertTrue(submit.isEnabled());
		submit.performClick();
		assertTrue(AppRun.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
		// A refused code leaves the login screen open, so the same fields can be used again.
		assertFalse(login.isFinishing());
		code.setText(server.lastCode("13800138000"));
		submit.performClick();
		// With the issued code the screen finishes and starts the sync screen. The user row is
		// stored with key "u" plus the phone and a group built from its last four digits, and the
		// session keeps the number with auto login on.
		assertTrue(AppRun.until(() -> login.isFinishing()));
		assertEquals(SyncActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		assertEquals("u13800138000", UserDao.findUser("13800138000").key);
		assertEquals("用户8000", app.getCurrentUser().group);
		UserSession session = UserSession.getInstance(login);
		assertTrue(session.isAutoLogin());
		assertEquals("13800138000", session.getUsername());
	}

	/**
	 * Native graphics mode makes measureText and the button's width real values for the fit check
	 * below.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void authButtonAndSubmitRules() throws Exception {
		RegistActivity login = AppRun.start(RegistActivity.class, null);
		RKRegistButton auth = (RKRegistButton) login.findViewById(R.id.auth_button);
		EditText phone = (EditText) login.findViewById(R.id.phone_input);
		EditText code = (EditText) login.findViewById(R.id.regist_input);
		Button submit = (Button) login.findViewById(R.id.regist_button);
		phone.setText("1380013800");
		// Ten digits keep the code button disabled. The button checks only the length, so the
		// eleven-digit number starting with 2 enables it, and the refusal comes from the server.
		assertFalse(auth.isEnabled());
		// A number the server refuses: its message shows and no code is kept.
		phone.setText("23800138000");
		assertTrue(auth.isEnabled());
		auth.performClick();
		assertTrue(AppRun.until(() -> "请输入正确的手机号码".equals(ShadowToast.getTextOfLatestToast())));
		// State 3 is also the state the button returns to when the countdown ends; state 4 is held
		// while the countdown runs.
		assertEquals(3, auth.getState());
		code.setText("123456");
		assertFalse(submit.isEnabled());
		// The submit button keeps its white text while disabled.
		assertEquals(Color.WHITE, submit.getCurrentTextColor());

		phone.setText("13800138001");
		auth.performClick();
		assertTrue(AppRun.until(() -> auth.getState() == 4));
		assertFalse(auth.isEnabled());
		// After two seconds of countdown, the label must still fit the button's inner width, which
		// is its width less both total paddings.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(auth.getText().toString().endsWith("秒后重新获取"));
		assertTrue(auth.getPaint().measureText(auth.getText().toString())
				<= auth.getWidth() - auth.getTotalPaddingLeft() - auth.getTotalPaddingRight());
		code.setText(server.lastCode("13800138001"));
		assertTrue(submit.isEnabled());
		// Submit needs the 11-digit number too, checked when the code changes.
		phone.setText("1380013800");
		code.setText(server.lastCode("13800138001"));
		assertFalse(submit.isEnabled());
		assertFalse(auth.isEnabled());
		// Back to 11 digits during the countdown keeps the button locked; its end frees it.
		phone.setText("13800138001");
		assertFalse(auth.isEnabled());
		// Sixty more seconds run the countdown out, so the button returns to state 3 and is
		// enabled for the valid number.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		assertEquals(3, auth.getState());
		assertTrue(auth.isEnabled());
	}

	@Test
	public void syncReplacesUserDataWithServerData() throws Exception {
		// Stores server-side sync data for userid u13900003333 before that user exists locally:
		// one article with an icon URL and three channels, the third with typeId 2.
		List<NameValuePair> form = Arrays.<NameValuePair>asList(new BasicNameValuePair("m", "setsynchron"),
				new BasicNameValuePair("userid", "u13900003333"),
				new BasicNameValuePair("collectair", "[{\"articleId\":\"S1\",\"title\":\"同步\",\"publishTime\":1,"
						+ "\"source\":\"s\",\"type\":2,\"readCount\":5,\"iconUrls\":[\"http://media.example/img/S1_1.png\"]}]"),
				new BasicNameValuePair("channel", "[{\"tagId\":\"c1\",\"typeId\":\"1\",\"tagName\":\"财经\"},"
						+ "{\"tagId\":\"c2\",\"typeId\":\"1\",\"tagName\":\"股票\"},{\"tagId\":\"c3\",\"typeId\":\"2\",\"tagName\":\"基金\"}]"));
		HttpUtils.post(HttpUtils.API_URL, form);
		// The key built here matches the posted userid. The OLD article and the old channel are
		// local data the sync must drop.
		com.caldanix.health.jianfei.model.Record u = user("13900003333");
		CollectDao.insertCollect(article("OLD", u.key));
		ChannelListDao.insertChannel(tag("old", 1));
		final Activity sync = AppRun.start(SyncActivity.class, null);
		assertTrue(AppRun.until(() -> sync.isFinishing()));
		// On completion the screen shows 100%, the success toast appears and the home screen is
		// started.
		assertEquals("100%", ((TextView) sync.findViewById(R.id.txt_precent)).getText().toString());
		assertEquals("同步成功", ShadowToast.getTextOfLatestToast());
		assertEquals(HomeActivity.class.getName(), shadowOf(sync).getNextStartedActivity().getComponent().getClassName());
		// Only server data remains, in server order, including the channel with the other typeId.
		assertEquals(Arrays.asList("S1", "财经", "股票", "基金"), ids(u));
		assertEquals("http://media.example/img/S1_1.png", CollectDao.queryByUser(u).get(0).iconUrls.get(0));
	}

	@Test
	public void syncScreenWithoutUserCloses() {
		// No user is set in this test, so the sync screen is already finishing once it has
		// started.
		assertTrue(AppRun.start(SyncActivity.class, null).isFinishing());
	}

	@Test
	public void syncStatusTwoAndFailureCopyLoggedOutData() throws Exception {
		// Logged-out data: an article with no user and a channel of status 0.
		CollectDao.insertCollect(article("L1", null));
		ChannelListDao.insertChannel(tag("t1", 0));
		// Nothing stored on the server (status 2): the logged-out data becomes the user's.
		com.caldanix.health.jianfei.model.Record u = user("13900002222");
		final Activity first = AppRun.start(SyncActivity.class, null);
		assertTrue(AppRun.until(() -> first.isFinishing()));
		assertEquals(Arrays.asList("L1", "频道t1"), ids(u));

		// A failed request shows the retry button, still copies channels (articles only to a user
		// with none), and a retry that succeeds ends on home.
		com.caldanix.health.jianfei.model.Record v = user("13900004444");
		CollectDao.insertCollect(article("V1", v.key));
		// v owns V1 but no channels, so the failure path can show channels being copied while v's
		// own articles stay.
		ChannelListDao.deleteByLoginStatus(v);
		// With the server unreachable the request fails and the retry button appears; the server
		// is restored before the retry.
		AppRun.serverGone();
		final Activity sync = AppRun.start(SyncActivity.class, null);
		final View retry = sync.findViewById(R.id.btn_search);
		assertTrue(AppRun.until(() -> retry.getVisibility() == View.VISIBLE));
		AppRun.serverBack();
		assertTrue(AppRun.texts(sync).contains("同步失败"));
		assertFalse(sync.isFinishing());
		// L1 was not copied because v already had an article, while the logged-out channel was
		// copied.
		assertEquals(Arrays.asList("V1", "频道t1"), ids(v));
		retry.performClick();
		// Tapping retry switches the label back to the syncing text before the second request
		// ends.
		assertTrue(AppRun.texts(sync).contains("正在同步数据…"));
		assertTrue(AppRun.until(() -> sync.isFinishing()));
		assertEquals(HomeActivity.class.getName(), shadowOf(sync).getNextStartedActivity().getComponent().getClassName());
		assertEquals("同步成功", ShadowToast.getTextOfLatestToast());
	}
}

/*
 * Exercises the user centre and the collections list opened from the home screen, and checks what
 * shows on screen, what lands in the local stores and what reaches the stub server. setUp saves
 * and installs one user with an avatar URL; collect() seeds articles for that user or, with a null
 * owner, for logged-out use. Uploads do not finish within the tested call, so the tests poll the
 * server with post() until its replies carry the expected profile or sync data. Image picks are
 * answered through Robolectric activity results with solid-colour bitmaps, whose centre pixel
 * tells which image is shown.
 */
package com.caldanix.health.jianfei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.caldanix.health.jianfei.activitys.MyCollectActivity;
import com.caldanix.health.jianfei.activitys.NewsDetailActivity;
import com.caldanix.health.jianfei.activitys.UserActivity;
import com.caldanix.health.jianfei.app.RKApplication;
import com.caldanix.health.jianfei.database.ChannelListDao;
import com.caldanix.health.jianfei.database.CollectDao;
import com.caldanix.health.jianfei.database.UserDao;
import com.caldanix.health.jianfei.model.Article;
import com.caldanix.health.jianfei.model.Tag;
import com.caldanix.health.jianfei.setting.UserSession;
import com.nooice.library.http.HttpUtils;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowEnvironment;

/** The user centre (UserActivity) and my collections (MyCollectActivity), both from home's menu. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserCollectTest {
	private RKApplication app;
	/**
	 * The user installed before each test. Its label holds the avatar URL, and its key is the
	 * userid the server's sync data is read under.
	 */
	private com.caldanix.health.jianfei.model.Record user;

	@Before
	public void setUp() throws Exception {
		AppRun.server();
		app = (RKApplication) RuntimeEnvironment.getApplication();
		user = new com.caldanix.health.jianfei.model.Record();
		user.key = "u13900001111";
		user.value = "13900001111";
		user.group = "用户1111";
		user.label = "http://media.example/img/face0.png";
		UserDao.saveUser(user);
		app.setUser(user);
	}

	/**
	 * Posts a form made of method name m plus one parameter to the API and returns the server's
	 * reply text.
	 */
	private static String post(String m, String name, String value) throws Exception {
		return HttpUtils.post(HttpUtils.API_URL,
				Arrays.<NameValuePair>asList(new BasicNameValuePair("m", m), new BasicNameValuePair(name, value)));
	}

	private static void collect(String aid, String userId) {
		Article a = new Article();
		a.articleId = aid;
		a.title = "标题" + aid;
		a.source = "来源";
		a.type = 1;
		a.userId = userId;
		CollectDao.insertCollect(a);
	}

	/**
	 * A 150 by 150 bitmap filled with one colour; the tests read its centre pixel (75, 75), which
	 * relies on the class's native graphics mode.
	 */
	private static Bitmap picture(int color) {
		Bitmap b = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
		b.eraseColor(color);
		return b;
	}

	/**
	 * The popup the app showed last, used for the nickname and avatar action sheets.
	 */
	private static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/**
	 * Clicks a row of home's menu, passing the position as both position and id, and returns the
	 * screen the click starts.
	 */
	private static Activity menuItem(HomeActivity home, int position) throws Exception {
		ListView menu = (ListView) home.findViewById(R.id.menuList);
		menu.performItemClick(menu.getChildAt(position), position, position);
		return AppRun.next(home);
	}

	@Test
	public void userCentreSavesNicknameAndAvatarOnBack() throws Exception {
		final HomeActivity home = AppRun.start(HomeActivity.class, null);
		home.findViewById(R.id.userInfoLayout).performClick();
		Activity centre = AppRun.next(home);
		assertTrue(AppRun.texts(centre).contains("用户1111"));
		final ImageView avatar = (ImageView) centre.findViewById(R.id.img_avatar);
		// Waits until the avatar view shows the default user icon resource, as AppRun.loaded
		// judges it.
		assertTrue(AppRun.until(() -> AppRun.loaded(avatar, R.drawable.default_usericon)));

		centre.findViewById(R.id.rl_nickname).performClick();
		View input = popup().getContentView();
		((EditText) input.findViewById(R.id.actionSheetInput)).setText("新昵称");
		input.findViewById(R.id.commitBtn).performClick();
		centre.findViewById(R.id.ll_avatar).performClick();
		((LinearLayout) popup().getContentView().findViewById(R.id.actionSheetContainer)).getChildAt(1).performClick();
		// The second action-sheet entry (index 1) asks for content. Its result carries a bitmap
		// under the "data" extra, and the avatar then shows that red bitmap at its centre.
		IntentForResult gallery = shadowOf(centre).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
		shadowOf(centre).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().putExtra("data", picture(0xffff0000)));
		assertEquals(0xffff0000, ((android.graphics.drawable.BitmapDrawable) avatar.getDrawable()).getBitmap().getPixel(75, 75));

		// Back finishes the centre, saves the nickname to the user store and shows it on home.
		centre.onBackPressed();
		assertTrue(centre.isFinishing());
		assertEquals("新昵称", UserDao.findUser("13900001111").group);
		assertTrue(AppRun.texts(home).contains("新昵称"));
		// Each poll requests a fresh code and logs in with it, since the login reply is where the
		// stored nickname and uploaded avatar URL appear; any exception counts as not yet.
		assertTrue(AppRun.until(() -> {
			try {
				post("getAuthCode", "phone", "13900001111");
				String u = HttpUtils.post(HttpUtils.API_URL, Arrays.<NameValuePair>asList(new BasicNameValuePair("m", "login"),
						new BasicNameValuePair("username", "13900001111"),
						new BasicNameValuePair("code", AppRun.server().lastCode("13900001111"))));
				return u.contains("新昵称") && u.contains("http://media.example/avatar/");
			} catch (Exception e) {
				return false;
			}
		}));
	}

	@Test
	public void nicknamePopupAndCameraCrop() throws Exception {
		UserActivity centre = AppRun.start(UserActivity.class, null);
		TextView nickname = (TextView) centre.findViewById(R.id.etxt_nickname);
		centre.findViewById(R.id.rl_nickname).performClick();
		View input = popup().getContentView();
		EditText text = (EditText) input.findViewById(R.id.actionSheetInput);
		assertEquals("用户1111", text.getText().toString());
		// Twelve characters are cut to the eleven the input allows, as the 11/11 counter shows,
		// and commit takes the cut text.
		text.setText("一二三四五六七八九十壹贰");
		assertEquals("11/11", ((TextView) input.findViewById(R.id.text_length)).getText().toString());
		input.findViewById(R.id.commitBtn).performClick();
		assertEquals("一二三四五六七八九十壹", nickname.getText().toString());
		// Empty input keeps the nickname.
		centre.findViewById(R.id.rl_nickname).performClick();
		text.setText("");
		input.findViewById(R.id.commitBtn).performClick();
		assertEquals("一二三四五六七八九十壹", nickname.getText().toString());

		// Camera, then crop into the cache file that back uploads. The manifest's target SDK keeps
		// Android from scanning the camera's file:// output.
		centre.getApplicationInfo().targetSdkVersion = 34;
		// External storage is reported mounted before the camera entry, index 0 of the sheet, is
		// tapped.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		centre.findViewById(R.id.ll_avatar).performClick();
		((LinearLayout) popup().getContentView().findViewById(R.id.actionSheetContainer)).getChildAt(0).performClick();
		IntentForResult camera = shadowOf(centre).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		// The camera returns no data; the app follows with a crop request whose EXTRA_OUTPUT names
		// the file to fill.
		shadowOf(centre).receiveResult(camera.intent, Activity.RESULT_OK, null);
		IntentForResult crop = shadowOf(centre).getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// The test writes a blue PNG to that path as the crop result, so after the OK result the
		// avatar shows blue at its centre.
		try (FileOutputStream out = new FileOutputStream(output.getPath())) {
			picture(0xff0000ff).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		shadowOf(centre).receiveResult(crop.intent, Activity.RESULT_OK, null);
		ImageView avatar = (ImageView) centre.findViewById(R.id.img_avatar);
		assertEquals(0xff0000ff, ((android.graphics.drawable.BitmapDrawable) avatar.getDrawable()).getBitmap().getPixel(75, 75));
	}

	@Test
	public void logoutClearsSessionAndUploadsUserData() throws Exception {
		// Seeds one collected article and one channel of status 1, so the logout upload has data
		// to send.
		collect("A1", user.key);
		Tag tag = new Tag();
		tag.tagId = "c1";
		tag.typeId = "1";
		tag.tagName = "财经";
		tag.type = 1;
		ChannelListDao.insertChannel(tag);
		UserSession.getInstance(app).setUsername("13900001111");
		UserSession.getInstance(app).setAutoLogin(true);
		HomeActivity home = AppRun.start(HomeActivity.class, null);
		home.findViewById(R.id.userInfoLayout).performClick();
		Activity centre = AppRun.next(home);
		// Logout clears the current user, turns auto login off and empties the stored username. It
		// then finishes the centre and starts home, where the login button shows again.
		centre.findViewById(R.id.btn_logout).performClick();
		assertNull(app.getCurrentUser());
		assertFalse(UserSession.getInstance(app).isAutoLogin());
		assertEquals("", UserSession.getInstance(app).getUsername());
		assertTrue(centre.isFinishing());
		assertEquals(HomeActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
		assertEquals(View.VISIBLE, home.findViewById(R.id.loginButton).getVisibility());
		// The server's sync data for the user must come to contain A1 under "aid" and the channel
		// name; a failed post counts as not yet.
		assertTrue(AppRun.until(() -> {
			try {
				String s = post("getsynchron", "userid", "u13900001111");
				return s.contains("\"aid\":\"A1\"") && s.contains("财经");
			} catch (Exception e) {
				return false;
			}
		}));
	}

	@Test
	public void collectionsSwipeTapAndReload() throws Exception {
		collect("A1", user.key);
		collect("A2", user.key);
		HomeActivity home = AppRun.start(HomeActivity.class, null);
		Activity collect = menuItem(home, 0);
		assertTrue(AppRun.texts(collect).containsAll(Arrays.asList("我的收藏", "标题A1", "标题A2")));

		// A sideways swipe over the first row removes it from the store; home's loop uploads it.
		ListView list = (ListView) collect.findViewById(R.id.listView);
		// The swipe runs along the middle of the first row: down at x 10, a move to half the list
		// width after 50 ms, and up 10 px from the right edge after 100 ms.
		View row = list.getChildAt(0);
		float y = row.getTop() + row.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, list.getWidth() / 2f, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, list.getWidth() - 10, y, 0));
		// The store drops the row at once and the home sync flag is set, while the list loses the
		// row only after a 100 ms idle.
		assertTrue(HomeActivity.needSync);
		assertEquals(1, CollectDao.queryByUser(user).size());
		AppRun.idle(100);
		assertFalse(AppRun.texts(collect).contains("标题A1"));
		// The server copy must come to hold A2 and no longer A1.
		assertTrue(AppRun.until(() -> {
			try {
				String s = post("getsynchron", "userid", "u13900001111");
				return s.contains("\"aid\":\"A2\"") && !s.contains("\"aid\":\"A1\"");
			} catch (Exception e) {
				return false;
			}
		}));

		// A2 is now the first row; tapping it opens the detail screen for a result and passes the
		// article under "news".
		list.performItemClick(list.getChildAt(0), 0, 0);
		IntentForResult detail = shadowOf(collect).getNextStartedActivityForResult();
		assertEquals(NewsDetailActivity.class.getName(), detail.intent.getComponent().getClassName());
		assertEquals("A2", ((Article) detail.intent.getSerializableExtra("news")).articleId);
		// A3 is added while the detail screen is open, and the OK result makes the list reload and
		// show it.
		collect("A3", user.key);
		shadowOf(collect).receiveResult(detail.intent, Activity.RESULT_OK, null);
		AppRun.idle(100);
		assertTrue(AppRun.texts(collect).containsAll(Arrays.asList("标题A2", "标题A3")));
	}

	@Test
	public void collectionsFallBackToLoggedOutList() throws Exception {
		// With the user owning nothing, the list falls back to the logged-out article L1.
		collect("L1", null);
		assertTrue(AppRun.texts(AppRun.start(MyCollectActivity.class, null)).contains("标题L1"));
		// Once the user owns A1, only the user's own articles show; with no current user, the
		// logged-out list returns.
		collect("A1", user.key);
		ArrayList<String> texts = new ArrayList<String>(AppRun.texts(AppRun.start(MyCollectActivity.class, null)));
		assertTrue(texts.contains("标题A1"));
		assertFalse(texts.contains("标题L1"));
		app.setUser(null);
		assertTrue(AppRun.texts(AppRun.start(MyCollectActivity.class, null)).contains("标题L1"));
	}
}

/*
 * Drives the feedback screen as a user reaches it, through the app's side menu, and checks what a
 * send does to the two input fields and to the screen's conversation. The setup starts the server,
 * opens home, taps the third menu row and reads the screen's private conversation field by
 * reflection, so each test can count stored replies directly. The send helper fills both fields,
 * taps send and returns the fields' text joined by a bar, so a cleared form reads as a lone "|".
 */
package com.caldanix.health.jianfei.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;

import com.caldanix.health.jianfei.AppRun;
import com.caldanix.health.jianfei.HomeActivity;
import com.caldanix.health.jianfei.R;
import com.umeng.fb.model.Conversation;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Feedback: both fields are required; a send adds "content（联系：contact）" to the conversation. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
	private FBCustomActivity activity;
	/**
	 * Taken from the activity by reflection in open; the tests expect its reply list to be empty
	 * after refused sends and to hold one entry after a good one.
	 */
	private Conversation conversation;

	@Before
	public void open() throws Exception {
		AppRun.server();
		HomeActivity home = AppRun.start(HomeActivity.class, null);
		ListView menu = (ListView) home.getWindow().getDecorView().findViewById(R.id.menuList);
		// Position 2 is the third menu row; the cast on the next line requires that row to lead to
		// the feedback screen.
		menu.performItemClick(null, 2, 2);
		activity = (FBCustomActivity) AppRun.next(home);
		Field f = FBCustomActivity.class.getDeclaredField("conversation");
		f.setAccessible(true);
		conversation = (Conversation) f.get(activity);
	}

	private String send(String content, String contact) {
		((EditText) activity.findViewById(R.id.contentInput)).setText(content);
		((EditText) activity.findViewById(R.id.contactInput)).setText(contact);
		activity.findViewById(R.id.sendBtn).performClick();
		// Reads the fields after the click: "建议|" means the content stayed and the empty contact
		// was refused, while "|" means both were cleared.
		return ((EditText) activity.findViewById(R.id.contentInput)).getText() + "|"
				+ ((EditText) activity.findViewById(R.id.contactInput)).getText();
	}

	@Test
	public void sendAddsTheReplyAndClearsTheFields() {
		assertTrue(AppRun.texts(activity).contains("意见反馈"));
		assertEquals("|", send("少油少盐的菜谱多一些", "13800001111"));
		assertEquals(1, conversation.getReplyList().size());
		assertEquals("少油少盐的菜谱多一些（联系：13800001111）", conversation.getReplyList().get(0).content);
	}

	@Test
	public void bothFieldsAreRequired() {
		assertEquals("建议|", send("建议", ""));
		assertEquals("内容和联系方式不为空!", ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		assertEquals("|qq", send("", "qq"));
		assertEquals("内容和联系方式不为空!", ShadowToast.getTextOfLatestToast());
		assertEquals(0, conversation.getReplyList().size());
	}
}

/*
 * Syncs a signed-in user's collected articles and channels with the server when the screen opens
 * and again on each retry. The request goes out with code 1, and onResponse hands the reply to
 * parseResponse. A negative status shows a failure with a retry button and copies local data to
 * the user. Status 2 only copies local data, and any other status writes the downloaded articles
 * and channels. Both success paths end in finishSync, which returns to HomeActivity.
 */
package com.caldanix.health.jianfei.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nooice.library.http.HttpResult;
import com.nooice.library.http.LoadState;
import com.nooice.library.widgets.ToastUtils;
import com.caldanix.health.jianfei.HomeActivity;
import com.caldanix.health.jianfei.R;
import com.caldanix.health.jianfei.app.RKApplication;
import com.caldanix.health.jianfei.base.BaseActivity;
import com.caldanix.health.jianfei.database.ChannelListDao;
import com.caldanix.health.jianfei.database.CollectDao;
import com.caldanix.health.jianfei.model.Article;
import com.caldanix.health.jianfei.model.Tag;
import com.caldanix.health.jianfei.model.Record;
import com.caldanix.health.jianfei.model.theme.ThemeHelper;
import com.caldanix.health.jianfei.widgets.HoloCircularProgressBar;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SyncActivity extends BaseActivity implements View.OnClickListener {

	private Record user;
	private TextView statusText;
	private TextView percentText;
	private HoloCircularProgressBar progressBar;
	private Button syncButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ThemeHelper.applyTheme(this);
		setContentView(R.layout.layout_sync);
		loadUser();
		// loadUser calls finish when no user is signed in, but onCreate still continues. This
		// check keeps initViews and the request from running in that case.
		if (user != null) {
			initViews();
		}
	}

	private void loadUser() {
		RKApplication app = (RKApplication) getApplication();
		if (app.hasUser()) {
			user = app.getCurrentUser();
		} else {
			finish();
		}
	}

	private void initViews() {
		TextView txtTitle = (TextView) findViewById(R.id.txt_title);
		txtTitle.setText("登录数据同步");
		// The title bar's search button is reused as the sync and retry button.
		syncButton = (Button) findViewById(R.id.btn_search);
		syncButton.setText("同步");
		syncButton.setOnClickListener(this);

		progressBar = (HoloCircularProgressBar) findViewById(R.id.txt_progress);
		statusText = (TextView) findViewById(R.id.txt_status);
		percentText = (TextView) findViewById(R.id.txt_precent);
		// The first sync starts as soon as the views exist, and later attempts come from the
		// button.
		requestSync();
	}

	private void requestSync() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("m", "getsynchron");
		params.put("userid", user.key);
		sendRequest(params, 1);
	}

	/**
	 * Any missing key or malformed JSON throws here, and onResponse turns that into
	 * showSyncFailed.
	 */
	private void parseResponse(String data) throws JSONException {
		JSONObject dataObject = new JSONObject(data);
		int status = dataObject.getInt("status");
		if (status < 0) {
			showSyncFailed();
		} else if (status != 2) {
			JSONObject content = dataObject.getJSONObject("data");
			String userid = content.getString("userid");

			JSONArray articleArray = content.getJSONArray("collectair");
			ArrayList<Article> articles = new ArrayList<Article>();
			JSONArray channelArray = content.getJSONArray("channel");
			ArrayList<Tag> tags = new ArrayList<Tag>();

			for (int i = 0; i < articleArray.length(); i++) {
				JSONObject object = articleArray.getJSONObject(i);
				Article article = new Article();
				article.userId = userid;
				article.articleId = object.getString("aid");
				article.title = object.getString("title");
				article.publishTime = object.getLong("publistime");
				article.source = object.getString("source");
				article.type = object.getInt("type");
				article.readCount = object.getInt("readnumber");

				// type 1 has no images, type 2 one, type 3 three
				ArrayList<String> images = new ArrayList<String>();
				JSONArray imageArray = object.getJSONArray("imageslist");
				// Any other type keeps an empty image list. A type 2 or 3 article with fewer
				// images than that count throws JSONException and fails the whole sync.
				if (article.type == 2) {
					images.add(imageArray.getString(0));
				} else if (article.type == 3) {
					images.add(imageArray.getString(0));
					images.add(imageArray.getString(1));
					images.add(imageArray.getString(2));
				}
				article.iconUrls = images;
				articles.add(article);
			}

			for (int i = 0; i < channelArray.length(); i++) {
				JSONObject object = channelArray.getJSONObject(i);
				Tag tag = new Tag();
				// Downloaded channels are stored with type 1, as are local ones in
				// copyLocalDataToUser.
				tag.type = 1;
				tag.tagId = object.getString("tagid");
				tag.typeId = object.getString("typeid");
				tag.tagName = object.getString("tagName");
				tags.add(tag);
			}

			// Only this branch writes downloaded data. The status-2 branch below copies the local,
			// user-less data instead.
			saveData(articles, tags);
		} else {
			copyLocalDataToUser();
			ToastUtils.getInstance().show("同步成功");
			finishSync();
		}
	}

	/**
	 * Both delete calls run before their insert loops. Progress is reported only in the tag loop.
	 */
	private void saveData(ArrayList<Article> articles, ArrayList<Tag> tags) {
		// total is the larger list size, so inside the tag loop it is at least 1 and never zero.
		// Example: 3 tags and 2 articles give total 3. The text shows 33%, 66%, 100% as the bar
		// moves to 1/3, 2/3, 1.
		int count = 0;
		int total = articles.size() > tags.size() ? articles.size() : tags
				.size();
		CollectDao.deleteByUser(user);
		for (int i = 0; i < articles.size(); i++) {
			Article article = articles.get(i);
			if (!CollectDao.existsArticle(article.articleId, user)) {
				CollectDao.insertCollect(article);
			}
		}

		ChannelListDao.deleteByLoginStatus(user);
		// Articles never advance the bar. With 5 articles and 2 tags, total is 5, so the loop ends
		// at 2 * 100 / 5 = 40% just before the screen closes.
		for (int i = 0; i < tags.size(); i++) {
			ChannelListDao.insertChannel(tags.get(i));
			count++;
			int percent = count * 100 / total;
			percentText.setText(percent + "%");
			progressBar.setProgress((float)count / total);
		}
		ToastUtils.getInstance().show("同步成功");
		finishSync();
	}

	/**
	 * Shows the hidden retry button and still copies the local data to the user, so a failed
	 * download leaves the user with the device's own collections and channels.
	 */
	private void showSyncFailed() {
		syncButton.setVisibility(View.VISIBLE);
		statusText.setText("同步失败");
		ToastUtils.getInstance().show("同步失败，请重试");
		copyLocalDataToUser();
	}

	/**
	 * Reads the data stored with a null user. Articles are copied only while the user has none
	 * stored, each re-keyed to user.key, while channels are inserted on every call, each marked
	 * type 1.
	 */
	private void copyLocalDataToUser() {
		ArrayList<Tag> localTags = ChannelListDao.queryByLoginStatus(null);
		ArrayList<Article> localArticles = CollectDao.queryByUser(null);

		if (!CollectDao.existsForUser(user.key)) {
			for (int i = 0; i < localArticles.size(); i++) {
				Article article = localArticles.get(i);
				article.userId = user.key;
				CollectDao.insertCollect(article);
			}
		}

		for (int i = 0; i < localTags.size(); i++) {
			Tag tag = localTags.get(i);
			tag.type = 1;
			ChannelListDao.insertChannel(tag);
		}
	}

	/**
	 * Other activities are closed first, then HomeActivity opens with the slide animation and this
	 * screen finishes.
	 */
	private void finishSync() {
		((RKApplication) getApplication()).finishOtherActivities();
		startActivity(new Intent(SyncActivity.this, HomeActivity.class));
		overridePendingTransition(R.anim.activity_left_in, R.anim.activity_right_out);
		finish();
	}

	/**
	 * Any exception from parsing or saving lands here, including one raised after saveData has
	 * already written some rows. A non-success load state also shows the failure.
	 */
	@Override
	public void onResponse(HttpResult response) {
		if (response.getState() == LoadState.SUCCESS) {
			try {
				parseResponse(response.getContent());
			} catch (Exception e) {
				e.printStackTrace();
				showSyncFailed();
			}
		} else {
			showSyncFailed();
		}
	}

	/**
	 * A retry sends the same request as onCreate and shows the syncing label until the reply
	 * arrives.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_search:
			requestSync();
			statusText.setText(R.string.label_syncing_datas);
			break;
		default:
			break;
		}
	}

}

/*
 * Downloads the hot channel list off the main thread and stores each entry through HotChannelDao.
 * doInBackground posts m=hotlist with the app id and returns null if the request throws.
 * onPostExecute runs on the UI thread, reads data.hotlist and inserts one Category per entry.
 * SplashActivity clears the table before starting this task.
 */
package com.caldanix.health.jianfei.setting;

import android.os.AsyncTask;

import com.nooice.library.http.HttpUtils;
import com.nooice.library.util.StringUtils;
import com.caldanix.health.jianfei.R;
import com.caldanix.health.jianfei.database.HotChannelDao;
import com.caldanix.health.jianfei.model.Category;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class HotListTask extends AsyncTask<Void, String, String> {
	
	final SplashActivity activity;
	
	HotListTask(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	protected String doInBackground(Void... params) {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("m", "hotlist"));
		// The app id is read from string resources through the activity.
		pairs.add(new BasicNameValuePair("appid", activity.getString(R.string.app_id)));
		String response = null;
		try {
			response = HttpUtils.post("http://api.example/api.ashx", pairs);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}
	
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		boolean empty = StringUtils.isEmpty(result);
		try {
			// An empty result inserts nothing, so the table stays as SplashActivity left it.
			if (!empty) {
				JSONObject object = new JSONObject(result);
				JSONArray hotlist = object.getJSONObject("data").getJSONArray("hotlist");
				// A JSONException partway through leaves the earlier entries inserted and skips
				// the rest.
				for (int i = 0; i < hotlist.length(); i++) {
					Category category = new Category();
					JSONObject hot = hotlist.getJSONObject(i);
					// Every inserted category gets type 0, while tag fields come from the response.
					category.type = 0;
					category.code = hot.getString("tagid");
					category.typeId = hot.getString("typeid");
					// The entry's "tag" field is stored as the category icon, beside tagid as code
					// and typeid.
					category.icon = hot.getString("tag");
					HotChannelDao.insertHotChannel(category);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
}

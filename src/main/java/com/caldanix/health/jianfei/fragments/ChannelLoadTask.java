/*
 * Fetches the channel list from the server off the main thread, then on the main thread rebuilds
 * the local channel tables and opens the home screen. doInBackground posts a getChannel request
 * with the app id. onPostExecute parses data.normallist into Tag rows behind a fixed first entry
 * and data.sublist into Category rows, stamps the channel refresh time, marks the guide as done
 * and starts HomeActivity. An empty reply or a JSON error instead hides the owner's dialog and
 * shows a toast.
 */
package com.caldanix.health.jianfei.fragments;

import android.content.Intent;
import android.os.AsyncTask;

import com.nooice.library.http.HttpUtils;
import com.nooice.library.util.StringUtils;
import com.nooice.library.widgets.ToastUtils;
import com.caldanix.health.jianfei.HomeActivity;
import com.caldanix.health.jianfei.R;
import com.caldanix.health.jianfei.database.ChannelListDao;
import com.caldanix.health.jianfei.database.HotChannelDao;
import com.caldanix.health.jianfei.database.RefreshTimeDao;
import com.caldanix.health.jianfei.model.Category;
import com.caldanix.health.jianfei.model.Tag;
import com.caldanix.health.jianfei.setting.AppSettings;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ChannelLoadTask extends AsyncTask<Void, Void, String> {
	/**
	 * Fragment whose activity supplies the app id and context, and whose loadingDialog is hidden
	 * when the task ends.
	 */
	final TabFragment owner;
 
	ChannelLoadTask(TabFragment tabFragment) {
		owner = tabFragment;
	}

	@Override
	protected String doInBackground(Void... args) {

		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("m", "getChannel"));
		params.add(new BasicNameValuePair("appid", owner.getActivity()
				.getString(R.string.app_id)));
		String result = null;

		// Any failure leaves result null; onPostExecute then hides the dialog and says so.
		try {
			result = HttpUtils.post("http://api.example/api.ashx", params);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// A null or empty reply skips all parsing and falls through to the failure toast.
		boolean isDataNull = StringUtils.isEmpty(result);
		try {
			if (!isDataNull) {
				// The table is cleared before parsing, so a JSONException partway through leaves
				// only the rows inserted before it.
				ChannelListDao.clearAll();
				JSONObject jsonObject = new JSONObject(result)
						.getJSONObject("data");

				JSONArray array = jsonObject.getJSONArray("normallist");
				// Fixed entry with tagId and typeId -1, inserted ahead of the server's normal
				// list.
				Tag tag = new Tag();
				tag.tagId = "-1";
				tag.typeId = "-1";
				tag.tagName = "推荐";
				tag.type = 0;
				ChannelListDao.insertChannel(tag);
				for (int i = 0; i < array.length(); i++) {
					Tag tagTemp = new Tag();
					JSONObject obj = array.getJSONObject(i);
					tagTemp.type = 0;
					tagTemp.tagId = obj.getString("tagid");

					tagTemp.typeId = obj.getString("typeid");
					tagTemp.tagName = obj.getString("tagName");

					ChannelListDao.insertChannel(tagTemp);
				}

				array = jsonObject.getJSONArray("sublist");
				for (int i = 0; i < array.length(); i++) {
					Category category = new Category();
					JSONObject obj = array.getJSONObject(i);

					// Type 1 marks sublist categories; normal-list tags are given type 0.
					category.type = 1;
					category.typeId = obj.getString("typeid");
					category.typeName = obj.getString("typeName");

					HotChannelDao.insertHotChannel(category);
				}

				RefreshTimeDao.updateRefreshTime("ChannelRefreshKey");

				AppSettings setting = AppSettings.getInstance(owner
						.getActivity());
				// Once set, TabFragment hides the start button on later visits.
				setting.setHasGuide(true);

				owner.loadingDialog.hide();
				owner.startActivity(new Intent(owner.getActivity(),
						HomeActivity.class));
				owner.getActivity().finish();
				// Skips the failure toast below on success.
				return;
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		// No answer or an unreadable one: the start button can be tapped again.
		owner.loadingDialog.hide();
		ToastUtils.getInstance().show("网络异常");
	}
}

/*
 * Channel management screen with two grids: subscribed channels from ChannelListDao, which can be
 * dragged into a new order, and available channels from the server's "getChannel" reply minus
 * those already subscribed. Both lists hold one-entry maps that key "item_text" to a Tag, which is
 * what MenuItemAdapter is given. Removing a subscribed channel deletes it from the database,
 * appends it to the available list and reloads the subscribed list from the database. A drag
 * rewrites the whole stored order. Either change sets changed, which makes the back button restart
 * HomeActivity.
 */
package com.caldanix.health.jianfei.activitys;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nooice.library.http.HttpResult;
import com.nooice.library.http.LoadState;
import com.nooice.library.widgets.CJGridView;
import com.nooice.library.widgets.ToastUtils;
import com.caldanix.health.jianfei.HomeActivity;
import com.caldanix.health.jianfei.R;
import com.caldanix.health.jianfei.adapter.ItemSelectListener;
import com.caldanix.health.jianfei.adapter.MenuItemAdapter;
import com.caldanix.health.jianfei.app.RKApplication;
import com.caldanix.health.jianfei.base.BaseActivity;
import com.caldanix.health.jianfei.database.ChannelListDao;
import com.caldanix.health.jianfei.model.Record;
import com.caldanix.health.jianfei.model.Tag;
import com.caldanix.health.jianfei.model.theme.ThemeHelper;
import com.caldanix.health.jianfei.widgets.DragGridView;
import com.caldanix.health.jianfei.widgets.OnItemMoveListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditChannelActivity extends BaseActivity implements View.OnClickListener, ItemSelectListener, OnItemMoveListener {
	private ImageView editIcon;
	private CJGridView moreGrid;
	private boolean editMode;
	private Record user;
	/**
	 * Set by a removal or a move; exitEditor uses it to choose between a restart of the home
	 * screen and a plain back.
	 */
	boolean changed;
	
	MenuItemAdapter selectedAdapter;
	MenuItemAdapter unselectedAdapter;
	/**
	 * Each entry is a single-key map "item_text" → Tag, in display order.
	 */
	List<HashMap<String, Tag>> selectedChannels = new ArrayList<>();
	List<HashMap<String, Tag>> unselectedChannels = new ArrayList<>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ThemeHelper.applyTheme(this);
		setContentView(R.layout.activity_edit_channel);
		
		selectedAdapter = new MenuItemAdapter(this);
		unselectedAdapter = new MenuItemAdapter(this);
		
		// parseChannels reads user and moreGrid, which loadSelectedChannels and initViews assign.
		requestChannels();
		loadSelectedChannels();
		initViews();
	}
	
	private void requestChannels() {
		HashMap<String, String> map = new HashMap<>();
		map.put("m", "getChannel");
		sendRequest(map);
	}
	
	private void parseChannels(String jsonData) throws JSONException {
		// Cleared first so a repeated reply does not duplicate entries.
		unselectedChannels.clear();
		JSONObject dataObject = new JSONObject(jsonData).getJSONObject("data");
		JSONArray moreList;
		JSONArray normalList = dataObject.getJSONArray("normallist");
		for (int i = 0; i < normalList.length(); i++) {
			Tag c = new Tag();
			JSONObject object = normalList.getJSONObject(i);
			c.type = null == user ? 0 : 1;
			c.tagId = object.getString("tagid");
			c.typeId = object.getString("typeid");
			c.tagName = object.getString("tagName");
			// A channel is listed as available only when it is not already subscribed under the
			// current login state.
			if (!ChannelListDao.existsChannel(c.tagId, c.typeId, c.type)) {
				HashMap<String, Tag> map = new HashMap<>();
				map.put("item_text", c);
				unselectedChannels.add(map);
			}
		}
		
		// morelist entries go after the normallist ones, with the same subscription filter.
		moreList = dataObject.getJSONArray("morelist");
		for (int i = 0; i < moreList.length(); i++) {
			HashMap<String, Tag> map = new HashMap<>();
			Tag tag = new Tag();
			tag.type = null == user ? 0 : 1;
			tag.tagId = moreList.getJSONObject(i).getString("tagid");
			tag.typeId = moreList.getJSONObject(i).getString("typeid");
			tag.tagName = moreList.getJSONObject(i).getString("tagName");
			if (!ChannelListDao.existsChannel(tag.tagId, tag.typeId, null == user ? 0 : 1)) {
				map.put("item_text", tag);
				unselectedChannels.add(map);
			}
		}
		
		unselectedAdapter.setItems(unselectedChannels);
		moreGrid.setAdapter(unselectedAdapter);
	}
	
	final void loadSelectedChannels() {
		// Re-read on every call, so the login state is current whenever the list is rebuilt.
		user = ((RKApplication) getApplication()).getCurrentUser();
		// The order returned by the DAO becomes the grid order, and onMove writes back that same
		// order.
		ArrayList<Tag> channels = ChannelListDao.queryByLoginStatus(user);
		selectedChannels.clear();
		for (int i = 0; i < channels.size(); i++) {
			HashMap<String, Tag> map = new HashMap<>();
			map.put("item_text", channels.get(i));
			selectedChannels.add(map);
		}
	}
	
	private void initViews() {
		Button back = (Button) findViewById(R.id.backBtn);
		Drawable backDrawable = getResources().getDrawable(R.drawable.ic_back);
		back.setCompoundDrawablesWithIntrinsicBounds(backDrawable, null, null, null);
		back.setOnClickListener(this);
		TextView title = (TextView) findViewById(R.id.titleBar);
		title.setText("频道管理");
		editIcon = (ImageView) findViewById(R.id.editBtn);
		editIcon.setOnClickListener(this);
		DragGridView dragGridView = (DragGridView) findViewById(R.id.selected_channels);
		selectedAdapter.setItems(selectedChannels);
		dragGridView.setAdapter(selectedAdapter);
		selectedAdapter.setListener(this);
		dragGridView.setOnChangeListener(this);
		moreGrid = (CJGridView) findViewById(R.id.unselected_channels);
		moreGrid.setOnItemClickListener(new EditChannelItemClickListener(this));
	}
	
	/**
	 * The removed tag is appended to the end of the available list, and the subscribed list is
	 * rebuilt from the database instead of being edited in memory.
	 */
	@Override
	public void onItemSelected(Tag item) {
		changed = true;
		HashMap<String, Tag> map = new HashMap<>();
		map.put("item_text", item);
		ChannelListDao.deleteChannel(item.tagId, item.typeId, null == user ? 0 : 1);
		unselectedChannels.add(map);
		loadSelectedChannels();
		selectedAdapter.setItems(selectedChannels);
		unselectedAdapter.setItems(unselectedChannels);
	}
	
	@Override
	public void onMove(int from, int to) {
		// Example: from 1 to 3 on [A,B,C,D] swaps (1,2) then (2,3), giving [A,C,D,B]; from 3 to 0
		// gives [D,A,B,C]. The set below writes the moved item into index to.
		HashMap<String, Tag> temp = selectedChannels.get(from);
		if (from < to) {
			for (int i = from; i < to; i++) {
				Collections.swap(selectedChannels, i, i + 1);
			}
		} else if (from > to) {
			for (int i = from; i > to; i--) {
				Collections.swap(selectedChannels, i, i - 1);
			}
		}
		changed = true;
		selectedChannels.set(to, temp);
		// rewrite the stored channel order
		ChannelListDao.deleteByLoginStatus(user);
		ChannelListDao.insertChannels(selectedChannels);
		selectedAdapter.setItems(selectedChannels);
		unselectedAdapter.setItems(unselectedChannels);
	}
	
	private void exitEditor() {
		// After edits, the other activities are closed and HomeActivity is started fresh with
		// needSync set; with no edits, this is an ordinary back.
		if (changed) {
			((RKApplication) getApplication()).finishOtherActivities();
			startActivity(new Intent(this, HomeActivity.class));
			overridePendingTransition(R.anim.on_start_enter, R.anim.on_start_exit);
			finish();
			HomeActivity.needSync = true;
		} else {
			onBackPressed();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.backBtn:
				exitEditor();
				break;
			case R.id.editBtn:
				toggleEditMode();
				break;
			default:
				break;
		}
	}
	
	/**
	 * Switches the delete markers on the subscribed grid and the edit/complete icon;
	 * notifyDataSetChanged redraws the items.
	 */
	private void toggleEditMode() {
		if (editMode) {
			editIcon.setImageResource(R.drawable.ic_edit);
			selectedAdapter.setShowDelete(false);
			editMode = false;
		} else {
			editIcon.setImageResource(R.drawable.ic_complete);
			selectedAdapter.setShowDelete(true);
			editMode = true;
		}
		selectedAdapter.notifyDataSetChanged();
	}
	
	@Override
	public void onResponse(HttpResult response) {
		// Only the getChannel request is sent from this screen, so the request code is not checked.
		if (response.getState() == LoadState.SUCCESS) {
			try {
				parseChannels(response.getContent());
			} catch (Exception e) {
				e.printStackTrace();
				ToastUtils.getInstance().show("失败");
			}
		} else {
			ToastUtils.getInstance().show("失败");
		}
	}
	

}

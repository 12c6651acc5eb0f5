/*
 * Handles a tap on an unselected channel by marking the activity changed, storing the Tag through
 * ChannelListDao and removing it from unselectedChannels, then refreshing both adapters from the
 * activity's lists.
 */
package com.caldanix.health.jianfei.activitys;

import android.view.View;
import android.widget.AdapterView;

import com.caldanix.health.jianfei.database.ChannelListDao;
import com.caldanix.health.jianfei.model.Tag;

/**
 * 频道选项点击监听
 */
class EditChannelItemClickListener implements AdapterView.OnItemClickListener {

	final EditChannelActivity activity;

	EditChannelItemClickListener(EditChannelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.changed = true;
		Tag channel = (Tag) activity.unselectedAdapter.getItem(position);
		ChannelListDao.insertChannel(channel);
		// The tap position indexes both the adapter and unselectedChannels, so the two must hold
		// the same items in the same order.
		activity.unselectedChannels.remove(position);
		activity.loadSelectedChannels();
		activity.selectedAdapter.setItems(activity.selectedChannels);
		activity.unselectedAdapter.setItems(activity.unselectedChannels);
	}
}

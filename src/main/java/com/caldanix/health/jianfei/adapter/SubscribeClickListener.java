/*
 * Handles a tap on a subscribe button. With a network connection, it marks the button finished,
 * toggles the channel in ChannelListDao, tells the adapter's OnSubscribeListener, shows the reader
 * count raised by one and sets HomeActivity.needSync. Without a network, it only shows a toast.
 */
package com.caldanix.health.jianfei.adapter;

import android.view.View;

import com.nooice.library.util.NetworkUtils;
import com.nooice.library.widgets.ToastUtils;
import com.caldanix.health.jianfei.HomeActivity;
import com.caldanix.health.jianfei.R;
import com.caldanix.health.jianfei.database.ChannelListDao;
import com.caldanix.health.jianfei.model.Article;
import com.caldanix.health.jianfei.model.Record;
import com.caldanix.health.jianfei.model.Tag;

class SubscribeClickListener implements View.OnClickListener {
    final SubscribeAdapter adapter;
    private final SubscribeHolder holder;
    private final Article item;
    private final Record user;

    SubscribeClickListener(SubscribeAdapter subscribeAdapter, SubscribeHolder holder, Article item, Record user) {
            adapter = subscribeAdapter;
            this.holder = holder;
            this.item = item;
            this.user = user;
        }

    @Override
    public void onClick(View v) {
        // The adapter's nightMode holds the value its latest bindView read, and that value picks
        // the finished icon's theme.
        if (NetworkUtils.isNetworkAvailable(adapter.context)) {
            if (adapter.nightMode) {
                holder.button.setImageResource(R.drawable.subscribe_button_icon_night);
            } else {
                holder.button.setImageResource(R.drawable.subscribe_button_icon_finished);
            }

            // A stored channel is deleted; otherwise a Tag built from the article is inserted. The
            // same user flag (1 with a user, 0 without) keys both the lookup and the stored type.
            if (ChannelListDao.existsChannel(item.tagId, item.typeId, user == null ? 0 : 1)) {
                ChannelListDao.deleteChannel(item.tagId, item.typeId, user == null ? 0 : 1);
            } else {
                Tag channel = new Tag();
                channel.tagId = item.tagId;
                channel.typeId = item.typeId;
                channel.tagName = item.tagName; //我关注频道里面显示的频道名称
                if (user!=null) {
                    channel.type = 1;
                } else {
                    channel.type = 0;
                }
                ChannelListDao.insertChannel(channel);
            }

            if (adapter.listener !=null) {
                adapter.listener.onSubscribe(item.tagId);
            }
            // Only the text changes and item.readCount stays the same, so 41 shows as 42人订阅 until
            // the row is bound again and shows 41人阅读.
            holder.readCount.setText((item.readCount + 1) + "人订阅");
            holder.button.setEnabled(false);
            // This static flag is set only on the networked path, after the stored channel list
            // has changed.
            HomeActivity.needSync = true;
        } else {
            ToastUtils.getInstance().show("网络异常");
        }
    }
}

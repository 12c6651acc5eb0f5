/*
 * Lists Article items as channels, each row showing the tag name, a reader count and a subscribe
 * button. bindView checks ChannelListDao for the article's tag and type under a flag that is 1
 * when RKApplication has a current user and 0 otherwise. A stored channel gets a disabled finished
 * icon; any other gets an enabled subscribe icon. The click listener attached to each row reads
 * the adapter's context, listener and nightMode fields, and bindView refreshes nightMode before
 * filling a row.
 */
package com.caldanix.health.jianfei.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nooice.library.widgets.slidelistview.SlideBaseAdapter;
import com.caldanix.health.jianfei.R;
import com.caldanix.health.jianfei.app.RKApplication;
import com.caldanix.health.jianfei.database.ChannelListDao;
import com.caldanix.health.jianfei.model.Article;
import com.caldanix.health.jianfei.model.Record;
import com.caldanix.health.jianfei.setting.AppSettings;

import java.util.ArrayList;

public class SubscribeAdapter  extends SlideBaseAdapter {

    /**
     * Left package-visible because SubscribeClickListener reads context, listener and nightMode
     * directly.
     */
    Context context;
    private ArrayList<Article> items;
    OnSubscribeListener listener;
    boolean nightMode;

    public SubscribeAdapter(Context context) {
        super(context);
        this.context = context;
        items = new ArrayList<Article>();
    }

    @Override
    public View newView(LayoutInflater mLayoutInflater, int position) {
        SubscribeHolder holder = new SubscribeHolder(this);
        View returnView = mLayoutInflater.inflate(R.layout.item_category_feaured_item, null);
        holder.title = (TextView) returnView.findViewById(R.id.tv_subscribe_title);
        holder.readCount = (TextView) returnView.findViewById(R.id.tv_subscribe_count);
        holder.button = (ImageView) returnView.findViewById(R.id.feaured_subscribe);
        returnView.setTag(holder);
        return returnView;
    }

    @Override
    public void removeItem(int position) {

    }

    public void setListener(OnSubscribeListener listener) {
        this.listener = listener;
    }

    @Override
    public void bindView(Object object, int position) {
        // The current user is read on every bind; a null user selects flag 0 in the channel
        // lookup, and any other user selects 1.
        Record user  = ((RKApplication)context.getApplicationContext()).getCurrentUser();
        Article article = items.get(position);
        final SubscribeHolder holder = (SubscribeHolder) object;
        // Kept in the field so the click listener attached below uses the same theme when it swaps
        // the icon.
        nightMode = AppSettings.getInstance(context).isNightModel();
        holder.title.setText(article.tagName);
        holder.readCount.setText(article.readCount + "人阅读");
        if (ChannelListDao.existsChannel(article.tagId, article.typeId, user==null?0:1)) {
            if (nightMode) {
                holder.button.setImageResource(R.drawable.subscribe_button_icon_night);
            } else {
                holder.button.setImageResource(R.drawable.subscribe_button_icon_finished);
            }
            // A disabled button receives no clicks, so a stored channel's row does not reach the
            // click listener.
            holder.button.setEnabled(false);
        } else {
            if (nightMode) {
                holder.button.setImageResource(R.drawable.subscribe_button_icon_night_mode);
            } else {
                holder.button.setImageResource(R.drawable.subscribe_button_icon);
            }
            holder.button.setEnabled(true);
        }

        // A new listener per bind ties the click to this row's holder, article and user.
        holder.button.setOnClickListener(new SubscribeClickListener(this,holder,article,user));


    }


    /**
     * Appends to the current list, while setItems clears it first.
     */
    public void addItems(ArrayList<Article> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void setItems(ArrayList<Article> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

}

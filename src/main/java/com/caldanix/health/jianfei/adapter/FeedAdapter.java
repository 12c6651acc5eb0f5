/*
 * Shows Article items in a slide list with three row layouts: text only, one image and three
 * images, chosen from the article type through getItemViewType. newView inflates the layout for a
 * position and caches its views in a FeedHolder tag, and bindView fills such a holder from the
 * article at that position. bindView reads the night-mode and picture-mode settings on every call,
 * so a change shows at the next bind. addItems appends and setItems replaces the list, and
 * removeItem tells the OnRemoveListener before dropping the item.
 */
package com.caldanix.health.jianfei.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nooice.library.util.NetworkUtils;
import com.nooice.library.util.image.ImageLoader;
import com.nooice.library.widgets.slidelistview.SlideBaseAdapter;
import com.caldanix.health.jianfei.R;
import com.caldanix.health.jianfei.model.Article;
import com.caldanix.health.jianfei.model.theme.ThemeHelper;
import com.caldanix.health.jianfei.setting.AppSettings;
import com.caldanix.health.jianfei.widgets.DecimalFormatUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class FeedAdapter  extends SlideBaseAdapter {

    private Context mContext;
    private ArrayList<Article> items;

    private boolean isNightModel;
    private int mode;

    private OnRemoveListener listener;


    public FeedAdapter(Context context) {
        super(context);
        mContext = context;
        items = new ArrayList<Article>();
    }

    @Override
    public View newView(LayoutInflater mLayoutInflater, int position) {
        FeedHolder holder = new FeedHolder(this);
        View returnView = null;
        // View type 0 (article type 1) inflates the text-only layout and leaves every cover field
        // null; bindView touches covers only for article types 2 and 3.
        if (getItemViewType(position) == 0) {
            returnView = mLayoutInflater.inflate(R.layout.item_channel_common, null);
        }

        if (getItemViewType(position) == 1) {
            returnView = mLayoutInflater.inflate(R.layout.item_channel_small_image, null);
            holder.cover1 = (ImageView) returnView.findViewById(R.id.iv_image1);
        }

        if (getItemViewType(position) == 2) {
            returnView = mLayoutInflater.inflate(R.layout.item_channel_big_image, null);
            holder.cover1 = (ImageView) returnView.findViewById(R.id.iv_image1);
            holder.cover2 = (ImageView) returnView.findViewById(R.id.iv_image2);
            holder.cover3 = (ImageView) returnView.findViewById(R.id.iv_image3);
        }
        // Every layout must provide these four text views, since they are looked up for each view
        // type.
        holder.readCount = (TextView) returnView.findViewById(R.id.tv_read_count);
        holder.author = (TextView) returnView.findViewById(R.id.tv_author);
        holder.title = (TextView) returnView.findViewById(R.id.tv_title);
        holder.time = (TextView) returnView.findViewById(R.id.tv_time);
        returnView.setTag(holder);
        return returnView;
    }



    /**
     * Takes a publish time in seconds since the epoch and compares it with the current time in
     * seconds. For example, a difference of 150 gives 150 / 60 = 2 and "2分钟之前", and 7300 gives
     * 7300 / 3600 = 2 and "2小时之前". A difference of 86400 or more falls through to a yyyy/MM/dd
     * date, and a time in the future gives a negative difference and "刚刚".
     */
    public String formatTime(long time) {
        long timeDifference = (System.currentTimeMillis() / 1000) - time;
        String timeStr = "";
        if (timeDifference < 60) {
            timeStr = "刚刚";
        } else if (timeDifference < 3600) {
            timeStr = timeDifference / 60 + "分钟之前";
        } else if (timeDifference < 86400) {
            timeStr = timeDifference / 3600 + "小时之前";
        } else {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                    "yyyy/MM/dd");
            Calendar calendar = Calendar.getInstance();
            // Multiplied by 1000 because Calendar takes milliseconds while the stored time is in
            // seconds.
            calendar.setTimeInMillis(time * 1000);
            timeStr = simpleDateFormat.format(calendar.getTime());
        }
        return timeStr;
    }

    @Override
    public void removeItem(int position) {
        if (listener!=null) {
            listener.onRemove(position);
        }
        items.remove(position);
        notifyDataSetChanged();
    }

    public void setListener(OnRemoveListener listener) {
        this.listener = listener;
    }

    @Override
    public void bindView(Object object, int position) {
        AppSettings spu = AppSettings.getInstance(mContext);
        isNightModel = spu.isNightModel();
        mode = spu.getPictureModel();
        Article article = this.items.get(position);
        final FeedHolder holder = (FeedHolder) object;

        // Colors are set on every bind because a reused row may have been drawn under the other
        // theme.
        ThemeHelper.setTextColorByTheme(isNightModel, holder.title, Color.parseColor("#333333"), Color.parseColor("#a2aec7"));
        ThemeHelper.setTextColorByTheme(isNightModel, holder.readCount, Color.parseColor("#d3d0d0"), Color.parseColor("#788095"));
        ThemeHelper.setTextColorByTheme(isNightModel, holder.author, Color.parseColor("#d3d0d0"), Color.parseColor("#788095"));
        ThemeHelper.setTextColorByTheme(isNightModel, holder.time, Color.parseColor("#d3d0d0"), Color.parseColor("#788095"));


        // Counts above 10000 are shown in units of 10000: 25000 passes 2.5 to formatOneDecimal and
        // appends 万阅读. Exactly 10000 takes the plain branch and shows 10000阅读.
        if (article.readCount > 10000) {
            holder.readCount.setText(DecimalFormatUtils.formatOneDecimal(article.readCount / 10000.0) + "万阅读");
        } else {
            holder.readCount.setText(article.readCount + "阅读");
        }

        // Sources longer than seven characters are cut to their first five plus "...", so an
        // eight-character source shows five characters and the ellipsis.
        if (article.source.length() > 7) {
            holder.author.setText(article.source.substring(0, 5) + "...");
        } else {
            holder.author.setText(article.source);
        }
        holder.title.setText(article.title);
        holder.time.setText(formatTime(article.publishTime));

        // layoutType 3: three images, 2: one image
        // mode 0: always show images, 1: never show, 2: show only on Wi-Fi
        ArrayList<String> images = article.iconUrls;
        // Images are requested before visibility is decided, so they load even when the picture
        // mode then hides the covers; a type 3 article needs at least three URLs or get throws.
        if (article.type == 3) {
            ImageLoader.getInstance().display(images.get(0), holder.cover1, R.drawable.bg_default_img);
            ImageLoader.getInstance().display(images.get(1), holder.cover2,  R.drawable.bg_default_img);
            ImageLoader.getInstance().display(images.get(2), holder.cover3, R.drawable.bg_default_img);
            // A mode value other than 0, 1 or 2 leaves the covers' visibility as the reused row
            // had it.
            if (mode == 0) {
                holder.cover1.setVisibility(View.VISIBLE);
                holder.cover2.setVisibility(View.VISIBLE);
                holder.cover3.setVisibility(View.VISIBLE);
            } else if (mode == 1) {
                holder.cover1.setVisibility(View.GONE);
                holder.cover2.setVisibility(View.GONE);
                holder.cover3.setVisibility(View.GONE);
            } else if (mode == 2) {
                if (NetworkUtils.isWifi(mContext)) {
                    holder.cover1.setVisibility(View.VISIBLE);
                    holder.cover2.setVisibility(View.VISIBLE);
                    holder.cover3.setVisibility(View.VISIBLE);
                } else {
                    holder.cover1.setVisibility(View.GONE);
                    holder.cover2.setVisibility(View.GONE);
                    holder.cover3.setVisibility(View.GONE);
                }
            }
        }
        // A type 2 article needs at least one URL in iconUrls.
        if (article.type == 2) {
            ImageLoader.getInstance().display(images.get(0), holder.cover1,  R.drawable.bg_default_img);
            if (mode == 0) {
                holder.cover1.setVisibility(View.VISIBLE);
            } else if (mode == 1) {
                holder.cover1.setVisibility(View.GONE);
            } else if (mode == 2) {
                if (NetworkUtils.isWifi(mContext)) {
                    holder.cover1.setVisibility(View.VISIBLE);
                } else {
                    holder.cover1.setVisibility(View.GONE);
                }
            }
        }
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

    /**
     * Maps article type 1 to view type 0 and type 2 to view type 1; every other type, including 3,
     * gets view type 2, the three-image layout.
     */
    public int getItemViewType(int position) {
        Article article = items.get(position);
        if (article.type == 1) {
            return 0;
        }
        if (article.type == 2) {
            return 1;
        }
        return 2;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

}

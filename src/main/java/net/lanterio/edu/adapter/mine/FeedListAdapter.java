/*
 * Shows feedback entries: each row has foldable text limited to three lines, a formatted time, a
 * grid of tag chips built from the comma-separated type field, and up to three thumbnails loaded
 * with Glide. Tapping a thumbnail opens PhotoViewActivity with the row's whole URL list and the
 * index of the tapped slot. The data list comes from the constructor and is read directly, and a
 * new nested FeedItemAdapter is built on every bind to fill the tag grid.
 */
package net.lanterio.edu.adapter.mine;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import net.lanterio.edu.R;
import net.lanterio.edu.activity.my.PhotoViewActivity;
import net.lanterio.edu.bean.my.FeedListBean;
import net.lanterio.edu.util.TimeUtil;
import net.lanterio.edu.view.ExpandTextView;

public class FeedListAdapter extends RecyclerView.Adapter {
    private List<FeedListBean.DataBean> items;
    private Context context;
    private OnItemClickListener itemClickListener;


    public FeedListAdapter(Context context, List<FeedListBean.DataBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_feed, parent, false);
        return new FeedListViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FeedListViewHolder) {
            FeedListViewHolder viewHolder = (FeedListViewHolder) holder;
            // The image slots are disabled or hidden per row and never reset, so holders are not
            // recycled (as in CommentAdapters).
            viewHolder.setIsRecyclable(false);
            viewHolder.contentView.setMaxLines(3);
            viewHolder.contentView.setFoldContent(items.get(position).getContent());
            String time = TimeUtil.formatTime(items.get(position).getAt());
            viewHolder.timeView.setText(time);

            FeedListBean.DataBean dataBean = items.get(position);
            String type = dataBean.getType();
            // Splits the type string on commas into one chip per piece; "slow,crash" gives two
            // chips, "a,,b" keeps an empty middle chip, and "a,b," drops the trailing empty piece.
            // getType must not return null here.
            String[] split = type.split(",");
            List<String> list = new ArrayList<>();
            for (int i = 0; i < split.length; i++) {
                list.add(split[i]);
            }
            FeedItemAdapter feedItemAdapter = new FeedItemAdapter(context, list);
            // A fresh grid layout manager and adapter are set on every bind, placing four chips
            // per line; five tags wrap onto a second line.
            viewHolder.recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
            viewHolder.recyclerView.setAdapter(feedItemAdapter);
            // Declared final so the three click handlers below can capture it.
            final List<String> urls = dataBean.getUrls();
            // Fills slots by count: one URL loads slot one and disables slots two and three so
            // they ignore taps; two URLs disable only slot three; three load all. A list longer
            // than three matches no branch, so no thumbnail is loaded but the image strip stays
            // visible.
            if (urls != null && urls.size() > 0) {
                if (urls.size() == 1) {
                    viewHolder.imageTwo.setEnabled(false);
                    viewHolder.imageThree.setEnabled(false);
                    Glide.with(context)
                            .load(urls.get(0))
                            .into(viewHolder.imageOne);

                } else if (urls.size() == 2) {
                    viewHolder.imageThree.setEnabled(false);
                    Glide.with(context)
                            .load(urls.get(0))
                            .into(viewHolder.imageOne);
                    Glide.with(context)
                            .load(urls.get(1))
                            .into(viewHolder.imageTwo);
                } else if (urls.size() == 3) {
                    Glide.with(context)
                            .load(urls.get(0))
                            .into(viewHolder.imageOne);
                    Glide.with(context)
                            .load(urls.get(1))
                            .into(viewHolder.imageTwo);
                    Glide.with(context)
                            .load(urls.get(2))
                            .into(viewHolder.imageThree);
                }
            } else {
                // A null or empty URL list hides the whole image strip; GONE also removes its
                // space from the row.
                viewHolder.imageLayout.setVisibility(View.GONE);
            }

            // Each slot sends the full URL list, its own index (0, 1 or 2) and type 1, so the
            // viewer can open on the tapped image.
            viewHolder.imageOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PhotoViewActivity.class);
                    // putStringArrayListExtra takes an ArrayList, so the list from getUrls is cast
                    // and must be an ArrayList at runtime.
                    intent.putStringArrayListExtra("list", (ArrayList<String>) urls);
                    intent.putExtra("currentPosition", 0);
                    intent.putExtra("type", 1);
                    context.startActivity(intent);
                }
            });

            viewHolder.imageTwo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PhotoViewActivity.class);
                    intent.putStringArrayListExtra("list", (ArrayList<String>) urls);
                    intent.putExtra("currentPosition", 1);
                    intent.putExtra("type", 1);
                    context.startActivity(intent);
                }
            });

            viewHolder.imageThree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PhotoViewActivity.class);
                    intent.putStringArrayListExtra("list", (ArrayList<String>) urls);
                    intent.putExtra("currentPosition", 2);
                    intent.putExtra("type", 1);
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {

    }

    class FeedListViewHolder extends RecyclerView.ViewHolder {

        private final RecyclerView recyclerView;
        private final ImageView imageOne;
        private final ImageView imageTwo;
        private final ImageView imageThree;
        private final TextView timeView;
        /**
         * Container for the three thumbnails, hidden for rows without URLs.
         */
        LinearLayout imageLayout;
        private final ExpandTextView contentView;

        public FeedListViewHolder(@NonNull View itemView, int viewType) {
            super(itemView);
            contentView = itemView.findViewById(R.id.read_more);
            imageOne = itemView.findViewById(R.id.img_one);
            imageTwo = itemView.findViewById(R.id.img_two);
            imageThree = itemView.findViewById(R.id.img_three);
            recyclerView = itemView.findViewById(R.id.rv_feed_item);
            timeView = itemView.findViewById(R.id.tv_item_feed_time);
            imageLayout = itemView.findViewById(R.id.lin_img);

        }
    }
}

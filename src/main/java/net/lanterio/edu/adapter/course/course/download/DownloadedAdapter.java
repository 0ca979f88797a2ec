/*
 * Binds downloaded HuodeVideoInfo items to list rows, each showing a title and a checked or
 * unchecked icon taken from the item's isSelectedDownload flag. The selection lives on the video
 * objects rather than in the adapter, so callers change those flags and then refresh the list.
 * Every getView call also rescans the whole list. That rescan enables or disables the delete
 * button and switches the select-all label and icon, so these outside controls follow the
 * selection whenever any row is drawn.
 */
package net.lanterio.edu.adapter.course.course.download;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bokecc.vod.data.HuodeVideoInfo;

import java.util.ArrayList;
import java.util.List;

import net.lanterio.edu.R;

public class DownloadedAdapter extends BaseAdapter {

    private Context context;
    private List<HuodeVideoInfo> videos;
    /**
     * These three views belong to the host screen and are shared by all rows; the adapter only
     * changes their text, image, background and enabled state.
     */
    private final TextView selectAllView;
    private final ImageView selectAllIcon;
    private final TextView deleteButton;

    public DownloadedAdapter(Context context, List<HuodeVideoInfo> videos,
                             TextView selectAllView,
                             ImageView selectAllIcon, TextView deleteButton) {
        this.context = context;
        this.videos = videos;
        this.selectAllView = selectAllView;
        this.selectAllIcon = selectAllIcon;
        this.deleteButton = deleteButton;
    }

    @Override
    public int getCount() {
        return videos.size();
    }

    @Override
    public Object getItem(int position) {
        return videos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class DownloadedViewHolder {
        public TextView titleView;
        public ImageView checkIcon;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DownloadedViewHolder holder = null;
        final HuodeVideoInfo info = videos.get(position);
        if (convertView == null) {
            holder = new DownloadedViewHolder();
            // Inflation and the view lookups happen once per row view, and the holder is stored in
            // the tag so recycled rows skip findViewById.
            convertView = View.inflate(context, R.layout.new_item_downloaded_video, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.text);
            holder.checkIcon = (ImageView) convertView.findViewById(R.id.img);
            convertView.setTag(holder);
        } else {
            holder = (DownloadedViewHolder) convertView.getTag();
        }
        holder.titleView.setText(info.getVideoTitle());
        if (info.isSelectedDownload()) {
            holder.checkIcon.setImageResource(R.mipmap.collect_course_list_checked_img);
        } else {
            holder.checkIcon.setImageResource(R.mipmap.collect_course_list_unchecked_img);
        }

        // Only true flags are added, so the size equals the number of selected videos; for
        // example, 2 of 5 selected gives size 2.
        List<Boolean> selectedStates = new ArrayList<>();
        for (int i = 0; i < videos.size(); i++) {
            boolean state = videos.get(i).isSelectedDownload();
            if (state) {
                selectedStates.add(state);
            }
        }

        // With 2 of 5 selected, delete is enabled with the active background, and the count
        // differs from 5, so the plain select-all label and unchecked icon show.
        if (selectedStates.size()>0){
            deleteButton.setEnabled(true);
            deleteButton.setBackgroundResource(R.drawable.origin_submit);
        }else {
            deleteButton.setEnabled(false);
            deleteButton.setBackgroundResource(R.drawable.no_origin_submit);
        }

        // The deselect-all text and checked icon appear only when every video in the list is
        // selected.
        if (selectedStates.size() == videos.size()) {
            selectAllView.setText("取消全选");
            selectAllIcon.setImageResource(R.mipmap.collect_course_list_checked_img);
        } else {
            selectAllView.setText("全选");
            selectAllIcon.setImageResource(R.mipmap.collect_course_list_unchecked_img);
        }
        return convertView;
    }

}

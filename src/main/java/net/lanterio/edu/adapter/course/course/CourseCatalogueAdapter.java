/*
 * Supplies the rows of a list of course videos from a list of HuodeVideoInfo. Each row shows the
 * title, the duration, the watched percentage with a matching icon, a nickname badge, and an
 * orange title for the selected video. getView inflates a row only when no recycled view is
 * offered, keeps its child views in a holder stored as the view's tag, and after that only rebinds
 * data. Every visible field is set in both branches of its condition, so a recycled row never
 * keeps another video's text, icon or color.
 */
package net.lanterio.edu.adapter.course.course;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bokecc.vod.data.HuodeVideoInfo;

import java.util.List;

import net.lanterio.edu.R;
import net.lanterio.edu.util.TimeUtil;

public class CourseCatalogueAdapter extends BaseAdapter {

    /**
     * Held by reference, not copied, so getCount, getItem and getView always read the caller's
     * current list.
     */
    private List<HuodeVideoInfo> videos;
    private Context context;
    /**
     * Created once from the constructor's context and reused by every getView call.
     */
    private LayoutInflater inflater;

    /**
     *
     * @param context 上下文引用
     * @param videos 视频信息
     */
    public CourseCatalogueAdapter(Context context, List<HuodeVideoInfo> videos) {
        this.context = context;
        this.videos = videos;
        inflater = LayoutInflater.from(context);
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
        // Every row reports id 0; no code in this adapter reads item ids.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CourseCatalogueViewHolder holder;
        // A null convertView means there is no recycled row: inflate one, look up its children
        // once and attach the holder as the tag. A recycled row skips the lookups by reading the
        // tag back.
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.item_course_list, null);
            holder = new CourseCatalogueViewHolder();
            holder.ashImage = convertView.findViewById(R.id.copy_sow_catalogue_ash_img);
            holder.brightImage = convertView.findViewById(R.id.copy_sow_catalogue_bright_img);
            holder.titleText = convertView.findViewById(R.id.copy_sow_catalogue_ash_title);
            holder.handText = convertView.findViewById(R.id.copy_sow_catalogue_ash_hand_text);
            holder.handImageText = convertView.findViewById(R.id.copy_sow_catalogue_ash_hand_img_text);
            holder.timeText = convertView.findViewById(R.id.copy_sow_catalogue_ash_time_text);
            holder.planText = convertView.findViewById(R.id.copy_sow_catalogue_ash_plan_text);
            convertView.setTag(holder);
        }else{
            holder = (CourseCatalogueViewHolder) convertView.getTag();
        }

        HuodeVideoInfo video = videos.get(position);

        // For a null entry all binding is skipped, so a recycled row keeps whatever it showed
        // before.
        if(video != null) {
            holder.titleText.setText(video.getVideoTitle());
            String videoTime = video.getVideoTime();
            // A non-empty value is parsed with Integer.parseInt, so non-numeric text throws
            // NumberFormatException. An empty or null value clears the label so the previous row's
            // duration is not left behind.
            if(!TextUtils.isEmpty(videoTime)) {
                String timer = TimeUtil.formatDuration(Integer.parseInt(videoTime));
                holder.timeText.setText("时长："+timer);
            } else {
                holder.timeText.setText("");
            }
            // A percentage of 0 hides the progress text. Otherwise the row shows "已看N%", and above
            // 85 the icon switches: 90 gives the ash image, while exactly 85 or 40 keeps the
            // bright image.
            if(video.getWatched_percent() != 0) {
                holder.planText.setVisibility(View.VISIBLE);
                holder.planText.setText("已看"+video.getWatched_percent()+"%");
                if(video.getWatched_percent()>85){
                    holder.brightImage.setImageResource(R.mipmap.copy_sow_catalogue_ash_img);
                }else{
                    holder.brightImage.setImageResource(R.mipmap.copy_sow_catalogue_bright_img);
                }
            } else {
                holder.brightImage.setImageResource(R.mipmap.copy_sow_catalogue_bright_img);
                holder.planText.setVisibility(View.GONE);
            }
            // An empty nickname hides both the badge and the name. Otherwise the badge shows the
            // nickname's last character on a round background, next to the full nickname.
            if(TextUtils.isEmpty(video.getNickname())){
                holder.handImageText.setVisibility(View.GONE);
                holder.handText.setVisibility(View.GONE);
            }else{
                String nickname = video.getNickname();
                if(nickname.length() > 0) {
                    // For a nickname of length 3, substring(2) returns the third character alone.
                    String lastChar = nickname.substring(nickname.length()-1);
                    holder.handImageText.setVisibility(View.VISIBLE);
                    holder.handText.setVisibility(View.VISIBLE);
                    holder.handImageText.setText(lastChar);
                    holder.handImageText.setBackgroundResource(R.drawable.yuan_hand_backgrounds);
                    holder.handText.setText(video.getNickname());
                }
            }
            // Both colors are set explicitly so that the orange of a selected video does not carry
            // over to a recycled row.
            if(video.isSelected()) {
                holder.titleText.setTextColor(context.getResources().getColor(R.color.orange));
            } else {
                holder.titleText.setTextColor(context.getResources().getColor(R.color.black));
            }
        }
        return convertView;
    }

    /**
     * Filled once per inflated row and reused through the view tag on every later bind of that
     * row.
     */
    class CourseCatalogueViewHolder{
        ImageView ashImage;
        ImageView brightImage;
        TextView titleText;
        TextView handText;
        TextView handImageText;
        TextView timeText;
        TextView planText;
    }

}

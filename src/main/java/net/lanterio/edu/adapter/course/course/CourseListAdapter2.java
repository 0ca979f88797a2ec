/*
 * Binds a list of HuodeVideoInfo entries to ListView rows inflated from item_course_list, and
 * reuses each row through a view holder stored as the row's tag. For each row, getView sets the
 * title, shows or hides the duration and nickname widgets, and then replaces the title with a
 * SpannableString whose first character is drawn as an icon through CenterImageSpan. courseType is
 * fixed when the adapter is built. It decides whether durations appear and which icon is used,
 * while each entry's selected flag sets the title colour.
 */
package net.lanterio.edu.adapter.course.course;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bokecc.livemodule.live.chat.util.DensityUtil;
import com.bokecc.vod.data.HuodeVideoInfo;

import java.util.List;

import net.lanterio.edu.R;
import net.lanterio.edu.util.TimeUtil;

public class CourseListAdapter2 extends BaseAdapter {
    /**
     * Held by reference, not copied. getCount and getView read the caller's list directly, so that
     * list is the backing data.
     */
    private List<HuodeVideoInfo> infos;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Shared by all rows and reassigned from resources on every getView call, so it only ever
     * holds the icon of the row bound last.
     */
    private Drawable iconDrawable;
    /**
     * Values 0 and 2 hide the duration and use the audition icon. Any other value shows the
     * duration when one is present and uses the open-class icon.
     */
    private final int courseType;

    public CourseListAdapter2(Context context, List<HuodeVideoInfo> infos, int courseType) {
        this.context = context;
        this.infos = infos;
        this.courseType = courseType;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return infos.size();
    }

    @Override
    public Object getItem(int position) {
        return infos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id, 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        CourseListViewHolder courseListViewHolder;
        // A new row is inflated once and its views are cached in a holder set as the tag. Recycled
        // rows fetch the holder back instead of calling findViewById again.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_course_list, null);
            courseListViewHolder = new CourseListViewHolder();
            courseListViewHolder.titleView = convertView.findViewById(R.id.copy_sow_catalogue_ash_title);
            courseListViewHolder.handTextView = convertView.findViewById(R.id.copy_sow_catalogue_ash_hand_text);
            courseListViewHolder.handImageTextView = convertView.findViewById(R.id.copy_sow_catalogue_ash_hand_img_text);
            courseListViewHolder.timeView = convertView.findViewById(R.id.copy_sow_catalogue_ash_time_text);
            courseListViewHolder.brightImageView = convertView.findViewById(R.id.copy_sow_catalogue_bright_img);
            convertView.setTag(courseListViewHolder);
        } else {
            courseListViewHolder = (CourseListViewHolder) convertView.getTag();
        }

        HuodeVideoInfo info = infos.get(position);
        // A null entry skips all binding, so a reused row keeps whatever it last displayed.
        if (info != null) {
            // Plain title first; it is overwritten further down by the spanned version that
            // carries the icon.
            courseListViewHolder.titleView.setText(info.getVideoTitle());
            int seconds;
            String duration = info.getVideoTime();
            if (courseType == 0 || courseType == 2) {
                courseListViewHolder.timeView.setVisibility(View.GONE);
                courseListViewHolder.brightImageView.setVisibility(View.GONE);
            } else {
                // The duration string holds whole seconds and goes through Integer.parseInt, so
                // non-numeric text throws NumberFormatException. For example, "125" becomes
                // TimeUtil.formatDuration(125), shown after the "时长：" (duration) label.
                if (!TextUtils.isEmpty(duration)) {
                    seconds = Integer.parseInt(duration);
                    String time = TimeUtil.formatDuration(seconds);
                    courseListViewHolder.timeView.setVisibility(View.VISIBLE);
                    courseListViewHolder.brightImageView.setVisibility(View.VISIBLE);
                    courseListViewHolder.timeView.setText("时长：" + time);
                } else {
                    courseListViewHolder.timeView.setVisibility(View.GONE);
                    courseListViewHolder.brightImageView.setVisibility(View.GONE);
                }
            }
            // An empty nickname hides both author views. Otherwise the full nickname goes to
            // handTextView and only its last character to handImageTextView, so "Li Lei" puts "i"
            // in the small view. The inner checks repeat this test and always pass here.
            if (TextUtils.isEmpty(info.getNickname())) {
                courseListViewHolder.handTextView.setVisibility(View.GONE);
                courseListViewHolder.handImageTextView.setVisibility(View.GONE);

            } else {
                String nickname = info.getNickname();
                if (!TextUtils.isEmpty(nickname)) {
                    int count = nickname.length();
                    if (count > 0) {
                        String lastChar = nickname.substring(count - 1);
                        courseListViewHolder.handTextView.setVisibility(View.VISIBLE);
                        courseListViewHolder.handImageTextView.setVisibility(View.VISIBLE);
                        courseListViewHolder.handImageTextView.setText(lastChar);
                        courseListViewHolder.handTextView.setText(info.getNickname());

                    }

                }

            }
            if (courseType == 0 || courseType == 2) {
                iconDrawable = context.getResources().getDrawable(R.mipmap.course_audition_img);
            } else {
                iconDrawable = context.getResources().getDrawable(R.mipmap.iv_video_open_class);
            }
            // The icon is 40dp wide and 16dp tall, converted to pixels. ImageSpan sizes and draws
            // from the drawable's bounds, so setBounds below must run before the text is laid out.
            int iconWidth = DensityUtil.dp2px(context, 40);
            int iconHeight = DensityUtil.dp2px(context, 16);
            // Two leading spaces: the span replaces only the first one with the icon, and the
            // second separates the icon from the words. For example, "Intro" becomes "  Intro"
            // with the icon on index 0.
            String paddedTitle = "  " + info.getVideoTitle();

            // 创建SpannableString对象，将前缀图标和剩余行一同添加到文本中
            SpannableString sbs = new SpannableString(paddedTitle);
            iconDrawable.setBounds(0, 0, iconWidth, iconHeight);

            ImageSpan imageSpan = new CenterImageSpan(iconDrawable);
            // The span covers only index 0, the first padding space.
            sbs.setSpan(imageSpan, 0, 1, 1);
            // Adds 12 pixels of extra space between lines, so a wrapped title clears the 16dp
            // icon.
            courseListViewHolder.titleView.setLineSpacing(12, 1.0f);
            courseListViewHolder.titleView.setText(sbs);
            // The colour is set on every bind because the row may be reused from a previously
            // selected entry.
            if (info.isSelected()) {
                courseListViewHolder.titleView.setTextColor(context.getResources().getColor(R.color.orange));
            } else courseListViewHolder.titleView.setTextColor(context.getResources().getColor(R.color.black));

        }
        return convertView;
    }

    class CourseListViewHolder {
        TextView titleView;
        TextView handTextView;
        TextView handImageTextView;
        TextView timeView;
        ImageView brightImageView;

    }

    // 与文字垂直居中对齐的图片Span
    public class CenterImageSpan extends ImageSpan {
        public CenterImageSpan(Drawable drawable) {
            super(drawable);
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {

            Drawable b = getDrawable();
            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            // (y + descent + y + ascent) / 2 is the vertical midpoint of the glyphs, and half the
            // drawable height is subtracted to centre it. For example, y=100, ascent=-40,
            // descent=10 gives (110+60)/2=85; with a bottom of 48 that is 85-24=61, and the
            // translate draws at 58 because of the extra 3-pixel lift.
            int transY = (y + fm.descent + y + fm.ascent) / 2 - b.getBounds().bottom / 2;

            // save and restore confine the translation to the icon, so later drawing on the canvas
            // is not shifted.
            canvas.save();
            canvas.translate(x, transY - 3);
            b.draw(canvas);
            canvas.restore();
        }
    }

}

/*
 * Lists course entries from a ClassListBean list, followed by one footer row that says there is
 * nothing more to load. When setNetError(true) is called, the whole list collapses to a single
 * error row. That row's retry button calls CourseFragment.reloadCourseData. getItemViewType picks
 * the row kind: 1 for the footer, 2 for the error row, and the default 0 for a course.
 * onCreateViewHolder inflates the matching holder for each kind. Each course row shows up to three
 * teacher names, the lesson count, the title with an optional year prefix, a centred live icon and
 * label for live courses, and a background that alternates by position.
 */
package net.lanterio.edu.adapter.course.course;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bokecc.livemodule.live.chat.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import net.lanterio.edu.R;
import net.lanterio.edu.bean.course.ClassListBean;
import net.lanterio.edu.fragment.course.CourseFragment;
import net.lanterio.edu.util.NetworkUtil;

public class CourseCollQuesAdapter extends RecyclerView.Adapter {
    private List<ClassListBean.DataBean.ListBean> items;
    private CourseItemClickListener itemClickListener;
    public  Activity activity;
    /**
     * year and name are overwritten on every bind and only carry values for the row currently
     * being bound.
     */
    private int year;
    private String name;
    /**
     * While true, getItemCount reports one row and getItemViewType reports type 2 for it, hiding
     * every course and the footer.
     */
    private boolean netError;
    public CourseFragment fragment;

    /**
     * activity is read from the fragment once, here, and is later used to inflate the footer, load
     * drawables, convert dp sizes and check connectivity.
     */
    public CourseCollQuesAdapter(List<ClassListBean.DataBean.ListBean> items,CourseFragment fragment) {
        this.items = items;
        this.fragment = fragment;
        activity = fragment.getActivity();
    }

    /**
     * notifyDataSetChanged makes the RecyclerView ask again for the count and the view types, so
     * the switch between the list and the error row shows at once.
     */
    public void setNetError(boolean isError){
        this.netError = isError;
        Log.e("tag", "setNeterror: "+isError );
        notifyDataSetChanged();
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // The viewType values here must match those returned by getItemViewType; anything other
        // than 1 or 2 is treated as a course row.
        RecyclerView.ViewHolder holder = null;
        if (viewType == 1){ // footer
            Log.i("tag", "onCreateViewHolder:FOOT_VIEW ");
            View view = View.inflate(activity, R.layout.foot_item_layout, null);
            holder = new FootViewHolder(view);
        } else if(viewType == 2) { // network error
            Log.i("tag", "onCreateViewHolder:else ");
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_nonet,
                    parent, false);
            holder = new NetErrorViewHolder(view);
        }else {
            Log.i("tag", "onCreateViewHolder: ");
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_coll_ques,
                    parent, false);
            holder = new ItemViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder){
           ItemViewHolder vh = (ItemViewHolder)holder;
           ClassListBean.DataBean.ListBean listBean = items.get(position);
            String tNames = listBean.getTNames();
            listBean.getName();
            // Teacher names arrive as one comma-separated string. Empty pieces are dropped, so
            // "A,,B" becomes [A, B]: A and B are shown and the third slot is hidden.
            if (!TextUtils.isEmpty(tNames)) {
                String[] teaNames = tNames.split("\\,");
                List<String> list = new ArrayList<>();
                for (int i = 0; i < teaNames.length; i++) {
                    if (!TextUtils.isEmpty(teaNames[i])){
                        list.add(teaNames[i]);
                    }

                }
                // Each pass sets the same three views from the first three names in the list; any
                // names after the third are not shown.
                for (int i = 0; i < Math.max(list.size(), 1); i++) {
                    if (list.size() >= 1) {
                        vh.headimgTextA.setText(list.get(0));
                        vh.headimgTextA.setVisibility(View.VISIBLE);
                    } else {
                        vh.headimgTextA.setVisibility(View.GONE);
                    }
                    if (list.size() >= 2) {
                        vh.headimgTextB.setVisibility(View.VISIBLE);
                        vh.headimgTextB.setText(list.get(1));
                    }else {
                        vh.headimgTextB.setVisibility(View.GONE);
                    }
                    if (list.size() >= 3) {
                        vh.headimgTextC.setVisibility(View.VISIBLE);
                        vh.headimgTextC.setText(list.get(2));
                    }else {
                        vh.headimgTextC.setVisibility(View.GONE);
                    }
                }

            } else {
                // Recycled holders may still show names from an earlier row, so all three views
                // are hidden explicitly when there are no names.
                vh.headimgTextC.setVisibility(View.GONE);
                vh.headimgTextB.setVisibility(View.GONE);
                vh.headimgTextA.setVisibility(View.GONE);
            }

            if (listBean != null){
                vh.playText.setText("共"+listBean.getCount()+"课次");
            }
           String courseName = listBean.getName();
           year = listBean.getYear();
           int type = listBean.getTyp();
           if (year != 0){
               name  = year+courseName;
           }else{
               name = courseName;
           }
            // For live courses (typ 2) the title gets two leading spaces, and the first space is
            // replaced by the live-lesson icon. The icon is sized 40dp by 12dp and drawn through
            // DrawableCenterSpan, so it sits centred on the text line.
            if (type == 2){ // 直播课程
               Drawable drawable =activity.getResources().getDrawable(R.mipmap.course_live_lesson);
                int width = DensityUtil.dp2px(activity,40);
                int height =  DensityUtil.dp2px(activity,12);
                String s = "  "+name;
                SpannableString spannableString = new SpannableString(s);
                drawable.setBounds(0, 0, width, height);
                spannableString.setSpan(new DrawableCenterSpan(drawable),0,1, 1);
                vh.nameText.setLineSpacing(12,1);
                vh.nameText.setText(spannableString);
                // live_type 1 and 2 each get a label; any other value hides the label, and so does
                // every non-live row, because typeText is reused across rows.
                if (listBean.getLive_type() == 1){
                    vh.typeText.setVisibility(View.VISIBLE);
                    vh.typeText.setText("客观课");
                }else if(listBean.getLive_type() == 2){
                    vh.typeText.setVisibility(View.VISIBLE);
                    vh.typeText.setText("主观课");
                }else{
                    vh.typeText.setVisibility(View.GONE);
                }
           }else {
                vh.typeText.setVisibility(View.GONE);
                vh.nameText.setText(name);
            }
           // Even positions use one background image and odd positions the other, giving
           // alternating rows.
           if (position % 2 == 0){
               vh.itemImage.setImageResource(R.mipmap.iv_course_list_item2);
           }else {
               vh.itemImage.setImageResource(R.mipmap.iv_course_list_item1);
           }


           // The listener is optional; it receives the position captured at bind time.
           vh.itemView.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   if (itemClickListener != null){
                       itemClickListener.onItemClick(v,position);
                   }
               }
           });
        }
    }

    public void setOnItemClickListener(CourseItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        // With no error, the count is the number of courses plus the footer, so an empty list
        // still shows the footer alone.
        if (netError){
            return 1;
        }
        return items.size()+1;
    }

    @Override
    public int getItemViewType(int position) {
        if (netError){
            return 2;
        }
        // position + 1 == size + 1 holds only when position equals items.size(), which is the slot
        // after the last course. With 3 courses, positions 0 to 2 are courses and position 3 is
        // the footer.
        if (items != null && position + 1 == (items.size()+1)){
            return 1;
        }
        // The default view type is 0, which onCreateViewHolder treats as a course row.
        return super.getItemViewType(position);
    }

    final class ItemViewHolder extends RecyclerView.ViewHolder{

        TextView nameText;
        TextView headimgTextA;
        TextView headimgTextB;
        TextView headimgTextC;
        ImageView itemImage;
        TextView typeText;
        TextView playText;
        TextView goonStudyText;


        public ItemViewHolder(View itemView) {
            super(itemView);
            nameText =  itemView.findViewById(R.id.tv_item_course_coll_ques_name);
            goonStudyText =  itemView.findViewById(R.id.course_goon_study);
            itemImage =  itemView.findViewById(R.id.iv_course_list_item);
            headimgTextA =  itemView.findViewById(R.id.course_headimg_text_a);
            headimgTextB =  itemView.findViewById(R.id.course_headimg_text_b);
            headimgTextC =  itemView.findViewById(R.id.course_headimg_text_c);
            typeText =  itemView.findViewById(R.id.course_headimg_text_type);
            playText =  itemView.findViewById(R.id.course_play_text);
        }
    }
    /**
     * item点击事件
     */
    public interface CourseItemClickListener{
        void onItemClick(View v,int position);
    }

    /**
     * The footer always shows the "没有更多了~" text and hides its progress bar and loading text, so it
     * never shows a loading state.
     */
    static class FootViewHolder extends RecyclerView.ViewHolder{
        private ProgressBar progressBar;
        private TextView textView;
        private TextView tvloadcomplete;
        private RelativeLayout relativeLayout;
        public FootViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.mtv_foot);
            textView = (TextView) view.findViewById(R.id.load_text);
            tvloadcomplete = (TextView) view.findViewById(R.id.load_complete);
            progressBar.setVisibility(View.GONE);
            textView.setVisibility(View.GONE);
            relativeLayout = (RelativeLayout) view.findViewById(R.id.foot_lin);
            tvloadcomplete.setVisibility(View.VISIBLE);
            tvloadcomplete.setText("没有更多了~");

        }
    }

    /**
     * Error row with a retry button. The message and image are chosen once, in the constructor,
     * from connectivity at that moment: with no network it shows the no-network text and image,
     * otherwise the load-failure text and image. A reused holder keeps the message it was created
     * with.
     */
    class NetErrorViewHolder extends RecyclerView.ViewHolder{
        private ImageView img;
        private TextView one;
        private TextView two;
        private TextView retry;
        private LinearLayout linearLayout;


        public NetErrorViewHolder(View view) {
            super(view);
            linearLayout = (LinearLayout) view.findViewById(R.id.net_lin);
            one = view.findViewById(R.id.text_one);
            two = view.findViewById(R.id.text_two);
            retry = view.findViewById(R.id.retry);
            img = view.findViewById(R.id.img_net);
            if (!NetworkUtil.isNetworkAvailable(activity)){
                one.setText("您的网络好像出现了点问题");
                two.setText("点击按钮再试一下吧!");
                img.setBackground(view.getResources().getDrawable(R.mipmap.iv_no_net));
            }else{
                img.setBackground(view.getResources().getDrawable(R.mipmap.iv_no_load_fail));
                one.setText("数据加载失败");
                two.setText("请点击重试");
            }
            retry.setVisibility(View.VISIBLE);
            retry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retry only asks the fragment to reload. The list comes back only once
                    // setNetError(false) is called.
                    if (fragment != null){
                        fragment.reloadCourseData();
                    }
                }
            });
        }
    }


    //对图片进行不偏移居中处理
    public class DrawableCenterSpan extends ImageSpan {
        public DrawableCenterSpan(Drawable d){
            super(d);
        }
        @Override
        public void  draw(Canvas canvas, CharSequence text, int start, int end,float x, int top, int y, int bottom, Paint paint) {
            Drawable d = getDrawable(); Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            // The midpoint of the line is the average of y+ascent and y+descent, and half the
            // drawable's height is subtracted from it. For example, with y 100, ascent -30,
            // descent 8 and a bounds bottom of 36, the midpoint is (108+70)/2 = 89, so transY is
            // 89 - 18 = 71.
            int transY =((y+fm.descent+y+fm.ascent)/2) - d.getBounds().bottom/2;
            // save and restore keep the translation from shifting whatever the canvas draws after
            // this span.
            canvas.save();
            // The drawable is drawn 3 pixels above the computed centre; for the example above, its
            // top lands at 68.
            canvas.translate(x,transY-3);
            d.draw(canvas);
            canvas.restore();
        }
    }

}

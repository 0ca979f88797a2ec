/*
 * Builds standalone rows from the item_comment_floor layout for a question's reply thread: a
 * filled reply row, a loading row and an empty row, each switching between the layout's show and
 * hide containers. For a reply, qa_type picks the style: value 1 gets a fixed answer label and a
 * tappable image grid that opens a photo viewer, and any other value shows the logged-in user's
 * stored avatar and name. In both styles a status icon is sized and drawn over the first character
 * of the content text through CenteredImageSpan, which centers it on the text line instead of the
 * baseline.
 */
package net.lanterio.edu.view;

import android.content.Context;
import android.content.Intent;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bokecc.livemodule.live.chat.util.DensityUtil;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import net.lanterio.edu.R;
import net.lanterio.edu.activity.my.PhotoViewActivity;
import net.lanterio.edu.adapter.mine.MyImageAdapter;
import net.lanterio.edu.base.Constants;
import net.lanterio.edu.bean.QuestListBean;
import net.lanterio.edu.util.AppPrefs;
import net.lanterio.edu.util.TimeUtil;

public class CommentFloorBuilder {

    /**
     * Shared across calls and overwritten by each buildSubFloor call; both qa_type branches assign
     * it before it is sized and wrapped in the span, so a reply always uses the icon of its own
     * type.
     */
    Drawable statusIcon;

    /**
     * 添加回复布局
     */
    public View buildSubFloor(final QuestListBean.DataBean.QuesBean.RepsBean repsBean, final ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // With a null root, the layout_* attributes of the item's root are not applied, and the
        // caller must attach the returned view itself.
        View convertView = inflater.inflate(R.layout.item_comment_floor, null);
        RelativeLayout show_sub_floor_content = convertView
                .findViewById(R.id.show_sub_floor_content);
        RelativeLayout hide_sub_floor_content = convertView
                .findViewById(R.id.hide_sub_floor_content);
        // The same layout also serves the loading and empty rows, so the reply container is shown
        // and the other one hidden explicitly.
        show_sub_floor_content.setVisibility(View.VISIBLE);
        hide_sub_floor_content.setVisibility(View.GONE);
        TextView sub_time = convertView
                .findViewById(R.id.sub_time);
        TextView sub_floor_username = convertView
                .findViewById(R.id.sub_floor_username);
        TextView sub_floor_content = convertView
                .findViewById(R.id.sub_floor_content);
        TextView teacher_name = convertView
                .findViewById(R.id.teacher_name);
        CircleImageView civ_comment_floor_head = convertView
                .findViewById(R.id.civ_comment_floor_head);
        RecyclerView recyclerView = convertView.findViewById(R.id.re_img);
        Log.e("tag", "buildSubFloor: "+repsBean.getImages()+"=="+repsBean.getContent());
        String time = TimeUtil.formatTime(repsBean.getAt());
        sub_time.setText(time);

        int qa_type = repsBean.getQa_type();
        // Two leading spaces: index 0 is the placeholder the icon span replaces, and the second
        // keeps the icon off the text, e.g. content "abc" becomes "  abc" with the span on [0,1).
        SpannableString spannableString = new SpannableString("  " + repsBean.getContent());
        // Only qa_type 1 is rendered as an answer: no avatar, a fixed label and an empty username;
        // every other value falls to the question style.
        if (qa_type == 1) {
            civ_comment_floor_head.setVisibility(View.GONE);
            teacher_name.setText("问题回复");
            sub_floor_username.setText("");
            statusIcon = parent.getContext().getResources().getDrawable(R.mipmap.iv_speed_da);
            // The grid is built only for a non-null image list and lays images out three per row;
            // taps on the child view with id img open the viewer at that position.
            if (repsBean.getImages()!=null){
                Log.e("tag", "buildSubFloor: ");
                recyclerView.setLayoutManager(new GridLayoutManager(parent.getContext(), 3));
                MyImageAdapter myImageAdapter = new MyImageAdapter(1,repsBean.getImages());
                recyclerView.setAdapter(myImageAdapter);
                myImageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        switch (view.getId()) {
                            case R.id.img:
                                //图片
                                Intent intent = new Intent(parent.getContext(), PhotoViewActivity.class);
                                intent.putStringArrayListExtra("list", (ArrayList<String>) repsBean.getImages());
                                // The viewer gets the whole image list plus the tapped index, so
                                // it can start on the chosen picture; type is passed as 2.
                                intent.putExtra("currentPosition", position);
                                intent.putExtra("type", 2);
                                parent.getContext().startActivity(intent);
                                break;
                        }
                    }
                });
            }
        } else {
            teacher_name.setText("");
            civ_comment_floor_head.setVisibility(View.VISIBLE);
            // The name and avatar come from the locally stored profile in AppPrefs, not from
            // repsBean.
            String nickname = AppPrefs.getInstance(parent.getContext()).getString(Constants.nickname);
            String phoneNumber = AppPrefs.getInstance(parent.getContext()).getString(Constants.userphone);
            String avatarUrl = AppPrefs.getInstance(parent.getContext()).getString(Constants.stu_file);
            if (!TextUtils.isEmpty(avatarUrl)){
                if (avatarUrl.contains("http")){
                    Glide.with(parent.getContext()).load(avatarUrl).into(civ_comment_floor_head);
                }else {
                    Glide.with(parent.getContext()).load("http://"+avatarUrl).into(civ_comment_floor_head);

                }
            }

            // Falls back to the stored phone number when no nickname is saved.
            if (TextUtils.isEmpty(nickname)) {
                sub_floor_username.setText(phoneNumber);
            } else {
                sub_floor_username.setText(nickname);
            }
            statusIcon = parent.getContext().getResources().getDrawable(R.mipmap.iv_speed_wen);
        }

        //图片占位符大小
        int x = DensityUtil.dp2px(parent.getContext(), 20);
        // Both sides are 20dp in pixels; the bounds must be set before the span is made, because
        // the span takes its size from the drawable's bounds.
        int y = DensityUtil.dp2px(parent.getContext(), 20);
        //设置图片大小
        statusIcon.setBounds(0, 0, x, y);

        //创建图片span,注意是ImageSpan的子类CenteredImageSpan
        ImageSpan imageSpan = new CenteredImageSpan(statusIcon);
        //使用SpannableString为文本添加图片样式
        //设置文本第一个字符即占位符的span
        spannableString.setSpan(imageSpan, 0, 1, ImageSpan.ALIGN_BASELINE);

        // Adds 12 px of extra spacing per line and keeps the multiplier at 1.
        sub_floor_content.setLineSpacing(12, 1); // 设置行间距
        sub_floor_content.setText(spannableString);
        return convertView;
    }

    /**
     * 显示加载中布局
     */
    public View buildLoadingFloor(final ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View convertView = inflater.inflate(R.layout.item_comment_floor, null);
        RelativeLayout show_sub_floor_content = convertView
                .findViewById(R.id.show_sub_floor_content);
        RelativeLayout hide_sub_floor_content = convertView
                .findViewById(R.id.hide_sub_floor_content);
        // Unlike the reply row, this one shows the hide container and also hides its progress
        // view, so only that container's text area remains.
        show_sub_floor_content.setVisibility(View.GONE);
        hide_sub_floor_content.setVisibility(View.VISIBLE);
        TextView hide_text = convertView
                .findViewById(R.id.hide_text);
        View hide_pb = convertView
                .findViewById(R.id.hide_pb);
        hide_pb.setVisibility(View.GONE);
        return convertView;
    }

    /**
     * 显示空布局
     */
    public View buildEmptyFloor(final ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View convertView = inflater.inflate(R.layout.item_comment_floor, null);
        RelativeLayout show_sub_floor_content = convertView
                .findViewById(R.id.show_sub_floor_content);
        RelativeLayout hide_sub_floor_content = convertView
                .findViewById(R.id.hide_sub_floor_content);
        // Same switch as the loading row, but the progress view keeps the visibility the layout
        // gives it.
        show_sub_floor_content.setVisibility(View.GONE);
        hide_sub_floor_content.setVisibility(View.VISIBLE);
        return convertView;
    }

    /**
     * Inner class, so each instance holds a reference to its CommentFloorBuilder.
     */
    public class CenteredImageSpan extends ImageSpan {

        public CenteredImageSpan(Drawable b) {
            super(b);
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x,
                         int top, int y, int bottom, Paint paint) {
            //image to draw
            Drawable b = getDrawable();
            //font metrics of text to be replaced
            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            // Centers the icon on the midpoint of the text's ascent–descent band: with baseline
            // y=100, ascent -30, descent 8 and a 60 px icon, (100+8+100-30)/2 = 89, minus 30 gives
            // a top of 59, which the next step then lifts 3 px.
            int transY = (y + fm.descent + y + fm.ascent) / 2 - b.getBounds().bottom / 2;
            // Saving and restoring keeps the translation from shifting whatever is drawn on the
            // canvas after the icon.
            canvas.save();
            //替换为居中转换
            canvas.translate(x, transY - 3);
            b.draw(canvas);
            canvas.restore();
        }
    }
}

/*
 * Full-screen translucent popup showing one image whose address comes from the bean. Tapping the
 * image opens it in the photo viewer, while the close icon or any other tap on the root dismisses
 * the popup. The constructor only configures the window, and the caller shows it.
 */
package net.lanterio.edu.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import net.lanterio.edu.R;
import net.lanterio.edu.activity.my.PhotoViewActivity;
import net.lanterio.edu.bean.home.HomePopBean;

public class HomePopWindow extends PopupWindow {

    private View contentView;

    public HomePopWindow(Activity activity, HomePopBean bean) {
        super();

        contentView = LayoutInflater.from(activity).inflate(R.layout.pop_home_tip, null);

        ImageView iv_pop_main = contentView.findViewById(R.id.iv_home_pop_main);
        ImageView iv_pop_close = contentView.findViewById(R.id.iv_home_pop_close);

        setContentView(contentView);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(true);
        // Not focusable, so the popup does not take key events such as Back away from the
        // activity.
        setFocusable(false);
        setBackgroundDrawable(new ColorDrawable(0X30000000));
        setAnimationStyle(R.style.pop_anim_style);

        Glide.with(activity).load(bean.getData().getUrl()).into(iv_pop_main);

        iv_pop_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The viewer gets a one-item list with this image at position 0, and type 1 is
                // passed through. The popup stays open, since this tap goes to the image's own
                // listener and not the root's.
                List<String> picList = new ArrayList<>();
                picList.add(bean.getData().getUrl());
                Intent intent = new Intent(activity, PhotoViewActivity.class);
                intent.putStringArrayListExtra("list", (ArrayList<String>) picList);
                intent.putExtra("currentPosition", 0);
                intent.putExtra("type", 1);
                activity.startActivity(intent);

            }
        });

        iv_pop_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Taps on the image and the close icon go to their own listeners, so only the rest of the
        // root reaches this one.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dismiss();
            }
        });


    }

}

/*
 * Bottom sheet listing strings that shows itself as soon as it is constructed and dims the
 * activity while open. The context must be an Activity, because it is cast to reach the decor view
 * and window. Item taps go to whatever listener setItemClickListener installs, which can be set
 * after the sheet is visible. A tap on an item does not close the sheet by itself. Both the root
 * area and the cancel text dismiss it.
 */
package net.lanterio.edu.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import net.lanterio.edu.R;
import net.lanterio.edu.adapter.TextListAdapter;

public class SelectPopWindow extends PopupWindow {
    private final ListView listView;

    public SelectPopWindow(Context context, List<String> mList) {
        super(context);

        final Activity activity = (Activity) context;// 获取Activity
        LayoutInflater mLayoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View contentView = mLayoutInflater.inflate(R.layout.pupview, null);

        setContentView(contentView);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);// 高度

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);// 宽度

        RelativeLayout review = contentView.findViewById(R.id.review);
        review.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        TextView quxiao = contentView.findViewById(R.id.quxiao);

        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        listView = contentView.findViewById(R.id.list);
        TextListAdapter adapter = new TextListAdapter(context, mList);//此处第二个参数可以为list的集合，可根据自己的需要更改
        listView.setAdapter(adapter);
        // 设置PopupWindow属性
        setFocusable(true); // 设置PopupWindow可获得焦点
        setOutsideTouchable(true); // 设置PopupWindow可触摸补充区域
        setBackgroundDrawable(new BitmapDrawable()); // 必须设置，否则点击外部不会消失
        setAnimationStyle(R.style.Animation);
        // Shown from the constructor, anchored at the bottom centre of the activity's decor view.
        this.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        // This changes the alpha of the whole activity window, not just the popup.
        setBackgroundAlpha(0.65f, activity);
        setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                // Full alpha returns 290 ms after dismissal. A Handler made without arguments
                // posts to the looper of the thread that runs the dismiss.
                Handler mHandler = new Handler();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setBackgroundAlpha(1.0f, activity);
                    }
                }, 290);

            }
        });
    }

    public void setItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    /**
     * Writes alpha into the activity window's attributes: 0.65 dims the screen and 1.0 restores
     * it.
     */
    public void setBackgroundAlpha(float alpha,Activity activity) {
        WindowManager.LayoutParams lp = activity.getWindow()
                .getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

}

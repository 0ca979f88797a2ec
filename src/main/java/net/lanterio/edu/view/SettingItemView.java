package net.lanterio.edu.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.lanterio.edu.R;

/**
 * One row of a form or settings list: a title on the left and a tip on the right followed by an
 * arrow. The title and the first tip come from the layout (siv_title, siv_tip); the screen
 * replaces the tip once a value is chosen and listens for taps on the whole row.
 */
public class SettingItemView extends RelativeLayout {
    private TextView titleView;
    private TextView tipView;

    public SettingItemView(Context context) {
        this(context, null);
    }

    public SettingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_setting_item, this, true);
        titleView = findViewById(R.id.tv_setting_item_title);
        tipView = findViewById(R.id.tv_setting_item_tip);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SettingItemView);
            titleView.setText(a.getString(R.styleable.SettingItemView_siv_title));
            tipView.setText(a.getString(R.styleable.SettingItemView_siv_tip));
            a.recycle();
        }
    }

    public void setItemTip(String tip) {
        tipView.setText(tip);
    }

    /**
     * @param colorRes a colour resource id, e.g. R.color.use_black
     */
    public void setItemTipColor(int colorRes) {
        tipView.setTextColor(getResources().getColor(colorRes));
    }

    public void setOnItemClickListener(OnClickListener listener) {
        setOnClickListener(listener);
    }
}

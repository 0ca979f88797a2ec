package net.lanterio.edu.activity.subject;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import net.lanterio.edu.R;

/** The practice screens' title bar (include_title_bar): the title, and back closes the screen. */
class TitleBar {
    static TextView show(final Activity activity, CharSequence title) {
        TextView titleText = activity.findViewById(R.id.toolbar_title);
        titleText.setText(title);
        activity.findViewById(R.id.im_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        return titleText;
    }
}

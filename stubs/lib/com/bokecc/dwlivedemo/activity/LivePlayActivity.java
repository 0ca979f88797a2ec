// Stand-in for the BokeCC live demo's LivePlayActivity (com.bokecc.dwlivedemo, not served; its player needs the
// BokeCC live SDK and its server): a plain live room screen. It shows the class, the lecturer and the room entered
// (DWLive.getRoomInfo / getViewer) and a button to leave; the live video and chat are not rebuilt.
package com.bokecc.dwlivedemo.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.Viewer;

public class LivePlayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(Color.WHITE);

        RoomInfo room = DWLive.getInstance().getRoomInfo();
        Viewer viewer = DWLive.getInstance().getViewer();
        root.addView(line(getIntent().getStringExtra("class_type"), 18));
        root.addView(line("主讲：" + nonNull(getIntent().getStringExtra("name")), 15));
        root.addView(line("直播间：" + (room != null ? room.getName() + "（" + room.getId() + "）" : ""), 15));
        root.addView(line("观众：" + (viewer != null ? nonNull(viewer.getName()) : ""), 15));

        Button leave = new Button(this);
        leave.setText("退出直播间");
        leave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(leave);
        setContentView(root);
    }

    private TextView line(String text, int sizeSp) {
        TextView view = new TextView(this);
        view.setText(nonNull(text));
        view.setTextColor(Color.parseColor("#333333"));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    private static String nonNull(String text) {
        return text == null ? "" : text;
    }
}

/*
 * Shows a dialog that names the permissions a feature needs and, on confirm, either asks the
 * system for them or opens the app's notification settings. The constructor only stores the app
 * name, host activity and permission list. onCreate builds the text from them and wires the two
 * buttons. Any permission result goes to the host activity with request code 0. A list holding
 * only the value "tongzhi" switches the confirm action to notification settings.
 */
package net.lanterio.edu.view;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.umeng.message.PushAgent;

import net.lanterio.edu.R;

public class AuthorityDialog extends AlertDialog {

    private Activity activity;
    private String[] permissions;
    private String appName;

    public AuthorityDialog(String appName, Activity activity, String... permissions) {
        super(activity, R.style.MyDialogStyle);
        this.activity = activity;
        this.permissions = permissions;
        this.appName = appName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature has to be requested before any content is set, so this stays above
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_ACTION_BAR);
        super.onCreate(savedInstanceState);
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_authority, null);
        setContentView(contentView);

        TextView tv_authority_tip1 = contentView.findViewById(R.id.tv_authority_tip1);
        TextView tv_authority_tip2 = contentView.findViewById(R.id.tv_authority_tip2);
        TextView tv_authority_tip3 = contentView.findViewById(R.id.tv_authority_tip3);
        TextView tv_authority_tip4 = contentView.findViewById(R.id.tv_authority_tip4);

        TextView tv_authority_commit = contentView.findViewById(R.id.tv_authority_commit);
        TextView tv_authority_cancle = contentView.findViewById(R.id.tv_authority_cancle);

        SpannableString spannableString = new SpannableString("为了更好使用《" + appName + "》功能");
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(getContext(),R.color.colorFF861C));
        // The prefix is seven characters, the last being 《, so index 6 is 《 and the end index,
        // name length plus 8, falls just past 》. For a four-character name the span covers indices
        // 6 to 11: 《, the name and 》.
        spannableString.setSpan(foregroundColorSpan, 6, appName.length() + 7 + 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv_authority_tip1.setText(spannableString);
        tv_authority_tip2.setText("需要使用到以下权限：\n");

        // A one-element array, because the click listener below can only capture effectively final
        // locals but needs the flag set here.
        final boolean[] isTongzhi = {false};
        StringBuffer sb = new StringBuffer();
        // Six spaces of indent; the colour and underline spans below start at index 6 so they skip
        // exactly this indent.
        sb.append("      ");
        if (permissions.length == 1 &&  permissions[0].equals("tongzhi")) {
            sb.append("APP通知权限");
            isTongzhi[0] = true;
        }else {
            // A label is preceded by 、 only once an earlier label already ends the buffer with 权限.
            // Unrecognised permissions add nothing, so with none recognised the line is just the
            // indent and 。. Example: write storage then camera gives 写入文件权限、相机权限。
            for (int i = 0; i < permissions.length; i++) {
                if (permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    if (sb.toString().endsWith("权限")) {
                        sb.append("、");
                    }
                    sb.append("写入文件权限");
                } else if (permissions[i].equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    if (sb.toString().endsWith("权限")) {
                        sb.append("、");
                    }
                    sb.append("读取文件权限");
                } else if (permissions[i].equals(Manifest.permission.CAMERA)) {
                    if (sb.toString().endsWith("权限")) {
                        sb.append("、");
                    }
                    sb.append("相机权限");
                }
            }
        }


        sb.append("。");
        SpannableString spanned = new SpannableString(sb);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#B30000"));
        // The span runs to the buffer's end, so the closing 。 is coloured and underlined with the
        // labels.
        spanned.setSpan(colorSpan, 6, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        UnderlineSpan underlineSpan = new UnderlineSpan();
        spanned.setSpan(underlineSpan, 6, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv_authority_tip3.setText(spanned);
        tv_authority_tip4.setText("如您确认使用该功能，请点击确认按钮获取权限。");

        tv_authority_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing first means the dialog is gone whichever action follows.
                dismiss();
                if (isTongzhi[0]) {
                    boolean pushState = PushAgent.getInstance(activity.getApplication()).openNotificationSettings();
                    Log.i("pushstate", "" + pushState);
                } else {
                    ActivityCompat.requestPermissions(activity, permissions, 0);
                }

            }
        });
        tv_authority_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

    }

}

/*
 * Two-button dialog with a title that forwards each button tap to a caller-supplied callback.
 * Neither button dismisses the dialog, so the callback has to. The constructor only stores the
 * texts, and the layout is built in onCreate when the dialog is first shown.
 */
package net.lanterio.edu.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import net.lanterio.edu.R;

public class TimerPauseDialog extends Dialog {

    private Callback2 callback;
    private Context context;
    private String title;
    private final String cancelText;
    private final String sureText;

    public interface Callback2 {
        void onCancel();

        void onSure();
    }

    /**
     * Set this before either button can be tapped, because the click handler calls it without a
     * null check.
     */
    public void setCallback(Callback2 callback) {
        this.callback = callback;
    }


    public TimerPauseDialog(Context context, String title, String cancelText, String sureText) {
        super(context, R.style.CustomDialog);
        this.context = context;
        this.title = title;
        this.cancelText = cancelText;
        this.sureText = sureText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    public void initViews(){
        // Built in onCreate, so the stored title and button texts are read only once, when the
        // dialog is first created.
        View timerDialog = LayoutInflater.from(context).inflate(R.layout.dialog_timer_pause, null);
        setContentView(timerDialog);
        TextView tv_title = timerDialog.findViewById(R.id.tv_timer_dialog_title);
        TextView tv_content = timerDialog.findViewById(R.id.tv_timer_dialog_content);
        TextView cancel = timerDialog.findViewById(R.id.btn_timer_dialog_cancle);
        TextView sure = timerDialog.findViewById(R.id.tv_dialog_timer_pause_sure);
        tv_title.setText(title);
        cancel.setText(cancelText);
        sure.setText(sureText);
        cancel.setOnClickListener(new ButtonClickListener());
        sure.setOnClickListener(new ButtonClickListener());
    }


    /**
     * One class serves both buttons and tells them apart by view id; any other id is ignored.
     */
    private class ButtonClickListener implements android.view.View.OnClickListener {
        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            switch (viewId){
                case R.id.btn_timer_dialog_cancle:
                    callback.onCancel();
                    break;
                case R.id.tv_dialog_timer_pause_sure:
                    callback.onSure();
                    break;
                default:
                    break;
            }
        }
    }
}

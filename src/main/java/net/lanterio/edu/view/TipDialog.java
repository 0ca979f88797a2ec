/*
 * Dialog that uses one of three layouts chosen by mode and forwards button taps to a
 * caller-supplied callback without dismissing itself. onCreate inflates the layout for mode 1, 2
 * or 3, and any other mode sets no content. Only mode 3 shows the content text, and only modes 1
 * and 3 use the button texts. Mode 2's layout has a single button.
 */
package net.lanterio.edu.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import net.lanterio.edu.R;

public class TipDialog extends Dialog {

    private Callback2 callback;
    private Context context;
    private String content;
    private final String cancelText;
    private final String sureText;
    private final int mode;

    public interface Callback2 {
        void onCancel();

        void onSure();
    }

    /**
     * Set this before any button can be tapped, because the listeners call it without a null
     * check.
     */
    public void setCallback(Callback2 callback) {
        this.callback = callback;
    }

    /**
     * @param mode 对话框样式 1:计时暂停 2:验证码提问 3：居中对话框
     */
    public TipDialog(Context context, String content, String cancelText, String sureText, int mode) {
        super(context, R.style.CustomDialog);
        this.context = context;
        this.content = content;
        this.cancelText = cancelText;
        this.sureText = sureText;
        this.mode = mode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (mode == 1){
            showTimerPauseOverDialog();
        } else if (mode == 2){
            showCodeTipDialog();
        } else if (mode == 3){
            showCenterDialog();
        }

    }

    public void showCenterDialog(){
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialogs_center, null);
        setContentView(inflate);
        TextView content = inflate.findViewById(R.id.tv_center_dialog_content);
        content.setText(this.content);
        TextView cancel = inflate.findViewById(R.id.tv_center_dialog_cancel);
        cancel.setText(cancelText);
        TextView sure = inflate.findViewById(R.id.tv_center_dialog_sure);
        sure.setText(sureText);
        cancel.setOnClickListener(new ButtonClickListener());
        sure.setOnClickListener(new ButtonClickListener());
    }

    /**
     * The only button in this layout reports onCancel, not onSure.
     */
    public void showCodeTipDialog(){
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialogs_code_tip, null);
        setContentView(inflate);
        TextView proceedsBtn = inflate.findViewById(R.id.btn_timer_dialog_proceeds);
        proceedsBtn.setOnClickListener(new ProceedClickListener());
    }

    public void showTimerPauseOverDialog(){
        View timerDialog = LayoutInflater.from(context).inflate(R.layout.dialog_timer_pause_over, null);
        setContentView(timerDialog);
        TextView cancel = timerDialog.findViewById(R.id.btn_timer_dialog_pause_cancel);
        TextView sure = timerDialog.findViewById(R.id.tv_timer_pause_over_sure);
        cancel.setText(cancelText);
        sure.setText(sureText);
        cancel.setOnClickListener(new ButtonClickListener());
        sure.setOnClickListener(new ButtonClickListener());
    }


    private class ProceedClickListener implements android.view.View.OnClickListener{
        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            if (viewId == R.id.btn_timer_dialog_proceeds) {
                callback.onCancel();
            }
        }
    }



    /**
     * Shared by modes 1 and 3, so it lists ids from both layouts. Each layout's cancel id maps to
     * onCancel and each sure id to onSure.
     */
    private class ButtonClickListener implements android.view.View.OnClickListener {
        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            switch (viewId){
                case R.id.btn_timer_dialog_pause_cancel:
                case R.id.tv_center_dialog_cancel:
                    callback.onCancel();
                    break;
                case R.id.tv_center_dialog_sure:
                case R.id.tv_timer_pause_over_sure:
                    callback.onSure();
                    break;
                default:
                    break;
            }
        }
    }
}

/*
 * Full-screen popup that shows a simulated exam result as a certificate card: a pass or fail
 * stamp, title, content and a footer built from the result bean. Everything is set up in the
 * constructor, and the caller only has to show it. Close dismisses; download renders the card
 * container to a PNG in the app's image directory, shows the saved path in a toast and dismisses.
 */
package net.lanterio.edu.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import net.lanterio.edu.R;
import net.lanterio.edu.bean.topic.SimulatedExamSaveBean;
import net.lanterio.edu.util.FileUtil;
import net.lanterio.edu.util.ToastHelper;
import net.lanterio.edu.util.ViewSaver;

public class SimulatedExamPopup extends PopupWindow {
    private View contentView;


    public SimulatedExamPopup(final Activity activity, SimulatedExamSaveBean mSimulatedExamBean){
        contentView = LayoutInflater.from(activity).inflate(R.layout.pop_simulated_exam,null);
        final ConstraintLayout ll_pop_simulated_exam = contentView.findViewById(R.id.ll_pop_simulated_exam);
        TextView tv_pop_simulated_exam_title = contentView.findViewById(R.id.tv_pop_simulated_exam_title);
        TextView tv_pop_simulated_exam_content = contentView.findViewById(R.id.tv_pop_simulated_exam_content);
        TextView tv_pop_simulated_exam_tip = contentView.findViewById(R.id.tv_pop_simulated_exam_tip);
        TextView tv_pop_simulated_exam_right = contentView.findViewById(R.id.tv_pop_simulated_exam_right);
        ImageView iv_pop_simulated_exam_state = contentView.findViewById(R.id.iv_pop_simulated_exam_state);
        TextView tv_pop_simulated_exam_download = contentView.findViewById(R.id.tv_pop_simulated_exam_download);
        TextView tv_pop_simulated_exam_close = contentView.findViewById(R.id.tv_pop_simulated_exam_close);
        // With no data, the stamp and texts keep their layout defaults and the popup still works.
        SimulatedExamSaveBean.DataBean bean=mSimulatedExamBean.getData();
        if (bean!=null){
            // Only the string "1" counts as passed; any other value shows the failed stamp.
            if(bean.getPass().equals("1")){
                iv_pop_simulated_exam_state.setImageResource(R.mipmap.iv_exam_passed);
            } else {
                iv_pop_simulated_exam_state.setImageResource(R.mipmap.iv_failed_the_exam);
            }
            tv_pop_simulated_exam_title.setText(bean.getTitle());
            tv_pop_simulated_exam_content.setText(bean.getContent());
            // The footer has three lines: the app name, the date, and the certificate number after
            // its label.
            tv_pop_simulated_exam_right.setText(activity.getResources().getString(R.string.app_names)+"\n"+bean.getDate()+"\n证书编号："+bean.getNumber());
        }

        // Outside touch, focus and a non-null background together let a tap outside the content or
        // the back key dismiss the popup; 0xB0000000 is black at about 69% opacity behind the
        // card.
        setOutsideTouchable(true);
        setContentView(contentView);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0xB0000000));

        setAnimationStyle(R.style.pop_anim_style);

        tv_pop_simulated_exam_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tv_pop_simulated_exam_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewSaver viewSaver = new ViewSaver();
                // The millisecond timestamp gives each save a new file name, so earlier
                // certificates are not overwritten.
                String out_path= FileUtil.getImgDir().getAbsoluteFile()+"/certificate"+System.currentTimeMillis()+".png";
                // Only the card container is rendered, so the dimmed background is left out of the
                // image.
                viewSaver.saveView(ll_pop_simulated_exam, out_path);
                ToastHelper.showToast(activity, "证书已保存到"+out_path);
                dismiss();
            }
        });

    }
}

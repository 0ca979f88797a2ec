/*
 * Full-screen dimmed popup where the user picks a daily question target and a daily lesson-minute
 * target, each from a dropdown, and submits both to a listener. Tapping either text field builds
 * its option list and calls showOptions, which opens a list popup under that field. Picking an
 * item maps its position to a number, stores it in questionCount or studyMinutes, copies the label
 * into the field and closes the dropdown. The commit button reaches the listener only once both
 * numbers are non-zero. The open dropdown is kept in a static field shared by every instance.
 */
package net.lanterio.edu.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.lanterio.edu.R;
import net.lanterio.edu.util.DensityUtil2;
import net.lanterio.edu.util.ToastHelper;

public class ClockInPopWindow extends PopupWindow {

    private View contentView;
    private Activity activity;

    private final TextView subjectText;
    private final TextView courseText;

    /**
     * Static, so it holds the dropdown shown most recently by any instance; each showOptionPopup
     * call replaces it and a pick closes it.
     */
    private static PopupWindow optionPopup;

    /**
     * Zero means nothing chosen yet; the commit check relies on no option mapping to zero.
     */
    int questionCount = 0; //默认做题数量
    int studyMinutes = 0; //默认学习时长

    public interface OnCountSelectedListener {
        void onCountSelected(int questionCount, int studyMinutes);
    }

    /**
     * The constructor configures and wires the popup but does not show it. The commit handler
     * captures listener.
     */
    public ClockInPopWindow(Activity activity, OnCountSelectedListener listener) {
        super();

        this.activity = activity;

        contentView = LayoutInflater.from(activity).inflate(R.layout.pop_index_clock_in, null);
        subjectText = contentView.findViewById(R.id.tv_pop_index_clock_in_subject);
        courseText = contentView.findViewById(R.id.tv_pop_index_clock_in_course);
        ImageView closeImg = contentView.findViewById(R.id.iv_pop_index_click_in_close);
        Button commitBtn = contentView.findViewById(R.id.bt_index_click_in_commit);

        setOutsideTouchable(true);
        setContentView(contentView);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        // Semi-transparent black fills the full-screen window behind the content as a dim layer.
        setBackgroundDrawable(new ColorDrawable(0xB0000000));
        setAnimationStyle(R.style.pop_anim_style);


        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        subjectText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The order must match the position mapping in showOptions: index 0 is 5
                // questions, through index 8 at 100.
                List<String> list = new ArrayList<>();
                list.add("每日5道题");
                list.add("每日 10 道题");
                list.add("每日 15 道题");
                list.add("每日 20 道题");
                list.add("每日 30 道题");
                list.add("每日 40 道题");
                list.add("每日 60 道题");
                list.add("每日 80 道题");
                list.add("每日 100 道题");
                showOptions(true,list);
            }
        });
        courseText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Seven entries, matched by position to 5, 10, 20, 40, 60, 80 and 100 minutes in
                // showOptions.
                List<String> list = new ArrayList<>();
                list.add("每日听课5分钟");
                list.add("每日听课10分钟");
                list.add("每日听课20分钟");
                list.add("每日听课40分钟");
                list.add("每日听课60分钟");
                list.add("每日听课80分钟");
                list.add("每日听课100分钟");
                showOptions(false,list);
            }
        });
        commitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Questions are checked first, so with neither chosen only the question prompt
                // appears.
                if (questionCount == 0) {
                    ToastHelper.showToast(activity, "请选择做题数量");
                } else if (studyMinutes == 0) {
                    ToastHelper.showToast(activity,"请选择课程学习时长");
                } else {
                    listener.onCountSelected(questionCount, studyMinutes);
                    dismiss();
                }
            }
        });
    }

    /**
     * isSubject picks both the counter a selection writes and the field that anchors the dropdown.
     */
    private void showOptions(boolean isSubject, List<String> list) {
        View optionsPopView = View.inflate(activity, R.layout.pop_drop_ll_xiangmu, null);
        RecyclerView rv = optionsPopView.findViewById(R.id.rv_drop);
        LinearLayoutManager manager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        rv.addItemDecoration(new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL));
        rv.setLayoutManager(manager);
        PopCompanyDropAdapter adapter = new PopCompanyDropAdapter(activity, list);
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new PopCompanyDropAdapter.OnDropItemClickListener() {
            @Override
            public void onDropItemClick(int position) {

                // The value comes from the tapped position in the caller's list. For example,
                // position 4 sets 30 and shows 每日 30 道题 in the field.
                if (isSubject) {
                    if (position == 0) {
                        questionCount = 5;
                    } else if (position == 1) {
                        questionCount = 10;
                    }else if (position == 2) {
                        questionCount = 15;
                    }else if (position == 3) {
                        questionCount = 20;
                    }else if (position == 4) {
                        questionCount = 30;
                    }else if (position == 5) {
                        questionCount = 40;
                    }else if (position == 6) {
                        questionCount = 60;
                    }else if (position == 7) {
                        questionCount = 80;
                    }else if (position == 8) {
                        questionCount = 100;
                    }

                    subjectText.setText(list.get(position));
                }else {
                    if (position == 0) {
                        studyMinutes = 5;
                    } else if (position == 1) {
                        studyMinutes = 10;
                    }else if (position == 2) {
                        studyMinutes = 20;
                    }else if (position == 3) {
                        studyMinutes = 40;
                    }else if (position == 4) {
                        studyMinutes = 60;
                    }else if (position == 5) {
                        studyMinutes = 80;
                    }else if (position == 6) {
                        studyMinutes = 100;
                    }
                    courseText.setText(list.get(position));
                }


                if (optionPopup != null && optionPopup.isShowing()) {
                    optionPopup.dismiss();
                }
            }
        });
        if(isSubject) {
            showOptionPopup(optionsPopView, subjectText, list.size());
        }else {
            showOptionPopup(optionsPopView, courseText, list.size());
        }
    }

    /**
     * The work is posted to the anchor so its size and window position are measured before the
     * dropdown is sized.
     */
    public void  showOptionPopup(View view, final View showview, final int count) {
        showview.post(new Runnable() {
            @Override
            public void run() {
                int height = 0;
                // For one to five rows the height is the anchor's measured height times the row
                // count plus 50 px, so a 40 px field with 3 options gives 170. More than five rows
                // is fixed at 400 px, and a count of zero or less falls back to wrap content.
                if (count>0&&count<=5) {
                    height = showview.getMeasuredHeight() * count+50;
                    Log.e("tag", "showPopViewbb: "+height );
                } else if(count>5) {
                    height = 400;
                } else {
                    height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                // The width matches the anchor; the final true makes the dropdown focusable.
                optionPopup = new PopupWindow(view, showview.getWidth(), height, true);
                optionPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                //添加动画
                optionPopup.setAnimationStyle(R.style.PopupWindowAnimStyle);
                // On API 24 and above the dropdown is placed absolutely. Its x is the anchor's x,
                // and its y is the anchor's window y plus the anchor height plus the status bar
                // height. Older versions use showAsDropDown under the anchor.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    int[] location = new int[2];
                    showview.getLocationInWindow(location);
                    optionPopup.showAtLocation(view, Gravity.NO_GRAVITY, location[0], location[1] + showview.getHeight() + DensityUtil2.getStatusBarHeight(activity));
                } else {
                    optionPopup.showAsDropDown(showview);
                }
            }
        });
    }


}

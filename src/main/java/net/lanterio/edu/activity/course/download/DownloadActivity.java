/*
 * Lets the user mark lessons from a list passed in through the intent, pick a download quality and
 * add the marked lessons to DownloadController's download records. onCreate reads the intent
 * extras and views, totals the bytes already downloaded for the signed-in student, then builds the
 * list adapter and wires the click handlers. Selection lives in each HuodeVideoInfo's
 * selectedDownload flag, which row taps, the select-all toggle and the adapter change and
 * addSelectedToDownloadQueue reads. The quality popup writes the definition field, which the
 * download button passes to each new record.
 */
package net.lanterio.edu.activity.course.download;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bokecc.vod.data.DataSet;
import com.bokecc.vod.data.DownloadInfo;
import com.bokecc.vod.data.HuodeVideoInfo;
import com.bokecc.vod.download.DownloadController;
import com.bokecc.vod.utils.MultiUtils;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import net.lanterio.edu.R;
import net.lanterio.edu.adapter.course.course.download.DownloadedAdapter;
import net.lanterio.edu.base.Constants;
import net.lanterio.edu.util.FileUtil;
import net.lanterio.edu.util.LogUtil;
import net.lanterio.edu.util.AppPrefs;

public class DownloadActivity extends AppCompatActivity {

    private ListView listView;
    private RelativeLayout downloadRl;
    /**
     * Replaced in onCreate by the list from the "videoDatas" extra; the adapter, the row tap
     * handler and every loop here work on that same list, so selection flags set in one place are
     * seen by the others.
     */
    private ArrayList<HuodeVideoInfo> videoDatas = new ArrayList<>();
    /**
     * Quality code passed to every new download record: 0 until the user chooses in the popup,
     * then 10, 20 or 30, shown in distinctText as 清晰, 高清 and 超清.
     */
    private int definition = 0;
    private TextView distinctText;
    private TextView memoryText;
    private TextView distinctOption;
    private TextView highDistinctOption;
    private TextView superDistinctOption;
    private TextView finishOption;
    private TextView check_all;
    private ImageView iv_download_unchecked;
    private RelativeLayout back;
    private DownloadedAdapter adapter;
    private TextView downLoadBtn;
    private TextView tv_toolbar_right_download ; //右上角已下载课程
    private TextView toolbarReadTest ; //右上角已下载课程的数字
    private LinearLayout select_all ; //是否全选
    /**
     * These course, subject and project values are copied from the intent extras and stored on
     * every download record that addSelectedToDownloadQueue creates.
     */
    private String course ;
    private String courseId ;
    private String proTitle ;
    private String stu_id ;
    private String proId ;
    private String subject ;
    private String subjectId ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloads);
        ImmersionBar.with(this).transparentStatusBar().transparentNavigationBar().statusBarDarkFont(true).fitsSystemWindows(true).statusBarColor(R.color.white).keyboardEnable(false).init();

        // The extras must be read before initAdapter runs, because the adapter is built on this
        // list.
        videoDatas = getIntent().getParcelableArrayListExtra("videoDatas");
        Intent intent = getIntent() ;
        proTitle = intent.getStringExtra("proTitle") ;
        stu_id = intent.getStringExtra("stu_id") ;
        proId = intent.getStringExtra("proId") ;
        subject = intent.getStringExtra("subject") ;
        subjectId = intent.getStringExtra("subjectId") ;
        course = intent.getStringExtra("course") ;
        courseId = intent.getStringExtra("courseId") ;

        listView = findViewById(R.id.download_list);
        downloadRl = findViewById(R.id.download_rl);
        downLoadBtn = findViewById(R.id.download_btn);
        distinctText = findViewById(R.id.download_distinct_text);
        memoryText = findViewById(R.id.download_memory_text);

        // The stored student id decides which entries of the shared download list count toward the
        // downloaded total.
        String stuId = AppPrefs.getInstance(this).getString(Constants.stu_id);
        List<DownloadInfo> downloadInfos = DataSet.getDownloadInfos();
        long total = 0;
        // Sums getEnd() over the downloads owned by this student and skips entries with an empty
        // student id; for example two matching records with ends 2000000 and 500000 give a total
        // of 2500000 bytes, which formatFileSize turns into a short size string.
        for (int i = 0; i < downloadInfos.size(); i++) {
            DownloadInfo downloadInfo = downloadInfos.get(i);
            if(!TextUtils.isEmpty(downloadInfo.getStuId())){
                if (stuId.equals(downloadInfo.getStuId())){//判断相同账户
                    // getEnd() must hold a decimal number; any other text makes Long.valueOf throw
                    // NumberFormatException and onCreate fails.
                    total += Long.valueOf(downloadInfo.getEnd()).longValue();
                }
            }


        }
        String memoryAvail = FileUtil.getAvailableSize(this);
        String totalString = Formatter.formatFileSize(this, total);
        // The label joins the downloaded total with the free-space string returned by FileUtil.
        memoryText.setText("已下载" + totalString  + ",剩余" + memoryAvail + "可用");
        back = findViewById(R.id.iv_downloads_back) ;
        select_all = findViewById(R.id.select_all);
        iv_download_unchecked = findViewById(R.id.iv_download_unchecked);
        check_all = findViewById(R.id.check_all) ;
        tv_toolbar_right_download = findViewById(R.id.tv_toolbar_right_download);
        toolbarReadTest = findViewById(R.id.toolbar_read_test);
        // The adapter is handed check_all, iv_download_unchecked and downLoadBtn, so it is built
        // only after those views have been found.
        initAdapter();//初始化适配器
        bindClickListeners() ;
    }

    /**
     * Wires the toolbar link, quality row, back button, download button and select-all toggle;
     * each handler reads or changes fields of this activity.
     */
    public void bindClickListeners() {
        tv_toolbar_right_download.setOnClickListener(v -> {
            // A "downing" extra of 1 makes DownloadCourseActivity open on its second page, the
            // in-progress list.
            Intent intent = new Intent(this, DownloadCourseActivity.class);
            intent.putExtra("downing", 1);
            startActivity(intent);
        });
        downloadRl.setOnClickListener(v -> {
            //分辨率选择
            showDefinitionPopup();
        });
        back.setOnClickListener(v -> {
        finish();
        });
        // definition is read at click time, so a quality chosen in the popup applies to the next
        // press.
        downLoadBtn.setOnClickListener(v -> {
            //点击下载。
            addSelectedToDownloadQueue(definition);
        });

        select_all.setOnClickListener(v -> {
            //全选
                if (check_all.getText().toString().equals("全选")){
                    if(adapter !=null){
                        for (int i = 0; i < videoDatas.size(); i++) {
                            videoDatas.get(i).setSelectedDownload(true);
                            adapter.notifyDataSetChanged();
                        }
                        iv_download_unchecked.setBackgroundResource(R.mipmap.collect_course_list_checked_img);
                        check_all.setText("取消全选");
                    }
                }else {
                    if(adapter != null){
                        for (int i = 0; i < videoDatas.size(); i++) {
                            videoDatas.get(i).setSelectedDownload(false);
                            adapter.notifyDataSetChanged();
                        }
                        iv_download_unchecked.setBackgroundResource(R.mipmap.collect_course_list_unchecked_img);
                        check_all.setText("全选");
                    }
                }
        });
    }

    /**
     * Builds the list adapter on videoDatas with the select-all views and download button, and
     * makes a row tap flip that row's selectedDownload flag before redrawing the list.
     */
    public void initAdapter() {
        adapter = new DownloadedAdapter(this, videoDatas,check_all,iv_download_unchecked,downLoadBtn);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // position indexes videoDatas directly, which matches the rows because the adapter was
            // given this same list.
            HuodeVideoInfo video = videoDatas.get(position);
            if(video.isSelectedDownload()){
                video.setSelectedDownload(false);
            }else {
                video.setSelectedDownload(true);
            }
            adapter.notifyDataSetChanged();
        });
    }


    /**
     * Walks every selected video, skips those for which getIsExist reports true, and inserts a new
     * download record at the given quality for the rest, counting the inserts. For example, three
     * selected videos of which one already exists give count 2, so the toolbar badge shows "2 "
     * and a toast appears; if all three exist, count stays 0 and the badge is hidden.
     */
    public void addSelectedToDownloadQueue(int definition) {

        int count = 0;
        for (int i = 0; i < videoDatas.size(); i++) {
            HuodeVideoInfo video = videoDatas.get(i);


            if (video.isSelectedDownload()) {
                String videoDesc = video.getVideoTitle();
                String roomName = video.getCid();
                String imgUrl = video.getVideoCover();
                String long_time = video.getVideoTime();
                // Videos for which getIsExist returns true are neither inserted nor counted.
                if(!DownloadController.getIsExist(getBaseContext(),video.getVideoId())){
                    LogUtil.d("DownloadActivity", "downloadFile: "  + video.getVideoId() + "====" + videoDesc + "===" + imgUrl + "===" +  definition
                            +"==" + proTitle + "==" + stu_id +"==="+ proId+ "===" + subject + "==" + subjectId + "=="
                            + course + "==="+ courseId + "===" + long_time + "===" + roomName) ;
                    // Progress starts at 0. getYear() goes through Integer.parseInt, so a year
                    // that is not a whole number throws NumberFormatException and ends the loop,
                    // leaving records already inserted in place while the badge and toast are not
                    // updated.
                    DownloadController.newinsertDownloadInfos(video.getVideoId(), videoDesc, 0, imgUrl, definition, proTitle,
                            stu_id, proId, subject, subjectId, course, courseId,
                            long_time, video.getType(), Integer.parseInt(video.getYear()), roomName);
                    count++;
                }
            }
        }

        if (count > 0) {
            toolbarReadTest.setVisibility(View.VISIBLE);
            toolbarReadTest.setText(count + " ");
            MultiUtils.showToast(DownloadActivity.this, "文件已加入下载队列");
        } else {
            toolbarReadTest.setVisibility(View.GONE);
        }
    }


    /**
     * Shows the quality chooser as a bottom-anchored popup, highlights the current choice and dims
     * the activity window while it is open. Picking a quality updates definition and the label,
     * then dismisses the popup, and the dismiss listener brings the window back to full opacity.
     */
    private void showDefinitionPopup() {
        View view = View.inflate(this, R.layout.activity_definition, null);
        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // A background drawable is set so that touches outside the popup can dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.showAtLocation(this.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // These fields are looked up on every call because each call inflates a fresh layout;
        // afterwards they point at the newest popup.
        distinctOption = view.findViewById(R.id.distinct);
        highDistinctOption = view.findViewById(R.id.high_distinct);
        superDistinctOption = view.findViewById(R.id.super_distinct);
        finishOption = view.findViewById(R.id.finish);
        popupWindow.setOnDismissListener(() -> setWindowAlpha(1.0f));

        // 30 highlights the third option and 20 the second; any other value, including the
        // starting 0, highlights the first.
        if (definition == 30) {
            distinctOption.setTextColor(getResources().getColor(R.color.black));
            highDistinctOption.setTextColor(getResources().getColor(R.color.black));
            superDistinctOption.setTextColor(getResources().getColor(R.color.color537BFE));
        } else if (definition == 20) {
            distinctOption.setTextColor(getResources().getColor(R.color.black));
            superDistinctOption.setTextColor(getResources().getColor(R.color.black));
            highDistinctOption.setTextColor(getResources().getColor(R.color.color537BFE));
        } else {
            distinctOption.setTextColor(getResources().getColor(R.color.color537BFE));
            highDistinctOption.setTextColor(getResources().getColor(R.color.black));
            superDistinctOption.setTextColor(getResources().getColor(R.color.black));
        }

        distinctOption.setOnClickListener(v -> {
            definition = 10;
            distinctText.setText("清晰");
            distinctOption.setTextColor(getResources().getColor(R.color.color537BFE));
            highDistinctOption.setTextColor(getResources().getColor(R.color.black));
            superDistinctOption.setTextColor(getResources().getColor(R.color.black));
            finishOption.setTextColor(getResources().getColor(R.color.black));
            popupWindow.dismiss();
        });

        highDistinctOption.setOnClickListener(v -> {
            definition = 20;
            distinctText.setText("高清");
            distinctOption.setTextColor(getResources().getColor(R.color.black));
            highDistinctOption.setTextColor(getResources().getColor(R.color.color537BFE));
            superDistinctOption.setTextColor(getResources().getColor(R.color.black));
            finishOption.setTextColor(getResources().getColor(R.color.black));
            popupWindow.dismiss();
        });

        superDistinctOption.setOnClickListener(v -> {
            definition = 30;
            distinctText.setText("超清");
            distinctOption.setTextColor(getResources().getColor(R.color.black));
            superDistinctOption.setTextColor(getResources().getColor(R.color.color537BFE));
            highDistinctOption.setTextColor(getResources().getColor(R.color.black));
            finishOption.setTextColor(getResources().getColor(R.color.black));
            popupWindow.dismiss();
        });

        // The finish option only closes the popup; definition and the label keep their earlier
        // values.
        finishOption.setOnClickListener(v -> {
            distinctOption.setTextColor(getResources().getColor(R.color.black));
            highDistinctOption.setTextColor(getResources().getColor(R.color.black));
            superDistinctOption.setTextColor(getResources().getColor(R.color.black));
            finishOption.setTextColor(getResources().getColor(R.color.color537BFE));
            popupWindow.dismiss();
        });

        // Dimming runs after showAtLocation, so the popup is normally showing here; the dismiss
        // listener sets alpha back to 1.0.
        if (popupWindow.isShowing()) {
            setWindowAlpha(0.8f);
        }

    }


    /**
     * Sets the activity window's alpha and turns on FLAG_DIM_BEHIND; it is called with 0.8 while
     * the popup is up and 1.0 after it closes.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.alpha = alpha;
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        this.getWindow().setAttributes(lp);
    }
}

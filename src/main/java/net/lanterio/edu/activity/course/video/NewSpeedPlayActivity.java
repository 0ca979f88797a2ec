package net.lanterio.edu.activity.course.video;

import android.app.Activity;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bokecc.livemodule.utils.MyImageView;
import com.bokecc.sdk.mobile.play.MarqueeView;
import com.bokecc.vod.utils.MultiUtils;
import com.bokecc.vod.view.HotspotSeekBar;
import com.bokecc.vod.view.ProgressObject;
import com.bokecc.vod.view.ProgressView;
import com.bokecc.vod.view.QAView;
import com.bokecc.vod.view.SubtitleView;

import java.util.ArrayList;
import java.util.List;

import net.lanterio.edu.R;
import net.lanterio.edu.activity.login.LoginActivity;
import net.lanterio.edu.adapter.course.note.NoteListAdapter;
import net.lanterio.edu.base.Constants;
import net.lanterio.edu.bean.CourseRecord;
import net.lanterio.edu.bean.course.NoteBean;
import net.lanterio.edu.bean.course.NoteListBean;
import net.lanterio.edu.bean.course.VideoRecordingBean;
import net.lanterio.edu.bean.login.GlobalsBean;
import net.lanterio.edu.bean.login.IsWxRegistBean;
import net.lanterio.edu.util.AppPrefs;
import net.lanterio.edu.util.ToastHelper;
import net.lanterio.edu.util.record.CourseRecordDAO;

/**
 * One instance serves as both the TextureView's surface listener and the shared click listener, so
 * every view registered in initViews reports its clicks to the single onClick below.
 */
public class NewSpeedPlayActivity extends Activity implements TextureView.SurfaceTextureListener, View.OnClickListener {

    /**
     * Every view field below stays null until initViews runs from onCreate, so code reading these
     * public fields earlier gets null.
     */
    public TextView slideProgressText;// 滑动进度文本
    public TextView videoTitleText;// 标题
    public TextView currentTimeText;// 当前播放时间
    public TextView videoTimeText;
    public TextView playSpeedText;// 当前播放倍速
    public TextView playDefinitionText;// 当前画质
    public TextView videoSelectText;// 视频选择文本
    public TextView errorInfoText;// 播放错误信息文本
    public TextView operationText;
    public TextView closePauseAdText;
    public TextView watchTipText;// 观看提示文本
    public TextView preWatchOverText;// 预览播放完成文本
    public TextView speedPlayTitleText;
    public TextView speedListText;
    public TextView speedNoteText;
    public TextView speedNoteNoText;
    public TextView gifTipsText;
    public TextView gifCancelText;
    public TextView adCountdownText;
    public TextView skipAdText;
    public TextView knowMoreText;
    public TextureView videoTexture;//画面

    public ImageView backImage;
    public ImageView fullScreenImage;
    public ImageView gifShowImage;
    public ImageView gifStopImage;
    public ImageView collectImage;
    public ImageView expandImage;
    public MyImageView introImage;
    public ImageView addImage;
    public ImageView speedBackImage;
    public ImageView speedForwardImage;
    public ImageView smallWindowPlayImage;
    public ImageView pauseAdImage;
    public ImageView switchToAudioImage;
    public ImageView moreSettingsImage;
    public ImageView createGifImage;
    public ImageView saveGifImage;
    public ImageView nextVideoImage;
    public ImageView playPauseImage;
    public ImageView lockImage;
    public ImageView adFullScreenImage;
    public ImageView projectionBackImage;
    public ImageView projectionScreenBackImage;
    public ImageView researchImage;
    public ImageView plusVolumeImage;
    public ImageView minusVolumeImage;
    public ImageView portraitProjectionImage;

    public ListView speedNoteListView;
    public ListView playListView;
    public ListView deviceListView;

    public Button closeProjectionButton;

    public RelativeLayout playContainer;
    public RelativeLayout listLayout;
    public RelativeLayout  introLayout;
    public RelativeLayout sectionALayout;
    public RelativeLayout sectionBLayout;
    public RelativeLayout introContainer;
    public RelativeLayout speedNoteLayout;
    public RelativeLayout playVideoLayout;
    public RelativeLayout pauseAdLayout;
    public RelativeLayout projectioningLayout;
    public LinearLayout speedListLayout;
    public LinearLayout selectDeviceLayout;
    public LinearLayout searchingLayout;
    public LinearLayout notFoundLayout;
    public LinearLayout connectFailLayout;
    public LinearLayout loadVideoLayout;
    public LinearLayout progressLayout;
    public LinearLayout titleAudioLayout;
    public LinearLayout speedDefSelectLayout;
    public LinearLayout playErrorLayout;
    public LinearLayout showGifLayout;
    public LinearLayout audioViewLayout;
    public LinearLayout adLayout;
    public LinearLayout preWatchOverLayout;
    public LinearLayout rewatchLayout;
    public LinearLayout nextLayout;
    public LinearLayout overCloseLayout;
    public LinearLayout volumeLayout;
    public LinearLayout brightnessLayout;
    public LinearLayout projectionScreenLayout;
    public LinearLayout projectionVolumeLayout;
    public TextView courseTitleText;
    public TextView lessonTitleText;
    public TextView currentWifiText;
    public TextView projectionStateText;

    public SubtitleView subtitleView;
    public QAView qaView;
    public ProgressBar volumeProgressBar;
    public ProgressBar brightnessProgressBar;
    public MarqueeView marqueeView;
    public HotspotSeekBar progressSeekBar;
    public ProgressView progressView;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before initViews, because findViewById only finds views once the layout
        // is inflated into the window; called earlier, every lookup returns null.
        setContentView(R.layout.activity_new_speed_play);//设置主布局
        MultiUtils.setStatusBarColor(this, R.color.black,false);
        // The flag lasts only while this window is shown, so the screen may dim again once the
        // activity leaves the foreground.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//屏幕常亮
        // This runs after setContentView and before the activity is attached to a window, so the
        // TextureView listener is in place before its surface can become available.
        initViews();//初始化方法
    }
    /**
     * Values are in milliseconds: 15 * 1000 = 15000 ms for the longest GIF recording and 3 * 1000
     * = 3000 ms for the shortest.
     */
    public int maxDuration = 15 * 1000; // gif录制时长
    public int minTime =  3 * 1000; // gif最短时长
    public int seekStepMs = 200;
    /**
     * This is created with the activity, so it already exists when initViews hands it to
     * progressView.
     */
    ProgressObject progressData = new ProgressObject();

    /**
     * 初始化View
     */
    public void initViews() {
        //播放控制器
        backImage = findViewById(R.id.iv_back);
        fullScreenImage = findViewById(R.id.iv_video_full_screen);//全屏按钮
        nextVideoImage = findViewById(R.id.iv_next_video);
        playPauseImage = findViewById(R.id.iv_play_pause);
        switchToAudioImage = findViewById(R.id.iv_switch_to_audio);
        moreSettingsImage = findViewById(R.id.iv_more_settings);
        createGifImage = findViewById(R.id.iv_create_gif);
        saveGifImage = findViewById(R.id.iv_save_gif);
        gifShowImage = findViewById(R.id.gif_show);
        gifStopImage = findViewById(R.id.iv_gif_stop);
        lockImage = findViewById(R.id.iv_lock_or_unlock);
        adFullScreenImage = findViewById(R.id.iv_ad_full_screen);

        videoTitleText = findViewById(R.id.tv_video_title);
        currentTimeText = findViewById(R.id.tv_current_time);
        videoTimeText = findViewById(R.id.tv_video_time);
        playSpeedText = findViewById(R.id.tv_play_speed);
        playDefinitionText = findViewById(R.id.tv_play_definition);
        videoSelectText = findViewById(R.id.tv_video_select);
        errorInfoText = findViewById(R.id.tv_error_info);
        operationText = findViewById(R.id.tv_operation);
        gifTipsText = findViewById(R.id.gif_tips);
        gifCancelText = findViewById(R.id.gif_cancel);
        adCountdownText = findViewById(R.id.tv_ad_countdown);
        skipAdText = findViewById(R.id.tv_skip_ad);
        knowMoreText = findViewById(R.id.tv_know_more);
        closePauseAdText = findViewById(R.id.tv_close_pause_ad);
        watchTipText = findViewById(R.id.tv_watch_tip);
        preWatchOverText = findViewById(R.id.tv_pre_watch_over);

        playListView = findViewById(R.id.lv_play_list);

        speedNoteNoText = findViewById(R.id.tv_speed_note_no);
        speedNoteListView = findViewById(R.id.lv_speed_note);
        speedNoteLayout = findViewById(R.id.rl_speed_note);
        addImage = findViewById(R.id.iv_new_speed_play_add);
        speedListLayout = findViewById(R.id.ll_speed_list);
        speedListText = findViewById(R.id.tv_speed_list);
        speedNoteText = findViewById(R.id.tv_speed_note);
        speedPlayTitleText = findViewById(R.id.tv_speed_play_title);

        videoTexture = findViewById(R.id.tv_video);

        loadVideoLayout = findViewById(R.id.ll_load_video);
        progressLayout = findViewById(R.id.ll_progress_and_fullscreen);
        selectDeviceLayout = findViewById(R.id.ll_select_projection_device);
        projectionScreenLayout = findViewById(R.id.ll_projection_screen);
        projectionVolumeLayout = findViewById(R.id.ll_projection_volume);
        searchingLayout = findViewById(R.id.ll_searching_device);
        notFoundLayout = findViewById(R.id.ll_not_find_device);
        connectFailLayout = findViewById(R.id.ll_connect_projection_fail);
        titleAudioLayout = findViewById(R.id.ll_title_and_audio);
        speedDefSelectLayout = findViewById(R.id.ll_speed_def_select);
        playErrorLayout = findViewById(R.id.ll_play_error);
        audioViewLayout = findViewById(R.id.ll_audio_view);
        playVideoLayout = findViewById(R.id.rl_play_video);
        smallWindowPlayImage = findViewById(R.id.iv_small_window_play);

        speedBackImage = findViewById(R.id.iv_speed_video_back);
        speedForwardImage = findViewById(R.id.iv_speed_video_forward);
        pauseAdLayout = findViewById(R.id.rl_pause_ad);
        progressSeekBar = findViewById(R.id.sb_progress);

        subtitleView = findViewById(R.id.sv_subtitle);
        showGifLayout = findViewById(R.id.ll_show_gif);
        preWatchOverLayout = findViewById(R.id.ll_pre_watch_over);
        rewatchLayout = findViewById(R.id.ll_rewatch);
        nextLayout = findViewById(R.id.ll_next);
        overCloseLayout = findViewById(R.id.ll_over_close);
        adLayout = findViewById(R.id.ll_ad);
        pauseAdImage = findViewById(R.id.iv_pause_ad);

        projectionBackImage = findViewById(R.id.iv_projection_back);
        projectionScreenBackImage = findViewById(R.id.iv_projection_screen_back);
        // progressView takes the duration limits as int values here, so changing maxDuration or
        // minTime after initViews does not change what it was given.
        progressView = (ProgressView) findViewById(R.id.gif_progress_view);
        progressView.setMaxDuration(maxDuration);
        progressView.setMinTime(minTime);
        progressView.setData(progressData);
        currentWifiText = findViewById(R.id.tv_current_wifi);
        projectionStateText = findViewById(R.id.tv_projection_state);
        deviceListView = findViewById(R.id.lv_device);
        researchImage = findViewById(R.id.iv_research);
        plusVolumeImage = findViewById(R.id.iv_plus_volume);
        minusVolumeImage = findViewById(R.id.iv_minus_volume);
        portraitProjectionImage = findViewById(R.id.iv_portrait_projection);
        projectioningLayout = findViewById(R.id.rl_projectioning);

        closeProjectionButton = findViewById(R.id.btn_close_projection);
        volumeLayout = findViewById(R.id.ll_volume);
        brightnessLayout = findViewById(R.id.ll_brightness);
        volumeProgressBar = findViewById(R.id.pb_volume);
        brightnessProgressBar = findViewById(R.id.pb_brightness);
        slideProgressText = findViewById(R.id.tv_slide_progress);
        marqueeView = findViewById(R.id.mv_video);
//选课，简介的控件
        introContainer=findViewById(R.id.rl_jianjie);
        playContainer=findViewById(R.id.bofang);

        introLayout=findViewById(R.id.lv_rl_jianjie);
        sectionALayout=findViewById(R.id.lv_rla);

        collectImage=findViewById(R.id.lv_rl_collect_imga);
        sectionBLayout=findViewById(R.id.lv_rlb);
        lessonTitleText=findViewById(R.id.title_keci);

        expandImage=findViewById(R.id.zhankan_img);

        listLayout=findViewById(R.id.lv_rl);
        courseTitleText=findViewById(R.id.course_title);
        introImage=findViewById(R.id.jianjie_img);

        // Each registration dereferences a looked-up view, so an ID missing from
        // activity_new_speed_play makes findViewById return null and throws NullPointerException
        // during onCreate.
        backImage.setOnClickListener(this);
        fullScreenImage.setOnClickListener(this);
        nextVideoImage.setOnClickListener(this);
        playPauseImage.setOnClickListener(this);
        addImage.setOnClickListener(this);
        playSpeedText.setOnClickListener(this);
        playDefinitionText.setOnClickListener(this);
        videoSelectText.setOnClickListener(this);
        switchToAudioImage.setOnClickListener(this);
        moreSettingsImage.setOnClickListener(this);
        speedListText.setOnClickListener(this);
        speedNoteText.setOnClickListener(this);
        createGifImage.setOnClickListener(this);
        saveGifImage.setOnClickListener(this);
        gifCancelText.setOnClickListener(this);
        gifStopImage.setOnClickListener(this);
        skipAdText.setOnClickListener(this);
        smallWindowPlayImage.setOnClickListener(this);
        speedBackImage.setOnClickListener(this);
        speedForwardImage.setOnClickListener(this);
        knowMoreText.setOnClickListener(this);
        researchImage.setOnClickListener(this);
        lockImage.setOnClickListener(this);
        adFullScreenImage.setOnClickListener(this);
        pauseAdImage.setOnClickListener(this);
        closePauseAdText.setOnClickListener(this);
        rewatchLayout.setOnClickListener(this);
        nextLayout.setOnClickListener(this);
        overCloseLayout.setOnClickListener(this);
        projectionBackImage.setOnClickListener(this);
        plusVolumeImage.setOnClickListener(this);
        minusVolumeImage.setOnClickListener(this);
        portraitProjectionImage.setOnClickListener(this);
        closeProjectionButton.setOnClickListener(this);
        projectionScreenBackImage.setOnClickListener(this);
        // The TextureView creates its SurfaceTexture only after attaching to a
        // hardware-accelerated window, so setting the listener here in onCreate is early enough
        // for onSurfaceTextureAvailable.
        videoTexture.setSurfaceTextureListener(this);


//选课，简介的点击监听
        introLayout.setOnClickListener(this);
        sectionALayout.setOnClickListener(this);
        sectionBLayout.setOnClickListener(this);
        expandImage.setOnClickListener(this);
        playVideoLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {//点击方法



    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning false tells the TextureView not to release the SurfaceTexture, so releasing it
        // becomes this class's job; returning true lets the TextureView release it after this
        // callback.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    // ---- NotePresenter callbacks (network replies for the notes, collect and watch-record calls) ----

    public void onErrorMessage(String msg) {
        ToastHelper.showToast(this, msg);
    }

    /** Shows the notes of all groups in the note list; "no notes" text when there are none. */
    public void onNotesLoaded(NoteListBean bean) {
        List<NoteListBean.DataBean> notes = new ArrayList<>();
        if (bean.getCode() == 0 && bean.getData() != null) {
            for (NoteListBean.DatasBean group : bean.getData()) {
                if (group != null && group.getList() != null) {
                    notes.addAll(group.getList());
                }
            }
        }
        speedNoteListView.setAdapter(new NoteListAdapter(this, notes));
        speedNoteNoText.setVisibility(notes.isEmpty() ? View.VISIBLE : View.GONE);
        speedNoteListView.setVisibility(notes.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /** Login expired: same as BaseActivity.startLogin (toast, drop the token, open the login screen). */
    public void onLoginExpired(String msg) {
        ToastHelper.showToast(this, msg);
        AppPrefs.getInstance(this).putString(Constants.token, "");
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /** Code -98 is a network failure the presenter has already reported. */
    public void onNoteDeleted(IsWxRegistBean bean) {
        if (bean.getCode() == 0) {
            ToastHelper.showToast(this, "删除成功");
        } else if (bean.getCode() != -98) {
            ToastHelper.showToast(this, "删除失败");
        }
    }

    public void onNoteUpdated(GlobalsBean bean) {
        if (bean.getCode() == 0) {
            ToastHelper.showToast(this, "修改成功");
        } else {
            ToastHelper.showToast(this, bean.getMsg());
        }
    }

    public void onNoteAdded(NoteBean bean) {
        if (bean.getCode() == 0) {
            ToastHelper.showToast(this, "添加成功");
        } else if (bean.getCode() != -98) {
            ToastHelper.showToast(this, bean.getMsg());
        }
    }

    /**
     * Code 0 = stored, -1 = the server already has this record. Any other reply keeps the record for
     * a later upload, like a failed request.
     */
    public void onRecordUploaded(VideoRecordingBean bean) {
        if (bean.getCode() != 0 && bean.getCode() != -1) {
            onRecordUploadFailed(bean.getCourseRecord());
        }
    }

    /** Keeps the record in the local record table, which UploadErrorRecordsService uploads later. */
    public void onRecordUploadFailed(CourseRecord record) {
        CourseRecordDAO recordDAO = new CourseRecordDAO(this);
        recordDAO.open();
        recordDAO.insert(record);
        recordDAO.close();
    }



}

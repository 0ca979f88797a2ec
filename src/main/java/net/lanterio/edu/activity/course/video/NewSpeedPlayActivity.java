/*
 * Plays a course's lessons in a VodPlayer, either online by video id or from a downloaded file,
 * with a lesson list, a notes panel, a collect toggle and a download entry. onCreate inflates the
 * layout, initViews finds the views, and initPlayer reads the launching Intent, builds the lesson
 * list and calls play. From there the player's prepared, completion and error listeners lead to
 * startPlaying, the next lesson or the error panel. startPlaying and stopPlaying keep playedMs,
 * playingSince and counting in step, while the watch record in record is filled by refreshRecord
 * and sent by finishRecord. NotePresenter replies come back through the public on... methods at
 * the end.
 */
package net.lanterio.edu.activity.course.video;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bokecc.livemodule.utils.MyImageView;
import com.bokecc.sdk.mobile.play.MarqueeView;
import com.bokecc.sdk.mobile.play.VodPlayer;
import com.bokecc.vod.data.HuodeVideoInfo;
import com.bokecc.vod.data.ObjectBox;
import com.bokecc.vod.data.VideoPosition;
import com.bokecc.vod.data.VideoPositionDBHelper;
import com.bokecc.vod.utils.MultiUtils;
import com.bokecc.vod.view.HotspotSeekBar;
import com.bokecc.vod.view.ProgressObject;
import com.bokecc.vod.view.ProgressView;
import com.bokecc.vod.view.QAView;
import com.bokecc.vod.view.SubtitleView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lanterio.edu.R;
import net.lanterio.edu.activity.course.download.DownloadActivity;
import net.lanterio.edu.activity.login.LoginActivity;
import net.lanterio.edu.adapter.course.course.CourseCatalogueAdapter;
import net.lanterio.edu.adapter.course.note.NoteListAdapter;
import net.lanterio.edu.base.Constants;
import net.lanterio.edu.bean.CourseRecord;
import net.lanterio.edu.bean.course.NoteBean;
import net.lanterio.edu.bean.course.NoteListBean;
import net.lanterio.edu.bean.course.VideoRecordingBean;
import net.lanterio.edu.bean.login.GlobalsBean;
import net.lanterio.edu.bean.login.IsWxRegistBean;
import net.lanterio.edu.presenter2.NotePresenter;
import net.lanterio.edu.util.AppPrefs;
import net.lanterio.edu.util.TimeUtil;
import net.lanterio.edu.util.ToastHelper;
import net.lanterio.edu.util.record.CourseRecordDAO;
import net.lanterio.edu.util.record.OfflineRecordManager;
import net.lanterio.edu.view.TimerPauseDialog;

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
        // speedDownloadText is found here rather than in initViews, but initPlayer sets its
        // visibility, so this lookup must stay before initPlayer.
        speedDownloadText = findViewById(R.id.tv_speed_download);
        speedDownloadText.setOnClickListener(this);
        // initViews finds collectImage but does not register it, so this is where its clicks start
        // reaching onClick, under lv_rl_collect_imga, which calls toggleCollect.
        collectImage.setOnClickListener(this);
        // initPlayer needs every view found above, including speedDownloadText and collectImage,
        // because it sets adapters and visibility on them and then starts loading the first
        // lesson.
        initPlayer();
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
        progressView = findViewById(R.id.gif_progress_view);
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

    // ---- playing: the lesson list, the player, the last position, notes, collect and the watch records ----

    /** Playing speeds the speed button steps through. */
    private static final float[] SPEEDS = {1.0f, 1.25f, 1.5f, 2.0f, 0.75f};
    /** How far the rewind and forward buttons move, in milliseconds. */
    private static final int SEEK_STEP_MS = 15 * 1000;

    public TextView speedDownloadText;
    /**
     * This handler is bound to the main looper, so progressTick runs on the UI thread and may
     * touch views; onDestroy removes everything posted to it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Redraws the time texts and seek bar, then reposts itself one second later. startPlaying
     * removes any pending copy before posting, so one chain runs at a time, and stopPlaying ends
     * it.
     */
    private final Runnable progressTick = new Runnable() {
        @Override
        public void run() {
            showProgress();
            handler.postDelayed(this, 1000);
        }
    };
    /**
     * Created in initPlayer from onCreate; onPause and onDestroy call it without a null check, so
     * they rely on onCreate having finished.
     */
    public VodPlayer player;
    private NotePresenter notePresenter;
    private VideoPositionDBHelper positionDBHelper;
    /**
     * Saves the watch record while playing and calls refreshRecord before each save; it is given
     * record in startPlaying and stopped in stopPlaying.
     */
    private OfflineRecordManager recordManager;
    /**
     * This is the current lesson's watch record. It stays null during local play, until
     * startPlaying creates one, and after finishRecord sends it. play clears it, so each lesson
     * opening gets its own record from newRecord.
     */
    private CourseRecord record;
    /**
     * Never null after initPlayer, because a missing extra becomes an empty list and a lesson is
     * appended when the id is not found, so current always indexes a real entry.
     */
    private ArrayList<HuodeVideoInfo> videoDatas;
    private CourseCatalogueAdapter playListAdapter;
    /**
     * noteListAdapter shows this same list object, so onNotesLoaded clears and refills it in place
     * and then notifies rather than replacing it.
     */
    private final List<NoteListBean.DataBean> notes = new ArrayList<>();
    private NoteListAdapter noteListAdapter;
    /**
     * Holds the most recently opened note dialog; onNoteAdded and onNoteUpdated dismiss whichever
     * dialog it holds when their reply arrives.
     */
    private AlertDialog noteDialog;
    /**
     * This is the index into videoDatas of the lesson now loaded. keepPosition, newRecord,
     * loadNotes, toggleCollect and openDownloads all read the lesson at this index.
     */
    private int current;
    /**
     * Index into SPEEDS, starting at 0 (1.0x); the speed button steps it and wraps from 4 (0.75x)
     * back to 0.
     */
    private int speedIndex;
    private boolean localPlay;
    private String courseTitle;
    private int type;
    private int years;
    /** Where the first lesson starts, in milliseconds (the launcher's "time", in seconds). */
    private long startAt;
    /** Time played of the current lesson's record, in milliseconds, and since when it runs. */
    private long playedMs;
    /**
     * The uptime at which the current counting run began; it only means something while counting
     * is true.
     */
    private long playingSince;
    /**
     * True from startPlaying until stopPlaying adds the running stretch to playedMs, so a second
     * stopPlaying in a row does not add the same stretch twice.
     */
    private boolean counting;

    /** Reads what the launcher sent (an online lesson with its list, or a downloaded video) and opens the lesson. */
    private void initPlayer() {
        Intent intent = getIntent();
        localPlay = intent.getBooleanExtra("isLocalPlay", false);
        courseTitle = intent.getStringExtra("title");
        type = intent.getIntExtra("type", 0);
        years = intent.getIntExtra("years", 0);
        // The extra is in seconds; multiplying by 1000L does the arithmetic in long, so 90 becomes
        // 90000 ms.
        startAt = intent.getIntExtra("time", 0) * 1000L;
        // A missing extra gives null; the empty list that replaces it lets the search below run
        // and the append after it work.
        videoDatas = intent.getParcelableArrayListExtra("videoDatas");
        if (videoDatas == null) {
            videoDatas = new ArrayList<>();
        }
        String videoId = intent.getStringExtra("videoId");
        // -1 means not found. The loop does not break, so a duplicated id keeps the last match,
        // and a null videoId matches no entry because equals is called on each entry's id.
        current = -1;
        for (int i = 0; i < videoDatas.size(); i++) {
            if (videoDatas.get(i).getVideoId() != null && videoDatas.get(i).getVideoId().equals(videoId)) {
                current = i;
            }
        }
        if (current < 0) {
            // the lesson is not in the list (a downloaded video, or one the launcher left out): a list of its own
            HuodeVideoInfo video = new HuodeVideoInfo(intent.getStringExtra("videoTitle"), videoId,
                    String.valueOf(intent.getIntExtra("strPlay_duration", 0)), "", "");
            video.setCid(intent.getStringExtra("cid"));
            video.setSid(intent.getStringExtra("sid"));
            video.setIs_coll(intent.getBooleanExtra("is_coll", false));
            video.setType(type);
            video.setYear(String.valueOf(years));
            videoDatas.add(video);
            current = videoDatas.size() - 1;
        }
        courseTitleText.setText(courseTitle != null ? courseTitle : "");
        playListAdapter = new CourseCatalogueAdapter(this, videoDatas);
        playListView.setAdapter(playListAdapter);
        // A tapped row starts at position 0 rather than startAt, though the prepared listener
        // still seeks to a position saved for that lesson.
        playListView.setOnItemClickListener((parent, view, position, id) -> play(position, 0));
        noteListAdapter = new NoteListAdapter(this, notes);
        noteListAdapter.setOnItemClickListener(new NoteListAdapter.NoteItemListener() {
            @Override
            public void onItemLongClick(View v, int position) {
                // position is an index into notes, which is the list the adapter draws from, so
                // the row and the note match.
                confirmDeleteNote(notes.get(position));
            }

            @Override
            public void onItemClick(View v, int position) {
                showNoteDialog(notes.get(position));
            }
        });
        speedNoteListView.setAdapter(noteListAdapter);
        // The notes panel starts hidden, and play reloads notes only while it is visible, so notes
        // are first fetched when the notes tab is opened.
        speedNoteLayout.setVisibility(View.GONE);
        // downloaded videos are played without an account, so notes, collect and downloads are of online lessons
        collectImage.setVisibility(localPlay ? View.GONE : View.VISIBLE);
        speedNoteText.setVisibility(localPlay ? View.GONE : View.VISIBLE);
        speedDownloadText.setVisibility(localPlay ? View.GONE : View.VISIBLE);

        notePresenter = new NotePresenter(this);
        positionDBHelper = new VideoPositionDBHelper(ObjectBox.get());
        recordManager = new OfflineRecordManager(this, this::refreshRecord);
        player = new VodPlayer();
        // Runs once a lesson has loaded. A saved position greater than 0 wins over startAt, and
        // either one is used only if it lies strictly inside the duration. For example, startAt
        // 90000 on a 60000 ms lesson is ignored, and playback starts from the beginning.
        player.setOnPreparedListener(p -> {
            loadVideoLayout.setVisibility(View.GONE);
            long at = startAt;
            VideoPosition saved = positionDBHelper.getVideoPosition(videoDatas.get(current).getVideoId());
            if (saved != null && saved.position > 0) {
                at = saved.position;
            }
            if (at > 0 && at < p.getDuration()) {
                p.seekTo(at);
            }
            // The speed is applied again on every prepare, so a speed chosen earlier carries over
            // to the next lesson.
            p.setSpeed(SPEEDS[speedIndex]);
            startPlaying();
        });
        // Moves on to the next lesson from position 0. After the last lesson it pauses,
        // keepPosition stores 0 if the position has reached the duration, and the record is sent.
        player.setOnCompletionListener(p -> {
            if (current + 1 < videoDatas.size()) {
                play(current + 1, 0);
            } else {
                stopPlaying();
                keepPosition();
                finishRecord();
            }
        });
        // The message is not shown; the error panel's operationText retries through onClick with
        // play(current, startAt).
        player.setOnErrorListener((p, message) -> {
            loadVideoLayout.setVisibility(View.GONE);
            playErrorLayout.setVisibility(View.VISIBLE);
        });
        // initViews does not register operationText, so its click listener is set here, before the
        // first play can fail.
        operationText.setOnClickListener(this);
        play(current, startAt);
    }

    /** Opens lesson INDEX of the list at the given position (milliseconds) and starts it once loaded. */
    private void play(int index, long at) {
        // Only a prepared player has its old lesson paused, its position stored and its record
        // sent. This has to happen before current changes below, because keepPosition and
        // finishRecord read the lesson at current.
        if (player.isPrepared()) {
            stopPlaying();
            keepPosition();
            finishRecord();
        }
        // All selection flags are cleared so the list highlights only the lesson chosen here.
        for (HuodeVideoInfo video : videoDatas) {
            video.setSelected(false);
        }
        current = index;
        // startAt is replaced so the prepared listener and the retry button both use this call's
        // position.
        startAt = at;
        HuodeVideoInfo video = videoDatas.get(index);
        video.setSelected(true);
        playListAdapter.notifyDataSetChanged();
        videoTitleText.setText(video.getVideoTitle());
        lessonTitleText.setText(video.getVideoTitle());
        speedPlayTitleText.setText(video.getVideoTitle());
        // The star reflects the lesson's stored is_coll flag, which toggleCollect flips locally.
        collectImage.setImageResource(video.getIs_coll() ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
        playErrorLayout.setVisibility(View.GONE);
        loadVideoLayout.setVisibility(View.VISIBLE);
        // Clearing record means startPlaying makes a new one for this lesson instead of reusing
        // the previous lesson's record.
        record = null;
        if (localPlay) {
            // the file DownloadService found: the title and the format in the download folder
            String format = getIntent().getStringExtra("format");
            // The file is the path extra folder joined with the lesson title plus the format
            // extra. For example, folder dir, title A and format .mp4 give dir/A.mp4; a null
            // format adds nothing.
            player.setDataSource(new File(getIntent().getStringExtra("path"), video.getVideoTitle() + (format != null ? format : "")).getPath());
        } else {
            player.setVideoPlayInfo(video.getVideoId(), "YOUR_USER_ID", "YOUR_API_KEY");
        }
        // Loading is asynchronous; playback begins only in the prepared listener set in
        // initPlayer, or the error listener shows the error panel.
        player.prepareAsync();
        // Notes are fetched for the new lesson only when the panel is open, matching what
        // onNotesLoaded will show.
        if (speedNoteLayout.getVisibility() == View.VISIBLE) {
            loadNotes();
        }
    }

    private void startPlaying() {
        player.start();
        // uptimeMillis ignores wall-clock changes, so the difference taken in stopPlaying or
        // refreshRecord is elapsed time since this start.
        playingSince = SystemClock.uptimeMillis();
        counting = true;
        playPauseImage.setImageResource(android.R.drawable.ic_media_pause);
        // Removing any pending tick before posting keeps a repeated start from running two
        // one-second chains.
        handler.removeCallbacks(progressTick);
        handler.post(progressTick);
        // Local playback keeps no watch record. Online, a record left over from a pause is reused,
        // so one record covers a lesson until play or finishRecord clears it.
        if (!localPlay) {
            if (record == null) {
                record = newRecord();
            }
            recordManager.setRecord(record);
            recordManager.start();
        }
    }

    private void stopPlaying() {
        // The running stretch is added only once per start, e.g. a start at uptime 10000 and a
        // stop at 40000 add 30000 ms to playedMs.
        if (counting) {
            playedMs += SystemClock.uptimeMillis() - playingSince;
            counting = false;
        }
        player.pause();
        playPauseImage.setImageResource(android.R.drawable.ic_media_play);
        handler.removeCallbacks(progressTick);
        // One last redraw after the tick is removed leaves the shown time at the paused position.
        showProgress();
        // Local playback has no record, so the record manager is stopped only when startPlaying
        // had started it.
        if (record != null) {
            recordManager.stop();
        }
    }

    private void showProgress() {
        currentTimeText.setText(clock(player.getCurrentPosition()));
        videoTimeText.setText(clock(player.getDuration()));
        // The seek bar works in whole seconds: a 125400 ms duration gives max 125, and a 61999 ms
        // position gives progress 61.
        progressSeekBar.setMax((int) (player.getDuration() / 1000));
        progressSeekBar.setProgress((int) (player.getCurrentPosition() / 1000));
    }

    private static String clock(long ms) {
        // Integer division drops the fraction, so 61999 ms is formatted as 61 seconds; zero or
        // negative values show 00:00.
        int seconds = (int) (ms / 1000);
        return seconds <= 0 ? "00:00" : TimeUtil.formatDuration(seconds);
    }

    private void seekBy(long ms) {
        if (player.isPrepared()) {
            // Does nothing until the player is prepared. The display is redrawn right away instead
            // of waiting up to a second for progressTick.
            player.seekTo(player.getCurrentPosition() + ms);
            showProgress();
        }
    }

    /** The lesson's position, kept for its next opening; played to the end, it starts over. */
    private void keepPosition() {
        // A position at or past the duration is stored as 0, so a finished lesson reopens from the
        // start; for example, 600000 of 600000 ms stores 0.
        long position = player.getCurrentPosition() >= player.getDuration() ? 0 : player.getCurrentPosition();
        VideoPosition videoPosition = positionDBHelper.getVideoPosition(videoDatas.get(current).getVideoId());
        // When no row exists, or the returned row's videoId differs, a new VideoPosition is made
        // for this lesson instead of writing into that row.
        if (videoPosition == null || !videoDatas.get(current).getVideoId().equals(videoPosition.videoId)) {
            videoPosition = new VideoPosition();
            videoPosition.videoId = videoDatas.get(current).getVideoId();
        }
        // The position is cast to int milliseconds, which holds positions up to about 24.8 days.
        videoPosition.position = (int) position;
        positionDBHelper.updateVideoPosition(videoPosition);
    }

    // ---- the watch record of the lesson: kept offline while playing, sent when the lesson ends or is left ----

    private CourseRecord newRecord() {
        // Built from the current lesson and the player's state when playback starts: the duration
        // and start position in whole seconds and the current speed. The record id is stu_id, cid
        // and the current wall time joined by underscores, e.g. 7_12_T where T is
        // System.currentTimeMillis().
        HuodeVideoInfo video = videoDatas.get(current);
        AppPrefs prefs = AppPrefs.getInstance(this);
        CourseRecord courseRecord = new CourseRecord(video.getVideoTitle(), player.getDuration() / 1000, type,
                number(prefs.getString(Constants.course_home_select_pid)), number(video.getCid()), video.getVideoId(),
                years, number(video.getSid()), prefs.getString(Constants.stu_id) + "_" + video.getCid() + "_" + System.currentTimeMillis(),
                1, System.currentTimeMillis() / 1000, (int) (player.getCurrentPosition() / 1000), SPEEDS[speedIndex], 0, "online");
        // playedMs restarts with each new record, so rate_dur counts only the play time that
        // belongs to this record.
        playedMs = 0;
        return courseRecord;
    }

    /**
     * Null or non-numeric text gives 0, because trim on null and parseInt on bad text both throw
     * RuntimeExceptions that are caught here. For example, " 42 " gives 42 and "4a" gives 0.
     */
    private static int number(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** Called by the record manager before each save: where the lesson is and how long it was played. */
    private void refreshRecord() {
        // The field is read into a local once, so the check and the writes below use the same
        // record even if record is changed meanwhile.
        CourseRecord courseRecord = record;
        if (courseRecord != null) {
            // While playing, the stretch since playingSince is added to playedMs; e.g. playedMs
            // 30000 plus 12500 ms running gives rate_dur 42.
            long played = playedMs + (player.isPlaying() ? SystemClock.uptimeMillis() - playingSince : 0);
            courseRecord.lecture_at = (int) (player.getCurrentPosition() / 1000);
            courseRecord.rate_dur = (int) (played / 1000);
        }
    }

    /** Sends the lesson's record; its last saved row is then on the server (see onRecordUploaded). */
    private void finishRecord() {
        if (record != null) {
            // The record is sent with the token header and cleared at once, so a second call, such
            // as completion followed by onDestroy, sends nothing.
            notePresenter.uploadVideoRecord(token(), record);
            record = null;
        }
    }

    private Map<String, Object> token() {
        Map<String, Object> headers = new HashMap<>();
        // The stored token goes into the Authorization header unchanged; no scheme prefix is added
        // here.
        headers.put("Authorization", AppPrefs.getInstance(this).getString(Constants.token));
        return headers;
    }

    // ---- notes and collect ----

    private void loadNotes() {
        Map<String, Object> param = new HashMap<>();
        // Notes are requested by the current lesson's cid, and the reply arrives in onNotesLoaded.
        param.put("pyaclass_id", videoDatas.get(current).getCid());
        notePresenter.loadNotes(token(), param);
    }

    /** Adds a note at the current position, or (note given) changes that note's text. */
    private void showNoteDialog(final NoteListBean.DataBean note) {
        View noteView = LayoutInflater.from(this).inflate(R.layout.dialog_course_note, null);
        // The dialog is not cancelable, so back and outside taps leave it open. Only the close
        // icon or a successful add or update reply dismisses it.
        noteDialog = new AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert).setView(noteView).setCancelable(false).create();
        final EditText editText = noteView.findViewById(R.id.et_course_note);
        ((TextView) noteView.findViewById(R.id.tv_course_note_title)).setText(note == null ? "添加笔记" : "更新笔记");
        if (note != null) {
            editText.setText(note.getDesc());
        }
        // The position is captured when the dialog opens, in whole seconds, so a new note marks
        // where playback was then, not when it is sent.
        final long at = player.getCurrentPosition() / 1000;
        noteView.findViewById(R.id.iv_course_note_close).setOnClickListener(v -> noteDialog.dismiss());
        noteView.findViewById(R.id.bt_course_note).setOnClickListener(v -> {
            String text = editText.getText().toString();
            // empty text sends nothing and leaves the dialog open
            if (TextUtils.isEmpty(text)) {
                return;
            }
            Map<String, Object> param = new HashMap<>();
            param.put("descript", text);
            // A null note means adding, which sends the lesson's cid, title and time point;
            // otherwise only the note's id and the new text are sent.
            if (note == null) {
                HuodeVideoInfo video = videoDatas.get(current);
                param.put("pyaclass_id", video.getCid());
                param.put("pyaclass_name", video.getVideoTitle());
                param.put("time_point", at);
                notePresenter.addNote(token(), param);
            } else {
                param.put("id", note.getId());
                notePresenter.updateNote(token(), param);
            }
        });
        noteDialog.show();
        noteDialog.getWindow().setGravity(Gravity.BOTTOM);
    }

    private void confirmDeleteNote(final NoteListBean.DataBean note) {
        final TimerPauseDialog dialog = new TimerPauseDialog(this, "确认删除该笔记吗？", "取消", "确认");
        dialog.setCallback(new TimerPauseDialog.Callback2() {
            @Override
            public void onCancel() {
                dialog.dismiss();
            }

            @Override
            public void onSure() {
                Map<String, Object> param = new HashMap<>();
                param.put("id", note.getId());
                // The list refreshes only after the server replies, in onNoteDeleted.
                notePresenter.deleteNote(token(), param);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void toggleCollect() {
        HuodeVideoInfo video = videoDatas.get(current);
        Map<String, Object> param = new HashMap<>();
        // Removing sends the cid under play_ids, while adding sends cid, sid and type under
        // play_id, course_id and type.
        if (video.getIs_coll()) {
            param.put("play_ids", video.getCid());
            notePresenter.deleteCollection(token(), param);
        } else {
            param.put("play_id", video.getCid());
            param.put("course_id", video.getSid());
            param.put("type", type);
            notePresenter.addCollection(token(), param);
        }
        // The flag, icon and toast switch before any reply arrives, so they show the requested
        // state rather than a confirmed one.
        video.setIs_coll(!video.getIs_coll());
        collectImage.setImageResource(video.getIs_coll() ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
        ToastHelper.showToast(this, video.getIs_coll() ? "收藏成功" : "已取消收藏");
    }

    /** The download picker for this course's lessons. */
    private void openDownloads() {
        HuodeVideoInfo video = videoDatas.get(current);
        AppPrefs prefs = AppPrefs.getInstance(this);
        Intent intent = new Intent(this, DownloadActivity.class);
        // The whole lesson list is passed on, so the download picker offers every lesson of this
        // screen.
        intent.putParcelableArrayListExtra("videoDatas", videoDatas);
        intent.putExtra("proTitle", prefs.getString(Constants.course_home_select_pname));
        intent.putExtra("stu_id", prefs.getString(Constants.stu_id));
        intent.putExtra("proId", prefs.getString(Constants.course_home_select_pid));
        // grouped on the downloaded page by subject, then by this course (the launcher's sid)
        String subjectName = prefs.getString(Constants.course_home_select_sname);
        // subject carries this screen's course title, and course carries the stored subject name,
        // or the course title when that name is empty; both ids carry the lesson's sid.
        intent.putExtra("subject", courseTitle);
        intent.putExtra("subjectId", video.getSid());
        intent.putExtra("course", TextUtils.isEmpty(subjectName) ? courseTitle : subjectName);
        intent.putExtra("courseId", video.getSid());
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {//点击方法
        // Clicks are told apart by view id, so each branch below matches a layout id registered in
        // initViews, onCreate or initPlayer.
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.iv_play_pause) {
            // Resuming needs a prepared player, so before loading finishes the button does
            // nothing.
            if (player.isPlaying()) {
                stopPlaying();
            } else if (player.isPrepared()) {
                startPlaying();
            }
        } else if (id == R.id.iv_next_video || id == R.id.ll_next) {
            // The next lesson starts at position 0; on the last lesson only a toast is shown.
            if (current + 1 < videoDatas.size()) {
                play(current + 1, 0);
            } else {
                ToastHelper.showToast(this, "已经是最后一节了");
            }
        } else if (id == R.id.iv_speed_video_back) {
            seekBy(-SEEK_STEP_MS);
        } else if (id == R.id.iv_speed_video_forward) {
            seekBy(SEEK_STEP_MS);
        } else if (id == R.id.tv_play_speed) {
            // Steps through 1.0, 1.25, 1.5, 2.0 and 0.75, then back to 1.0; from index 4, (4 + 1)
            // % 5 gives 0.
            speedIndex = (speedIndex + 1) % SPEEDS.length;
            player.setSpeed(SPEEDS[speedIndex]);
            // The float's string form is shown with an x, e.g. 1.25x or 1.0x.
            playSpeedText.setText(SPEEDS[speedIndex] + "x");
            // While playing, the record manager is told the new rate; while paused, the record's
            // rate field is set directly.
            if (record != null && player.isPlaying()) {
                recordManager.setRate(SPEEDS[speedIndex]);
            } else if (record != null) {
                record.rate = SPEEDS[speedIndex];
            }
        } else if (id == R.id.tv_operation) {
            // Retries the current lesson at the last startAt, with the same path as the first
            // load.
            play(current, startAt);
        } else if (id == R.id.tv_speed_list || id == R.id.tv_video_select) {
            // The lesson list and the notes panel share one area, so showing one hides the other.
            playListView.setVisibility(View.VISIBLE);
            speedNoteLayout.setVisibility(View.GONE);
        } else if (id == R.id.tv_speed_note) {
            playListView.setVisibility(View.GONE);
            speedNoteLayout.setVisibility(View.VISIBLE);
            loadNotes();
        } else if (id == R.id.iv_new_speed_play_add) {
            showNoteDialog(null);
        } else if (id == R.id.lv_rl_collect_imga) {
            toggleCollect();
        } else if (id == R.id.tv_speed_download) {
            openDownloads();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing stops the tick and the record manager, and the saved position lets this lesson
        // resume here. The record itself stays open until the next lesson switch, completion or
        // onDestroy sends it.
        if (player.isPlaying()) {
            stopPlaying();
        }
        if (player.isPrepared()) {
            keepPosition();
        }
    }

    @Override
    protected void onDestroy() {
        // Pending ticks are removed before the player is released, so progressTick cannot run
        // against a released player.
        handler.removeCallbacksAndMessages(null);
        if (player.isPrepared()) {
            stopPlaying();
        }
        // This runs whether or not the player is prepared, so a record opened earlier is still
        // sent.
        finishRecord();
        player.release();
        recordManager.release();
        super.onDestroy();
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
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    // ---- NotePresenter callbacks (network replies for the notes, collect and watch-record calls) ----

    public void onErrorMessage(String msg) {
        ToastHelper.showToast(this, msg);
    }

    /** Shows the lesson's notes (of all its groups) in the note list; "no notes" text when there are none. */
    public void onNotesLoaded(NoteListBean bean) {
        // The list is cleared first, so a non-zero code or null data leaves it empty and shows the
        // no-notes text. Null groups and null group lists are skipped.
        notes.clear();
        if (bean.getCode() == 0 && bean.getData() != null) {
            for (NoteListBean.DatasBean group : bean.getData()) {
                if (group != null && group.getList() != null) {
                    notes.addAll(group.getList());
                }
            }
        }
        noteListAdapter.notifyDataSetChanged();
        speedNoteNoText.setVisibility(notes.isEmpty() ? View.VISIBLE : View.GONE);
        speedNoteListView.setVisibility(notes.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /** Login expired: same as BaseActivity.startLogin (toast, drop the token, open the login screen). */
    public void onLoginExpired(String msg) {
        ToastHelper.showToast(this, msg);
        // The token is overwritten with an empty string before the login screen opens.
        AppPrefs.getInstance(this).putString(Constants.token, "");
        Intent intent = new Intent(this, LoginActivity.class);
        // NEW_TASK with CLEAR_TASK removes every activity of the task, so back does not return to
        // this player.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /** Code -98 is a network failure the presenter has already reported. */
    public void onNoteDeleted(IsWxRegistBean bean) {
        if (bean.getCode() == 0) {
            ToastHelper.showToast(this, "删除成功");
            loadNotes();
        } else if (bean.getCode() != -98) {
            ToastHelper.showToast(this, "删除失败");
        }
    }

    public void onNoteUpdated(GlobalsBean bean) {
        if (bean.getCode() == 0) {
            ToastHelper.showToast(this, "修改成功");
            // Only success closes the dialog and reloads notes; any other code keeps the dialog
            // open and shows the server's message.
            noteDialog.dismiss();
            loadNotes();
        } else {
            ToastHelper.showToast(this, bean.getMsg());
        }
    }

    public void onNoteAdded(NoteBean bean) {
        if (bean.getCode() == 0) {
            ToastHelper.showToast(this, "添加成功");
            noteDialog.dismiss();
            // The list reloads only when the notes panel is showing; otherwise it is fetched when
            // the panel is opened.
            if (speedNoteLayout.getVisibility() == View.VISIBLE) {
                loadNotes();
            }
        } else if (bean.getCode() != -98) {
            ToastHelper.showToast(this, bean.getMsg());
        }
    }

    /**
     * Code 0 = stored, -1 = the server already has this record: its last saved row is dropped from the
     * local record table. Any other reply keeps it for a later upload, like a failed request.
     */
    public void onRecordUploaded(VideoRecordingBean bean) {
        if (bean.getCode() != 0 && bean.getCode() != -1) {
            onRecordUploadFailed(bean.getCourseRecord());
            return;
        }
        // The DAO is opened and closed around this single delete, which is given both the
        // record_id and the version of the record that was sent.
        CourseRecordDAO recordDAO = new CourseRecordDAO(this);
        recordDAO.open();
        recordDAO.deleteByRecordIdAndVersion(bean.getCourseRecord().record_id, bean.getCourseRecord().version);
        recordDAO.close();
    }

    /**
     * The record's rows stay in the local record table (the record manager saved them while playing), which
     * UploadErrorRecordsService uploads later.
     */
    public void onRecordUploadFailed(CourseRecord record) {
    }
}

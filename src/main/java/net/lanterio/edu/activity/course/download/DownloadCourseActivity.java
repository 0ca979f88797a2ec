/*
 * Hosts the downloaded and in-progress download lists as pages of a ViewPager and asks
 * DownloadService to start each time the screen resumes. initView sets the title, builds the pager
 * adapter with the tab titles "已下载" and "下载中", links the TabLayout to the pager and installs the
 * listeners. Page changes write ConfigUtil.DOWNLOADING, a static value shared with other classes,
 * and show the edit button only on the second page, handing it to the DownloadingFragment. A
 * "downing" extra of 1 opens the second page directly.
 */
package net.lanterio.edu.activity.course.download;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bokecc.vod.ConfigUtil;
import com.bokecc.vod.download.DownloadService;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import net.lanterio.edu.R;
import net.lanterio.edu.adapter.course.course.download.DownloadCoursePagerAdapter;
import net.lanterio.edu.base.BaseActivity;
import net.lanterio.edu.fragment.course.download.AlreadyDownloadFragment;
import net.lanterio.edu.fragment.course.download.DownloadingFragment;

/**
 * @className: DownloadCourseActivity
 * @packageName: net.lanterio.edu.activity.course.download
 * @description: 点击下载之后，跳转到自己下载页的界面
 */
public class DownloadCourseActivity extends BaseActivity {

    @BindView(R.id.im_back)
    RelativeLayout imBack;
    @BindView(R.id.index)
    TextView index;
    @BindView(R.id.toolbar_titles)
    TextView toolbarTitles;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_right_test)
    TextView toolbarRightTest; //这里用的是那个编辑 编辑的初始值
    @BindView(R.id.download_course_tab_layout)
    TabLayout downloadCourseTabLayout;
    @BindView(R.id.download_course_rl_tab)
    RelativeLayout downloadCourseRlTab;
    @BindView(R.id.download_course_question_pager)
    ViewPager downloadCourseQuestionPager;
    /**
     * The one in-progress fragment, kept as a field so the page listener can hand it the toolbar
     * edit button.
     */
    private DownloadingFragment downloadingFragment;

    @Override
    protected void onResume() {
        super.onResume();
        // startService is called on every resume; for a service that is already running, Android
        // only delivers another start request.
        startService(new Intent(this, DownloadService.class));
    }

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_download_course;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        toolbarTitle.setText("课程下载");
        Intent intent = getIntent();
        // 0 when the extra is absent; 1 is the value DownloadActivity's toolbar link sends.
        int downloading = intent.getIntExtra("downing", 0);
        String[] downloads = new String[]{"已下载", "下载中"};
        String[] mIndex = new String[]{"0", "1"};

        List<Fragment> fragments = new ArrayList<>();
        downloadingFragment = new DownloadingFragment();
        for (int i = 0; i < downloads.length; i++) {
            AlreadyDownloadFragment alreadyDownloadFragment = new AlreadyDownloadFragment();
            fragments.add(alreadyDownloadFragment);
            fragments.add(downloadingFragment);
        }
        // Tab titles come from downloads, so the first page is titled 已下载 and the second 下载中.
        DownloadCoursePagerAdapter downloadCoursePagerAdapter = new DownloadCoursePagerAdapter(getSupportFragmentManager(), fragments, downloads);
        downloadCourseQuestionPager.setAdapter(downloadCoursePagerAdapter);

        if (downloadCourseTabLayout != null) {
            downloadCourseTabLayout.setupWithViewPager(downloadCourseQuestionPager);
        }
        bindListeners();

        downloadCourseTabLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clicked view's tag is read as an int: tag 0 while the first tab is selected
                // sets DOWNLOADING to 2, any other case sets it to 1.
                int tab = (int) v.getTag();
                if (tab == 0 && downloadCourseTabLayout.getTabAt(tab).isSelected()) {            //第一个指示下载完成的按钮
                    ConfigUtil.DOWNLOADING = 2;
                } else {
                    ConfigUtil.DOWNLOADING = 1;
                }
            }
        });

        downloadCourseQuestionPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 1 shows the edit button reset to "编辑", sets DOWNLOADING to 2 and passes the
                // button to the in-progress fragment; any other page hides the button and sets 1.
                if (position == 1) {
                    toolbarRightTest.setText("编辑");
                    toolbarRightTest.setVisibility(View.VISIBLE);
                    ConfigUtil.DOWNLOADING = 2;
                    if(downloadingFragment != null){
                        downloadingFragment.setEditButton(toolbarRightTest);
                    }
                } else {
                    ConfigUtil.DOWNLOADING = 1;
                    toolbarRightTest.setText("编辑");
                    toolbarRightTest.setVisibility(View.GONE);
                }
            }
        });

        // The page listener is installed before this call, so opening on page 1 also runs
        // onPageSelected and shows the edit button.
        if (downloading == 1) {
            downloadCourseQuestionPager.setCurrentItem(1);
        }
    }

    public void bindListeners() {
        imBack.setOnClickListener(v -> {
            finish();
        });

    }
}

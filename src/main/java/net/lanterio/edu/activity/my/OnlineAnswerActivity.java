/*
 * Shows a two-page question screen: an ask form at page 0 and the user's question list at page 1.
 * They sit in a NoScrollViewPager through DownloadCoursePagerAdapter. Two tab labels switch pages
 * and each calls selectAskTab or selectMyQuestionsTab. These recolor the labels and move the
 * underline, and the pager's page listener applies the same styling whenever the page changes. A
 * red badge is shown when the starting intent has a positive "news" extra and is hidden once page
 * 1 is selected.
 */
package net.lanterio.edu.activity.my;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import net.lanterio.edu.R;
import net.lanterio.edu.adapter.course.course.download.DownloadCoursePagerAdapter;
import net.lanterio.edu.base.BaseActivity;
import net.lanterio.edu.fragment.my.question.AskQuesFragment;
import net.lanterio.edu.fragment.my.question.QuesListFragment;
import net.lanterio.edu.view.NoScrollViewPager;

public class OnlineAnswerActivity extends BaseActivity {


    @BindView(R.id.im_back)
    RelativeLayout imBack;
    @BindView(R.id.index)
    TextView index;
    @BindView(R.id.toolbar_titles)
    TextView toolbarTitles;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_right_test)
    TextView toolbarRightTest;

    @BindView(R.id.question_pager)
    NoScrollViewPager questionPager;
    @BindView(R.id.tv_downloading)
    TextView tvDownloading;
    @BindView(R.id.line_downloading)
    View lineDownloading;
    @BindView(R.id.tv_downloaded)
    TextView tvDownloaded;
    @BindView(R.id.line_downloaded)
    View lineDownloaded;
    @BindView(R.id.vie)
    View vie;
    @BindView(R.id.red)
    TextView red;

    /**
     * Titles are in page order and are passed to the pager adapter.
     */
    public static String[] tabTitles = {"我要提问", "我的问题"};


    @Override
    protected void initView() {
        toolbarTitles.setText("在线答疑");
        // The list order fixes the page indices: 0 is the ask form and 1 is the question list. The
        // onPageSelected branches rely on this.
        AskQuesFragment askFragment = new AskQuesFragment();
        QuesListFragment questionListFragment = new QuesListFragment();
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(askFragment);
        fragmentList.add(questionListFragment);
        DownloadCoursePagerAdapter fragmentPagerAdapter = new DownloadCoursePagerAdapter(getSupportFragmentManager(), fragmentList, tabTitles);
        questionPager.setAdapter(fragmentPagerAdapter);
        // Keeps the tab styling in step with the page whenever it changes. It also clears the
        // badge the first time page 1 is reached.
        questionPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    selectAskTab();
                } else if (position == 1) {
                    selectMyQuestionsTab();
                    // Nothing in this class shows the badge again after this.
                    red.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // A view holds one click listener. Whichever of this listener and the binding's listener
        // is set last is the one that handles taps on this label.
        tvDownloading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The styling is set before setCurrentItem. No onPageSelected arrives when the
                // page is already current, so this keeps the styling right in that case too.
                selectAskTab();
                questionPager.setCurrentItem(0);

            }
        });

        tvDownloaded.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectMyQuestionsTab();
                // Calls clearInputs on the ask page before moving to the list.
                if (askFragment != null) {
                    askFragment.clearInputs();
                }
                // If the pager was on page 0, this triggers onPageSelected(1), which also hides
                // the badge.
                questionPager.setCurrentItem(1);

            }
        });
    }

    @Override
    protected void initData() {
        // The default is 0, so a missing extra hides the badge. Any count above 0 shows it.
        if (getIntent().getIntExtra("news",0)>0){
            red.setVisibility(View.VISIBLE);
        }else {
            red.setVisibility(View.GONE);
        }
    }

    /**
     * Mirror of selectAskTab. The active label gets color537BFE and the other gets textgray.
     * INVISIBLE keeps the hidden underline's space, so the tab row does not shift.
     */
    private void selectMyQuestionsTab() {
        tvDownloading.setTextColor(getResources().getColor(R.color.textgray));
        tvDownloaded.setTextColor(getResources().getColor(R.color.color537BFE));
        lineDownloading.setVisibility(View.INVISIBLE);
        lineDownloaded.setVisibility(View.VISIBLE);
    }

    private void selectAskTab() {
        tvDownloading.setTextColor(getResources().getColor(R.color.color537BFE));
        tvDownloaded.setTextColor(getResources().getColor(R.color.textgray));
        lineDownloading.setVisibility(View.VISIBLE);
        lineDownloaded.setVisibility(View.INVISIBLE);
    }


    @OnClick({R.id.im_back, R.id.tv_downloading, R.id.tv_downloaded})
    public void onViewClicked(View view) {
        // Only the back button acts here. The tab ids fall through because page switching is
        // handled by the listeners set in initView.
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
        }
    }

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_online_answer;
    }


}

/*
 * Shows a subject's live lessons as tabbed pages. The launching Intent supplies the subject id,
 * name and year: these set the toolbar title, feed every page fragment, and pass on to the handout
 * screen opened from the toolbar's right-hand text. The views come from the @BindView fields,
 * which the matching binding class fills in.
 */
package net.lanterio.edu.activity.course.livestreaming;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import net.lanterio.edu.R;
import net.lanterio.edu.activity.course.jiangyi.JiangYiActivity;
import net.lanterio.edu.adapter.course.course.LiveLessonPagerAdapter;
import net.lanterio.edu.base.BaseActivity;
import net.lanterio.edu.fragment.course.LiveLessonFragment;
import net.lanterio.edu.fragment.course.LiveStreamingFragment;

public class LiveLessonActivity extends BaseActivity {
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
    @BindView(R.id.course_livelesson_tab_layout)
     TabLayout courseLivelessonTabLayout;
    @BindView(R.id.course_livelesson_rl_tab)
    RelativeLayout courseLivelessonRlTab;
    @BindView(R.id.course_livelesson_tab_view)
     View courseLivelessonTabView;
    @BindView(R.id.course_livelesson_question_pager)
    ViewPager courseLivelessonQuestionPager;

    /**
     * This layout must contain every id bound below, because the binding requires each one to be
     * present.
     */
    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_live_lesson;
    }

    @Override
    protected void initView() {
        // Shows the right toolbar text as the handout button. Its click listener is attached in
        // initData, where the subject id is read.
        toolbarRightTest.setText("查看讲义");
        toolbarRightTest.setVisibility(View.VISIBLE);
        initBackButton();
    }

    @Override
    protected void initData() {

        Intent intents = getIntent();
        // Missing extras fall back to 0 for the ints and null for the name. sId is captured by the
        // click listener below, so it must stay effectively final.
        int sId = intents.getIntExtra("s_id", 0);
        String sName = intents.getStringExtra("s_name");
        int years = intents.getIntExtra("years", 0);
        // Int plus String concatenates, so years 3 and name "Math" give the title "3Math"; a year
        // of 0 (none) is left out.
        toolbarTitle.setText((years == 0 ? "" : years) + sName);

        toolbarRightTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LiveLessonActivity.this, JiangYiActivity.class);
                // The handout screen receives the id under the key "sid", not "s_id" as it arrived
                // here.
                intent.putExtra("sid",sId);
                startActivity(intent);
            }
        });

        String[] title = new String[]{"直播预告", "直播回放"};
        String[] type = new String[]{"0", "1"};
        List<Fragment> fragments = new ArrayList<>();
        // Each pass over type appends a LiveStreamingFragment built with the id and an empty name,
        // then a LiveLessonFragment built with the id and name. The adapter gets the fragments in
        // that order, together with the title array.
        for (int i = 0; i < type.length; i++) {
            LiveStreamingFragment allFragment = new LiveStreamingFragment();
            fragments.add(allFragment.newInstance(sId, ""));
            LiveLessonFragment adoptFragment = new LiveLessonFragment();
            fragments.add(adoptFragment.newInstance(sId,sName));
        }
        LiveLessonPagerAdapter adapter=new LiveLessonPagerAdapter(getSupportFragmentManager(),fragments,title);
        courseLivelessonQuestionPager.setAdapter(adapter);
        // setupWithViewPager builds one tab per adapter page and labels each from the adapter's
        // page titles.
        if (courseLivelessonTabLayout != null) {
            courseLivelessonTabLayout.setupWithViewPager(courseLivelessonQuestionPager);
        }
    }

    public void initBackButton() {
        // The back button closes this screen without setting a result.
        imBack.setOnClickListener(view -> onBackClicked(view));
    }

    private void onBackClicked(View view) {
        finish();
    }
}

/*
 * Runs a public-class screen with two text tabs that swap the content area between an
 * OpenClassFragment and a LookBackFragment. Both fragments are created once with the activity, and
 * the same instances go to FragmentSwitcher on every switch. The first tab's fragment is shown
 * when data is initialised. One click handler serves both tabs and the back button.
 */
package net.lanterio.edu.activity.course.livestreaming;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import net.lanterio.edu.R;
import net.lanterio.edu.base.BaseActivity;
import net.lanterio.edu.fragment.live.open.LookBackFragment;
import net.lanterio.edu.fragment.live.open.OpenClassFragment;
import net.lanterio.edu.util.FragmentSwitcher;

public class OpenLiveClassActivity extends BaseActivity {

    @BindView(R.id.tv_live_open_class_one)
    TextView openClassTab;
    @BindView(R.id.tv_live_open_class_two)
    TextView lookBackTab;
    @BindView(R.id.view_live_open_class_one)
    View openClassTabLine;
    @BindView(R.id.view_live_open_class_two)
    View lookBackTabLine;
    @BindView(R.id.fl_live_open_class_main)
    FrameLayout rankMain;
    @BindView(R.id.toolbar_titles)
    TextView toolbarTitles;

    OpenClassFragment openClassFragment = new OpenClassFragment();
    LookBackFragment lookBackFragment = new LookBackFragment();

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_live_open_class;
    }

    @Override
    protected void initView() {
        toolbarTitles.setText("公开课");
    }

    @Override
    protected void initData() {
        // Only the fragment is shown here. The tab underlines and colours are left alone until a
        // tab is clicked, so their starting look comes from the layout.
        FragmentSwitcher.showFragment(getSupportFragmentManager(), openClassFragment, R.id.fl_live_open_class_main);
    }
    @OnClick({R.id.tv_live_open_class_one, R.id.tv_live_open_class_two,R.id.im_back})
    public void onViewClicked(View view) {
        // Each tab case switches which underline is visible and which label takes the highlight
        // colour, then shows that tab's fragment. Clicking the tab already selected repeats the
        // same steps.
        switch (view.getId()) {
            case R.id.tv_live_open_class_one:
                openClassTabLine.setVisibility(View.VISIBLE);
                lookBackTabLine.setVisibility(View.GONE);
                openClassTab.setTextColor(getResources().getColor(R.color.dataApp));
                lookBackTab.setTextColor(getResources().getColor(R.color.huisu));
                FragmentSwitcher.showFragment(getSupportFragmentManager(), openClassFragment, R.id.fl_live_open_class_main);
                break;
            case R.id.tv_live_open_class_two:
                lookBackTabLine.setVisibility(View.VISIBLE);
                openClassTabLine.setVisibility(View.GONE);
                lookBackTab.setTextColor(getResources().getColor(R.color.dataApp));
                openClassTab.setTextColor(getResources().getColor(R.color.huisu));
                FragmentSwitcher.showFragment(getSupportFragmentManager(), lookBackFragment, R.id.fl_live_open_class_main);
                break;
            case R.id.im_back:
                // Back closes the screen.
                finish();
                break;

        }
    }
}

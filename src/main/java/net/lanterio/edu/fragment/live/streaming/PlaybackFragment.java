/*
 * Hosts two tabs inside the fl_playback_main container: a time-based playback list and the subject
 * list of PlaybackCourseNewFragment. initData shows the time tab first. Tapping a tab header
 * recolours both headers and shows the indicator under the tapped one. It then hands the matching
 * child fragment to FragmentSwitcher along with the child fragment manager.
 */
package net.lanterio.edu.fragment.live.streaming;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import net.lanterio.edu.R;
import net.lanterio.edu.base.BaseFragment;
import net.lanterio.edu.util.FragmentSwitcher;

public class PlaybackFragment extends BaseFragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    @BindView(R.id.tv_play_back_time)
    TextView tvPlayBackTime;
    @BindView(R.id.view_play_back_time)
    View viewPlayBackTime;
    @BindView(R.id.tv_play_back_course)
    TextView tvPlayBackCourse;
    @BindView(R.id.view_play_back_course)
    View viewPlayBackCourse;
    @BindView(R.id.re_tab)
    LinearLayout reTab;
    @BindView(R.id.fl_playback_main)
    FrameLayout rankMain;

    private String param1;
    private String param2;

    /**
     * Both child fragments are created once with this fragment, and the same instances are passed
     * to FragmentSwitcher on every tab switch.
     */
    PlaybackTimeFragment timeFragment = new PlaybackTimeFragment();
    PlaybackCourseNewFragment courseFragment = new PlaybackCourseNewFragment();

    public PlaybackFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            param1 = getArguments().getString(ARG_PARAM1);
            param2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_playback;
    }

    @Override
    protected void initView(View view) {
    }

    @Override
    protected void initData() {
        // Nothing here sets the header colours or indicators, so they stay as the layout defines
        // them until the first tap.
        FragmentSwitcher.showFragment(getChildFragmentManager(), timeFragment, R.id.fl_playback_main);
    }

    @OnClick({R.id.tv_play_back_time, R.id.tv_play_back_course})
    public void onViewClicked(View view) {
        // The two branches mirror each other. The tapped header gets colorFF861C and the other
        // gets color7F7F7F; only the tapped header's indicator view is visible, and then its
        // fragment is shown in the container.
        switch (view.getId()) {
            case R.id.tv_play_back_time:
                tvPlayBackTime.setTextColor(getResources().getColor(R.color.colorFF861C));
                tvPlayBackCourse.setTextColor(getResources().getColor(R.color.color7F7F7F));
                viewPlayBackTime.setVisibility(View.VISIBLE);
                viewPlayBackCourse.setVisibility(View.GONE);
                FragmentSwitcher.showFragment(getChildFragmentManager(), timeFragment, R.id.fl_playback_main);
                break;
            case R.id.tv_play_back_course:
                tvPlayBackCourse.setTextColor(getResources().getColor(R.color.colorFF861C));
                tvPlayBackTime.setTextColor(getResources().getColor(R.color.color7F7F7F));
                viewPlayBackTime.setVisibility(View.GONE);
                viewPlayBackCourse.setVisibility(View.VISIBLE);
                FragmentSwitcher.showFragment(getChildFragmentManager(), courseFragment, R.id.fl_playback_main);
                break;
        }
    }
}

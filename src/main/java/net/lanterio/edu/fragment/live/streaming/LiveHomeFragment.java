/*
 * Hosts two pages in a NoScrollViewPager, LiveFragment at position 0 and PlaybackFragment at
 * position 1. Two header labels act as tabs, and a separate entry hands OpenLiveClassActivity to
 * goTo. Taps on a header label and page changes both go through selectTab, which recolors the
 * labels and moves the pager to keep header and page in step. The adapter keeps its pages in a
 * static array, and refreshLiveFragment reloads the live list while that page is shown.
 */
package net.lanterio.edu.fragment.live.streaming;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import net.lanterio.edu.R;
import net.lanterio.edu.activity.course.livestreaming.OpenLiveClassActivity;
import net.lanterio.edu.base.BaseFragment;
import net.lanterio.edu.view.NoScrollViewPager;

public class LiveHomeFragment extends BaseFragment {


    private String paramOne;
    private String paramTwo;


    /**
     * These tab values match pager positions 0 and 1; selectTab handles only these two.
     */
    private final int TAB_LIVE = 0;
    private final int TAB_PLAYBACK = 1;
    private final int TAB_OTHER = 2;
    /**
     * Updated only by header taps; onPageSelected calls selectTab without changing this field.
     */
    private int currentTab = TAB_LIVE;



    @BindView(R.id.tvCustomerInfoSecondCommitTF)
    TextView tvCustomerInfoSecondCommitTF;
    @BindView(R.id.relayoutCustomerInfoSecondCommitTF)
    RelativeLayout relayoutCustomerInfoSecondCommitTF;
    @BindView(R.id.tvCarInfoSecondCommitTF)
    TextView tvCarInfoSecondCommitTF;
    @BindView(R.id.relayoutCarInfoSecondCommitTF)
    RelativeLayout relayoutCarInfoSecondCommitTF;

    @BindView(R.id.tvOtherInfoSecondCommitTF)
    TextView tvOtherInfoSecondCommitTF;

    @BindView(R.id.live_open_classrl)
    LinearLayout liveOpenClassrl;

    @BindView(R.id.viewpager)
    NoScrollViewPager viewpager;



    /**
     * Stores the strings under param1 and param2, the keys that onCreate reads back.
     */
    public static LiveHomeFragment newInstance(String param1, String param2) {
        LiveHomeFragment fragment = new LiveHomeFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    public LiveHomeFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            paramOne = getArguments().getString("param1");
            paramTwo = getArguments().getString("param2");
        }
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_live_home;
    }

    @Override
    protected void initView(View v) {

    }


    @Override
    protected void initData() {

        relayoutCarInfoSecondCommitTF.setOnClickListener(this::selectCarTab);
        relayoutCustomerInfoSecondCommitTF.setOnClickListener(this::selectCustomerTab);
        liveOpenClassrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goTo(OpenLiveClassActivity.class);
            }
        });
        // Uses the child fragment manager so the pages are nested in this fragment. The
        // one-argument FragmentPagerAdapter constructor keeps the setUserVisibleHint calls that
        // LiveFragment relies on for its first load.
        pagerAdapter = new TabFragmentPagerAdapter(getChildFragmentManager());

        viewpager.setAdapter(pagerAdapter);
        viewpager.setHorizontalScrollBarEnabled(false);

        // Keeps the header in step when the pager changes page; positions other than 0 and 1 are
        // ignored.
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    selectTab(TAB_LIVE);
                } else if (position == 1) {
                    selectTab(TAB_PLAYBACK);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {


            }

        });
    }

    private void selectCarTab(View view) {
        currentTab = TAB_PLAYBACK;
        selectTab(TAB_PLAYBACK);
    }

    private void selectCustomerTab(View view) {
        currentTab = TAB_LIVE;
        selectTab(TAB_LIVE);
    }

    /**
     * The parameter shadows the currentTab field, so only the argument decides the branch. Both
     * branches set both labels to 16sp and differ only in the colors. setCurrentItem fires
     * onPageSelected, which calls this again with the same tab; that page is already current, so
     * ViewPager does not fire again.
     */
    private void selectTab(int currentTab) {
        if (currentTab == TAB_LIVE) {
            tvCustomerInfoSecondCommitTF.setTextColor(getResources().getColor(R.color.exeTitle));
            tvCarInfoSecondCommitTF.setTextColor(getResources().getColor(R.color.colorB9B9B9));
            tvCustomerInfoSecondCommitTF.setTextSize(16f);
            tvCarInfoSecondCommitTF.setTextSize(16f);
            if (viewpager != null) {
                viewpager.setCurrentItem(0);
            }
        } else if (currentTab == TAB_PLAYBACK) {
            tvCustomerInfoSecondCommitTF.setTextColor(getResources().getColor(R.color.colorB9B9B9));
            tvCarInfoSecondCommitTF.setTextColor(getResources().getColor(R.color.exeTitle));
            tvCarInfoSecondCommitTF.setTextSize(16f);
            tvCustomerInfoSecondCommitTF.setTextSize(16f);
            if (viewpager != null) {
                viewpager.setCurrentItem(1);
            }
        }
    }



    /**
     * Static, so each new TabFragmentPagerAdapter replaces the array for every LiveHomeFragment
     * instance; getItem hands out these instances.
     */
    private static Fragment[] fragments;
    private TabFragmentPagerAdapter pagerAdapter;
    public static String[] titles = new String[]{
            "直播预告",
            "直播回放"
    };

    public static class TabFragmentPagerAdapter extends FragmentPagerAdapter {

        public TabFragmentPagerAdapter(FragmentManager fm) {
            super(fm);

            fragments = new Fragment[]{
                    new LiveFragment(),
                    new PlaybackFragment()
            };
        }

        @Override
        public Fragment getItem(int position) {
            return fragments[position];
        }

        @Override
        public int getCount() {
            // Fixed at 2 to match the fragments and titles arrays; a larger count would index past
            // both.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

    }

    /**
     * Reloads only while the live page is current, finding the LiveFragment among the child
     * manager's fragments rather than in the static array.
     */
    public void refreshLiveFragment() {
        if (viewpager.getCurrentItem() == 0) {
            for (Fragment fragment : getChildFragmentManager().getFragments()) {
                if (fragment instanceof LiveFragment) {
                    ((LiveFragment) fragment).reload();
                }
            }
        }
    }

}

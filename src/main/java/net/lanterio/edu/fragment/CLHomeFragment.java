/*
 * Shows two pages, a course page and a live page, in a NoScrollViewPager under two header labels
 * that act as tabs. Header clicks and pager page changes both go through selectTab, which
 * recolours the labels and moves the pager, so header and pager stay in step whichever one the
 * user touches. onResume can force a page from HomeActivity's type field and then asks the
 * activity to reset it. Pages come from a static array that each TabFragmentPagerAdapter fills
 * with new instances, and refreshLiveFragment forwards a refresh to the live page while it is
 * shown.
 */
package net.lanterio.edu.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import net.lanterio.edu.R;
import net.lanterio.edu.activity.home.HomeActivity;
import net.lanterio.edu.base.BaseFragment;
import net.lanterio.edu.fragment.course.CourseFragment;
import net.lanterio.edu.fragment.live.streaming.LiveHomeFragment;
import net.lanterio.edu.view.NoScrollViewPager;

public class CLHomeFragment extends BaseFragment {

    /**
     * Entries 0 and 1 are the titles getPageTitle returns for pager positions 0 and 1, so their
     * order must match the fragments array.
     */
    public static String[] tabTitles = {"课程", "课堂"};
    @BindView(R.id.tv_cl_kecheng)
    TextView tvClKecheng;
    @BindView(R.id.rl_cl_kecheng)
    RelativeLayout rlClKeCheng;
    @BindView(R.id.tv_cl_ketang)
    TextView tvClKeTang;
    @BindView(R.id.rl_cl_ketang)
    RelativeLayout rlClKetang;
    @BindView(R.id.vp_cl_home)
    NoScrollViewPager viewpager;
    private String param1;
    private String param2;
    private TabFragmentPagerAdapter pagerAdapter;
    /**
     * Tab ids equal pager positions: tabCourse is page 0 and tabLive is page 1, which
     * onPageSelected and selectTab both assume.
     */
    private final int tabCourse = 0;
    private final int tabLive = 1;
    private final int tabThird = 2;
    private int currentTab = tabCourse;
    /**
     * This is static, so it is shared by every instance. Each new TabFragmentPagerAdapter replaces
     * it.
     */
    private static Fragment[] fragments;


    @Override
    protected void initView(View view) {

    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_cl_home;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The forced switch only happens when the host is HomeActivity; a null, empty or
        // unrecognised type leaves the current page alone.
        if (getActivity() instanceof HomeActivity){
          String type=((HomeActivity) getActivity()).type;
            if (!TextUtils.isEmpty(type)){
                // resetType runs only after a matching switch, which makes the request one-shot,
                // so a later resume without a new type keeps the page the user chose.
                if (type.equals("course")){
                    currentTab=tabCourse;
                    selectTab(tabCourse);
                    ((HomeActivity) getActivity()).resetType();
                }else if (type.equals("live")){
                    currentTab=tabLive;
                    selectTab(tabLive);
                    ((HomeActivity) getActivity()).resetType();
                }
            }
        }

        Log.i("clhome", "onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i("clhome", "onPause");
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.i("clhome", "onStop");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        Log.i("clhome", "isVisibleToUser:" + isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional; without them param1 and param2 stay null.
        if (getArguments() != null) {
            param1 = getArguments().getString("param1");
            param2 = getArguments().getString("param2");
        }
    }

    @Override
    protected void initData() {
        rlClKetang.setOnClickListener(view -> showLiveTab(view));
        rlClKeCheng.setOnClickListener(view -> showCourseTab(view));
        // Pages are added to the child fragment manager, which is where refreshLiveFragment later
        // looks for the LiveHomeFragment.
        pagerAdapter = new TabFragmentPagerAdapter(getChildFragmentManager());
        viewpager.setAdapter(pagerAdapter);
        viewpager.setHorizontalScrollBarEnabled(false);
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the header in step when the page changes without a header click; positions
                // other than 0 and 1 are ignored.
                if (position==0){
                    selectTab(tabCourse);
                }else if (position==1){
                    selectTab(tabLive);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void showLiveTab(View view) {
        currentTab = tabLive;
        selectTab(tabLive);
    }

    private void showCourseTab(View view) {
        currentTab = tabCourse;
        selectTab(tabCourse);
    }

    /**
     * Both labels stay at size 20 and only their colours swap; for example selectTab(1) colours
     * tvClKeTang with exeTitle and tvClKecheng with colorB9B9B9, then moves the pager to page 1.
     * Any other type value does nothing.
     */
    private void selectTab(int type) {
        if (type == tabCourse) {
            tvClKecheng.setTextColor(getResources().getColor(R.color.exeTitle));
            tvClKeTang.setTextColor(getResources().getColor(R.color.colorB9B9B9));
            tvClKecheng.setTextSize(20);
            tvClKeTang.setTextSize(20);
            if (viewpager != null) {
                viewpager.setCurrentItem(0);
            }
        } else if (type == tabLive) {
            tvClKecheng.setTextColor(getResources().getColor(R.color.colorB9B9B9));
            tvClKeTang.setTextColor(getResources().getColor(R.color.exeTitle));
            tvClKeTang.setTextSize(20);
            tvClKecheng.setTextSize(20);
            if (viewpager != null) {
                viewpager.setCurrentItem(1);
            }
        }
    }

    public void refreshLiveFragment() {
        // Refreshes only while the live page is showing. The LiveHomeFragment is looked up among
        // the attached child fragments.
        if (viewpager.getCurrentItem() == 1) {
            for (Fragment f : getChildFragmentManager().getFragments()) {
                if (f instanceof LiveHomeFragment) {
                    ((LiveHomeFragment) f).refreshLiveFragment();
                }
            }

        }
    }

    /**
     * getItem hands out the shared array entries rather than new fragments; FragmentPagerAdapter
     * asks for an item only when the manager holds no fragment for that position yet.
     */
    public static class TabFragmentPagerAdapter extends FragmentPagerAdapter {
        public TabFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
            fragments = new Fragment[]{new CourseFragment(), new LiveHomeFragment()};
        }

        @Override
        public Fragment getItem(int position) {
            return fragments[position];
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        /**
         * Fixed at 2 to match the fragments array and tabTitles; a position of 2 or more would
         * throw ArrayIndexOutOfBoundsException in getItem or getPageTitle.
         */
        @Override
        public int getCount() {
            return 2;
        }
    }
}

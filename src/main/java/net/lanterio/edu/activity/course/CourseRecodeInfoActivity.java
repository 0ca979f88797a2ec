/*
 * Shows one project's study record for a chosen class, as two pages: a calendar page and a data
 * page. initData reads the selected project id and a Gson-serialized project list from AppPrefs,
 * takes that project's class list and preselects its first class. Header taps and page changes
 * both go through switchTab, which recolors the headers and moves the pager, and every page change
 * reloads the visible fragment. Confirming a class in the filter popup replaces classId and also
 * reloads the visible fragment; getProjectId and getClassId expose the current selection.
 */
package net.lanterio.edu.activity.course;

import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lanterio.edu.R;
import net.lanterio.edu.base.BaseActivity;
import net.lanterio.edu.base.Constants;
import net.lanterio.edu.bean.FilterDataBean;
import net.lanterio.edu.bean.course.CourseProlistBean;
import net.lanterio.edu.fragment.course.recode.CourseRecodeDataFragment;
import net.lanterio.edu.fragment.course.recode.CourseRecodeInfoFragment;
import net.lanterio.edu.util.AppPrefs;
import net.lanterio.edu.util.WindowAlphaUtil;
import net.lanterio.edu.view.NoScrollViewPager;
import net.lanterio.edu.view.datafilter.FilterPopupWindow;

public class CourseRecodeInfoActivity extends BaseActivity {
    @BindView (R.id.tv_recode_info_class)
    TextView tv_recode_info_class;
    @BindView(R.id.fl_recode_info)
    NoScrollViewPager viewpager;
    @BindView(R.id.tv_recode_rili)
    TextView tvRcRili;
    @BindView(R.id.rl_recode_rili)
    RelativeLayout rlRcRili;
    @BindView(R.id.tv_recode_data)
    TextView tvRcData;
    @BindView(R.id.rl_recode_data)
    RelativeLayout rlRcData;

    private List<CourseProlistBean.DataBean> projectList;//所有项目班级数据
    private List<CourseProlistBean.DataBean.ClassList> classList;//该项目下的班级数据
    private String projectId;
    /**
     * Id of the selected class. It starts as the first class of the matched project, stays 0 when
     * no project matches, and is replaced by the id confirmed in the filter popup.
     */
    private int classId;
    private FilterPopupWindow filterPopup;
    /**
     * The last selection map confirmed in the popup, handed back to the popup each time it opens.
     * Before any confirmation, showClassFilter seeds it with the current classId.
     */
    private Map<String, List<String>> filterSelections;
    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        //获取班级数据
        projectId = AppPrefs.getInstance(this).getString(Constants.new_pid);
        String projectString = AppPrefs.getInstance(this).getString(Constants.pro_list);
        Type type = new TypeToken<List<CourseProlistBean.DataBean>>() {}.getType();
        projectList = new Gson().fromJson(projectString, type);
        // The loop does not stop at the first match, so if two projects share an id, the later
        // one's classes win. Ids are compared as strings: a bean id of 12 matches a stored new_pid
        // of "12".
        if (projectList != null && projectList.size() > 0) {
            for (int i = 0; i < projectList.size(); i++) {
                CourseProlistBean.DataBean bean = projectList.get(i);
                String id = String.valueOf(bean.getId());
                if (id.equals(projectId)) {
                    classList = bean.getClass_list();
                }
            }
        }

        // With no matching project or an empty class list, the label keeps its layout text, gets
        // no click listener, and classId stays 0.
        if (classList != null && classList.size() > 0) {
            classId = classList.get(0).getClass_id();
            tv_recode_info_class.setText(classList.get(0).getClass_name());
            tv_recode_info_class.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showClassFilter(tv_recode_info_class, classList);
                }
            });
        }
        rlRcData.setOnClickListener(v -> onDataClicked(v));
        rlRcRili.setOnClickListener(v -> onCalendarClicked(v));
        // The adapter hands out the fixed instances in tabFragments, so refreshCurrentFragment can
        // find the visible page by indexing that same array.
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        viewpager.setAdapter(pagerAdapter);
        viewpager.setHorizontalScrollBarEnabled(false);
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int position) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            // Syncing the headers here keeps them right however the page was changed, and the
            // newly shown page is reloaded each time.
            @Override
            public void onPageSelected(int index) {
                if (index == tabCalendar) {
                    switchTab(tabCalendar);
                } else if (index == tabData) {
                    switchTab(tabData);
                }
                refreshCurrentFragment();
            }
        });

    }

    /**
     * Header taps only move the pager through switchTab; the reload comes from onPageSelected, so
     * tapping the tab already shown reloads nothing.
     */
    private void onDataClicked(View v) {
        currentTab = tabData;
        switchTab(tabData);
    }

    private void onCalendarClicked(View v) {
        currentTab = tabCalendar;
        switchTab(tabCalendar);
    }

    /**
     * Uses the pager's current index as a position in tabFragments, which lines up because the
     * adapter returns those same instances. Index 0 calls reload on the calendar fragment; index 1
     * calls refresh on the data fragment.
     */
    private void refreshCurrentFragment() {
        int index = viewpager.getCurrentItem();
        Fragment fragment = tabFragments[index];
        if (fragment instanceof CourseRecodeInfoFragment) {
            CourseRecodeInfoFragment recodeInfoFragment = (CourseRecodeInfoFragment) fragment;
            recodeInfoFragment.reload();
        } else if (fragment instanceof CourseRecodeDataFragment) {
            CourseRecodeDataFragment recodeDataFragment = (CourseRecodeDataFragment) fragment;
            recodeDataFragment.refresh();
        }
    }

    /**
     * Both branches set both headers to size 20, so only the color marks the active tab. The null
     * check skips moving the pager once the view fields have been cleared.
     */
    private void switchTab(int type) {
        if (type == tabCalendar) {
            tvRcRili.setTextColor(getResources().getColor(R.color.exeTitle));
            tvRcData.setTextColor(getResources().getColor(R.color.colorB9B9B9));
            tvRcRili.setTextSize(20);
            tvRcData.setTextSize(20);
            if (viewpager != null) {
                viewpager.setCurrentItem(tabCalendar);
            }
        } else if (type == tabData) {
            tvRcRili.setTextColor(getResources().getColor(R.color.colorB9B9B9));
            tvRcData.setTextColor(getResources().getColor(R.color.exeTitle));
            tvRcData.setTextSize(20);
            tvRcRili.setTextSize(20);
            if (viewpager != null) {
                viewpager.setCurrentItem(tabData);
            }
        }
    }

    /**
     * The popup is built on the first call from the class list and the current classId, then
     * reused, so a different list passed in later does not reach it. Each call toggles it: shown
     * with the window dimmed to 0.6 alpha, or dismissed with alpha back to 1.
     */
    private  void showClassFilter(TextView view, List<CourseProlistBean.DataBean.ClassList> classList) {
        if (filterPopup == null) {
            if (classList != null && classList.size() > 0) {
                filterPopup = new FilterPopupWindow(CourseRecodeInfoActivity.this,
                        "courese_recode", classList, new FilterPopupWindow.FilterCallback() {
                    @Override
                    public void onDismiss2() {
                        WindowAlphaUtil.setWindowAlpha(CourseRecodeInfoActivity.this, 1f);
                    }

                    @Override
                    public void onConfirm(List<FilterDataBean.FilterDataModelList> resultList,
                                          Map<String, List<String>> selectMap) {
                        filterSelections = selectMap;
                        if (resultList != null && filterSelections.size() > 0) {
                            // Only the first result is used, so one class is selected at a time.
                            // Its list id must be a decimal integer string, or parseInt throws
                            // NumberFormatException. Example: a result with id "37" sets classId
                            // to 37, shows that class's name and reloads the visible page.
                            FilterDataBean.FilterDataModelList model = resultList.get(0);
                            classId = Integer.parseInt(model.getList_id());
                            view.setText(model.getList_name());
                            refreshCurrentFragment();
                        }
                    }
                }, classId);
            }
        }
        if (!filterPopup.isShowing()) {
            // Before the first confirmation, the popup gets a map holding only the current classId
            // under its defaultName key, so it opens with the current class ticked.
            if (filterSelections == null) {
                filterSelections = new HashMap<>();
                List<String> idList = new ArrayList<>();
                idList.add(classId+"");
                filterSelections.put(filterPopup.defaultName, idList);
            }
            filterPopup.applySelection(filterSelections);
            filterPopup.showAtLocation(view, Gravity.BOTTOM | Gravity.RIGHT, 0, 0);

            WindowAlphaUtil.setWindowAlpha(this, 0.6f);
        } else {
            filterPopup.dismiss();
            WindowAlphaUtil.setWindowAlpha(this, 1f);
        }

    }

    /**
     * Serves a fixed set of pages: getItem, getPageTitle and getCount all index the two arrays
     * below, so tabTitles and tabFragments must keep the same length and order.
     */
    class TabPagerAdapter extends FragmentPagerAdapter {
        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int index) {
            return tabFragments[index] ;
        }

        @Override
        public CharSequence getPageTitle(int index) {
            return tabTitles[index];
        }

        @Override
        public int getCount() {
            return tabFragments.length;
        }
    }
    private TabPagerAdapter pagerAdapter;
    private final int tabCalendar = 0;//学习日历
    private final int tabData = 1; //数据看板
    private final int tabThird = 2;
    private int currentTab = tabCalendar;
    public String[] tabTitles = {"学习日历","数据看板"};
    /**
     * Created with the activity and kept for its life. Index 0 is the calendar fragment and index
     * 1 the data fragment, matching tabCalendar and tabData.
     */
    private Fragment[] tabFragments = new Fragment[]{
            new CourseRecodeInfoFragment(),//学习日历
            new CourseRecodeDataFragment() //数据看板
    };

    public String getProjectId() {
        return projectId;
    }

    /**
     * Returns the class picked in initData or last confirmed in the filter, or 0 if none was
     * found.
     */
    public int getClassId() {
        return classId;
    }

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_recode_info;
    }
    /**
     * Bound to the back icon by annotation; the switch handles only that id and closes the screen.
     */
    @OnClick(R.id.iv_recode_info_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_recode_info_back:
                CourseRecodeInfoActivity.this.finish();
                break;
        }
    }
}

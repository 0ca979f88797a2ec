/*
 * Feeds a ViewPager from a caller-supplied fragment list and a parallel title array, where the
 * title count sets the page count. Page ids come from each fragment's hashCode, and every page
 * reports POSITION_NONE. After notifyDataSetChanged, a new fragment object at a position yields a
 * new id and all pages are rebuilt.
 */
package net.lanterio.edu.adapter.course.course;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class LiveLessonPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private String[] titles;

    public LiveLessonPagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }


    @Override
    public int getCount() {
        // Count comes from titles, so fragments needs at least titles.length entries or getItem
        // throws IndexOutOfBoundsException.
        return titles.length;
    }


    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }


    @Override
    public long getItemId(int position) {
        // 获取当前fragment对象的哈希值作为Id. 当有新的fragment时，Id将更新。
        return fragments.get(position).hashCode();
    }


    // 始终返回POSITION_NONE，刷新时重建所有页面
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}

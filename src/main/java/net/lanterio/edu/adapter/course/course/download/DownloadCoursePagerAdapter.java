/*
 * Supplies fragments to a ViewPager together with tab titles taken from a parallel array. The page
 * count comes from the titles, so the fragment list needs at least that many entries. Every page
 * reports POSITION_NONE and an id derived from its fragment's hashCode, so notifyDataSetChanged
 * rebuilds all pages.
 */
package net.lanterio.edu.adapter.course.course.download;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class DownloadCoursePagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    private String[] titles;


    public DownloadCoursePagerAdapter(@NonNull FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // With 2 titles and 3 fragments only 2 pages show; with 3 titles and 2 fragments,
        // getItem(2) throws.
        return titles.length;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    /**
     * 更新 ViewPager 的页面时为了知道新页面与旧页面的区别，需要根据 id 来判断,
     * 所以当数据发生改变时会调用这个方法去更新数据并获取新的 id
     * Item的 id 发生了改变所以会重新加载所有 Item
     */
    @Override
    public long getItemId(int position) {
        // FragmentPagerAdapter tags each fragment by this id, so a list filled with new fragment
        // instances produces new ids and new pages.
        return fragments.get(position).hashCode();
    }


    /**
     * 返回 POSITION_NONE，数据改变时所有页面都会重新加载
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

}

/*
 * Supplies a ViewPager with a fragment list and parallel titles through FragmentStatePagerAdapter,
 * which can destroy off-screen fragments and later rebuild them through getItem. Page count comes
 * from titles. saveState returns null, so the pager stores no adapter state when it saves its own
 * instance state.
 */
package net.lanterio.edu.adapter.course.course;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class WrongPagerAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragments;
    private String[] titles;

    public WrongPagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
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
    public Parcelable saveState() {
        return null;
    }
}

/*
 * Supplies a ViewPager2 with pages taken by position from a caller-built fragment list. The list's
 * size is the page count, and createFragment returns the stored instances rather than creating new
 * ones.
 */
package net.lanterio.edu.adapter.viewpager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

public class HomeFragmentAdapter extends FragmentStateAdapter {
    List<Fragment> fragments;

    public HomeFragmentAdapter(List<Fragment> fragments, FragmentActivity activity) {
        super(activity);
        this.fragments = fragments;
    }

    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }

}

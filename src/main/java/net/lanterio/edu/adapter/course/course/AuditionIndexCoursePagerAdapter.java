/*
 * Pages a caller-built list of fragments in a ViewPager and titles each tab with the name of the
 * data item at the same index. The count comes from dataBeans, so fragments needs at least as many
 * entries as dataBeans, and at matching indices.
 */
package net.lanterio.edu.adapter.course.course;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

import net.lanterio.edu.bean.course.IndexAuditionBean;

public class AuditionIndexCoursePagerAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragments;
    private List<IndexAuditionBean.DataBean> dataBeans;
    public AuditionIndexCoursePagerAdapter(FragmentManager fm, List<Fragment> fragments, List<IndexAuditionBean.DataBean> dataBeans) {
        super(fm);
        this.fragments = fragments;
        this.dataBeans = dataBeans;
    }

    @Override public Fragment getItem(int position) {
        return fragments.get(position);
    }


    @Override public int getCount() {
        return dataBeans.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return dataBeans.get(position).getName();
    }

    /**
     * Returning null means the pager adds no saved fragment states to the saved instance state.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }
}

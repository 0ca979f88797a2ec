/*
 * Binds the tab headers, indicator views, tab row and container of PlaybackFragment to its layout.
 * Clicks on both headers go to onViewClicked, which tells them apart by id. The two clickable
 * views are kept in fields so unbind can remove their listeners. unbind nulls the view fields and
 * throws if called a second time.
 */
package net.lanterio.edu.fragment.live.streaming;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.lanterio.edu.R;

public class PlaybackFragment_ViewBinding implements Unbinder {
    private PlaybackFragment target;

    private View timeView;
    private View courseView;

    public PlaybackFragment_ViewBinding(final PlaybackFragment target, final View source) {
        this.target = target;

        View view;
        // The time header is fetched as a View first because it is both the tvPlayBackTime field
        // and a click source; castView then checks that it is a TextView.
        view = Utils.findRequiredView(source, R.id.tv_play_back_time, "field 'tvPlayBackTime' and method 'onViewClicked'");
        target.tvPlayBackTime = Utils.castView(view, R.id.tv_play_back_time, "field 'tvPlayBackTime'", TextView.class);
        timeView = view;
        // The same debouncing applies to both headers, so rapid repeat taps produce one tab
        // switch.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The indicator fields are plain Views, so findRequiredView is enough and no cast is
        // needed.
        target.viewPlayBackTime = Utils.findRequiredView(source, R.id.view_play_back_time, "field 'viewPlayBackTime'");
        view = Utils.findRequiredView(source, R.id.tv_play_back_course, "field 'tvPlayBackCourse' and method 'onViewClicked'");
        target.tvPlayBackCourse = Utils.castView(view, R.id.tv_play_back_course, "field 'tvPlayBackCourse'", TextView.class);
        courseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.viewPlayBackCourse = Utils.findRequiredView(source, R.id.view_play_back_course, "field 'viewPlayBackCourse'");
        target.reTab = Utils.findRequiredViewAsType(source, R.id.re_tab, "field 'reTab'", LinearLayout.class);
        // The container is bound to the field rankMain, while the fragment itself passes the raw
        // id R.id.fl_playback_main to FragmentSwitcher.
        target.rankMain = Utils.findRequiredViewAsType(source, R.id.fl_playback_main, "field 'rankMain'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        PlaybackFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvPlayBackTime = null;
        target.viewPlayBackTime = null;
        target.tvPlayBackCourse = null;
        target.viewPlayBackCourse = null;
        target.reTab = null;
        target.rankMain = null;

        // Both listeners capture target, so removing them stops the views from keeping the
        // fragment reachable.
        timeView.setOnClickListener(null);
        timeView = null;
        courseView.setOnClickListener(null);
        courseView = null;
    }
}

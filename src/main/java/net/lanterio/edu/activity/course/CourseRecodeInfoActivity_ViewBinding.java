/*
 * Connects CourseRecodeInfoActivity's view fields to views in its layout by resource id, and
 * routes clicks on the back icon to onViewClicked; unbind later clears those fields and the
 * listener.
 */
package net.lanterio.edu.activity.course;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.lanterio.edu.R;
import net.lanterio.edu.view.NoScrollViewPager;

public class CourseRecodeInfoActivity_ViewBinding implements Unbinder {
    private CourseRecodeInfoActivity target;

    private View backView;

    /**
     * Each findRequiredViewAsType call throws if the id is absent from source or the view is not
     * of the given class, so the layout and the field types must agree.
     */
    public CourseRecodeInfoActivity_ViewBinding(final CourseRecodeInfoActivity target, View source) {
        this.target = target;

        View view;
        target.tv_recode_info_class = Utils.findRequiredViewAsType(source, R.id.tv_recode_info_class, "field 'tv_recode_info_class'", TextView.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.fl_recode_info, "field 'viewpager'", NoScrollViewPager.class);
        target.tvRcRili = Utils.findRequiredViewAsType(source, R.id.tv_recode_rili, "field 'tvRcRili'", TextView.class);
        target.rlRcRili = Utils.findRequiredViewAsType(source, R.id.rl_recode_rili, "field 'rlRcRili'", RelativeLayout.class);
        target.tvRcData = Utils.findRequiredViewAsType(source, R.id.tv_recode_data, "field 'tvRcData'", TextView.class);
        target.rlRcData = Utils.findRequiredViewAsType(source, R.id.rl_recode_data, "field 'rlRcData'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_recode_info_back, "method 'onViewClicked'");
        // Kept so unbind can remove the listener set here.
        backView = view;
        // DebouncingOnClickListener suppresses rapid repeat taps, so a burst of taps closes the
        // screen once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        CourseRecodeInfoActivity target = this.target;
        // A second unbind throws, because target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_recode_info_class = null;
        target.viewpager = null;
        target.tvRcRili = null;
        target.rlRcRili = null;
        target.tvRcData = null;
        target.rlRcData = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}

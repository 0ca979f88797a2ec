/*
 * Connects ClassInfoActivity's annotated view fields and its click handler to the inflated views.
 * The constructor looks up each required view in source and casts it into the matching target
 * field. It gives the back button, both tabs and the commit button a debouncing listener that
 * forwards to onViewClicked. unbind reverses this by nulling every view field on the target and
 * removing the four listeners through the references kept below.
 */
package net.lanterio.edu.activity.home.classs;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.lanterio.edu.R;
import net.lanterio.edu.view.CustomBanner;
import net.lanterio.edu.view.CustomTouchViewPager;

public class ClassInfoActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses it to detect a second call.
     */
    private ClassInfoActivity target;

    /**
     * The four clickable views are kept only so unbind can remove their listeners. The commit
     * button has no field on the activity, so commitView is its only reference here.
     */
    private View imBackView;
    private View classTabView;
    private View teacherTabView;
    private View commitView;

    /**
     * findRequiredView and findRequiredViewAsType throw when an id is missing from source or the
     * view has the wrong type, and the description string names the field or method in that error.
     * source must therefore already hold the inflated activity layout.
     */
    public ClassInfoActivity_ViewBinding(final ClassInfoActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
        target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", RelativeLayout.class);
        imBackView = view;
        // DebouncingOnClickListener drops clicks that arrive while an earlier one is still
        // pending, so a fast double tap reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.bannerTop = Utils.findRequiredViewAsType(source, R.id.banner_class_top, "field 'bannerTop'", CustomBanner.class);
        target.tv_class_info_title = Utils.findRequiredViewAsType(source, R.id.tv_class_info_title, "field 'tv_class_info_title'", TextView.class);
        target.tv_class_info_price = Utils.findRequiredViewAsType(source, R.id.tv_class_info_price, "field 'tv_class_info_price'", TextView.class);
        target.tv_class_info_content = Utils.findRequiredViewAsType(source, R.id.tv_class_info_content, "field 'tv_class_info_content'", TextView.class);
        target.tv_class_info_time = Utils.findRequiredViewAsType(source, R.id.tv_class_info_time, "field 'tv_class_info_time'", TextView.class);
        target.tv_class_info_long = Utils.findRequiredViewAsType(source, R.id.tv_class_info_long, "field 'tv_class_info_long'", TextView.class);
        target.tv_class_info_type = Utils.findRequiredViewAsType(source, R.id.tv_class_info_type, "field 'tv_class_info_type'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_class_info_class, "field 'tv_class_info_class' and method 'onViewClicked'");
        target.tv_class_info_class = Utils.castView(view, R.id.tv_class_info_class, "field 'tv_class_info_class'", TextView.class);
        classTabView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_class_info_teacher, "field 'tv_class_info_teacher' and method 'onViewClicked'");
        target.tv_class_info_teacher = Utils.castView(view, R.id.tv_class_info_teacher, "field 'tv_class_info_teacher'", TextView.class);
        teacherTabView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.vp_class_info = Utils.findRequiredViewAsType(source, R.id.vp_class_info, "field 'vp_class_info'", CustomTouchViewPager.class);
        // The commit button is bound for its click only, and no activity field receives it.
        view = Utils.findRequiredView(source, R.id.tv_class_info_commit, "method 'onViewClicked'");
        commitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Can run only once: a second call finds target null and throws IllegalStateException.
     * Clearing the fields and listeners stops this object and the views from holding on to each
     * other after the activity is done.
     */
    @Override
    public void unbind() {
        ClassInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imBack = null;
        target.toolbarTitle = null;
        target.bannerTop = null;
        target.tv_class_info_title = null;
        target.tv_class_info_price = null;
        target.tv_class_info_content = null;
        target.tv_class_info_time = null;
        target.tv_class_info_long = null;
        target.tv_class_info_type = null;
        target.tv_class_info_class = null;
        target.tv_class_info_teacher = null;
        target.vp_class_info = null;

        imBackView.setOnClickListener(null);
        imBackView = null;
        classTabView.setOnClickListener(null);
        classTabView = null;
        teacherTabView.setOnClickListener(null);
        teacherTabView = null;
        commitView.setOnClickListener(null);
        commitView = null;
    }
}

/*
 * Connects AuditionCourseActivity's annotated fields to views under a root view, and clears them
 * again on request. The constructor looks up each view by id, checks its type and assigns it to
 * the activity. The back button and the retry text each get a listener that forwards to the one
 * onViewClicked handler, which tells them apart by view id. unbind may run only once: it nulls
 * every field and then removes both listeners.
 */
package net.lanterio.edu.activity.course.audition;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.lanterio.edu.R;

/**
 * The type Audition course activity view binding.
 */
public class AuditionCourseActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity; set to null in unbind, which uses that to reject a second call.
     */
    private AuditionCourseActivity target;

    /**
     * Both clickable views are kept so that unbind can detach their listeners.
     */
    private View imBackView;
    private View retryView;

    /**
     * Binds the views of the target.
     *
     * @param target the target
     * @param source the source
     */
    public AuditionCourseActivity_ViewBinding(AuditionCourseActivity target, View source) {
        this.target = target;
        View view;
            // Throws if no view has this id; the quoted text names the field and the handler in
            // the error message.
            view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
            // Throws if the view with this id is not a RelativeLayout.
            target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", RelativeLayout.class);
            imBackView = view;
            // The debouncing listener filters out rapid repeat clicks, and the handler receives
            // the clicked view, whose id selects the back branch.
            imBackView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });

        // Each findRequiredViewAsType call both finds and type-checks its view, so a layout
        // missing any of these ids fails at bind time rather than on first use.
        target.index = Utils.findRequiredViewAsType(source, R.id.index, "field 'index'", TextView.class);

        target.toolbarTitles = Utils.findRequiredViewAsType(source, R.id.toolbar_titles, "field 'toolbarTitles'", TextView.class);

        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);

        target.llCourseAuditionTab = Utils.findRequiredViewAsType(source, R.id.ll_course_audition_tab, "field 'llCourseAuditionTab'", LinearLayout.class);

        target.courseAuditionRl = Utils.findRequiredViewAsType(source, R.id.course_audition_rl, "field 'courseAuditionRl'", LinearLayout.class);

        target.hsv_course_audition_tab = Utils.findRequiredViewAsType(source, R.id.hsv_course_audition_tab, "field 'hsv_course_audition_tab'", HorizontalScrollView.class);

        target.vp_audition = Utils.findRequiredViewAsType(source, R.id.vp_audition, "field 'vp_audition'", ViewPager.class);

        target.courseAuditionNullRl = Utils.findRequiredViewAsType(source, R.id.course_audition_null_rl, "field 'courseAuditionNullRl'", RelativeLayout.class);

        target.courseAuditionNullImg = Utils.findRequiredViewAsType(source, R.id.course_audition_null_img, "field 'courseAuditionNullImg'", ImageView.class);

        target.courseAuditionNullTexta = Utils.findRequiredViewAsType(source, R.id.course_audition_null_texta, "field 'courseAuditionNullTexta'", TextView.class);

        target.courseAuditionNullTextb = Utils.findRequiredViewAsType(source, R.id.course_audition_null_textb, "field 'courseAuditionNullTextb'", TextView.class);

        target.courseAuditionNullTextc = Utils.findRequiredViewAsType(source, R.id.course_audition_null_textc, "field 'courseAuditionNullTextc'", TextView.class);

        // The retry text is bound the same way as the back button, with the same handler; its id
        // R.id.tv_audition_course_retry selects the reload branch.
        view = Utils.findRequiredView(source, R.id.tv_audition_course_retry, "field 'trialRetry' and method 'onViewClicked'");
        // The field is declared as a TextView, so the retry view in the layout must be a TextView
        // or castView throws.
        target.trialRetry = Utils.castView(view, R.id.tv_audition_course_retry, "field 'trialRetry'", TextView.class);
        retryView = view;
        retryView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }


    @Override
    public void unbind() {
        AuditionCourseActivity target = this.target;
        // Rejects a second unbind once the target has been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.imBack = null;

        target.index = null;

        target.toolbarTitles = null;

        target.toolbarTitle = null;

        target.llCourseAuditionTab = null;

        target.courseAuditionRl = null;

        target.hsv_course_audition_tab = null;

        target.vp_audition = null;

        target.courseAuditionNullRl = null;

        target.courseAuditionNullImg = null;

        target.courseAuditionNullTexta = null;

        target.courseAuditionNullTextb = null;

        target.courseAuditionNullTextc = null;

        target.trialRetry = null;
        // Removing both listeners drops the anonymous classes' references to the activity they
        // captured.
        imBackView.setOnClickListener(null);
        imBackView = null;
        retryView.setOnClickListener(null);
        retryView = null;
    }
}

/*
 * Connects every bound view field of CourseRecordActivity to a view in its layout by resource id,
 * and routes clicks on the history tab, the track tab and the back area to onViewClicked. The
 * constructor does all lookups at once, so a missing id or a wrong view class fails there rather
 * than on first use. unbind reverses this: it clears every field, removes the click listeners and
 * drops its own references, and it may run only once.
 */
package net.lanterio.edu.activity.course;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.lanterio.edu.R;

public class CourseRecordActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind and null afterwards, which is how a second unbind is detected.
     */
    private CourseRecordActivity target;

    /**
     * The clickable views are kept here so unbind can clear their listeners after the target
     * fields are nulled.
     */
    private View historyTabView;
    private View trackTabView;
    private View backView;

    public CourseRecordActivity_ViewBinding(final CourseRecordActivity target, View source) {
        this.target = target;

        View view;
        // For a view that is both a field and a click source, the view is found once as a plain
        // View; castView then checks its class for the field, and the same View gets the listener.
        view = Utils.findRequiredView(source, R.id.tv_course_record_h, "field 'historyTab' and method 'onViewClicked'");
        target.historyTab = Utils.castView(view, R.id.tv_course_record_h, "field 'historyTab'", TextView.class);
        historyTabView = view;
        // DebouncingOnClickListener suppresses rapid repeat taps, so a double tap switches tabs or
        // finishes only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_course_record_r, "field 'trackTab' and method 'onViewClicked'");
        target.trackTab = Utils.castView(view, R.id.tv_course_record_r, "field 'trackTab'", TextView.class);
        trackTabView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The underline fields are plain View, so no type check is needed.
        target.historyTabLine = Utils.findRequiredView(source, R.id.view_course_record_h, "field 'historyTabLine'");
        target.trackTabLine = Utils.findRequiredView(source, R.id.view_course_record_r, "field 'trackTabLine'");
        view = Utils.findRequiredView(source, R.id.im_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.im_back, "field 'ivBack'", RelativeLayout.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The remaining fields are lookup only; findRequiredViewAsType throws if the id is missing
        // or the view is of another class.
        target.eoDay = Utils.findRequiredViewAsType(source, R.id.eo_day, "field 'eoDay'", TextView.class);
        target.courseMinute = Utils.findRequiredViewAsType(source, R.id.course_minute, "field 'courseMinute'", LinearLayout.class);
        target.dayCo = Utils.findRequiredViewAsType(source, R.id.day_co, "field 'dayCo'", TextView.class);
        target.courseDay = Utils.findRequiredViewAsType(source, R.id.course_day, "field 'courseDay'", LinearLayout.class);
        target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
        target.courseAddupMinute = Utils.findRequiredViewAsType(source, R.id.course_addup_minute, "field 'courseAddupMinute'", LinearLayout.class);
        target.courseTopline = Utils.findRequiredViewAsType(source, R.id.course_topline, "field 'courseTopline'", LinearLayout.class);
        target.courseZhu = Utils.findRequiredViewAsType(source, R.id.course_zhu, "field 'courseZhu'", TextView.class);
        target.courseTimeRl = Utils.findRequiredViewAsType(source, R.id.course_time_rl, "field 'courseTimeRl'", RelativeLayout.class);
        target.courseToplineToptext = Utils.findRequiredViewAsType(source, R.id.course_topline_toptext, "field 'courseToplineToptext'", TextView.class);
        target.courseToplineButtontext = Utils.findRequiredViewAsType(source, R.id.course_topline_buttontext, "field 'courseToplineButtontext'", TextView.class);
        target.courseToprl = Utils.findRequiredViewAsType(source, R.id.course_toprl, "field 'courseToprl'", RelativeLayout.class);
        target.ll = Utils.findRequiredViewAsType(source, R.id.ll_course_record, "field 'll'", LinearLayout.class);
        target.imgNet = Utils.findRequiredViewAsType(source, R.id.img_net, "field 'imgNet'", ImageView.class);
        target.textOne = Utils.findRequiredViewAsType(source, R.id.text_one, "field 'textOne'", TextView.class);
        target.textTwo = Utils.findRequiredViewAsType(source, R.id.text_two, "field 'textTwo'", TextView.class);
        target.retry = Utils.findRequiredViewAsType(source, R.id.retry, "field 'retry'", TextView.class);
        target.netLin = Utils.findRequiredViewAsType(source, R.id.net_lin, "field 'netLin'", LinearLayout.class);
        target.toolbarTitles = Utils.findRequiredViewAsType(source, R.id.toolbar_titles, "field 'toolbarTitles'", TextView.class);
    }

    @Override
    public void unbind() {
        CourseRecordActivity target = this.target;
        // Throws on a second call instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, activity code that still runs sees null fields; showDuration and showFailure
        // return early on a null netLin or textOne.
        target.historyTab = null;
        target.trackTab = null;
        target.historyTabLine = null;
        target.trackTabLine = null;
        target.ivBack = null;
        target.eoDay = null;
        target.courseMinute = null;
        target.dayCo = null;
        target.courseDay = null;
        target.count = null;
        target.courseAddupMinute = null;
        target.courseTopline = null;
        target.courseZhu = null;
        target.courseTimeRl = null;
        target.courseToplineToptext = null;
        target.courseToplineButtontext = null;
        target.courseToprl = null;
        target.ll = null;
        target.imgNet = null;
        target.textOne = null;
        target.textTwo = null;
        target.retry = null;
        target.netLin = null;
        target.toolbarTitles = null;

        // Listeners are removed through the kept views, not the target fields, since those were
        // just set to null.
        historyTabView.setOnClickListener(null);
        historyTabView = null;
        trackTabView.setOnClickListener(null);
        trackTabView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}

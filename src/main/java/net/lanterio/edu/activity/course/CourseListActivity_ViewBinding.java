/*
 * Connects 15 views of the activity's layout to CourseListActivity's fields and routes taps on
 * text_two and retry to its onViewClicked(View). The constructor must finish before the activity
 * touches any of these fields. unbind() clears them all and removes the two listeners, and it
 * throws if called a second time.
 */
package net.lanterio.edu.activity.course;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import net.lanterio.edu.R;

public class CourseListActivity_ViewBinding implements Unbinder {
    /**
     * Cleared first in unbind(), which relies on this null value to reject a repeated call.
     */
    private CourseListActivity target;

    /**
     * Keeps the two clickable views so their listeners can be removed even after the activity
     * fields pointing at them are nulled.
     */
    private View textTwoView;
    private View retryView;

    public CourseListActivity_ViewBinding(final CourseListActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup is required: a missing id or a view of another class throws
        // IllegalStateException naming the field, and the fields after it remain unset.
        target.imBack = Utils.findRequiredViewAsType(source, R.id.im_back, "field 'imBack'", RelativeLayout.class);
        target.toolbarTitles = Utils.findRequiredViewAsType(source, R.id.toolbar_titles, "field 'toolbarTitles'", TextView.class);
        // imBack and toolbarRightTest get no listener here; the activity attaches its own in
        // initData and initView.
        target.toolbarRightTest = Utils.findRequiredViewAsType(source, R.id.toolbar_right_test, "field 'toolbarRightTest'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_course_list, "field 'recyclerView'", RecyclerView.class);
        target.footCourseList = Utils.findRequiredViewAsType(source, R.id.foot_course_list, "field 'footCourseList'", ClassicsFooter.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout_course_list, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.rlMain = Utils.findRequiredViewAsType(source, R.id.rl_course_list, "field 'rlMain'", RelativeLayout.class);
        target.imgNet = Utils.findRequiredViewAsType(source, R.id.img_net, "field 'imgNet'", ImageView.class);
        target.textOne = Utils.findRequiredViewAsType(source, R.id.text_one, "field 'textOne'", TextView.class);
        // text_two and retry use findRequiredView so that the same view can be both cast into its
        // field and given a listener.
        view = Utils.findRequiredView(source, R.id.text_two, "field 'textTwo' and method 'onViewClicked'");
        target.textTwo = Utils.castView(view, R.id.text_two, "field 'textTwo'", TextView.class);
        textTwoView = view;
        // The debouncing listener ignores further clicks until the main thread runs a task it
        // posts after the accepted click. Both views call the same method, which checks the id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.retry, "field 'retry' and method 'onViewClicked'");
        target.retry = Utils.castView(view, R.id.retry, "field 'retry'", TextView.class);
        retryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.netLin = Utils.findRequiredViewAsType(source, R.id.net_lin, "field 'netLin'", LinearLayout.class);
        target.ivNoData = Utils.findRequiredViewAsType(source, R.id.img_no_data, "field 'ivNoData'", ImageView.class);
        target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
        target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data_main, "field 'llNoData'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // Copying target to a local and nulling the field before clearing makes a second call fail
        // at the null check.
        CourseListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imBack = null;
        target.toolbarTitles = null;
        target.toolbarRightTest = null;
        target.recyclerView = null;
        target.footCourseList = null;
        target.smartRefreshLayout = null;
        target.rlMain = null;
        target.imgNet = null;
        target.textOne = null;
        target.textTwo = null;
        target.retry = null;
        target.netLin = null;
        target.ivNoData = null;
        target.tvNoData = null;
        target.llNoData = null;

        // Detaching the listeners releases the anonymous classes that captured the activity, so
        // these views stop referencing it.
        textTwoView.setOnClickListener(null);
        textTwoView = null;
        retryView.setOnClickListener(null);
        retryView = null;
    }
}

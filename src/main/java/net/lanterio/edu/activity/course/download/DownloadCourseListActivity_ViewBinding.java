/*
 * Connects a DownloadCourseListActivity to its inflated layout. The constructor looks up each
 * required view under the source view, casts it to the field's type and stores it in the activity.
 * It also attaches debounced click listeners to five of those views, each forwarding the clicked
 * View to the activity's onViewClicked(View). Those five views are also kept in private fields of
 * this binding so unbind can detach their listeners. unbind clears the activity's view fields and
 * the listeners, and it may run once; a second call throws IllegalStateException.
 */
package net.lanterio.edu.activity.course.download;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import net.lanterio.edu.R;

public class DownloadCourseListActivity_ViewBinding implements Unbinder {
    /**
     * Activity that receives the views. unbind sets it to null, which is how a repeated unbind is
     * detected.
     */
    private DownloadCourseListActivity target;

    /**
     * Clickable views are held here apart from the activity fields, so unbind can still reach them
     * after those fields are nulled.
     */
    private View viewImBack;
    private View viewToolbarRightTest;
    private View viewRlText;
    private View viewRlAllText;
    private View viewNoDataAlready;

    public DownloadCourseListActivity_ViewBinding(final DownloadCourseListActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from the layout; the description string
        // names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
        // castView checks the found view against RelativeLayout and fails with the same
        // description if the layout holds another type.
        target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", RelativeLayout.class);
        viewImBack = view;
        // DebouncingOnClickListener suppresses repeat clicks that arrive before it re-enables
        // itself, so a rapid double tap reaches onViewClicked once. All five listeners pass the
        // View, so the activity tells them apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views with no click handling are found and cast in a single call.
        target.toolbarTitles = Utils.findRequiredViewAsType(source, R.id.toolbar_titles, "field 'toolbarTitles'", TextView.class);
        view = Utils.findRequiredView(source, R.id.toolbar_right_test, "field 'toolbarRightTest' and method 'onViewClicked'");
        target.toolbarRightTest = Utils.castView(view, R.id.toolbar_right_test, "field 'toolbarRightTest'", TextView.class);
        viewToolbarRightTest = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.download_course_list_recycler_view, "field 'recyclerView'", RecyclerView.class);
        // The footer and frame fields use collect-course names but are bound to the
        // download_course_list ids; the activity refers to them by the field names.
        target.collectCourseListFoot = Utils.findRequiredViewAsType(source, R.id.download_course_list_foot, "field 'collectCourseListFoot'", ClassicsFooter.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.download_course_list_refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.collectCourseListFragment = Utils.findRequiredViewAsType(source, R.id.download_course_list_fragment, "field 'collectCourseListFragment'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.download_course_list_rl_text, "field 'collectCourseListRlText' and method 'onViewClicked'");
        target.collectCourseListRlText = Utils.castView(view, R.id.download_course_list_rl_text, "field 'collectCourseListRlText'", TextView.class);
        viewRlText = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.download_course_list_rl_alltext, "field 'collectCourseListRlAlltext' and method 'onViewClicked'");
        target.collectCourseListRlAlltext = Utils.castView(view, R.id.download_course_list_rl_alltext, "field 'collectCourseListRlAlltext'", TextView.class);
        viewRlAllText = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.collectCourseListRl = Utils.findRequiredViewAsType(source, R.id.download_course_list_rl, "field 'collectCourseListRl'", RelativeLayout.class);
        target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data_main, "field 'llNoData'", RelativeLayout.class);
        target.ivNoData = Utils.findRequiredViewAsType(source, R.id.img_no_data, "field 'ivNoData'", ImageView.class);
        target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_no_data_already, "field 'tvNoDataAlready' and method 'onViewClicked'");
        target.tvNoDataAlready = Utils.castView(view, R.id.tv_no_data_already, "field 'tvNoDataAlready'", TextView.class);
        viewNoDataAlready = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        DownloadCourseListActivity target = this.target;
        // this.target is null only after an earlier unbind, so this rejects a second call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so the binding stops referring to the activity even though the field
        // clearing below continues.
        this.target = null;

        target.imBack = null;
        target.toolbarTitles = null;
        target.toolbarRightTest = null;
        target.recyclerView = null;
        target.collectCourseListFoot = null;
        target.refreshLayout = null;
        target.collectCourseListFragment = null;
        target.collectCourseListRlText = null;
        target.collectCourseListRlAlltext = null;
        target.collectCourseListRl = null;
        target.llNoData = null;
        target.ivNoData = null;
        target.tvNoData = null;
        target.tvNoDataAlready = null;

        // Listeners are removed through the retained views, because the activity's fields were
        // already nulled above.
        viewImBack.setOnClickListener(null);
        viewImBack = null;
        viewToolbarRightTest.setOnClickListener(null);
        viewToolbarRightTest = null;
        viewRlText.setOnClickListener(null);
        viewRlText = null;
        viewRlAllText.setOnClickListener(null);
        viewRlAllText = null;
        viewNoDataAlready.setOnClickListener(null);
        viewNoDataAlready = null;
    }
}

/*
 * Binds IndexFragment's view fields to the views found by resource id under a given root view, and
 * routes clicks on six of those views to the fragment's single onViewClicked handler. The
 * constructor looks up each view and fails if one is absent or of the wrong type. It stores each
 * view on the fragment, and for each clickable one it attaches a debouncing listener and keeps the
 * view in a field of its own. unbind must follow the constructor exactly once: it nulls the
 * fragment's fields, detaches the six listeners and throws if called again.
 */
package net.lanterio.edu.fragment.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.lanterio.edu.R;
import net.lanterio.edu.view.CountDownSwitcher;
import net.lanterio.edu.view.CustomBanner;
import net.lanterio.edu.view.CustomViewBanner;
import net.lanterio.edu.view.NoticesSwitcher;

public class IndexFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields are filled; it stays set until unbind, and null afterwards marks the
     * bindings as cleared.
     */
    private IndexFragment target;

    /**
     * The six clickable views are kept here only so unbind can remove their listeners, after the
     * fragment's own fields have been nulled.
     */
    private View viewProjectName;
    private View viewRetry;
    private View viewStudy;
    private View viewSubject;
    private View viewInformation;
    /**
     * tv_index_class_more has no field on the fragment, so this is the only reference to it.
     */
    private View viewClassMore;

    public IndexFragment_ViewBinding(final IndexFragment target, View source) {
        this.target = target;

        // Reused for each view that needs both a field and a click listener, so the same instance
        // receives both.
        View view;
        // The description string names the field in the exception thrown when the id is not found
        // or the view is not a CustomBanner.
        target.bannerTop = Utils.findRequiredViewAsType(source, R.id.banner_home_top, "field 'bannerTop'", CustomBanner.class);
        view = Utils.findRequiredView(source, R.id.tv_project_name, "field 'dataTabText' and method 'onViewClicked'");
        target.dataTabText = Utils.castView(view, R.id.tv_project_name, "field 'dataTabText'", TextView.class);
        viewProjectName = view;
        // The debouncing listener filters rapid repeated clicks before calling doClick; each
        // anonymous listener captures target.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All six listeners call the same method, so onViewClicked has to tell the sources
                // apart by the clicked view v.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.retry, "field 'tv_index_retry' and method 'onViewClicked'");
        target.tv_index_retry = Utils.castView(view, R.id.retry, "field 'tv_index_retry'", TextView.class);
        viewRetry = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.netLin = Utils.findRequiredViewAsType(source, R.id.net_lin, "field 'netLin'", LinearLayout.class);
        target.llIndexHome = Utils.findRequiredViewAsType(source, R.id.ll_index_home, "field 'llIndexHome'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_home_study, "field 'tvStudy' and method 'onViewClicked'");
        target.tvStudy = Utils.castView(view, R.id.tv_home_study, "field 'tvStudy'", TextView.class);
        viewStudy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_home_subject, "field 'tvSubject' and method 'onViewClicked'");
        target.tvSubject = Utils.castView(view, R.id.tv_home_subject, "field 'tvSubject'", TextView.class);
        viewSubject = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.imgNet = Utils.findRequiredViewAsType(source, R.id.img_net, "field 'imgNet'", ImageView.class);
        target.textOne = Utils.findRequiredViewAsType(source, R.id.text_one, "field 'textOne'", TextView.class);
        target.textTwo = Utils.findRequiredViewAsType(source, R.id.text_two, "field 'textTwo'", TextView.class);
        target.rvHomeTab = Utils.findRequiredViewAsType(source, R.id.rv_home_tab, "field 'rvHomeTab'", RecyclerView.class);
        target.rvHomeClass = Utils.findRequiredViewAsType(source, R.id.rv_home_class, "field 'rvHomeClass'", RecyclerView.class);
        target.llIndexClass = Utils.findRequiredViewAsType(source, R.id.ll_index_class, "field 'llIndexClass'", LinearLayout.class);
        target.tvHomeClassNodata = Utils.findRequiredViewAsType(source, R.id.tv_home_live_nodata, "field 'tvHomeClassNodata'", TextView.class);
        target.nsIndexNotice = Utils.findRequiredViewAsType(source, R.id.ns_index_notice, "field 'nsIndexNotice'", NoticesSwitcher.class);
        target.cdsIndex = Utils.findRequiredViewAsType(source, R.id.cds_index, "field 'cdsIndex'", CountDownSwitcher.class);
        target.tvIndexDistanceNo = Utils.findRequiredViewAsType(source, R.id.tv_index_distance_no, "field 'tvIndexDistanceNo'", TextView.class);
        target.customViewBanner = Utils.findRequiredViewAsType(source, R.id.banner_home_teacher, "field 'customViewBanner'", CustomViewBanner.class);
        target.tvTeacherNodata = Utils.findRequiredViewAsType(source, R.id.tv_home_teacher_nodata, "field 'tvTeacherNodata'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_index_information, "field 'information' and method 'onViewClicked'");
        // castView throws unless the view at tv_index_information is an ImageView.
        target.information = Utils.castView(view, R.id.tv_index_information, "field 'information'", ImageView.class);
        viewInformation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Only a click binding here: the view is looked up but never assigned to the fragment.
        view = Utils.findRequiredView(source, R.id.tv_index_class_more, "method 'onViewClicked'");
        viewClassMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Copied to a local so the binder's reference can be dropped first while the fragment's
        // fields are still reachable.
        IndexFragment target = this.target;
        // A second unbind, or one after clearing, fails here instead of reaching the
        // already-nulled view fields below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fragment's fields leaves it holding no reference to the bound views after
        // unbinding.
        target.bannerTop = null;
        target.dataTabText = null;
        target.tv_index_retry = null;
        target.netLin = null;
        target.llIndexHome = null;
        target.tvStudy = null;
        target.tvSubject = null;
        target.imgNet = null;
        target.textOne = null;
        target.textTwo = null;
        target.rvHomeTab = null;
        target.rvHomeClass = null;
        target.llIndexClass = null;
        target.tvHomeClassNodata = null;
        target.nsIndexNotice = null;
        target.cdsIndex = null;
        target.tvIndexDistanceNo = null;
        target.customViewBanner = null;
        target.tvTeacherNodata = null;
        target.information = null;

        // Removing each listener breaks the link from the view back to target held by the
        // anonymous listener; the view field is then dropped.
        viewProjectName.setOnClickListener(null);
        viewProjectName = null;
        viewRetry.setOnClickListener(null);
        viewRetry = null;
        viewStudy.setOnClickListener(null);
        viewStudy = null;
        viewSubject.setOnClickListener(null);
        viewSubject = null;
        viewInformation.setOnClickListener(null);
        viewInformation = null;
        viewClassMore.setOnClickListener(null);
        viewClassMore = null;
    }
}

/*
 * Connects CollectCourseActiity to its layout. The constructor finds each required view by id in
 * the source view, casts it to the field's type, stores it on the activity and wires the three
 * clickable views to onViewClicked. unbind reverses this by nulling the activity's fields and
 * detaching the listeners, and it can run only once. The activity's null checks on textOne and
 * smartRefreshLayout depend on this clearing.
 */
package net.lanterio.edu.activity.course;

import android.view.View;
import android.widget.FrameLayout;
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

public class CollectCourseActiity_ViewBinding implements Unbinder {
    /**
     * Becomes null in unbind and also serves as the already-cleared flag.
     */
    private CollectCourseActiity target;

    /**
     * Kept here because unbind nulls the activity's fields before it removes the listeners and
     * still needs these views.
     */
    private View imBackView;
    private View tvNoDataAlreadyView;
    private View retryView;

    public CollectCourseActiity_ViewBinding(final CollectCourseActiity target, View source) {
        this.target = target;

        // The description string names the field and method in the exception raised when the id is
        // missing from the layout.
        View view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
        target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", RelativeLayout.class);
        imBackView = view;
        // The debouncing listener drops clicks that follow too closely on the previous one. All
        // three listeners pass the clicked view through, so onViewClicked tells them apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // The remaining views are only looked up and cast; they get no listener.
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.collect_course_recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.footer = Utils.findRequiredViewAsType(source, R.id.collect_course_foot, "field 'footer'", ClassicsFooter.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.collect_course_refreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.flMain = Utils.findRequiredViewAsType(source, R.id.collect_course_fragment, "field 'flMain'", FrameLayout.class);
        target.imgNoData = Utils.findRequiredViewAsType(source, R.id.img_no_data, "field 'imgNoData'", ImageView.class);
        target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_no_data_already, "field 'tvNoDataAlready' and method 'onViewClicked'");
        target.tvNoDataAlready = Utils.castView(view, R.id.tv_no_data_already, "field 'tvNoDataAlready'", TextView.class);
        tvNoDataAlreadyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.rlNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data_main, "field 'rlNoData'", RelativeLayout.class);
        target.imgNet = Utils.findRequiredViewAsType(source, R.id.img_net, "field 'imgNet'", ImageView.class);
        target.textOne = Utils.findRequiredViewAsType(source, R.id.text_one, "field 'textOne'", TextView.class);
        target.textTwo = Utils.findRequiredViewAsType(source, R.id.text_two, "field 'textTwo'", TextView.class);
        view = Utils.findRequiredView(source, R.id.retry, "field 'retry' and method 'onViewClicked'");
        target.retry = Utils.castView(view, R.id.retry, "field 'retry'", TextView.class);
        retryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.netLin = Utils.findRequiredViewAsType(source, R.id.net_lin, "field 'netLin'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Copying to a local and clearing the field first makes a second unbind throw
        // IllegalStateException instead of clearing twice.
        CollectCourseActiity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // From here on the activity's bound fields are null, so callbacks that run later must
        // check them.
        target.imBack = null;
        target.toolbarTitle = null;
        target.recyclerView = null;
        target.footer = null;
        target.smartRefreshLayout = null;
        target.flMain = null;
        target.imgNoData = null;
        target.tvNoData = null;
        target.tvNoDataAlready = null;
        target.rlNoData = null;
        target.imgNet = null;
        target.textOne = null;
        target.textTwo = null;
        target.retry = null;
        target.netLin = null;

        // Removing the listeners drops the link from the views back to the activity.
        imBackView.setOnClickListener(null);
        imBackView = null;
        tvNoDataAlreadyView.setOnClickListener(null);
        tvNoDataAlreadyView = null;
        retryView.setOnClickListener(null);
        retryView = null;
    }
}

/*
 * Connects a CourseTrackFragment to its inflated layout through ButterKnife's Utils helpers. The
 * constructor finds each required view by id, casts it and stores it in the fragment's field. It
 * also attaches a debounced click listener that forwards taps on the tv_no_data_already view to
 * the fragment's onViewClicked. unbind undoes this by nulling every field the constructor set and
 * detaching that listener, and it works only once per binding.
 */
package net.lanterio.edu.fragment.course;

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

public class CourseTrackFragment_ViewBinding implements Unbinder {
    private CourseTrackFragment target;

    /**
     * Kept apart from the fragment field so that unbind can still remove the click listener after
     * it has nulled target.tvNoDataAlready.
     */
    private View tvNoDataAlreadyView;

    public CourseTrackFragment_ViewBinding(final CourseTrackFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.course_track_recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.footer = Utils.findRequiredViewAsType(source, R.id.course_track_foot, "field 'footer'", ClassicsFooter.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.course_track_refreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.imgNoData = Utils.findRequiredViewAsType(source, R.id.img_no_data, "field 'imgNoData'", ImageView.class);
        target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
        // Fetched first as a plain View because the same instance is needed for both the typed
        // field and the click listener. findRequiredView throws if the id is missing, and the
        // description string names the field and the method in that error.
        View view = Utils.findRequiredView(source, R.id.tv_no_data_already, "field 'tvNoDataAlready' and method 'onViewClicked'");
        target.tvNoDataAlready = Utils.castView(view, R.id.tv_no_data_already, "field 'tvNoDataAlready'", TextView.class);
        tvNoDataAlreadyView = view;
        // DebouncingOnClickListener drops a repeat click that arrives before the earlier one has
        // been handled, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rlNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data_main, "field 'rlNoData'", RelativeLayout.class);

        target.imgNet = Utils.findRequiredViewAsType(source, R.id.img_net, "field 'imgNet'", ImageView.class);
        target.textOne = Utils.findRequiredViewAsType(source, R.id.text_one, "field 'textOne'", TextView.class);
        target.textTwo = Utils.findRequiredViewAsType(source, R.id.text_two, "field 'textTwo'", TextView.class);
        target.retry = Utils.findRequiredViewAsType(source, R.id.retry, "field 'retry'", TextView.class);
        target.netLin = Utils.findRequiredViewAsType(source, R.id.net_lin, "field 'netLin'", LinearLayout.class);

    }

    @Override
    public void unbind() {
        CourseTrackFragment target = this.target;
        // A second call throws because target is cleared on the first, which also stops the
        // listener removal below from running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.footer = null;
        target.smartRefreshLayout = null;
        target.imgNoData = null;
        target.tvNoData = null;
        target.tvNoDataAlready = null;
        target.rlNoData = null;

        target.imgNet = null;
        target.textOne = null;
        target.textTwo = null;
        target.retry = null;
        target.netLin = null;

        tvNoDataAlreadyView.setOnClickListener(null);
        tvNoDataAlreadyView = null;
    }
}

/*
 * Connects ClassListActivity's annotated view fields and its back-button handler to the inflated
 * views. The constructor assigns eight view fields on the target from source and gives the back
 * button a debouncing listener that calls onViewClicked. unbind nulls those fields, removes that
 * listener and clears its own target, so a repeated unbind throws.
 */
package net.lanterio.edu.activity.home.classs;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import net.lanterio.edu.R;

public class ClassListActivity_ViewBinding implements Unbinder {
    private ClassListActivity target;

    /**
     * Held only so unbind can detach the back button's listener, since the activity has no field
     * for this view.
     */
    private View imBackView;

    public ClassListActivity_ViewBinding(final ClassListActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from source or the view has another type, so the
        // layout must contain all eight views.
        target.netLin = Utils.findRequiredViewAsType(source, R.id.net_lin, "field 'netLin'", LinearLayout.class);
        target.imgNet = Utils.findRequiredViewAsType(source, R.id.img_net, "field 'imgNet'", ImageView.class);
        target.textOne = Utils.findRequiredViewAsType(source, R.id.text_one, "field 'textOne'", TextView.class);
        target.textTwo = Utils.findRequiredViewAsType(source, R.id.text_two, "field 'textTwo'", TextView.class);
        target.foot = Utils.findRequiredViewAsType(source, R.id.foot_class, "field 'foot'", ClassicsFooter.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.sr_class, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_class, "field 'mRecyclerView'", RecyclerView.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.im_back, "method 'onViewClicked'");
        imBackView = view;
        // Repeated quick taps are debounced before they reach onViewClicked, which finishes the
        // activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * The target is cleared first, so a second unbind fails with IllegalStateException before
     * touching any field.
     */
    @Override
    public void unbind() {
        ClassListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.netLin = null;
        target.imgNet = null;
        target.textOne = null;
        target.textTwo = null;
        target.foot = null;
        target.refreshLayout = null;
        target.mRecyclerView = null;
        target.toolbarTitle = null;

        imBackView.setOnClickListener(null);
        imBackView = null;
    }
}

/*
 * Connects OrderActivity's annotated view fields and its onViewClicked handler to the views inside
 * the given root, and undoes all of it in unbind. Every field uses a required lookup, so a missing
 * id or a view of the wrong type fails during construction with a message naming the field. The
 * four clickable views are kept in this class so unbind can detach their listeners after it has
 * nulled the activity's fields. unbind works only once; a second call throws.
 */
package net.lanterio.edu.activity.my;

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

public class OrderActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; a null value afterwards marks this binding as already cleared.
     */
    private OrderActivity target;

    /**
     * Kept apart from the activity's own fields because unbind nulls those first but still has to
     * remove these views' listeners afterwards.
     */
    private View viewImBack;
    private View viewToolbarRightTest;
    private View viewRetry;
    private View viewNetLin;

    public OrderActivity_ViewBinding(final OrderActivity target, View source) {
        this.target = target;

        View view;
        // The required lookup fails if the id is absent, and its message names both the field and
        // the click method that depend on it.
        view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
        target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", RelativeLayout.class);
        viewImBack = view;
        // The debouncing listener suppresses rapid repeated clicks before forwarding the view to
        // onViewClicked, which switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.index = Utils.findRequiredViewAsType(source, R.id.index, "field 'index'", TextView.class);
        target.toolbarTitles = Utils.findRequiredViewAsType(source, R.id.toolbar_titles, "field 'toolbarTitles'", TextView.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        // The chained assignment stores the view for unbind and reuses the local variable for the
        // cast and the listener.
        viewToolbarRightTest = view = Utils.findRequiredView(source, R.id.toolbar_right_test, "field 'toolbarRightTest' and method 'onViewClicked'");
        target.toolbarRightTest = Utils.castView(view, R.id.toolbar_right_test, "field 'toolbarRightTest'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_order, "field 'recyclerView'", RecyclerView.class);
        // foot and refreshLayout take no clicks, but they are still required, so the layout must
        // contain them or binding fails.
        target.foot = Utils.findRequiredViewAsType(source, R.id.foot_order, "field 'foot'", ClassicsFooter.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.sr_order, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.imgNet = Utils.findRequiredViewAsType(source, R.id.img_net, "field 'imgNet'", ImageView.class);
        target.textOne = Utils.findRequiredViewAsType(source, R.id.text_one, "field 'textOne'", TextView.class);
        target.textTwo = Utils.findRequiredViewAsType(source, R.id.text_two, "field 'textTwo'", TextView.class);
        viewRetry = view = Utils.findRequiredView(source, R.id.retry, "field 'retry' and method 'onViewClicked'");
        target.retry = Utils.castView(view, R.id.retry, "field 'retry'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // net_lin also gets a listener, so taps anywhere on the panel reach onViewClicked.
        viewNetLin = view = Utils.findRequiredView(source, R.id.net_lin, "field 'netLin' and method 'onViewClicked'");
        target.netLin = Utils.castView(view, R.id.net_lin, "field 'netLin'", LinearLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        OrderActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before anything else so that the guard above trips on any later call.
        this.target = null;
        target.imBack = null;
        target.index = null;
        target.toolbarTitles = null;
        target.toolbarTitle = null;
        target.toolbarRightTest = null;
        target.recyclerView = null;
        target.foot = null;
        target.refreshLayout = null;
        target.imgNet = null;
        target.textOne = null;
        target.textTwo = null;
        target.retry = null;
        target.netLin = null;
        // Removing the listeners stops these views from holding the activity through the anonymous
        // click callbacks.
        viewImBack.setOnClickListener(null);
        viewImBack = null;
        viewToolbarRightTest.setOnClickListener(null);
        viewToolbarRightTest = null;
        viewRetry.setOnClickListener(null);
        viewRetry = null;
        viewNetLin.setOnClickListener(null);
        viewNetLin = null;
    }
}

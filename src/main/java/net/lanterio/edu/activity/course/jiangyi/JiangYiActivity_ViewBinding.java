/*
 * Binds JiangYiActivity's fields to views in its layout and wires the back button. The constructor
 * finds each required view under the source, casts it to the field's type and assigns it. It also
 * attaches a debounced click listener to im_back that calls the activity's no-argument
 * onViewClicked. unbind reverses this once, nulling every field and removing the back listener; a
 * second call throws IllegalStateException.
 */
package net.lanterio.edu.activity.course.jiangyi;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import net.lanterio.edu.R;

public class JiangYiActivity_ViewBinding implements Unbinder {
    private JiangYiActivity target;

    /**
     * Kept so unbind can remove the listener after the activity's imBack field has been cleared.
     */
    private View viewImBack;

    public JiangYiActivity_ViewBinding(final JiangYiActivity target, View source) {
        this.target = target;

        View view;
        // Throws if im_back is absent from the layout; the description string appears in that
        // error.
        view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
        target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", RelativeLayout.class);
        viewImBack = view;
        // Repeat taps that arrive before the listener re-enables itself are suppressed, so a quick
        // double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        // Each findRequiredViewAsType both requires the id and checks the view's type.
        target.xrecy = Utils.findRequiredViewAsType(source, R.id.xrecy, "field 'xrecy'", XRecyclerView.class);
        target.imgNet = Utils.findRequiredViewAsType(source, R.id.img_net, "field 'imgNet'", ImageView.class);
        target.textOne = Utils.findRequiredViewAsType(source, R.id.text_one, "field 'textOne'", TextView.class);
        target.textTwo = Utils.findRequiredViewAsType(source, R.id.text_two, "field 'textTwo'", TextView.class);
        target.retry = Utils.findRequiredViewAsType(source, R.id.retry, "field 'retry'", TextView.class);
        target.netLin = Utils.findRequiredViewAsType(source, R.id.net_lin, "field 'netLin'", LinearLayout.class);
        target.ivNoData = Utils.findRequiredViewAsType(source, R.id.img_no_data, "field 'ivNoData'", ImageView.class);
        target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
        target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data_main, "field 'llNoData'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        JiangYiActivity target = this.target;
        // this.target is null only after an earlier unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imBack = null;
        target.toolbarTitle = null;
        target.xrecy = null;
        target.imgNet = null;
        target.textOne = null;
        target.textTwo = null;
        target.retry = null;
        target.netLin = null;
        target.ivNoData = null;
        target.tvNoData = null;
        target.llNoData = null;

        // Detached through the retained view, since target.imBack is already null.
        viewImBack.setOnClickListener(null);
        viewImBack = null;
    }
}

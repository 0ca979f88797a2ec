/*
 * Connects LiveRecodeListActivity's annotated fields to views under a given root view, and undoes
 * that on request. The constructor looks up each view by id, checks its type and stores it on the
 * activity. It also gives the back button a listener that forwards to onViewClicked. unbind may
 * run only once, and it clears every field and that listener.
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

import net.lanterio.edu.R;

/**
 * The type Live recode list activity view binding.
 */
public class LiveRecodeListActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; unbind sets this to null, which is how a second unbind is
     * detected.
     */
    private LiveRecodeListActivity target;

    /**
     * Kept so that unbind can remove the click listener installed on it.
     */
    private View imBackView;

    /**
     * Binds the views of the target.
     *
     * @param target the target
     * @param source the source
     */
    public LiveRecodeListActivity_ViewBinding(LiveRecodeListActivity target, View source) {
        this.target = target;
        View view;
            // findRequiredView throws if the layout has no view with this id; the quoted text
            // names the field and the method in the error message.
            view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
            // castView throws if the view it found is not a RelativeLayout.
            target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", RelativeLayout.class);
            imBackView = view;
            // The debouncing listener filters out rapid repeat clicks before forwarding the click
            // to the activity's handler.
            imBackView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });

        // Each findRequiredViewAsType call both finds and type-checks its view, throwing if either
        // step fails, so a layout that lacks any of these ids fails at bind time rather than on
        // first use.
        target.toolbarTitles = Utils.findRequiredViewAsType(source, R.id.toolbar_titles, "field 'toolbarTitles'", TextView.class);

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_live_recode_list, "field 'recyclerView'", RecyclerView.class);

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
        LiveRecodeListActivity target = this.target;
        // A second call, or any call after the target was cleared, fails here instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.imBack = null;

        target.toolbarTitles = null;

        target.recyclerView = null;

        target.imgNet = null;

        target.textOne = null;

        target.textTwo = null;

        target.retry = null;

        target.netLin = null;

        target.ivNoData = null;

        target.tvNoData = null;

        target.llNoData = null;
        // Removing the listener drops the anonymous class's reference to the activity it captured.
        imBackView.setOnClickListener(null);
        imBackView = null;
    }
}

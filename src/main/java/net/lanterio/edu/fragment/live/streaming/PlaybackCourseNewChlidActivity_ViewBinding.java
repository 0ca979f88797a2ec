/*
 * Connects PlaybackCourseNewChlidActivity to its layout. The constructor looks up each required
 * view by id into the activity's fields, and gives the retry and back views debouncing click
 * listeners that both call onViewClicked, which tells them apart by view id. unbind nulls every
 * field and detaches both listeners. A second unbind call throws IllegalStateException because
 * target has already been cleared.
 */
package net.lanterio.edu.fragment.live.streaming;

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

public class PlaybackCourseNewChlidActivity_ViewBinding implements Unbinder {
    private PlaybackCourseNewChlidActivity target;

    /**
     * Held so that unbind can remove the retry listener after the matching field has been nulled.
     */
    private View retryView;

    /**
     * Held so that unbind can remove the back-button listener after imBack has been nulled.
     */
    private View backView;

    public PlaybackCourseNewChlidActivity_ViewBinding(PlaybackCourseNewChlidActivity target, View source) {
        this.target = target;

        View view;
        target.ivNoData = Utils.findRequiredViewAsType(source, R.id.img_no_data, "field 'ivNoData'", ImageView.class);
        target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
        target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data_main, "field 'llNoData'", RelativeLayout.class);
        target.collectCourseRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_playback_course, "field 'collectCourseRecyclerView'", RecyclerView.class);
        target.collectCourseFoot = Utils.findRequiredViewAsType(source, R.id.foot_playback_course, "field 'collectCourseFoot'", ClassicsFooter.class);
        target.collectCourseRefreshLayout = Utils.findRequiredViewAsType(source, R.id.sr_playback_course, "field 'collectCourseRefreshLayout'", SmartRefreshLayout.class);
        target.imgNet = Utils.findRequiredViewAsType(source, R.id.img_net, "field 'imgNet'", ImageView.class);
        target.textOne = Utils.findRequiredViewAsType(source, R.id.text_one, "field 'textOne'", TextView.class);
        target.textTwo = Utils.findRequiredViewAsType(source, R.id.text_two, "field 'textTwo'", TextView.class);
        // One lookup serves both the retry field and its listener; the same local variable is then
        // reused for the back button.
        view = Utils.findRequiredView(source, R.id.retry, "field 'retry' and method 'onViewClicked'");
        target.retry = Utils.castView(view, R.id.retry, "field 'retry'", TextView.class);
        retryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.netLin = Utils.findRequiredViewAsType(source, R.id.net_lin, "field 'netLin'", LinearLayout.class);
        // The back view is cast to RelativeLayout, so a view of another type under im_back makes
        // castView throw.
        view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
        target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", RelativeLayout.class);
        backView = view;
        // Rapid repeated taps are ignored, so a double tap on back calls finish only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        PlaybackCourseNewChlidActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the fields makes any later unbind call fail at the check above.
        this.target = null;

        target.ivNoData = null;
        target.tvNoData = null;
        target.llNoData = null;
        target.collectCourseRecyclerView = null;
        target.collectCourseFoot = null;
        target.collectCourseRefreshLayout = null;
        target.imgNet = null;
        target.textOne = null;
        target.textTwo = null;
        target.retry = null;
        target.netLin = null;
        target.imBack = null;
        target.toolbarTitle = null;

        // Both listeners are removed through the saved views, since the matching fields on target
        // are already null.
        retryView.setOnClickListener(null);
        retryView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}

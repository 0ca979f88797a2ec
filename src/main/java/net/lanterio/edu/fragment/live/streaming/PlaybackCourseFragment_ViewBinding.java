/*
 * Connects PlaybackCourseFragment to its layout. The constructor looks up each view by id into the
 * fragment's fields, throwing if a required view is missing or has the wrong type, and gives the
 * retry view a debouncing click listener that calls onViewClicked. unbind nulls all those fields
 * and detaches the listener, which is why the fragment's handlers check for null views; calling
 * unbind a second time throws IllegalStateException.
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

public class PlaybackCourseFragment_ViewBinding implements Unbinder {
    private PlaybackCourseFragment target;

    /**
     * Held so that unbind can detach the retry click listener after target.retry has been nulled.
     */
    private View retryView;

    public PlaybackCourseFragment_ViewBinding(final PlaybackCourseFragment target, View source) {
        this.target = target;

        View view;
        target.ivNoData = Utils.findRequiredViewAsType(source,R.id.img_no_data, "field 'ivNoData'", ImageView.class);
        target.tvNoData = Utils.findRequiredViewAsType(source,R.id.tv_no_data, "field 'tvNoData'", TextView.class);
        target.llNoData = Utils.findRequiredViewAsType(source,R.id.ll_no_data_main, "field 'llNoData'", RelativeLayout.class);
        target.collectCourseRecyclerView = Utils.findRequiredViewAsType(source,R.id.playback_course_recycler_view, "field 'collectCourseRecyclerView'", RecyclerView.class);
        target.collectCourseFoot = Utils.findRequiredViewAsType(source,R.id.playback_course_foot, "field 'collectCourseFoot'", ClassicsFooter.class);
        target.collectCourseRefreshLayout = Utils.findRequiredViewAsType(source,R.id.playback_course_refreshLayout, "field 'collectCourseRefreshLayout'", SmartRefreshLayout.class);
        target.imgNet = Utils.findRequiredViewAsType(source,R.id.img_net, "field 'imgNet'", ImageView.class);
        target.textOne = Utils.findRequiredViewAsType(source,R.id.text_one, "field 'textOne'", TextView.class);
        target.textTwo = Utils.findRequiredViewAsType(source,R.id.text_two, "field 'textTwo'", TextView.class);
        // The retry view is looked up once, then cast into the field and given the click listener,
        // so a single lookup serves both bindings.
        view = Utils.findRequiredView(source,R.id.retry, "field 'retry' and method 'onViewClicked'");
        target.retry = Utils.castView(view, R.id.retry, "field 'retry'", TextView.class);
        retryView = view;
        // DebouncingOnClickListener ignores rapid repeated clicks, so a quick double tap on retry
        // starts only one reload.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.netLin = Utils.findRequiredViewAsType(source,R.id.net_lin, "field 'netLin'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        PlaybackCourseFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields, so any later unbind call fails at the check above
        // instead of nulling again.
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

        // The listener is removed through the saved view because target.retry is already null at
        // this point.
        retryView.setOnClickListener(null);
        retryView = null;
    }
}

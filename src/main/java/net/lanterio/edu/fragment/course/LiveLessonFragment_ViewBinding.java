/*
 * Connects a LiveLessonFragment to its layout through ButterKnife's Utils helpers. The constructor
 * finds each required view by id, checks its type and assigns it to the matching fragment field,
 * and unbind clears those same fields. No click listeners are set here, so the fragment wires its
 * retry view itself after the fields are filled.
 */
package net.lanterio.edu.fragment.course;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import net.lanterio.edu.R;

public class LiveLessonFragment_ViewBinding implements Unbinder {
    private LiveLessonFragment target;

    public LiveLessonFragment_ViewBinding(LiveLessonFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if an id is missing or the view has the wrong class. A
        // layout change that drops or retypes any of these ids therefore fails at bind time rather
        // than later as a null field.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_livelesson, "field 'recyclerView'", RecyclerView.class);
        target.footer = Utils.findRequiredViewAsType(source, R.id.foot_livelesson, "field 'footer'", ClassicsFooter.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.sr_livelesson, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.imgNoData = Utils.findRequiredViewAsType(source, R.id.img_no_data, "field 'imgNoData'", ImageView.class);
        target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
        target.rlNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data_main, "field 'rlNoData'", RelativeLayout.class);

        target.imgNet = Utils.findRequiredViewAsType(source, R.id.img_net, "field 'imgNet'", ImageView.class);
        target.textOne = Utils.findRequiredViewAsType(source, R.id.text_one, "field 'textOne'", TextView.class);
        target.textTwo = Utils.findRequiredViewAsType(source, R.id.text_two, "field 'textTwo'", TextView.class);
        target.retry = Utils.findRequiredViewAsType(source, R.id.retry, "field 'retry'", TextView.class);
        target.netLin = Utils.findRequiredViewAsType(source, R.id.net_lin, "field 'netLin'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        LiveLessonFragment target = this.target;
        // Guards against a second unbind: target is nulled on the first call, so a repeat call
        // throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.footer = null;
        target.smartRefreshLayout = null;
        target.imgNoData = null;
        target.tvNoData = null;
        target.rlNoData = null;

        target.imgNet = null;
        target.textOne = null;
        target.textTwo = null;
        target.retry = null;
        target.netLin = null;
    }
}

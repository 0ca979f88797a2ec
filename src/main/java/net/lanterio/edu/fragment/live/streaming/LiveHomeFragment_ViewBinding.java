/*
 * Connects LiveHomeFragment's seven view fields to the views in its layout and later releases
 * them. The constructor looks up each id in source with Butterknife's findRequiredViewAsType,
 * which throws if a view is missing or has another type. The layout must therefore hold all seven
 * ids, including the NoScrollViewPager. unbind clears target first and then nulls every field, so
 * a second call throws IllegalStateException.
 */
package net.lanterio.edu.fragment.live.streaming;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.lanterio.edu.R;
import net.lanterio.edu.view.NoScrollViewPager;

public class LiveHomeFragment_ViewBinding implements Unbinder {
    private LiveHomeFragment target;

    public LiveHomeFragment_ViewBinding(LiveHomeFragment target, View source) {
        this.target = target;

        target.tvCustomerInfoSecondCommitTF = Utils.findRequiredViewAsType(source, R.id.tvCustomerInfoSecondCommitTF, "field 'tvCustomerInfoSecondCommitTF'", TextView.class);
        target.relayoutCustomerInfoSecondCommitTF = Utils.findRequiredViewAsType(source, R.id.relayoutCustomerInfoSecondCommitTF, "field 'relayoutCustomerInfoSecondCommitTF'", RelativeLayout.class);
        target.tvCarInfoSecondCommitTF = Utils.findRequiredViewAsType(source, R.id.tvCarInfoSecondCommitTF, "field 'tvCarInfoSecondCommitTF'", TextView.class);
        target.relayoutCarInfoSecondCommitTF = Utils.findRequiredViewAsType(source, R.id.relayoutCarInfoSecondCommitTF, "field 'relayoutCarInfoSecondCommitTF'", RelativeLayout.class);
        target.liveOpenClassrl = Utils.findRequiredViewAsType(source, R.id.live_open_classrl, "field 'liveOpenClassrl'", LinearLayout.class);
        target.tvOtherInfoSecondCommitTF = Utils.findRequiredViewAsType(source, R.id.tvOtherInfoSecondCommitTF, "field 'tvOtherInfoSecondCommitTF'", TextView.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", NoScrollViewPager.class);
    }

    @Override
    public void unbind() {
        LiveHomeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCustomerInfoSecondCommitTF = null;
        target.relayoutCustomerInfoSecondCommitTF = null;
        target.tvCarInfoSecondCommitTF = null;
        target.relayoutCarInfoSecondCommitTF = null;
        target.liveOpenClassrl = null;
        target.tvOtherInfoSecondCommitTF = null;
        // Once this is null, selectTab skips moving the pager because it checks viewpager for
        // null.
        target.viewpager = null;
    }
}

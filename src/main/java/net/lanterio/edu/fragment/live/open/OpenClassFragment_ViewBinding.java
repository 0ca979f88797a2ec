/*
 * Connects each view field of OpenClassFragment to the view with the matching ID in the inflated
 * layout, and clears the fields again on unbind. The constructor fills all fields at once, and
 * unbind sets each one back to null. OpenClassFragment checks netLin and textOne for null, which
 * is how it notices that unbind has already run.
 */
package net.lanterio.edu.fragment.live.open;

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

public class OpenClassFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind; null afterwards, which marks the bindings as cleared.
   */
  private OpenClassFragment fragment;

  public OpenClassFragment_ViewBinding(OpenClassFragment fragment, View source) {
    this.fragment = fragment;

    // Each lookup is required: it fails if the ID is absent from source or the view is not of the
    // given type, and the quoted field name is used in that error.
    fragment.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_live, "field 'recyclerView'", RecyclerView.class);
    fragment.footer = Utils.findRequiredViewAsType(source, R.id.foot_live, "field 'footer'", ClassicsFooter.class);
    fragment.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.sr_live, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    fragment.imgNoData = Utils.findRequiredViewAsType(source, R.id.img_no_data, "field 'imgNoData'", ImageView.class);
    fragment.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    fragment.rlNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data_main, "field 'rlNoData'", RelativeLayout.class);
    fragment.imgNet = Utils.findRequiredViewAsType(source, R.id.img_net, "field 'imgNet'", ImageView.class);
    fragment.textOne = Utils.findRequiredViewAsType(source, R.id.text_one, "field 'textOne'", TextView.class);
    fragment.textTwo = Utils.findRequiredViewAsType(source, R.id.text_two, "field 'textTwo'", TextView.class);
    fragment.retry = Utils.findRequiredViewAsType(source, R.id.retry, "field 'retry'", TextView.class);
    fragment.netLin = Utils.findRequiredViewAsType(source, R.id.net_lin, "field 'netLin'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    OpenClassFragment target = this.fragment;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    // Nulling the fields drops the fragment's references to the old view hierarchy after unbind.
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

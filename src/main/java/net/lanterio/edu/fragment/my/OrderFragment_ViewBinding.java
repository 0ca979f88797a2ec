/*
 * Connects OrderFragment's annotated fields to views in the inflated layout and routes clicks on
 * the retry text and the netLin panel to onViewClicked. The constructor looks up each id as a
 * required view of the expected type, failing if it is absent. It keeps the two clickable views so
 * that unbind can detach their listeners. unbind clears every field it set, which is what the
 * fragment's null checks on recyclerView and textOne detect.
 */
package net.lanterio.edu.fragment.my;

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

public class OrderFragment_ViewBinding implements Unbinder {
  private OrderFragment target;

  private View retryView;
  private View netLinView;

  public OrderFragment_ViewBinding(final OrderFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_order, "field 'recyclerView'", RecyclerView.class);
    target.foot = Utils.findRequiredViewAsType(source, R.id.foot_order, "field 'foot'", ClassicsFooter.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.sr_order, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.imgNet = Utils.findRequiredViewAsType(source, R.id.img_net, "field 'imgNet'", ImageView.class);
    target.textOne = Utils.findRequiredViewAsType(source, R.id.text_one, "field 'textOne'", TextView.class);
    target.textTwo = Utils.findRequiredViewAsType(source, R.id.text_two, "field 'textTwo'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.retry, "field 'retry' and method 'onViewClicked'");
    target.retry = Utils.castView(view, R.id.retry, "field 'retry'", TextView.class);
    retryView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // on retry triggers a single reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.net_lin, "field 'netLin' and method 'onViewClicked'");
    target.netLin = Utils.castView(view, R.id.net_lin, "field 'netLin'", LinearLayout.class);
    netLinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OrderFragment target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.foot = null;
    target.refreshLayout = null;
    target.imgNet = null;
    target.textOne = null;
    target.textTwo = null;
    target.retry = null;
    target.netLin = null;

    // Listeners are removed so the views no longer hold a reference to the fragment.
    retryView.setOnClickListener(null);
    retryView = null;
    netLinView.setOnClickListener(null);
    netLinView = null;
  }
}

/*
 * Fills LiveStreamingFragment's view fields from an inflated layout and clears them again. The
 * constructor looks up each field in source and writes it straight into the fragment. unbind nulls
 * the same fields and drops the target, so a second call fails. Because these writes are direct,
 * the fragment's fields must not be private.
 */
package net.lanterio.edu.fragment.course;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import net.lanterio.edu.R;

/**
 * Binds LiveStreamingFragment's views by id, as its @BindView fields name them. It sets no click
 * listeners; the fragment attaches the retry listener itself in initData.
 */
public class LiveStreamingFragment_ViewBinding implements Unbinder {
  private LiveStreamingFragment target;

  @UiThread
  public LiveStreamingFragment_ViewBinding(LiveStreamingFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has a different class. The
    // quoted field name goes into that error message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_live_streaming, "field 'recyclerView'", RecyclerView.class);
    target.footer = Utils.findRequiredViewAsType(source, R.id.foot_live_streaming, "field 'footer'", ClassicsFooter.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.sr_live_streaming, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.imgNoData = Utils.findRequiredViewAsType(source, R.id.img_no_data, "field 'imgNoData'", ImageView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    // The view with id ll_no_data_main must be a RelativeLayout in this layout, because the typed
    // lookup checks its class.
    target.rlNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data_main, "field 'rlNoData'", RelativeLayout.class);
    target.imgNet = Utils.findRequiredViewAsType(source, R.id.img_net, "field 'imgNet'", ImageView.class);
    target.textOne = Utils.findRequiredViewAsType(source, R.id.text_one, "field 'textOne'", TextView.class);
    target.textTwo = Utils.findRequiredViewAsType(source, R.id.text_two, "field 'textTwo'", TextView.class);
    target.retry = Utils.findRequiredViewAsType(source, R.id.retry, "field 'retry'", TextView.class);
    target.netLin = Utils.findRequiredViewAsType(source, R.id.net_lin, "field 'netLin'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target into a local before clearing this.target, so the fields can still be
    // nulled after the guard.
    LiveStreamingFragment target = this.target;
    // A second call finds target null and throws, so unbind can succeed only once for each
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view lets the fragment drop its old view tree once the view is destroyed while
    // the fragment itself lives on.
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

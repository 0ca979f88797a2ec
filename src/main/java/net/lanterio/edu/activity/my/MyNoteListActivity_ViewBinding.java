/*
 * Looks up the note list screen's views in an inflated layout and stores them in a
 * MyNoteListActivity's fields. It also routes taps on the back button to the activity's
 * onViewClicked. The constructor must run before unbind, and unbind may run only once. It keeps
 * the target and the back view so that unbind can null those fields and detach the listener.
 */
package net.lanterio.edu.activity.my;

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

public class MyNoteListActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind runs. Null means the bindings were already cleared.
   */
  private MyNoteListActivity target;

  /**
   * The back button has no field on the activity, so its view is kept here only so unbind can
   * remove its listener.
   */
  private View imBackView;

  public MyNoteListActivity_ViewBinding(final MyNoteListActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view has the wrong type. The
    // quoted description goes into that error message.
    target.netLin = Utils.findRequiredViewAsType(source, R.id.net_lin, "field 'netLin'", LinearLayout.class);
    target.imgNet = Utils.findRequiredViewAsType(source, R.id.img_net, "field 'imgNet'", ImageView.class);
    target.textOne = Utils.findRequiredViewAsType(source, R.id.text_one, "field 'textOne'", TextView.class);
    target.textTwo = Utils.findRequiredViewAsType(source, R.id.text_two, "field 'textTwo'", TextView.class);
    target.retry = Utils.findRequiredViewAsType(source, R.id.retry, "field 'retry'", TextView.class);
    target.foot = Utils.findRequiredViewAsType(source, R.id.foot_class, "field 'foot'", ClassicsFooter.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.sr_class, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_class, "field 'mRecyclerView'", RecyclerView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // The back button is looked up only for its click handler, so nothing is assigned to the
    // activity.
    view = Utils.findRequiredView(source, R.id.im_back, "method 'onViewClicked'");
    imBackView = view;
    // The debouncing listener drops a tap that arrives while an earlier tap is still being
    // handled, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    MyNoteListActivity target = this.target;
    // A second call fails here instead of silently clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.netLin = null;
    target.imgNet = null;
    target.textOne = null;
    target.textTwo = null;
    target.retry = null;
    target.foot = null;
    target.refreshLayout = null;
    target.mRecyclerView = null;
    target.toolbarTitle = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    imBackView.setOnClickListener(null);
    imBackView = null;
  }
}

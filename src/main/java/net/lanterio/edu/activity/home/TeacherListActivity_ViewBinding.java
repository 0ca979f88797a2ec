/*
 * Assigns TeacherListActivity's bound fields, including the refresh layout, list and footer, from
 * the inflated layout. Clicks on the retry and back views go to onViewClicked. Every lookup is
 * required, so a layout missing one of these ids, or holding a view of another type, fails at bind
 * time with the quoted field name in the error. unbind nulls all nine fields, detaches both
 * listeners, and may run only once.
 */
package net.lanterio.edu.activity.home;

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

public class TeacherListActivity_ViewBinding implements Unbinder {
  private TeacherListActivity activity;

  private View retryView;
  private View backView;

  public TeacherListActivity_ViewBinding(TeacherListActivity activity, View view) {
    this.activity = activity;

    activity.netLin = Utils.findRequiredViewAsType(view, R.id.net_lin, "field 'netLin'", LinearLayout.class);
    activity.imgNet = Utils.findRequiredViewAsType(view, R.id.img_net, "field 'imgNet'", ImageView.class);
    activity.textOne = Utils.findRequiredViewAsType(view, R.id.text_one, "field 'textOne'", TextView.class);
    activity.textTwo = Utils.findRequiredViewAsType(view, R.id.text_two, "field 'textTwo'", TextView.class);
    // retry is both a field and a click target, so the found view is cast once and also kept in
    // retryView for unbind.
    View target = Utils.findRequiredView(view, R.id.retry, "field 'retry' and method 'onViewClicked'");
    activity.retry = Utils.castView(target, R.id.retry, "field 'retry'", TextView.class);
    retryView = target;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so a
    // double tap calls onViewClicked once.
    target.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        activity.onViewClicked(view);
      }
    });
    activity.toolbarTitle = Utils.findRequiredViewAsType(view, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    activity.refreshLayout = Utils.findRequiredViewAsType(view, R.id.sr_teacher_list, "field 'refreshLayout'", SmartRefreshLayout.class);
    activity.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.rv_teacher_list, "field 'mRecyclerView'", RecyclerView.class);
    activity.foot = Utils.findRequiredViewAsType(view, R.id.foot_teacher_list, "field 'foot'", ClassicsFooter.class);
    // im_back has no field; backView is the only reference to it, kept so unbind can clear its
    // listener.
    target = Utils.findRequiredView(view, R.id.im_back, "method 'onViewClicked'");
    backView = target;
    target.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        activity.onViewClicked(view);
      }
    });
  }

  @Override
  public void unbind() {
    TeacherListActivity activity = this.activity;
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the activity first makes a second unbind throw above instead of clearing the views
    // twice.
    this.activity = null;

    activity.netLin = null;
    activity.imgNet = null;
    // With textOne null, the activity's showErrorState returns early, which covers error callbacks
    // that arrive after unbind.
    activity.textOne = null;
    activity.textTwo = null;
    activity.retry = null;
    activity.toolbarTitle = null;
    activity.refreshLayout = null;
    activity.mRecyclerView = null;
    activity.foot = null;

    // Removing the listeners drops the views' hold on the anonymous listeners, which capture the
    // activity.
    retryView.setOnClickListener(null);
    retryView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}

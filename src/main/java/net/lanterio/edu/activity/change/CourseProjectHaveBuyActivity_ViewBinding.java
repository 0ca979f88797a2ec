/*
 * Butter Knife binding for CourseProjectHaveBuyActivity. The constructor looks up each required
 * view in source, stores it in the activity's fields, and routes clicks on the back and retry
 * views to onViewClicked. unbind reverses all of it, so the activity's fields are valid only
 * between these two calls.
 */
package net.lanterio.edu.activity.change;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.lanterio.edu.R;
import net.lanterio.edu.view.MultiLineChooseLayout;

public class CourseProjectHaveBuyActivity_ViewBinding implements Unbinder {
  private CourseProjectHaveBuyActivity target;

  /**
   * Kept so unbind can detach the click listener it installed.
   */
  private View imBackView;

  private View retryView;

  public CourseProjectHaveBuyActivity_ViewBinding(final CourseProjectHaveBuyActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup fails with the quoted field description if the view is missing or is of
    // the wrong type.
    target.mDong = Utils.findRequiredViewAsType(source, R.id.dong, "field 'mDong'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
    target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", RelativeLayout.class);
    imBackView = view;
    // The debouncing listener drops repeat clicks fired in quick succession, so a double tap does
    // not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.imgNet = Utils.findRequiredViewAsType(source, R.id.img_net, "field 'imgNet'", ImageView.class);
    target.textOne = Utils.findRequiredViewAsType(source, R.id.text_one, "field 'textOne'", TextView.class);
    target.textTwo = Utils.findRequiredViewAsType(source, R.id.text_two, "field 'textTwo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.retry, "field 'retry' and method 'onViewClicked'");
    target.retry = Utils.castView(view, R.id.retry, "field 'retry'", TextView.class);
    retryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.netLin = Utils.findRequiredViewAsType(source, R.id.net_lin, "field 'netLin'", LinearLayout.class);
    target.floow = Utils.findRequiredViewAsType(source, R.id.floow, "field 'floow'", MultiLineChooseLayout.class);
  }

  @Override
  public void unbind() {
    CourseProjectHaveBuyActivity target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets showErrorState detect teardown through its textOne null check.
    target.mDong = null;
    target.imBack = null;
    target.toolbarTitle = null;
    target.imgNet = null;
    target.textOne = null;
    target.textTwo = null;
    target.retry = null;
    target.netLin = null;
    target.floow = null;

    imBackView.setOnClickListener(null);
    imBackView = null;
    retryView.setOnClickListener(null);
    retryView = null;
  }
}

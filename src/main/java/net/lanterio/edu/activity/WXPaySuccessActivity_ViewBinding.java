/*
 * Connects WXPaySuccessActivity's fields to views under the given root and sends clicks on two
 * views to its single onViewClicked(View), which tells them apart by id. unbind nulls the fields
 * and removes both listeners.
 */
package net.lanterio.edu.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.lanterio.edu.R;

public class WXPaySuccessActivity_ViewBinding implements Unbinder {
  private WXPaySuccessActivity target;

  private View imBackClickView;

  /**
   * Kept only so that unbind can remove the listener attached below.
   */
  private View successClickView;

  public WXPaySuccessActivity_ViewBinding(final WXPaySuccessActivity target, View source) {
    this.target = target;

    View view;
    // The description string goes into the exception thrown when the id is missing, and it names
    // both the field and the method that depend on that view.
    view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
    target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", RelativeLayout.class);
    imBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through so the activity can switch on its id.
        target.onViewClicked(p0);
      }
    });
    target.index = Utils.findRequiredViewAsType(source, R.id.index, "field 'index'", TextView.class);
    target.toolbarTitles = Utils.findRequiredViewAsType(source, R.id.toolbar_titles, "field 'toolbarTitles'", TextView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarRightTest = Utils.findRequiredViewAsType(source, R.id.toolbar_right_test, "field 'toolbarRightTest'", TextView.class);
    // The local view is reused for the second clickable view, and its own reference is kept in
    // successClickView.
    view = Utils.findRequiredView(source, R.id.success, "field 'success' and method 'onViewClicked'");
    target.success = Utils.castView(view, R.id.success, "field 'success'", TextView.class);
    successClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WXPaySuccessActivity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imBack = null;
    target.index = null;
    target.toolbarTitles = null;
    target.toolbarTitle = null;
    target.toolbarRightTest = null;
    target.success = null;

    imBackClickView.setOnClickListener(null);
    imBackClickView = null;
    successClickView.setOnClickListener(null);
    successClickView = null;
  }
}

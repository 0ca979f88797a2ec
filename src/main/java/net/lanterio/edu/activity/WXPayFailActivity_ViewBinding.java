/*
 * Connects WXPayFailActivity's annotated fields to views found under the given root, and sends
 * back-control clicks to its onViewClicked. unbind undoes each assignment so the activity stops
 * holding the views.
 */
package net.lanterio.edu.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.lanterio.edu.R;

public class WXPayFailActivity_ViewBinding implements Unbinder {
  private WXPayFailActivity target;

  private View imBackClickView;

  public WXPayFailActivity_ViewBinding(final WXPayFailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the quoted description if the id is not in the inflated layout,
    // so the layout and the annotations must stay in step.
    view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
    target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", RelativeLayout.class);
    imBackClickView = view;
    // The listener is debounced, so taps that arrive before the library re-enables clicks are
    // ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.index = Utils.findRequiredViewAsType(source, R.id.index, "field 'index'", TextView.class);
    target.toolbarTitles = Utils.findRequiredViewAsType(source, R.id.toolbar_titles, "field 'toolbarTitles'", TextView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarRightTest = Utils.findRequiredViewAsType(source, R.id.toolbar_right_test, "field 'toolbarRightTest'", TextView.class);
  }

  @Override
  public void unbind() {
    WXPayFailActivity target = this.target;
    // A second unbind throws, because the first call nulls target right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imBack = null;
    target.index = null;
    target.toolbarTitles = null;
    target.toolbarTitle = null;
    target.toolbarRightTest = null;

    imBackClickView.setOnClickListener(null);
    imBackClickView = null;
  }
}

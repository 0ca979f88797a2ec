/*
 * Looks up the question screen's views and stores them in twelve fields of an
 * OnlineAnswerActivity. Taps on three of those views (back and both tab labels) are routed to the
 * activity's onViewClicked. unbind nulls all twelve fields and removes the listeners from the
 * three clickable views.
 */
package net.lanterio.edu.activity.my;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.lanterio.edu.R;
import net.lanterio.edu.view.NoScrollViewPager;

public class OnlineAnswerActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, and a second unbind then throws.
   */
  private OnlineAnswerActivity target;

  /**
   * The three clickable views are kept only so unbind can detach their listeners.
   */
  private View imBackView;

  private View tvDownloadingView;

  private View tvDownloadedView;

  public OnlineAnswerActivity_ViewBinding(final OnlineAnswerActivity target, View source) {
    this.target = target;

    View view;
    // The view is found once, type-checked by castView for the field and then given the listener.
    // A missing id or wrong type throws.
    view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
    target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", RelativeLayout.class);
    imBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.index = Utils.findRequiredViewAsType(source, R.id.index, "field 'index'", TextView.class);
    target.toolbarTitles = Utils.findRequiredViewAsType(source, R.id.toolbar_titles, "field 'toolbarTitles'", TextView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarRightTest = Utils.findRequiredViewAsType(source, R.id.toolbar_right_test, "field 'toolbarRightTest'", TextView.class);
    target.questionPager = Utils.findRequiredViewAsType(source, R.id.question_pager, "field 'questionPager'", NoScrollViewPager.class);
    // This listener forwards to onViewClicked, which takes no action for this id. The activity's
    // initView also sets a listener on this label, and a view keeps only one.
    view = Utils.findRequiredView(source, R.id.tv_downloading, "field 'tvDownloading' and method 'onViewClicked'");
    target.tvDownloading = Utils.castView(view, R.id.tv_downloading, "field 'tvDownloading'", TextView.class);
    tvDownloadingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The field is declared as a plain View, so no cast is needed and only the id must exist.
    target.lineDownloading = Utils.findRequiredView(source, R.id.line_downloading, "field 'lineDownloading'");
    view = Utils.findRequiredView(source, R.id.tv_downloaded, "field 'tvDownloaded' and method 'onViewClicked'");
    target.tvDownloaded = Utils.castView(view, R.id.tv_downloaded, "field 'tvDownloaded'", TextView.class);
    tvDownloadedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.lineDownloaded = Utils.findRequiredView(source, R.id.line_downloaded, "field 'lineDownloaded'");
    target.vie = Utils.findRequiredView(source, R.id.vie, "field 'vie'");
    target.red = Utils.findRequiredViewAsType(source, R.id.red, "field 'red'", TextView.class);
  }

  @Override
  public void unbind() {
    OnlineAnswerActivity target = this.target;
    // A second call fails here instead of running again on fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imBack = null;
    target.index = null;
    target.toolbarTitles = null;
    target.toolbarTitle = null;
    target.toolbarRightTest = null;
    target.questionPager = null;
    target.tvDownloading = null;
    target.lineDownloading = null;
    target.tvDownloaded = null;
    target.lineDownloaded = null;
    target.vie = null;
    target.red = null;

    imBackView.setOnClickListener(null);
    imBackView = null;
    // Setting null removes whichever listener the label holds at this point, including one set by
    // the activity's initView.
    tvDownloadingView.setOnClickListener(null);
    tvDownloadingView = null;
    tvDownloadedView.setOnClickListener(null);
    tvDownloadedView = null;
  }
}

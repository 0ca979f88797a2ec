/*
 * Connects UserAgreementActivity to its layout. The constructor finds each required view by id,
 * casts it, and stores it in the activity's fields. The back and index views also get debouncing
 * click listeners that forward to onViewClicked. unbind sets the fields to null and detaches both
 * listeners, and a second call throws.
 */
package net.lanterio.edu.activity.my;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.lanterio.edu.R;

public class UserAgreementActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind sets it to null; that null also guards against a repeated
   * unbind.
   */
  private UserAgreementActivity target;

  private View imBackView;

  /**
   * Kept so that unbind can remove the index listener once the activity's index field has been
   * cleared.
   */
  private View indexView;

  public UserAgreementActivity_ViewBinding(final UserAgreementActivity target, View source) {
    this.target = target;

    View view;
    // The lookup throws if the layout lacks the id; the message text names the field and method
    // being bound.
    view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
    target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", RelativeLayout.class);
    imBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // index is bound as a click source, so its taps reach onViewClicked as well.
    view = Utils.findRequiredView(source, R.id.index, "field 'index' and method 'onViewClicked'");
    target.index = Utils.castView(view, R.id.index, "field 'index'", TextView.class);
    indexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarRightTest = Utils.findRequiredViewAsType(source, R.id.toolbar_right_test, "field 'toolbarRightTest'", TextView.class);
    // The WebView is bound without a listener; unbind only sets its field to null.
    target.xie = Utils.findRequiredViewAsType(source, R.id.xie, "field 'xie'", WebView.class);
  }

  @Override
  public void unbind() {
    UserAgreementActivity target = this.target;
    // Throws when bindings were already cleared, so unbind runs at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imBack = null;
    target.index = null;
    target.toolbarTitle = null;
    target.toolbarRightTest = null;
    target.xie = null;

    // Removing both listeners stops taps on these views from reaching the activity after unbind.
    imBackView.setOnClickListener(null);
    imBackView = null;
    indexView.setOnClickListener(null);
    indexView = null;
  }
}

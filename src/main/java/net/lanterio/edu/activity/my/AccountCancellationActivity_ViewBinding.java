/*
 * Binds AccountCancellationActivity's back button, title and account_cancel view from a root view.
 * Both clickable views are routed to target.onViewClicked through debouncing listeners. unbind()
 * clears the three fields and both listeners, and throws if called twice.
 */
package net.lanterio.edu.activity.my;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.lanterio.edu.R;

public class AccountCancellationActivity_ViewBinding implements Unbinder {
  private AccountCancellationActivity target;

  private View viewImBack;

  /**
   * viewAccountCancel holds account_cancel. Both saved views exist only so unbind() can remove
   * their listeners.
   */
  private View viewAccountCancel;

  /**
   * Utils throws IllegalStateException naming the field if an id is missing under source or the
   * view has the wrong type.
   */
  public AccountCancellationActivity_ViewBinding(final AccountCancellationActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
    target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", RelativeLayout.class);
    viewImBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.account_cancel, "field 'account_cancel' and method 'onViewClicked'");
    target.account_cancel = Utils.castView(view, R.id.account_cancel, "field 'account_cancel'", TextView.class);
    viewAccountCancel = view;
    // The debouncing listener drops rapid repeat taps, which helps keep a quick double tap on
    // account_cancel from opening two confirmation dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Nulling target before clearing anything lets a repeat call fail fast with
    // IllegalStateException.
    AccountCancellationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imBack = null;
    target.toolbarTitle = null;
    target.account_cancel = null;

    viewImBack.setOnClickListener(null);
    viewImBack = null;
    viewAccountCancel.setOnClickListener(null);
    viewAccountCancel = null;
  }
}

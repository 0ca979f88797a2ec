/*
 * Binds ScannerSureActivity's views: each view is looked up by id, cast and stored in the
 * activity's field, and three of them get click listeners that forward to onViewClicked. The
 * clickable views are also kept here so unbind can detach their listeners and clear every field.
 */
package net.lanterio.edu.activity.zxing.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.lanterio.edu.R;

public class ScannerSureActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private ScannerSureActivity target;

  /**
   * Kept only so unbind can remove the click listener later.
   */
  private View cancelView;

  private View sureLoginView;

  private View cancelLoginView;

  public ScannerSureActivity_ViewBinding(final ScannerSureActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, using this text to name the
    // field and method in the message.
    view = Utils.findRequiredView(source, R.id.iv_cancle, "field 'ivCancle' and method 'onViewClicked'");
    target.ivCancle = Utils.castView(view, R.id.iv_cancle, "field 'ivCancle'", ImageView.class);
    cancelView = view;
    // The debouncing listener drops a rapid repeat click before it reaches onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound without a listener, since onViewClicked does not handle this id.
    target.pc = Utils.findRequiredViewAsType(source, R.id.pc, "field 'pc'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_sure_login, "field 'tvSureLogin' and method 'onViewClicked'");
    target.tvSureLogin = Utils.castView(view, R.id.tv_sure_login, "field 'tvSureLogin'", TextView.class);
    sureLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancle_login, "field 'tvCancleLogin' and method 'onViewClicked'");
    target.tvCancleLogin = Utils.castView(view, R.id.tv_cancle_login, "field 'tvCancleLogin'", TextView.class);
    cancelLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.text = Utils.findRequiredViewAsType(source, R.id.tv_scanner_sure_text, "field 'text'", TextView.class);
  }

  @Override
  public void unbind() {
    ScannerSureActivity target = this.target;
    // A second unbind call fails fast instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCancle = null;
    target.pc = null;
    target.tvSureLogin = null;
    target.tvCancleLogin = null;
    target.text = null;

    // Detaching the listeners drops their references to the activity.
    cancelView.setOnClickListener(null);
    cancelView = null;
    sureLoginView.setOnClickListener(null);
    sureLoginView = null;
    cancelLoginView.setOnClickListener(null);
    cancelLoginView = null;
  }
}

/*
 * Binds AboutActivity's views from the given root. Twelve fields are looked up by id and cast, and
 * three of them (im_back, rl_about, re_yinsi) also get click listeners that forward to
 * target.onViewClicked. unbind() clears all twelve fields and then the three listeners, and may
 * run only once per binding.
 */
package net.lanterio.edu.activity.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.lanterio.edu.R;

public class AboutActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(), which uses null to detect a repeat call.
   */
  private AboutActivity target;

  /**
   * viewImBack holds the im_back view. Like viewRe and viewReYinsi, it is kept only so unbind()
   * can detach its listener.
   */
  private View viewImBack;

  private View viewRe;

  private View viewReYinsi;

  /**
   * A missing id or a wrong view type throws IllegalStateException from Utils here, with the
   * quoted field name in the message.
   */
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
    target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", RelativeLayout.class);
    viewImBack = view;
    // Debounced, so a rapid second tap on back is dropped and finish() is not requested twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Fields with no click handler are found and cast in one step and are not retained in this
    // object.
    target.index = Utils.findRequiredViewAsType(source, R.id.index, "field 'index'", TextView.class);
    target.toolbarTitles = Utils.findRequiredViewAsType(source, R.id.toolbar_titles, "field 'toolbarTitles'", TextView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarRightTest = Utils.findRequiredViewAsType(source, R.id.toolbar_right_test, "field 'toolbarRightTest'", TextView.class);
    target.loginHead = Utils.findRequiredViewAsType(source, R.id.login_head, "field 'loginHead'", ImageView.class);
    target.yuxue = Utils.findRequiredViewAsType(source, R.id.yuxue, "field 'yuxue'", TextView.class);
    target.jiancha = Utils.findRequiredViewAsType(source, R.id.jiancha, "field 'jiancha'", TextView.class);
    // The field is named re but the id is rl_about; onViewClicked switches on the id, so the id is
    // what must match its case label.
    view = Utils.findRequiredView(source, R.id.rl_about, "field 're' and method 'onViewClicked'");
    target.re = Utils.castView(view, R.id.rl_about, "field 're'", RelativeLayout.class);
    viewRe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.yinsi = Utils.findRequiredViewAsType(source, R.id.yinsi, "field 'yinsi'", TextView.class);
    view = Utils.findRequiredView(source, R.id.re_yinsi, "field 'reYinsi' and method 'onViewClicked'");
    target.reYinsi = Utils.castView(view, R.id.re_yinsi, "field 'reYinsi'", RelativeLayout.class);
    viewReYinsi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.str_copyright = Utils.findRequiredViewAsType(source, R.id.str_copyright, "field 'str_copyright'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copying to a local and nulling the field first makes a second call throw instead of acting
    // twice.
    AboutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imBack = null;
    target.index = null;
    target.toolbarTitles = null;
    target.toolbarTitle = null;
    target.toolbarRightTest = null;
    target.loginHead = null;
    target.yuxue = null;
    target.jiancha = null;
    target.re = null;
    target.yinsi = null;
    target.reYinsi = null;
    target.str_copyright = null;

    // The listeners capture target, so detaching them stops the saved views from holding on to the
    // activity.
    viewImBack.setOnClickListener(null);
    viewImBack = null;
    viewRe.setOnClickListener(null);
    viewRe = null;
    viewReYinsi.setOnClickListener(null);
    viewReYinsi = null;
  }
}

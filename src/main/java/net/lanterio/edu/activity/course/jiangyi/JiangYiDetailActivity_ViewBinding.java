/*
 * Connects JiangYiDetailActivity to its layout by looking up each view by id, casting it and
 * storing it in the activity's fields, and attaching click listeners that forward to the
 * activity's onViewClicked. The constructor must run before any click can reach the activity.
 * unbind reverses this: it nulls the activity's fields, detaches every listener and can only run
 * once.
 */
package net.lanterio.edu.activity.course.jiangyi;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.lanterio.edu.R;

/**
 * Unbinder for JiangYiDetailActivity; the field and method names in the error strings identify
 * which binding failed.
 */
public class JiangYiDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; set to null by unbind, which is how a second unbind is detected.
   */
  private JiangYiDetailActivity target;

  /**
   * Each clickable view is kept in its own field so unbind can remove its listener after the
   * activity's fields are cleared.
   */
  private View imBackView;

  private View toolbarRightView;

  private View allView;

  private View linAllView;

  private View deleteView;

  private View linDeleteView;

  /**
   * source is the root view to search; every lookup is "required", so a missing id or wrong view
   * type stops binding with an exception instead of leaving a null field.
   */
  public JiangYiDetailActivity_ViewBinding(final JiangYiDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fetches the view untyped so it can be both cast into the field and given a
    // listener.
    view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
    target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", RelativeLayout.class);
    imBackView = view;
    // Butterknife's debouncing listener drops a click that follows another before the main thread
    // has re-enabled clicks, which keeps a double tap from toggling a mode twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The view itself is passed, so onViewClicked can switch on its id.
        target.onViewClicked(v);
      }
    });
    // Views with no click handler are found and cast in one call.
    target.toolbarTitles = Utils.findRequiredViewAsType(source, R.id.toolbar_titles, "field 'toolbarTitles'", TextView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // The toolbar's right label toggles management mode, so it gets the same forwarding listener.
    view = Utils.findRequiredView(source, R.id.toolbar_right_test, "field 'toolbarRightTest' and method 'onViewClicked'");
    target.toolbarRightTest = Utils.castView(view, R.id.toolbar_right_test, "field 'toolbarRightTest'", TextView.class);
    toolbarRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
    target.isSelect = Utils.findRequiredViewAsType(source, R.id.is_select, "field 'isSelect'", CheckBox.class);
    // The select-all label and its container (next) both forward to onViewClicked, which handles
    // their ids in one case.
    view = Utils.findRequiredView(source, R.id.all, "field 'all' and method 'onViewClicked'");
    target.all = Utils.castView(view, R.id.all, "field 'all'", TextView.class);
    allView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_jiangyi_all, "field 'linAll' and method 'onViewClicked'");
    target.linAll = Utils.castView(view, R.id.ll_jiangyi_all, "field 'linAll'", LinearLayout.class);
    linAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The two delete targets are wired the same way.
    view = Utils.findRequiredView(source, R.id.delete, "field 'delete' and method 'onViewClicked'");
    target.delete = Utils.castView(view, R.id.delete, "field 'delete'", TextView.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The count label and delete bar have no listeners; the activity and its adapter only change
    // their text and visibility.
    target.num = Utils.findRequiredViewAsType(source, R.id.tv_jiangyi_num, "field 'num'", TextView.class);
    target.reDelete = Utils.findRequiredViewAsType(source, R.id.re_delete, "field 'reDelete'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.lin_delete, "field 'linDelete' and method 'onViewClicked'");
    target.linDelete = Utils.castView(view, R.id.lin_delete, "field 'linDelete'", LinearLayout.class);
    linDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Throws if called twice; target is cleared first so the check fails on any later call.
   */
  @Override
  public void unbind() {
    JiangYiDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields means later code in the activity sees null views.
    target.imBack = null;
    target.toolbarTitles = null;
    target.toolbarTitle = null;
    target.toolbarRightTest = null;
    target.recycle = null;
    target.isSelect = null;
    target.all = null;
    target.linAll = null;
    target.delete = null;
    target.num = null;
    target.reDelete = null;
    target.linDelete = null;

    // Removing each listener drops the anonymous classes' reference to the activity before the
    // stored views are released.
    imBackView.setOnClickListener(null);
    imBackView = null;
    toolbarRightView.setOnClickListener(null);
    toolbarRightView = null;
    allView.setOnClickListener(null);
    allView = null;
    linAllView.setOnClickListener(null);
    linAllView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    linDeleteView.setOnClickListener(null);
    linDeleteView = null;
  }
}

/*
 * Binds OpenLiveClassActivity's fields and routes clicks on its two tabs and its back button to
 * onViewClicked. It keeps its own reference to each clickable view so unbind can remove the
 * listeners as well as clear the activity's fields. The back button has no field on the activity
 * and is held only here.
 */
package net.lanterio.edu.activity.course.livestreaming;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.lanterio.edu.R;

public class OpenLiveClassActivity_ViewBinding implements Unbinder {
  private OpenLiveClassActivity target;

  private View openClassTabView;

  private View lookBackTabView;

  private View backView;

  public OpenLiveClassActivity_ViewBinding(OpenLiveClassActivity target, View source) {
    this.target = target;

    View view;
    // The view is found once as a plain View and then cast for the field. That one object both
    // fills openClassTab and receives the click listener.
    view = Utils.findRequiredView(source, R.id.tv_live_open_class_one, "field 'openClassTab' and method 'onViewClicked'");
    target.openClassTab = Utils.castView(view, R.id.tv_live_open_class_one, "field 'openClassTab'", TextView.class);
    openClassTabView = view;
    // DebouncingOnClickListener ignores a click that arrives before the main thread re-enables it
    // after an earlier one, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_live_open_class_two, "field 'lookBackTab' and method 'onViewClicked'");
    target.lookBackTab = Utils.castView(view, R.id.tv_live_open_class_two, "field 'lookBackTab'", TextView.class);
    lookBackTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.openClassTabLine = Utils.findRequiredView(source, R.id.view_live_open_class_one, "field 'openClassTabLine'");
    target.lookBackTabLine = Utils.findRequiredView(source, R.id.view_live_open_class_two, "field 'lookBackTabLine'");
    target.rankMain = Utils.findRequiredViewAsType(source, R.id.fl_live_open_class_main, "field 'rankMain'", FrameLayout.class);
    target.toolbarTitles = Utils.findRequiredViewAsType(source, R.id.toolbar_titles, "field 'toolbarTitles'", TextView.class);
    // The back button is bound only for its click, so nothing is stored on the activity.
    view = Utils.findRequiredView(source, R.id.im_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    OpenLiveClassActivity target = this.target;
    // Throws if unbind already ran, because target is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.openClassTab = null;
    target.lookBackTab = null;
    target.openClassTabLine = null;
    target.lookBackTabLine = null;
    target.rankMain = null;
    target.toolbarTitles = null;

    // The listeners are detached because they hold the activity, and the saved views are then
    // dropped too.
    openClassTabView.setOnClickListener(null);
    openClassTabView = null;
    lookBackTabView.setOnClickListener(null);
    lookBackTabView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}

/*
 * Wires LiteratureListActivity's Butter Knife fields to views in the inflated layout and routes
 * taps on the retry and back views to onViewClicked. The constructor must run before any of those
 * fields are read. unbind releases the field references and both listeners, and may run only once.
 */
package net.lanterio.edu.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.lanterio.edu.R;
import net.lanterio.edu.view.rec.ExpandableRecyclerView;

public class LiteratureListActivity_ViewBinding implements Unbinder {
  private LiteratureListActivity activity;

  private View retryView;
  private View backView;

  public LiteratureListActivity_ViewBinding(LiteratureListActivity activity, View view) {
    this.activity = activity;

    activity.netLin = Utils.findRequiredViewAsType(view, R.id.net_lin, "field 'netLin'", LinearLayout.class);
    activity.imgNet = Utils.findRequiredViewAsType(view, R.id.img_net, "field 'imgNet'", ImageView.class);
    activity.textOne = Utils.findRequiredViewAsType(view, R.id.text_one, "field 'textOne'", TextView.class);
    activity.textTwo = Utils.findRequiredViewAsType(view, R.id.text_two, "field 'textTwo'", TextView.class);
    // The retry view is both a field and a click target, so it is looked up once, cast to
    // TextView, and kept in retryView so unbind can detach its listener.
    View target = Utils.findRequiredView(view, R.id.retry, "field 'retry' and method 'onViewClicked'");
    activity.retry = Utils.castView(target, R.id.retry, "field 'retry'", TextView.class);
    retryView = target;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so a
    // rapid double tap reaches onViewClicked only once.
    target.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        activity.onViewClicked(view);
      }
    });
    activity.toolbarTitle = Utils.findRequiredViewAsType(view, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    activity.el_literature = Utils.findRequiredViewAsType(view, R.id.el_literature, "field 'el_literature'", ExpandableRecyclerView.class);
    // im_back has no field, so backView holds the only reference to it; it is kept so unbind can
    // clear its listener.
    target = Utils.findRequiredView(view, R.id.im_back, "method 'onViewClicked'");
    backView = target;
    target.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        activity.onViewClicked(view);
      }
    });
  }

  @Override
  public void unbind() {
    LiteratureListActivity activity = this.activity;
    // Nulling the activity on the first call makes any later unbind throw here.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.netLin = null;
    activity.imgNet = null;
    activity.textOne = null;
    activity.textTwo = null;
    activity.retry = null;
    activity.toolbarTitle = null;
    activity.el_literature = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which capture
    // the activity.
    retryView.setOnClickListener(null);
    retryView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}

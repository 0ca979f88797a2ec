/*
 * Connects WrongTabFragment's view fields to the views with matching ids under source, and unbind
 * undoes it. Every lookup is required, so the constructor must run after the fragment's layout
 * exists; a missing id fails with the quoted description.
 */
package net.lanterio.edu.fragment.subject;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.lanterio.edu.R;

/**
 * Binds WrongTabFragment's view fields to fragment_wrong_tab and sends taps on the "去做题" view to
 * onViewClicked. initView runs after this and sets its own listener on that view.
 */
public class WrongTabFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment. It is null after unbind, which is how a second unbind call is detected.
   */
  private WrongTabFragment target;

  /**
   * Kept apart from tvNoDataAlready so unbind can still reach the view and remove its listener
   * after the fragment's field is cleared.
   */
  private View viewNoDataAlready;

  public WrongTabFragment_ViewBinding(final WrongTabFragment target, View source) {
    this.target = target;

    View view;
    target.expand = Utils.findRequiredViewAsType(source, R.id.expand, "field 'expand'", ExpandableListView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'tvNoData'", TextView.class);
    // Found as a plain View first because the same view serves both the field and the click
    // binding; the description names both, so an error for a missing id points at each.
    view = Utils.findRequiredView(source, R.id.tv_no_data_already, "field 'tvNoDataAlready' and method 'onViewClicked'");
    target.tvNoDataAlready = Utils.castView(view, R.id.tv_no_data_already, "field 'tvNoDataAlready'", TextView.class);
    viewNoDataAlready = view;
    // Butter Knife's debouncing listener ignores a click that arrives while an earlier one is
    // still being debounced, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.btn_no_data, "field 'llNoData'", RelativeLayout.class);
    target.netLin = Utils.findRequiredViewAsType(source, R.id.linNet, "field 'netLin'", LinearLayout.class);
    target.imgNoData = Utils.findRequiredViewAsType(source, R.id.imgNoData, "field 'imgNoData'", ImageView.class);
    target.imgNet = Utils.findRequiredViewAsType(source, R.id.imgNet, "field 'imgNet'", ImageView.class);
    target.textOne = Utils.findRequiredViewAsType(source, R.id.net_text, "field 'textOne'", TextView.class);
    target.textTwo = Utils.findRequiredViewAsType(source, R.id.net_textA, "field 'textTwo'", TextView.class);
    target.retry = Utils.findRequiredViewAsType(source, R.id.retry, "field 'retry'", TextView.class);
  }

  @Override
  public void unbind() {
    WrongTabFragment target = this.target;
    // The target is cleared before the fields, so a repeated call stops here rather than reaching
    // the already-null view below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.expand = null;
    target.tvNoData = null;
    target.tvNoDataAlready = null;
    target.llNoData = null;
    target.netLin = null;
    target.imgNoData = null;
    target.imgNet = null;
    target.textOne = null;
    target.textTwo = null;
    target.retry = null;

    viewNoDataAlready.setOnClickListener(null);
    viewNoDataAlready = null;
  }
}

/*
 * Connects UpdatePwsActivity to its layout. The constructor finds each required view by id under
 * the source view, stores it in the activity's package-visible field, and attaches a debouncing
 * click listener to the back, get-code and submit views, all of which forward to onViewClicked.
 * unbind reverses this by setting the fields to null and detaching the listeners. It can run only
 * once, because a second call throws.
 */
package net.lanterio.edu.activity.my;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.lanterio.edu.R;

public class UpdatePwsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is what marks the bindings as already cleared.
   */
  private UpdatePwsActivity target;

  /**
   * The clicked views are kept separately so that unbind can remove their listeners after the
   * activity's fields have been set to null.
   */
  private View imBackView;

  private View getVerfView;

  private View submitView;

  public UpdatePwsActivity_ViewBinding(final UpdatePwsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout; the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
    target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", RelativeLayout.class);
    imBackView = view;
    // DebouncingOnClickListener drops taps that arrive too close together, so a quick double tap
    // reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views with no click handler are looked up and cast to their type in a single call.
    target.index = Utils.findRequiredViewAsType(source, R.id.index, "field 'index'", TextView.class);
    target.toolbarTitles = Utils.findRequiredViewAsType(source, R.id.toolbar_titles, "field 'toolbarTitles'", TextView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.tv_activity_update_pws_phone, "field 'phone'", TextView.class);
    target.edVerf = Utils.findRequiredViewAsType(source, R.id.ed_verf, "field 'edVerf'", EditText.class);
    view = Utils.findRequiredView(source, R.id.get_verf, "field 'getVerf' and method 'onViewClicked'");
    target.getVerf = Utils.castView(view, R.id.get_verf, "field 'getVerf'", TextView.class);
    getVerfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.newPws = Utils.findRequiredViewAsType(source, R.id.new_pws, "field 'newPws'", EditText.class);
    target.sureNewPws = Utils.findRequiredViewAsType(source, R.id.sure_new_pws, "field 'sureNewPws'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_activity_update_pws_submit, "field 'submit' and method 'onViewClicked'");
    target.submit = Utils.castView(view, R.id.tv_activity_update_pws_submit, "field 'submit'", TextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.chPws = Utils.findRequiredViewAsType(source, R.id.ch_pws, "field 'chPws'", CheckBox.class);
    target.sure_ch_pws = Utils.findRequiredViewAsType(source, R.id.sure_ch_pws, "field 'sure_ch_pws'", CheckBox.class);
  }

  @Override
  public void unbind() {
    UpdatePwsActivity target = this.target;
    // A second unbind call fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imBack = null;
    target.index = null;
    target.toolbarTitles = null;
    target.toolbarTitle = null;
    target.phone = null;
    target.edVerf = null;
    target.getVerf = null;
    target.newPws = null;
    target.sureNewPws = null;
    target.submit = null;
    target.chPws = null;
    target.sure_ch_pws = null;

    // Detaching the listeners stops the views from calling into the activity after unbind.
    imBackView.setOnClickListener(null);
    imBackView = null;
    getVerfView.setOnClickListener(null);
    getVerfView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}

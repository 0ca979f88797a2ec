/*
 * Binds EditAddressActivity's annotated fields and click handler to views in a layout. The
 * constructor looks up each required view, casts it to its field's type and routes clicks on seven
 * views to onViewClicked through debouncing listeners. unbind reverses this by nulling the fields
 * and clearing the listeners, and it can succeed only once.
 */
package net.lanterio.edu.activity.my;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.lanterio.edu.R;
import net.lanterio.edu.view.SettingItemView;

public class EditAddressActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which also marks the binding as cleared.
   */
  private EditAddressActivity target;

  /**
   * Clickable views are kept so that unbind can remove their listeners after the activity fields
   * have been nulled.
   */
  private View viewImBack;

  private View viewToolbarRightTest;

  private View viewSelectAddress;

  private View viewDefaultAddress;

  private View viewAddressCity;

  private View viewCommit;

  private View viewRecognizeAddress;

  /**
   * findRequiredView fails if an id is absent from source, and castView fails if the view is not
   * of the field's type; the message strings name the field or method for that error.
   * DebouncingOnClickListener drops repeated clicks that arrive in quick succession before it
   * calls doClick.
   */
  public EditAddressActivity_ViewBinding(final EditAddressActivity target, View source) {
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
    // Views without a click handler are found and cast in one step.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_right_test, "field 'toolbarRightTest' and method 'onViewClicked'");
    target.toolbarRightTest = Utils.castView(view, R.id.toolbar_right_test, "field 'toolbarRightTest'", TextView.class);
    viewToolbarRightTest = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_add_address_city, "field 'etAddress'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_add_address_select, "field 'rlSelectAddress' and method 'onViewClicked'");
    target.rlSelectAddress = Utils.castView(view, R.id.ll_add_address_select, "field 'rlSelectAddress'", LinearLayout.class);
    viewSelectAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.edDetailAddress = Utils.findRequiredViewAsType(source, R.id.et_add_address_detail, "field 'edDetailAddress'", EditText.class);
    view = Utils.findRequiredView(source, R.id.cb_add_address_default, "field 'cbAddress' and method 'onViewClicked'");
    target.cbAddress = Utils.castView(view, R.id.cb_add_address_default, "field 'cbAddress'", CheckBox.class);
    viewDefaultAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sl_add_address_city, "field 'siAddressCity' and method 'onViewClicked'");
    target.siAddressCity = Utils.castView(view, R.id.sl_add_address_city, "field 'siAddressCity'", SettingItemView.class);
    viewAddressCity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_address_commit, "field 'tvCommit' and method 'onViewClicked'");
    target.tvCommit = Utils.castView(view, R.id.tv_add_address_commit, "field 'tvCommit'", TextView.class);
    viewCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_add_address_name, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_add_address_phone, "field 'etPhone'", EditText.class);
    target.etRecognizeAddresss = Utils.findRequiredViewAsType(source, R.id.et_recognize_address, "field 'etRecognizeAddresss'", EditText.class);
    // tv_recognize_address has no field, only the click handler, so it is kept only in
    // viewRecognizeAddress.
    view = Utils.findRequiredView(source, R.id.tv_recognize_address, "method 'onViewClicked'");
    viewRecognizeAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    EditAddressActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imBack = null;
    target.toolbarTitle = null;
    target.toolbarRightTest = null;
    target.etAddress = null;
    target.rlSelectAddress = null;
    target.edDetailAddress = null;
    target.cbAddress = null;
    target.siAddressCity = null;
    target.tvCommit = null;
    target.etName = null;
    target.etPhone = null;
    target.etRecognizeAddresss = null;

    // Each stored view's listener is cleared, so the views no longer hold a reference back to the
    // activity.
    viewImBack.setOnClickListener(null);
    viewImBack = null;
    viewToolbarRightTest.setOnClickListener(null);
    viewToolbarRightTest = null;
    viewSelectAddress.setOnClickListener(null);
    viewSelectAddress = null;
    viewDefaultAddress.setOnClickListener(null);
    viewDefaultAddress = null;
    viewAddressCity.setOnClickListener(null);
    viewAddressCity = null;
    viewCommit.setOnClickListener(null);
    viewCommit = null;
    viewRecognizeAddress.setOnClickListener(null);
    viewRecognizeAddress = null;
  }
}

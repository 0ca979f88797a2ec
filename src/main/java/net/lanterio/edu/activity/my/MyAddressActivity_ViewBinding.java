/*
 * Connects the views of the address screen to fields on MyAddressActivity and wires click handling
 * for three of them. The back view, the toolbar's right text and the submit text all call the same
 * onViewClicked, which tells them apart by view id. Each view is looked up in the source view,
 * cast to its field type and stored on the activity. unbind nulls every field, removes the three
 * listeners and throws if it is called a second time.
 */
package net.lanterio.edu.activity.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.lanterio.edu.R;

public class MyAddressActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which also marks the binding as finished.
   */
  private MyAddressActivity target;

  private View viewImBack;

  /**
   * Each clickable view is also held here so its listener can be removed after the activity's
   * fields are nulled.
   */
  private View viewToolbarRightTest;

  private View viewSubmit;

  public MyAddressActivity_ViewBinding(final MyAddressActivity target, View source) {
    this.target = target;

    View view;
    // A missing id fails binding with an exception that names this field and method.
    view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
    target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", RelativeLayout.class);
    viewImBack = view;
    // ButterKnife's debouncing listener lets one click through and ignores rapid repeats, so a
    // double tap does not open two editors or start two reloads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.toolbarTitles = Utils.findRequiredViewAsType(source, R.id.toolbar_titles, "field 'toolbarTitles'", TextView.class);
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
    target.recyAddress = Utils.findRequiredViewAsType(source, R.id.recy_address, "field 'recyAddress'", RecyclerView.class);
    target.imAdd = Utils.findRequiredViewAsType(source, R.id.im_add, "field 'imAdd'", ImageView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.tv_activity_my_address_text, "field 'text'", TextView.class);
    // submit is bound like the others, but the activity also reads its label to decide whether a
    // click reloads or adds an address.
    view = Utils.findRequiredView(source, R.id.tv_activity_my_address_submit, "field 'submit' and method 'onViewClicked'");
    target.submit = Utils.castView(view, R.id.tv_activity_my_address_submit, "field 'submit'", TextView.class);
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.noAddressRe = Utils.findRequiredViewAsType(source, R.id.no_address_re, "field 'noAddressRe'", RelativeLayout.class);
    target.texttwo = Utils.findRequiredViewAsType(source, R.id.texttwo, "field 'texttwo'", TextView.class);
  }

  @Override
  public void unbind() {
    MyAddressActivity target = this.target;
    // Capturing target before clearing it lets a repeated unbind throw instead of running the
    // cleanup twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imBack = null;
    target.toolbarTitles = null;
    target.toolbarTitle = null;
    target.toolbarRightTest = null;
    target.recyAddress = null;
    target.imAdd = null;
    target.text = null;
    // After this null the activity's reply handlers see submit as null and stop early.
    target.submit = null;
    target.noAddressRe = null;
    target.texttwo = null;

    // Listeners are removed so the retained views stop referencing the activity through the
    // anonymous listeners.
    viewImBack.setOnClickListener(null);
    viewImBack = null;
    viewToolbarRightTest.setOnClickListener(null);
    viewToolbarRightTest = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}

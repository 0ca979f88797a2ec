/*
 * Connects SettingtsActivity to its layout: the constructor looks up each required view in source,
 * casts it to the field's type and stores it in the activity. Six clickable views also get a
 * DebouncingOnClickListener that forwards to the activity's single onViewClicked. The binding
 * keeps its own reference to each clickable view so that unbind can detach those listeners and
 * null the activity's fields. unbind is meant to run once per binding; a second call throws.
 */
package net.lanterio.edu.activity.my;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.lanterio.edu.R;

public class SettingtsActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and set to null there, which is how a repeated unbind is detected.
   */
  private SettingtsActivity target;

  /**
   * Kept only so unbind can remove the listener that the constructor set on this view.
   */
  private View imBackView;

  private View updatePwsReView;

  private View clearCacheReView;

  private View aboutReView;

  private View exitLoginView;

  private View accountCancellationView;

  public SettingtsActivity_ViewBinding(final SettingtsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from source, so the layout must contain every
    // id bound here; the description string names the field and method for that error.
    view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
    target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", RelativeLayout.class);
    imBackView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick, and every
    // listener here forwards to the same onViewClicked, which then branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without a click handler are looked up and cast in one step and need no stored
    // reference.
    target.index = Utils.findRequiredViewAsType(source, R.id.index, "field 'index'", TextView.class);
    target.toolbarTitles = Utils.findRequiredViewAsType(source, R.id.toolbar_titles, "field 'toolbarTitles'", TextView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarRightTest = Utils.findRequiredViewAsType(source, R.id.toolbar_right_test, "field 'toolbarRightTest'", TextView.class);
    target.updatePws = Utils.findRequiredViewAsType(source, R.id.update_pws, "field 'updatePws'", TextView.class);
    view = Utils.findRequiredView(source, R.id.update_pws_re, "field 'updatePwsRe' and method 'onViewClicked'");
    target.updatePwsRe = Utils.castView(view, R.id.update_pws_re, "field 'updatePwsRe'", RelativeLayout.class);
    updatePwsReView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.cacheTest = Utils.findRequiredViewAsType(source, R.id.cache_test, "field 'cacheTest'", TextView.class);
    view = Utils.findRequiredView(source, R.id.clear_cache_re, "field 'clearCacheRe' and method 'onViewClicked'");
    target.clearCacheRe = Utils.castView(view, R.id.clear_cache_re, "field 'clearCacheRe'", RelativeLayout.class);
    clearCacheReView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.version = Utils.findRequiredViewAsType(source, R.id.version, "field 'version'", TextView.class);
    view = Utils.findRequiredView(source, R.id.about_re, "field 'aboutRe' and method 'onViewClicked'");
    target.aboutRe = Utils.castView(view, R.id.about_re, "field 'aboutRe'", RelativeLayout.class);
    aboutReView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.exit_login, "field 'exitLogin' and method 'onViewClicked'");
    target.exitLogin = Utils.castView(view, R.id.exit_login, "field 'exitLogin'", TextView.class);
    exitLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // account_cancellation has a handler but no field in the activity, so only the listener and
    // the reference used by unbind are kept.
    view = Utils.findRequiredView(source, R.id.account_cancellation, "method 'onViewClicked'");
    accountCancellationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    SettingtsActivity target = this.target;
    // Calling unbind twice throws here, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's view fields hold null, so code touching them after unbind meets
    // null.
    target.imBack = null;
    target.index = null;
    target.toolbarTitles = null;
    target.toolbarTitle = null;
    target.toolbarRightTest = null;
    target.updatePws = null;
    target.updatePwsRe = null;
    target.cacheTest = null;
    target.clearCacheRe = null;
    target.version = null;
    target.aboutRe = null;
    target.exitLogin = null;

    // Listeners are removed before the references are dropped, so these views stop calling back
    // into the activity.
    imBackView.setOnClickListener(null);
    imBackView = null;
    updatePwsReView.setOnClickListener(null);
    updatePwsReView = null;
    clearCacheReView.setOnClickListener(null);
    clearCacheReView = null;
    aboutReView.setOnClickListener(null);
    aboutReView = null;
    exitLoginView.setOnClickListener(null);
    exitLoginView = null;
    accountCancellationView.setOnClickListener(null);
    accountCancellationView = null;
  }
}

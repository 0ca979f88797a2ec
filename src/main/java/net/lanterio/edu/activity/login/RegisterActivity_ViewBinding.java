/*
 * Wires the register screen's layout into a RegisterActivity. The constructor looks up each view
 * by id under the given root and stores it in the activity's fields. Clicks on seven of those
 * views are routed to the activity's single onViewClicked handler. unbind() reverses this by
 * nulling every activity field and detaching the seven listeners. The binding is therefore built
 * once and unbound at most once. The clickable views are also kept in this object's own fields,
 * because unbind() still needs them after the activity fields are cleared.
 */
package net.lanterio.edu.activity.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.lanterio.edu.R;

/**
 * Holds the activity only between construction and unbind(); a null target marks the binding as
 * spent.
 */
public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  /**
   * viewRl and the six View fields below it keep the clickable views so unbind() can still remove
   * their listeners after target's fields have been nulled.
   */
  private View viewRl;

  private View viewLoginEliminate;

  private View viewTvCheckCode;

  private View viewBtSubmit;

  private View viewLoginProtocol;

  private View viewLoginPolicy;

  private View viewTvGoLogin;

  /**
   * Every lookup fails fast. findRequiredView throws IllegalStateException naming the field when
   * the id is absent under source, and castView does the same when the view has the wrong type. A
   * layout change that drops or retypes any of these ids therefore surfaces here, not as a later
   * null.
   */
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // For click targets the view is fetched once, then cast into the field, saved, and given a
    // listener; the description string names both the field and the handler for the error message.
    view = Utils.findRequiredView(source, R.id.rl_regist, "field 'rl' and method 'onViewClicked'");
    target.rl = Utils.castView(view, R.id.rl_regist, "field 'rl'", RelativeLayout.class);
    viewRl = view;
    // All seven listeners forward to the one onViewClicked(View), which must tell them apart by
    // the clicked view's id; the debouncing listener drops clicks that follow another too quickly,
    // so a fast double tap on submit yields one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without a handler are fetched and cast in one call and are not retained here, since
    // unbind() only has to null their fields.
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_regist_account, "field 'etAccount'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_regist_eliminate, "field 'loginEliminate' and method 'onViewClicked'");
    target.loginEliminate = Utils.castView(view, R.id.iv_regist_eliminate, "field 'loginEliminate'", ImageView.class);
    viewLoginEliminate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etCheckCode = Utils.findRequiredViewAsType(source, R.id.et_regist_code, "field 'etCheckCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_regist_code, "field 'tvCheckCode' and method 'onViewClicked'");
    target.tvCheckCode = Utils.castView(view, R.id.tv_regist_code, "field 'tvCheckCode'", TextView.class);
    viewTvCheckCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_regist_submit, "field 'btSubmit' and method 'onViewClicked'");
    target.btSubmit = Utils.castView(view, R.id.bt_regist_submit, "field 'btSubmit'", TextView.class);
    viewBtSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.loginRequest = Utils.findRequiredViewAsType(source, R.id.tv_regist_request, "field 'loginRequest'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_regist_protocol, "field 'loginProtocol' and method 'onViewClicked'");
    target.loginProtocol = Utils.castView(view, R.id.tv_regist_protocol, "field 'loginProtocol'", TextView.class);
    viewLoginProtocol = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_regist_policy, "field 'loginPolicy' and method 'onViewClicked'");
    target.loginPolicy = Utils.castView(view, R.id.tv_regist_policy, "field 'loginPolicy'", TextView.class);
    viewLoginPolicy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_regist_go_login, "field 'tvGoLogin' and method 'onViewClicked'");
    target.tvGoLogin = Utils.castView(view, R.id.tv_regist_go_login, "field 'tvGoLogin'", TextView.class);
    viewTvGoLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The last five views are two password EditTexts, their two CheckBoxes and a standalone
    // checkbox; none of them gets a listener in this binding.
    target.sureNewPws = Utils.findRequiredViewAsType(source, R.id.et_regist_sure_pws, "field 'sureNewPws'", EditText.class);
    target.sureChPws = Utils.findRequiredViewAsType(source, R.id.cb_regist_sure_pws, "field 'sureChPws'", CheckBox.class);
    target.newPws = Utils.findRequiredViewAsType(source, R.id.et_regist_new_pws, "field 'newPws'", EditText.class);
    target.chPws = Utils.findRequiredViewAsType(source, R.id.cb_regist_new_pws, "field 'chPws'", CheckBox.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.cb_regist, "field 'checkbox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    // Reading target into a local and then clearing the field makes a second unbind() throw
    // IllegalStateException instead of clearing everything twice.
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared here, so the activity no longer references the
    // bound view tree.
    target.rl = null;
    target.etAccount = null;
    target.loginEliminate = null;
    target.etCheckCode = null;
    target.tvCheckCode = null;
    target.btSubmit = null;
    target.loginRequest = null;
    target.loginProtocol = null;
    target.loginPolicy = null;
    target.tvGoLogin = null;
    target.sureNewPws = null;
    target.sureChPws = null;
    target.newPws = null;
    target.chPws = null;
    target.checkbox = null;

    // Listeners are removed through the saved views because each anonymous listener captures
    // target and would otherwise keep the activity reachable from those views.
    viewRl.setOnClickListener(null);
    viewRl = null;
    viewLoginEliminate.setOnClickListener(null);
    viewLoginEliminate = null;
    viewTvCheckCode.setOnClickListener(null);
    viewTvCheckCode = null;
    viewBtSubmit.setOnClickListener(null);
    viewBtSubmit = null;
    viewLoginProtocol.setOnClickListener(null);
    viewLoginProtocol = null;
    viewLoginPolicy.setOnClickListener(null);
    viewLoginPolicy = null;
    viewTvGoLogin.setOnClickListener(null);
    viewTvGoLogin = null;
  }
}

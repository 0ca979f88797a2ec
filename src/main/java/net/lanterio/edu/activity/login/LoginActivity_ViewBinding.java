/*
 * Wires LoginActivity to its login layout through ButterKnife's runtime helpers. The constructor
 * looks up fifteen views in the source view and stores each in a field of the activity. For nine
 * of them it also installs a debounced click listener that forwards every click to the activity's
 * single onViewClicked(View) handler. Those nine clickable views are kept in this object's own
 * fields as well, so unbind() can later clear the activity's fields and then detach their
 * listeners. The constructor runs once, and unbind() may be called only once after it.
 */
package net.lanterio.edu.activity.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.lanterio.edu.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind() sets this to null, which is how a second unbind()
   * call is detected.
   */
  private LoginActivity target;

  /**
   * This field and the eight below each hold one clickable view found in the constructor. They are
   * kept only so unbind() can remove its listener without looking the view up again.
   */
  private View viewEliminate;

  private View viewCommit;

  private View viewWechat;

  private View viewForgetPassword;

  private View viewRegister;

  private View viewProtocol;

  private View viewPolicy;

  private View viewVerf;

  private View viewGetVerf;

  /**
   * Lookups run in order. If an id is missing from source or a view has the wrong type,
   * ButterKnife throws at once with the quoted description, and fields assigned before the failure
   * stay set on the activity.
   */
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_login_phone, "field 'etPhone'", EditText.class);
    // findRequiredView followed by castView keeps the plain View, so it can be cast into the typed
    // field and also given a listener. The description names both the field and the method, so an
    // error message points at either one.
    view = Utils.findRequiredView(source, R.id.iv_login_eliminate, "field 'ivEliminate' and method 'onViewClicked'");
    target.ivEliminate = Utils.castView(view, R.id.iv_login_eliminate, "field 'ivEliminate'", ImageView.class);
    viewEliminate = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
    // still being handled, so a fast double tap reaches onViewClicked once. All nine views share
    // that handler, so it must tell them apart by v.getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etCodePwd = Utils.findRequiredViewAsType(source, R.id.et_login_codepwd, "field 'etCodePwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_login_commit, "field 'tvCommit' and method 'onViewClicked'");
    target.tvCommit = Utils.castView(view, R.id.tv_login_commit, "field 'tvCommit'", TextView.class);
    viewCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_login_wechat, "field 'ivWechat' and method 'onViewClicked'");
    target.ivWechat = Utils.castView(view, R.id.iv_login_wechat, "field 'ivWechat'", ImageView.class);
    viewWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_forget_password, "field 'tvForgetPassword' and method 'onViewClicked'");
    target.tvForgetPassword = Utils.castView(view, R.id.tv_login_forget_password, "field 'tvForgetPassword'", TextView.class);
    viewForgetPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_register, "field 'tvRegister' and method 'onViewClicked'");
    target.tvRegister = Utils.castView(view, R.id.tv_login_register, "field 'tvRegister'", TextView.class);
    viewRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_protocol, "field 'tvProtocol' and method 'onViewClicked'");
    target.tvProtocol = Utils.castView(view, R.id.tv_login_protocol, "field 'tvProtocol'", TextView.class);
    viewProtocol = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_policy, "field 'tvPolicy' and method 'onViewClicked'");
    target.tvPolicy = Utils.castView(view, R.id.tv_login_policy, "field 'tvPolicy'", TextView.class);
    viewPolicy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views bound with findRequiredViewAsType, like this one and the last three, get no listener
    // and so have no matching field in this class.
    target.tvLoginCode = Utils.findRequiredViewAsType(source, R.id.tv_login_code, "field 'tvLoginCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_login_verf, "field 'tvVerf' and method 'onViewClicked'");
    target.tvVerf = Utils.castView(view, R.id.tv_login_verf, "field 'tvVerf'", TextView.class);
    viewVerf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_get_verf, "field 'tvGetVerf' and method 'onViewClicked'");
    target.tvGetVerf = Utils.castView(view, R.id.tv_login_get_verf, "field 'tvGetVerf'", TextView.class);
    viewGetVerf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.cbPwd = Utils.findRequiredViewAsType(source, R.id.cb_login_pwd, "field 'cbPwd'", CheckBox.class);
    target.cbXieYi = Utils.findRequiredViewAsType(source, R.id.cb_login_xieyi, "field 'cbXieYi'", CheckBox.class);
    target.tvCallPhone = Utils.findRequiredViewAsType(source, R.id.tv_login_call_phone, "field 'tvCallPhone'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copied to a local before the field is nulled, so the activity's fields can still be cleared
    // below.
    LoginActivity target = this.target;
    // A repeated unbind() stops here instead of failing later on the already-null view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.ivEliminate = null;
    target.etCodePwd = null;
    target.tvCommit = null;
    target.ivWechat = null;
    target.tvForgetPassword = null;
    target.tvRegister = null;
    target.tvProtocol = null;
    target.tvPolicy = null;
    target.tvLoginCode = null;
    target.tvVerf = null;
    target.tvGetVerf = null;
    target.cbPwd = null;
    target.cbXieYi = null;
    target.tvCallPhone = null;

    // Each anonymous listener refers to the activity. Detaching them after the fields are cleared
    // means these views no longer reach it.
    viewEliminate.setOnClickListener(null);
    viewEliminate = null;
    viewCommit.setOnClickListener(null);
    viewCommit = null;
    viewWechat.setOnClickListener(null);
    viewWechat = null;
    viewForgetPassword.setOnClickListener(null);
    viewForgetPassword = null;
    viewRegister.setOnClickListener(null);
    viewRegister = null;
    viewProtocol.setOnClickListener(null);
    viewProtocol = null;
    viewPolicy.setOnClickListener(null);
    viewPolicy = null;
    viewVerf.setOnClickListener(null);
    viewVerf = null;
    viewGetVerf.setOnClickListener(null);
    viewGetVerf = null;
  }
}

/*
 * Wires the views of the password-reset screen into fields of a PwsForgetActivity and sends clicks
 * on six of them to its single onViewClicked(View) handler, which tells them apart by the view
 * passed in. The constructor looks up each id in the source view, casts it to the field's type and
 * assigns it. Utils.findRequiredView fails at once if an id is missing, so the layout must contain
 * all twelve bound views. The six clickable views are also kept here so that unbind() can detach
 * their listeners and drop every reference, after which the binding cannot be used again.
 */
package net.lanterio.edu.activity.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.lanterio.edu.R;

public class PwsForgetActivity_ViewBinding implements Unbinder {
  private PwsForgetActivity target;

  /**
   * Each of these fields keeps the raw view that received a click listener, separately from the
   * target's own field, so unbind() can still reach it after the target's fields are set to null.
   */
  private View rlMainView;

  private View ivEliminateView;

  private View tvCheckCodeView;

  private View btSubmitView;

  private View cbPwsView;

  private View cbSurePwsView;

  public PwsForgetActivity_ViewBinding(final PwsForgetActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_regist, "field 'rlMain' and method 'onViewClicked'");
    target.rlMain = Utils.castView(view, R.id.rl_regist, "field 'rlMain'", RelativeLayout.class);
    rlMainView = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until a reset it
    // posts to the main thread has run, so a fast double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views that are only read are found and cast in one call, and they get no listener and no
    // kept reference.
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_regist_account, "field 'etAccount'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_regist_eliminate, "field 'ivEliminate' and method 'onViewClicked'");
    target.ivEliminate = Utils.castView(view, R.id.iv_regist_eliminate, "field 'ivEliminate'", ImageView.class);
    ivEliminateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etCheckCode = Utils.findRequiredViewAsType(source, R.id.et_regist_code, "field 'etCheckCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_regist_code, "field 'tvCheckCode' and method 'onViewClicked'");
    target.tvCheckCode = Utils.castView(view, R.id.tv_regist_code, "field 'tvCheckCode'", TextView.class);
    tvCheckCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_regist_submit, "field 'btSubmit' and method 'onViewClicked'");
    target.btSubmit = Utils.castView(view, R.id.bt_regist_submit, "field 'btSubmit'", TextView.class);
    btSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etNewPws = Utils.findRequiredViewAsType(source, R.id.et_regist_new_pws, "field 'etNewPws'", EditText.class);
    view = Utils.findRequiredView(source, R.id.cb_regist_new_pws, "field 'cbPws' and method 'onViewClicked'");
    target.cbPws = Utils.castView(view, R.id.cb_regist_new_pws, "field 'cbPws'", CheckBox.class);
    cbPwsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etSurePws = Utils.findRequiredViewAsType(source, R.id.et_regist_sure_pws, "field 'etSurePws'", EditText.class);
    view = Utils.findRequiredView(source, R.id.cb_regist_sure_pws, "field 'cbSurePws' and method 'onViewClicked'");
    target.cbSurePws = Utils.castView(view, R.id.cb_regist_sure_pws, "field 'cbSurePws'", CheckBox.class);
    cbSurePwsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llTop1 = Utils.findRequiredViewAsType(source, R.id.ll_login_top1, "field 'llTop1'", LinearLayout.class);
    target.llTop2 = Utils.findRequiredViewAsType(source, R.id.ll_login_top2, "field 'llTop2'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PwsForgetActivity target = this.target;
    // A second call throws because the first one set target to null; clearing it before resetting
    // the fields keeps that check reliable.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlMain = null;
    target.etAccount = null;
    target.ivEliminate = null;
    target.etCheckCode = null;
    target.tvCheckCode = null;
    target.btSubmit = null;
    target.etNewPws = null;
    target.cbPws = null;
    target.etSurePws = null;
    target.cbSurePws = null;
    target.llTop1 = null;
    target.llTop2 = null;

    // The listeners are removed from the kept views so those views stop holding the anonymous
    // listeners, which capture target.
    rlMainView.setOnClickListener(null);
    rlMainView = null;
    ivEliminateView.setOnClickListener(null);
    ivEliminateView = null;
    tvCheckCodeView.setOnClickListener(null);
    tvCheckCodeView = null;
    btSubmitView.setOnClickListener(null);
    btSubmitView = null;
    cbPwsView.setOnClickListener(null);
    cbPwsView = null;
    cbSurePwsView.setOnClickListener(null);
    cbSurePwsView = null;
  }
}

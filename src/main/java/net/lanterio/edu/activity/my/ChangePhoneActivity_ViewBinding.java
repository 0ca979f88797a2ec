/*
 * Connects ChangePhoneActivity's annotated fields to views under a given root and routes clicks to
 * its onViewClicked. The constructor looks up each id in source, checks the view's type and
 * assigns it to the target field; the five clickable views also get a debouncing listener and are
 * kept in fields here. unbind reverses this by clearing the target's view fields and removing the
 * five listeners, and it may run only once.
 */
package net.lanterio.edu.activity.my;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.lanterio.edu.R;

public class ChangePhoneActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; a null value marks the bindings as already cleared.
     */
    private ChangePhoneActivity target;

    private View viewBack;

    private View viewOldCode;

    private View viewNewClose;

    private View viewNewCode;

    private View viewSubmit;

    /**
     * findRequiredView and findRequiredViewAsType fail when an id is missing or the view has
     * another type; the description string names the field and method for that failure message.
     */
    public ChangePhoneActivity_ViewBinding(final ChangePhoneActivity target, View source) {
        this.target = target;

        View view;
        // Clickable views are looked up as plain View first, then cast, so the same View can be
        // kept for unbind and given a listener.
        view = Utils.findRequiredView(source, R.id.im_back, "field 'rlBack' and method 'onViewClicked'");
        target.rlBack = Utils.castView(view, R.id.im_back, "field 'rlBack'", RelativeLayout.class);
        viewBack = view;
        // DebouncingOnClickListener drops a click that follows another too quickly, then forwards
        // the clicked view so onViewClicked can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Views without click handling are found and typed in one call and are not kept in this
        // class.
        target.tvOldAccount = Utils.findRequiredViewAsType(source, R.id.etOldAccount, "field 'tvOldAccount'", TextView.class);
        target.etRpOldCode = Utils.findRequiredViewAsType(source, R.id.et_rp_old_code, "field 'etRpOldCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_rp_old_code, "field 'tvRpOldCode' and method 'onViewClicked'");
        target.tvRpOldCode = Utils.castView(view, R.id.tv_rp_old_code, "field 'tvRpOldCode'", TextView.class);
        viewOldCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.etNewAccount = Utils.findRequiredViewAsType(source, R.id.et_new_account, "field 'etNewAccount'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_rp_new_colse, "field 'ivNewClose' and method 'onViewClicked'");
        target.ivNewClose = Utils.castView(view, R.id.iv_rp_new_colse, "field 'ivNewClose'", ImageView.class);
        viewNewClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.etRpNewCode = Utils.findRequiredViewAsType(source, R.id.et_rp_new_code, "field 'etRpNewCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_rp_new_code, "field 'tvRpNewCode' and method 'onViewClicked'");
        target.tvRpNewCode = Utils.castView(view, R.id.tv_rp_new_code, "field 'tvRpNewCode'", TextView.class);
        viewNewCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_rp_submit, "field 'btSubmit' and method 'onViewClicked'");
        target.btSubmit = Utils.castView(view, R.id.bt_rp_submit, "field 'btSubmit'", TextView.class);
        viewSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Layout rows the activity shows or hides by step.
        target.llOldPhone = Utils.findRequiredViewAsType(source, R.id.ll_cp_old_phone, "field 'llOldPhone'", LinearLayout.class);
        target.llNewPhone = Utils.findRequiredViewAsType(source, R.id.ll_cp_new_phone, "field 'llNewPhone'", LinearLayout.class);
        target.llOldCode = Utils.findRequiredViewAsType(source, R.id.ll_cp_old_code, "field 'llOldCode'", LinearLayout.class);
        target.llNewCode = Utils.findRequiredViewAsType(source, R.id.ll_cp_new_code, "field 'llNewCode'", LinearLayout.class);
        target.tvToolbarTitles = Utils.findRequiredViewAsType(source, R.id.toolbar_titles, "field 'tvToolbarTitles'", TextView.class);
    }

    @Override
    public void unbind() {
        ChangePhoneActivity target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // With these fields null, the timer callbacks' null checks on tvRpOldCode and tvRpNewCode
        // skip their updates.
        target.rlBack = null;
        target.tvOldAccount = null;
        target.etRpOldCode = null;
        target.tvRpOldCode = null;
        target.etNewAccount = null;
        target.ivNewClose = null;
        target.etRpNewCode = null;
        target.tvRpNewCode = null;
        target.btSubmit = null;
        target.llOldPhone = null;
        target.llNewPhone = null;
        target.llOldCode = null;
        target.llNewCode = null;
        target.tvToolbarTitles = null;

        // Removing listeners from the kept views stops them calling onViewClicked on the target
        // after unbind.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewOldCode.setOnClickListener(null);
        viewOldCode = null;
        viewNewClose.setOnClickListener(null);
        viewNewClose = null;
        viewNewCode.setOnClickListener(null);
        viewNewCode = null;
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
    }
}

/*
 * Wires ApplyInvoiceActivity to its layout. The constructor looks up every view the activity uses
 * by id, assigns it to the matching field, and attaches click handlers on the back and commit
 * views that forward to onViewClicked. unbind reverses this by clearing every field and both
 * listeners. The activity's initView, initData and onViewClicked rely on these fields being set
 * before they run, and after unbind they would find null.
 */
package net.lanterio.edu.activity.my.invoice;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.lanterio.edu.R;

public class ApplyInvoiceActivity_ViewBinding implements Unbinder {
    /**
     * Cleared in unbind; a null value marks the bindings as already released.
     */
    private ApplyInvoiceActivity target;

    /**
     * Kept apart from the target's fields so unbind can still remove the click listeners after
     * those fields are nulled.
     */
    private View viewImBack;
    private View viewCommit;

    public ApplyInvoiceActivity_ViewBinding(final ApplyInvoiceActivity target, View source) {
        this.target = target;

        View view;
        // The description string names the field and method for the error raised when the id is
        // absent from the layout; the lookup fails instead of returning null.
        view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
        target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", RelativeLayout.class);
        viewImBack = view;
        // The debouncing listener ignores further clicks until a task posted on the main thread
        // re-enables it, so a quick double tap on commit does not send two requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views without click handling are found and cast to their declared type in one call; a
        // view of another type makes the lookup fail.
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.tv_invoice_type = Utils.findRequiredViewAsType(source, R.id.tv_invoice_type, "field 'tv_invoice_type'", TextView.class);
        target.tv_apply_invoice_bank_read = Utils.findRequiredViewAsType(source, R.id.tv_apply_invoice_bank_read, "field 'tv_apply_invoice_bank_read'", TextView.class);
        target.tv_apply_invoice_card_read = Utils.findRequiredViewAsType(source, R.id.tv_apply_invoice_card_read, "field 'tv_apply_invoice_card_read'", TextView.class);
        target.tv_apply_invoice_address_read = Utils.findRequiredViewAsType(source, R.id.tv_apply_invoice_address_read, "field 'tv_apply_invoice_address_read'", TextView.class);
        target.tv_apply_invoice_phone_read = Utils.findRequiredViewAsType(source, R.id.tv_apply_invoice_phone_read, "field 'tv_apply_invoice_phone_read'", TextView.class);
        // Same pattern as the back view: the commit view is stored in the field and remembered for
        // unbind, and its clicks reach the same onViewClicked, which branches on the view id.
        view = Utils.findRequiredView(source, R.id.tv_apply_invoice_commit, "field 'tv_apply_invoice_commit' and method 'onViewClicked'");
        target.tv_apply_invoice_commit = Utils.castView(view, R.id.tv_apply_invoice_commit, "field 'tv_apply_invoice_commit'", TextView.class);
        viewCommit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rv_apply_invoice = Utils.findRequiredViewAsType(source, R.id.rv_apply_invoice, "field 'rv_apply_invoice'", RecyclerView.class);
        target.rg_apply_invoice = Utils.findRequiredViewAsType(source, R.id.rg_apply_invoice, "field 'rg_apply_invoice'", RadioGroup.class);
        target.ll_apply_invoice_enterprise1 = Utils.findRequiredViewAsType(source, R.id.ll_apply_invoice_enterprise1, "field 'll_apply_invoice_enterprise1'", LinearLayout.class);
        target.ll_apply_invoice_enterprise = Utils.findRequiredViewAsType(source, R.id.ll_apply_invoice_enterprise, "field 'll_apply_invoice_enterprise'", LinearLayout.class);
        target.et_apply_invoice_title = Utils.findRequiredViewAsType(source, R.id.et_apply_invoice_title, "field 'et_apply_invoice_title'", EditText.class);
        target.et_apply_invoice_code = Utils.findRequiredViewAsType(source, R.id.et_apply_invoice_code, "field 'et_apply_invoice_code'", EditText.class);
        target.et_apply_invoice_email = Utils.findRequiredViewAsType(source, R.id.et_apply_invoice_email, "field 'et_apply_invoice_email'", EditText.class);
        target.et_apply_invoice_address = Utils.findRequiredViewAsType(source, R.id.et_apply_invoice_address, "field 'et_apply_invoice_address'", EditText.class);
        target.et_apply_invoice_phone = Utils.findRequiredViewAsType(source, R.id.et_apply_invoice_phone, "field 'et_apply_invoice_phone'", EditText.class);
        target.et_apply_invoice_bank = Utils.findRequiredViewAsType(source, R.id.et_apply_invoice_bank, "field 'et_apply_invoice_bank'", EditText.class);
        target.et_apply_invoice_card = Utils.findRequiredViewAsType(source, R.id.et_apply_invoice_card, "field 'et_apply_invoice_card'", EditText.class);
    }

    @Override
    public void unbind() {
        ApplyInvoiceActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Detaches the target before clearing its fields, so this binding holds no reference to
        // the activity afterwards.
        this.target = null;

        target.imBack = null;
        target.toolbarTitle = null;
        target.tv_invoice_type = null;
        target.tv_apply_invoice_bank_read = null;
        target.tv_apply_invoice_card_read = null;
        target.tv_apply_invoice_address_read = null;
        target.tv_apply_invoice_phone_read = null;
        target.tv_apply_invoice_commit = null;
        target.rv_apply_invoice = null;
        target.rg_apply_invoice = null;
        target.ll_apply_invoice_enterprise1 = null;
        target.ll_apply_invoice_enterprise = null;
        target.et_apply_invoice_title = null;
        target.et_apply_invoice_code = null;
        target.et_apply_invoice_email = null;
        target.et_apply_invoice_address = null;
        target.et_apply_invoice_phone = null;
        target.et_apply_invoice_bank = null;
        target.et_apply_invoice_card = null;

        // Removing the listeners drops the anonymous classes that captured target, which would
        // otherwise keep the activity reachable from the views.
        viewImBack.setOnClickListener(null);
        viewImBack = null;
        viewCommit.setOnClickListener(null);
        viewCommit = null;
    }
}

/*
 * Wires PayActivity's annotated views and routes clicks on the back button, the Alipay icon, the
 * submit button and both option rows to onViewClicked. Every lookup is required, so a layout
 * missing one of these ids, or holding a view of another type, fails while binding with a message
 * naming the field. The five clickable views are remembered here so unbind can detach their
 * listeners after nulling the activity's fields. A second unbind throws.
 */
package net.lanterio.edu.activity.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.lanterio.edu.R;

public class PayActivity_ViewBinding implements Unbinder {
    private PayActivity target;

    /**
     * One reference for each view that received a click listener, all of them used only by unbind.
     */
    private View viewImBack;
    private View viewZhifubao;
    private View viewSubmit;
    private View viewLinWx;
    private View viewLinZhi;

    public PayActivity_ViewBinding(final PayActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
        target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", RelativeLayout.class);
        viewImBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.index = Utils.findRequiredViewAsType(source, R.id.index, "field 'index'", TextView.class);
        target.toolbarTitles = Utils.findRequiredViewAsType(source, R.id.toolbar_titles, "field 'toolbarTitles'", TextView.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.toolbarRightTest = Utils.findRequiredViewAsType(source, R.id.toolbar_right_test, "field 'toolbarRightTest'", TextView.class);
        target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
        // chZhifu gets no listener; WeChat is chosen through the lin_wx row instead.
        target.chZhifu = Utils.findRequiredViewAsType(source, R.id.ch_zhifu, "field 'chZhifu'", ImageView.class);
        // zhifubao is bound both as a field and for clicks; the lin_zhi row below reaches the same
        // Alipay case in onViewClicked.
        viewZhifubao = view = Utils.findRequiredView(source, R.id.zhifubao, "field 'zhifubao' and method 'onViewClicked'");
        target.zhifubao = Utils.castView(view, R.id.zhifubao, "field 'zhifubao'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The submit button's debounced listener damps rapid repeated taps before they reach the
        // payment request.
        viewSubmit = view = Utils.findRequiredView(source, R.id.tv_activity_pay_submit, "field 'submit' and method 'onViewClicked'");
        target.submit = Utils.castView(view, R.id.tv_activity_pay_submit, "field 'submit'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        viewLinWx = view = Utils.findRequiredView(source, R.id.lin_wx, "field 'linWx' and method 'onViewClicked'");
        target.linWx = Utils.castView(view, R.id.lin_wx, "field 'linWx'", LinearLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        viewLinZhi = view = Utils.findRequiredView(source, R.id.lin_zhi, "field 'linZhi' and method 'onViewClicked'");
        target.linZhi = Utils.castView(view, R.id.lin_zhi, "field 'linZhi'", LinearLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PayActivity target = this.target;
        // Guards against a second unbind, which would otherwise call setOnClickListener on views
        // that have already been nulled here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so the guard above trips on any later call.
        this.target = null;
        target.imBack = null;
        target.index = null;
        target.toolbarTitles = null;
        target.toolbarTitle = null;
        target.toolbarRightTest = null;
        target.money = null;
        target.chZhifu = null;
        target.zhifubao = null;
        target.submit = null;
        target.linWx = null;
        target.linZhi = null;
        // Removing the listeners stops these views from holding the activity through the anonymous
        // click callbacks.
        viewImBack.setOnClickListener(null);
        viewImBack = null;
        viewZhifubao.setOnClickListener(null);
        viewZhifubao = null;
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
        viewLinWx.setOnClickListener(null);
        viewLinWx = null;
        viewLinZhi.setOnClickListener(null);
        viewLinZhi = null;
    }
}

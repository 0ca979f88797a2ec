/*
 * Connects PendingInvoiceActivity's @BindView fields and its onViewClicked handler to the views
 * under a given root, and undoes that in unbind. The constructor looks up each id under source,
 * casts the view to the field's type and stores it on the target; the three clickable views are
 * also kept here so unbind can remove their listeners. unbind may be called once, after which
 * every bound field on the target is null.
 */
package net.lanterio.edu.activity.my.invoice;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import net.lanterio.edu.R;

public class PendingInvoiceActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is how a second unbind call is detected.
   */
  private PendingInvoiceActivity target;

  /**
   * The clickable views are kept here because the target's fields are cleared before the listeners
   * are removed in unbind.
   */
  private View imBackView;

  private View selectAllView;

  private View rightTestView;

  public PendingInvoiceActivity_ViewBinding(final PendingInvoiceActivity target, View source) {
    this.target = target;

    View view;
    // If the id is missing under source, the lookup throws and the message names this field and
    // method.
    view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
    target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", RelativeLayout.class);
    imBackView = view;
    // ButterKnife's debouncing listener drops a repeat click arriving in quick succession before
    // it forwards to onViewClicked, which tells the three views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Looks up and casts in one step; a missing view or a view of the wrong type throws and names
    // the field.
    target.index = Utils.findRequiredViewAsType(source, R.id.index, "field 'index'", TextView.class);
    target.tv_invoice_slelct_num = Utils.findRequiredViewAsType(source, R.id.tv_invoice_slelct_num, "field 'tv_invoice_slelct_num'", TextView.class);
    target.tv_invoice_slelct_check_next = Utils.findRequiredViewAsType(source, R.id.tv_invoice_slelct_check_next, "field 'tv_invoice_slelct_check_next'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_select_invoice_slelct_all, "field 'll_select_invoice_slelct_all' and method 'onViewClicked'");
    target.ll_select_invoice_slelct_all = Utils.castView(view, R.id.ll_select_invoice_slelct_all, "field 'll_select_invoice_slelct_all'", LinearLayout.class);
    selectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.iv_invoice_slelct_cb = Utils.findRequiredViewAsType(source, R.id.iv_invoice_slelct_cb, "field 'iv_invoice_slelct_cb'", ImageView.class);
    target.toolbarTitles = Utils.findRequiredViewAsType(source, R.id.toolbar_titles, "field 'toolbarTitles'", TextView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_right_test, "field 'toolbarRightTest' and method 'onViewClicked'");
    target.toolbarRightTest = Utils.castView(view, R.id.toolbar_right_test, "field 'toolbarRightTest'", TextView.class);
    rightTestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_invoice_list, "field 'mRecyclerView'", RecyclerView.class);
    target.foot = Utils.findRequiredViewAsType(source, R.id.foot_invoice_list, "field 'foot'", ClassicsFooter.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.sr_invoice_list, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.imgNet = Utils.findRequiredViewAsType(source, R.id.img_net, "field 'imgNet'", ImageView.class);
    target.textOne = Utils.findRequiredViewAsType(source, R.id.text_one, "field 'textOne'", TextView.class);
    target.textTwo = Utils.findRequiredViewAsType(source, R.id.text_two, "field 'textTwo'", TextView.class);
    target.retry = Utils.findRequiredViewAsType(source, R.id.retry, "field 'retry'", TextView.class);
    target.netLin = Utils.findRequiredViewAsType(source, R.id.net_lin, "field 'netLin'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PendingInvoiceActivity target = this.target;
    // A second call fails here instead of nulling fields on a target that is already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every bound view so the activity no longer refers to them after unbinding.
    target.imBack = null;
    target.index = null;
    target.tv_invoice_slelct_num = null;
    target.tv_invoice_slelct_check_next = null;
    target.ll_select_invoice_slelct_all = null;
    target.iv_invoice_slelct_cb = null;
    target.toolbarTitles = null;
    target.toolbarTitle = null;
    target.toolbarRightTest = null;
    target.mRecyclerView = null;
    target.foot = null;
    target.refreshLayout = null;
    target.imgNet = null;
    target.textOne = null;
    target.textTwo = null;
    target.retry = null;
    target.netLin = null;

    // Removing the listeners stops the views from calling back into the target after unbind.
    imBackView.setOnClickListener(null);
    imBackView = null;
    selectAllView.setOnClickListener(null);
    selectAllView = null;
    rightTestView.setOnClickListener(null);
    rightTestView = null;
  }
}

/*
 * Connects ShowPdfActivity to its layout by finding each view by id and assigning it to the
 * activity's fields, and forwards back-icon clicks to onViewClicked. unbind nulls those fields and
 * removes the single listener, and can run only once.
 */
package net.lanterio.edu.activity.course.jiangyi;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.barteksc.pdfviewer.PDFView;

import net.lanterio.edu.R;

/**
 * Unbinder for ShowPdfActivity; only the back icon gets a click listener here, and the activity
 * wires the others in code.
 */
public class ShowPdfActivity_ViewBinding implements Unbinder {
  private ShowPdfActivity target;

  /**
   * Kept so unbind can detach the back icon's listener.
   */
  private View backView;

  /**
   * Every lookup is required, so a missing id or wrong view type throws at bind time instead of
   * leaving a null field.
   */
  public ShowPdfActivity_ViewBinding(final ShowPdfActivity target, View source) {
    this.target = target;

    View view;
    target.pdfview = Utils.findRequiredViewAsType(source, R.id.pdfview, "field 'pdfview'", PDFView.class);
    view = Utils.findRequiredView(source, R.id.iv_show_pdf_back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.iv_show_pdf_back, "field 'back'", ImageView.class);
    backView = view;
    // Debouncing drops a second click that arrives before clicks are re-enabled on the main
    // thread, so one tap does not call finish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    // These views get no listeners here; tvRight, retry and the PDF view receive theirs in
    // ShowPdfActivity.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_show_right, "field 'tvRight'", TextView.class);
    target.re = Utils.findRequiredViewAsType(source, R.id.rl_activity_show_pdf, "field 're'", RelativeLayout.class);
    target.loadImg = Utils.findRequiredViewAsType(source, R.id.load_img, "field 'loadImg'", ImageView.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.pb_activity_show_pdf, "field 'progressbar'", ProgressBar.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll_show_pdf, "field 'll'", RelativeLayout.class);
    target.imgNet = Utils.findRequiredViewAsType(source, R.id.img_net, "field 'imgNet'", ImageView.class);
    target.textOne = Utils.findRequiredViewAsType(source, R.id.text_one, "field 'textOne'", TextView.class);
    target.textTwo = Utils.findRequiredViewAsType(source, R.id.text_two, "field 'textTwo'", TextView.class);
    target.retry = Utils.findRequiredViewAsType(source, R.id.retry, "field 'retry'", TextView.class);
    target.netLin = Utils.findRequiredViewAsType(source, R.id.net_lin, "field 'netLin'", LinearLayout.class);
  }

  /**
   * Throws on a second call because target is cleared first.
   */
  @Override
  public void unbind() {
    ShowPdfActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's null checks on pdfview and re are what stop late callbacks from
    // touching views.
    target.pdfview = null;
    target.back = null;
    target.toolbar = null;
    target.tvRight = null;
    target.re = null;
    target.loadImg = null;
    target.progressbar = null;
    target.ll = null;
    target.imgNet = null;
    target.textOne = null;
    target.textTwo = null;
    target.retry = null;
    target.netLin = null;

    // Removes the listener that refers to the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}

/*
 * Connects WebViewActivity's toolbar views, the WebView and the PDF view from the inflated layout,
 * and sends back-control clicks to onViewClicked. unbind nulls each field and removes the
 * listener.
 */
package net.lanterio.edu.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.barteksc.pdfviewer.PDFView;

import net.lanterio.edu.R;
import net.lanterio.edu.view.LollipopFixedWebView;

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  private View imBackClickView;

  public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
    target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", RelativeLayout.class);
    imBackClickView = view;
    // The listener is debounced, so taps that arrive before the library re-enables clicks are
    // ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.index = Utils.findRequiredViewAsType(source, R.id.index, "field 'index'", TextView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarRightTest = Utils.findRequiredViewAsType(source, R.id.toolbar_right_test, "field 'toolbarRightTest'", TextView.class);
    // The view is cast to LollipopFixedWebView, so the layout must declare that class for this id
    // or the lookup throws.
    target.webView = Utils.findRequiredViewAsType(source, R.id.wv_main, "field 'webView'", LollipopFixedWebView.class);
    target.pdfview = Utils.findRequiredViewAsType(source, R.id.pv_webview, "field 'pdfview'", PDFView.class);
  }

  @Override
  public void unbind() {
    WebViewActivity target = this.target;
    // Guards against a second unbind, because target is nulled right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imBack = null;
    target.index = null;
    target.toolbarTitle = null;
    target.toolbarRightTest = null;
    target.webView = null;
    target.pdfview = null;

    // Removing the listener drops the anonymous class's captured reference to the activity.
    imBackClickView.setOnClickListener(null);
    imBackClickView = null;
  }
}

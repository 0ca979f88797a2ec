/*
 * Connects QuestionSubjectActivity's annotated view fields and back-click handler to an inflated
 * layout, and reverses that in unbind. The constructor assigns each field by id from source and
 * wires the back view to onViewClicked; unbind nulls those fields and removes the listener.
 * Because the fields are set directly, they must remain visible in this package, and unbind can
 * run only once per binding.
 */
package net.lanterio.edu.activity.change;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.lanterio.edu.R;

public class QuestionSubjectActivity_ViewBinding implements Unbinder {
  private QuestionSubjectActivity target;

  /**
   * Remembered so unbind can detach the back click listener.
   */
  private View imBackView;

  public QuestionSubjectActivity_ViewBinding(final QuestionSubjectActivity target, View source) {
    this.target = target;

    View view;
    // Lookups throw, naming the field, when an id is absent from source or the view type does not
    // match.
    target.mDong = Utils.findRequiredViewAsType(source, R.id.iv_buy_dong, "field 'mDong'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_buy, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
    target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", RelativeLayout.class);
    imBackView = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has
    // finished, so onViewClicked does not run twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.imgNet = Utils.findRequiredViewAsType(source, R.id.img_net, "field 'imgNet'", ImageView.class);
    target.textOne = Utils.findRequiredViewAsType(source, R.id.text_one, "field 'textOne'", TextView.class);
    target.textTwo = Utils.findRequiredViewAsType(source, R.id.text_two, "field 'textTwo'", TextView.class);
    target.retry = Utils.findRequiredViewAsType(source, R.id.retry, "field 'retry'", TextView.class);
    target.netLin = Utils.findRequiredViewAsType(source, R.id.net_lin, "field 'netLin'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    QuestionSubjectActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDong = null;
    target.mRecyclerView = null;
    target.imBack = null;
    target.toolbarTitle = null;
    target.imgNet = null;
    target.textOne = null;
    target.textTwo = null;
    target.retry = null;
    target.netLin = null;

    // Removing the listener stops the back view from holding a reference to the activity.
    imBackView.setOnClickListener(null);
    imBackView = null;
  }
}

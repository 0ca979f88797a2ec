/*
 * Looks up the views of the assigned staff screen and stores them in thirteen fields of a
 * MyTeacherActivity. Taps on four views (back, phone, retry and evaluate) are routed to the
 * activity's onViewClicked. unbind nulls every field and detaches the four listeners. Those nulled
 * fields are what the activity's imgKong checks test before it updates the screen.
 */
package net.lanterio.edu.activity.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.lanterio.edu.R;

public class MyTeacherActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind. A second unbind throws.
   */
  private MyTeacherActivity target;

  /**
   * The four clickable views are kept so unbind can remove their listeners.
   */
  private View imBackView;

  private View retryView;

  private View phonesView;

  private View goEvaluteView;

  public MyTeacherActivity_ViewBinding(final MyTeacherActivity target, View source) {
    this.target = target;

    View view;
    // A view that is both a field and a click target is found once here. castView then checks its
    // type for the field, and the same instance gets the listener.
    view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
    target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", RelativeLayout.class);
    imBackView = view;
    // Debouncing drops a tap that arrives while an earlier one is being handled, so one tap starts
    // at most one finish, dial or retry.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.imgKong = Utils.findRequiredViewAsType(source, R.id.img_kong, "field 'imgKong'", ImageView.class);
    target.classTeacher = Utils.findRequiredViewAsType(source, R.id.class_teacher, "field 'classTeacher'", TextView.class);
    target.zixun = Utils.findRequiredViewAsType(source, R.id.zixun, "field 'zixun'", TextView.class);
    target.kong = Utils.findRequiredViewAsType(source, R.id.kong, "field 'kong'", RelativeLayout.class);
    target.index = Utils.findRequiredViewAsType(source, R.id.index, "field 'index'", TextView.class);
    target.toolbarTitles = Utils.findRequiredViewAsType(source, R.id.toolbar_titles, "field 'toolbarTitles'", TextView.class);
    target.toolbarRightTest = Utils.findRequiredViewAsType(source, R.id.toolbar_right_test, "field 'toolbarRightTest'", TextView.class);
    view = Utils.findRequiredView(source, R.id.phones, "field 'phones' and method 'onViewClicked'");
    target.phones = Utils.castView(view, R.id.phones, "field 'phones'", TextView.class);
    phonesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.recy = Utils.findRequiredViewAsType(source, R.id.rv_my_teacher, "field 'recy'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_my_teacher_retry, "field 'retry' and method 'onViewClicked'");
    target.retry = Utils.castView(view, R.id.tv_my_teacher_retry, "field 'retry'", TextView.class);
    retryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This listener reaches onViewClicked, but the activity's switch takes no action for
    // go_evalute.
    view = Utils.findRequiredView(source, R.id.go_evalute, "field 'go_evalute' and method 'onViewClicked'");
    target.go_evalute = Utils.castView(view, R.id.go_evalute, "field 'go_evalute'", TextView.class);
    goEvaluteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    MyTeacherActivity target = this.target;
    // A second call fails here instead of running again on an activity whose fields are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imBack = null;
    target.toolbarTitle = null;
    // Once this is null, MyTeacherActivity's handleResult and showErrorState return without
    // touching any view.
    target.imgKong = null;
    target.classTeacher = null;
    target.zixun = null;
    target.kong = null;
    target.index = null;
    target.toolbarTitles = null;
    target.toolbarRightTest = null;
    target.phones = null;
    target.recy = null;
    target.retry = null;
    target.go_evalute = null;

    // Removing each listener drops its anonymous class's reference to the activity.
    imBackView.setOnClickListener(null);
    imBackView = null;
    phonesView.setOnClickListener(null);
    phonesView = null;
    retryView.setOnClickListener(null);
    retryView = null;
    goEvaluteView.setOnClickListener(null);
    goEvaluteView = null;
  }
}

/*
 * Binds CourseFragment's view fields to views found by id under a root view, and routes clicks on
 * nine views to the fragment's single onViewClicked(View), so that method has to tell the sources
 * apart by the view it receives. The constructor keeps each clickable view in its own field,
 * because four of them have no fragment field at all and unbind needs every one to detach its
 * listener. Construction and unbind are marked for the UI thread; unbind first nulls every
 * fragment field, then removes the listeners, and can run only once per binding.
 */
package net.lanterio.edu.fragment.course;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import net.lanterio.edu.R;

public class CourseFragment_ViewBinding implements Unbinder {
  private CourseFragment target;

  /**
   * Clickable views are kept here so unbind can remove their listeners without relying on the
   * fragment's fields, which it nulls first.
   */
  private View viewCourseScreenType;

  private View viewCourseTop;

  private View viewRetry;

  private View viewCourseRetry;

  private View viewLearningData;

  private View viewTabDownload;

  private View viewTabRecord;

  private View viewTabColl;

  private View viewTabFile;

  @UiThread
  public CourseFragment_ViewBinding(final CourseFragment target, View source) {
    this.target = target;

    // One local is reused for every clickable lookup; each time its value is copied into the
    // matching saved field before the next lookup overwrites it.
    View view;
    // The description names both the field and the method, so a missing id reports every binding
    // that needed it; castView then checks that the same view is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_course_screen_type, "field 'tvCourseScreenType' and method 'onViewClicked'");
    target.tvCourseScreenType = Utils.castView(view, R.id.tv_course_screen_type, "field 'tvCourseScreenType'", TextView.class);
    viewCourseScreenType = view;
    // DebouncingOnClickListener passes a click on to doClick only while its shared enabled flag is
    // set and re-enables it by posting to the main thread, so two taps in one frame, even on
    // different bound views, reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through unchanged, so onViewClicked receives the exact view
        // that was tapped.
        target.onViewClicked(p0);
      }
    });
    // Views without clicks are looked up and type-checked in one call; a missing id or a view of
    // another class throws here at construction.
    target.linMain = Utils.findRequiredViewAsType(source, R.id.ll_course_main, "field 'linMain'", LinearLayout.class);
    target.linTab = Utils.findRequiredViewAsType(source, R.id.ll_course_tab, "field 'linTab'", LinearLayout.class);
    target.foot = Utils.findRequiredViewAsType(source, R.id.foot_course, "field 'foot'", ClassicsFooter.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.sr_course, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_course, "field 'mRecyclerView'", RecyclerView.class);
    target.nsCourse = Utils.findRequiredViewAsType(source, R.id.ns_course, "field 'nsCourse'", NestedScrollView.class);
    // imgbtn is both a field and a click source, bound the same way as tvCourseScreenType: look up
    // once, cast, save the view, attach the listener.
    view = Utils.findRequiredView(source, R.id.iv_course_top, "field 'imgbtn' and method 'onViewClicked'");
    target.imgbtn = Utils.castView(view, R.id.iv_course_top, "field 'imgbtn'", ImageView.class);
    viewCourseTop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.course_study_plan = Utils.findRequiredViewAsType(source, R.id.course_study_plan, "field 'course_study_plan'", TextView.class);
    target.course_rl = Utils.findRequiredViewAsType(source, R.id.rl_course_include, "field 'course_rl'", CardView.class);
    target.course_text = Utils.findRequiredViewAsType(source, R.id.course_texts, "field 'course_text'", TextView.class);
    target.courseAuditionNullImg = Utils.findRequiredViewAsType(source, R.id.iv_course_null_img, "field 'courseAuditionNullImg'", ImageView.class);
    target.courseAuditionNullRl = Utils.findRequiredViewAsType(source, R.id.rl_course_null, "field 'courseAuditionNullRl'", RelativeLayout.class);
    target.courseAuditionNullTexta = Utils.findRequiredViewAsType(source, R.id.tv_course_null_a, "field 'courseAuditionNullTexta'", TextView.class);
    target.courseAuditionNullTextb = Utils.findRequiredViewAsType(source, R.id.tv_course_null_b, "field 'courseAuditionNullTextb'", TextView.class);
    target.courseAuditionNullTextc = Utils.findRequiredViewAsType(source, R.id.tv_course_null_c, "field 'courseAuditionNullTextc'", TextView.class);
    target.imgNet = Utils.findRequiredViewAsType(source, R.id.img_net, "field 'imgNet'", ImageView.class);
    target.textOne = Utils.findRequiredViewAsType(source, R.id.text_one, "field 'textOne'", TextView.class);
    target.textTwo = Utils.findRequiredViewAsType(source, R.id.text_two, "field 'textTwo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.retry, "field 'retry' and method 'onViewClicked'");
    target.retry = Utils.castView(view, R.id.retry, "field 'retry'", TextView.class);
    viewRetry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlCourseError = Utils.findRequiredViewAsType(source, R.id.rl_course_error, "field 'rlCourseError'", RelativeLayout.class);
    target.llNoNet1 = Utils.findRequiredViewAsType(source, R.id.net_lin, "field 'llNoNet1'", LinearLayout.class);
    target.llNoCourse = Utils.findRequiredViewAsType(source, R.id.ll_no_data_main, "field 'llNoCourse'", RelativeLayout.class);
    target.llCourseData = Utils.findRequiredViewAsType(source, R.id.ll_course_data, "field 'llCourseData'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_course_retry, "field 'trialRetry' and method 'onViewClicked'");
    target.trialRetry = Utils.castView(view, R.id.tv_course_retry, "field 'trialRetry'", TextView.class);
    viewCourseRetry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These labels only get a field and no listener, so no view is saved for them and unbind just
    // nulls the field.
    target.tv_course_today_num = Utils.findRequiredViewAsType(source, R.id.tv_course_today_num, "field 'tv_course_today_num'", TextView.class);
    target.tv_course_all_num = Utils.findRequiredViewAsType(source, R.id.tv_course_all_num, "field 'tv_course_all_num'", TextView.class);
    target.tv_course_screen_year = Utils.findRequiredViewAsType(source, R.id.tv_course_screen_year, "field 'tv_course_screen_year'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_course_learning_data, "field 'tv_course_learning_data' and method 'onViewClicked'");
    target.tv_course_learning_data = Utils.castView(view, R.id.tv_course_learning_data, "field 'tv_course_learning_data'", TextView.class);
    viewLearningData = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cv_course = Utils.findRequiredViewAsType(source, R.id.cv_course, "field 'cv_course'", RelativeLayout.class);
    target.imgNoData = Utils.findRequiredViewAsType(source, R.id.img_no_data, "field 'imgNoData'", ImageView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    // The four tab rows get no fragment field; the view is held only here for unbind, and the
    // description mentions just the method.
    view = Utils.findRequiredView(source, R.id.ll_course_tab_download, "method 'onViewClicked'");
    viewTabDownload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_course_tab_record, "method 'onViewClicked'");
    viewTabRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_course_tab_coll, "method 'onViewClicked'");
    viewTabColl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_course_tab_file, "method 'onViewClicked'");
    viewTabFile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseFragment target = this.target;
    // target doubles as the bound flag: it is null after the first unbind, so a second call throws
    // instead of clearing views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, every view field in the fragment is null, so fragment code that touches them
    // must not run once unbind has been called.
    target.tvCourseScreenType = null;
    target.linMain = null;
    target.linTab = null;
    target.foot = null;
    target.refreshLayout = null;
    target.mRecyclerView = null;
    target.nsCourse = null;
    target.imgbtn = null;
    target.course_study_plan = null;
    target.course_rl = null;
    target.course_text = null;
    target.courseAuditionNullImg = null;
    target.courseAuditionNullRl = null;
    target.courseAuditionNullTexta = null;
    target.courseAuditionNullTextb = null;
    target.courseAuditionNullTextc = null;
    target.imgNet = null;
    target.textOne = null;
    target.textTwo = null;
    target.retry = null;
    target.rlCourseError = null;
    target.llNoNet1 = null;
    target.llNoCourse = null;
    target.llCourseData = null;
    target.trialRetry = null;
    target.tv_course_today_num = null;
    target.tv_course_all_num = null;
    target.tv_course_screen_year = null;
    target.tv_course_learning_data = null;
    target.cv_course = null;
    target.imgNoData = null;
    target.tvNoData = null;

    // Each listener captures target, so removing it stops the views from keeping the fragment
    // reachable; each saved view reference is then dropped as well.
    viewCourseScreenType.setOnClickListener(null);
    viewCourseScreenType = null;
    viewCourseTop.setOnClickListener(null);
    viewCourseTop = null;
    viewRetry.setOnClickListener(null);
    viewRetry = null;
    viewCourseRetry.setOnClickListener(null);
    viewCourseRetry = null;
    viewLearningData.setOnClickListener(null);
    viewLearningData = null;
    viewTabDownload.setOnClickListener(null);
    viewTabDownload = null;
    viewTabRecord.setOnClickListener(null);
    viewTabRecord = null;
    viewTabColl.setOnClickListener(null);
    viewTabColl = null;
    viewTabFile.setOnClickListener(null);
    viewTabFile = null;
  }
}

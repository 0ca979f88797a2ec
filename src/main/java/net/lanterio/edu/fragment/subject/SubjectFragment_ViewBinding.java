/*
 * Binds the views of a SubjectFragment's inflated layout onto the fragment's fields and routes
 * clicks from fifteen views to the fragment's single onViewClicked method. The constructor does
 * all lookups at once and fails fast through ButterKnife's Utils when a required id is missing or
 * has the wrong type. For each clickable view it also keeps its own reference, so unbind can
 * detach the listeners later. The call order is fixed: construct once with the inflated root, then
 * call unbind exactly once when the fragment's view goes away. A second unbind throws.
 */
package net.lanterio.edu.fragment.subject;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.lanterio.edu.R;
import net.lanterio.edu.view.CircularProgressBar;
import net.lanterio.edu.view.CountDownDayTextView;

public class SubjectFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled in; unbind sets this to null, and a null value marks the
   * binding as already cleared.
   */
  private SubjectFragment target;

  /**
   * Own reference to each clickable view, kept so unbind can remove its listener. The fragment's
   * matching field is nulled before the listeners are detached, and some clickable views (day-more
   * and the four tabs) have no fragment field at all.
   */
  private View viewChapter;

  private View viewCollection;

  private View viewRecode;

  private View viewYue;

  private View viewHighWrong;

  private View viewHighExam;

  private View viewSubjectName;

  private View viewClockNo;

  private View viewClockIn;

  private View viewSubjectContinue;

  private View viewDayMore;

  private View viewTabWrong;

  private View viewTabTrue;

  private View viewTabColl;

  private View viewTabRecord;

  /**
   * source is the root of the inflated layout; every lookup searches below it, so it must be the
   * view the fragment inflated for this layout.
   */
  public SubjectFragment_ViewBinding(final SubjectFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException if the id is absent or the view is not
    // of the given class; the quoted string only names the field in that error message.
    target.tv_subject_phone = Utils.findRequiredViewAsType(source, R.id.tv_subject_phone, "field 'tv_subject_phone'", TextView.class);
    target.tv_subject_time = Utils.findRequiredViewAsType(source, R.id.tv_subject_time, "field 'tv_subject_time'", CountDownDayTextView.class);
    // The field name differs from the id here (refuel is bound to tv_subject_refuel), so renaming
    // either side means editing this line by hand.
    target.refuel = Utils.findRequiredViewAsType(source, R.id.tv_subject_refuel, "field 'refuel'", TextView.class);
    target.tv_subject_today_num = Utils.findRequiredViewAsType(source, R.id.tv_subject_today_num, "field 'tv_subject_today_num'", TextView.class);
    target.tv_subject_today_accuracy = Utils.findRequiredViewAsType(source, R.id.tv_subject_today_accuracy, "field 'tv_subject_today_accuracy'", TextView.class);
    target.linMain = Utils.findRequiredViewAsType(source, R.id.ll_subject_data, "field 'linMain'", LinearLayout.class);
    // One local is reused for every view that needs both a field and a click listener.
    View view;
    // The plain lookup and the cast are separate steps because the same untyped view is also
    // stored in viewChapter and given a listener. The description string names both the field and
    // the method for error messages.
    view = Utils.findRequiredView(source, R.id.fl_ic_subject_chapter, "field 'fl_ic_subject_chapter' and method 'onViewClicked'");
    target.fl_ic_subject_chapter = Utils.castView(view, R.id.fl_ic_subject_chapter, "field 'fl_ic_subject_chapter'", RelativeLayout.class);
    viewChapter = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before its posted re-enable runs,
    // so a fast double tap reaches the fragment once. Every listener in this constructor forwards
    // to the same onViewClicked, so the fragment must tell the views apart by v.getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_subject_collection, "field 'fl_subject_collection' and method 'onViewClicked'");
    target.fl_subject_collection = Utils.castView(view, R.id.fl_subject_collection, "field 'fl_subject_collection'", RelativeLayout.class);
    viewCollection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_subject_recode, "field 'fl_subject_recode' and method 'onViewClicked'");
    target.fl_subject_recode = Utils.castView(view, R.id.fl_subject_recode, "field 'fl_subject_recode'", RelativeLayout.class);
    viewRecode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_subject_yue, "field 'fl_subject_yue' and method 'onViewClicked'");
    target.fl_subject_yue = Utils.castView(view, R.id.fl_subject_yue, "field 'fl_subject_yue'", RelativeLayout.class);
    viewYue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_subject_higt_wrong, "field 'fl_subject_higt_wrong' and method 'onViewClicked'");
    target.fl_subject_higt_wrong = Utils.castView(view, R.id.fl_subject_higt_wrong, "field 'fl_subject_higt_wrong'", RelativeLayout.class);
    viewHighWrong = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_subject_high_exam, "field 'fl_subject_high_exam' and method 'onViewClicked'");
    target.fl_subject_high_exam = Utils.castView(view, R.id.fl_subject_high_exam, "field 'fl_subject_high_exam'", RelativeLayout.class);
    viewHighExam = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The audition empty-state views are only looked up. They get no listener here.
    target.courseAuditionNullRl = Utils.findRequiredViewAsType(source, R.id.subject_audition_null_rl, "field 'courseAuditionNullRl'", RelativeLayout.class);
    target.courseAuditionNullImg = Utils.findRequiredViewAsType(source, R.id.subject_audition_null_img, "field 'courseAuditionNullImg'", ImageView.class);
    target.courseAuditionNullTexta = Utils.findRequiredViewAsType(source, R.id.subject_audition_null_texta, "field 'courseAuditionNullTexta'", TextView.class);
    target.courseAuditionNullTextb = Utils.findRequiredViewAsType(source, R.id.subject_audition_null_textb, "field 'courseAuditionNullTextb'", TextView.class);
    target.courseAuditionNullTextc = Utils.findRequiredViewAsType(source, R.id.subject_audition_null_textc, "field 'courseAuditionNullTextc'", TextView.class);
    // A TextView can be clickable too; tvSubjecttName is bound like the layout containers above,
    // with the cast to TextView.
    view = Utils.findRequiredView(source, R.id.tv_subjectt_name, "field 'tvSubjecttName' and method 'onViewClicked'");
    target.tvSubjecttName = Utils.castView(view, R.id.tv_subjectt_name, "field 'tvSubjecttName'", TextView.class);
    viewSubjectName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_ic_subject_chapter_num = Utils.findRequiredViewAsType(source, R.id.tv_ic_subject_chapter_num, "field 'tv_ic_subject_chapter_num'", TextView.class);
    target.tv_ic_subject_collection_num = Utils.findRequiredViewAsType(source, R.id.tv_ic_subject_collection_num, "field 'tv_ic_subject_collection_num'", TextView.class);
    target.tv_ic_subject_recode_num = Utils.findRequiredViewAsType(source, R.id.tv_ic_subject_recode_num, "field 'tv_ic_subject_recode_num'", TextView.class);
    target.tv_ic_subject_yue_num = Utils.findRequiredViewAsType(source, R.id.tv_ic_subject_yue_num, "field 'tv_ic_subject_yue_num'", TextView.class);
    target.tv_ic_subject_wrong_num = Utils.findRequiredViewAsType(source, R.id.tv_ic_subject_wrong_num, "field 'tv_ic_subject_wrong_num'", TextView.class);
    target.tv_ic_subject_exam_num = Utils.findRequiredViewAsType(source, R.id.tv_ic_subject_exam_num, "field 'tv_ic_subject_exam_num'", TextView.class);
    target.trialRetry = Utils.findRequiredViewAsType(source, R.id.tv_subject_retry, "field 'trialRetry'", TextView.class);
    target.rlSubject = Utils.findRequiredViewAsType(source, R.id.rl_subject, "field 'rlSubject'", RelativeLayout.class);
    target.tvIndexSignIn = Utils.findRequiredViewAsType(source, R.id.tv_index_clock_one_sign_in, "field 'tvIndexSignIn'", TextView.class);
    target.ivIndexSignIn = Utils.findRequiredViewAsType(source, R.id.iv_index_clock_one_sign_in, "field 'ivIndexSignIn'", ImageView.class);
    target.tvIndexClockNum = Utils.findRequiredViewAsType(source, R.id.tv_index_clock_num, "field 'tvIndexClockNum'", TextView.class);
    target.tvIndexClockOneNum = Utils.findRequiredViewAsType(source, R.id.tv_index_clock_one_num, "field 'tvIndexClockOneNum'", TextView.class);
    // CircularProgressBar is this app's own view type; the cast check fails if the layout uses a
    // different class under this id.
    target.pbIndexClockOneNum = Utils.findRequiredViewAsType(source, R.id.pb_index_clock_one_num, "field 'pbIndexClockOneNum'", CircularProgressBar.class);
    target.tvIndexClockTwoNum = Utils.findRequiredViewAsType(source, R.id.tv_index_clock_two_num, "field 'tvIndexClockTwoNum'", TextView.class);
    target.pbIndexClockTwoNum = Utils.findRequiredViewAsType(source, R.id.pb_index_clock_two_num, "field 'pbIndexClockTwoNum'", CircularProgressBar.class);
    // The two clock-in containers (no-clock and sign-in) are both clickable and both stored on the
    // fragment, while llIndexClockMain between them is only stored.
    view = Utils.findRequiredView(source, R.id.ll_index_clock_no, "field 'llIndexClockNo' and method 'onViewClicked'");
    target.llIndexClockNo = Utils.castView(view, R.id.ll_index_clock_no, "field 'llIndexClockNo'", LinearLayout.class);
    viewClockNo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llIndexClockMain = Utils.findRequiredViewAsType(source, R.id.ll_index_clock_main, "field 'llIndexClockMain'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_index_clock_one_sign_in, "field 'llIndexClockIn' and method 'onViewClicked'");
    target.llIndexClockIn = Utils.castView(view, R.id.ll_index_clock_one_sign_in, "field 'llIndexClockIn'", LinearLayout.class);
    viewClockIn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_subject_continue, "field 'llSubjectContinue' and method 'onViewClicked'");
    target.llSubjectContinue = Utils.castView(view, R.id.ll_subject_continue, "field 'llSubjectContinue'", LinearLayout.class);
    viewSubjectContinue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvSubjectContinue = Utils.findRequiredViewAsType(source, R.id.tv_subject_continue, "field 'tvSubjectContinue'", TextView.class);
    // This view and the four tab views below exist only as click sources. Nothing is written to
    // the fragment, so the private field is the only reference to them.
    view = Utils.findRequiredView(source, R.id.tv_index_day_more, "method 'onViewClicked'");
    viewDayMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The four tab rows all call onViewClicked too, so the fragment's switch on view id decides
    // which tab is meant.
    view = Utils.findRequiredView(source, R.id.ll_subject_tab_wrong, "method 'onViewClicked'");
    viewTabWrong = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_subject_tab_true, "method 'onViewClicked'");
    viewTabTrue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_subject_tab_coll, "method 'onViewClicked'");
    viewTabColl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_subject_tab_record, "method 'onViewClicked'");
    viewTabRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying to a local lets the field be cleared first while the fragment's fields can still be
    // reset through the copy.
    SubjectFragment target = this.target;
    // Guards against a second unbind; after the first call the field is null and this throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the work below, so any later unbind hits the check above even if this one
    // fails partway.
    this.target = null;

    // Nulling the fragment's view fields lets the destroyed view tree be collected while the
    // fragment instance itself lives on; code in the fragment that reads these fields afterwards
    // sees null.
    target.tv_subject_phone = null;
    target.tv_subject_time = null;
    target.refuel = null;
    target.tv_subject_today_num = null;
    target.tv_subject_today_accuracy = null;
    target.linMain = null;
    target.fl_ic_subject_chapter = null;
    target.fl_subject_collection = null;
    target.fl_subject_recode = null;
    target.fl_subject_yue = null;
    target.fl_subject_higt_wrong = null;
    target.fl_subject_high_exam = null;
    target.courseAuditionNullRl = null;
    target.courseAuditionNullImg = null;
    target.courseAuditionNullTexta = null;
    target.courseAuditionNullTextb = null;
    target.courseAuditionNullTextc = null;
    target.tvSubjecttName = null;
    target.tv_ic_subject_chapter_num = null;
    target.tv_ic_subject_collection_num = null;
    target.tv_ic_subject_recode_num = null;
    target.tv_ic_subject_yue_num = null;
    target.tv_ic_subject_wrong_num = null;
    target.tv_ic_subject_exam_num = null;
    target.trialRetry = null;
    target.rlSubject = null;
    target.tvIndexSignIn = null;
    target.ivIndexSignIn = null;
    target.tvIndexClockNum = null;
    target.tvIndexClockOneNum = null;
    target.pbIndexClockOneNum = null;
    target.tvIndexClockTwoNum = null;
    target.pbIndexClockTwoNum = null;
    target.llIndexClockNo = null;
    target.llIndexClockMain = null;
    target.llIndexClockIn = null;
    target.llSubjectContinue = null;
    target.tvSubjectContinue = null;

    // Each anonymous listener holds the final target from the constructor. Removing them stops the
    // views from keeping the fragment reachable, and nulling the private fields drops this
    // binding's hold on the views.
    viewChapter.setOnClickListener(null);
    viewChapter = null;
    viewCollection.setOnClickListener(null);
    viewCollection = null;
    viewRecode.setOnClickListener(null);
    viewRecode = null;
    viewYue.setOnClickListener(null);
    viewYue = null;
    viewHighWrong.setOnClickListener(null);
    viewHighWrong = null;
    viewHighExam.setOnClickListener(null);
    viewHighExam = null;
    viewSubjectName.setOnClickListener(null);
    viewSubjectName = null;
    viewClockNo.setOnClickListener(null);
    viewClockNo = null;
    viewClockIn.setOnClickListener(null);
    viewClockIn = null;
    viewSubjectContinue.setOnClickListener(null);
    viewSubjectContinue = null;
    viewDayMore.setOnClickListener(null);
    viewDayMore = null;
    viewTabWrong.setOnClickListener(null);
    viewTabWrong = null;
    viewTabTrue.setOnClickListener(null);
    viewTabTrue = null;
    viewTabColl.setOnClickListener(null);
    viewTabColl = null;
    viewTabRecord.setOnClickListener(null);
    viewTabRecord = null;
  }
}
